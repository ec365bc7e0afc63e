/*
 * Each test logs in with real view drawing turned on and works on the dashboard screen through
 * helpers. dashboard() starts the screen and waits for its adapter, and row() scrolls the list
 * until a bound row matches. icons() and shown() read a row's visible parts, while tap() and
 * shoot() drive touches and capture dialogs. The polling tests build DataService by hand from the
 * intent the dashboard queued, count its broadcasts with polls(), and stop its thread in finally.
 */
package dyna.periscope.app;

import static dyna.periscope.app.Device.await;
import static dyna.periscope.app.Device.leave;
import static dyna.periscope.app.Device.loggedIn;
import static dyna.periscope.app.Device.picture;
import static dyna.periscope.app.Device.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dyna.periscope.R;
import dyna.periscope.adapter.ItemAdapter.ItemViewHolder;
import dyna.periscope.adapter.ItemAdapterLogs;
import dyna.periscope.classes.Detail;
import dyna.periscope.classes.HeaderInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/** Jobs 5, 6 and 8: the dashboard and its background refresh, vehicle edits from it, and calling staff. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardTest {
    /**
     * Kept so that polls() and the started-service checks read the same application's records.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowView.setUseRealDrawTraversals(true); // the device draws frames, so the pull-to-refresh animation ends
        loggedIn();
    }

    @After
    public void tearDown() {
        // The setting is static, so it is switched back off for tests that run after this class.
        ShadowView.setUseRealDrawTraversals(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListViewData dashboard() {
        ListViewData screen = start(ListViewData.class);
        // The adapter field stays null until the first list answer arrives, as
        // aPolledListBeforeTheFirstAnswerWaitsForThatAnswer shows, so waiting on it means rows
        // exist.
        await(() -> screen.adapter != null);
        return screen;
    }

    /** Scrolls the list until a row matches and returns it on screen, or null. */
    private static ItemViewHolder row(ListViewData screen, Predicate<ItemViewHolder> wanted) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rvItem);
        for (int i = 0; i < screen.adapter.getItemCount(); i++) {
            // A RecyclerView binds only the rows near its visible part, so each position is
            // scrolled into view and laid out before its holder is read. The holder returned is
            // live and may be rebound after later scrolling, which is why tests look a row up
            // again before reusing it.
            list.scrollToPosition(i);
            idle();
            ItemViewHolder row = (ItemViewHolder) list.findViewHolderForAdapterPosition(i);
            if (wanted.test(row)) return row;
        }
        return null;
    }

    private static ItemViewHolder row(ListViewData screen, String heading) {
        // Matches only rows that show linear6 and whose heading text is exactly equal; a row
        // without linear6 is never returned here.
        return row(screen, r -> shown(r, R.id.linear6) && r.heading.getText().toString().equals(heading));
    }

    private static boolean shown(ItemViewHolder row, int id) {
        return row.itemView.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The status icons a row shows: In, Out, inactive, none. */
    private static String icons(ItemViewHolder row) {
        StringBuilder shown = new StringBuilder();
        View[] icons = {row.tv_act_dec, row.tv_act_dec1, row.tv_act_dec2, row.tv_act_dec3};
        // One character per visible icon, in array order: only tv_act_dec1 visible gives "O", and
        // none visible gives "".
        for (int i = 0; i < icons.length; i++) if (icons[i].getVisibility() == View.VISIBLE) shown.append("IO-_".charAt(i));
        return shown.toString();
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Real down and up events go through dispatchTouchEvent, so a touch listener on the view
        // sees them; performClick would bypass that listener.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    private static Dialog shoot(String name) {
        // Pending work runs first so the dialog is laid out before its picture is taken; a dialog
        // must already have been opened.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        picture(dialog.getWindow().getDecorView(), name);
        return dialog;
    }

    /** The gate's office switches Sunita (staff 502, "Not Available", seeded off) on or off at the backend. */
    private static void sunita(boolean on) throws Exception {
        HttpURLConnection call = (HttpURLConnection) new URL("http://backend.example/user_deactivate_employee.php").openConnection();
        call.setDoOutput(true);
        // This changes real backend data, so each test that switches the staff member on switches
        // it off again in a finally block.
        call.getOutputStream().write(("email=member%40example.com&password=secret123&empid=502&isstatus=" + (on ? 1 : 0)).getBytes(StandardCharsets.UTF_8));
        // An empty error field in the answer counts as success.
        assertTrue(new String(call.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"error\":\"\""));
    }

    private long polls() {
        // Counts each "DataFetchedSuccess" broadcast the application has sent during this test;
        // each one recorded counts as one poll.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> "DataFetchedSuccess".equals(i.getAction())).count();
    }

    @Test
    public void dashboardListsVehiclesHelpsAndStaffExpandsTodaysLogsAndReloadsOnPull() {
        ListViewData screen = dashboard();
        // Opening the dashboard must leave the "Installed" key stored.
        assertTrue(HandleCookie.get().getSharePref().checkData("Installed"));
        picture(screen.getWindow().getDecorView(), "dashboard");

        ItemViewHolder car = row(screen, "MH12AB1234");
        assertEquals("U2001", car.rfid_no.getText().toString());
        // Relative age text such as "5 min ago", "1 hour ago" or "3 hours ago" passes.
        assertTrue(car.dt.getText().toString().matches("\\d+ (min|hours?) ago"));
        assertEquals("I", icons(car));
        assertEquals("_", icons(row(screen, "MH04JK7890")));
        assertEquals("Not found", row(screen, "MH04JK7890").dt.getText().toString());
        assertEquals("-", icons(row(screen, "MH14CD5678")));
        // row() checks every position, so null proves the vehicle is missing from the whole list.
        assertNull(row(screen, "MH01EF9012"));

        // Looked up again because the holder read earlier may have been rebound while row()
        // scrolled through the list.
        car = row(screen, "MH12AB1234");
        car.cvItem.performClick();
        idle();
        assertEquals(View.VISIBLE, car.iv_minus.getVisibility());
        RecyclerView.ViewHolder log = car.logView.findViewHolderForAdapterPosition(0);
        assertEquals("In", ((TextView) log.itemView.findViewById(R.id.timing)).getText().toString());
        picture(screen.getWindow().getDecorView(), "dashboard-vehicle-logs");
        car.cvItem.performClick();
        assertFalse(shown(car, R.id.layout_show_logs));
        assertEquals(View.VISIBLE, car.iv_plus.getVisibility());

        // Some row must show linear4 without linear6, a row the heading lookup can never return.
        assertNotNull(row(screen, r -> shown(r, R.id.linear4) && !shown(r, R.id.linear6)));
        ItemViewHolder ramesh = row(screen, "Ramesh");
        assertEquals("Driver", ramesh.rfid_no.getText().toString());
        assertEquals("9800000001", ramesh.emp_contact.getText().toString());
        assertEquals("O", icons(ramesh));
        ramesh.cvItem.performClick();
        idle();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rvItem);
        // Scrolling to the end lays out the expanded log list under the staff row before its first
        // holder is read.
        list.scrollToPosition(screen.adapter.getItemCount() - 1);
        idle();
        log = ramesh.logView.findViewHolderForAdapterPosition(0);
        assertEquals("Out", ((TextView) log.itemView.findViewById(R.id.timing)).getText().toString());
        picture(screen.getWindow().getDecorView(), "dashboard-staff-logs");

        list.scrollToPosition(0);
        idle();
        // The current adapter is kept so the wait below can tell when a reload has replaced it.
        Object before = screen.adapter;
        long t = SystemClock.uptimeMillis();
        SwipeRefreshLayout pull = (SwipeRefreshLayout) screen.findViewById(R.id.swipe_refresh_layout);
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Ten moves of 60 pixels drag the touch from y 50 to y 650 before it is released.
        for (int i = 1; i <= 10; i++) pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 50 + i * 60, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 650, 0));
        // One second of main-thread time lets the release animation and the refresh request run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> screen.adapter != before && !pull.isRefreshing());
        assertEquals("U2001", row(screen, "MH12AB1234").rfid_no.getText().toString());
    }

    @Test
    public void dataServicePollsTheScreenFollowsAndPauseEndsTheLoop() throws Exception {
        ListViewData screen = dashboard();
        // Robolectric only records the start request, so the service is built and started by hand
        // from that intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DataService.class.getName(), started.getComponent().getClassName());
        DataService service = Robolectric.buildService(DataService.class, started).create().startCommand(0, 1).get();
        try {
            await(() -> polls() == 1);
            // The switched-off staff member is not listed after the first poll.
            assertNull(row(screen, "Sunita"));
            // TIMED_WAITING means the thread is sleeping between polls; the real second that
            // follows, with the count still at one, shows it does not poll again at once.
            await(() -> service.thread.getState() == Thread.State.TIMED_WAITING);
            SystemClock.sleep(1000);
            assertEquals(1, polls());

            sunita(true);
            service.thread.interrupt(); // the rest of the 20 s pass
            await(() -> polls() == 2);
            ItemViewHolder sunita = row(screen, "Sunita");
            assertEquals("Maid", sunita.rfid_no.getText().toString());
            picture(screen.getWindow().getDecorView(), "dashboard-after-poll");

            // Once the screen is gone, the woken thread must end without another broadcast, so the
            // count stays at two.
            leave(screen);
            await(() -> service.thread.getState() == Thread.State.TIMED_WAITING);
            service.thread.interrupt();
            service.thread.join(5000);
            assertFalse(service.thread.isAlive());
            SystemClock.sleep(500);
            idle();
            assertEquals(2, polls());
        } finally {
            // Stopping and joining the thread and restoring the staff member happen even when an
            // assertion fails, so later tests see the seeded state.
            DataService.loopFlag = false;
            if (service.thread != null) service.thread.interrupt();
            if (service.thread != null) service.thread.join(5000);
            sunita(false);
        }
    }

    @Test
    public void dataServiceStartedAgainKeepsOnePollingThread() throws Exception {
        dashboard();
        Intent started = shadowOf(app).getNextStartedService();
        // A phone keeps one instance of a started service and hands it each intent in turn.
        ServiceController<DataService> service = Robolectric.buildService(DataService.class, started).create();
        try {
            // Two start commands on one instance must still give a single poll within a second, so
            // the second start does not add another thread.
            service.startCommand(0, 1).startCommand(0, 2);
            await(() -> polls() >= 1);
            SystemClock.sleep(1000);
            idle();
            assertEquals(1, polls());
        } finally {
            DataService.loopFlag = false;
            if (DataService.thread != null) DataService.thread.interrupt();
            if (DataService.thread != null) DataService.thread.join(5000);
        }
    }

    @Test
    public void aPolledListBeforeTheFirstAnswerWaitsForThatAnswer() {
        // With the backend cut off, the first answer never comes, so the broadcast list below
        // arrives first and must be ignored, leaving the adapter unset.
        Device.backendUnreachable();
        ListViewData screen = start(ListViewData.class);
        app.sendBroadcast(new Intent("DataFetchedSuccess").putExtra("list", new ArrayList<HeaderInfo>()));
        idle();
        assertNull(screen.adapter);
    }

    @Test
    public void aLogRowHiddenForAnotherStatusShowsAgainWhenItsHolderIsReused() {
        ArrayList<Detail> logs = new ArrayList<>();
        for (String status : new String[] {"Parked", "In"}) {
            Detail log = new Detail();
            log.setType("vehicle");
            log.setStatus(status);
            log.setDate("01 Jan");
            log.setTime("10:00");
            log.setEmp_status("");
            logs.add(log);
        }
        ItemAdapterLogs adapter = new ItemAdapterLogs(app, logs);
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // One holder is bound to two positions in turn, as the list does when it reuses a holder.
        ItemAdapterLogs.ItemViewHolder1 holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        // "Parked" hides layout_linear, and binding "In" next must show it again, so binding has
        // to set the visibility both ways.
        assertEquals(View.GONE, holder.layout_linear.getVisibility());
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.layout_linear.getVisibility());
    }

    @Test
    public void editHeadingPostsTheRcNumberAndTheStandInKeepsIt() {
        ListViewData screen = dashboard();
        ItemViewHolder car = row(screen, "EDIT");
        assertEquals("U2002", car.rfid_no.getText().toString());
        // Tapping the heading opens the number dialog, where an empty submit is refused with a
        // toast.
        car.heading.performClick();
        Dialog dialog = shoot("dashboard-rc-dialog");
        EditText number = (EditText) dialog.findViewById(R.id.et_rc);
        dialog.findViewById(R.id.btn_rc_submit).performClick();
        assertEquals("Please Fill RC Number", ShadowToast.getTextOfLatestToast());

        // A number already held by another vehicle is refused: the heading keeps its text and the
        // dialog closes.
        number.setText("MH12AB1234");
        dialog.findViewById(R.id.btn_rc_submit).performClick();
        await(() -> "RC number already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("EDIT", car.heading.getText().toString());
        assertFalse(dialog.isShowing());

        car.heading.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_rc)).setText("MH20ZZ0002");
        again.findViewById(R.id.btn_rc_submit).performClick();
        await(() -> "RC number updated".equals(ShadowToast.getTextOfLatestToast()));
        // An accepted number changes the heading in place, without a reload.
        assertEquals("MH20ZZ0002", car.heading.getText().toString());

        leave(screen);
        // A fresh screen shows the new number with the same card, proving the backend stored it.
        ListViewData reloaded = dashboard();
        assertEquals("U2002", row(reloaded, "MH20ZZ0002").rfid_no.getText().toString());
        assertNull(row(reloaded, "EDIT"));
    }

    @Test
    public void nullCardTakesACardNumberAndTheStandInKeepsIt() {
        ListViewData screen = dashboard();
        ItemViewHolder car = row(screen, "MH14CD5678");
        // Tapping this row's card text opens the card dialog.
        car.rfid_no.performClick();
        Dialog dialog = shoot("dashboard-card-dialog");
        EditText card = (EditText) dialog.findViewById(R.id.et_rc1);
        dialog.findViewById(R.id.btn_rc).performClick();
        assertEquals("Please Fill RC Number", ShadowToast.getTextOfLatestToast());

        // A card number already in use is refused, and the row keeps its card text.
        card.setText("RF2001");
        dialog.findViewById(R.id.btn_rc).performClick();
        await(() -> "Card already in use".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("U2003", car.rfid_no.getText().toString());

        car.rfid_no.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_rc1)).setText("RF2903");
        again.findViewById(R.id.btn_rc).performClick();
        await(() -> "Card number updated".equals(ShadowToast.getTextOfLatestToast()));
        // An accepted number shows in the row at once.
        assertEquals("RF2903", car.rfid_no.getText().toString());
        picture(screen.getWindow().getDecorView(), "dashboard-card-set");

        leave(screen);
        ListViewData reloaded = dashboard();
        ShadowDialog.reset();
        row(reloaded, "MH14CD5678").rfid_no.performClick();
        assertNull(ShadowDialog.getLatestDialog()); // the card is no longer "null"
    }

    @Test
    public void staffContactAsksThenDialsAndNotAvailableCannotBeTapped() throws Exception {
        sunita(true);
        try {
            ListViewData screen = dashboard();
            ItemViewHolder ramesh = row(screen, "Ramesh");
            // Tapping the contact asks before dialling; declining starts no activity.
            tap(ramesh.emp_contact);
            Dialog ask = shoot("dashboard-call-dialog");
            assertEquals("Do you want to call Ramesh?", ((TextView) ask.findViewById(R.id.txt_dia)).getText().toString());
            ask.findViewById(R.id.btn_no).performClick();
            assertFalse(ask.isShowing());
            assertNull(shadowOf(app).getNextStartedActivity());

            tap(ramesh.emp_contact);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            // Accepting starts a dial intent for the row's number, which opens the dialler without
            // placing the call.
            Intent dial = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:9800000001", dial.getDataString());

            ItemViewHolder sunita = row(screen, "Sunita");
            assertEquals("Not Available", sunita.emp_contact.getText().toString());
            picture(screen.getWindow().getDecorView(), "dashboard-not-available");
            ShadowDialog.reset();
            // A contact shown as "Not Available" opens no dialog when tapped.
            tap(sunita.emp_contact);
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            sunita(false);
        }
    }
}
