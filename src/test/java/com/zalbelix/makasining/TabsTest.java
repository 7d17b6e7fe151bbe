/*
 * Drives the main activity's bottom navigation under Robolectric against the seeded data and
 * checks the HTML that each tab's WebView was last given. Helpers select a tab and return the
 * fragment it shows, read that fragment's last loaded page, call a tab's JavaScript bridge by
 * reflection, and run a search. Three of the helpers end by idling, so posted work and the page it
 * loads are done before the asserts run. Tests log in as users whose rights differ and check news
 * order and filtering, search results and what they hide, the pick-then-open path on Find, and how
 * aspirant votes are counted, stored and taken back.
 */
package com.zalbelix.makasining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalbelix.makasining.UIFragment.FragmentAspire;
import com.zalbelix.makasining.UIFragment.FragmentFind;
import com.zalbelix.makasining.UIFragment.FragmentHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/** The Home, Find and Aspire tabs, each as the bottom navigation shows it. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest extends AppTestBase {

    /**
     * Selecting the item runs the navigation, and idling lets the new destination be created. The
     * nav host's child manager marks the shown destination as its primary navigation fragment, so
     * that fragment is the tab now on screen.
     */
    static Fragment tab(MainActivity activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(item);
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_bottom)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * A page loaded with a base URL wins over one loaded with loadData. A tab that never loaded
     * anything gives "", which the empty-search test relies on.
     */
    static String page(Fragment tab) {
        ShadowWebView web = shadowOf((WebView) tab.requireView().findViewById(R.id.browser));
        if (web.getLastLoadDataWithBaseURL() != null) return web.getLastLoadDataWithBaseURL().data;
        return web.getLastLoadData() == null ? "" : web.getLastLoadData().data;
    }

    /** Calls the page's JavaScript interface, as the page's script does. */
    static Object script(Fragment tab, String name, Object... args) throws Exception {
        // The bridge is the object registered under this name with addJavascriptInterface. Its
        // onButtonClick is found by name among the declared methods, and the first match is
        // invoked, so args must fit that method's parameters exactly.
        Object bridge = shadowOf((WebView) tab.requireView().findViewById(R.id.browser)).getJavascriptInterface(name);
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals("onButtonClick")) {
                // Needed because the bridge class or its method may not be public.
                m.setAccessible(true);
                Object result = m.invoke(bridge, args);
                // Whatever the bridge call posts, such as a toast or a reload, finishes before the
                // caller asserts.
                idle();
                return result;
            }
        }
        throw new AssertionError("no onButtonClick on " + name);
    }

    static void search(Fragment find, String text) {
        ((EditText) find.requireView().findViewById(R.id.searchText)).setText(text);
        find.requireView().findViewById(R.id.btnSearch).performClick();
        idle();
    }

    @Test
    public void homeShowsThisAndLastYearsActiveNewsNewestFirst() throws Exception {
        // Gives one news body an '=' so the test can show it reaches the page intact.
        execute("UPDATE ALLDBASE.PUBNEWS SET CONTENTS='Entry fee = 100 pesos for members.' WHERE REFECODE='NEWS0002'");
        MainActivity activity = login("juan", "juan12345");
        Fragment home = tab(activity, R.id.navigation_home);
        assertTrue(home instanceof FragmentHome);
        String news = page(home);
        assertTrue(news.contains("Art Fair this Weekend"));
        // Newest first: the Art Fair item must come before the Portrait Workshop item.
        assertTrue(news.indexOf("Art Fair this Weekend") < news.indexOf("Portrait Workshop"));
        assertTrue(news.contains("MARIA SANTOS"));
        assertTrue(news.contains("Entry fee = 100 pesos for members."));
        assertTrue(news.contains("Read more"));
        assertFalse(news.contains("Withdrawn Notice"));
        assertFalse(news.contains("Old Exhibit"));
        // Artist of the Month is kept off Home; the next test finds it under the Features menu.
        assertFalse(news.contains("Artist of the Month"));

        // With no args this calls a parameterless onButtonClick, as the Read more link does.
        script(home, "Android");
        assertEquals("Read more on the article..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeMenuLoadsFeaturesArticlesAndAbout() {
        MainActivity activity = login("juan", "juan12345");
        Fragment home = tab(activity, R.id.navigation_home);
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_features));
        idle();
        assertTrue(page(home).contains("Artist of the Month"));
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_articles));
        idle();
        assertTrue(page(home).contains("Caring for Canvas"));
        // Sets a known version so the About page's text can be matched exactly.
        SystemService.SysVersion = "12.0";
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
        idle();
        assertTrue(page(home).contains("MAKASINING APP Version 12.0"));
        assertTrue(page(home).contains("id=" + SystemService.CHANNEL_ID));
    }

    @Test
    public void findPersonByPartOfTheNameAndClubByName() {
        MainActivity activity = login("juan", "juan12345");
        Fragment find = tab(activity, R.id.navigation_find);
        assertTrue(find instanceof FragmentFind);
        // "la" is lowercase yet matches DELA CRUZ and VILLANUEVA, so name matching ignores case
        // and finds any part of the name; SANTOS holds no "la" and stays out.
        search(find, "la");
        String found = page(find);
        assertTrue(found.contains("DELA CRUZ, JUAN MERCADO"));
        assertTrue(found.contains("VILLANUEVA, LIZA TORRES"));
        assertFalse(found.contains("SANTOS"));
        // The search button is enabled again once the search ends.
        assertTrue(find.requireView().findViewById(R.id.btnSearch).isEnabled());

        // The Club radio button switches the search from people to chapters by name.
        find.requireView().findViewById(R.id.RBClub).performClick();
        search(find, "manila");
        assertTrue(page(find).contains("Manila Chapter"));
        assertFalse(page(find).contains("Laguna Chapter"));
    }

    @Test
    public void emptySearchDoesNothing() {
        MainActivity activity = login("juan", "juan12345");
        Fragment find = tab(activity, R.id.navigation_find);
        search(find, "");
        // A blank search loads no page at all, so page() falls back to "".
        assertEquals("", page(find));
    }

    @Test
    public void unpaidMemberSeesTheNoRightsPage() {
        MainActivity activity = login("maria", "maria12345");
        Fragment find = tab(activity, R.id.navigation_find);
        // For this unpaid member the search button stays disabled, a no-rights page loads instead
        // of results, and the admin button stays hidden.
        assertFalse(find.requireView().findViewById(R.id.btnSearch).isEnabled());
        assertTrue(page(find).contains("You have no rights to use this page"));
        assertFalse(visible(find.requireView().findViewById(R.id.fab)));
    }

    @Test
    public void restrictionsHideEmailLocationAndBatch() {
        MainActivity activity = login("carlo", "carlo12345");
        Fragment find = tab(activity, R.id.navigation_find);
        search(find, "santos");
        String found = page(find);
        assertTrue(found.contains("SANTOS, MARIA LOPEZ"));
        assertFalse(found.contains("maria.santos@mail.example"));
        assertFalse(found.contains("Quezon City, Metro Manila"));
        assertFalse(found.contains("Club Position"));

        // A second login within the same test gives a fresh activity and Find tab, so the two
        // users' views are compared on the same search.
        activity = login("juan", "juan12345");
        find = tab(activity, R.id.navigation_find);
        search(find, "santos");
        found = page(find);
        assertTrue(found.contains("maria.santos@mail.example"));
        assertTrue(found.contains("Quezon City, Metro Manila"));
        assertTrue(found.contains("Club Position"));
    }

    @Test
    public void adminPicksARowAndTheButtonOpensThatMember() throws Exception {
        MainActivity activity = login("pedro", "pedro12345");
        Fragment find = tab(activity, R.id.navigation_find);
        android.view.View fab = find.requireView().findViewById(R.id.fab);
        // The admin button shows but stays disabled until a row is picked.
        assertTrue(visible(fab));
        assertFalse(fab.isEnabled());
        search(find, "santos");
        // Each row carries its kind, chapter, member code and row id in an editRecord call, which
        // the page's script passes to the bridge.
        assertTrue(page(find).contains("editRecord('Member','CH01','MEM0002','row0')"));

        // Picking the row through the ScriptFind bridge is what enables the button.
        script(find, "ScriptFind", "Member", "CH01", "MEM0002");
        assertTrue(fab.isEnabled());
        int findReceivers = 0;
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (!w.intentFilter.hasAction(SystemService.CHANNEL_IDFIND)) continue;
            assertTrue((w.flags & Context.RECEIVER_NOT_EXPORTED) != 0); // only the app's own page picks the member
            findReceivers++;
        }
        // Exactly one receiver may listen on the find channel.
        assertEquals(1, findReceivers);
        fab.performClick();
        // The click opens MemberList for the picked member, passing its code, the members table
        // and its chapter.
        Intent open = lastStarted(activity);
        assertEquals(MemberList.class.getName(), open.getComponent().getClassName());
        assertEquals("MEM0002", open.getStringExtra("MEMCODE"));
        assertEquals("members", open.getStringExtra("DBASE"));
        assertEquals("CH01", open.getStringExtra("CHAPCODE"));
    }

    @Test
    public void aspirantsAreGroupedByChapterWithTheirVotes() throws Exception {
        // Angle brackets in a name test that the list escapes HTML, as asserted below.
        execute("UPDATE ALLMEM.MEM_TEMP SET FULL_NAME='CASTILLO, BEN <BENJIE> NAVARRO' WHERE MEMCODE='ASP0002'");
        MainActivity activity = login("juan", "juan12345");
        Fragment aspire = tab(activity, R.id.navigation_aspire);
        assertTrue(aspire instanceof FragmentAspire);
        String list = page(aspire);
        // Chapters appear as bold headers, each followed by its own aspirants: Quezon City, then
        // Liza, then Manila.
        assertTrue(list.indexOf("<b>Quezon City Chapter</b>") < list.indexOf("VILLANUEVA, LIZA TORRES"));
        assertTrue(list.indexOf("VILLANUEVA, LIZA TORRES") < list.indexOf("<b>Manila Chapter</b>"));
        // Worked counts: ASP0001's ",MEM0003:1,MEM0002:1" holds two kind-1 votes and no kind-2
        // votes, so it shows 2 and 0. ASP0002's ",MEM0004:2" shows one kind-2 vote. Each
        // togglescore carries the kind, the aspirant code and the current vote string.
        assertTrue(list.contains("togglescore(1,'ASP0001',',MEM0003:1,MEM0002:1');\"/> 2</td>"));
        assertTrue(list.contains("togglescore(2,'ASP0001',',MEM0003:1,MEM0002:1');\"/> 0</td>"));
        assertTrue(list.contains("togglescore(2,'ASP0002',',MEM0004:2');\"/> 1</td>"));
        assertTrue(list.contains("<li>CASTILLO, BEN &lt;BENJIE&gt; NAVARRO</td>"));
    }

    @Test
    public void memberVoteIsStoredAndTheSameVoteAgainTakesItBack() throws Exception {
        MainActivity activity = login("juan", "juan12345");
        Fragment aspire = tab(activity, R.id.navigation_aspire);
        controller.pause().resume(); // as when a dialog covers the screen for a while
        idle();
        // The bridge must still work after the pause and resume above. Juan, MEM0001, votes kind
        // 1, so ",MEM0001:1" is appended and the redrawn row shows 3.
        script(aspire, "ScriptAspire", 1, "ASP0001", ",MEM0003:1,MEM0002:1");
        assertEquals(",MEM0003:1,MEM0002:1,MEM0001:1", query("SELECT STATISTICS FROM ALLMEM.MEM_TEMP WHERE MEMCODE='ASP0001'"));
        assertTrue(page(aspire).contains("togglescore(1,'ASP0001',',MEM0003:1,MEM0002:1,MEM0001:1');\"/> 3</td>"));

        script(aspire, "ScriptAspire", 2, "ASP0001", ",MEM0003:1,MEM0002:1,MEM0001:1");
        // A different kind from the same member replaces his entry in place (:1 becomes :2)
        // instead of adding a second one.
        assertEquals(",MEM0003:1,MEM0002:1,MEM0001:2", query("SELECT STATISTICS FROM ALLMEM.MEM_TEMP WHERE MEMCODE='ASP0001'"));

        script(aspire, "ScriptAspire", 2, "ASP0001", ",MEM0003:1,MEM0002:1,MEM0001:2");
        // Repeating the same vote removes his entry and leaves the trailing comma in the stored
        // string.
        assertEquals(",MEM0003:1,MEM0002:1,", query("SELECT STATISTICS FROM ALLMEM.MEM_TEMP WHERE MEMCODE='ASP0001'"));
    }

    @Test
    public void aVoteIsFoundByTheWholeMemberCode() throws Exception {
        MainActivity activity = login("juan", "juan12345");
        Fragment aspire = tab(activity, R.id.navigation_aspire);
        // MEM00011 starts with MEM0001 but is another member, so Juan's vote is appended rather
        // than treated as already there.
        script(aspire, "ScriptAspire", 1, "ASP0002", ",MEM00011:2");
        assertEquals(",MEM00011:2,MEM0001:1", query("SELECT STATISTICS FROM ALLMEM.MEM_TEMP WHERE MEMCODE='ASP0002'"));
        // XMEM0001 ends with MEM0001 and is likewise not matched; only the whole code between ','
        // and ':' counts.
        script(aspire, "ScriptAspire", 1, "ASP0001", ",XMEM0001:1");
        assertEquals(",XMEM0001:1,MEM0001:1", query("SELECT STATISTICS FROM ALLMEM.MEM_TEMP WHERE MEMCODE='ASP0001'"));
    }

    @Test
    public void aspirantCannotVote() throws Exception {
        MainActivity activity = login("liza", "liza12345");
        assertTrue(SystemService.isLoggedIn);
        Fragment aspire = tab(activity, R.id.navigation_aspire);
        // Liza is logged in but is an aspirant, so her vote call leaves the stored string
        // unchanged.
        script(aspire, "ScriptAspire", 1, "ASP0002", ",MEM0004:2");
        assertEquals(",MEM0004:2", query("SELECT STATISTICS FROM ALLMEM.MEM_TEMP WHERE MEMCODE='ASP0002'"));
    }
}
