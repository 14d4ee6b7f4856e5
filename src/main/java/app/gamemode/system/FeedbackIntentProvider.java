/*
 * Builds a feedback intent tagged with this app's package name and hands it out only when a
 * matching feedback activity is installed.
 */
package app.gamemode.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class FeedbackIntentProvider {
    public final Context context;
    public final Intent feedbackIntent;

    public FeedbackIntentProvider(final Context context) {
        this.context = context;
        (this.feedbackIntent = new Intent()).setAction("com.motorola.help.ACTION_FEEDBACK");
        feedbackIntent.putExtra("app_package_name", context.getPackageName());
    }

    public final Intent resolveFeedbackIntent() {
        final Intent intent = new Intent();
        intent.setAction("com.motorola.help.ACTION_FEEDBACK");
        // The probe is limited to the help package; the intent returned carries no package
        // restriction. Null when the query finds nothing.
        intent.setPackage("com.motorola.help");
        if (!this.context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            return this.feedbackIntent;
        }
        return null;
    }
}
