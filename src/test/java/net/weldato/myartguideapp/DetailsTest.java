/*
 * Robolectric tests for the details screen. Each test builds CommonDetailsActivity from its
 * companion intent factory and waits for the progress view to go GONE. It then reads views and
 * clicks buttons, reading the intents they launch from the activity's shadow. The first test
 * covers a loaded place: its fields, its contact intents, switching between tabs, and the third
 * tab opening a CommonListTabActivity list. The second covers hidden fields, empty tabs and the
 * no-data view. The third drives the add button for a guest, for a user with a stored guide and
 * for a user without one, checking the icon and the guide ids kept in preferences.
 */
package net.weldato.myartguideapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.model.Article;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

import net.weldato.myartguideapp.ui.AuthActivity;
import net.weldato.myartguideapp.ui.CommonDetailsActivity;
import net.weldato.myartguideapp.ui.CommonListTabActivity;
import net.weldato.myartguideapp.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DetailsTest extends AppTest {

    /**
     * Builds the activity with setup(), which runs it up to resumed, and waits until
     * commonDetailProgress is GONE, so callers see either the loaded screen or the no-data view;
     * showAdd goes straight into the intent.
     */
    private static CommonDetailsActivity open(String type, int id, boolean showAdd) {
        Intent intent = CommonDetailsActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), type, id, showAdd);
        CommonDetailsActivity a = Robolectric.buildActivity(CommonDetailsActivity.class, intent).setup().get();
        waitUntil(() -> a.findViewById(R.id.commonDetailProgress).getVisibility() == View.GONE);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view and pops the next started intent from the shadow; getNextStartedActivity
     * consumes it, so each click's intent is read once, and a click that starts nothing returns
     * null.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * A selected tab is white in the bold font, an unselected one uses R.color.unselected in the
     * regular font; the font check compares instances, so it relies on getFont returning the same
     * Typeface object the view was given.
     */
    private static void assertTab(Activity a, int id, boolean selected) {
        TextView tab = a.findViewById(id);
        assertEquals(selected ? Color.WHITE : a.getColor(R.color.unselected), tab.getCurrentTextColor());
        assertSame(ResourcesCompat.getFont(a, selected ? R.font.font_bold : R.font.font_regular), tab.getTypeface());
    }

    /**
     * Gives the resource id the add button's drawable was created from, read from its Robolectric
     * shadow, so the tests can tell ic_add_circle from ic_less_circle.
     */
    private static int icon(Activity a) {
        return shadowOf(((ImageButton) a.findViewById(R.id.commonDetailBtnAdd)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The guide ids as PrefsHelper stored them; the add-button test polls this until the request's
     * answer has been written to preferences.
     */
    private static List<String> guideIds() {
        return PrefsHelper.INSTANCE.loadGuideIds(prefs());
    }

    @Test
    public void aPlaceShowsItsDetailsButtonsAndTabs() {
        // Place 101 is opened with showAdd false, so the add button is expected to stay GONE.
        CommonDetailsActivity a = open("artspace", 101, false);
        assertEquals("Artspace", text(a, R.id.toolbarTitle));
        assertEquals("Kunsthalle Limmat", text(a, R.id.commonDetailTitle));
        assertEquals("Gallery Contemporary", text(a, R.id.commonDetailDescription));
        assertEquals("Limmatstrasse 12, 8005 Zurich, Switzerland", text(a, R.id.commonDetailAddress));
        // The image arrives asynchronously, so the test waits for a drawable instead of asserting
        // at once.
        waitUntil(() -> ((ImageView) a.findViewById(R.id.commonDetailImage)).getDrawable() != null);
        assertEquals(View.GONE, a.findViewById(R.id.commonDetailBtnAdd).getVisibility());

        // Each contact button must launch an implicit intent with the matching action and URI
        // scheme: tel for dial, http for the website, geo from latitude and longitude, mailto for
        // email.
        Intent dial = click(a, R.id.commonDetailPhone);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+41 44 100 10 01", dial.getData().toString());
        Intent web = click(a, R.id.commonDetailWebsite);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.example.org/kunsthaus", web.getData().toString());
        assertEquals("geo:47.3769,8.5417", click(a, R.id.commonDetailMap).getData().toString());
        Intent mail = click(a, R.id.commonDetailEmail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@kunsthalle-limmat.example.org", mail.getData().toString());

        // The first tab holds the overview, with its lines joined by newlines, and starts out
        // selected.
        assertEquals("Overview", text(a, R.id.commonDetailFirst));
        assertEquals("A large hall for contemporary art.\nFour exhibitions a year.\nFree entry on Wednesdays.",
                text(a, R.id.commonDetailText));
        assertTab(a, R.id.commonDetailFirst, true);
        assertTab(a, R.id.commonDetailSecond, false);
        // This place has no fourth tab, so it is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.commonDetailFourth).getVisibility());

        // The second tab replaces the text with opening hours and moves the selection styling to
        // itself. It shows a social button only where the place has a link, so Tumblr stays GONE.
        a.findViewById(R.id.commonDetailSecond).performClick();
        assertEquals("Contacts & Details", text(a, R.id.commonDetailSecond));
        assertEquals("Opening hours\nTue-Sun 10-18", text(a, R.id.commonDetailText));
        assertTab(a, R.id.commonDetailFirst, false);
        assertTab(a, R.id.commonDetailSecond, true);
        assertEquals(View.GONE, a.findViewById(R.id.commonDetailTumblr).getVisibility());
        assertEquals("https://instagram.example.org/kunsthalle",
                click(a, R.id.commonDetailInstagram).getData().toString());
        assertEquals("https://facebook.example.org/kunsthalle",
                click(a, R.id.commonDetailFacebook).getData().toString());
        // Returning to the first tab hides the social buttons again.
        a.findViewById(R.id.commonDetailFirst).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.commonDetailFacebook).getVisibility());

        assertEquals("Artists", text(a, R.id.commonDetailThird));
        // The third tab takes the selected styling and opens a separate list activity titled after
        // the tab; that list has two rows once its adapter is attached.
        a.findViewById(R.id.commonDetailThird).performClick();
        assertTab(a, R.id.commonDetailThird, true);
        CommonListTabActivity list = next(a, CommonListTabActivity.class);
        assertEquals("Artists", text(list, R.id.toolbarTitle));
        RecyclerView recycler = list.findViewById(R.id.commonListTabRecycler);
        waitUntil(() -> recycler.getAdapter() != null && recycler.getChildCount() == 2);
        assertEquals("Paper Works", ((TextView) recycler.getChildAt(0).findViewById(R.id.commonListItemTitle)).getText());
        assertEquals("Light and Matter", ((TextView) recycler.getChildAt(1).findViewById(R.id.commonListItemTitle)).getText());
    }

    @Test
    public void emptyFieldsAndTabsShowNothingOrTheNoDataView() {
        // Place 104 has no phone, website, coordinates or email, so all four buttons are GONE, and
        // its overview is shown as raw text, markup included.
        CommonDetailsActivity a = open("artspace", 104, false);
        for (int id : new int[] {R.id.commonDetailPhone, R.id.commonDetailWebsite, R.id.commonDetailMap, R.id.commonDetailEmail}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
        assertEquals("<p>An artist-run project space. Open during events only.</p>", text(a, R.id.commonDetailText));
        // A place with no related items hides the third tab.
        assertEquals(View.GONE, a.findViewById(R.id.commonDetailThird).getVisibility());

        // An exhibition's third tab still opens the list, but an empty answer shows
        // commonListTabNoData and leaves the recycler without an adapter.
        CommonDetailsActivity exhibition = open("exhibitions", 304, false);
        exhibition.findViewById(R.id.commonDetailThird).performClick();
        CommonListTabActivity list = next(exhibition, CommonListTabActivity.class);
        waitUntil(() -> list.findViewById(R.id.commonListTabNoData).getVisibility() == View.VISIBLE);
        assertNull(((RecyclerView) list.findViewById(R.id.commonListTabRecycler)).getAdapter());

        // An unknown id shows the no-data view, and so does a valid one once server.stop() has
        // made the request fail.
        assertEquals(View.VISIBLE, open("artspace", 999, false).findViewById(R.id.commonDetailNoData).getVisibility());
        server.stop();
        assertEquals(View.VISIBLE, open("artspace", 101, false).findViewById(R.id.commonDetailNoData).getVisibility());
    }

    @Test
    public void theAddButtonTogglesTheStoredGuide() {
        // With no user signed in, tapping add shows a dialog, and AuthActivity starts only after
        // the dialog is dismissed, so the test waits for a started intent before checking it.
        CommonDetailsActivity guest = open("artspace", 101, true);
        guest.findViewById(R.id.commonDetailBtnAdd).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        waitUntil(() -> shadowOf(guest).peekNextStartedActivity() != null);
        next(guest, AuthActivity.class);

        // Stored guide 12 holds only 101, so the button starts with the remove icon.
        signInAnna();
        List<Article> articles = new Gson().fromJson("[{\"id\":\"101\",\"cat\":\"artspace\",\"name\":\"Kunsthalle Limmat\"}]",
                new TypeToken<List<Article>>() {}.getType());
        PrefsHelper.INSTANCE.saveGuide(prefs(), "12", "Anna's Zurich", articles);
        CommonDetailsActivity a = open("artspace", 101, true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.commonDetailBtnAdd).getVisibility());
        assertEquals(R.drawable.ic_less_circle, icon(a));
        // The icon flips at once on each click, but the stored ids change only when the answer
        // arrives and follow the server's list: removing 101 leaves 103, 202 and 302, and adding
        // it again appends 101 at the end.
        a.findViewById(R.id.commonDetailBtnAdd).performClick();
        assertEquals(R.drawable.ic_add_circle, icon(a));
        waitUntil(() -> guideIds().equals(Arrays.asList("103", "202", "302")));
        a.findViewById(R.id.commonDetailBtnAdd).performClick();
        assertEquals(R.drawable.ic_less_circle, icon(a));
        waitUntil(() -> guideIds().equals(Arrays.asList("103", "202", "302", "101")));

        // After preferences are cleared and a user with no guide is saved, adding 103 creates a
        // guide: id 16 and its default title are stored, and the list holds only 103.
        PrefsHelper.INSTANCE.clear(prefs());
        PrefsHelper.INSTANCE.saveUser(prefs(), "2", "ben@example.com", "secret2");
        CommonDetailsActivity ben = open("artspace", 103, true);
        assertEquals(R.drawable.ic_add_circle, icon(ben));
        ben.findViewById(R.id.commonDetailBtnAdd).performClick();
        waitUntil(() -> "16".equals(PrefsHelper.INSTANCE.getGuideId(prefs())));
        assertEquals(Arrays.asList("103"), guideIds());
        assertEquals("My Zurich guide", PrefsHelper.INSTANCE.getGuideTitle(prefs()));
    }
}
