/*
 * Each test logs in, starts the about screen and drives it through clicks. rate() opens the rating
 * dialog, fills it, submits it and blocks until the expected toast appears, so every check after
 * it sees the answer to that submit. opens() checks the view intent that a link row started.
 */
package dyna.periscope.app;

import static dyna.periscope.app.Device.await;
import static dyna.periscope.app.Device.loggedIn;
import static dyna.periscope.app.Device.picture;
import static dyna.periscope.app.Device.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;

import dyna.periscope.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 15: About us opens its pages and sends the member's rating to the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutUsTest {

    private static void opens(String url) {
        // Takes the next started activity from the application's queue, so each click must be
        // followed by exactly one opens() call, in click order.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    /** Opens the rate-us dialog, fills it and submits; waits for the toast and returns the dialog. */
    private static Dialog rate(AboutUs about, float stars, String feedback, String toast, String picture) {
        about.findViewById(R.id.linear_rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        ((EditText) dialog.findViewById(R.id.et_rate)).setText(feedback);
        if (picture != null) {
            // Running queued main-thread work first lets the new dialog lay out before its picture
            // is taken.
            shadowOf(Looper.getMainLooper()).idle();
            picture(dialog.getWindow().getDecorView(), picture);
        }
        // Clearing old toasts means the wait below matches only the toast this submit produces.
        ShadowToast.reset();
        dialog.findViewById(R.id.submit).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        return dialog;
    }

    @Test
    public void linksOpenTheirPagesAndRatingsReachTheStandIn() {
        loggedIn();
        AboutUs about = start(AboutUs.class);
        picture(about.getWindow().getDecorView(), "about-us");
        about.findViewById(R.id.linear_fb).performClick();
        opens("https://www.facebook.com/example-page");
        about.findViewById(R.id.linear_google).performClick();
        opens("https://plus.google.com/100000000000000000000?hl=en");

        // Each rate() call taps the rate row again and gets a fresh dialog; a closed dialog means
        // the submit was accepted.
        assertFalse(rate(about, 4, "Clear and quick", "Thank you for your feedback", "rate-us").isShowing());
        assertFalse(rate(about, 2, "The gate log comes late", "Thank you for your feedback", null).isShowing());
    }

    @Test
    public void emptyFeedbackIsStoppedOnTheDeviceAndNoStarsByTheStandIn() {
        loggedIn();
        AboutUs about = start(AboutUs.class);
        // Three stars with empty feedback is refused before any request and leaves the dialog
        // open. Zero stars with text is refused by the backend's answer, which closes the dialog.
        assertTrue(rate(about, 3, "", "Please Provide Rating and Feedback", null).isShowing());
        assertFalse(rate(about, 0, "No stars", "Please give a rating from 1 to 5 stars", null).isShowing());
    }
}
