/*
 * Drives the profile screen after a real login through LoginActivity. logIn marks the device as
 * confirmed, submits the credentials and reports whether the dashboard followed. The tab test
 * checks which adapter each tab installs and what it lists. The picture test feeds gallery and
 * camera results back through Robolectric's result shadow, decoding picked files with
 * DecodingMediaStore. It then reopens the profile to see the uploaded picture load, and finally
 * removes the picture. The password test changes the password, checks that only the new one logs
 * in, and restores the old one in a finally block.
 */
package dyna.periscope.app;

import static dyna.periscope.app.Device.EMAIL;
import static dyna.periscope.app.Device.PASSWORD;
import static dyna.periscope.app.Device.assertEncrypted;
import static dyna.periscope.app.Device.await;
import static dyna.periscope.app.Device.leave;
import static dyna.periscope.app.Device.next;
import static dyna.periscope.app.Device.picture;
import static dyna.periscope.app.Device.recordRequests;
import static dyna.periscope.app.Device.runServices;
import static dyna.periscope.app.Device.rows;
import static dyna.periscope.app.Device.start;
import static dyna.periscope.app.Device.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import dyna.periscope.R;
import dyna.periscope.adapter.DataAdapter;
import dyna.periscope.adapter.HelpsAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10 and 11: the profile with its picture and tabs, and changing the password, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    private final ShareData sd = HandleCookie.get().getSharePref();

    /** Logs in through LoginActivity on a known device; true when it opens the dashboard. */
    private boolean logIn(String password) {
        // otpFlag "1" makes a successful login open ListViewData instead of Verify.
        sd.AddData("otpFlag", "1");
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etEmail)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        ShadowToast.reset();
        login.findViewById(R.id.btnSubmit).performClick();
        runServices();
        // Waits for either outcome: the activity finishing on success or a toast on failure. The
        // reset above keeps an old toast from ending the wait early.
        await(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        leave(login);
        // Success counts only when the login finished and a dashboard intent was started.
        return next(login.isFinishing() ? ListViewData.class : null) != null;
    }

    /** Shows the dialog the view opens, saves its picture when named, and clicks one of its views. */
    private static void choose(View opener, String pictureName, int option) {
        opener.performClick();
        // Idling lets the dialog show before it is fetched as the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (pictureName != null) {
            picture(dialog.getWindow().getDecorView(), pictureName);
        }
        dialog.findViewById(option).performClick();
    }

    /** The picture dialog's option, then the picker's or camera's answer as the device hands it back. */
    private static void answer(Profile profile, int option, int result, Intent data) {
        choose(profile.findViewById(R.id.imageView_round), null, option);
        ShadowToast.reset();
        // Resetting toasts and dialogs lets callers assert that the result alone caused any dialog
        // or toast that follows.
        ShadowDialog.reset();
        // The result is delivered for the very intent the activity started for result.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, result, data);
    }

    private static Bitmap filled(int colour) {
        // A 64 by 48 bitmap of one colour, used both as the gallery PNG and as the camera's data
        // extra.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /** The colour in the middle of the picture the view shows. */
    private static int shown(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // For the 64 by 48 test bitmap the centre pixel is (32, 24); the middle sample stays
        // inside the picture even if it is shown rounded.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Summed channel differences under 40 allow for scaling and compression; alpha is ignored.
     * Pure red against (230, 10, 10) sums to 25 + 10 + 10 = 45, which fails.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    /** Opens the profile anew and waits until Picasso shows the picture app_profile.php names. */
    private Profile reopen(Profile old, int colour, String pictureName) {
        leave(old);
        Profile profile = start(Profile.class);
        ImageView picture = (ImageView) profile.findViewById(R.id.imageView_round);
        // The wait ends once any bitmap is shown; the colour check after it confirms it is the
        // uploaded one.
        await(() -> picture.getDrawable() instanceof BitmapDrawable);
        assertTrue(near(colour, shown(picture)));
        // The main looper is advanced 300 ms more before the picture is saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        picture(profile.getWindow().getDecorView(), pictureName);
        return profile;
    }

    /** Taps a tab and checks that it alone is shown as chosen. */
    private static void tab(Profile profile, int tapped, int chosen) {
        profile.findViewById(tapped).performClick();
        for (int each : new int[] {R.id.mycars, R.id.mystaff, R.id.recent}) {
            int colour = ((ColorDrawable) profile.findViewById(each).getBackground()).getColor();
            // The chosen tab's background must be 0xffe0e0e0 and every other tab's 0xfff3f3f3.
            assertEquals(each == chosen ? 0xffe0e0e0 : 0xfff3f3f3, colour);
        }
    }

    @Test
    public void profileShowsTheMemberAndEachTabListsTheStandInsData() {
        assertTrue(logIn(PASSWORD));
        Profile profile = start(Profile.class);
        assertEquals("Asha Rao | member@example.com | 9876543210 | Change Password",
                texts((View) profile.findViewById(R.id.username).getParent()));
        RecyclerView list = (RecyclerView) profile.findViewById(R.id.rvItem1);
        RecyclerView recent = (RecyclerView) profile.findViewById(R.id.recentItem1);

        tab(profile, R.id.mycars, R.id.mycars);
        await(() -> list.getAdapter() instanceof DataAdapter);
        List<String> cars = rows(list);
        // At least four cars must be listed, including both registrations.
        assertTrue(cars.toString(), cars.size() >= 4 && cars.contains("MH12AB1234") && cars.contains("MH14CD5678"));

        tab(profile, R.id.mystaff, R.id.mystaff);
        await(() -> list.getAdapter() instanceof HelpsAdapter);
        List<String> helps = rows(list);
        assertTrue(helps.toString(), helps.contains("Ramesh | Driver") && helps.contains("Sunita | Maid"));

        tab(profile, R.id.btn_recent, R.id.recent);
        await(() -> recent.getAdapter() != null);
        List<String> events = rows(recent);
        assertEquals(10, events.size());
        // The first event has the form registration | In | yyyy-MM-dd | hh:mm with seconds fixed
        // at 00.
        assertTrue(events.get(0), events.get(0).matches("MH12AB1234 \\| In \\| \\d{4}-\\d\\d-\\d\\d \\| \\d\\d:\\d\\d:00"));
        shadowOf(Looper.getMainLooper()).idle();
        picture(profile.getWindow().getDecorView(), "profile");
    }

    /** The device's media store decodes the picked image (Robolectric's own gives a blank 100x100 bitmap for any URI). */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMediaStore {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    @Config(shadows = DecodingMediaStore.class)
    public void pictureFromGalleryOrCameraIsUploadedAndComesBackUntilRemoved() throws Exception {
        assertTrue(logIn(PASSWORD));
        List<String> sent = recordRequests();
        Profile profile = start(Profile.class);
        // The loading dialog must close first, so later null checks on the latest dialog are not
        // spoiled by it.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        ImageView picture = (ImageView) profile.findViewById(R.id.imageView_round);
        Drawable before = picture.getDrawable();

        // A picker or camera that gives nothing back changes nothing and uploads nothing.
        answer(profile, R.id.iv_gallery, Activity.RESULT_CANCELED, null);
        assertNull(ShadowDialog.getLatestDialog());
        answer(profile, R.id.iv_camera, Activity.RESULT_OK, new Intent());
        assertNull(ShadowDialog.getLatestDialog());
        // The very same drawable object must still be shown.
        assertSame(before, picture.getDrawable());

        // The red PNG is written to the app's cache directory and handed back as a file URI.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            filled(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        choose(picture, "profile_picture_dialog", R.id.iv_gallery);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ShadowToast.reset();
        // receiveResult runs the activity's result handling at once, so the new picture is already
        // shown before the upload's toast is awaited.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(near(Color.RED, shown(picture)));
        await(() -> "Profile picture updated".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening confirms the profile request now returns the red picture.
        profile = reopen(profile, Color.RED, "profile_gallery");

        answer(profile, R.id.iv_camera, Activity.RESULT_OK, new Intent().putExtra("data", filled(Color.BLUE)));
        assertTrue(near(Color.BLUE, shown((ImageView) profile.findViewById(R.id.imageView_round))));
        await(() -> "Profile picture updated".equals(ShadowToast.getTextOfLatestToast()));
        profile = reopen(profile, Color.BLUE, "profile_camera");

        choose(profile.findViewById(R.id.imageView_round), null, R.id.iv_remove_pic);
        assertNull(((ImageView) profile.findViewById(R.id.imageView_round)).getDrawable());
        await(() -> "Profile picture removed".equals(ShadowToast.getTextOfLatestToast()));
        leave(profile);
        // The reset makes the latest dialog below the reopened profile's wait dialog.
        ShadowDialog.reset();
        profile = start(Profile.class);
        Dialog wait = ShadowDialog.getLatestDialog();
        await(() -> !wait.isShowing());
        // The extra second gives any late image load time to appear before the drawable is checked
        // for null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(((ImageView) profile.findViewById(R.id.imageView_round)).getDrawable());
        picture(profile.getWindow().getDecorView(), "profile_removed");
        assertEncrypted(sent);
    }

    @Test
    public void changePasswordNeedsBothFieldsThenOnlyTheNewPasswordLogsIn() {
        String newPassword = "newpass456";
        assertTrue(logIn(PASSWORD));
        Profile profile = start(Profile.class);
        choose(profile.findViewById(R.id.change_pass), "profile_change_dialog", R.id.btnyes);
        Intent opened = next(ChangePass.class);
        leave(profile);
        ChangePass change = start(opened);
        picture(change.getWindow().getDecorView(), "change_password");
        EditText pass = (EditText) change.findViewById(R.id.etPass);
        EditText confirm = (EditText) change.findViewById(R.id.etConfirm);

        pass.setText(newPassword);
        // A confirmation of only spaces counts as empty, and the password field keeps its text.
        confirm.setText("  ");
        change.findViewById(R.id.btnChanSubmit).performClick();
        assertEquals("Please Fill All Details", ShadowToast.getTextOfLatestToast());
        assertEquals(newPassword, pass.getText().toString());

        confirm.setText(newPassword);
        change.findViewById(R.id.btnChanSubmit).performClick();
        try {
            await(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
            // Both fields are cleared on success.
            assertEquals("", pass.getText().toString() + confirm.getText());
            // After the change, the old password must be refused with the credentials message.
            assertTrue(!logIn(PASSWORD) && "Invalid email and password".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(logIn(newPassword));
        } finally {
            // Back to the seeded password, with the new one as the login left it in the preferences.
            sd.AddData("password", newPassword);
            ShadowToast.reset();
            pass.setText(PASSWORD);
            confirm.setText(PASSWORD);
            // Submitting the seeded password again returns the account to its starting state for
            // other tests.
            change.findViewById(R.id.btnChanSubmit).performClick();
            await(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
