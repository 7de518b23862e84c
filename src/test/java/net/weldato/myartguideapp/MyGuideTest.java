/*
 * Robolectric tests for the guide screen, which shows the signed-in user's guide one module at a
 * time: a label with an icon and a count, a list of articles and map markers. Helpers lay out the
 * recycler at a fixed size so its rows exist, and compare drawables pixel by pixel with decoded
 * resources. Markers are summed up as a sorted set of titles, with a star on the selected pin. The
 * tests cover opening from home with a stale stored guide that the loaded one replaces, and
 * cycling modules both ways. They also cover selection shared between list arrows and markers, and
 * keeping the stored guide when the server is down.
 */
package net.weldato.myartguideapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Article;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import net.weldato.myartguideapp.ui.CommonDetailsActivity;
import net.weldato.myartguideapp.ui.HomeActivity;
import net.weldato.myartguideapp.ui.MyGuideActivity;
import net.weldato.myartguideapp.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyGuideTest extends AppTest {

    /**
     * JSON for a single stored article, 104, with coordinates so it can still become a marker when
     * the stored guide is what gets shown.
     */
    private static final String ATELIER = "[{\"cat\":\"artspace\",\"id\":\"104\",\"name\":\"Atelier Kreis 5\","
            + "\"subtitle\":\"Project Space\",\"lat\":47.38,\"lng\":8.52}]";

    /** Anna signed in with a stored guide "12" holding only 104, as an earlier sign-in left it. */
    private static void annaWithStoredGuide(String title) {
        // Saves guide 12 locally with only article 104, so each test can tell whether the screen
        // kept this guide or replaced it with the loaded one.
        signInAnna();
        List<Article> stored = new Gson().fromJson(ATELIER, new TypeToken<ArrayList<Article>>() {}.getType());
        PrefsHelper.INSTANCE.saveGuide(prefs(), "12", title, stored);
    }

    private MyGuideActivity open() {
        // Built from the activity's own intent factory, then held until the first module is shown.
        MyGuideActivity a = Robolectric.buildActivity(MyGuideActivity.class, MyGuideActivity.Companion.createIntent(
                RuntimeEnvironment.getApplication())).setup().get();
        waitLoaded(a);
        return a;
    }

    private static void waitLoaded(MyGuideActivity a) {
        // The screen counts as loaded only when the module label has text and the progress view is
        // GONE.
        waitUntil(() -> text(a, R.id.myGuideValue).length() > 0
                && a.findViewById(R.id.myGuideProgress).getVisibility() == View.GONE);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static GoogleMap map(MyGuideActivity a) {
        return ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.myGuideMap)).getMap();
    }

    private static View row(MyGuideActivity a, int position) {
        // Forces a layout first so that a view holder exists for the position.
        return laidOut(a.findViewById(R.id.myGuideList)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measures and lays out the list at exactly 480 by 800 pixels, so its rows are created and
        // bound without a real window; it returns the same list for chaining.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String rowText(View row) {
        // Home tiles have homeItemTitle and give just their title; guide rows give title and
        // description joined by a bar, such as "Kunsthalle Limmat|Gallery Contemporary".
        if (row.findViewById(R.id.homeItemTitle) != null) {
            return ((TextView) row.findViewById(R.id.homeItemTitle)).getText().toString();
        }
        return ((TextView) row.findViewById(R.id.guideListItemTitle)).getText() + "|"
                + ((TextView) row.findViewById(R.id.guideListItemDescription)).getText();
    }

    private static boolean shows(Drawable d, int res) {
        // Compares pixels with the decoded resource, so it works only for drawables that are
        // BitmapDrawables.
        return ((BitmapDrawable) d).getBitmap().sameAs(bitmap(res));
    }

    private static boolean arrowSelected(View row) {
        return shows(((ImageButton) row.findViewById(R.id.guideListItemBtnArrow)).getDrawable(),
                R.drawable.ic_arrow_forward_selected);
    }

    private static Bitmap bitmap(int res) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), res);
    }

    /** For each marker on the map, its title and whether it wears the selected pin. */
    private static String markers(MyGuideActivity a) {
        // The TreeSet sorts the entries and drops duplicates, so the string is the same whatever
        // order the map returns markers in, for example "[101, 103*]" when 103 wears the selected
        // pin. Each icon must be either the selected pin or the plain point.
        TreeSet<String> out = new TreeSet<>();
        for (Marker m : map(a).getMarkers()) {
            boolean selected = m.getIcon().getBitmap().sameAs(bitmap(R.drawable.ic_pin_selected));
            assertTrue(selected || m.getIcon().getBitmap().sameAs(bitmap(R.drawable.ic_point)));
            out.add(m.getTitle() + (selected ? "*" : ""));
        }
        return out.toString();
    }

    @Test
    public void fromHomeTheGuideIsRefreshedListedMappedAndOpened() {
        // The stored guide is titled "Old title" and holds only 104; the toolbar shows that title
        // before the load replaces it.
        annaWithStoredGuide("Old title");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView tiles = laidOut(home.findViewById(R.id.homeRecycler));
        // The guide tile is found by its title after a forced layout, not by its position.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (rowText(tiles.getChildAt(i)).equals("My guide")) {
                tiles.getChildAt(i).performClick();
            }
        }
        MyGuideActivity a = next(home, MyGuideActivity.class);
        assertEquals("Old title", text(a, R.id.toolbarTitle));
        waitLoaded(a);

        // Once loaded, preferences hold the server's title and its four ids instead of the stored
        // ones.
        assertEquals("Anna's Zurich", PrefsHelper.INSTANCE.getGuideTitle(prefs()));
        assertEquals("[101, 103, 202, 302]", PrefsHelper.INSTANCE.loadGuideIds(prefs()).toString());
        // The first module is art spaces, which counts 101 and 103; each is listed as a row and
        // shown as a marker.
        assertEquals("Art spaces (2)", text(a, R.id.myGuideValue));
        assertEquals("Kunsthalle Limmat|Gallery Contemporary", rowText(row(a, 0)));
        assertEquals("Museum am Platz|Museum Modern", rowText(row(a, 1)));
        assertEquals("[101, 103]", markers(a));
        ImageView image = row(a, 0).findViewById(R.id.guideListItemImage);
        // Row images arrive asynchronously.
        waitUntil(() -> image.getDrawable() != null);

        // Tapping a row opens details with the article's type, its numeric id and the add button
        // shown.
        row(a, 1).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("artspace", details.getStringExtra("TYPE"));
        assertEquals(103, details.getIntExtra("ID", -1));
        assertTrue(details.getBooleanExtra("SHOW_ADD", false));
    }

    @Test
    public void modulesShowIconAndCountAndWrapAroundBothWays() {
        signInAnna();
        MyGuideActivity a = open();
        TextView value = a.findViewById(R.id.myGuideValue);
        // The expected label and icon of each module, in the order the next button steps through
        // them.
        String[] names = {"Art spaces (2)", "Leisure (1)", "Exhibitions (1)", "Events (0)", "Fairs (0)"};
        int[] icons = {R.drawable.ic_art_spaces_white, R.drawable.ic_leisures_white,
            R.drawable.ic_exhibition_white, R.drawable.ic_events_white, R.drawable.ic_fairs_white};
        // The loop runs one step past the end, so at i = 5 it checks index 0 again, showing that
        // next wraps from Fairs to Art spaces; its last click leaves Leisure showing.
        for (int i = 0; i <= names.length; i++) {
            assertEquals(names[i % names.length], value.getText().toString());
            assertTrue(names[i % names.length], shows(value.getCompoundDrawables()[0], icons[i % names.length]));
            a.findViewById(R.id.myGuideNext).performClick();
        }
        assertEquals("Leisure (1)", value.getText().toString());
        // Markers follow the module, so Leisure shows only 202.
        assertEquals("[202]", markers(a));
        // Two steps back from Leisure pass Art spaces and wrap around to Fairs, which has no
        // articles, so the list is GONE and the map has no markers.
        a.findViewById(R.id.myGuidePrevious).performClick();
        a.findViewById(R.id.myGuidePrevious).performClick();
        assertEquals("Fairs (0)", value.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.myGuideList).getVisibility());
        assertEquals("[]", markers(a));
    }

    @Test
    public void arrowAndMarkerTapSelectTheArticleInListAndMap() {
        signInAnna();
        MyGuideActivity a = open();
        // Tapping row 1's arrow selects 103 both in the list and on the map.
        row(a, 1).findViewById(R.id.guideListItemBtnArrow).performClick();
        assertTrue(arrowSelected(row(a, 1)) && !arrowSelected(row(a, 0)));
        assertEquals("[101, 103*]", markers(a));
        // Clicking marker 101 must be consumed, with clickMarker returning true, and moves the
        // selection to row 0 and to its pin.
        for (Marker m : map(a).getMarkers()) {
            if (m.getTitle().equals("101")) {
                assertTrue(map(a).clickMarker(m));
            }
        }
        assertTrue(arrowSelected(row(a, 0)) && !arrowSelected(row(a, 1)));
        assertEquals("[101*, 103]", markers(a));
    }

    @Test
    public void anUnreachableServerKeepsTheStoredGuide() {
        // With the server stopped, the stored guide stays: its title, the single id 104, a count
        // of one in the first module, its row and its marker.
        annaWithStoredGuide("Anna's Zurich");
        server.stop();
        MyGuideActivity a = open();
        assertEquals("Anna's Zurich", text(a, R.id.toolbarTitle));
        assertEquals("[104]", PrefsHelper.INSTANCE.loadGuideIds(prefs()).toString());
        assertEquals("Art spaces (1)", text(a, R.id.myGuideValue));
        assertEquals("Atelier Kreis 5|Project Space", rowText(row(a, 0)));
        assertEquals("[104]", markers(a));
    }
}
