package com.motorola.gamemode;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.os.UserHandle;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * An app the phone's launcher shows: installed, with one launcher activity and its application
 * info for the user, as LauncherApps reports them to the app scan (AppsManagerImpl.modeFlow).
 */
final class LauncherApp {
    private LauncherApp() {
    }

    /** Installs the app; category is its manifest category (ApplicationInfo.CATEGORY_*). */
    static void install(String packageName, String label, int category) {
        Context app = RuntimeEnvironment.getApplication();
        GameSession.install((GameModeApplication) app, packageName, label);
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".MainActivity";
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = packageName;
        activity.applicationInfo.category = category;
        activity.applicationInfo.nonLocalizedLabel = label;
        UserHandle user = Process.myUserHandle();
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, app),
                ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(activity, null, user)));
        LauncherApps launcherApps = app.getSystemService(LauncherApps.class);
        Shadows.shadowOf(launcherApps).addActivity(user, info);
        Shadows.shadowOf(launcherApps).addApplicationInfo(user, packageName, activity.applicationInfo);
        // And its icon, which the launcher and Game Space show.
        Shadows.shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(0xff3f51b5));
    }
}
