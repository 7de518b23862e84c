/*
 * Robolectric tests for the place list and its map mode, run on a 900dp-tall screen so that all
 * four art spaces are laid out as rows. open builds CommonListActivity from its intent factory and
 * waits for the spinner to hide. titles reads only the rows that are laid out, so comparing them
 * with ALL is how tests know loading has finished. Other helpers pick an entry in the filter
 * dialog, switch to CommonMapFragment and wait for markers, and tap the add button of a row or of
 * the map card. The tests cover loading, no data, search, filtering, markers and card buttons,
 * adding as guest or user, and a guide request that finishes after the map has replaced the list.
 */
package net.weldato.myartguideapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Article;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.weldato.myartguideapp.ui.AuthActivity;
import net.weldato.myartguideapp.ui.CommonDetailsActivity;
import net.weldato.myartguideapp.ui.CommonListActivity;
import net.weldato.myartguideapp.ui.CommonMapFragment;
import net.weldato.myartguideapp.ui.HomeActivity;
import net.weldato.myartguideapp.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A tall screen, so all four places are laid out as rows. */
@Config(qualifiers = "h900dp")
public class PlaceListTest extends AppTest {
    /**
     * The four art spaces in the order the list shows them for category "all".
     */
    private static final List<String> ALL =
            Arrays.asList("Kunsthalle Limmat", "Galerie Seefeld", "Museum am Platz", "Atelier Kreis 5");

    /**
     * The map card's contact buttons, in the same order as the intents the map test expects.
     */
    private static final int[] BUTTONS = {R.id.commonMapPhone, R.id.commonMapWebsite, R.id.commonMapMap, R.id.commonMapEmail};

    private static CommonListActivity open(String type, String category) {
        // Only type and category vary; the boolean arguments are the same for every test here.
        Intent intent = CommonListActivity.intentFactory.createIntent(
                RuntimeEnvironment.getApplication(), type, true, true, category, true, true, false);
        CommonListActivity a = Robolectric.buildActivity(CommonListActivity.class, intent).setup().get();
        // Only the spinner is awaited; rows may still be missing, which is why openAll also waits
        // on the titles.
        waitUntil(() -> vis(a, R.id.commonListProgress) == View.GONE);
        return a;
    }

    private static CommonListActivity openAll() {
        CommonListActivity a = open("artspace", "all");
        waitUntil(() -> titles(a).equals(ALL));
        return a;
    }

    /**
     * Reads only children attached to the recycler, so the result depends on the screen being tall
     * enough for every row.
     */
    private static List<String> titles(Activity a) {
        RecyclerView r = a.findViewById(R.id.commonListRecycler);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++) {
            out.add(text(r.getChildAt(i), R.id.commonListItemTitle));
        }
        return out;
    }

    private static View row(Activity a, int i) {
        // The i-th attached child, not an adapter position.
        return a.<RecyclerView>findViewById(R.id.commonListRecycler).getChildAt(i);
    }

    private static String text(View v, int id) {
        return v.<TextView>findViewById(id).getText().toString();
    }

    private static int icon(View button) {
        return shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId();
    }

    /** Chooses a filter in the label's dialog; returns the names offered, sorted, the checked one starred. */
    private static List<String> filter(Activity a, String name) {
        // Reads every radio button first, starring the one that is checked. It then checks only
        // the button whose text equals name, or none if nothing matches, and presses the dialog's
        // button. The names are sorted in natural order, where "*" comes before letters, so the
        // checked entry sorts first, as in [*All, Gallery, Museum, Project].
        a.findViewById(R.id.commonListFilterValue).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        RadioGroup group = d.findViewById(R.id.dialogFilterGroup);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton b = (RadioButton) group.getChildAt(i);
            names.add((b.isChecked() ? "*" : "") + b.getText());
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton b = (RadioButton) group.getChildAt(i);
            b.setChecked(b.getText().toString().equals(name));
        }
        d.findViewById(R.id.dialogFilterBtn).performClick();
        names.sort(null);
        return names;
    }

    private static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static CommonMapFragment toMap(CommonListActivity a) {
        // The toggle swaps the list for the map fragment at commonListContent. The helper then
        // waits for at least one marker, so the Broadcast test fetches the fragment itself, since
        // that filter leaves the map with none.
        a.findViewById(R.id.toolbarToggle).performClick();
        idleFor(0);
        CommonMapFragment f = (CommonMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.commonListContent);
        waitUntil(() -> !map(f).getMarkers().isEmpty());
        return f;
    }

    private static String guideIds() {
        return PrefsHelper.INSTANCE.loadGuideIds(prefs()).toString();
    }

    private static View tapAdd(View v) {
        // Uses the row's add button, or the card's when given a map card, clicks it and returns it
        // so its icon can be checked.
        View b = v.findViewById(R.id.commonListItemBtnAdd);
        b = b != null ? b : v.findViewById(R.id.commonMapBtnAdd);
        b.performClick();
        return b;
    }

    private static GoogleMap map(CommonMapFragment f) {
        return ((SupportMapFragment) f.getChildFragmentManager().findFragmentById(R.id.commonMap)).getMap();
    }

    @Test
    public void artSpacesTileShowsTheSpinnerThenThePlaces() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.homeRecycler);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (text(tiles.getChildAt(i), R.id.homeItemTitle).equals("Art spaces")) {
                tiles.getChildAt(i).performClick();
            }
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Stops after create() so the spinner can be seen before the remaining lifecycle steps let
        // the load finish.
        ActivityController<CommonListActivity> c = Robolectric.buildActivity(CommonListActivity.class, intent).create();
        CommonListActivity a = c.get();
        assertEquals(View.VISIBLE, vis(a, R.id.commonListProgress));
        c.start().postCreate(null).resume().visible();
        waitUntil(() -> titles(a).equals(ALL));
        assertEquals(View.GONE, vis(a, R.id.commonListProgress) | vis(a, R.id.commonListNoData));
        // The fourth row is the project space, whose description is its subtitle.
        assertEquals("Project Space", text(row(a, 3), R.id.commonListItemDescription));
        waitUntil(() -> ((ImageView) row(a, 0).findViewById(R.id.commonListItemImage)).getDrawable() != null);
    }

    @Test
    public void anEmptyAnswerOrAnErrorShowsNoData() {
        // A category with no places shows the no-data view, hides the map toggle and leaves no
        // rows. After server.stop() a valid request ends in the same view.
        CommonListActivity empty = open("artspace", "Sculpture");
        assertEquals(View.VISIBLE, vis(empty, R.id.commonListNoData));
        assertEquals(View.GONE, vis(empty, R.id.toolbarToggle));
        assertTrue(titles(empty).isEmpty());
        server.stop();
        CommonListActivity failed = open("artspace", "all");
        assertEquals(View.VISIBLE, vis(failed, R.id.commonListNoData));
    }

    @Test
    public void searchNarrowsTheRowsAndARowOpensItsDetails() {
        CommonListActivity a = openAll();
        TextView search = a.findViewById(R.id.commonListSearchValue);
        // The search runs on the IME search action and ignores case, so "SEE" keeps only Galerie
        // Seefeld.
        search.setText("SEE");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> titles(a).equals(Arrays.asList("Galerie Seefeld")));
        // That row opens details for id 102 with type artspace.
        row(a, 0).performClick();
        Intent d = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonDetailsActivity.class.getName() + " 102 artspace",
                d.getComponent().getClassName() + " " + d.getIntExtra("ID", -1) + " " + d.getStringExtra("TYPE"));
        // An empty query brings back all four rows.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> titles(a).equals(ALL));
    }

    @Test
    public void theFilterReloadsACategoryAndAllReloadsTheLaunchOne() {
        CommonListActivity a = openAll();
        // At first All is checked; choosing Gallery reloads with two places and sets the label to
        // Gallery.
        assertEquals(Arrays.asList("*All", "Gallery", "Museum", "Project"), filter(a, "Gallery"));
        waitUntil(() -> titles(a).equals(Arrays.asList("Kunsthalle Limmat", "Galerie Seefeld")));
        assertEquals("Gallery", text(a.getWindow().getDecorView(), R.id.commonListFilterValue));
        // Choosing All reloads the launch category, and the label shows the type string rather
        // than "All".
        assertEquals(Arrays.asList("*Gallery", "All", "Museum", "Project"), filter(a, "All"));
        waitUntil(() -> titles(a).equals(ALL));
        assertEquals("artspace", text(a.getWindow().getDecorView(), R.id.commonListFilterValue));
    }

    @Test
    public void theMapShowsAMarkerPerPlaceWithTheSelectedCard() {
        CommonListActivity a = openAll();
        // One marker per place, titled by id; the first marker's bitmap differs from the last's,
        // and the card starts on the last place, whose contact buttons are all GONE.
        CommonMapFragment f = toMap(a);
        View card = f.requireView();
        List<Marker> markers = map(f).getMarkers();
        assertEquals(4, markers.size());
        Marker first = markers.get(0), last = markers.get(3);
        assertEquals("101", first.getTitle());
        assertTrue(last.getIcon().getBitmap() != first.getIcon().getBitmap());
        assertEquals("Atelier Kreis 5 Project Space", text(card, R.id.commonMapTitle) + " " + text(card, R.id.commonMapDescription));
        for (int id : BUTTONS) {
            assertEquals(View.GONE, card.findViewById(id).getVisibility());
        }
        // Clicking the first marker swaps the pins by resource id and fills the card with its
        // place, whose four buttons are visible and launch the expected intents in BUTTONS order.
        map(f).clickMarker(first);
        assertEquals(R.drawable.ic_pin_selected, first.getIcon().getResourceId());
        assertEquals(R.drawable.ic_pin, last.getIcon().getResourceId());
        assertEquals("Kunsthalle Limmat", text(card, R.id.commonMapTitle));
        waitUntil(() -> ((ImageView) card.findViewById(R.id.commonMapImage)).getDrawable() != null);
        String[] expected = {Intent.ACTION_DIAL + " tel:+41 44 100 10 01",
            Intent.ACTION_VIEW + " http://www.example.org/kunsthaus", Intent.ACTION_VIEW + " geo:47.3769,8.5417",
            Intent.ACTION_SENDTO + " mailto:info@kunsthalle-limmat.example.org"};
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, card.findViewById(BUTTONS[i]).getVisibility());
            card.findViewById(BUTTONS[i]).performClick();
            Intent sent = shadowOf(a).getNextStartedActivity();
            assertEquals(expected[i], sent.getAction() + " " + sent.getDataString());
        }
        // Toggling back brings the list with every row.
        a.findViewById(R.id.toolbarToggle).performClick();
        waitUntil(() -> titles(a).equals(ALL));
    }

    /** Radio Art Hour, the one Broadcast event, has no coordinates. */
    @Test
    public void placesWithoutCoordinatesLeaveTheMapWithoutMarkers() {
        // Radio Art Hour has no coordinates, so toMap's wait for a marker could not succeed here,
        // and the fragment is looked up directly.
        CommonListActivity a = open("events", "all");
        filter(a, "Broadcast");
        waitUntil(() -> titles(a).equals(Arrays.asList("Radio Art Hour")));
        a.findViewById(R.id.toolbarToggle).performClick();
        idleFor(0);
        CommonMapFragment f = (CommonMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.commonListContent);
        assertTrue(map(f).getMarkers().isEmpty());
        // Filtering while the map is shown updates its markers: All gives three, and Broadcast
        // gives none again.
        filter(a, "All");
        waitUntil(() -> map(f).getMarkers().size() == 3);
        filter(a, "Broadcast");
        waitUntil(() -> map(f).getMarkers().isEmpty());
    }

    @Test
    public void aRowsGuideRequestStillOutWhenTheMapReplacesTheListCrashesNothing() {
        // After holdRequests, the add request is kept in held rather than sent. The map replaces
        // the list while it is still held, and exactly one request must be held. Running it by
        // hand afterwards must still store the answer's ids.
        signInAnna();
        // Guide 12 starts out empty locally; the ids checked later come from the answer.
        PrefsHelper.INSTANCE.saveGuide(prefs(), "12", "Anna's Zurich", new ArrayList<>());
        CommonListActivity a = openAll();
        holdRequests();
        tapAdd(row(a, 0));
        toMap(a);
        assertEquals(1, held.size());
        held.get(0).run();
        waitUntil(() -> guideIds().equals("[101, 103, 202, 302]"));
    }

    @Test
    public void aGuestGetsTheCreateGuideDialogThenSignIn() {
        CommonListActivity a = openAll();
        // A guest gets the create-guide dialog both from a row and from the map card.
        tapAdd(row(a, 0));
        guestDialogLeadsToSignIn(a);
        tapAdd(toMap(a).requireView());
        guestDialogLeadsToSignIn(a);
    }

    private static void guestDialogLeadsToSignIn(Activity a) {
        // Dismissing the dialog, then letting pending work run, must start AuthActivity.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Create your guide", text(d.getWindow().getDecorView(), R.id.dialogInfoTitle));
        d.dismiss();
        idleFor(0);
        assertEquals(AuthActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserWithoutAGuideGetsOneCreatedWithThePlace() {
        // This user has no stored guide, so the first add creates guide 16 holding 101 and turns
        // the icon into the remove one.
        PrefsHelper.INSTANCE.saveUser(prefs(), "2", "ben@example.com", "secret2");
        CommonListActivity a = openAll();
        View add = tapAdd(row(a, 0));
        waitUntil(() -> guideIds().equals("[101]"));
        assertEquals("16", PrefsHelper.INSTANCE.getGuideId(prefs()));
        assertEquals(R.drawable.ic_less_circle, icon(add));
        // The card's own no-guide path; createGuideApp hands back guide 16.
        PrefsHelper.INSTANCE.saveGuide(prefs(), null, null, null);
        // The card shows 104, so the guide created from it holds 101 and 104.
        add = tapAdd(toMap(a).requireView());
        waitUntil(() -> guideIds().equals("[101, 104]"));
        assertEquals("16", PrefsHelper.INSTANCE.getGuideId(prefs()));
        assertEquals(R.drawable.ic_less_circle, icon(add));
    }

    @Test
    public void withAGuideTheRequestFollowsTheNewStateFromRowAndCard() {
        signInAnna();
        // Gson's default parsing accepts these single-quoted names, and only ids are needed for
        // the stored guide.
        Article[] articles = new Gson().fromJson("[{'id':'101'},{'id':'103'},{'id':'202'},{'id':'302'}]", Article[].class);
        PrefsHelper.INSTANCE.saveGuide(prefs(), "12", "Anna's Zurich", Arrays.asList(articles));
        CommonListActivity a = openAll();
        View add = row(a, 0).findViewById(R.id.commonListItemBtnAdd);
        assertEquals(R.drawable.ic_less_circle, icon(add));
        // Each tap flips the row's icon, and the ids follow the answer: removing 101 leaves three,
        // and adding it again appends it at the end.
        tapAdd(row(a, 0));
        waitUntil(() -> guideIds().equals("[103, 202, 302]"));
        assertEquals(R.drawable.ic_add_circle, icon(add));
        tapAdd(row(a, 0));
        waitUntil(() -> guideIds().equals("[103, 202, 302, 101]"));
        assertEquals(R.drawable.ic_less_circle, icon(add));
        View card = toMap(a).requireView();
        // The card shows 104, which is not yet in the guide, so it starts with the add icon;
        // adding and then removing it changes only the last id, and the guide id stays 12.
        assertEquals(R.drawable.ic_add_circle, icon(card.findViewById(R.id.commonMapBtnAdd)));
        add = tapAdd(card);
        waitUntil(() -> guideIds().equals("[103, 202, 302, 101, 104]"));
        assertEquals(R.drawable.ic_less_circle, icon(add));
        tapAdd(card);
        waitUntil(() -> guideIds().equals("[103, 202, 302, 101]"));
        assertEquals(R.drawable.ic_add_circle, icon(add));
        assertEquals("12", PrefsHelper.INSTANCE.getGuideId(prefs()));
    }
}
