/*
 * Drives MainActivity under Robolectric to check its WebView history, back handling, load errors,
 * progress bar, and ad and push startup. Each test first calls start(), which builds a fresh
 * activity and caches its WebView, the WebViewClient the activity installed and the site's base
 * URL. The tests then call that client's callbacks directly, as the WebView would. The ad and push
 * classes are the stubs below, which only write log lines, so their use is checked through
 * ShadowLog under the tags "Ads" and "OneSignal".
 */
package com.app.jioprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private WebView web;
    private WebViewClient client;
    private String base;

    private void start() {
        // setup() runs the activity through create, start, resume and visible, so the home page is
        // already loaded and the client installed when the fields below are read.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = activity.findViewById(R.id.web);
        client = shadowOf(web).getWebViewClient();
        base = activity.getString(R.string.url);
    }

    /** A WebResourceRequest for url, as the WebView hands one to the API 24 callbacks. */
    private static WebResourceRequest request(String url, boolean forMainFrame) {
        // Only getUrl and isForMainFrame get real answers, and every other method returns false. A
        // method that does not return boolean would therefore fail with a ClassCastException if
        // the activity called it.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url)
                        : method.getName().equals("isForMainFrame") && forMainFrame);
    }

    private void click(String url, boolean asRequest) {
        // Both overloads must return true, meaning the activity handled the URL itself instead of
        // letting the WebView load it.
        assertTrue(asRequest ? client.shouldOverrideUrlLoading(web, request(url, true))
                : client.shouldOverrideUrlLoading(web, url));
    }

    private List<String> adLogs() {
        // Only the stubs write under this tag, so the list holds the ad calls in the order they
        // were made.
        return ShadowLog.getLogsForTag("Ads").stream().map(log -> log.msg).toList();
    }

    @After
    public void clearAdIds() {
        Adds adds = new Adds();
        adds.setAddId(null);
        adds.setBanner(null);
        adds.setInterstitial(null);
    }

    @Test
    public void launchShowsTheSiteWithoutActionBarAndStartsPush() {
        start();
        assertTrue(activity.findViewById(R.id.adMobView) instanceof ViewGroup);
        assertTrue(activity.findViewById(R.id.progress) != null);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(base + "app_home.php", shadowOf(web).getLastLoadedUrl());
        // The OneSignal stub logs the builder settings on init, so this pins the exact options the
        // activity passes.
        assertEquals("init: inFocusDisplaying=Notification, unsubscribeWhenNotificationsAreDisabled=true",
                ShadowLog.getLogsForTag("OneSignal").get(0).msg);
    }

    @Test
    public void adIdsFromAddsServeBannerAndInterstitials() {
        Adds adds = new Adds();
        adds.setAddId("app-id");
        adds.setBanner("banner-id");
        adds.setInterstitial("interstitial-id");
        start();
        ViewGroup adContainer = activity.findViewById(R.id.adMobView);
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
        assertTrue(adLogs().contains("banner loaded: banner-id"));
        assertTrue(adLogs().contains("initialized: app-id"));

        // Clearing drops the startup lines, so the interstitial line must be the first one written
        // by onPageFinished.
        ShadowLog.clear();
        client.onPageFinished(web, base + "app_home.php");
        assertEquals("interstitial shown: interstitial-id", adLogs().get(0));
    }

    @Test
    public void withoutAdIdsNoInterstitialIsShown() {
        start();
        client.onPageFinished(web, base + "app_home.php");
        assertFalse(adLogs().stream().anyMatch(msg -> msg.startsWith("interstitial shown")));
    }

    @Test
    public void inAppLinksKeepTheHistoryInBothForms() {
        // Runs the same sequence through the String callback and then the WebResourceRequest
        // callback; start() resets the activity on each pass, so the history begins as just the
        // home page.
        for (boolean asRequest : new boolean[] {false, true}) {
            start();
            String home = base + "app_home.php";
            click(base + "a.php", asRequest);
            click(base + "b.php", asRequest);
            click(base + "c.php", asRequest);
            assertEquals(base + "c.php", shadowOf(web).getLastLoadedUrl());
            assertEquals(Arrays.asList(home, base + "a.php", base + "b.php", base + "c.php"), activity.stack);

            // Trace: with [home, a, b, c], clicking c again adds nothing; clicking a drops b and
            // c, giving [home, a]; clicking home leaves [home].
            click(base + "c.php", asRequest);
            assertEquals(4, activity.stack.size());
            click(base + "a.php", asRequest);
            assertEquals(Arrays.asList(home, base + "a.php"), activity.stack);
            click(home, asRequest);
            assertEquals(Arrays.asList(home), activity.stack);

            // index.php and the bare base URL act as roots: clicking either replaces the whole
            // history with that one URL.
            click(base + "a.php", asRequest);
            click(base + "index.php", asRequest);
            assertEquals(Arrays.asList(base + "index.php"), activity.stack);
            click(base + "a.php", asRequest);
            click(base, asRequest);
            assertEquals(Arrays.asList(base), activity.stack);
        }
    }

    @Test
    public void outsideLinkOpensInAViewer() {
        start();
        click("https://example.org/page", false);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("https://example.org/page", viewer.getDataString());
        // Outside URLs go to a viewer app and never enter the history.
        assertEquals(1, activity.stack.size());
    }

    @Test
    public void backLoadsThePreviousPageThenAsksToClose() {
        start();
        click(base + "a.php", false);
        activity.onBackPressed();
        assertEquals(base + "app_home.php", shadowOf(web).getLastLoadedUrl());

        // With only the home page left, back asks before closing instead of going further.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to close this application ?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the pending main-looper tasks so the click's handling and the dismissal have
        // completed before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void progressShowsWhileAPageLoads() {
        start();
        View progress = activity.findViewById(R.id.progress);
        client.onPageStarted(web, base + "a.php", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(web, base + "a.php");
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void loadErrorOffersReloadThatRestartsTheActivity() {
        start();
        WebResourceError error = new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        // An error on a sub-resource, not the main frame, is ignored: no dialog appears and the
        // home page stays loaded.
        client.onReceivedError(web, request(base + "logo.png", false), error);
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(base + "app_home.php", shadowOf(web).getLastLoadedUrl());

        client.onReceivedError(web, request(base + "a.php", true), error);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(" Please Check your Internet Connection ",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reload finishes the activity and starts its own intent again instead of reloading the
        // WebView.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getIntent(), shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void longPressTellsToUseTheShareButton() {
        start();
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        assertEquals("Use Share Button to Share Content...", ShadowToast.getTextOfLatestToast());
    }
}
