/*
 * Drives the dashboard's vehicle and staff history screens under Robolectric. showMore finds a
 * dashboard row by its heading and returns the intent its Show More button starts, which each test
 * then starts itself. load wraps an action, which is nothing, a spinner pick or a custom date
 * range, and returns the rows shown for the resulting period. load waits until the list's adapter
 * has been replaced and no dialog is showing, so every period must install a new adapter before
 * rows are read. The real-spinner-selection property is set before each test and cleared after it.
 */
package dyna.periscope.app;

import static dyna.periscope.app.Device.assertEncrypted;
import static dyna.periscope.app.Device.await;
import static dyna.periscope.app.Device.loggedIn;
import static dyna.periscope.app.Device.next;
import static dyna.periscope.app.Device.picture;
import static dyna.periscope.app.Device.recordRequests;
import static dyna.periscope.app.Device.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import dyna.periscope.R;
import dyna.periscope.adapter.ItemAdapter.ItemViewHolder;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: a vehicle's and a staff member's in/out log history by period, opened from the dashboard. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogHistoryTest {
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * Expected dates all derive from these. MONDAY is the Monday of the current ISO week, so on a
     * Sunday it is six days back. FIRST is the first day of the current month.
     */
    private static final LocalDate MONDAY = TODAY.with(DayOfWeek.MONDAY), FIRST = TODAY.withDayOfMonth(1);

    @Before
    public void setUp() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // a pick reports its selection once, as on a device
        loggedIn();
    }

    @After
    public void tearDown() {
        // Clearing the property keeps it from carrying into other test classes that run in the
        // same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static void idle() {
        // Runs every task queued on the main looper, so clicks, scrolls and bindings have taken
        // effect before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the dashboard, expands the row with that heading and taps its Show More. */
    private static Intent showMore(String heading) {
        ListViewData dashboard = start(ListViewData.class);
        await(() -> dashboard.adapter != null);
        RecyclerView list = (RecyclerView) dashboard.findViewById(R.id.rvItem);
        // Each position is scrolled into view before its holder is requested, because a
        // RecyclerView only has holders for laid-out rows and returns null for the rest.
        for (int i = 0; i < dashboard.adapter.getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            ItemViewHolder row = (ItemViewHolder) list.findViewHolderForAdapterPosition(i);
            if (row.heading.getText().toString().equals(heading)) {
                // Clicking the card expands the row, which brings up its Show More button.
                // Headings starting with MH are vehicle rows using btn_show_more and lead to
                // ShowMoreActivity. Other rows use btn_show_more1 and lead to
                // ShowMoreStaffActivity.
                row.cvItem.performClick();
                (heading.startsWith("MH") ? row.btn_show_more : row.btn_show_more1).performClick();
                return next(heading.startsWith("MH") ? ShowMoreActivity.class : ShowMoreStaffActivity.class);
            }
        }
        // Reached only when no row on the dashboard carries that heading.
        throw new AssertionError("no row " + heading);
    }

    /** Does what loads a period and waits for the list that answers it; returns its rows as "date status time". */
    private static List<String> load(Activity screen, Runnable action) {
        RecyclerView logs = (RecyclerView) screen.findViewById(R.id.rvItemLogs);
        // The current adapter is remembered so the wait can tell a fresh load from the previous
        // one. Even an empty period must set a new adapter.
        Object before = logs.getAdapter();
        action.run();
        // The wait also needs every shown dialog to be closed, so a progress or range dialog is
        // gone before rows are read.
        await(() -> logs.getAdapter() != before && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < logs.getAdapter().getItemCount(); i++) {
            logs.scrollToPosition(i);
            idle();
            View row = logs.findViewHolderForAdapterPosition(i).itemView;
            // Joins date, status and time into one string, for example TODAY + " Out 00:00:00".
            rows.add(text(row, R.id.shw_status_date) + " " + text(row, R.id.shw_timing) + " " + text(row, R.id.shw_status_timing));
        }
        // Scrolling back to the top makes a picture taken afterwards show the first rows.
        logs.scrollToPosition(0);
        idle();
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the period spinner and taps an entry. */
    private static void pick(Activity screen, int position, String picture) {
        Spinner spinner = (Spinner) screen.findViewById(R.id.spinnerCustom);
        spinner.performClick();
        idle();
        try {
            // The dropdown's ListView is reached through Spinner's private mPopup field. The cast
            // to ListPopupWindow assumes the spinner is in dropdown mode.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListView items = ((ListPopupWindow) popup.get(spinner)).getListView();
            // The picture is taken from the popup list's own root view while the list is still
            // open.
            if (picture != null) picture(items.getRootView(), picture);
            items.performItemClick(items.getChildAt(position), position, position);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field becomes a test failure instead of a checked
            // exception.
            throw new AssertionError(e);
        }
        idle();
    }

    /** Picks the custom range in the date dialog, as the member does with its two date pickers. */
    private static Dialog range(Activity screen, LocalDate from, LocalDate to, String picture) {
        // Spinner position 3 is the custom entry, and picking it opens the range dialog.
        pick(screen, 3, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        LocalDate[] days = {from, to};
        int[] fields = {R.id.etfrmdt, R.id.ettodt};
        for (int i = 0; i < 2; i++) {
            // Tapping each date field opens its own DatePickerDialog, which is then fetched as the
            // latest dialog.
            dialog.findViewById(fields[i]).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months are zero-based, so March, with month value 3, is passed as 2.
            picker.updateDate(days[i].getYear(), days[i].getMonthValue() - 1, days[i].getDayOfMonth());
            idle();
            if (picture != null && i == 0) picture(picker.getWindow().getDecorView(), picture + "-picker");
            // Confirming fills the field only. The caller must still press the dialog's sub_date
            // button, and that press is what triggers the load.
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
        if (picture != null) picture(dialog.getWindow().getDecorView(), picture);
        return dialog;
    }

    /**
     * from is inclusive and until is exclusive. Each row must begin with a yyyy-MM-dd date; for a
     * week, MONDAY up to MONDAY plus one week admits Monday through Sunday.
     */
    private static void assertWithin(List<String> rows, LocalDate from, LocalDate until) {
        for (String row : rows) {
            LocalDate day = LocalDate.parse(row.substring(0, 10));
            assertTrue(row + " not in " + from + ".." + until, !day.isBefore(from) && day.isBefore(until));
        }
    }

    private static String label(Activity screen) {
        return text(screen.getWindow().getDecorView(), R.id.month);
    }

    /**
     * Clicks every ImageButton child of the toolbar, which includes its navigation button, and
     * then expects the screen to be finishing.
     */
    private static void home(Activity screen) {
        Toolbar bar = (Toolbar) screen.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void vehicleHistoryLoadsWeekMonthPreviousMonthAndCustomRange() {
        Intent open = showMore("MH12AB1234");
        assertEquals("MH12AB1234", open.getStringExtra("vehicle_name"));
        List<String> sent = recordRequests();
        // Recording starts before the screen is started, so the requests it sends on creation are
        // captured.
        ShowMoreActivity screen = start(open);
        // The screen loads the current week by itself, so the action is empty.
        List<String> week = load(screen, () -> { });
        assertEquals("Current Week", label(screen));
        assertTrue(week.contains(TODAY + " Out 00:00:00"));
        assertWithin(week, MONDAY, MONDAY.plusWeeks(1));
        picture(screen.getWindow().getDecorView(), "history-vehicle-week");
        Spinner spinner = (Spinner) screen.findViewById(R.id.spinnerCustom);
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        assertNotNull(((TextView) spinner.getSelectedView()).getCompoundDrawables()[2]); // the drop arrow

        // Spinner position 1 is the current month, and position 2 further down is the previous
        // month.
        List<String> month = load(screen, () -> pick(screen, 1, "history-vehicle-periods"));
        assertEquals("CURRENT MONTH", label(screen));
        assertTrue(month.contains(TODAY + " Out 00:00:00"));
        assertWithin(month, FIRST, FIRST.plusMonths(1));

        List<String> previous = load(screen, () -> pick(screen, 2, null));
        assertEquals("PREVIOUS MONTH", label(screen));
        LocalDate before = FIRST.minusMonths(1);
        assertTrue(previous.containsAll(List.of(before.withDayOfMonth(5) + " Out 08:15:00", before.withDayOfMonth(20) + " In 20:10:00")));
        assertWithin(previous, before, FIRST);
        picture(screen.getWindow().getDecorView(), "history-vehicle-previous");

        // The range runs from the first to the last day of the month three months back. For
        // example, the first of March gives plusMonths(1).minusDays(1) as the 31st of March.
        LocalDate third = FIRST.minusMonths(3);
        List<String> custom = load(screen, () -> range(screen, third, third.plusMonths(1).minusDays(1), "history-vehicle-range")
                .findViewById(R.id.sub_date).performClick());
        assertEquals("CUSTOM MONTH", label(screen));
        // The comparison is exact, including order: the 19:40 In entry comes before the 08:10 Out
        // entry on the same day.
        assertEquals(List.of(third.withDayOfMonth(12) + " In 19:40:00", third.withDayOfMonth(12) + " Out 08:10:00"), custom);
        picture(screen.getWindow().getDecorView(), "history-vehicle-custom");

        // Clicking switch3 must cause another load whose rows equal the custom range's rows.
        assertEquals(custom, load(screen, () -> screen.findViewById(R.id.switch3).performClick()));
        home(screen);
        assertEncrypted(sent);
    }

    @Test
    public void staffHistoryLoadsByUniqueNumber() {
        Intent open = showMore("Ramesh");
        // staff_name carries the staff number, while emp_name carries the name shown as the
        // toolbar title.
        assertEquals("E501", open.getStringExtra("staff_name"));
        assertEquals("Ramesh", open.getStringExtra("emp_name"));
        List<String> sent = recordRequests();
        ShowMoreStaffActivity screen = start(open);
        List<String> week = load(screen, () -> { });
        assertTrue(week.contains(TODAY + " In 00:00:00"));
        assertWithin(week, MONDAY, MONDAY.plusWeeks(1));
        assertEquals("Ramesh", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        picture(screen.getWindow().getDecorView(), "history-staff-week");

        LocalDate before = FIRST.minusMonths(1);
        List<String> previous = load(screen, () -> pick(screen, 2, "history-staff-periods"));
        assertEquals("PREVIOUS MONTH", label(screen));
        assertTrue(previous.containsAll(List.of(before.withDayOfMonth(10) + " In 08:00:00", before.withDayOfMonth(10) + " Out 17:00:00")));
        assertWithin(previous, before, FIRST);

        List<String> custom = load(screen, () -> range(screen, TODAY.minusDays(6), TODAY, "history-staff-range")
                .findViewById(R.id.sub_date).performClick());
        assertTrue(custom.containsAll(List.of(TODAY.minusDays(6) + " In 08:05:00", TODAY.minusDays(6) + " Out 17:10:00")));
        // TODAY.plusDays(1) is the exclusive end, so entries dated today pass.
        assertWithin(custom, TODAY.minusDays(6), TODAY.plusDays(1));
        picture(screen.getWindow().getDecorView(), "history-staff-custom");
        home(screen);
        assertEncrypted(sent);
    }

    @Test
    public void emptyPeriodAndSwappedDatesShowTheStandInsError() {
        // This screen is started straight from an intent, bypassing the dashboard.
        ShowMoreActivity car = start(new Intent(RuntimeEnvironment.getApplication(), ShowMoreActivity.class)
                .putExtra("vehicle_name", "MH14CD5678"));
        // An empty period still installs an adapter, with zero rows, and shows a toast.
        assertEquals(List.of(), load(car, () -> { }));
        assertEquals("No logs found for this period", ShadowToast.getTextOfLatestToast());
        picture(car.getWindow().getDecorView(), "history-vehicle-empty");

        ShowMoreStaffActivity staff = start(new Intent(RuntimeEnvironment.getApplication(), ShowMoreStaffActivity.class)
                .putExtra("staff_name", "E502").putExtra("emp_name", "Sunita"));
        // This first load absorbs the screen's own week load, so the next load waits for the
        // range's adapter and not the initial one.
        load(staff, () -> { });
        // A to-date three days before the from-date is refused with a toast and still leaves an
        // empty list.
        assertEquals(List.of(), load(staff, () -> range(staff, TODAY, TODAY.minusDays(3), null).findViewById(R.id.sub_date).performClick()));
        assertEquals("Please choose a valid date range", ShadowToast.getTextOfLatestToast());
    }
}
