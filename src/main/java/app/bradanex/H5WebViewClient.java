/*
 * WebViewClient for the BradaNexActivity game page. After each page finishes it records the
 * last-played time. When loading the current game's own URL fails, it sets the activity's
 * configChanged flag. It also decides where each navigation goes. An http(s) link with no host, or
 * one to the page's current host, loads in the WebView. Any other scheme goes to the system as an
 * ACTION_VIEW intent. A link to a different host goes to an external VIEW intent built with Custom
 * Tabs extras and, when available, an Accept-Language header.
 */
package app.bradanex;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.browser.ActivityOptionsHelper;
import app.browser.ActivityOptionsSetter;
import app.browser.LocaleHeaders;
import logging.DebugLog;
import app.moments.ExploreGame;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.bradanex.BradaNexActivity;

import java.net.MalformedURLException;
import java.net.URL;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class H5WebViewClient extends WebViewClient {

    public final BradaNexActivity activity;

    public H5WebViewClient(BradaNexActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (DebugFlags.DEBUG) {
            DebugLog.log("onPageFinished: url: ", url, BradaNexActivity.TAG);
        }
        super.onPageFinished(view, url);
        // Runs after every finished page, including later navigations inside the WebView, so the
        // saved time moves forward on each one.
        activity.saveLastPlayedTime();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (DebugFlags.DEBUG) {
            Log.d(BradaNexActivity.TAG, "onPageStarted: url: " + url + ", favicon: " + favicon);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (DebugFlags.DEBUG) {
            Log.d(BradaNexActivity.TAG, "onReceivedError: request: " + (request != null ? request.getUrl() : null) + ", error: " + (error != null ? error.getDescription() : null));
        }
        super.onReceivedError(view, request, error);
        // uri stays null when the request or its URL is null, so the equality check below only
        // matches if gameData.url is also null.
        String uri = null;
        if ((request != null ? request.getUrl() : null) != null) {
            uri = request.getUrl().toString();
        }
        ExploreGame gameData = activity.mGameData;
        // mGameData must already be set when any load error arrives; otherwise this callback
        // throws.
        if (gameData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGameData");
            throw null;
        }
        // Only a failure on exactly the game's URL string sets configChanged. Errors for
        // sub-resources or other pages leave it unchanged.
        if (Intrinsics.areEqual(uri, gameData.url)) {
            activity.configChanged = true;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request != null) {
            if (request.getUrl() != null) {
                // An http(s) request with no host is left for the WebView to load.
                if (request.getUrl().getHost() == null && (StringsKt.equals(request.getUrl().getScheme(), "http", false) || StringsKt.equals(request.getUrl().getScheme(), "https", false))) {
                    return false;
                }

                String cHost;
                try {
                    // This is the host of the page the WebView currently shows. A
                    // MalformedURLException from parsing it is rethrown unchecked through rethrow
                    // and escapes this callback.
                    cHost = new URL(view != null ? view.getUrl() : null).getHost();
                } catch (MalformedURLException e) {
                    throw rethrow(e);
                }
                String rHost = request.getUrl().getHost();

                // Non-http(s) schemes go to the system. The method returns true whether or not an
                // activity accepted the intent, so the WebView never tries to load them itself.
                if (!StringsKt.equals(request.getUrl().getScheme(), "http", false) && !StringsKt.equals(request.getUrl().getScheme(), "https", false)) {
                    Intent intent = new Intent("android.intent.action.VIEW", request.getUrl());

                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        DebugLog.log("Failed to load URL with scheme: ", request.getUrl().getScheme(), "TAG");
                    }

                    return true;
                }

                // At this point the scheme is http or https and rHost is non-null, because of the
                // early return above. A link to the same host as the current page stays in the
                // WebView.
                if (cHost.equals(rHost)) {
                    return false;
                }

                // Builds a Custom Tabs style VIEW intent by hand: a session extra holding a null
                // binder, instant apps enabled, and share state 0.
                Intent intent = new Intent("android.intent.action.VIEW");
                // A freshly created intent has no extras, so this branch always runs.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle extras = new Bundle();
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(extras);
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                // Merging an empty Bundle adds nothing to the intent.
                intent.putExtras(new Bundle());

                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

                // Set localization headers
                int i = Build.VERSION.SDK_INT;
                // The Accept-Language header is attached only when the default locale string is
                // non-empty and the header has not already been set.
                String localeHeaders = LocaleHeaders.getDefaultLocale();
                if (!TextUtils.isEmpty(localeHeaders)) {
                    Bundle headers;
                    // The intent was just created, so in practice headers is always a new Bundle.
                    if (intent.hasExtra("com.android.browser.headers")) {
                        headers = intent.getBundleExtra("com.android.browser.headers");
                    } else {
                        headers = new Bundle();
                    }
                    if (!headers.containsKey("Accept-Language")) {
                        headers.putString("Accept-Language", localeHeaders);
                        intent.putExtra("com.android.browser.headers", headers);
                    }
                }

                ActivityOptions activityOpts = null;
                // On API 34 and above, the options ask that the caller's identity not be shared
                // with the launched activity. Below that level the options bundle stays null and a
                // plain start is used.
                if (i >= 34) {
                    activityOpts = ActivityOptionsHelper.makeBasic();
                    ActivityOptionsSetter.setShareIdentity(activityOpts, false);
                }

                Context context = activity;
                Bundle optsBundle = activityOpts != null ? activityOpts.toBundle() : null;

                intent.setData(request.getUrl());
                // Unlike the other-scheme branch, this start has no ActivityNotFoundException
                // handler around it.
                context.startActivity(intent, optsBundle);

                return true;
            }
        }

        // A null request or a null URL lets the WebView load the link normally.
        return false;
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked at runtime, so the original exception object is
        // thrown as is. The RuntimeException return type only lets callers write "throw
        // rethrow(e)" so the compiler sees that the branch ends.
        throw (T) thrown;
    }

}
