/*
 * Robolectric tests for the home screen. tapTile scrolls the home grid to a position, checks that
 * tile's title and icon resource, and clicks it; the test then reads the activity the tap started.
 * One test walks all seven tiles and checks that the five place tiles pass their list type with
 * category "all", while the last two open the agenda and the guide. The other drives the logout
 * dialog, first cancelling it and then confirming it.
 */
package net.weldato.myartguideapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.weldato.myartguideapp.ui.AgendaActivity;
import net.weldato.myartguideapp.ui.AuthActivity;
import net.weldato.myartguideapp.ui.CommonListActivity;
import net.weldato.myartguideapp.ui.HomeActivity;
import net.weldato.myartguideapp.ui.MyGuideActivity;
import net.weldato.myartguideapp.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

    /** Taps the home tile at the position, checking its title and icon first. */
    static void tapTile(HomeActivity home, int position, String title, int icon) {
        RecyclerView recycler = home.findViewById(R.id.homeRecycler);
        // The view holder may be null until the scroll has been laid out, so the test waits for it
        // before reading the tile.
        recycler.scrollToPosition(position);
        waitUntil(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        View tile = recycler.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(title, ((TextView) tile.findViewById(R.id.homeItemTitle)).getText().toString());
        ImageView iconView = tile.findViewById(R.id.homeItemIcon);
        // Compares the resource id the icon drawable was created from, not its pixels.
        assertEquals(icon, shadowOf(iconView.getDrawable()).getCreatedFromResId());
        tile.performClick();
    }

    @Test
    public void homeOpensEachScreen() {
        signInAnna();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Parallel arrays for positions 0 to 4: each tile's title with the type extra it must
        // send, and its matching white icon.
        String[][] places = {{"Art spaces", "artspace"}, {"Leisure", "leisure"}, {"Exhibitions", "exhibitions"},
                {"Events", "events"}, {"Fairs", "fair"}};
        int[] icons = {R.drawable.ic_art_spaces_white, R.drawable.ic_leisures_white, R.drawable.ic_exhibition_white,
                R.drawable.ic_events_white, R.drawable.ic_fairs_white};
        for (int i = 0; i < places.length; i++) {
            tapTile(home, i, places[i][0], icons[i]);
            // Each place tile must open CommonListActivity with its type and the category "all" as
            // extras.
            Intent list = next(home, CommonListActivity.class).getIntent();
            assertEquals(places[i][1], list.getStringExtra(CommonListActivity.TYPE));
            assertEquals("all", list.getStringExtra(CommonListActivity.CATEGORY));
        }
        tapTile(home, 5, "Agenda", R.drawable.ic_agenda_white);
        next(home, AgendaActivity.class);
        tapTile(home, 6, "My guide", R.drawable.ic_my_guide_white);
        next(home, MyGuideActivity.class);
        // Seven tiles in all: five place lists, the agenda and the guide.
        assertEquals(7, ((RecyclerView) home.findViewById(R.id.homeRecycler)).getAdapter().getItemCount());
    }

    /**
     * Clicks homeLogout and returns the newest dialog, which the tests treat as the logout
     * confirmation.
     */
    private static Dialog logoutDialog(Activity home) {
        home.findViewById(R.id.homeLogout).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void logOutAsksThenClearsTheSessionAndOpensSignInOnAFreshTask() {
        signInAnna();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        Dialog dialog = logoutDialog(home);
        // Undo closes the dialog, keeps the session and starts no activity.
        dialog.findViewById(R.id.dialogLogoutUndo).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PrefsHelper.INSTANCE.isLoggedIn(prefs()));
        assertNull(shadowOf(home).getNextStartedActivity());

        dialog = logoutDialog(home);
        // Confirming clears the stored user id and starts sign-in with exactly NEW_TASK and
        // CLEAR_TASK set, which drops the home screen from the back stack.
        dialog.findViewById(R.id.dialogLogoutBtn).performClick();
        assertFalse(dialog.isShowing());
        assertNull(PrefsHelper.INSTANCE.getUserId(prefs()));
        Intent auth = shadowOf(home).peekNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, auth.getFlags());
        next(home, AuthActivity.class);
    }
}
