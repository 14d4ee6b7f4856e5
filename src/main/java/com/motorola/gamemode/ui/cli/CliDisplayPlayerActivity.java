/*
 * Hosts a full-screen WebView that loads a page chosen by the launch_url intent extra. onCreate
 * and onNewIntent both read that extra, finish and remove the task when it is missing, and
 * otherwise pass it to loadUrl. loadUrl appends the extra to a base address, or swaps in a home
 * address, depending on the display in use. currentUrl is shared by these calls and stops the same
 * value from being loaded twice.
 */
package com.motorola.gamemode.ui.cli;

import logging.DebugLog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;


import kotlin.text.StringsKt;

public final class CliDisplayPlayerActivity extends AppCompatActivity {
    public final String TAG = "DEBUG_CliDisplayPlayerActivity";
    public WebView mWebView;
    /**
     * Each base from serverUrl has the raw launch_url value appended in loadUrl, so the extra is a
     * path suffix, not a full address.
     */
    public final String motoBaseUrl = network.json.UrlBuilder.serverUrl("https://brametia.com/embed/moto/games/");
    public final String motoHomeUrl = network.json.UrlBuilder.serverUrl("https://brametia.com/embed/moto/");
    public final String motominiBaseUrl = network.json.UrlBuilder.serverUrl("https://brametia.com/embed/motomini/games/");
    /**
     * Holds the last raw extra passed to loadUrl, not the full address, and is null until the
     * first load.
     */
    public String currentUrl;

    public final void loadUrl(final String str) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "URL: " + str);
        }
        String str2 = currentUrl;

        // Repeats are skipped, so a second intent carrying the same extra leaves the page as it
        // is.
        if (str2 == null || !(str2.equals(str))) {
            currentUrl = str;
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            final Display display = getDisplay();
            // A null display is treated like a secondary display, which gets immersive fullscreen
            // flags and the motomini base.
            if (display == null || display.getDisplayId() != Display.DEFAULT_DISPLAY) {

                final View decorView = getWindow().getDecorView();
                final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
                decorView.setSystemUiVisibility(uiOptions);
                mWebView.loadUrl(motominiBaseUrl + str);
            } else {
                String[] moreGamesList =
                    getResources().getStringArray(R.array.more_games);
                // The more_games array needs at least two entries. Only the array entry is
                // trimmed, so the extra must match it exactly.
                String magicGamesUrl = moreGamesList[1];
                if (str.equals(StringsKt.trim((CharSequence) magicGamesUrl).toString())) {
                    mWebView.loadUrl(motoHomeUrl);
                } else {
                    mWebView.loadUrl(motoBaseUrl + str);
                }
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String launchUrl = getIntent().getStringExtra("launch_url");
        if (launchUrl == null) {
            Log.d(TAG, "onCreate- Extra is null");
            finishAndRemoveTask();
            return;
        }
        if (DebugFlags.DEBUG) Log.d(TAG, "on Create launch_url:" + launchUrl);
        setRequestedOrientation(17);
        // The WebView is created and set as content before loadUrl, which dereferences mWebView.
        mWebView = new WebView(this);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mWebView);
        loadUrl(launchUrl);
        DebugLog.log("Webview version:", mWebView.getSettings().getUserAgentString(), TAG);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (DebugFlags.DEBUG) Log.d(TAG, "onDestroy");
        // mWebView is still null here when onCreate finished early because the extra was missing.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this one.
        setIntent(intent);

        final String launchUrl = intent.getStringExtra("launch_url");
        if (launchUrl == null) {
            Log.d(TAG, "onNewIntent- Extra is null");
            finishAndRemoveTask();
            return;
        }
        if (DebugFlags.DEBUG) Log.d(TAG, "on New Intent launch_url:" + launchUrl);
        loadUrl(launchUrl);
    }
}
