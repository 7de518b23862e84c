/*
 * Shows the places of one type and category, fetched through ApiService, in a content frame that
 * switches between CommonListFragment and CommonMapFragment. onCreate reads the intent extras
 * written by IntentFactory, sets up the toolbar, the optional filter dialog and the toggle, puts
 * the list fragment in place and starts the first load. loadArticles runs the request on the io
 * scheduler and handles the result on the main thread, keeping the latest places in articles and
 * adding entries to the filters map that the dialog shows. pushArticlesToFragment hands articles
 * to whichever fragment fills the frame, after each load and again in onResume.
 */
package net.weldato.myartguideapp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import guide.app.core.R;
import app.api.ApiService;
import app.model.Place;
import app.base.BaseActivity;
import app.di.AppComponentHolder;
import guide.app.core.util.FilterItem;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import net.weldato.myartguideapp.view.AppDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import javax.inject.Inject;

import timber.log.Timber;

public final class CommonListActivity extends BaseActivity {

  /**
   * Shared single instance; the private constructor means intents are built only through it.
   */
  public static final IntentFactory intentFactory = new IntentFactory();

  @Inject public ApiService service;

  /**
   * Handle of the latest load, disposed before the next load starts and in onDestroy.
   */
  private Disposable subscription;
  /**
   * True while CommonMapFragment fills the content frame; each toggle tap flips it.
   */
  private boolean showingMap;
  /**
   * Latest loaded places: a non-empty result replaces the whole list and an empty one clears it.
   */
  private ArrayList<Place> articles = new ArrayList<>();
  /**
   * Filter entries keyed by category word, shown by the filter dialog. Entries are only added or
   * overwritten, never removed, so categories from earlier loads stay in the map.
   */
  private HashMap<String, FilterItem> filters = new HashMap<>();
  private HashMap<Integer, View> viewCache;

  @Override public int getLayoutId() {
    return R.layout.activity_common_list;
  }

  // Looks views up once and keeps them by id.
  public View findCachedViewById(int id) {
    // A null from findViewById is stored too, but a null read from the map triggers the lookup
    // again, so a missing view is searched for on every call.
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

    // Injection has to happen before loadArticles at the end of onCreate, because the request is
    // built from service.
    AppComponentHolder.Companion.getAppComponent().injectCommonListActivity(this);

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

    ((TextView) findCachedViewById(R.id.toolbarTitle)).setText(getIntent().getStringExtra(TYPE));

    ((TextView) findCachedViewById(R.id.commonListFilterValue)).setText(getIntent().getStringExtra(TYPE));
    // The click listener is set only when ENABLE_FILTER is true; otherwise the filter label just
    // shows the type.
    if (getIntent().getBooleanExtra(ENABLE_FILTER, false))
      findCachedViewById(R.id.commonListFilterValue).setOnClickListener((view) -> AppDialogs.Companion
          .showFilterDialog(this, filters, new AppDialogs.FilterCallback() {
            @Override public void onFilterSelected(String filter) {

              // Exactly the entries whose key equals the chosen filter, ignoring case, end up
              // checked. An empty choice means no filter: the label falls back to the type and the
              // load uses the intent's category.
              for (Map.Entry<String, FilterItem> entry : filters.entrySet()) {
                entry.getValue().setChecked(entry.getKey().equalsIgnoreCase(filter));
              }
              ((TextView) findCachedViewById(R.id.commonListFilterValue))
                  .setText(filter.isEmpty() ? getIntent().getStringExtra(TYPE) : filter);
              loadArticles(filter.isEmpty() ? Objects.requireNonNull(getIntent().getStringExtra(CATEGORY)) : filter);
            }
          }));

    // Both fragments are built from the same type extra, with null turned into an empty string.
    // Only the list fragment also gets the SHOW_ADD flag.
    findCachedViewById(R.id.toolbarToggle).setOnClickListener(view -> {

      // showingMap starts false while CommonListFragment is shown, so the first tap brings in
      // CommonMapFragment. Each fragment gets the articles held at the moment of the tap.
      if (showingMap) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.commonListContent, CommonListFragment.Companion
            .newInstance(getIntent().getStringExtra(TYPE) != null ? getIntent()
                .getStringExtra(TYPE) : "", articles, getIntent().getBooleanExtra(SHOW_ADD, false)));
        transaction.commit();
        ((ImageView) findCachedViewById(R.id.toolbarToggle))
            .setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_map, null));
      } else {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.commonListContent, CommonMapFragment.Companion
            .newInstance(getIntent().getStringExtra(TYPE) != null ? getIntent()
                .getStringExtra(TYPE) : "", articles));
        transaction.commit();
        ((ImageView) findCachedViewById(R.id.toolbarToggle))
            .setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_list, null));
      }
      // Flipped after the swap, so the next tap goes the other way.
      showingMap = !showingMap;
    });

    // The first content is CommonListFragment with the still-empty list. Its items arrive later
    // through pushArticlesToFragment.
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.commonListContent, CommonListFragment.Companion
        .newInstance(getIntent().getStringExtra(TYPE) != null ? getIntent()
            .getStringExtra(TYPE) : "", articles, getIntent().getBooleanExtra(SHOW_ADD, false)));
    transaction.commit();

    // A missing CATEGORY extra throws a NullPointerException here, before any request, so callers
    // must always supply it.
    loadArticles(Objects.requireNonNull(getIntent().getStringExtra(CATEGORY)));
  }

  /**
   * The type extra is sent as an empty string when absent. The end date is sent only when
   * USE_END_DATE is true, which is also the default when the extra is absent; otherwise an empty
   * string is sent.
   */
  private void loadArticles(String category) {
    // The toggle stays hidden until a non-empty result arrives with SHOW_MAP set.
    findCachedViewById(R.id.commonListProgress).setVisibility(View.VISIBLE);
    findCachedViewById(R.id.commonListNoData).setVisibility(View.GONE);
    findCachedViewById(R.id.toolbarToggle).setVisibility(View.GONE);

    // An earlier load still running is dropped, so its late result cannot replace this one's.
    if (subscription != null) {
      subscription.dispose();
    }
    // mask 3: the first two parameters take their default values
    subscription = ApiService.ArticleServiceCompanion
        .list$default(service, null, null, getResources().getString(R.string.destination_id), getIntent().getStringExtra(TYPE) != null ? getIntent().getStringExtra(TYPE) : "", category, getString(R.string.start_date), getIntent().getBooleanExtra(USE_END_DATE, true) ? getString(R.string.end_date) : "", 3, null)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            articles -> {
              findCachedViewById(R.id.commonListProgress).setVisibility(View.GONE);

              // The fragment is looked up when the result arrives, so the places go to the list or
              // the map, whichever is showing at that moment.
              final Fragment currentFrag = getSupportFragmentManager().findFragmentById(R.id.commonListContent);
              if (articles != null && !articles.isEmpty()) {
                // The field now refers to the result list itself; later toggle taps pass this same
                // list to the new fragments.
                this.articles = articles;

                // add all filter
                filters.put(getString(R.string.destination_id),
                    new FilterItem(getString(R.string.all_filter), category.equalsIgnoreCase(getString(R.string.all))));
                // With CUSTOM_FILTER set, only the all entry is added.
                if (!getIntent().getBooleanExtra(CUSTOM_FILTER, false))
                  for (Place article : articles) {
                    // The key is the text before the first space; for example, "Gallery Modern"
                    // gives "Gallery" and "Museum" gives "Museum". Places whose categories share a
                    // first word share one entry.
                    String arCategory = article.getCategory().split(Pattern.quote(" "), -1)[0];
                    filters.put(arCategory, new FilterItem(arCategory, category.equalsIgnoreCase(arCategory)));
                  }
                pushArticlesToFragment(currentFrag);
                if (getIntent().getBooleanExtra(SHOW_MAP, false))
                  findCachedViewById(R.id.toolbarToggle).setVisibility(View.VISIBLE);

              } else {
                // An empty or null result clears the held list, pushes the empty list to the
                // fragment and shows the no-data view. The filters and the filter label stay as
                // they were.
                this.articles.clear();
                pushArticlesToFragment(currentFrag);
                findCachedViewById(R.id.commonListNoData).setVisibility(View.VISIBLE);
              }
            },
            throwable -> {
              // On failure, articles and the fragment keep their earlier items, and the toggle
              // stays hidden.
              Timber.e(throwable);
              findCachedViewById(R.id.commonListProgress).setVisibility(View.GONE);
              findCachedViewById(R.id.commonListNoData).setVisibility(View.VISIBLE);
            });


  }

  /**
   * Does nothing when the frame is empty or holds any other kind of fragment.
   */
  private void pushArticlesToFragment(Fragment currentFrag) {
    if (currentFrag != null) {
      if (currentFrag instanceof CommonListFragment)
        ((CommonListFragment) currentFrag).displayItems(articles);
      else if (currentFrag instanceof CommonMapFragment)
        ((CommonMapFragment) currentFrag).showMarkers(articles);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The toolbar arrow acts as back; the item is still passed on to super.
    if (id == android.R.id.home) {
      onBackPressed();
    }

    return super.onOptionsItemSelected(item);
  }

  @Override protected void onResume() {
    super.onResume();
    // filters is filled only by a non-empty load, so each resume after such a load sends the held
    // list to the fragment in the frame again.
    if (!filters.isEmpty())
      pushArticlesToFragment(getSupportFragmentManager().findFragmentById(R.id.commonListContent));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Disposing stops the result callbacks from touching views after destroy.
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
    }
  }

  public static final class IntentFactory {

    private IntentFactory() {}

    /**
     * useEndDate is stored under USE_END_DATE. category must be non-null for onCreate to succeed.
     */
    public final Intent createIntent(
        Context context, String type, boolean showMap, boolean showAdd, String category, boolean useEndDate, boolean enableFilter, boolean customFilter) {
      // onCreate reads these back with defaults of false for SHOW_MAP, SHOW_ADD, ENABLE_FILTER and
      // CUSTOM_FILTER, and true for USE_END_DATE.
      Intent intent = new Intent(context, CommonListActivity.class);
      intent.putExtra(SHOW_MAP, showMap);
      intent.putExtra(SHOW_ADD, showAdd);
      intent.putExtra(TYPE, type);
      intent.putExtra(CATEGORY, category);
      intent.putExtra(USE_END_DATE, useEndDate);
      intent.putExtra(ENABLE_FILTER, enableFilter);
      intent.putExtra(CUSTOM_FILTER, customFilter);
      return intent;
    }
  }

  /**
   * Extra keys shared by createIntent and onCreate; each key is its own name.
   */
  public static final String SHOW_MAP = "SHOW_MAP";
  public static final String SHOW_ADD = "SHOW_ADD";
  public static final String TYPE = "TYPE";
  public static final String CATEGORY = "CATEGORY";
  public static final String USE_END_DATE = "USE_END_DATE";
  public static final String ENABLE_FILTER = "ENABLE_FILTER";
  public static final String CUSTOM_FILTER = "CUSTOM_FILTER";

}
