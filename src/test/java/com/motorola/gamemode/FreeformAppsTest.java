package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import app.binding.DetailHeaderBinding;
import app.features.FeatureManager;
import java.util.Collections;
import motorola.core_services.misc.MotoExtendManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;
import com.motorola.gamemode.start.StartApp;

/**
 * Job 30: in a game, a tap on a saved app's icon in the toolkit's freeform tab starts that app
 * (its launcher activity, in a new task) to run in a small window over the game.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeformAppsTest {
    private static final ComponentName CHAT = new ComponentName("com.example.chat", "com.example.chat.Main");

    @Test
    public void tapOnFreeformIconStartsTheApp() {
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
        packages.installPackage(packageOf("com.motorola.freeform"));
        packages.installPackage(packageOf(CHAT.getPackageName()));
        packages.setApplicationIcon(CHAT.getPackageName(), new ColorDrawable(Color.GREEN));
        packages.addActivityIfNotPresent(CHAT);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(CHAT, launcher);
        MotoExtendManager.getInstance(app).getGameModeStateAbilities().add("game_mode_force_freeform_packages");
        // A new process: the feature singleton of an earlier test's process (its context) is gone.
        FeatureManager.instance = null;
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        app.mGMPreferenceManager.setFreeformApps(Collections.singleton(CHAT.getPackageName()));

        ToolkitSidebar sidebar = ToolkitSidebar.enterGame("block_calls_tile");
        sidebar.tapIcon();
        sidebar.panel().toolkitBinding.tabLayout.getTabAt(1).select();
        ToolkitSidebar.waitFor(() -> sidebar.panel().freeformBinding != null
                && sidebar.panel().freeformBinding.listView.getChildCount() > 0);
        DetailHeaderBinding freeform = sidebar.panel().freeformBinding;
        freeform.listView.getChildAt(0).performClick();

        Intent[] started = new Intent[1];
        ToolkitSidebar.waitFor(() -> {
            for (Intent next; (next = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
                if (CHAT.equals(next.getComponent())) started[0] = next;
            }
            return started[0] != null;
        });
        assertNotNull(started[0]);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private static PackageInfo packageOf(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }
}
