/*
 * Checks that the login screen's agreement link opens the rules screen on the server's licence
 * page, with the rules screen's bottom layout hidden. The test then fetches that same URL over
 * HTTP to confirm the server serves the agreement heading.
 */
package com.altatra.ksmaster.login;

import android.view.View;
import android.webkit.WebView;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.AppRulesActivity;
import com.altatra.ksmaster.ui.main.login.LoginActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RulesPageTest extends LoginTestSupport {

    /** The agreement link of the login screen shows the licence page the server serves. */
    @Test
    public void agreementLinkShowsTheLicencePage() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.login_activity_bottom_agreement_txt).performClick();
        AppRulesActivity rules = next(login, AppRulesActivity.class);

        // The Robolectric WebView shadow records the last URL loaded instead of rendering the
        // page, so the page content is fetched separately below.
        String url = shadowOf((WebView) rules.findViewById(R.id.main_app_rules_webview)).getLastLoadedUrl();
        assertEquals(server.webUrl() + "member/licence", url);
        assertTrue(texts(rules).contains("用户协议"));
        // Opened from the agreement link, the rules screen hides its bottom layout completely
        // rather than just making it invisible.
        assertEquals(View.GONE, rules.findViewById(R.id.main_app_rules_bottom_layout).getVisibility());
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("<h1>用户协议</h1>"));
        }
    }
}
