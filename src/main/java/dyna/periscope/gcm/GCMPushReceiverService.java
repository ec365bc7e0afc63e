/*
 * Receives a push message, builds a notification from its "message" and "title" extras, and posts
 * it. onMessageReceived creates the ShareData helper before calling sendNotification, which
 * depends on it to choose whether a tap opens ListViewData or LoginActivity.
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
import dyna.periscope.app.ListViewData;
import dyna.periscope.app.LoginActivity;
import dyna.periscope.app.ShareData;

public class GCMPushReceiverService extends GcmListenerService {
    Intent intent;
    ShareData share;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.d("MessageReceive", "Called");
        // Created on each message and kept in the field because sendNotification reads it; calling
        // sendNotification directly before any message has arrived finds share still null.
        share = new ShareData(this);
        String message = data.getString("message");
        // Log.d throws on a null message, so a push without a "message" key is logged as "null".
        Log.d("message",String.valueOf(message));
        String title = data.getString("title");
        sendNotification(message,title);
    }
    public void sendNotification(String message,String title)
    {
        if (share.checkData("Installed")) {
             intent = new Intent(this,ListViewData.class);
            Log.d("loggedin","logged");
        }else
        {
            intent = new Intent(this, LoginActivity.class);
            Log.d("loggedout","logged out");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire only once, and auto-cancel removes the
        // notification when it is tapped.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder noBuilder = (NotificationCompat.Builder) new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.not)
                .setContentText(message)
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setSound(sound)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The id is fixed at 0, so each new push replaces the previous notification instead of
        // stacking.
        manager.notify(0,noBuilder.build());

    }
}
