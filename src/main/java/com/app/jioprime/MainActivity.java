/*
 * Wraps a site in a full-screen WebView, starting at app_home.php under the base URL in
 * R.string.url, and hands links outside that base to another app through an ACTION_VIEW intent.
 * AppWebViewClient intercepts in-site links and keeps the shared stack of visited URLs as the
 * app's own history. onBackPressed walks that stack back and asks before closing once only one
 * entry is left. Ad unit IDs come from Adds. The interstitial is shown if loaded and then
 * requested again on page start, page finish, link clicks, resume and back. OneSignal push is
 * started in onCreate.
 */
package com.app.jioprime;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

import java.util.Stack;

@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity {
    /**
     * Filled from Adds in onCreate; Add_unit_id goes to MobileAds.initialize, and the other two go
     * to the banner and the interstitial.
     */
    public static String Add_unit_id,Banner_id,Interstitial_id;

    private InterstitialAd mInterstitialAd;
    private static AdView mAdView;

    ProgressBar pb;
    WebView wb;
    /**
     * In-app history of site URLs with the current page on top; onCreate seeds it with the home
     * URL, and the web client pushes to it, trims it or resets it.
     */
    Stack<String> stack;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getSupportActionBar().hide();

        /*Onesignal Code */
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true).init();

        // Adds keeps its values in static fields, so this fresh instance returns whatever was last
        // set on any instance.
        Adds ob = new Adds();
        Add_unit_id = ob.getId();
        Banner_id = ob.getBanner();
        Interstitial_id = ob.getInterstitial();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Interstitial_id);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        // A new load is requested whether or not an ad was shown; every show check in this class
        // is followed by a call like this.
        requestNewInterstitial();

        MobileAds.initialize(this,Add_unit_id);


        RelativeLayout adContainer = findViewById(R.id.adMobView);
        AdView mAdView = new AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(Banner_id);
        adContainer.addView(mAdView);

        mAdView.loadAd(new AdRequest.Builder().build());

        // The same base string later decides whether a clicked link stays in the WebView or leaves
        // the app.
        String url= getResources().getString(R.string.url)+"app_home.php";

        wb = findViewById(R.id.web);
        pb = findViewById(R.id.progress);

        wb.setWebViewClient(new AppWebViewClient());

        WebSettings settings = wb.getSettings();
        settings.supportZoom();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        wb.setWebChromeClient(new WebChromeClient());

        wb.canGoBack();
        wb.loadUrl(url);

        // Consumes long presses by returning true and points the user to the share button instead.
        wb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                wb.setHapticFeedbackEnabled(true);
                Toast.makeText(MainActivity.this, "Use Share Button to Share Content...", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        wb.setLongClickable(false);

        // The stack starts with only the home URL, so Back on the home page goes straight to the
        // exit dialog.
        stack = new Stack<>();
        stack.push(url);
    }

    @Override
    public void onBackPressed() {

        // With two or more entries, this drops the current page and loads the one beneath it; for
        // example, [home, a, b] becomes [home, a] and a is loaded.
        if (!stack.isEmpty() && stack.size()!= 1)
        {
            stack.pop();
            wb.loadUrl(stack.peek());
        }
        else {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            requestNewInterstitial();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage("Do you want to close this application ?");
            // Yes finishes the activity and ends the process; No only closes the dialog and leaves
            // the page as it was.
            builder.setPositiveButton(" Yes ", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestNewInterstitial();
                    finish();
                    System.exit(0);
                }
            });

            builder.setNegativeButton(" No ", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
            alert.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    protected void onResume() {
        // onCreate runs before onResume in the activity lifecycle, so mInterstitialAd is already
        // set when it is checked here.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        requestNewInterstitial();
        super.onResume();
    }

    /**
     * Each call starts a new load with a default request; callers check isLoaded() first because
     * show() needs a finished load.
     */
    public void requestNewInterstitial(){
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Drives the progress bar, the error dialog for failed pages and link routing; i counts
     * in-site link loads and is passed to showAd.
     */
    public class AppWebViewClient extends WebViewClient {
        public int i=0;
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            requestNewInterstitial();
            pb.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pb.setVisibility(View.GONE);
            super.onPageFinished(view, url);
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            requestNewInterstitial();
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // A failed image, script or ad leaves the page as it is; only a failed page gets the dialog.
            if (!request.isForMainFrame()) {
                super.onReceivedError(view, request, error);
                return;
            }
            // Exit sends the user to the home screen and ends the process; Reload finishes this
            // activity and starts it again with its own intent, so onCreate reloads the home page
            // and resets the stack.
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setCancelable(false);
            builder.setTitle(" Internet Connection Error ");
            builder.setMessage(" Please Check your Internet Connection ");
            builder.setPositiveButton(" Exit ", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                    System.exit(0);
                }
            });
            builder.setNegativeButton(" Reload ", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    startActivity(getIntent());
                }
            });
            AlertDialog alert = builder.create();
            alert.show();

            view.loadUrl("");
            super.onReceivedError(view, request, error);
        }



        public void showAd(int k){
            // Any int modulo 1 is 0, so every call checks the interstitial before the new request
            // below.
            if (k % 1==0){
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

            }
            requestNewInterstitial();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A URL counts as in-site if it contains the base string anywhere in it; anything else
            // is opened by another app through ACTION_VIEW.
            if (!url.contains(getResources().getString(R.string.url))) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                requestNewInterstitial();

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
            else {
                // The site root and its index.php clear the history, so the stack holds just that
                // one URL.
                if (url.equals(getResources().getString(R.string.url)) || url.equals(getResources().getString(R.string.url)+"index.php")) {
                    stack.empty();
                    stack.removeAllElements();
                    stack.push(url);
                }
                else {

                    Toast.makeText(getApplicationContext(), "current : "+url, Toast.LENGTH_SHORT).show();
                    // Stack.search gives the 1-based distance from the top, or -1 if absent; with
                    // [home, a, b, c] and url a it returns 3, the loop pops twice and a is on top,
                    // while a new URL returns -1 and is pushed.
                    int index = stack.search(url);
                    if (index > 0) {
                        while (index != -1 && index > 1) {
                            stack.pop();
                            index--;
                        }

                    }
                    else {
                        stack.push(url);
                    }
                }
                wb.loadUrl(url);
                ++i;
                showAd(i);
            }
            // Returning true stops the WebView from loading the URL itself; in-site pages are
            // loaded through wb.loadUrl above instead.
            return true;
        }

        /**
         * Same routing as the String overload, used on API 24 and up where the WebView passes a
         * request object; unlike that overload, it shows no "current" toast.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request)
        {
            String stringUrl = request.getUrl().toString();
            if (!stringUrl.contains(getResources().getString(R.string.url))) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                requestNewInterstitial();

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(stringUrl));
                startActivity(i);
            }
            else {
                if (stringUrl.equals(getResources().getString(R.string.url))|| stringUrl.equals(getResources().getString(R.string.url)+"index.php")) {
                    stack.empty();
                    stack.removeAllElements();
                    stack.push(stringUrl);
                }
                else {


                    int index = stack.search(stringUrl);
                    if (index > 0) {
                        while (index != -1 && index > 1) {
                            stack.pop();
                            index--;
                        }

                    }
                    else {
                        stack.push(stringUrl);
                    }
                }
                wb.loadUrl(stringUrl);

                ++i;
                showAd(i);
            }
            return true;
        }


    }



}
