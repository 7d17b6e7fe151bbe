/*
 * Robolectric tests that drive the app from its launcher through the base class's launch, login
 * and idle helpers against the club server started for each test, and check the login screen,
 * SystemService's static flags and user fields, toasts, dialogs and the intents the app starts.
 * The base class resets SystemService's and SystemUtility's statics and loads fresh server data
 * before each test, so each one begins logged out. Some tests log in several times in a row; each
 * login relaunches MainActivity while the statics keep their values, so those assertions check
 * what each later login sets or clears.
 */
package com.zalbelix.makasining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricViewModel;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void launcherShowsTheLoginScreen() {
        // Before login the login panel shows, with the fingerprint button, and the bottom
        // navigation is hidden.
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
        // The member's record gives memcode MEM0001 and chapter CH01; the account is paid and not
        // an admin, and the home destination is selected after login.
        MainActivity activity = login("juan", "juan12345");
        assertTrue(SystemService.isLoggedIn);
        assertEquals("MEM0001", SystemService.Memcode);
        assertEquals("CH01", SystemService.uChapCode);
        assertTrue(SystemService.isMemPaid);
        assertFalse(SystemService.isAdmins);
        assertTrue(visible(activity.findViewById(R.id.nav_view)));
        assertFalse(visible(activity.findViewById(R.id.LogView)));
        assertEquals(R.id.navigation_home,
                androidx.navigation.Navigation.findNavController(activity, R.id.nav_bottom).getCurrentDestination().getId());
    }

    @Test
    public void rightsSetTheRoleFlags() {
        // Each login follows the last one in the same process, so carlo's check that isAdmins is
        // false also proves pedro's admin flag does not carry over.
        login("pedro", "pedro12345");
        assertTrue(SystemService.isTreasurer && SystemService.isAdmins && SystemService.isMemPaid);

        login("carlo", "carlo12345");
        assertTrue(SystemService.isCashier);
        assertFalse(SystemService.isAdmins);

        login("ana", "ana12345");
        assertTrue(SystemService.isAdminReg && SystemService.isAdmins);
        assertEquals("NCR", SystemService.uBODRegion);

        login("maria", "maria12345");
        assertTrue(SystemService.isLoggedIn);
        assertFalse(SystemService.isMemPaid);

        // This login is refused: isLoggedIn ends false and the navigation stays hidden, even
        // though the login just before set the flag.
        MainActivity blocked = login("rosa", "rosa12345");
        assertFalse(SystemService.isLoggedIn);
        assertFalse(visible(blocked.findViewById(R.id.nav_view)));
    }

    @Test
    public void wrongPasswordShowsTheExistingAccountAndRecoverOpensForgotPassword() {
        // An existing user with a wrong password gets the exact toast text, trailing space
        // included, and a dialog showing the account with its e-mail masked.
        MainActivity activity = login("juan", "wrong");
        assertFalse(SystemService.isLoggedIn);
        assertEquals("Fail !, try again.. ", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = latestDialog();
        String message = message(dialog);
        assertTrue(message.contains("Memcode: MEM0001"));
        assertTrue(message.contains("Name: JUAN DELA CRUZ"));
        assertTrue(message.contains("Email: j***********z@mail.example"));
        assertTrue(message.contains("UserID: juan"));
        assertTrue(message.contains("Your name is already exist.."));

        // The neutral button opens ForgotPassword with the typed user id as "USERNAME", which
        // ForgotPassword prefills.
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        Intent recover = lastStarted(activity);
        assertEquals(ForgotPassword.class.getName(), recover.getComponent().getClassName());
        assertEquals("juan", recover.getStringExtra("USERNAME"));
    }

    @Test
    public void unknownUserFailsWithoutTheDialogAndAnEmptyUserIdDoesNothing() {
        MainActivity activity = launch();
        // With an empty user id nothing is shown: no toast at all.
        activity.findViewById(R.id.btnUserLogin).performClick();
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // An unknown user gets the failure toast, but the dialog lacks the "already exist" text.
        login("nobody", "x");
        assertEquals("Fail !, try again.. ", ShadowToast.getTextOfLatestToast());
        assertFalse(message(latestDialog()).contains("already exist"));
    }

    @Test
    public void zeroLogsInAsTheBuiltInAdminWithItsPassword() {
        // "0" with a wrong password only replaces the user field with "admin"; the same "0" with
        // the manifest's PassWD logs in with the admin flags.
        MainActivity activity = login("0", "");
        assertEquals("admin", ((EditText) activity.findViewById(R.id.userName)).getText().toString());
        assertFalse(SystemService.isLoggedIn || SystemService.isAdmin);

        login("0", SystemService.PassWD);
        assertTrue(SystemService.isAdmin && SystemService.isAdmins && SystemService.isLoggedIn);
    }

    @Test
    public void fingerprintSuccessLogsInWithTheSavedCredentials() throws Exception {
        login("juan", "juan12345");
        // The credentials stored under "MakasiningPassWdText" must exist and must not contain the
        // plain password.
        String saved = RuntimeEnvironment.getApplication().getSharedPreferences("MakasiningPassWdRef", 0).getString("MakasiningPassWdText", "");
        assertFalse(saved.isEmpty() || saved.contains("juan12345"));
        // Cleared so the final assertTrue can only pass if the fingerprint path logs in again.
        SystemService.isLoggedIn = false;
        MainActivity activity = launch();

        // The prompt's callback is private in BiometricViewModel, so it is read by reflection and
        // called directly with a result built through its non-public constructor: no crypto
        // object, biometric type.
        BiometricViewModel model = new ViewModelProvider(activity).get(BiometricViewModel.class);
        Field field = BiometricViewModel.class.getDeclaredField("mClientCallback");
        field.setAccessible(true);
        Constructor<BiometricPrompt.AuthenticationResult> result = BiometricPrompt.AuthenticationResult.class
                .getDeclaredConstructor(BiometricPrompt.CryptoObject.class, int.class);
        result.setAccessible(true);
        ((BiometricPrompt.AuthenticationCallback) field.get(model)).onAuthenticationSucceeded(
                result.newInstance(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
        idle();

        // The user field is filled from the saved credentials before the login runs.
        assertEquals("juan", ((EditText) activity.findViewById(R.id.userName)).getText().toString());
        assertTrue(SystemService.isLoggedIn);
        assertTrue(visible(activity.findViewById(R.id.nav_view)));
    }

    @Test
    public void upgradeBroadcastAsksToUpdateAndUpdateNowOpensTheDownload() {
        MainActivity activity = launch();
        // The flag is set as well, since the dialog follows both it and the broadcast's "UPGRADE"
        // extra.
        SystemService.isForUpgrade = true;
        activity.sendBroadcast(new Intent(SystemService.CHANNEL_ID).putExtra("inputExtra", "UPGRADE"));
        idle();
        AlertDialog dialog = latestDialog();
        assertEquals("Update Application..!", title(dialog));
        // The positive button opens an ACTION_VIEW intent on the app's download address.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent download = lastStarted(activity);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse("https://download.vendor.example/mobile_apps/app.apk"), download.getData());
    }

    @Test
    public void startedServiceBroadcastsAndMainAnswersLoaded() {
        MainActivity activity = launch();
        // The launch started SystemService; Robolectric only records started services, so the test
        // runs onStartCommand itself, which broadcasts "MESSAGE" because isForUpgrade is false
        // after the reset.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(SystemService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(SystemService.class, started).create().startCommand(0, 1);
        idle();
        assertEquals("Loaded...", ShadowToast.getTextOfLatestToast());
        assertTrue(SystemService.isNetConnected);
    }

    @Test
    public void rotationRecreatesTheScreenAndTheAppGoesOn() {
        launch();
        // recreate() rebuilds the activity as a configuration change does; the new instance must
        // show the login panel again.
        MainActivity again = controller.recreate().get();
        idle();
        assertTrue(visible(again.findViewById(R.id.LogView)));
    }

    @Test
    public void versionOfThePackageGoesToSysVersion() throws InterruptedException {
        launch();
        // SysVersion is filled some time after launch, so this waits up to 100 rounds of a 20 ms
        // sleep plus idle before checking.
        for (int i = 0; i < 100 && SystemService.SysVersion.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("12.0", SystemService.SysVersion);
    }

    @Test
    public void clubMenuOpensProfileFinanceAndAspirants() {
        MainActivity activity = login("juan", "juan12345");
        // PopupMenu supplies an empty Menu that onCreateOptionsMenu fills, so item visibility can
        // be read without a toolbar.
        android.view.Menu bar = new android.widget.PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(bar);
        assertTrue(bar.findItem(R.id.action_Profile).isVisible());
        assertTrue(bar.findItem(R.id.action_Finance).isVisible());
        assertTrue(bar.findItem(R.id.action_Aspirant).isVisible());

        // Each click's intent is read with lastStarted; the profile opens in UPDATE mode on the
        // user's own memcode in members.
        shadowOf(activity).clickMenuItem(R.id.action_Profile);
        Intent profile = lastStarted(activity);
        assertEquals(MyProfile.class.getName(), profile.getComponent().getClassName());
        assertEquals("UPDATE", profile.getStringExtra("DBASEACTION"));
        assertEquals("MEM0001", profile.getStringExtra("MEMCODE"));
        assertEquals("members", profile.getStringExtra("DBASE"));

        shadowOf(activity).clickMenuItem(R.id.action_Finance);
        Intent finance = lastStarted(activity);
        assertEquals(FinSysSell.class.getName(), finance.getComponent().getClassName());
        assertEquals("SALE", finance.getStringExtra("CATEGORY"));

        // The aspirant list opens on mem_temp filtered by the user's chapter, CH01.
        shadowOf(activity).clickMenuItem(R.id.action_Aspirant);
        Intent aspirants = lastStarted(activity);
        assertEquals(MemberList.class.getName(), aspirants.getComponent().getClassName());
        assertEquals("mem_temp", aspirants.getStringExtra("DBASE"));
        assertEquals("CH01", aspirants.getStringExtra("CHAPCODE"));
        assertTrue(aspirants.hasExtra("FROMACT"));
    }
}
