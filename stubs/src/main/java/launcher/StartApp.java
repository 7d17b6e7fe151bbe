/*
 * STAND-IN for the phone's launcher: starts the WebGenAndroid.asp stand-in, then the app's launcher
 * activity from the manifest's launcher intent, under Robolectric (the app's host here), and prints
 * what the screen shows. With -Duser=.. -Dpassword=.. it logs in and prints the Home tab's news too.
 * Run it as README.md says; the test run leaves it out (its name is no test's).
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Executor;

import clubserver.WebGenServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        WebGenServer server = WebGenServer.start(8765);
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = Robolectric.buildActivity(launcherClass(launcher), launcher).setup().get();
            idle();
            System.out.println("== " + activity.getClass().getSimpleName() + " ==");
            print(activity.getWindow().getDecorView());
            String user = System.getProperty("user", "");
            if (!user.isEmpty()) {
                ((EditText) activity.findViewById(idOf(activity, "userName"))).setText(user);
                ((EditText) activity.findViewById(idOf(activity, "userPassdw"))).setText(System.getProperty("password", ""));
                activity.findViewById(idOf(activity, "btnUserLogin")).performClick();
                idle();
                System.out.println("== after Login ==");
                print(activity.getWindow().getDecorView());
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcherClass(Intent launcher) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
    }

    private static int idOf(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        while (running(AsyncTask.SERIAL_EXECUTOR)) Thread.yield();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the serial executor has a task dispatched or waiting (its mActive is set until the last one ends). */
    private static boolean running(Executor serial) {
        synchronized (serial) {
            return ReflectionHelpers.getField(serial, "mActive") != null;
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof WebView) {
            String html = shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null
                    ? shadowOf((WebView) view).getLastLoadDataWithBaseURL().data
                    : shadowOf((WebView) view).getLastLoadData() != null ? shadowOf((WebView) view).getLastLoadData().data : "";
            System.out.println("[page] " + html.replaceAll("<script.*?</script>", "").replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
        } else if (view instanceof EditText) {
            System.out.println("[" + ((EditText) view).getHint() + "] " + ((EditText) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
