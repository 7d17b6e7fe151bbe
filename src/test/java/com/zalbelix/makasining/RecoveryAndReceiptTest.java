/*
 * Robolectric tests for two screens: the password recovery flow (ForgotPassword) and official
 * receipts (FinSysSell). Recovery tests open the form with an optional USERNAME, look up the
 * account, then send either a one-time code or the credentials. They read what was sent from the
 * newest ALLMEM.OUTBOX row. Receipt tests open FinSysSell in the SALE category, fill the customer,
 * description, item, amount and received fields, and check the derived totals and status. They
 * then check the TRANSGROUP and TRANSACTS rows written under reference codes built from the day.
 */
package com.zalbelix.makasining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** Password recovery (ForgotPassword) and the official receipt (FinSysSell). */
@RunWith(RobolectricTestRunner.class)
public class RecoveryAndReceiptTest extends AppTestBase {

    /**
     * Calls launch() before building the form, and puts USERNAME in the intent only when it is
     * given, so null leaves the user id field for the test to type.
     */
    static ForgotPassword recovery(String username) {
        launch();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgotPassword.class);
        if (username != null) intent.putExtra("USERNAME", username);
        return Robolectric.buildActivity(ForgotPassword.class, intent).setup().get();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the newest outbox row as the address, a space and the message, or null when nothing
     * was sent.
     */
    static String lastMail() throws Exception {
        return query("SELECT MAILTO || ' ' || MESSAGE FROM ALLMEM.OUTBOX ORDER BY ID DESC LIMIT 1");
    }

    /**
     * Takes the last six characters, which is where the one-time code sits when the message ends
     * with it.
     */
    static String codeOf(String mail) {
        return mail.substring(mail.length() - 6);
    }

    /**
     * The lookup masks the email, keeping the first and last letters of the local part and
     * starring the rest: "juan.delacruz" has 13 letters, so it shows j, 11 stars and z.
     */
    @Test
    public void oneTimeCodeLeadsToANewPasswordThatLogsIn() throws Exception {
        ForgotPassword form = recovery("juan");
        assertEquals("juan", text(form, R.id.xUsername));
        form.findViewById(R.id.btnLookup).performClick();
        assertEquals("JUAN DELA CRUZ\nEmail: j***********z@mail.example", text(form, R.id.txtAccountFound));
        assertTrue(visible(form.findViewById(R.id.layStep2)));

        form.findViewById(R.id.btnOtp).performClick();
        assertTrue(visible(form.findViewById(R.id.layStep3Otp)));
        String first = codeOf(lastMail());
        assertTrue(lastMail().startsWith("juan.delacruz@mail.example "));
        assertTrue(first.matches("\\d{6}"));

        // After a resend only the newer code is used. The wrong code is whichever of 000000 and
        // 111111 differs from it, so the refusal cannot pass by chance.
        form.findViewById(R.id.btnResendOtp).performClick();
        String second = codeOf(lastMail());
        type(form, R.id.xOtpCode, second.equals("000000") ? "111111" : "000000");
        form.findViewById(R.id.btnVerifyOtp).performClick();
        assertEquals("Wrong code, try again or resend..", ((EditText) form.findViewById(R.id.xOtpCode)).getError().toString());
        assertFalse(visible(form.findViewById(R.id.layStep4)));

        type(form, R.id.xOtpCode, second);
        form.findViewById(R.id.btnVerifyOtp).performClick();
        assertTrue(visible(form.findViewById(R.id.layStep4)));

        type(form, R.id.xNewPassword, "newjuan789");
        type(form, R.id.xConfirmPassword, "newjuan788");
        // A confirmation that differs sets an error on the confirm field and keeps the form open.
        // A matching one stores Encrip(password, "") and finishes, after which only the new
        // password logs in.
        form.findViewById(R.id.btnSavePassword).performClick();
        assertEquals("Your confirmation and password are not the same..",
                ((EditText) form.findViewById(R.id.xConfirmPassword)).getError().toString());
        assertFalse(form.isFinishing());

        type(form, R.id.xConfirmPassword, "newjuan789");
        form.findViewById(R.id.btnSavePassword).performClick();
        assertTrue(form.isFinishing());
        assertEquals(new SystemUtility().Encrip("newjuan789", ""), query("SELECT PASSWD FROM ALLMEM.MEMBERS WHERE MEMCODE='MEM0001'"));

        login("juan", "juan12345");
        assertFalse(SystemService.isLoggedIn);
        login("juan", "newjuan789");
        assertTrue(SystemService.isLoggedIn);
    }

    /**
     * For ben the email choice sends the user id and the plain password. The screen shows the same
     * masking: "ben.castillo" has 12 letters, giving b, 10 stars and o.
     */
    @Test
    public void emailSendsTheUserIdAndPasswordOfAnAspirant() throws Exception {
        ForgotPassword form = recovery("ben");
        form.findViewById(R.id.btnLookup).performClick();
        form.findViewById(R.id.btnEmail).performClick();
        assertEquals("ben.castillo@mail.example User Id: ben\nPassword: ben12345", lastMail());
        assertEquals("Your user id and password were sent to b**********o@mail.example", text(form, R.id.txtEmailResult));
        form.findViewById(R.id.btnBackToLoginEmail).performClick();
        assertTrue(form.isFinishing());
    }

    /**
     * An unknown user id sets an error on the field, keeps step 2 hidden and sends no mail.
     */
    @Test
    public void unknownUserIdIsAnErrorOnTheField() throws Exception {
        ForgotPassword form = recovery(null);
        type(form, R.id.xUsername, "nobody");
        form.findViewById(R.id.btnLookup).performClick();
        assertEquals("No account has this user id..", ((EditText) form.findViewById(R.id.xUsername)).getError().toString());
        assertFalse(visible(form.findViewById(R.id.layStep2)));
        assertNull(lastMail());
    }

    /**
     * Opens a SALE receipt. Giving a REFECODE loads that stored receipt for editing, and null
     * starts a new one.
     */
    static FinSysSell receipt(String refecode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinSysSell.class).putExtra("CATEGORY", "SALE");
        if (refecode != null) intent.putExtra("REFECODE", refecode);
        FinSysSell form = Robolectric.buildActivity(FinSysSell.class, intent).setup().get();
        idle();
        return form;
    }

    static boolean saveEnabled(FinSysSell form) {
        return form.mMenu.findItem(R.id.action_save).isEnabled();
    }

    /**
     * The description is always "Annual dues", so a test that needs it empty clears it afterwards.
     */
    static void fill(FinSysSell form, String customer, String item, String amount, String received) {
        type(form, R.id.xFSCustomer, customer);
        type(form, R.id.xFSDescri, "Annual dues");
        type(form, R.id.xFSiPartic, item);
        type(form, R.id.xFSiAmount, amount);
        type(form, R.id.xFSCreditAmt, received);
    }

    /**
     * Pedro's receipt lists his chapter's members in xMembers.get(1), in that stored order rather
     * than sorted by name.
     */
    @Test
    public void officialReceiptListsTheChaptersMembersAndFollowsTheAmounts() {
        login("pedro", "pedro12345");
        FinSysSell form = receipt(null);
        assertEquals("Official Receipt", form.getSupportActionBar().getTitle().toString());
        assertEquals("Receive Amt: ", text(form, R.id.xTxtReceive));
        assertEquals(Arrays.asList("DELA CRUZ, JUAN MERCADO", "SANTOS, MARIA LOPEZ", "REYES, PEDRO GARCIA"), form.xMembers.get(1));

        assertFalse(saveEnabled(form));
        // Receiving 2000 against 1500 caps the credit at 1500, leaving a balance of 0.0 and the
        // status "Paid".
        fill(form, "SANTOS, MARIA LOPEZ", "Dues 2026", "1500", "2000");
        assertEquals("1500.0", text(form, R.id.xFSActualAmt));
        assertEquals("1500.0", text(form, R.id.xFSCreditAmt));
        assertEquals("0.0", text(form, R.id.xFSBalanceAmt));
        assertEquals("Paid", text(form, R.id.xFSStatus));
        assertTrue(saveEnabled(form));

        // Lowering the credit to 1000 leaves 1500 - 1000 = 500.0 outstanding.
        type(form, R.id.xFSCreditAmt, "1000");
        assertEquals("500.0", text(form, R.id.xFSBalanceAmt));
        assertEquals("Outstanding", text(form, R.id.xFSStatus));

        // Clearing the description disables save again.
        type(form, R.id.xFSDescri, "");
        assertFalse(saveEnabled(form));

        // The same kind of receipt made by juan gets "For Approval" instead of a paid or
        // outstanding status.
        login("juan", "juan12345");
        FinSysSell other = receipt(null);
        fill(other, "REYES, PEDRO GARCIA", "Dues 2026", "300", "100");
        assertEquals("For Approval", text(other, R.id.xFSStatus));
    }

    /**
     * Reference codes are "EAG", then the day as yyyyMMdd, then a three-digit count for the day,
     * so the day's first receipt is ...001 and the second is ...002. The customer name is stored
     * as the member's code.
     */
    @Test
    public void saveStoresTheReceiptAndASecondOfTheDayBesideIt() throws Exception {
        login("pedro", "pedro12345");
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        FinSysSell form = receipt(null);
        fill(form, "SANTOS, MARIA LOPEZ", "Dues 2026", "1500", "1500");
        org.robolectric.Shadows.shadowOf(form).clickMenuItem(R.id.action_save);
        assertTrue(form.isFinishing());
        assertEquals("MEM0002", query("SELECT CUSTOMERID FROM ALLMARKET.TRANSGROUP WHERE REFECODE='EAG" + day + "001'"));
        assertEquals("Paid", query("SELECT STATUS FROM ALLMARKET.TRANSGROUP WHERE REFECODE='EAG" + day + "001'"));
        assertEquals("Dues 2026", query("SELECT PARTICULAR FROM ALLMARKET.TRANSACTS WHERE GROUPCODE='EAG" + day + "001'"));
        assertEquals("1500.0", query("SELECT ACTUALAMT FROM ALLMARKET.TRANSACTS WHERE GROUPCODE='EAG" + day + "001'"));

        FinSysSell second = receipt(null);
        fill(second, "DELA CRUZ, JUAN MERCADO", "Workshop fee", "250", "250");
        org.robolectric.Shadows.shadowOf(second).clickMenuItem(R.id.action_save);
        assertEquals("MEM0002", query("SELECT CUSTOMERID FROM ALLMARKET.TRANSGROUP WHERE REFECODE='EAG" + day + "001'"));
        assertEquals("MEM0001", query("SELECT CUSTOMERID FROM ALLMARKET.TRANSGROUP WHERE REFECODE='EAG" + day + "002'"));
        assertEquals("Workshop fee", query("SELECT PARTICULAR FROM ALLMARKET.TRANSACTS WHERE GROUPCODE='EAG" + day + "002'"));
    }

    /**
     * Extra EditTexts tagged ITEMS and AMOUNT are counted like the built-in item row, so the total
     * is 1500 + 250 = 1750.0 and two TRANSACTS rows are stored.
     */
    @Test
    public void everyItemRowCountsInTheTotalAndIsStored() throws Exception {
        login("pedro", "pedro12345");
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        FinSysSell form = receipt(null);
        GridLayout grid = form.findViewById(R.id.xGridItem);
        EditText item2 = new EditText(form), amount2 = new EditText(form);
        item2.setTransitionName("ITEMS");
        amount2.setTransitionName("AMOUNT");
        grid.addView(item2);
        grid.addView(amount2);
        item2.setText("Workshop fee");
        amount2.setText("250");
        fill(form, "SANTOS, MARIA LOPEZ", "Dues 2026", "1500", "1750");
        assertEquals("1750.0", text(form, R.id.xFSActualAmt));
        org.robolectric.Shadows.shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals("2", query("SELECT COUNT(*) FROM ALLMARKET.TRANSACTS WHERE GROUPCODE='EAG" + day + "001'"));
        assertEquals("250.0", query("SELECT ACTUALAMT FROM ALLMARKET.TRANSACTS WHERE GROUPCODE='EAG" + day + "001' AND PARTICULAR='Workshop fee'"));
    }

    /**
     * A date not in MM/d/yyyy format sets an error on the date field and keeps the form open, and
     * TRANSGROUP still holds only its one existing row.
     */
    @Test
    public void aReceiptThatCannotBeSavedStaysOpenAndSaysWhy() throws Exception {
        login("pedro", "pedro12345");
        FinSysSell form = receipt(null);
        fill(form, "SANTOS, MARIA LOPEZ", "Dues 2026", "1500", "1500");
        type(form, R.id.xFSDate, "2026-12-13");
        org.robolectric.Shadows.shadowOf(form).clickMenuItem(R.id.action_save);
        assertFalse(form.isFinishing());
        assertEquals("Date should be MM/d/yyyy", ((EditText) form.findViewById(R.id.xFSDate)).getError().toString());
        assertEquals("1", query("SELECT COUNT(*) FROM ALLMARKET.TRANSGROUP"));

        // With the server stopped, saving shows the failure toast and the form stays open. The
        // server is started again so the same PORT is up once more.
        server.stop();
        FinSysSell offline = receipt(null); // its member list fails to load too
        fill(offline, "SANTOS, MARIA LOPEZ", "Dues 2026", "1500", "1500");
        org.robolectric.Shadows.shadowOf(offline).clickMenuItem(R.id.action_save);
        assertFalse(offline.isFinishing());
        assertEquals("Fail !, not saved, try again.. ", ShadowToast.getTextOfLatestToast());
        server = clubserver.WebGenServer.start(PORT);
    }

    /**
     * The stored receipt loads its customer, description, item, amount and OR number. Saving an
     * edit updates that same reference without adding a receipt or leaving TRANSACTS rows without
     * a group, and delete removes it.
     */
    @Test
    public void existingReceiptLoadsForEditSavesAndDeletes() throws Exception {
        login("pedro", "pedro12345");
        FinSysSell form = receipt("EAG20260105001");
        assertEquals("DELA CRUZ, JUAN MERCADO", text(form, R.id.xFSCustomer));
        assertEquals("Annual dues", text(form, R.id.xFSDescri));
        assertEquals("Annual dues 2026", text(form, R.id.xFSiPartic));
        assertEquals("1500.0", text(form, R.id.xFSActualAmt));
        assertEquals("OR-0001", text(form, R.id.xFSORNo));

        type(form, R.id.xFSDescri, "Annual dues & fees, paid in full");
        org.robolectric.Shadows.shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals("Annual dues & fees, paid in full", query("SELECT DESCRIPTION FROM ALLMARKET.TRANSGROUP WHERE REFECODE='EAG20260105001'"));
        assertEquals("1", query("SELECT COUNT(*) FROM ALLMARKET.TRANSGROUP"));
        assertNull(query("SELECT REFECODE FROM ALLMARKET.TRANSACTS WHERE GROUPCODE IS NULL OR GROUPCODE='null'"));

        FinSysSell again = receipt("EAG20260105001");
        org.robolectric.Shadows.shadowOf(again).clickMenuItem(R.id.action_delete);
        assertEquals("Record deleted...", ShadowToast.getTextOfLatestToast());
        assertNull(query("SELECT REFECODE FROM ALLMARKET.TRANSGROUP WHERE REFECODE='EAG20260105001'"));
    }
}
