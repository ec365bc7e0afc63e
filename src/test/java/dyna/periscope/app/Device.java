package dyna.periscope.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** What the device does for the job tests: starts screens, waits for the backend, swipes, takes pictures. */
final class Device {
    static final String EMAIL = "member@example.com";
    static final String PASSWORD = "secret123";

    private Device() {
    }

    private static final Map<Activity, ActivityController<?>> SHOWN = new HashMap<>();

    static <T extends Activity> T start(Class<T> screen) {
        return start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            ActivityController<T> controller = Robolectric.buildActivity(
                    (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            SHOWN.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The device closes a screen that the user has left (or that finished): it is paused, stopped and destroyed. */
    static void leave(Activity screen) {
        SHOWN.remove(screen).pause().stop().destroy();
    }

    /** The member as the login leaves him: StringRequest then sends his e-mail and password with every call. */
    static void loggedIn() {
        ShareData sd = HandleCookie.get().getSharePref();
        sd.AddData("email_id", EMAIL);
        sd.AddData("password", PASSWORD);
    }

    /** The device has no network at all: no active network, as CheckInternetConnection sees it. */
    static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** The device shows a network, but the backend can't be reached: each request fails to connect. */
    static void backendUnreachable() {
        HandleCookie.get().mHttpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("127.0.0.1", 9));
    }

    /** Records the address of each request that the app's queue finishes from now on. */
    static List<String> recordRequests() {
        List<String> urls = Collections.synchronizedList(new ArrayList<>());
        HandleCookie.get().getRequestQueue().addRequestFinishedListener(request -> urls.add(request.getUrl()));
        return urls;
    }

    /** Requests were made, and each went over https. */
    static void assertEncrypted(List<String> urls) {
        assertTrue(urls.toString(), !urls.isEmpty() && urls.stream().allMatch(url -> url.startsWith("https://")));
    }

    /** Runs the main looper, as the device would, until the condition holds or 15 s have passed. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Creates and starts each service that the app asked for, as the device would. */
    static void runServices() {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Intent next(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected == null ? null : expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    static Intent awaitNext(Class<?> expected) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** A quick horizontal fling, dx pixels long (negative: to the left), along the view's bottom edge. */
    static void swipe(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160 - dx / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 160 + dx / 2, y, 0));
    }

    /** The texts of a view and of everything in it, joined by " | ". */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.add(texts(((ViewGroup) view).getChildAt(i)));
        }
        return String.join(" | ", texts);
    }

    /** Each row of the list as its adapter binds it, its texts joined by " | ". */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(texts(holder.itemView));
        }
        return rows;
    }

    /** Saves what the screen shows as target/screens/NAME.png (tests that call it draw natively). */
    static void picture(View root, String name) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
