/*
 * Checks the navigation drawer on each screen listed in SCREENS and the Logout entry of the
 * toolbar menu, using Device to start screens, read the next launched intent and close screens.
 * openDrawer taps the toolbar toggle and then calls frames so the sliding drawer settles before it
 * is asserted open. logout fires the menu action and returns the confirmation dialog, whose Yes
 * button leads to the Logout screen started from the captured intent. Each test stores a login
 * with loggedIn before starting any screen.
 */
package dyna.periscope.app;

import static dyna.periscope.app.Device.await;
import static dyna.periscope.app.Device.backendUnreachable;
import static dyna.periscope.app.Device.leave;
import static dyna.periscope.app.Device.loggedIn;
import static dyna.periscope.app.Device.next;
import static dyna.periscope.app.Device.picture;
import static dyna.periscope.app.Device.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import dyna.periscope.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 and 18: the drawer on every main screen, and the menu's Logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerTest {
    /** The drawer's entries in order, and the screens that have it. */
    private static final List<Class<? extends AppCompatActivity>> SCREENS = List.of(ListViewData.class, Profile.class,
            Add_Vehicle.class, Add_Employee.class, Setting_Activity.class, AboutUs.class, Faq.class, NotificationActivity.class);

    /** Lets half a second of frames pass; drawing them is what moves a sliding drawer. */
    private static void frames(AppCompatActivity screen) {
        // The canvas matches the window size, so each draw covers the whole decor; 30 steps of 16
        // ms give about 480 ms, each running queued main-looper work before drawing.
        View decor = screen.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** Taps the toolbar's toggle and returns the drawer's list once it is open. */
    private static ListView openDrawer(AppCompatActivity screen) {
        DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.drawer);
        ArrayList<View> toggle = new ArrayList<>();
        // The toggle is found by its "Open menu" content description inside the toolbar; get(0)
        // throws IndexOutOfBoundsException if no view carries it.
        screen.findViewById(R.id.toolbar).findViewsWithText(toggle, "Open menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        toggle.get(0).performClick();
        frames(screen);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The drawer's list is the root view of the fragment_navigation_drawer fragment; the cast
        // fails if that view is not a ListView.
        return (ListView) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer).getView();
    }

    @Test
    public void everyEntryOpensItsScreenFromEveryMainScreen() {
        loggedIn();
        for (Class<? extends AppCompatActivity> cls : SCREENS) {
            // One instance of each screen serves all eight clicks: after a click it is only
            // finishing, not destroyed, so its drawer can be opened again.
            AppCompatActivity screen = start(cls);
            for (int position = 0; position < SCREENS.size(); position++) {
                ListView entries = openDrawer(screen);
                // Only the first pass saves a picture, giving one drawer-<ScreenName>.png per
                // screen.
                if (position == 0) picture(screen.getWindow().getDecorView(), "drawer-" + cls.getSimpleName());
                // Eight matches the size of SCREENS, whose order is the order of the entries.
                assertEquals(8, entries.getCount());
                // getChildAt counts laid-out rows, so this relies on all eight rows being on
                // screen; the position doubles as the row id.
                entries.performItemClick(entries.getChildAt(position), position, position);
                // Even the entry for the current screen must start that screen again, for example
                // ListViewData from ListViewData at position 0.
                next(SCREENS.get(position));
                assertTrue(screen.isFinishing());
                frames(screen);
                assertFalse(((DrawerLayout) screen.findViewById(R.id.drawer)).isDrawerOpen(GravityCompat.START));
            }
            // Pauses, stops and destroys the screen and drops it from Device's map before the next
            // screen starts.
            leave(screen);
        }
    }

    /** Picks Logout in the screen's toolbar menu; returns the question asked. */
    private static Dialog logout(AppCompatActivity screen) {
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        // performIdentifierAction returns false when nothing handles the Logout item, which fails
        // the test here.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.Logout, 0));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("Are you sure you want to logout?", ((TextView) ask.findViewById(R.id.tv_log)).getText().toString());
        return ask;
    }

    @Test
    public void logoutAsksFirstThenPostsClearsTheLoginAndOpensLogin() {
        loggedIn();
        ShareData sd = HandleCookie.get().getSharePref();
        // Stored so the test can check that logging out removes it along with the login.
        sd.AddData("Installed", "Installed");
        Faq screen = start(Faq.class);
        Dialog ask = logout(screen);
        // Idling lets the dialog lay out before its window is drawn for the picture.
        shadowOf(Looper.getMainLooper()).idle();
        picture(ask.getWindow().getDecorView(), "logout");
        ask.findViewById(R.id.btnno).performClick();
        assertFalse(ask.isShowing());
        assertFalse(screen.isFinishing());
        // next(null) asserts that answering No started no screen at all.
        next(null);

        logout(screen).findViewById(R.id.btnyes).performClick();
        assertTrue(screen.isFinishing());
        Intent intent = next(Logout.class);
        leave(screen);
        // Device.start builds the activity named in the intent's component, so Logout gets the
        // exact intent the Yes button sent.
        Logout out = start(intent);
        next(LoginActivity.class);
        assertTrue(out.isFinishing());
        assertFalse(sd.checkData("email_id"));
        assertFalse(sd.checkData("Installed"));
        // The wait dialog can still be showing while its request runs; await keeps running the
        // main looper for up to 15 s until it closes.
        await(() -> !out.pleaseWaitDialog.isShowing());
    }

    @Test
    public void aLogoutThatCantReachTheBackendSaysSoAndClosesTheWait() {
        loggedIn();
        backendUnreachable();
        Logout out = start(Logout.class);
        next(LoginActivity.class);
        await(() -> "No Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(out.pleaseWaitDialog.isShowing());
    }
}
