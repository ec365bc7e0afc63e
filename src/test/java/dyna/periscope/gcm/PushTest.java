package dyna.periscope.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import dyna.periscope.app.HandleCookie;
import dyna.periscope.app.ListViewData;
import dyna.periscope.app.LoginActivity;
import dyna.periscope.app.Verify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 19: a push, delivered through the push stand-in, becomes a notification that opens the right screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private Notification push(Class<? extends Service> receiver, String textKey, String text) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(app, receiver)
                .putExtra("from", "sender").putExtra(textKey, text).putExtra("title", "Gate");
        Robolectric.buildService(receiver, message).create().startCommand(0, 1);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Gate", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, notification.extras.getString(Notification.EXTRA_TEXT));
        return notification;
    }

    private static String opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void messageOpensLoginOrDashboardByInstalledFlag() {
        assertEquals(LoginActivity.class.getName(), opens(push(GCMPushReceiverService.class, "message", "MH12AB1234 went out")));
        HandleCookie.get().getSharePref().AddData("Installed", "Installed");
        assertEquals(ListViewData.class.getName(), opens(push(GCMPushReceiverService.class, "message", "MH12AB1234 came in")));
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void msgOpensVerifyAndReplacesTheOlderNotification() {
        push(GCMPushReceiverService.class, "message", "MH12AB1234 went out");
        assertEquals(Verify.class.getName(), opens(push(GCMPushReceiverServiceV.class, "msg", "Your OTP is ready")));
        assertEquals(1, shadowOf(manager).size());
    }
}
