package com.zalbelix.makasining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void launcherShowsTheLoginScreen() {
        MainActivity activity = launch();
        assertTrue(visible(activity.findViewById(R.id.LogView)));
        assertTrue(activity.findViewById(R.id.userName) instanceof EditText);
        assertTrue(activity.findViewById(R.id.userPassdw) instanceof EditText);
        assertEquals("Login", ((Button) activity.findViewById(R.id.btnUserLogin)).getText().toString());
        assertEquals("Sign up", ((Button) activity.findViewById(R.id.btnSignup)).getText().toString());
        assertTrue(visible(activity.findViewById(R.id.btnFingLogin)));
        assertTrue(((TextView) activity.findViewById(R.id.btnForgotPassword)).getText().toString().contains("Forgot"));
        assertFalse(visible(activity.findViewById(R.id.nav_view)));
    }

    @Test
    public void memberLogsInAndTheBottomNavigationShows() {
        MainActivity activity = login("juan", "juan12345");
        assertTrue(SystemService.isLoggedIn);
        assertEquals("MEM0001", SystemService.Memcode);
        assertTrue(visible(activity.findViewById(R.id.nav_view)));
        assertFalse(visible(activity.findViewById(R.id.LogView)));
    }
}
