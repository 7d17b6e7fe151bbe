/*
 * Runs the app's entry screen: a login form with user id, password, fingerprint, sign-up and
 * password-recovery controls, which is swapped for bottom navigation and an options menu once a
 * login succeeds. Login state, user rights and profile details live in static fields of
 * SystemService, which LoginNow fills and ReloadMain, onCreateOptionsMenu and
 * onOptionsItemSelected read. onCreate starts SystemService, builds the biometric prompt and runs
 * a Play update check whose "UPGRADE" broadcast reaches the receiver registered between onStart
 * and onStop, which then opens AsktoUpdate's dialog. Fingerprint login refills the form from
 * SharedPreferences written by the last matching LoginNow and then calls LoginNow itself.
 */
package com.zalbelix.makasining;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.zalbelix.makasining.Data.DBHelper;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The …ref constants name two private preference files and the …text constants name the keys
     * inside them. LoginNow writes the user id and the encrypted password after a match, and the
     * biometric success callback reads them back.
     */
    private static final String xUserIdref ="MakasiningUseIdRef";
    private static final String xUserIdtext ="MakasiningUseIdText";
    private static final String xPassWdref = "MakasiningPassWdRef";
    private static final String xPassWdtext ="MakasiningPassWdText";
    final Handler handler = new Handler();
    Bitmap bitmap;
    Uri imageURI;
    /**
     * Request code used only for the USE_BIOMETRIC request in onCreate; checkPermissions requests
     * its group under code 100 instead.
     */
    private static final int REQUEST_CODE_PERMISSION = 123;
    private BiometricPrompt biometricPrompt;
    private Executor executor;
    private BiometricPrompt.PromptInfo promptInfo;
    private AppBarConfiguration appBarConfiguration;
    public BroadcastReceiver receiver;
    /**
     * SysUtil supplies the password encryption and decryption and LoadInfotoUser, all used by the
     * login paths below.
     */
    DBHelper myDb; SystemUtility SysUtil;
    private NavigationBarView navView;
    private NavController navController;
    private Toolbar toolbar;
    LinearLayout LogView;
    private WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_main);
        // Sends the launching intent through the same extras handling that later intents get from
        // the system.
        onNewIntent(getIntent());

        // Lets the main thread do disk and network work without StrictMode penalties.
        StrictMode.ThreadPolicy.Builder builder = new StrictMode.ThreadPolicy.Builder().permitAll();
        StrictMode.setThreadPolicy(builder.build());

        try {
            // The method is looked up by reflection, so a runtime without it only prints the
            // exception and onCreate goes on.
            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
            m.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Handles broadcasts sent on SystemService.CHANNEL_ID. Only an "UPGRADE" value opens the
        // update dialog. Every broadcast, with or without extras, refreshes the network flag and
        // shows the "Loaded..." toast.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String toDo = extras.getString("inputExtra");

                    if (!"MESSAGE".equals(toDo)) {
                        if ("UPGRADE".equals(toDo)) {
                            AsktoUpdate();
                        }
                    }
                }
                SystemService.isNetConnected = SystemService.isNetStatus(getApplication());
                Log.i("---->", "Main Receiver...");
                Toast.makeText(getApplicationContext(), "Loaded...", Toast.LENGTH_SHORT).show();
            }
        };

        myDb = new DBHelper(this);
        SysUtil = new SystemUtility();
        SysUtil.sysInitial(this.getApplicationContext());
        // Index 0 selects the only permission group that checkPermissions builds.
        checkPermissions(0);
        // Must run while getIntent() is still the launch intent, since the notification id is read
        // from its extras.
        clearExistingNotifications();
        Intent serviceIntent = new Intent(this, SystemService.class);
        serviceIntent.putExtra("inputExtra", "Start..");
        // Up to API 26 the service goes through ContextCompat.startForegroundService, which uses
        // startForegroundService on 26 and startService below it. Newer versions call startService
        // directly.
        if (Build.VERSION.SDK_INT <= 26) {
            ContextCompat.startForegroundService(this, serviceIntent);
        } else {
            startService(serviceIntent);
        }

        // Both lookups must come before ReloadMain at the end of onCreate, which shows, hides and
        // binds these views.
        navView = findViewById(R.id.nav_view);
        navController = Navigation.findNavController(this, R.id.nav_bottom);
        // Login
        WebView webView = findViewById(R.id.termsWebView);
        String htmlText = "<center>By using this device, you confirm that you have read, understood, and you accept our <a href='https://club.example/?page=app_tac'>Terms and Conditions</a>." + "</center>";
        // Shows the terms notice as inline HTML above the login form.
        webView.loadData(htmlText, "text/html", "UTF-8");

        Button btnLogin = findViewById(R.id.btnUserLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LoginNow();
            }
        });

        Button btnSignup = findViewById(R.id.btnSignup);
        btnSignup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SignupNow();
            }
        });

        Button btnFloginLogin = findViewById(R.id.btnFingLogin);
        // The method reference ignores the clicked view and simply shows the prompt again.
        btnFloginLogin.setOnClickListener(this::authenticateWithFingerprint);

        TextView tvRecovery = findViewById(R.id.btnForgotPassword);
        tvRecovery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ForgotPassword.class));
            }
        });


        // Kept in a field because ReloadMain hides this login block after a successful login.
        LogView = findViewById(R.id.LogView);
        // Check if the permission is already granted
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.USE_BIOMETRIC)
                != PackageManager.PERMISSION_GRANTED) {
            // Request the permission if it is not granted
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.USE_BIOMETRIC}, REQUEST_CODE_PERMISSION);
        }
        // With the main-thread executor, the authentication callbacks run on the UI thread, so
        // they can call findViewById and LoginNow directly.
        executor = ContextCompat.getMainExecutor(this);
        biometricPrompt = new BiometricPrompt(MainActivity.this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                // Errors and failed matches only defer to the superclass, so the user stays on the
                // form and can type credentials instead.
                super.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                EditText txtUserId = findViewById(R.id.userName);
                EditText txtPassw = findViewById(R.id.userPassdw);

                // If nothing was saved yet, both reads fall back to empty strings. LoginNow then
                // sees an empty user id and only resets the login flags.
                SharedPreferences prefs = getSharedPreferences(xUserIdref, Context.MODE_PRIVATE);
                SharedPreferences prefPw = getSharedPreferences(xPassWdref, Context.MODE_PRIVATE);
                txtUserId.setText(prefs.getString(xUserIdtext, ""));
                txtPassw.setText(SysUtil.DecripFromStorage(prefPw.getString(xPassWdtext, "")));
                LoginNow();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });

        // BiometricPrompt needs negative button text when device-credential fallback is not
        // enabled. Here that button just closes the prompt.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Login with Fingerprint")
                .setSubtitle("Touch the fingerprint sensor to login")
                .setNegativeButtonText("Use Login Button")
                .build();

        // ReloadMain runs first so the screen matches the static isLoggedIn flag, which can
        // already be true from an earlier login in this process. The prompt then opens at once on
        // every creation.
        ReloadMain();
        GetAppVersion();
        new GetVersionCode().execute();
        authenticateWithFingerprint(this.getCurrentFocus());
    }

    /**
     * The Play update query completes asynchronously. Only an available update that allows the
     * IMMEDIATE flow sets isForUpgrade and broadcasts "UPGRADE". If the activity is past onStop
     * when the result arrives, its receiver is unregistered and no dialog appears.
     */
    private void GetAppVersion() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // Check if an update is available
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                SystemService.isForUpgrade = true;
                // The action string equals the one added to the IntentFilter in onStart, so this
                // activity's receiver matches it.
                Intent intent = new Intent(SystemService.CHANNEL_ID);
                intent.putExtra("inputExtra", "UPGRADE");
                SystemService.AppContext.sendBroadcast(intent);
            }
        });
    }

    /**
     * When logged out, the bottom bar is INVISIBLE, so it keeps its layout space, and the logo
     * shows. When logged in, the logo and login block are removed, the navigation graph is bound
     * to the action bar and bottom bar, and the options menu is rebuilt. The logged-out branch
     * does not make LogView visible again.
     */
    private void ReloadMain() {
        ImageView clubLogo = findViewById(R.id.clubLogo);
        if (!SystemService.isLoggedIn) {
            navView.setVisibility(View.INVISIBLE);
            clubLogo.setVisibility(View.VISIBLE);
        } else {
            clubLogo.setVisibility(View.GONE);
            LogView.setVisibility(View.GONE);
            // Set up the ActionBar with the NavController
            navController.setGraph(R.navigation.mobile_navigation);
            appBarConfiguration = new AppBarConfiguration.Builder(navController.getGraph())
                    .build();
            NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
            // Set up the BottomNavigationView with the NavController
            NavigationUI.setupWithNavController(navView, navController);
            navView.setVisibility(View.VISIBLE);
            // Makes onCreateOptionsMenu run again, so the club menu appears now that isLoggedIn is
            // true.
            invalidateOptionsMenu();
        }
    }

    private void clearExistingNotifications() {
        // Without the extra, notification id 0 is cancelled.
        int notificationId = getIntent().getIntExtra("notificationId", 0);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    /**
     * Returns false when at least one permission in group m is missing and the explanation dialog
     * has been shown, before the user answers. It returns true when all are granted. An m other
     * than 0 throws IndexOutOfBoundsException inside the try, which is logged, and the method
     * returns true.
     */
    public boolean checkPermissions(int m) {
        boolean rc = true;

        try {
            List<String[]> permissionGroups = new ArrayList<String[]>();
            String[] permissionList0 = {"android.permission.GET_ACCOUNTS",
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.INTERNET",
                    "android.permission.CHANGE_WIFI_STATE",
                    "android.permission.ACCESS_WIFI_STATE",
                    "android.permission.ACCESS_NETWORK_STATE",
                    "android.permission.CAMERA",
                    "android.permission.WRITE_CONTACTS",
                    "android.permission.BLUETOOTH",
                    "android.permission.BLUETOOTH_ADMIN",
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.RECEIVE_BOOT_COMPLETED",
                    "android.permission.ACCESS_NOTIFICATION_POLICY"
            };
            permissionGroups.add(permissionList0);

            int hasPermission;
            List<String> listPermissionsNeeded = new ArrayList<String>();
            for (String permission : permissionGroups.get(m)) {
                hasPermission = ContextCompat.checkSelfPermission(this, permission);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(permission);
                }
            }
            if (!listPermissionsNeeded.isEmpty()) {
                // Only the first missing permission's name is appended to the message, but Ok
                // requests every missing one.
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle("Permission needed").setMessage("The fallowing permission are necessary for ordering system especially Access Contacts for anti-spam, Camera and File Device for offline databases and Bluetooth location for printer.." + listPermissionsNeeded.get(0))
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(MainActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
                rc = false;
            }

        } catch (Exception e) {
            Log.i("---->", "= " + e.getMessage());
        }
        return rc;
    }

    /**
     * Shows a dialog only when isForUpgrade was set, normally by GetAppVersion. The dialog is not
     * cancelable, so the user must pick Update Now, which opens the download link in a viewing
     * app, or Later, which just closes it.
     */
    private void AsktoUpdate() {
        Log.i("---->", "Upgrade..." + SystemService.NewVersion + " - " + SystemService.isNetConnected);
        if (SystemService.isForUpgrade) {
            AlertDialog.Builder altDial = new AlertDialog.Builder(this);
            altDial.setCancelable(false);
            altDial.setTitle("Update Application..!");
            altDial.setMessage("A new version is available for download.. update now");
            altDial.setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://download.vendor.example/mobile_apps/app.apk"));
                    // Sets the new-task flag on the outgoing ACTION_VIEW intent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            altDial.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) { }
            });
            final AlertDialog alert = altDial.create();
            alert.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true while logged out still makes a menu, just an empty one;
        // invalidateOptionsMenu in ReloadMain fills it after login.
        if (SystemService.isLoggedIn) getMenuInflater().inflate(R.menu.club_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each of the three menu items opens its own screen with the extras it reads. Profile
        // edits the current member, choosing the "members" table when uMemType is MEMBER (any
        // case) and "mem_temp" otherwise.
        int id = item.getItemId();
        Intent intent;
        if (id == R.id.action_Profile) {
            intent = new Intent(this, MyProfile.class);
            intent.putExtra("DBASEACTION", "UPDATE");
            intent.putExtra("MEMCODE", SystemService.Memcode);
            intent.putExtra("CHAPCODE", SystemService.uChapCode);
            intent.putExtra("DBASE", "MEMBER".equalsIgnoreCase(SystemService.uMemType) ? "members" : "mem_temp");
        } else if (id == R.id.action_Finance) {
            intent = new Intent(this, FinSysSell.class);
            intent.putExtra("CATEGORY", "SALE");
        } else if (id == R.id.action_Aspirant) {
            intent = new Intent(this, MemberList.class);
            intent.putExtra("FROMACT", "MAIN");
            intent.putExtra("DBASE", "mem_temp");
            intent.putExtra("CHAPCODE", SystemService.uChapCode);
            intent.putExtra("MEMCODE", "");
        } else {
            return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_bottom);
        // If the navigation graph cannot move up, the default activity up-navigation runs instead.
        return NavigationUI.navigateUp(navController, appBarConfiguration)
                || super.onSupportNavigateUp();
    }

    /**
     * Lets the activity itself serve as a click listener that starts a login.
     */
    public void onClick(View v) {
        LoginNow();
    }

    /**
     * The role and paid flags are cleared before anything else, so a failed or blocked attempt
     * always ends logged out. An empty user id does nothing beyond that. "ADMIN" in any case is
     * checked against SystemService.PassWD. Any other name is looked up through getMemInfo and
     * then compared with the returned cUsername and the decrypted cPasswd.
     */
    private void LoginNow() {
        EditText txtUserId;
        EditText txtPassword;

        hideKeyboard();
        txtUserId = findViewById(R.id.userName);
        txtPassword = findViewById(R.id.userPassdw);

        SystemService.isLoggedIn = false;
        SystemService.isAdmins = false;
        SystemService.isAdmin = false;
        SystemService.isAdminReg = false;
        SystemService.isMemPaid = false;
        SystemService.uRights = "";

        // "0" is a shortcut for the built-in admin account's user id
        if (txtUserId.getText().toString().equals("0")) {
            txtUserId.setText("admin");
        }
        // Upper-cased so "admin", "Admin" and the "0" shortcut all reach the ADMIN branch.
        String fndStr = txtUserId.getText().toString().toUpperCase();
        String fndPas = txtPassword.getText().toString();
        if (!fndStr.equals("")) {
            if (fndStr.equals("ADMIN")) {
                SystemService.isLoggedIn = fndPas.equals(SystemService.PassWD);
                SystemService.isAdmin = SystemService.isLoggedIn;
            } else {
                // Matches rows whose ALTDIV equals SystemUtility.IMEInumber or whose upper-cased
                // username equals the typed one. The same filter is applied to both Members and
                // Mem_temp and the results are joined with UNION.
                String filtr = "ALTDIV='" + SystemUtility.IMEInumber + "' ";
                // Single quotes are doubled to stay inside the SQL literal, for example O'NEIL
                // becomes O''NEIL.
                filtr = filtr + "or ucase(username)='" + fndStr.replace("'", "''") + "'";
                String sql = "SELECT * FROM Members WHERE " + filtr + " UNION " + "SELECT * FROM Mem_temp WHERE " + filtr;
                SystemUtility.getMemInfo(this.getApplicationContext(), "WEB", "members", sql);

                String re = SysUtil.DecripFromStorage(SystemService.cPasswd);
                // The user id match ignores case, but the password match is exact.
                SystemService.isLoggedIn = txtUserId.getText().toString().toUpperCase().equals(SystemService.cUsername.toUpperCase()) && txtPassword.getText().toString().equals(re);
            }

            if (SystemService.isLoggedIn) {
                SysUtil.LoadInfotoUser();
                // The "**" prefix means any match is at index 2 or later, so "> 0" is true
                // wherever the word appears, even at the start. For example "BLOCK" becomes
                // "**BLOCK", index 2. The match is also on substrings, so "REGIONAL" sets
                // isAdminReg.
                if (("**" + SystemService.uRights).toUpperCase().indexOf("BLOCK") > 0) {
                    SystemService.isLoggedIn = false;
                } else {
                    SystemService.isPowerUser = ("**" + SystemService.uRights).toUpperCase().indexOf("POWERUSER") > 0;
                    SystemService.isCashier = ("**" + SystemService.uRights).toUpperCase().indexOf("CASHIER") > 0;
                    SystemService.isTreasurer = ("**" + SystemService.uRights).toUpperCase().indexOf("TREASURER") > 0;
                    SystemService.isSecretary = ("**" + SystemService.uRights).toUpperCase().indexOf("SECRETARY") > 0;
                    SystemService.isAdminReg = ("**" + SystemService.uRights).toUpperCase().indexOf("REGION") > 0;

                    SystemService.isAdmins = SystemService.isAdmin || SystemService.isPowerUser || SystemService.isTreasurer || SystemService.isSecretary || SystemService.isAdminReg;
                    // The leading "0" makes an empty amount parse as 0, and "150" becomes "0150",
                    // which is 150 and counts as paid. A value with non-digits makes parseInt
                    // throw.
                    SystemService.isMemPaid = Integer.parseInt("0" + SystemService.uAmount) > 0;
                }
                // These writes sit outside the BLOCK check, so credentials are saved after any
                // password match, including a blocked one. ReloadMain then keeps the login form
                // because isLoggedIn was reset.
                SharedPreferences.Editor prfEdit = getSharedPreferences(xUserIdref, Context.MODE_PRIVATE).edit();
                prfEdit.putString(xUserIdtext, txtUserId.getText().toString());
                prfEdit.apply();
                SharedPreferences.Editor prfPasEdit = getSharedPreferences(xPassWdref, Context.MODE_PRIVATE).edit();
                // Stored with Encrip and an empty second argument, and read back with
                // DecripFromStorage in the fingerprint callback.
                prfPasEdit.putString(xPassWdtext, SysUtil.Encrip(txtPassword.getText().toString(), ""));
                prfPasEdit.apply();
                ReloadMain();
            } else {
                // When online, a failed attempt loads whatever record the lookup found and lets
                // putOnEdit show it with a recovery option. When offline, only a toast appears.
                if (SystemService.isNetConnected) {
                    Toast.makeText(getApplicationContext(), "Fail !, try again.. ", Toast.LENGTH_LONG).show();
                    SysUtil.LoadInfotoUser();
                    putOnEdit();
                }else Toast.makeText(getApplicationContext(), "Login Fail !, no internet connection.. ", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * The view argument is unused; it only lets the method serve as a click handler and be called
     * with a null focus in onCreate.
     */
    public void authenticateWithFingerprint(View view) {
        biometricPrompt.authenticate(promptInfo);
    }
    public void putOnEdit() {
        // An empty Memcode means no record was found, and then nothing is shown.
        if (!SystemService.Memcode.isEmpty()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setCancelable(false);
            alert.setTitle("Search from Database");
            String emailLine="";
            String email=SystemService.uEmail;
            int at = email.indexOf("@");
            int len = email.length();
            // Mask the e-mail name, keeping its first and last character
            if (at>0){
                emailLine = email.substring(0, 1);
                for(int a=0; a<(at-2); a++){
                    emailLine = emailLine+"*";
                }
                emailLine = "Email: "+emailLine + email.substring(Math.max(1, at-1), len)+"\n";
            }
            alert.setMessage("Memcode: "+SystemService.Memcode+"\nName: "+SystemService.GName +" "+ SystemService.SName +"\nTown: "+SystemService.HTown +"\n"+ emailLine+"UserID: "+SystemService.uUsername +"\n" + "\n" + "Your name is already exist.. ");
            alert.setNeutralButton("Recover", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    Intent intent = new Intent(MainActivity.this, ForgotPassword.class);
                    intent.putExtra("USERNAME", SystemService.uUsername);
                    startActivity(intent);
                }
            });
            alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) { }
            });
            alert.show();
        }
    }
    /**
     * Sign-up is gated by a non-cancelable disclosure dialog. Agree opens MyProfile in ADD mode on
     * the mem_temp table, passing the typed user id and empty member and chapter codes. Disagree
     * only closes the dialog.
     */
    private void SignupNow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Disclosure and Disclaimer");
        String message = "Makasining App prioritizes your privacy, ensuring your data's protection. You can opt to share information with members; however, your email and phone are only used for OTPs to recover your account. Certain details are vital for membership verification.\n \n" +
                "Your preferences are always considered, with some data accessible only to authorized admins. After submitting, allow 1-2 days for the membership committee's evaluation. Successful evaluations will automatically activate the app.\n \n" +
                "However, it has not yet received national-level approval, making its use optional for clubs.\n \n" +
                "For more details, visit\n " +
                "https://club.example";
        builder.setMessage(message);
        builder.setNegativeButton(R.string.DisAgree, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {  }
        });
        builder.setPositiveButton(R.string.Agree, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                EditText txtUserId = findViewById(R.id.userName);
                Intent intent = new Intent(getApplicationContext(), MyProfile.class);
                intent.putExtra("DBASEACTION", "ADD");
                intent.putExtra("UserId", txtUserId.getText().toString());
                intent.putExtra("MEMCODE", "");
                intent.putExtra("CHAPCODE", "");
                intent.putExtra("DBASE", "mem_temp");
                startActivity(intent);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * A null context falls back to this activity. The dialog can only be closed with OK, which
     * also opens Act when it is not null.
     */
    public void ShowMessage(Context ctx, String mCaption, String Message, Class Act) {
        if (ctx==null) { ctx = this; }
        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
        alert.setCancelable(false);
        alert.setTitle(mCaption);
        alert.setMessage(Message);
        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (Act != null) {
                    Intent intent = new Intent(getApplicationContext(), Act);
                    startActivity(intent);
                }
            }
        });
        alert.show();
    }
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String toDo;
        Bundle extras = intent.getExtras();

        if (extras != null) {
            toDo = extras.getString("inputExtra");
            if ("WAITERACT".equals(toDo))
            {
            }
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Records this activity as the running one in SystemService, then refreshes the network
        // flag on every start and warns when offline.
        SystemService.actRunning = "MAIN";
        SystemService.isNetConnected = SystemService.isNetStatus(this.getApplication());
        if (!SystemService.isNetConnected) {
            ShowMessage(null, "REMINDERS!", "No Internet Connection, check your Mobile Data or wifi...!", null);
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(SystemService.CHANNEL_ID);
            // Registered here and unregistered in onStop, so broadcasts reach the receiver only
            // while the activity is started. A failed registration is reported in a toast.
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
        catch (final Exception ex) { Toast.makeText(this,"Error.. "+ ex.getMessage(),Toast.LENGTH_SHORT).show(); }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void onStop() {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException ex) {
            // not registered: onStart's registration failed
        }
        super.onStop();
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        if (isChangingConfigurations()) return; // recreated, as on a rotation: the app goes on
        try {
            if(receiver!=null){
                unregisterReceiver(receiver);
                receiver=null;
            }
            System.runFinalizersOnExit(true);
            System.runFinalization();
        }
        finally {
            // The finally block ends the process after a real destroy, even when the cleanup in
            // the try throws.
            System.exit(0);
        }
    }

    private void myQRCodeId() {}

    // Puts the installed version into SystemService.SysVersion
    private class GetVersionCode extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... voids) {
            try {
                // The package lookup runs off the main thread. NameNotFoundException yields null.
                return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String version) {
            // A null result leaves any earlier SysVersion value in place.
            if (version != null) SystemService.SysVersion = version;
        }
    }
}
