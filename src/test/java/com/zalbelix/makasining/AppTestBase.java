package com.zalbelix.makasining;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import clubserver.WebGenServer;

/** Starts the stand-in server (at the manifest's URLaddress) with fresh data and clears the app's static state. */
public abstract class AppTestBase {
    /**
     * Must match the port of the manifest's URLaddress.
     */
    static final int PORT = 8765;
    WebGenServer server;
    /** The controller of the latest launch's MainActivity. */
    static ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        // Reset before every test, so login flags and records of an earlier test do not carry
        // over.
        resetStatics(SystemService.class);
        resetStatics(SystemUtility.class);
        server = WebGenServer.start(PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static final Map<Field, Object> initial = new HashMap<>();

    /** Puts the class's static fields back as the app started with them. */
    private static void resetStatics(Class<?> cls) throws IllegalAccessException {
        for (Field f : cls.getDeclaredFields()) {
            int m = f.getModifiers();
            // Final fields cannot be set, and they never change.
            if (!Modifier.isStatic(m) || Modifier.isFinal(m)) continue;
            f.setAccessible(true);
            // The first value seen is kept as the start value. The map is static, so it holds
            // across tests in the same JVM.
            if (!initial.containsKey(f)) initial.put(f, f.get(null));
            f.set(null, initial.get(f));
        }
    }

    /** The launcher's activity, as the manifest's launcher intent starts it. */
    static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launcher);
        MainActivity activity = controller.setup().get();
        idle();
        // Drains the started intents of the start, so the next lastStarted sees only the following
        // step's intents.
        lastStarted(activity); // the permission requests of the start
        return activity;
    }

    static MainActivity login(String user, String password) {
        MainActivity activity = launch();
        ((EditText) activity.findViewById(R.id.userName)).setText(user);
        ((EditText) activity.findViewById(R.id.userPassdw)).setText(password);
        activity.findViewById(R.id.btnUserLogin).performClick();
        idle();
        lastStarted(activity);
        return activity;
    }

    /** Runs what the app posted, its 300 ms delays and the requests it runs off the main thread included. */
    static void idle() {
        // 500 ms covers the app's 300 ms delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        while (running(AsyncTask.SERIAL_EXECUTOR)) Thread.yield();
        // Runs the results those tasks posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the serial executor has a task dispatched or waiting (its mActive is set until the last one ends). */
    private static boolean running(Executor serial) {
        // Reads mActive under the executor's own lock, the one its scheduling methods hold.
        synchronized (serial) {
            return ReflectionHelpers.getField(serial, "mActive") != null;
        }
    }

    /** Clicks a dialog's button; its listener runs from the main looper. */
    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The activity most recently started from activity (permission requests come first). */
    static Intent lastStarted(android.app.Activity activity) {
        Intent last = null;
        // Drains the queue and returns its last intent, or null when nothing was started.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) last = next;
        return last;
    }

    static String message(AlertDialog dialog) {
        return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String title(AlertDialog dialog) {
        return ((android.widget.TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    static boolean visible(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    static void execute(String sql) throws SQLException {
        // Goes straight to the server's database to set up or check rows.
        try (Connection c = DriverManager.getConnection(WebGenServer.JDBC_URL); Statement st = c.createStatement()) {
            st.executeUpdate(sql);
        }
    }

    static String query(String sql) throws SQLException {
        try (Connection c = DriverManager.getConnection(WebGenServer.JDBC_URL);
             Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            // First column of the first row, or null when no row matches.
            return rs.next() ? rs.getString(1) : null;
        }
    }
}
