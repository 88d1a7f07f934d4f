package com.bridalia.o2bra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * The host's part for tests and the start command: the backend replacement on 127.0.0.1 with the
 * app pointed at it, the launcher intent, and the activities each screen starts.
 */
public class AppHost {

    /** The backend replacement of this JVM. */
    public static backend.Server server;

    /** Starts the backend replacement once per JVM and points the app at it. */
    public static void startServer() {
        if (System.getProperty("o2bra.server") != null) {
            return;
        }
        try {
            server = backend.Server.start(0);
            System.setProperty("o2bra.server", server.baseUrl());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each test is a new process of the app: forgets the LocalBroadcastManager that Robolectric keeps
     * in a static field across tests, with the receivers of earlier tests' activities in it.
     */
    public static void newProcess() {
        try {
            java.lang.reflect.Field f = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity the launcher intent names, as the home screen does. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    public static Activity start(Intent intent) {
        // a link (ACTION_VIEW with data) goes to the activity whose intent-filter takes it, as Android resolves it
        if (intent.getComponent() == null) intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts what the given activity started last, or null when it started nothing. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** Runs the main looper, and its delayed tasks, until the condition holds or time is up. */
    public static boolean waitFor(Callable<Boolean> condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                if (condition.call()) {
                    return true;
                }
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs a new user up through the backend and stores the session as the login screen does; gives the user id. */
    public static int signIn(String phone) {
        // as a user, after the open screens' answers came: one to a signed-out request (HTTP 401)
        // would sign the new user out again
        if (inFlight() > 0) waitFor(() -> inFlight() == 0, 8000);
        android.content.Context c = RuntimeEnvironment.getApplication();
        http("GET", "/api/users/send_phone_code/" + phone, null);
        String body = http("POST", "/api/users/signup", "name=u" + phone + "&phone=" + phone + "&password=secret1&code="
                + backend.Codes.of(server, phone));
        com.google.gson.JsonObject u = com.google.gson.JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("user");
        com.bridalia.o2bra.util.PreferencesUtil.saveUserInfo(c, u.get("name").getAsString(), u.get("avatar").getAsString());
        com.bridalia.o2bra.util.PreferencesUtil.saveLogin(c, true);
        com.bridalia.o2bra.util.PreferencesUtil.saveUserId(c, Integer.parseInt(u.get("id").getAsString()));
        com.bridalia.o2bra.util.PreferencesUtil.saveSino(c, false);
        com.bridalia.o2bra.util.PreferencesUtil.saveHeader(c, u.get("auth_token").getAsString());
        return Integer.parseInt(u.get("id").getAsString());
    }

    /** How many of the app's requests have not had their answer delivered yet. */
    public static int inFlight() {
        try {
            java.lang.reflect.Field f = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
            f.setAccessible(true);
            java.util.Set<?> s = (java.util.Set<?>) f.get(com.bridalia.o2bra.common.VolleyRequestQueueManager.sRequestQueue);
            synchronized (s) {
                return s.size();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the shown TextViews under a view, each followed by '|'. */
    public static String texts(android.view.View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof android.widget.TextView && v.isShown()) b.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** A request to the backend with the stored token; gives the body. */
    public static String http(String method, String path, String form) {
        try {
            java.net.HttpURLConnection con = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
            con.setRequestMethod(method);
            String token = com.bridalia.o2bra.util.PreferencesUtil.getHeader(RuntimeEnvironment.getApplication());
            if (token != null) con.setRequestProperty("X-Auth-Token", token);
            if (form != null) {
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                con.getOutputStream().write(form.getBytes("UTF-8"));
            }
            java.io.InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
            java.util.Scanner sc = in == null ? null : new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
            return sc != null && sc.hasNext() ? sc.next() : "";
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
