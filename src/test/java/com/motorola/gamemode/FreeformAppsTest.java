/*
 * Sets up a launcher app, the freeform package and the freeform ability, then turns game mode on
 * and opens My games so its scan adds the app to the apps database. In a game, the test opens the
 * toolkit's freeform tab, checks the app in the edit list, and leaves the list. A tap on the first
 * icon must then start the app's launcher activity with FLAG_ACTIVITY_NEW_TASK. Each wait polls
 * until its condition holds, because the UI and database work finish asynchronously.
 */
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
import android.view.View;
import app.binding.DetailHeaderBinding;
import app.database.AppEntity;
import app.features.FeatureManager;
import app.gamemode.panel.FreeformIconAdapter2;
import app.manager.AppsManagerFacade;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import motorola.core_services.misc.MotoExtendManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;
import com.motorola.gamemode.start.StartApp;

/**
 * In a game, the player chooses an app on the toolkit's freeform tab; a tap on its icon
 * there starts that app (its launcher activity, in a new task) to run in a small window over the
 * game.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeformAppsTest {
    /**
     * The chat app's launcher activity, which the final tap must start.
     */
    private static final ComponentName CHAT = new ComponentName("com.example.chat", "com.example.chat.Main");

    @Test
    public void tapOnFreeformIconStartsTheApp() {
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
        // The freeform package is installed before GameDetection.newProcess and the start calls,
        // so it is present when the app starts.
        packages.installPackage(packageOf("com.motorola.freeform"));
        GameDetection.newProcess();
        // The chat app is on the launcher (not a game).
        LauncherApp.install(CHAT.getPackageName(), "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        packages.setApplicationIcon(CHAT.getPackageName(), new ColorDrawable(Color.GREEN));
        // The MAIN/LAUNCHER filter lets a launcher query for the package resolve to this activity.
        packages.addActivityIfNotPresent(CHAT);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(CHAT, launcher);
        MotoExtendManager.getInstance(app).getGameModeStateAbilities().add("game_mode_force_freeform_packages");
        // A new process: the feature singleton of an earlier test's process (its context) is gone.
        FeatureManager.instance = null;
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        // Game mode on, the player opens My games: its scan puts the launcher's apps in the
        // app's database.
        app.sendBroadcast(new Intent("com.motorola.gamemode.action.ENABLED")
                .setComponent(new ComponentName(app, GMEnabledReceiver.class)).putExtra("enabled", true));
        ToolkitSidebar.idle();
        GameCenterActivity gameCenter = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
        ToolkitSidebar.idle();
        BottomNavigationView bottomBar = gameCenter.findViewById(R.id.bottom_nav_view);
        // Menu item 1 is My games; its view is clicked so the scan that fills the apps database
        // runs.
        bottomBar.findViewById(bottomBar.getMenu().getItem(1).getItemId()).performClick();
        ToolkitSidebar.waitFor(() -> inAppsDatabase(app, CHAT.getPackageName()));

        ToolkitSidebar sidebar = ToolkitSidebar.enterGame("block_calls_tile");
        sidebar.tapIcon();
        // Tab 1 is the freeform tab.
        sidebar.panel().toolkitBinding.tabLayout.getTabAt(1).select();
        // No app chosen yet: a tap on the empty tab lists the apps; the player checks the app and
        // leaves the list.
        ToolkitSidebar.waitFor(() -> sidebar.panel().freeformBinding != null
                && sidebar.panel().freeformBinding.innerBinding.root.getVisibility() == View.VISIBLE);
        DetailHeaderBinding freeform = sidebar.panel().freeformBinding;
        freeform.innerBinding.root.performClick();
        FreeformIconAdapter2 choices = sidebar.panel().getFreeformEditAdapter();
        // A one-element array lets the lambda record the row; -1 means the app is not listed yet,
        // and the last match found wins.
        int[] row = {-1};
        ToolkitSidebar.waitFor(() -> {
            for (int i = 0; i < choices.apps.size(); i++) {
                if (choices.apps.get(i).packageName.equals(CHAT.getPackageName())) row[0] = i;
            }
            // The row's view holder must also be laid out, or the click below would have no view
            // to act on.
            return row[0] >= 0 && freeform.listView.findViewHolderForAdapterPosition(row[0]) != null;
        });
        freeform.listView.findViewHolderForAdapterPosition(row[0]).itemView.performClick();
        // The banner tap leaves the edit list; the wait then needs a new adapter and at least one
        // child.
        freeform.bannerImage.performClick();
        ToolkitSidebar.waitFor(() -> freeform.listView.getAdapter() != choices && freeform.listView.getChildCount() > 0);
        // The chat app is the only one checked, so the first icon is assumed to be its.
        freeform.listView.getChildAt(0).performClick();

        Intent[] started = new Intent[1];
        // Drains every started activity on each pass and keeps the last one aimed at the chat
        // component, skipping any others the app started.
        ToolkitSidebar.waitFor(() -> {
            for (Intent next; (next = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
                if (CHAT.equals(next.getComponent())) started[0] = next;
            }
            return started[0] != null;
        });
        assertNotNull(started[0]);
        // Masking the flags checks only the NEW_TASK bit, so other flags on the intent do not
        // matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Whether the app's apps database holds the package (read off the main thread). */
    private static boolean inAppsDatabase(GameModeApplication app, String packageName) {
        try {
            List<?> rows = (List<?>) CompletableFuture.supplyAsync(() -> {
                try {
                    // runBlocking passes its continuation as the suspend function's last argument,
                    // which lets Java call loadAppInfos.
                    return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                            (scope, done) -> AppsManagerFacade.getInstance(app).impl.appsRepository.loadAppInfos(done));
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }).get();
            // A null result counts as absent; every row is cast to AppEntity before its package
            // name is compared.
            return rows != null && rows.stream().anyMatch(row -> ((AppEntity) row).packageName.equals(packageName));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A minimal PackageInfo whose ApplicationInfo carries the same package name, which is enough
     * for installPackage.
     */
    private static PackageInfo packageOf(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }
}
