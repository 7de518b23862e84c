/*
 * Shows the places returned by ApiService's tabDetail request for one article id, type and text as
 * a plain RecyclerView list. onCreate reads the extras written by IntentFactory, sets up the
 * toolbar and recycler, and starts the single request. Its result is handled on the main thread: a
 * non-empty list gets a new ItemAdapter, while an empty list or an error shows the no-data view.
 * ItemAdapter inflates common_list_item rows, and ItemViewHolder fills each row with image, title
 * and category and hides the add button.
 */
package net.weldato.myartguideapp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import guide.app.core.R;
import app.api.ApiService;
import app.model.Place;
import app.base.BaseActivity;
import app.di.AppComponentHolder;
import net.weldato.myartguideapp.util.ImageTransform;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import net.weldato.myartguideapp.view.GlideRequestsAccess;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import timber.log.Timber;

public final class CommonListTabActivity extends BaseActivity {

  /**
   * Shared single instance; the private constructor means intents are built only through it.
   */
  public static final IntentFactory intentFactory = new IntentFactory();

  @Inject public ApiService service;

  private Disposable subscription;
  /**
   * Created on the first lookup; a stored null triggers a new findViewById on the next call.
   */
  private HashMap<Integer, View> viewCache;

  @Override public int getLayoutId() {
    return R.layout.activity_common_list_tab;
  }

  // Looks views up once and keeps them by id.
  public View findCachedViewById(int id) {
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection has to happen before the request below, which is built from service.
    AppComponentHolder.Companion.getAppComponent().injectCommonListTabActivity(this);

    setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbar));
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle("");
    }
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    final Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_back, null);
    getSupportActionBar().setHomeAsUpIndicator(upArrow);

    ((TextView) findCachedViewById(R.id.toolbarTitle)).setText(getIntent().getStringExtra(TEXT));

    ((RecyclerView) findCachedViewById(R.id.commonListTabRecycler)).setLayoutManager(new LinearLayoutManager(this));
    ((RecyclerView) findCachedViewById(R.id.commonListTabRecycler)).setHasFixedSize(true);

    // mask 3: the first two parameters take their default values
    subscription = ApiService.ArticleServiceCompanion
        .tabDetail$default(service, null, null, getIntent().getIntExtra(ID_ARTICLE, -1), Objects.requireNonNull(getIntent().getStringExtra(TYPE)), Objects.requireNonNull(getIntent().getStringExtra(TEXT)), 3, null)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            articles -> {
              // The progress view is hidden whichever way the request ends. An empty or null list
              // leaves the recycler without any adapter.
              findCachedViewById(R.id.commonListTabProgress).setVisibility(View.GONE);

              if (articles != null && !articles.isEmpty()) {
                ((RecyclerView) findCachedViewById(R.id.commonListTabRecycler)).setAdapter(new ItemAdapter(this, articles));
              } else {
                findCachedViewById(R.id.commonListTabNoData).setVisibility(View.VISIBLE);
              }
            },
            throwable -> {
              // An error is logged and shown the same way as an empty result.
              Timber.e(throwable);
              findCachedViewById(R.id.commonListTabProgress).setVisibility(View.GONE);
              findCachedViewById(R.id.commonListTabNoData).setVisibility(View.VISIBLE);
            });

  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      // The toolbar arrow acts as back; the item is still passed on to super.
      onBackPressed();
    }

    return super.onOptionsItemSelected(item);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Disposing stops the callbacks from touching views after destroy; the request is never
    // restarted.
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
    }
  }

  public static final class IntentFactory {

    private IntentFactory() {}

    public final Intent createIntent(
        Context context, int idArticle, String type, String text) {
      // onCreate needs TYPE and TEXT to be non-null.
      Intent intent = new Intent(context, CommonListTabActivity.class);
      intent.putExtra(ID_ARTICLE, idArticle);
      intent.putExtra(TYPE, type);
      intent.putExtra(TEXT, text);
      return intent;
    }
  }

  /**
   * Extra keys shared by createIntent and onCreate.
   */
  public static final String ID_ARTICLE = "ID_ARTICLE";
  public static final String TYPE = "TYPE";
  public static final String TEXT = "TEXT";

  /**
   * Holds the given list without copying it; getItemCount and binding read it directly.
   */
  public static final class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    public ItemAdapter(Context context, List<Place> items) {
      super();
      this.context = context;
      this.items = items;
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
      // The adapter's own context is handed to each bind for image loading.
      holder.bind(context, items.get(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
      // attachToRoot is false because RecyclerView attaches the rows itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_list_item, parent, false);
      return new ItemViewHolder(view);
    }

    private final Context context;
    private final List<Place> items;

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
      public ItemViewHolder(View view) {
        super(view);
      }

      public final void bind(Context context, Place item) {
        // The holder keeps no view fields, so each bind looks up its views again.
        ImageView image = (ImageView) itemView.findViewById(R.id.commonListItemImage);
        // The image is loaded from the place's URL with ImageTransform applied, into this row's
        // ImageView.
        GlideRequestsAccess.getRequests(context)
            .load(item.getImageUrl())
            .transform(new ImageTransform())
            .into(image);
        TextView title = (TextView) itemView.findViewById(R.id.commonListItemTitle);
        title.setText(item.getTitle());

        TextView description = (TextView) itemView.findViewById(R.id.commonListItemDescription);
        // The description line shows the place's category.
        description.setText(item.getCategory());
        View addButton = itemView.findViewById(R.id.commonListItemBtnAdd);
        // INVISIBLE, unlike GONE, keeps the button's space, so rows keep the same layout.
        addButton.setVisibility(View.INVISIBLE);
      }
    }
  }
}
