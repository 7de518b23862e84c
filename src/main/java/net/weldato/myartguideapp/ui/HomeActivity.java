/*
 * Builds a list of tiles in onCreate and shows it in a two-column grid. There is one tile for each
 * place module whose bool resource is true, in a fixed order, followed by Agenda and My Guide,
 * which are always added. Each tile holds an Intent built up front, and TileAdapter binds the
 * tile's title and icon and starts that Intent on tap. The log-out button passes the injected
 * preferences to AppDialogs, with a callback that starts AuthActivity through
 * createClearTaskIntent.
 */
package net.weldato.myartguideapp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.di.AppComponentHolder;
import net.weldato.myartguideapp.R;
import net.weldato.myartguideapp.view.AppDialogs;
import net.weldato.myartguideapp.view.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen after sign-in: a two-column grid of the guide's modules, each opening its screen,
 * and a log-out action.
 */
public final class HomeActivity extends BaseActivity {

    public static final Companion companion = new Companion();

    /**
     * Only the log-out click listener reads this field, and that listener is attached after
     * injection in onCreate.
     */
    public SharedPreferences sharedPreferences;

    /**
     * This list is filled once in onCreate, and its order is the grid order. The adapter keeps
     * this same list rather than a copy.
     */
    private final List<Tile> tiles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection is requested before any listener that reads the injected preferences is
        // attached.
        AppComponentHolder.Companion.getAppComponent().injectHomeActivity(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            // The action bar's own title is blanked because the toolbarTitle text view shows the
            // title.
            getSupportActionBar().setTitle("");
        }
        ((TextView) findViewById(R.id.toolbarTitle)).setText(R.string.home_title);

        // The same bools and type keys as MyGuideActivity.buildModules.
        addPlaceTile(R.bool.art_spaces, R.string.module_art_spaces, R.drawable.ic_art_spaces_white, "artspace");
        addPlaceTile(R.bool.leisure, R.string.module_leisure, R.drawable.ic_leisures_white, "leisure");
        addPlaceTile(R.bool.exhibitions, R.string.module_exhibitions, R.drawable.ic_exhibition_white, "exhibitions");
        addPlaceTile(R.bool.events, R.string.module_events, R.drawable.ic_events_white, "events");
        addPlaceTile(R.bool.fairs, R.string.module_base, R.drawable.ic_fairs_white, "fair");
        // These two tiles are added without a flag check, so their positions depend on how many
        // place tiles were enabled. With all five flags true, Agenda is at position 5 and My Guide
        // at 6; with one flag false, they sit at 4 and 5.
        tiles.add(new Tile(R.string.module_agenda, R.drawable.ic_agenda_white, AgendaActivity.companion.createIntent(this)));
        tiles.add(new Tile(R.string.module_my_guide, R.drawable.ic_my_guide_white, MyGuideActivity.Companion.createIntent(this)));

        RecyclerView recycler = findViewById(R.id.homeRecycler);
        // With two columns, position p falls in row p / 2 and column p % 2, so position 5 is the
        // right-hand cell of the third row.
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        recycler.addItemDecoration(new GridSpacingDecoration(this));
        // The list is complete before the adapter is set, so no change notification is needed.
        recycler.setAdapter(new TileAdapter(this, tiles));

        findViewById(R.id.homeLogout).setOnClickListener(view -> AppDialogs.Companion.showLogoutDialog(this, sharedPreferences,
                () -> startActivity(AuthActivity.companion.createClearTaskIntent(this))));
    }

    /**
     * The enabled argument is a bool resource id. A false value skips the tile, which leaves no
     * gap in the grid. The list Intent is built here, with fixed arguments and the localised
     * R.string.all, not at tap time.
     */
    private void addPlaceTile(int enabled, int title, int icon, String type) {
        if (getResources().getBoolean(enabled)) {
            tiles.add(new Tile(title, icon, CommonListActivity.intentFactory.createIntent(
                    this, type, true, true, getString(R.string.all), true, true, false)));
        }
    }

    /**
     * Holds two resource ids and a ready Intent. All fields are final, so a tile never changes
     * after onCreate.
     */
    private static final class Tile {
        final int title;
        final int icon;
        final Intent intent;

        Tile(int title, int icon, Intent intent) {
            this.title = title;
            this.icon = icon;
            this.intent = intent;
        }
    }

    private static final class TileAdapter extends RecyclerView.Adapter<TileAdapter.TileViewHolder> {
        private final Activity activity;
        private final List<Tile> tiles;

        TileAdapter(Activity activity, List<Tile> tiles) {
            this.activity = activity;
            this.tiles = tiles;
        }

        @Override
        public int getItemCount() {
            return tiles.size();
        }

        @Override
        public TileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view is inflated with attachToRoot false because RecyclerView attaches item
            // views itself.
            return new TileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(TileViewHolder holder, int position) {
            // The views are looked up by id on every bind, because the holder caches none of them.
            Tile tile = tiles.get(position);
            ((TextView) holder.itemView.findViewById(R.id.homeItemTitle)).setText(tile.title);
            ((ImageView) holder.itemView.findViewById(R.id.homeItemIcon))
                    .setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), tile.icon, null));
            holder.itemView.setOnClickListener(view -> activity.startActivity(tile.intent));
        }

        static final class TileViewHolder extends RecyclerView.ViewHolder {
            TileViewHolder(View view) {
                super(view);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final Intent createIntent(Context context) {
            return new Intent(context, HomeActivity.class);
        }
    }
}
