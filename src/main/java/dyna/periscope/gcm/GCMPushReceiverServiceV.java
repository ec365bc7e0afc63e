/*
 * Receives a push whose text is under the "msg" key rather than "message", and posts a
 * notification that always opens Verify when tapped, with no login check.
 */
package dyna.periscope.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import dyna.periscope.R;
import dyna.periscope.app.Verify;

public class GCMPushReceiverServiceV extends GcmListenerService {
    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.d("MessageReceive", "Called");
        String message = data.getString("msg");
        String title = data.getString("title");
        sendNotification(message,title);
    }
    public void sendNotification(String message,String title)
    {

        Intent intent = new Intent(this, Verify.class);

        // If Verify is already in the task, the activities above it are finished when the
        // notification is tapped.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // No setAutoCancel here, so the notification stays after a tap; it is posted with id 0
        // below, replacing any earlier notification from this app posted with id 0, including one
        // from the other receiver.
        NotificationCompat.Builder noBuilder = (NotificationCompat.Builder) new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.notification_template_icon_bg)
                 .setContentTitle(title)
                .setContentText(message)
                .setColor(getColor(R.color.colorPrimary))
                .setContentIntent(pendingIntent)
                .setSound(sound);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(0,noBuilder.build());

    }
}
