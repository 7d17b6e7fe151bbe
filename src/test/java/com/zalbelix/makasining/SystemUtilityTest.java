/*
 * Checks, under Robolectric, SystemUtility's settings load, its hex password encoding and
 * decoding, and getMemInfo, whose results land in SystemService's static fields. getMemInfo is
 * called only after sysInitial has set the server address.
 */
package com.zalbelix.makasining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemUtilityTest extends AppTestBase {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void sysInitialReadsTheSettings() {
        new SystemUtility().sysInitial(ctx);
        assertEquals("http://localhost:" + PORT, SystemService.URLaddress);
        assertNotEquals("", SystemService.PassWD);
    }

    @Test
    public void encryptedPasswordsTravelAsHexAndComeBack() {
        SystemUtility util = new SystemUtility();
        // The sample holds '=', a comma, an apostrophe and a non-ASCII letter, which form bodies
        // and the comma-separated reply treat specially, so the stored form must be uppercase hex
        // only.
        String stored = util.Encrip("p=ss, wörd'1", "");
        assertTrue(stored.matches("[0-9A-F]+"));
        assertEquals("p=ss, wörd'1", util.DecripFromStorage(stored));
        // Input that is not hex decodes to an empty string instead of throwing.
        assertEquals("", util.DecripFromStorage("not hex"));
    }

    @Test
    public void getMemInfoReadsAQueryOrACriteriaAndClearsWhenNothingIsFound() {
        new SystemUtility().sysInitial(ctx);
        SystemUtility.getMemInfo(ctx, "WEB", "members",
                "SELECT * FROM Members WHERE ucase(username)='JUAN' UNION SELECT * FROM Mem_temp WHERE ucase(username)='JUAN'");
        assertEquals("MEM0001", SystemService.cMemcode);
        assertEquals("DELA CRUZ, JUAN MERCADO", SystemService.cFull_Name);
        assertEquals("05/14/1990", SystemService.cBirthday);
        assertEquals("1500", SystemService.cAmount);

        SystemUtility.getMemInfo(ctx, "WEB", "mem_temp", "MEMCODE='ASP0001'");
        assertEquals("liza", SystemService.cUsername);
        assertEquals("", SystemService.cRights);

        // A code with no matching row must clear the fields, so values from the two calls above
        // cannot linger.
        SystemUtility.getMemInfo(ctx, "WEB", "members", "MEMCODE='NONE'");
        assertEquals("", SystemService.cMemcode);
        assertEquals("", SystemService.cUsername);
        assertEquals("", SystemService.cEmail);
    }
}
