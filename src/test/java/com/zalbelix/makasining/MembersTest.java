/*
 * Robolectric tests that drive the member list (MemberList) and the profile form (MyProfile)
 * against the database reached through query and execute. Each activity is built from an intent
 * whose DBASE, CHAPCODE, MEMCODE and DBASEACTION extras pick the table, the chapter, the member
 * and whether the form adds or updates. Most tests first log in as a user, and that user decides
 * which chapters, buttons and menu items appear. The helpers read back what the screens show: the
 * names in the list's table rows, the HTML last loaded into the profile WebView, and whether the
 * save item is enabled. Each test then checks the screen state and the rows written to
 * ALLMEM.MEMBERS or ALLMEM.MEM_TEMP.
 */
package com.zalbelix.makasining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Member list and profile, sign-up, profile update, activation and photo. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest extends AppTestBase {

    /**
     * Builds and sets up a MemberList from its extras and returns it after idle(). A MEMCODE of ""
     * together with fromAct true opens the chapter's list. A MEMCODE without FROMACT opens
     * straight onto that one profile, as withoutFromActItOpensOnOneProfile shows.
     */
    static MemberList memberList(String dbase, String chapcode, String memcode, boolean fromAct) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberList.class)
                .putExtra("DBASE", dbase).putExtra("CHAPCODE", chapcode).putExtra("MEMCODE", memcode);
        // FROMACT is added only when asked, so leaving it out tests the screen as opened from
        // elsewhere.
        if (fromAct) intent.putExtra("FROMACT", "MAIN");
        MemberList list = Robolectric.buildActivity(MemberList.class, intent).setup().get();
        idle();
        return list;
    }

    /**
     * Opens MyProfile with an empty CHAPCODE, so the chapter comes from the record being updated
     * or from the form's chapter spinner.
     */
    static MyProfile profile(String action, String memcode, String dbase) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProfile.class)
                .putExtra("DBASEACTION", action).putExtra("MEMCODE", memcode).putExtra("CHAPCODE", "").putExtra("DBASE", dbase);
        MyProfile form = Robolectric.buildActivity(MyProfile.class, intent).setup().get();
        idle();
        lastStarted(form); // the storage permission request
        return form;
    }

    /**
     * Returns the list's names in display order, or an empty list when LayList has no children
     * yet. It expects LayList's first child to be a TableLayout whose rows each hold a group whose
     * first child is the name TextView.
     */
    static List<String> rows(MemberList list) {
        List<String> names = new ArrayList<>();
        ViewGroup layList = list.findViewById(R.id.LayList);
        if (layList.getChildCount() == 0) return names;
        TableLayout table = (TableLayout) layList.getChildAt(0);
        for (int i = 0; i < table.getChildCount(); i++) {
            ViewGroup data = (ViewGroup) ((TableRow) table.getChildAt(i)).getChildAt(0);
            names.add(((TextView) data.getChildAt(0)).getText().toString());
        }
        return names;
    }

    /**
     * Finds a row by its transition name, which holds the member code, and throws AssertionError
     * so that a missing member fails the test.
     */
    static TableRow row(MemberList list, String memcode) {
        TableLayout table = (TableLayout) ((ViewGroup) list.findViewById(R.id.LayList)).getChildAt(0);
        for (int i = 0; i < table.getChildCount(); i++) {
            if (memcode.equals(table.getChildAt(i).getTransitionName())) return (TableRow) table.getChildAt(i);
        }
        throw new AssertionError("no row " + memcode);
    }

    /**
     * Returns the data string of the most recent loadDataWithBaseURL on the browser WebView, which
     * is where the selected member's profile HTML goes.
     */
    static String page(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.browser)).getLastLoadDataWithBaseURL().data;
    }

    static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the form's mMenu field, so it holds only after the options menu has been created,
     * which setup() does.
     */
    static boolean saveEnabled(MyProfile form) {
        return form.mMenu.findItem(R.id.action_save).isEnabled();
    }

    /** Chooses a menu item, then the confirming dialog's button. */
    static void confirm(Activity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        idle();
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Juan belongs to CH01 and is not an admin, so the spinner holds only his chapter. The rows
     * come back in name order: DELA CRUZ, REYES, SANTOS.
     */
    @Test
    public void chapterInfoAndItsMembersThenAMembersProfile() {
        login("juan", "juan12345");
        MemberList list = memberList("members", "CH01", "", true);
        Spinner chapters = list.findViewById(R.id.clubList);
        assertEquals(1, chapters.getCount());
        String info = ((TextView) list.findViewById(R.id.chapterInfo)).getText().toString();
        assertTrue(info.contains("Quezon City Chapter"));
        assertTrue(info.contains("Address: Quezon City, Metro Manila"));
        assertTrue(info.contains("President: PEDRO REYES"));
        assertTrue(info.contains("Secretary: MARIA SANTOS"));
        assertTrue(info.contains("Year Founded: 06/12/2005"));
        assertTrue(info.contains("Status: Active"));
        assertEquals(Arrays.asList("DELA CRUZ, JUAN MERCADO", "REYES, PEDRO GARCIA", "SANTOS, MARIA LOPEZ"), rows(list));

        // Clicking a row shows that member's profile in the WebView and hides the table.
        row(list, "MEM0002").performClick();
        idle();
        assertTrue(page(list).contains("<h3>SANTOS, MARIA LOPEZ</h3>"));
        assertTrue(page(list).contains("Birthday:</td><td>08/02/1992"));
        assertFalse(visible(list.findViewById(R.id.LayList)));
    }

    /**
     * Ana sees two chapters and starts on her own, Manila. Selecting index 1 switches the table to
     * CH01's members.
     */
    @Test
    public void regionAdminChoosesAmongTheRegionsChapters() {
        login("ana", "ana12345");
        MemberList list = memberList("members", "CH02", "", true);
        Spinner chapters = list.findViewById(R.id.clubList);
        assertEquals(2, chapters.getCount());
        assertEquals("Manila Chapter", chapters.getSelectedItem());
        assertEquals(Arrays.asList("BAUTISTA, ANA RAMOS", "MENDOZA, ROSA CRUZ"), rows(list));

        chapters.setSelection(1);
        idle();
        row(list, "MEM0002").performClick();
        idle();
        list.findViewById(R.id.fabMenu).performClick();
        list.findViewById(R.id.fabDelete).performClick();
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // After the delete, the table reloads the chapter chosen in the spinner, not the CH02 the
        // screen was opened with, so MEM0002 is gone from the CH01 names.
        assertEquals(Arrays.asList("DELA CRUZ, JUAN MERCADO", "REYES, PEDRO GARCIA"), rows(list)); // the chosen chapter again
    }

    /**
     * Without FROMACT, the chapter spinner is hidden when a MEMCODE is given. It is shown, with
     * all three CH01 members, when MEMCODE is left out.
     */
    @Test
    public void withoutFromActItOpensOnOneProfile() {
        login("juan", "juan12345");
        MemberList list = memberList("members", "CH01", "MEM0002", false);
        assertFalse(visible(list.findViewById(R.id.clubList)));
        assertTrue(page(list).contains("<h3>SANTOS, MARIA LOPEZ</h3>"));

        Intent noMember = new Intent(RuntimeEnvironment.getApplication(), MemberList.class)
                .putExtra("DBASE", "members").putExtra("CHAPCODE", "CH01");
        MemberList chapter = Robolectric.buildActivity(MemberList.class, noMember).setup().get();
        idle();
        assertTrue(visible(chapter.findViewById(R.id.clubList)));
        assertEquals(3, rows(chapter).size());
    }

    /**
     * Juan, viewing another member, gets only the close button. On his own profile he gets edit
     * and delete too, and pedro, as an admin, gets delete on someone else's profile.
     */
    @Test
    public void onlyAdminsAndTheMemberHimselfMayEditOrDelete() {
        login("juan", "juan12345");
        MemberList other = memberList("members", "CH01", "MEM0002", false);
        other.findViewById(R.id.fabMenu).performClick();
        assertTrue(visible(other.findViewById(R.id.fabClose)));
        assertFalse(visible(other.findViewById(R.id.fabEdit)));
        assertFalse(visible(other.findViewById(R.id.fabDelete)));

        MemberList self = memberList("members", "CH01", "MEM0001", false);
        self.findViewById(R.id.fabMenu).performClick();
        assertTrue(visible(self.findViewById(R.id.fabEdit)));
        assertTrue(visible(self.findViewById(R.id.fabDelete)));

        self.findViewById(R.id.fabClose).performClick();
        // Close finishes the activity instead of going back to a list, because this screen was
        // opened on one profile.
        assertTrue(self.isFinishing());

        login("pedro", "pedro12345");
        MemberList admin = memberList("members", "CH01", "MEM0002", false);
        admin.findViewById(R.id.fabMenu).performClick();
        assertTrue(visible(admin.findViewById(R.id.fabDelete)));
    }

    /**
     * The delete button asks for confirmation in a dialog titled "Delete Profile". Only the
     * positive button removes the MEMBERS row and rebuilds the table.
     */
    @Test
    public void deleteRemovesTheMemberAndReloadsTheList() throws Exception {
        login("pedro", "pedro12345");
        MemberList list = memberList("members", "CH01", "", true);
        row(list, "MEM0002").performClick();
        idle();
        list.findViewById(R.id.fabMenu).performClick();
        list.findViewById(R.id.fabDelete).performClick();
        AlertDialog dialog = latestDialog();
        assertEquals("Delete Profile", title(dialog));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertNull(query("SELECT MEMCODE FROM ALLMEM.MEMBERS WHERE MEMCODE='MEM0002'"));
        assertEquals(Arrays.asList("DELA CRUZ, JUAN MERCADO", "REYES, PEDRO GARCIA"), rows(list));
    }

    /**
     * Edit starts MyProfile in UPDATE mode for the selected member. The test writes the name
     * change directly and sends back RESULT_OK, which makes the list reload and show the table
     * again.
     */
    @Test
    public void editOpensTheProfileAndTheListReloadsOnReturn() throws Exception {
        login("pedro", "pedro12345");
        MemberList list = memberList("members", "CH01", "", true);
        row(list, "MEM0002").performClick();
        idle();
        list.findViewById(R.id.fabMenu).performClick();
        list.findViewById(R.id.fabEdit).performClick();
        Intent edit = lastStarted(list);
        assertEquals(MyProfile.class.getName(), edit.getComponent().getClassName());
        assertEquals("UPDATE", edit.getStringExtra("DBASEACTION"));
        assertEquals("MEM0002", edit.getStringExtra("MEMCODE"));

        execute("UPDATE ALLMEM.MEMBERS SET FULL_NAME='SANTOS, MARIA LOPEZ-REYES' WHERE MEMCODE='MEM0002'");
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, null);
        idle();
        assertTrue(rows(list).contains("SANTOS, MARIA LOPEZ-REYES"));
        assertTrue(visible(list.findViewById(R.id.LayList)));
    }

    /**
     * Sign-up begins on the main screen: the typed user name goes to a confirm dialog, and then
     * MyProfile opens in ADD mode on mem_temp with that name already filled in.
     */
    @Test
    public void signUpSavesTheAspirantWhoCanThenLogIn() throws Exception {
        MainActivity main = launch();
        set(main, R.id.userName, "nena");
        main.findViewById(R.id.btnSignup).performClick();
        idle();
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent signUp = lastStarted(main);
        assertEquals("ADD", signUp.getStringExtra("DBASEACTION"));
        assertEquals("mem_temp", signUp.getStringExtra("DBASE"));

        MyProfile form = Robolectric.buildActivity(MyProfile.class, signUp).setup().get();
        idle();
        assertEquals("nena", ((EditText) form.findViewById(R.id.xUserId)).getText().toString());
        assertFalse(saveEnabled(form));
        // fill with "" leaves both password fields empty, so save stays disabled until a matching
        // password is typed.
        fill(form, "GARCIA", "NENA", "LUNA", "");
        assertFalse(saveEnabled(form));
        set(form, R.id.xPasswd, "nena12345");
        set(form, R.id.xPasswd2, "nena12345");
        assertTrue(saveEnabled(form));
        ((Spinner) form.findViewById(R.id.xChapter)).setSelection(1);

        // Spinner index 1 maps to CH02. The aspirant is stored as inactive ("F"), with the
        // password kept as Encrip(password, ""), and that password works for login straight away.
        confirm(form, R.id.action_save);
        assertEquals("Record added..", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertEquals("GARCIA, NENA LUNA", query("SELECT FULL_NAME FROM ALLMEM.MEM_TEMP WHERE USERNAME='nena'"));
        assertEquals("CH02", query("SELECT CHAPCODE FROM ALLMEM.MEM_TEMP WHERE USERNAME='nena'"));
        assertEquals("F", query("SELECT ACTIVE FROM ALLMEM.MEM_TEMP WHERE USERNAME='nena'"));
        assertEquals(new SystemUtility().Encrip("nena12345", ""), query("SELECT PASSWD FROM ALLMEM.MEM_TEMP WHERE USERNAME='nena'"));

        login("nena", "nena12345");
        assertTrue(SystemService.isLoggedIn);
    }

    static void fill(MyProfile form, String surname, String given, String middle, String password) {
        set(form, R.id.xSname, surname);
        set(form, R.id.xGname, given);
        set(form, R.id.xMname, middle);
        set(form, R.id.xBirthday, "03/15/2001");
        set(form, R.id.xHTown, "Manila");
        set(form, R.id.xHProvince, "Metro Manila");
        set(form, R.id.xEmail, given.toLowerCase() + "@mail.example");
        set(form, R.id.xPasswd, password);
        set(form, R.id.xPasswd2, password);
    }

    /**
     * The full name matches MEM0001's record, so saving shows that member's code and the "already
     * exist" message instead of adding a row under juan2.
     */
    @Test
    public void signUpUnderAnExistingNameShowsThatAccountAndSavesNothing() throws Exception {
        launch();
        MyProfile form = profile("ADD", "", "mem_temp");
        set(form, R.id.xUserId, "juan2");
        fill(form, "DELA CRUZ", "JUAN", "MERCADO", "juan2pass");
        shadowOf(form).clickMenuItem(R.id.action_save);
        idle();
        assertTrue(message(latestDialog()).contains("Memcode: MEM0001"));
        assertTrue(message(latestDialog()).contains("Your name is already exist.."));
        assertEquals("", SystemService.cPasswd); // the other member's password stays on the server
        assertNull(query("SELECT MEMCODE FROM ALLMEM.MEM_TEMP WHERE USERNAME='juan2'"));
    }

    /**
     * With ALLMEM.CHAPTERS dropped, the form still opens with an empty chapter spinner. Save then
     * stays disabled even when every field is filled, because there is no chapter.
     */
    @Test
    public void profileOpensWhenTheChaptersFailToLoad() throws Exception {
        launch();
        execute("DROP TABLE ALLMEM.CHAPTERS");
        MyProfile form = profile("ADD", "", "mem_temp");
        assertEquals(0, ((Spinner) form.findViewById(R.id.xChapter)).getCount());
        set(form, R.id.xUserId, "nena");
        fill(form, "GARCIA", "NENA", "LUNA", "nena12345");
        assertFalse(saveEnabled(form)); // no chapter to save it under
    }

    /**
     * Two clicks on the email restriction checkbox open no date picker, but two clicks on the
     * birthday field do. updateDate counts months from 0, so month 2 is March and the field reads
     * "03/15/2001".
     */
    @Test
    public void doubleClickPicksADateForTheBirthdayOnly() {
        launch();
        MyProfile form = profile("ADD", "", "mem_temp");
        CheckBox restrictEmail = form.findViewById(R.id.optProfEmail);
        restrictEmail.performClick();
        restrictEmail.performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);

        EditText birthday = form.findViewById(R.id.xBirthday);
        birthday.performClick();
        birthday.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2001, 2, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("03/15/2001", birthday.getText().toString());
    }

    /**
     * Leaving the surname field empty sets errors on the birthday, email and user id fields as
     * well, not only on surname.
     */
    @Test
    public void requiredFieldsShowTheirErrorsOnLeavingAField() {
        launch();
        MyProfile form = profile("ADD", "", "mem_temp");
        EditText surname = form.findViewById(R.id.xSname);
        surname.getOnFocusChangeListener().onFocusChange(surname, false);
        assertEquals("Surname is required!", surname.getError().toString());
        assertEquals("Birthday is required!", ((EditText) form.findViewById(R.id.xBirthday)).getError().toString());
        assertEquals("Email is required!", ((EditText) form.findViewById(R.id.xEmail)).getError().toString());
        assertNotNull(((EditText) form.findViewById(R.id.xUserId)).getError());
        set(form, R.id.xUserId, "two words");
        assertFalse(saveEnabled(form));
    }

    /**
     * Passwords that differ by one character stop the save with a dialog, and no MEM_TEMP row
     * holds the encrypted first password.
     */
    @Test
    public void passwordThatDiffersFromItsConfirmationIsRefused() throws Exception {
        launch();
        MyProfile form = profile("ADD", "", "mem_temp");
        set(form, R.id.xPasswd, "secret123");
        set(form, R.id.xPasswd2, "secret124");
        shadowOf(form).clickMenuItem(R.id.action_save);
        idle();
        assertTrue(message(latestDialog()).contains("Your confirmation and password are not the same.."));
        assertNull(query("SELECT MEMCODE FROM ALLMEM.MEM_TEMP WHERE PASSWD='" + new SystemUtility().Encrip("secret123", "") + "'"));
    }

    /**
     * In UPDATE mode the form loads the member's record, including the plain password, the
     * selected chapter and the privacy checkboxes.
     */
    @Test
    public void updateLoadsTheRecordAndSavesTheChanges() throws Exception {
        login("juan", "juan12345");
        MyProfile form = profile("UPDATE", "MEM0001", "members");
        assertEquals("DELA CRUZ", ((EditText) form.findViewById(R.id.xSname)).getText().toString());
        assertEquals("05/14/1990", ((EditText) form.findViewById(R.id.xBirthday)).getText().toString());
        assertEquals("juan12345", ((EditText) form.findViewById(R.id.xPasswd)).getText().toString());
        assertEquals("juan.delacruz@mail.example", ((EditText) form.findViewById(R.id.xEmail)).getText().toString());
        assertEquals("Quezon City Chapter", ((Spinner) form.findViewById(R.id.xChapter)).getSelectedItem());
        assertEquals("12", ((EditText) form.findViewById(R.id.xBNumber)).getText().toString());
        assertTrue(((CheckBox) form.findViewById(R.id.optProfPhone)).isChecked());
        assertFalse(((CheckBox) form.findViewById(R.id.optProfEmail)).isChecked());

        set(form, R.id.xHTown, "San Roque & Marikina");
        set(form, R.id.xPasswd2, "juan12345");
        ((CheckBox) form.findViewById(R.id.optProfEmail)).setChecked(true);
        // Saving keeps the '&' in the town as typed. Checking email on top of the already checked
        // phone gives RESTRICTS ",EMAIL,PHONE", and the user name still counts one row, so the
        // update does not insert a new one.
        confirm(form, R.id.action_save);
        assertEquals("Record updated..", ShadowToast.getTextOfLatestToast());
        assertEquals("San Roque & Marikina", query("SELECT HTOWN FROM ALLMEM.MEMBERS WHERE MEMCODE='MEM0001'"));
        assertEquals(",EMAIL,PHONE", query("SELECT RESTRICTS FROM ALLMEM.MEMBERS WHERE MEMCODE='MEM0001'"));
        assertEquals("1", query("SELECT COUNT(*) FROM ALLMEM.MEMBERS WHERE USERNAME='juan'"));
    }

    /**
     * An admin sees Activate on an aspirant. Activating moves liza from MEM_TEMP into MEMBERS as
     * an active "Member" under the next member code, MEM0007, and removes the MEM_TEMP row.
     */
    @Test
    public void adminActivatesAnAspirantIntoMembersUnderANewCode() throws Exception {
        login("pedro", "pedro12345");
        MyProfile form = profile("UPDATE", "ASP0001", "mem_temp");
        assertTrue(form.mMenu.findItem(R.id.action_activate).isVisible());
        confirm(form, R.id.action_activate);
        assertEquals("Member", query("SELECT MEMTYPE FROM ALLMEM.MEMBERS WHERE USERNAME='liza'"));
        assertEquals("T", query("SELECT ACTIVE FROM ALLMEM.MEMBERS WHERE USERNAME='liza'"));
        assertEquals("MEM0007", query("SELECT MEMCODE FROM ALLMEM.MEMBERS WHERE USERNAME='liza'"));
        assertNull(query("SELECT MEMCODE FROM ALLMEM.MEM_TEMP WHERE MEMCODE='ASP0001'"));

        login("juan", "juan12345");
        // Juan is not an admin, so Activate stays hidden for him.
        assertFalse(profile("UPDATE", "ASP0002", "mem_temp").mMenu.findItem(R.id.action_activate).isVisible());
    }

    /**
     * With camera permission granted, the photo item starts an image-capture intent whose output
     * file is named after the member code under Pictures/makasining/members/photos.
     */
    @Test
    public void photoIsCapturedToTheMembersFileAndShown() throws Exception {
        login("juan", "juan12345");
        MyProfile form = profile("UPDATE", "MEM0001", "members");
        shadowOf(form).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(form).clickMenuItem(R.id.action_photo);
        Intent capture = lastStarted(form);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.getPath().endsWith("/Pictures/makasining/members/photos/MEM0001.jpg"));

        File photo = new File(output.getPath());
        assertTrue(photo.getParentFile().isDirectory()); // made for the camera, with its parents
        // Stands in for the camera by writing a 40x30 JPEG to the file it was asked for.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        BitmapDrawable shown = (BitmapDrawable) ((android.widget.ImageView) form.findViewById(R.id.ViewPhoto)).getDrawable();
        // The form shows the photo scaled to 250 pixels wide, up from the 40 that were written.
        assertEquals(250, shown.getBitmap().getWidth());
    }
}
