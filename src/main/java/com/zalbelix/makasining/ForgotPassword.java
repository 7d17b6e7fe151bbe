/*
 * Walks a member through recovering a login in steps, each shown as its own panel. A user id is
 * looked up on the server, first in members and then in mem_temp, and the account's memcode, user
 * id, e-mail and decrypted password are copied from the shared SystemService record fields into
 * this activity's own fields. From there the user either has the user id and password mailed, or
 * gets a six-digit one-time code by mail, enters it, and sets a new password that is encrypted and
 * written to the table the account was found in. Every server call goes through
 * SystemService.getURLResponse, whose last element is "true" on failure, so success is tested as
 * that value being false.
 */
package com.zalbelix.makasining;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.security.SecureRandom;
import java.util.ArrayList;

public class ForgotPassword extends AppCompatActivity {
    SystemUtility SysUtil;
    LinearLayout layStep1, layStep2, layStep3Email, layStep3Otp, layStep4;
    EditText xUsername, xOtpCode, xNewPassword, xConfirmPassword;
    TextView txtAccountFound, txtEmailResult, txtOtpSentInfo;
    /**
     * dBase holds the table the account was found in ("members" or "mem_temp") and is empty while
     * no lookup has succeeded; OtpCode is empty whenever no unused one-time code is pending.
     */
    String dBase = "", cMemcode = "", cUsername = "", cEmail = "", cPassword = "", OtpCode = "";
    /**
     * SecureRandom makes each one-time code unpredictable from codes sent before it.
     */
    private final SecureRandom random = new SecureRandom();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_forgot_password);
        SysUtil = new SystemUtility();

        layStep1 = findViewById(R.id.layStep1);
        layStep2 = findViewById(R.id.layStep2);
        layStep3Email = findViewById(R.id.layStep3Email);
        layStep3Otp = findViewById(R.id.layStep3Otp);
        layStep4 = findViewById(R.id.layStep4);
        xUsername = findViewById(R.id.xUsername);
        xOtpCode = findViewById(R.id.xOtpCode);
        xNewPassword = findViewById(R.id.xNewPassword);
        xConfirmPassword = findViewById(R.id.xConfirmPassword);
        txtAccountFound = findViewById(R.id.txtAccountFound);
        txtEmailResult = findViewById(R.id.txtEmailResult);
        txtOtpSentInfo = findViewById(R.id.txtOtpSentInfo);

        // A user id passed in under "USERNAME" is prefilled, so the user only has to press lookup.
        String username = getIntent().getStringExtra("USERNAME");
        if (username != null) xUsername.setText(username);

        findViewById(R.id.btnLookup).setOnClickListener(v -> LookupAccount());
        findViewById(R.id.btnEmail).setOnClickListener(v -> SendByEmail());
        findViewById(R.id.btnOtp).setOnClickListener(v -> SendOtp());
        // Resend runs the same SendOtp, which replaces the pending code, so a code from an earlier
        // mail stops matching.
        findViewById(R.id.btnResendOtp).setOnClickListener(v -> SendOtp());
        findViewById(R.id.btnVerifyOtp).setOnClickListener(v -> VerifyOtp());
        findViewById(R.id.btnSavePassword).setOnClickListener(v -> SavePassword());
        findViewById(R.id.btnBackToLoginEmail).setOnClickListener(v -> finish());
    }

    // Step 1: the account of the user id, from Members or else Mem_temp
    private void LookupAccount() {
        // Upper-cased to compare with the server-side ucase(username) criteria, so the lookup
        // ignores case; dBase is reset so a failed lookup cannot keep the table of an earlier one.
        String user = xUsername.getText().toString().trim().toUpperCase();
        dBase = "";
        if (!user.isEmpty()) {
            for (String table : new String[]{"members", "mem_temp"}) {
                // getMemInfo blanks the shared c... fields before each query, so an empty cMemcode
                // afterwards means this table has no such user id and the loop tries the next one.
                SystemUtility.getMemInfo(getApplicationContext(), "WEB", table, "ucase(username)=?", user);
                if (!SystemService.cMemcode.isEmpty()) {
                    dBase = table;
                    break;
                }
            }
        }
        if (dBase.isEmpty()) {
            xUsername.setError("No account has this user id..");
            return;
        }
        // Copied out because the SystemService record fields are overwritten by the next
        // getMemInfo call anywhere in the app.
        cMemcode = SystemService.cMemcode;
        cUsername = SystemService.cUsername;
        cEmail = SystemService.cEmail;
        cPassword = SysUtil.DecripFromStorage(SystemService.cPasswd);
        txtAccountFound.setText(SystemService.cGName + " " + SystemService.cSName + "\nEmail: " + MaskEmail(cEmail));
        ShowStep(layStep2);
    }

    // Keeps the first and the last character of the e-mail name, as the login's dialog does
    static String MaskEmail(String email) {
        int at = email.indexOf("@");
        // An address with no '@', or with '@' first, is returned unmasked.
        if (at <= 0) return email;
        StringBuilder masked = new StringBuilder(email.substring(0, 1));
        for (int a = 0; a < (at - 2); a++) masked.append("*");
        return masked + email.substring(Math.max(1, at - 1));
    }

    // Step 2, E-mail: the server mails the user id and password
    private void SendByEmail() {
        if (SendMail("Your Makasining account", "User Id: " + cUsername + "\nPassword: " + cPassword)) {
            txtEmailResult.setText("Your user id and password were sent to " + MaskEmail(cEmail));
            ShowStep(layStep3Email);
        }
    }

    // Step 2, One-time code: a new 6-digit code goes by mail
    private void SendOtp() {
        // nextInt(1000000) gives 0 to 999999, zero-padded to six digits, so 42 becomes "000042".
        OtpCode = String.format("%06d", random.nextInt(1000000));
        if (SendMail("Your Makasining one-time code", "Your one-time code is " + OtpCode)) {
            txtOtpSentInfo.setText("A 6-digit code was sent to " + MaskEmail(cEmail));
            xOtpCode.setText("");
            ShowStep(layStep3Otp);
        }
    }

    private void VerifyOtp() {
        // With no pending code every entry is rejected, even an empty one.
        if (OtpCode.isEmpty() || !xOtpCode.getText().toString().trim().equals(OtpCode)) {
            xOtpCode.setError("Wrong code, try again or resend..");
            return;
        }
        // Clearing the code makes each one usable once; a second verify needs a new code.
        OtpCode = "";
        ShowStep(layStep4);
    }

    // Step 4: the new password, encrypted, on the record's table
    private void SavePassword() {
        String password = xNewPassword.getText().toString();
        if (password.isEmpty()) {
            xNewPassword.setError("Password is required!");
            return;
        }
        if (!password.equals(xConfirmPassword.getText().toString())) {
            xConfirmPassword.setError("Your confirmation and password are not the same..");
            return;
        }
        // The new password goes as Encrip's hex digits with an empty key, which falls back to the
        // storage key, so it needs no URL encoding and DecripFromStorage can read it back; the row
        // is picked by MEMCODE in the table found at lookup.
        ArrayList<String> urlresult = SystemService.getURLResponse("POST", "WebGenAndroid.asp",
                "DBaseName=allmem&DBaseTabl=" + dBase + "&DBaseExte=mdb&action=POST&actionsub=UPDATE" +
                        "&PRIMEKEY=MEMCODE&OWNER=" + SystemService.OWNERWEB + "&REFECODE=" + cMemcode +
                        "&PASSWD=" + SysUtil.Encrip(password, ""));
        if (!Boolean.parseBoolean(urlresult.get(urlresult.size() - 1))) {
            Toast.makeText(getApplicationContext(), "Password saved, login now..", Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "Password not saved, try again..", Toast.LENGTH_LONG).show();
        }
    }

    private boolean SendMail(String subject, String message) {
        // Each value is passed through Uri.encode, so an '&', '=' or line break in the address,
        // subject or message cannot split the form fields.
        ArrayList<String> urlresult = SystemService.getURLResponse("POST", "WebGenAndroid.asp",
                "DBaseName=allmem&DBaseExte=mdb&action=mail&MAILTO=" + Uri.encode(cEmail) +
                        "&SUBJECT=" + Uri.encode(subject) + "&MESSAGE=" + Uri.encode(message));
        boolean sent = !Boolean.parseBoolean(urlresult.get(urlresult.size() - 1));
        if (!sent) Toast.makeText(getApplicationContext(), "Mail not sent, try again..", Toast.LENGTH_LONG).show();
        return sent;
    }

    private void ShowStep(LinearLayout step) {
        for (LinearLayout lay : new LinearLayout[]{layStep1, layStep2, layStep3Email, layStep3Otp, layStep4}) {
            // layStep1 stays visible together with layStep2, so the user id field remains on
            // screen beside the found account; any other step hides every panel but itself.
            lay.setVisibility(lay == step || (lay == layStep1 && step == layStep2) ? View.VISIBLE : View.GONE);
        }
    }
}
