/*
 * Shows the agenda events of one selected day and lets the user step between days, open an event,
 * or add and remove it in a personal agenda. The calendar field holds the selected day; the
 * previous and next buttons and the date picker change it, then call loadAgenda, which labels the
 * day, shows progress, drops any pending request and fetches it for the configured destination.
 * Results replace the adapter rows on the main thread, or the no-data text shows when empty or
 * failed. Add and remove requests go out only for logged-in users; others get a dialog leading to
 * AuthActivity.
 */
package net.weldato.myartguideapp.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import timber.log.Timber;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.Drawables;
import app.resources2.Ids;
import app.resources2.Layouts;
import app.resources2.StringResources;
import app.api.ApiService;
import app.model.AgendaItem;
import app.base.BaseActivity;
import app.di.AppComponentHolder;
import net.weldato.myartguideapp.util.PrefsHelper;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import net.weldato.myartguideapp.view.AppDialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The activity is its own OnDateSetListener, so the DatePickerDialog built in onCreate reports the
 * picked day straight to onDateSet.
 */
public final class AgendaActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    public static final Companion companion = new Companion(null);

    /**
     * One formatter serves both the on-screen label and the date parameter sent to the agenda
     * request, so both always show the same zero-padded day, month and four-digit year.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

    /**
     * The selected day, changed in place by the previous and next buttons and by onDateSet and
     * read by loadAgenda; its time of day is whatever onCreate set, which the date pattern
     * ignores.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Created lazily by findCachedViewById; it maps view ids to looked-up views.
     */
    private HashMap viewCache;
    /**
     * Assigned in onCreate before the first loadAgenda, because both request callbacks call
     * setItems on it.
     */
    private AgendaAdapter adapter;
    /**
     * Subscription of the latest agenda request, replaced on each loadAgenda and disposed in
     * onDestroy.
     */
    private Disposable disposable;

    /**
     * Passed with every setItems call; the adapter copies its contents into its own list.
     */
    private ArrayList<String> myAgenda = new ArrayList<>();

    /**
     * Injected through injectAgendaActivity; getService throws
     * UninitializedPropertyAccessException if it is read before injection.
     */
    public ApiService service;

    /**
     * Injected together with service and read for the login state and the user id.
     */
    public SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Drawable upArrow;
        super.onCreate(savedInstanceState);
        // Injection has to come before loadAgenda and before any click, since both read service
        // and sharedPreferences.
        AppComponentHolder.Companion.getAppComponent().injectAgendaActivity(this);
        setSupportActionBar((Toolbar) findCachedViewById(Ids.toolbar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar title is blanked because the screen title is written into the
            // toolbarTitle view below.
            actionBar.setTitle("");
        }

        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayHomeAsUpEnabled(true);
        }

        ActionBar actionBar3 = getSupportActionBar();
        if (actionBar3 != null) {
            actionBar3.setDisplayShowHomeEnabled(true);
        }

        // Replaces the default up arrow with the app's back icon; a null theme loads the drawable
        // without theme attributes.
        upArrow = ResourcesCompat.getDrawable(getResources(), Drawables.ic_back, null);

        actionBar3 = getSupportActionBar();
        // Unlike the three null-tolerant calls above, this throws NullPointerException if no
        // action bar was set.
        Intrinsics.checkNotNull(actionBar3);
        actionBar3.setHomeAsUpIndicator(upArrow);
        TextView toolbarTitle = (AppCompatTextView) findCachedViewById(Ids.toolbarTitle);
        Intrinsics.checkNotNullExpressionValue(toolbarTitle, "toolbarTitle");
        toolbarTitle.setText(getString(StringResources.agenda));

        // The agenda starts at the configured begin date while that date is still in the future
        Date beginDate = new Date(Long.parseLong(getString(StringResources.begin_agenda)));
        // Compared with the current instant, so a begin time later today still counts as later.
        boolean beginsLater = beginDate.after(new Date());

        // A future begin date puts the first shown day at that date; a past or current one puts it
        // at now, so the screen opens on today.
        if (beginsLater) {
            Calendar calendar = this.calendar;
            Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
            calendar.setTime(new Date(Long.parseLong(getString(StringResources.begin_agenda))));
        } else {
            Calendar calendar2 = this.calendar;
            Intrinsics.checkNotNullExpressionValue(calendar2, "calendar");
            calendar2.setTime(new Date());
        }
        RecyclerView agendaRecycler = (RecyclerView) findCachedViewById(Ids.agendaRecycler);
        Intrinsics.checkNotNullExpressionValue(agendaRecycler, "agendaRecycler");
        // A vertical linear list; rows do not change the recycler's own size, hence the fixed-size
        // hint.
        agendaRecycler.setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedViewById(Ids.agendaRecycler)).setHasFixedSize(true);

        // Starts empty; the adapter keeps this very list, and each setItems refills it in place.
        ArrayList<AgendaItem> arrayList = new ArrayList<>();
        // Kotlin two-argument function object handed to the adapter; invoke unboxes the id and
        // forwards to onItemClick.
        final class ItemClick extends Lambda<Unit> implements Function2<Integer, String, Unit> {
            ItemClick() {
                super(2);
            }

            @Override
            public Unit invoke(Integer id, String typeArticle) {
                onItemClick(id.intValue(), typeArticle);
                return Unit.INSTANCE;
            }

            public final void onItemClick(int id, String typeArticle) {
                Intrinsics.checkNotNullParameter(typeArticle, "typeArticle");
                Activity activity = AgendaActivity.this;
                // Opens the detail screen for the tapped event's id and article type.
                activity.startActivity(CommonDetailsActivity.Companion.createIntent(activity, typeArticle, id, false));
            }
        }

        ItemClick itemClick = new ItemClick();
        // Receives the event id and whether it is already in the user's agenda; unboxing the
        // Boolean in invoke throws NullPointerException on null.
        final class AddRemoveClick extends Lambda<Unit> implements Function2<String, Boolean, Unit> {

            AddRemoveClick() {
                super(2);
            }

            @Override
            public Unit invoke(String idEvent, Boolean inMyAgenda) {
                onAddRemoveClick(idEvent, inMyAgenda);
                return Unit.INSTANCE;
            }

            public final void onAddRemoveClick(String idEvent, boolean inMyAgenda) {
                Intrinsics.checkNotNullParameter(idEvent, "idEvent");
                // Without a login, no request is sent; the dialog explains why, and dismissing it
                // opens AuthActivity on top of this screen.
                boolean isLoggedIn = PrefsHelper.INSTANCE.isLoggedIn(AgendaActivity.this.getSharedPreferences());
                if (!isLoggedIn) {
                    Activity activity = AgendaActivity.this;
                    String message = activity.getString(StringResources.dialog_create_guide_description);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.dialo…create_guide_description)");
                    AppDialogs.Companion.showInfoWithDismiss(activity, StringResources.dialog_create_guide, message, new AppDialogs.DismissCallback() {
                        @Override
                        public void onDismissed() {
                            AgendaActivity agendaActivity = AgendaActivity.this;
                            agendaActivity.startActivity(AuthActivity.companion.createIntent(agendaActivity));
                        }
                    });
                    return;
                }
                Completable completable;
                Consumer errorConsumer;
                Action completeAction;
                // mask 3: the first two parameters keep their default values
                if (!inMyAgenda) {
                    // A false inMyAgenda means the event is not yet in the agenda, so it is added;
                    // true sends the removal instead, both with the stored user id.
                    completable = ApiService.ArticleServiceCompanion.addToMyAgenda$default(AgendaActivity.this.getService(), null, null, idEvent,
                            PrefsHelper.INSTANCE.getUserId(AgendaActivity.this.getSharedPreferences()), 3, null)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    completeAction = AddCompleteAction.INSTANCE;
                    errorConsumer = AddErrorConsumer.INSTANCE;
                } else {
                    completable = ApiService.ArticleServiceCompanion.removeFromMyAgenda$default(AgendaActivity.this.getService(), null, null, idEvent,
                            PrefsHelper.INSTANCE.getUserId(AgendaActivity.this.getSharedPreferences()), 3, null)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    completeAction = RemoveCompleteAction.INSTANCE;
                    errorConsumer = RemoveErrorConsumer.INSTANCE;
                }
                // Success runs an empty action and failure is only logged, so the shown list is
                // not reloaded after an add or remove.
                completable.subscribe(completeAction, errorConsumer);
            }
        }
        AddRemoveClick addRemoveClick = new AddRemoveClick();
        // Both click callbacks go to the adapter, which hands them to each view holder it creates.
        this.adapter = new AgendaAdapter(this, arrayList, itemClick, addRemoveClick);
        RecyclerView agendaRecycler2 = (RecyclerView) findCachedViewById(Ids.agendaRecycler);
        Intrinsics.checkNotNullExpressionValue(agendaRecycler2, "agendaRecycler");
        agendaRecycler2.setAdapter(this.adapter);
        // Runs only after the adapter is attached, since the request callbacks write into it.
        loadAgenda();
        ((ImageButton) findCachedViewById(Ids.agendaFilterNext)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Calendar.add carries over month and year ends, so the last day of a month steps
                // to the first of the next.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                loadAgenda();
            }
        });
        ((ImageButton) findCachedViewById(Ids.agendaFilterPrevious)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Going back from the first of a month likewise lands on the last day of the
                // previous month.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                loadAgenda();
            }
        });
        ((AppCompatTextView) findCachedViewById(Ids.agendaFilterValue)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AgendaActivity activity = AgendaActivity.this;
                // DatePickerDialog uses the same zero-based month as Calendar.MONTH, so the values
                // pass through unchanged and come back to onDateSet the same way.
                new DatePickerDialog(activity, activity, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH))
                        .show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending agenda request so its callbacks do not touch views once the activity
        // is destroyed.
        Disposable disposable = this.disposable;
        if (disposable != null) {
            Intrinsics.checkNotNull(disposable);
            if (!disposable.isDisposed()) {
                Disposable disposable2 = this.disposable;
                Intrinsics.checkNotNull(disposable2);
                disposable2.dispose();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The toolbar up arrow acts as back; the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is zero-based, matching Calendar.MONTH, so no offset is applied; the
        // time of day is left as it was.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        loadAgenda();
    }

    /**
     * Reloads the list for the day held in calendar; every day change ends here.
     */
    private final void loadAgenda() {
        String formatDate = this.dateFormat.format(this.calendar.getTime());
        AppCompatTextView agendaFilterValue = (AppCompatTextView) findCachedViewById(Ids.agendaFilterValue);
        Intrinsics.checkNotNullExpressionValue(agendaFilterValue, "agendaFilterValue");
        // The date_agenda string is used as a format pattern with the formatted day as its single
        // argument.
        String format = String.format(getString(StringResources.date_agenda), Arrays.copyOf(new Object[]{formatDate}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        agendaFilterValue.setText(format);
        RelativeLayout agendaProgress = (RelativeLayout) findCachedViewById(Ids.agendaProgress);
        Intrinsics.checkNotNullExpressionValue(agendaProgress, "agendaProgress");
        // Progress shows and the no-data text hides until one of the callbacks below decides what
        // to display.
        agendaProgress.setVisibility(View.VISIBLE);
        AppCompatTextView agendaNoData = (AppCompatTextView) findCachedViewById(Ids.agendaNoData);
        Intrinsics.checkNotNullExpressionValue(agendaNoData, "agendaNoData");
        agendaNoData.setVisibility(View.GONE);
        ApiService apiService = this.service;
        if (apiService == null) {
            // Reaching the request without injection throws UninitializedPropertyAccessException
            // instead of sending anything.
            Intrinsics.throwUninitializedPropertyAccessException("service");
            throw null;
        }
        String destinationId = getString(StringResources.destination_id);
        Intrinsics.checkNotNullExpressionValue(destinationId, "getString(R.string.destination_id)");
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        String token;
        // Logged-in users send their stored user id as the token; guests send an empty string.
        if (PrefsHelper.INSTANCE.isLoggedIn(sharedPreferences)) {
            SharedPreferences sharedPreferences2 = this.sharedPreferences;
            if (sharedPreferences2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }
            token = PrefsHelper.INSTANCE.getUserId(sharedPreferences2);
        } else {
            token = "";
        }
        // A request for an earlier day is dropped, so its late answer cannot replace this one's.
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        // mask 3: the first two parameters keep their default values
        this.disposable = ApiService.ArticleServiceCompanion.agenda$default(apiService, null, null, destinationId, formatDate, token, 3, null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<AgendaItem>>() {
            @Override
            public final void accept(ArrayList<AgendaItem> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                RelativeLayout agendaProgress2 = (RelativeLayout) findCachedViewById(Ids.agendaProgress);
                Intrinsics.checkNotNullExpressionValue(agendaProgress2, "agendaProgress");
                agendaProgress2.setVisibility(View.GONE);
                // A non-empty answer replaces the rows; an empty one clears them so the previous
                // day's events disappear, and shows the no-data text.
                if (!response.isEmpty()) {
                    adapter.setItems(response, myAgenda);
                } else {
                    adapter.setItems(new ArrayList<>(), myAgenda);
                    AppCompatTextView agendaNoData2 = (AppCompatTextView) findCachedViewById(Ids.agendaNoData);
                    Intrinsics.checkNotNullExpressionValue(agendaNoData2, "agendaNoData");
                    agendaNoData2.setVisibility(View.VISIBLE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                // Clears the list, so no other day's events stay shown, and shows the no-data text.
                Timber.e(throwable);
                adapter.setItems(new ArrayList<>(), myAgenda);
                RelativeLayout agendaProgress2 = (RelativeLayout) findCachedViewById(Ids.agendaProgress);
                Intrinsics.checkNotNullExpressionValue(agendaProgress2, "agendaProgress");
                agendaProgress2.setVisibility(View.GONE);
                AppCompatTextView agendaNoData2 = (AppCompatTextView) findCachedViewById(Ids.agendaNoData);
                Intrinsics.checkNotNullExpressionValue(agendaNoData2, "agendaNoData");
                agendaNoData2.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Looks each id up once and keeps the view; a lookup that finds nothing is stored as null, so
     * it is searched again on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View findViewById = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }

    /**
     * Accessor used by the add and remove callback; throws UninitializedPropertyAccessException
     * when service was never injected.
     */
    public final ApiService getService() {
        ApiService apiService = this.service;
        if (apiService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("service");
        }
        return apiService;
    }

    /**
     * Accessor used by the click callbacks; throws UninitializedPropertyAccessException when the
     * preferences were never injected.
     */
    public final SharedPreferences getSharedPreferences() {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        }
        return sharedPreferences;
    }

    @Override
    public int getLayoutId() {
        return Layouts.activity_agenda;
    }

    /**
     * Renders one row per AgendaItem in items, a list shared with the activity and refilled in
     * place by setItems.
     */
    public static final class AgendaAdapter extends RecyclerView.Adapter<AgendaAdapter.AgendaViewHolder> {
        private final Context context;
        private final ArrayList<AgendaItem> items;
        private final Function2<Integer, String, Unit> itemClick;
        private final Function2<String, Boolean, Unit> addRemoveClick;
        /**
         * The adapter's own copy of the agenda ids, created empty and refilled on each setItems.
         */
        private final ArrayList<String> myAgenda;

        /**
         * Holds the row click callback; the add and remove callback is only checked for null here.
         */
        public static final class AgendaViewHolder extends RecyclerView.ViewHolder {
            private final Function2<Integer, String, Unit> itemClick;

            public AgendaViewHolder(View view, Function2<? super Integer, ? super String, Unit> itemClick,
                    Function2<? super String, ? super Boolean, Unit> addRemoveClick) {
                super(view);
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(itemClick, "itemClick");
                Intrinsics.checkNotNullParameter(addRemoveClick, "addRemoveClick");
                this.itemClick = (Function2<Integer, String, Unit>) itemClick;
            }

            /**
             * Fills the six text views from the item, hides the add button while keeping its
             * space, and sets a row click listener that replaces any listener left from an earlier
             * bind of this recycled holder.
             */
            public final void bind(Context context, final AgendaItem item, ArrayList<String> myAgenda) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(item, "item");
                Intrinsics.checkNotNullParameter(myAgenda, "myAgenda");
                View itemView = this.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                TextView agendaItemTitle = (AppCompatTextView) itemView.findViewById(Ids.agendaItemTitle);
                Intrinsics.checkNotNullExpressionValue(agendaItemTitle, "itemView.agendaItemTitle");
                agendaItemTitle.setText(item.getTitle());
                TextView agendaItemDescription = (AppCompatTextView) itemView.findViewById(Ids.agendaItemDescription);
                Intrinsics.checkNotNullExpressionValue(agendaItemDescription, "itemView.agendaItemDescription");
                agendaItemDescription.setText(item.getTextAgenda());
                TextView agendaItemHour = (AppCompatTextView) itemView.findViewById(Ids.agendaItemHour);
                Intrinsics.checkNotNullExpressionValue(agendaItemHour, "itemView.agendaItemHour");
                agendaItemHour.setText(item.getDataAgenda());
                TextView agendaItemWhere = (AppCompatTextView) itemView.findViewById(Ids.agendaItemWhere);
                Intrinsics.checkNotNullExpressionValue(agendaItemWhere, "itemView.agendaItemWhere");
                agendaItemWhere.setText(item.getWhere());
                TextView agendaItemType = (AppCompatTextView) itemView.findViewById(Ids.agendaItemType);
                Intrinsics.checkNotNullExpressionValue(agendaItemType, "itemView.agendaItemType");
                agendaItemType.setText(item.getType());
                TextView agendaItemAdmission = (AppCompatTextView) itemView.findViewById(Ids.agendaItemAdmission);
                Intrinsics.checkNotNullExpressionValue(agendaItemAdmission, "itemView.agendaItemAdmission");
                agendaItemAdmission.setText(item.getAdmission());
                ImageButton agendaItemBtnAdd = (ImageButton) itemView.findViewById(Ids.agendaItemBtnAdd);
                Intrinsics.checkNotNullExpressionValue(agendaItemBtnAdd, "itemView.agendaItemBtnAdd");
                agendaItemBtnAdd.setVisibility(View.INVISIBLE);
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Passes the event id and article type to the callback, which in this
                        // activity opens the detail screen.
                        itemClick.invoke(item.getIdart(), item.getTypeArt());
                    }
                });
            }
        }

        public AgendaAdapter(Context context, ArrayList<AgendaItem> items, Function2<? super Integer, ? super String, Unit> itemClick,
                Function2<? super String, ? super Boolean, Unit> addRemoveClick) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(items, "items");
            Intrinsics.checkNotNullParameter(itemClick, "itemClick");
            Intrinsics.checkNotNullParameter(addRemoveClick, "addRemoveClick");
            this.context = context;
            this.items = items;
            this.itemClick = (Function2<Integer, String, Unit>) itemClick;
            this.addRemoveClick = (Function2<String, Boolean, Unit>) addRemoveClick;
            this.myAgenda = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(AgendaViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Context context = this.context;
            AgendaItem item = this.items.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "items[position]");
            // Each holder binds the item at this position, together with the adapter's agenda ids.
            holder.bind(context, item, this.myAgenda);
        }

        @Override
        public AgendaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // The view is not attached here, because RecyclerView adds the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.agenda_list_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            Function2<Integer, String, Unit> itemClick = this.itemClick;
            Function2<String, Boolean, Unit> addRemoveClick = this.addRemoveClick;
            return new AgendaViewHolder(view, itemClick, addRemoveClick);
        }

        /**
         * Clears first and then copies, so passing the adapter's own items list back in would
         * leave it empty.
         */
        public final void setItems(ArrayList<AgendaItem> items, ArrayList<String> myAgenda) {
            Intrinsics.checkNotNullParameter(items, "items");
            Intrinsics.checkNotNullParameter(myAgenda, "myAgenda");
            this.items.clear();
            this.items.addAll(items);
            this.myAgenda.clear();
            this.myAgenda.addAll(myAgenda);
            // Redraws every row, since any number of items may have changed.
            notifyDataSetChanged();
        }
    }

    /**
     * Builds the Intent that opens this screen.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Used by the static companion field; it only delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, AgendaActivity.class);
        }
    }
}
