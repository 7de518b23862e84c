/*
 * Robolectric tests of the agenda screen, run against AppTest's API server. They cover opening
 * from home, picking a day, stepping one day at a time across a year end, answers arriving out of
 * order, and empty or failed loads. Helpers read the day label, the row titles and view
 * visibility, and drive the DatePickerDialog. They wait for the progress view to hide, so each
 * assertion sees a finished load.
 */
package net.weldato.myartguideapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.weldato.myartguideapp.ui.AgendaActivity;
import net.weldato.myartguideapp.ui.CommonDetailsActivity;
import net.weldato.myartguideapp.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A tall screen, so that every row of a day is laid out. */
@Config(qualifiers = "h2000dp")
public class AgendaTest extends AppTest {

    /**
     * The label reads "Day: " followed by a dd-MM-yyyy date.
     */
    private static String label(AgendaActivity agenda) {
        return ((TextView) agenda.findViewById(R.id.agendaFilterValue)).getText().toString();
    }

    private static boolean shown(AgendaActivity agenda, int id) {
        return agenda.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void loaded(AgendaActivity agenda) {
        // A load counts as finished once the progress view is hidden. waitUntil fails if that
        // takes more than ten seconds.
        waitUntil(() -> !shown(agenda, R.id.agendaProgress));
    }

    /** The titles of the shown rows. */
    private static List<String> titles(AgendaActivity agenda) {
        RecyclerView recycler = agenda.findViewById(R.id.agendaRecycler);
        // The main looper runs for 100 ms first, so the recycler lays out the new rows. Only
        // children that are laid out are read.
        idleFor(100);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            titles.add(((TextView) recycler.getChildAt(i).findViewById(R.id.agendaItemTitle)).getText().toString());
        }
        return titles;
    }

    private static DatePicker openPicker(AgendaActivity agenda) {
        agenda.findViewById(R.id.agendaFilterValue).performClick();
        // The dialog is left open for the caller, who must dismiss it.
        return ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
    }

    /** Sets the day through the picker (month 1-12) and waits until it is loaded. */
    private static void pick(AgendaActivity agenda, int year, int month, int day) {
        agenda.findViewById(R.id.agendaFilterValue).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so month 12 passed to pick becomes 11 here.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Day and month are zero-padded, so day 5 of month 3 is written as 05-03.
        String shown = String.format(Locale.ROOT, "Day: %02d-%02d-%d", day, month, year);
        // The test waits for the label and then for the load, so the rows read afterwards belong
        // to the picked day.
        waitUntil(() -> label(agenda).equals(shown));
        loaded(agenda);
    }

    /** Opened and its first day loaded, so no earlier response can come in later. */
    private static AgendaActivity open() {
        AgendaActivity agenda = Robolectric.buildActivity(AgendaActivity.class, AgendaActivity.companion.createIntent(
                RuntimeEnvironment.getApplication())).setup().get();
        loaded(agenda);
        return agenda;
    }

    @Test
    public void homeOpensTheAgendaOnTodayAndAPickedDayListsItsEventsWhichOpenTheirDetails() {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String before = "Day: " + format.format(new Date());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Agenda is expected at position 5, which holds only when all five place tiles come before
        // it.
        HomeTest.tapTile(home, 5, "Agenda", R.drawable.ic_agenda_white);
        AgendaActivity agenda = next(home, AgendaActivity.class);
        String after = "Day: " + format.format(new Date());
        // Today is read both before and after opening, so a run that crosses midnight accepts
        // either day.
        assertTrue(label(agenda), label(agenda).equals(before) || label(agenda).equals(after));
        loaded(agenda);

        pick(agenda, 2026, 12, 15);
        assertEquals(Arrays.asList("Faces of the City", "Artist Talk Series", "Museum am Platz"), titles(agenda));
        assertFalse(shown(agenda, R.id.agendaNoData));
        View row = ((RecyclerView) agenda.findViewById(R.id.agendaRecycler)).getChildAt(0);
        int[] ids = {R.id.agendaItemDescription, R.id.agendaItemHour, R.id.agendaItemType, R.id.agendaItemAdmission};
        String[] texts = {"Opening of Faces of the City", "18:00", "Opening", "Free"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) row.findViewById(ids[i])).getText().toString());
        }
        String where = ((TextView) row.findViewById(R.id.agendaItemWhere)).getText().toString();
        // Only the prefix is pinned; the rest of the location text is not checked.
        assertTrue(where, where.startsWith("Faces of the City, "));

        row.performClick();
        CommonDetailsActivity details = next(agenda, CommonDetailsActivity.class);
        // The tap opens the details screen with TYPE and ID extras taken from the row's event.
        assertEquals("exhibitions", details.getIntent().getStringExtra("TYPE"));
        assertEquals(302, details.getIntent().getIntExtra("ID", 0));
    }

    @Test
    public void previousAndNextMoveOneDayAcrossTheYearEndAndThePickerStartsOnTheShownDay() {
        AgendaActivity agenda = open();
        pick(agenda, 2026, 12, 31);
        assertEquals(Arrays.asList("Night of Open Studios", "Bar Oberdorf"), titles(agenda));

        agenda.findViewById(R.id.agendaFilterNext).performClick();
        assertEquals("Day: 01-01-2027", label(agenda));
        // The label moves on immediately, and the progress view shows before the new day's answer
        // arrives.
        assertTrue(shown(agenda, R.id.agendaProgress));
        loaded(agenda);
        assertEquals(Arrays.asList("Light and Matter", "Cafe Bellevue", "Limmat Art Fair"), titles(agenda));
        DatePicker picker = openPicker(agenda);
        // The picker starts on the shown day; month 0 is January because picker months are
        // zero-based.
        assertEquals(Arrays.asList(2027, 0, 1), Arrays.asList(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));
        // The dialog is dismissed so that later taps reach the activity and not the dialog.
        ShadowDialog.getLatestDialog().dismiss();

        agenda.findViewById(R.id.agendaFilterPrevious).performClick();
        assertEquals("Day: 31-12-2026", label(agenda));
        loaded(agenda);
        assertEquals(Arrays.asList("Night of Open Studios", "Bar Oberdorf"), titles(agenda));
    }

    @Test
    public void twoQuickTapsShowTheLastDayEvenWhenTheEarlierAnswerComesLast() {
        AgendaActivity agenda = open();
        pick(agenda, 2026, 12, 30);
        // From here on, each IO request is queued in held and goes out only when the test runs it.
        holdRequests();
        agenda.findViewById(R.id.agendaFilterNext).performClick();
        agenda.findViewById(R.id.agendaFilterNext).performClick();
        // The second request's answer arrives first and the first request's answer arrives last.
        // The screen must still show the later day, two days after the picked one.
        held.get(1).run();
        held.get(0).run();
        loaded(agenda);
        assertEquals("Day: 01-01-2027", label(agenda));
        assertEquals(Arrays.asList("Light and Matter", "Cafe Bellevue", "Limmat Art Fair"), titles(agenda));
    }

    @Test
    public void anEmptyDayOrAFailedRequestShowsNoDataAndNoStaleRows() {
        AgendaActivity agenda = open();
        pick(agenda, 2026, 12, 16);
        assertTrue(shown(agenda, R.id.agendaNoData));
        assertEquals(0, titles(agenda).size());

        agenda.findViewById(R.id.agendaFilterPrevious).performClick();
        // The no-data view hides as soon as a new load starts, before the load has finished.
        assertFalse(shown(agenda, R.id.agendaNoData));
        loaded(agenda);
        assertEquals(3, titles(agenda).size());
        assertFalse(shown(agenda, R.id.agendaNoData));

        // With the server down, the next request fails. AppTest also fails the test if that error
        // goes unhandled.
        server.stop();
        agenda.findViewById(R.id.agendaFilterNext).performClick();
        // The label advances even though the load for that day fails.
        assertEquals("Day: 16-12-2026", label(agenda));
        loaded(agenda);
        assertTrue(shown(agenda, R.id.agendaNoData));
        assertEquals(0, titles(agenda).size());
    }
}
