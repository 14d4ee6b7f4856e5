/*
 * Opens the Twitch broadcast screen from game mode. When the Twitch app is missing, it shows an
 * overlay dialog instead, whose Next and Cancel buttons are handled by NextClickListener and
 * DismissClickListener. The dialog is kept in the dialog field so that DismissClickListener and
 * refresh can dismiss it.
 */
package features;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;

import app.callbacks.DisplayUtils;
import app.gamemode.system.BuildFlags;
import app.ui.handlers.DelayedUiRunnable;
import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;
import tutorial.FeatureDescriptor;
import model.FeatureItem;

import java.util.ArrayList;

public final class TwitchStreamFeature implements Feature {
    public static final String TAG;
    public static final String TWITCH_PACKAGE;
    /**
     * Set only by toggleState; read by refresh and DismissClickListener, and null before any
     * toggle finds the app missing.
     */
    public AlertDialog dialog;
    public final Context context;
    public final String gameId;

    static {
        boolean debug = DebugFlags.DEBUG;
        TAG = DebugFlags.LogTags.getLogTag();
        TWITCH_PACKAGE = "tv.twitch.android.app";
    }

    public TwitchStreamFeature(Context context) {
        this.context = context;
        this.gameId = "";
    }

    @Override
    public boolean isAllowedFor(String packageName) {
        Feature.FeatureDefaults.isAllowedFor();
        throw null;
    }

    @Override
    public double getVersion() {
        Feature.FeatureDefaults.getVersion();
        throw null;
    }

    /**
     * Requires BuildFlags.isAndroid12, the config_twitchSupported resource and BuildFlags.isPrc
     * being false.
     */
    @Override
    public boolean isSupported() {
        return BuildFlags.isAndroid12 && this.context.getResources().getBoolean(R.bool.config_twitchSupported) && !BuildFlags.isPrc;
    }

    /**
     * Only logs; the dialog is left as it is.
     */
    @Override
    public void resetState(boolean isRecovery) {
        Log.d(TAG, "reset: ");
    }

    /**
     * Returns false when the dialog is shown instead. It returns true once the app is installed,
     * whether or not an activity handles the link.
     */
    @Override
    public boolean toggleState(Bundle bundle) {
        String tag = TAG;
        Log.d(tag, "start/stop twitch streaming");
        Context context = this.context;
        PackageManager packageManager = context.getPackageManager();
        boolean installed = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which leaves
            // installed false; flag 1 is GET_ACTIVITIES.
            packageManager.getPackageInfo(TWITCH_PACKAGE, 1);
            installed = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (!installed) {
            // Posted to the main looper, so when called on the main thread it runs only after this
            // method returns.
            new Handler(Looper.getMainLooper()).post(new DelayedUiRunnable(1, this));
            Log.d(tag, "Twitch app not installed");
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DefaultAlertDialogTheme);
            builder.setTitle(R.string.twitch_not_installed_dialog_title);
            builder.setMessage(R.string.twitch_not_installed_dialog_desc);
            builder.setPositiveButton(R.string.next_button, new NextClickListener(this));
            builder.setNegativeButton(R.string.cancel_button, new DismissClickListener(this));
            AlertDialog createdDialog = builder.create();
            this.dialog = createdDialog;
            if (createdDialog != null) {
                Window window = createdDialog.getWindow();
                if (window != null) {
                    // The window type comes from DisplayUtils.overlayLayerType and is set before
                    // show(), which adds the window.
                    window.setType(DisplayUtils.overlayLayerType);
                }
            }
            Dialog alertDialog = this.dialog;
            if (alertDialog != null) {
                alertDialog.show();
            }
            return false;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        String uriString = "twitch://broadcast?game_id=" + this.gameId;
        Log.d(tag, "uriString = " + uriString);
        intent.setData(Uri.parse(uriString));
        // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starting only when an activity resolves avoids ActivityNotFoundException if nothing
        // handles the twitch scheme.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent, null);
        }
        return true;
    }

    @Override
    public ArrayList<FeatureItem> getTutorialPages(boolean isFirstLaunch) {
        Feature.FeatureDefaults.getTutorialPages();
        throw null;
    }

    @Override
    public void addStateListener(FeatureStateListener featureStateListener) {
        Intrinsics.checkNotNullParameter(featureStateListener, "featureCb");
        throw new NotImplementedError();
    }

    @Override
    public FeatureDescriptor getDescription() {
        return null;
    }

    @Override
    public int getState() {
        return 0;
    }

    /**
     * Dismisses the dialog if it is still showing; the field keeps the dismissed dialog.
     */
    @Override
    public void refresh() {
        Log.d(TAG, "exitGameMode: ");
        Dialog alertDialog = this.dialog;
        if (alertDialog != null && alertDialog.isShowing() && (alertDialog = this.dialog) != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void setActivePackage(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Log.d(TAG, "enterGameMode: ");
    }

    @Override
    public void attachView(View view) {
        Feature.FeatureDefaults.attachView();
        throw null;
    }
}
