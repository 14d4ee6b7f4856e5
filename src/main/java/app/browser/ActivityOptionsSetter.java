package app.browser;

import android.app.ActivityOptions;

/**
 * Tells, on API 34 and later, whether the launched activity may learn this app's identity.
 */
public final class ActivityOptionsSetter {
    public static ActivityOptions setShareIdentity(ActivityOptions activityOptions, boolean shareIdentity) {
        return activityOptions.setShareIdentityEnabled(shareIdentity);
    }
}
