package dyna.periscope.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Gets this device's push token and broadcasts it as "token.google.cloud.messaging" with the extra
 * "token", which LoginActivity and Verify wait for; a failure is broadcast as "RegistrationError".
 */
public class GCMRegistrationIntentService extends IntentService {
    private static final String SENDER_ID = "YOUR_GCM_PROJECT_NUMBER";

    public GCMRegistrationIntentService() {
        super("GCMRegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent result;
        try {
            String token = GoogleCloudMessaging.getInstance(this).register(SENDER_ID);
            result = new Intent("token.google.cloud.messaging");
            result.putExtra("token", token);
        } catch (IOException e) {
            Log.d("GCMRegistration", "failed", e);
            result = new Intent("RegistrationError");
        }
        sendBroadcast(result);
    }
}
