/*
 * Stand-in for Google Play services' GoogleCloudMessaging (play-services-gcm), which no registry
 * here serves. register() hands out this device's push token: made once per sender and kept for
 * the life of the process, as the push service would keep it.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GoogleCloudMessaging {
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds.length == 0 || senderIds[0].isEmpty()) {
            throw new IOException("MISSING_SENDER");
        }
        String sender = String.join(",", senderIds);
        if (!TOKENS.containsKey(sender)) {
            TOKENS.put(sender, UUID.randomUUID().toString().replace("-", ""));
        }
        return TOKENS.get(sender);
    }
}
