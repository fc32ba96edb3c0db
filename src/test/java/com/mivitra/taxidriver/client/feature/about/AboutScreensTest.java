/*
 * Robolectric tests of the about screen shown in MainActivity and of TermOfUseActivity. Each test
 * starts from a fresh MainActivity with no stored about row, so the static layout is expected.
 * restartWith seeds the about_setting table and the stored base URL, then recreates the activity
 * so it reads them. Helpers read view text and spans, check which URL a WebView loaded, and follow
 * the links in the terms sentence into TermOfUseActivity while checking that a progress dialog
 * stays open until the page finishes.
 */
package com.mivitra.taxidriver.client.feature.about;

import static com.mivitra.taxidriver.R.id.*;
import static android.content.Intent.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.setupActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.*;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivitra.taxidriver.R;
import com.mivitra.taxidriver.client.core.database.SqlPersistentStore;
import com.mivitra.taxidriver.client.feature.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutScreensTest {

    /**
     * JUnit builds a new test object for each test method, so every test gets its own activity.
     */
    private MainActivity main = setupActivity(MainActivity.class);

    private void restartWith(int defaultContent) {
        SqlPersistentStore.getInstance(main).getWritableDatabase().execSQL(
                "INSERT INTO about_setting VALUES (?, ?)", new Object[]{"/about/driver.html", defaultContent});
        // Mode 0 is MODE_PRIVATE, the same file and mode DeviceDB reads.
        main.getSharedPreferences("DeviceDB", 0).edit().putString("image_url", "http://localhost:8089").commit();
        main = setupActivity(MainActivity.class);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first span of the type covering the first character of the first occurrence of
     * piece; if none covers it the array is empty and [0] throws, failing the test.
     */
    private <T> T span(int id, String piece, Class<T> type) {
        Spanned text = (Spanned) ((TextView) main.findViewById(id)).getText();
        int at = text.toString().indexOf(piece);
        return text.getSpans(at, at + 1, type)[0];
    }

    /**
     * Null when the WebView has loaded nothing, which defaultContentKeepsStaticLayout relies on.
     */
    private static String loaded(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
    }

    /**
     * The dialog must be showing while the page loads and gone once the installed WebView client
     * gets onPageFinished.
     */
    private static void assertLoadsUnderProgress(String url, Activity activity, int id) {
        assertEquals(url, loaded(activity, id));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        WebView web = activity.findViewById(id);
        // Fires the finish callback by hand on the client the screen installed.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * "Terms" is expected to send fromAction 1 and "Privacy" 2; a missing extra reads as 0 and
     * fails the check. The screen is then built from that same intent.
     */
    private TermOfUseActivity tap(String link, int fromAction) {
        // onClick gets a null view, so the span's click code must not use its argument.
        span(txtTermsOfUsea, link, ClickableSpan.class).onClick(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TermOfUseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(fromAction, intent.getIntExtra("fromAction", 0));
        return Robolectric.buildActivity(TermOfUseActivity.class, intent).setup().get();
    }

    @Test
    public void aboutScreenShowsItsTexts() {
        assertEquals("About", main.getActionBar().getTitle());
        assertEquals(View.VISIBLE, main.findViewById(rlOldFlow).getVisibility());
        assertEquals("Version 4.6.2000 (R30030)", text(app_version));
        assertEquals(main.getString(R.string.app_textRule), text(firstText));
        // The rule text must be justified inter-word, as JustifiedTextView sets.
        assertEquals(Layout.JUSTIFICATION_MODE_INTER_WORD, ((TextView) main.findViewById(firstText)).getJustificationMode());
        assertEquals(View.VISIBLE, main.findViewById(tvIfYou).getVisibility());
        assertEquals("support@example.com", text(tvEmailSupport));
        // The first "s" is index 0 of the address, so the link color must start at its first
        // character.
        assertEquals(main.getColor(R.color.link_color), span(tvEmailSupport, "s", ForegroundColorSpan.class).getForegroundColor());
        assertEquals("By using this app you agree to the Terms of Use and Privacy Policy.", text(txtTermsOfUsea));
        // The span at the space before "and" must be white, so the two link colors stop at the
        // link words.
        assertEquals(Color.WHITE, span(txtTermsOfUsea, " and ", ForegroundColorSpan.class).getForegroundColor());
    }

    @Test
    public void storedAboutPageReplacesStaticLayout() {
        restartWith(0);
        assertEquals(View.VISIBLE, main.findViewById(wvAbout).getVisibility());
        assertEquals(View.GONE, main.findViewById(rlOldFlow).getVisibility());
        assertLoadsUnderProgress("http://localhost:8089/about/driver.html", main, wvAbout);
    }

    @Test
    public void defaultContentKeepsStaticLayout() {
        // A nonzero flag keeps the static layout and loads no page.
        restartWith(1);
        assertEquals(View.VISIBLE, main.findViewById(rlOldFlow).getVisibility());
        assertNull(loaded(main, wvAbout));
    }

    @Test
    public void emailTapOpensChooser() {
        main.findViewById(tvEmailSupport).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals("Choose an Email client :", chooser.getStringExtra(EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(EXTRA_INTENT);
        // Concatenation checks action and MIME type in one assertion.
        assertEquals(ACTION_SEND + "message/rfc822", send.getAction() + send.getType());
        assertArrayEquals(new String[]{"support@example.com"}, send.getStringArrayExtra(EXTRA_EMAIL));
        // Subject and text must both be present and empty, since a null extra would add "null" to
        // the string.
        assertEquals("", send.getStringExtra(EXTRA_SUBJECT) + send.getStringExtra(EXTRA_TEXT));
    }

    @Test
    public void websiteTapOpensSite() {
        // URLSpan.onClick starts a view intent for its URL from the clicked view's context.
        span(txtWebsite, "www", URLSpan.class).onClick(main.findViewById(txtWebsite));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(ACTION_VIEW + "https://www.example.com", view.getAction() + view.getDataString());
    }

    @Test
    public void termsLinkLoadsTerms() {
        assertLoadsUnderProgress("https://www.example.com/terms", tap("Terms", 1), wvTermOfUse);
    }

    @Test
    public void privacyLinkAndNoExtraLoadPrivacy() {
        // Privacy shows its own title; the last check shows that an intent without fromAction also
        // loads the privacy page.
        TermOfUseActivity privacy = tap("Privacy", 2);
        assertEquals("Privacy Policy", privacy.getActionBar().getTitle());
        assertEquals("https://www.example.com/privacy", loaded(privacy, wvTermOfUse));
        assertEquals("https://www.example.com/privacy", loaded(setupActivity(TermOfUseActivity.class), wvTermOfUse));
    }

    @Test
    public void backAndUpCloseWithSlide() {
        TermOfUseActivity back = setupActivity(TermOfUseActivity.class);
        back.onBackPressed();
        TermOfUseActivity up = setupActivity(TermOfUseActivity.class);
        assertTrue(shadowOf(up).clickMenuItem(android.R.id.home));
        for (TermOfUseActivity closed : new TermOfUseActivity[]{back, up}) {
            assertTrue(closed.isFinishing());
            // Reads the enter animation recorded by overridePendingTransition when the screen
            // closed.
            assertEquals(R.anim.from_right_to_left, shadowOf(closed).getPendingTransitionEnterAnimationResourceId());
        }
    }
}
