/*
 * launch() advances a simulated clock in fifth-of-a-second ticks and does the system's part by
 * hand on each tick. It builds whatever activity the app last asked for, reports a newly shown
 * dialog, and runs every service start request queued so far. print() walks a window's view tree
 * depth first to show what each screen holds. The last activity built is the one drawn to the
 * file.
 */
package dyna.periscope;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (`mvn test -Dtest=Launch`): Robolectric is the device. It starts the application
 * and the manifest's launcher activity, then for -Dlaunch.seconds (default 12) of device time does
 * the device's part: it starts each activity and service that the app starts, prints each screen
 * it reaches with its views, and saves the last one as target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        Dialog shown = null;
        // With the default of 12 the loop runs ticks 0 to 60, 61 in all, so the last tick is
        // reported at 12.0 s.
        long seconds = Long.getLong("launch.seconds", 12);
        for (long t = 0; t <= seconds * 5; t++) {
            if (next != null) {
                // setup() takes the activity through create, start and resume and makes it
                // visible, so its views are laid out before print reads them; the previous screen
                // is not finished.
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("== screen " + screen.getClass().getSimpleName() + " at " + t / 5.0 + " s");
                print(screen.getWindow().getDecorView(), "  ");
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only the latest dialog is checked on each tick, and shown stops it printing twice,
            // so if two dialogs open within one tick only the later one appears.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                System.out.println("== dialog on " + screen.getClass().getSimpleName());
                print(dialog.getWindow().getDecorView(), "  ");
            }
            Intent service;
            // Drains the whole queue, so every service started in the same tick runs; each gets
            // one start command with start id 1.
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                System.out.println("== service " + service.getComponent().getShortClassName());
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(Service.class), service).create().startCommand(0, 1);
            }
            // The short real sleep gives background threads wall-clock time to post their results
            // before the main looper's clock moves 200 ms and its due tasks run.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Only one started activity is taken per tick; any others wait for later ticks.
            next = shadowOf(app).getNextStartedActivity();
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launch.png");
        // The target directory must already exist for the stream to open; try-with-resources
        // closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== last screen " + screen.getClass().getSimpleName() + " saved as " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids whose top byte is 0x7f are looked up by name; any other id prints
        // without one.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
