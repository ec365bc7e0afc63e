package dyna.periscope.app;

import static dyna.periscope.app.Device.next;
import static dyna.periscope.app.Device.picture;
import static dyna.periscope.app.Device.start;
import static dyna.periscope.app.Device.swipe;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import dyna.periscope.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 and 2: the splash and the intro tour, by tap, skip and swipe. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TourTest {

    @Test
    public void splashStoresScreenSizeThenOpensTourOrDashboardAfterSixSeconds() {
        Splash splash = start(Splash.class);
        picture(splash.getWindow().getDecorView(), "splash");
        assertTrue(HandleCookie.get().getSharePref().getValue("commonWidth").matches("\\d+~\\d+"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        next(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        next(TourSplash.class);

        HandleCookie.get().getSharePref().AddData("Installed", "Installed");
        start(Splash.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        next(ListViewData.class);
    }

    @Test
    public void termsShowOnceUntilAgreed() {
        TourSplash tour = start(TourSplash.class);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms instanceof TermsandConditions && terms.isShowing());
        picture(terms.getWindow().getDecorView(), "terms");
        terms.findViewById(R.id.btn_agree).performClick();
        assertFalse(terms.isShowing());
        assertTrue(HandleCookie.get().getSharePref().checkData("agree condition"));

        ShadowDialog.reset();
        start(TourSplash.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tourMovesByTapSwipeAndSkip() {
        HandleCookie.get().getSharePref().AddData("agree condition", "agree");
        // screen, its picture, its skip text, its swipe area, the screen before it, the screen after it
        Object[][] tour = {
                {TourSplash.class, R.id.iv_splash, R.id.tv_skip_splash, R.id.activity_tour_splash, TourSplash.class, LoginTour.class},
                {LoginTour.class, R.id.iv_login_tour, R.id.tv_skip_login, R.id.activity_tour_login, TourSplash.class, DashBoardTour.class},
                {DashBoardTour.class, R.id.iv_dash, R.id.tv_skip_dash, R.id.activity_tour_dash, LoginTour.class, ProfileTour.class},
                {ProfileTour.class, R.id.iv_profile, R.id.tv_skip_profile, R.id.activity_tour_profile, DashBoardTour.class, AddStaffTour.class},
                {AddStaffTour.class, R.id.iv_staff, R.id.tv_skip_staff, R.id.activity_tour_staff, ProfileTour.class, SettingTour.class},
                {SettingTour.class, R.id.iv_sett, R.id.tv_skip_sett, R.id.activity_tour_setting, AddStaffTour.class, LoginActivity.class},
        };
        for (Object[] step : tour) {
            @SuppressWarnings("unchecked")
            Activity screen = start((Class<? extends Activity>) step[0]);
            picture(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
            screen.findViewById((Integer) step[1]).performClick();
            next((Class<?>) step[5]);
            screen = start((Class<? extends Activity>) step[0]);
            swipe(screen.findViewById((Integer) step[3]), -300);
            next((Class<?>) step[5]);
            screen = start((Class<? extends Activity>) step[0]);
            swipe(screen.findViewById((Integer) step[3]), 300);
            next((Class<?>) step[4]);
            screen = start((Class<? extends Activity>) step[0]);
            screen.findViewById((Integer) step[2]).performClick();
            next(LoginActivity.class);
            assertTrue(screen.isFinishing());
        }
    }
}
