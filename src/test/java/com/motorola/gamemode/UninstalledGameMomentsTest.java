package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import app.moments3.GameDetailEntity;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;
import com.motorola.gamemode.ui.launcher.MyMomentsFragment;
import com.motorola.gamemode.ui.launcher.fragment.GameUninstallFragment;
import java.util.List;
import momentlist.MomentDataListItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Job 52: Game Center opened from the setting "uninstall moments" lists the games that are gone but left moments. */
@RunWith(RobolectricTestRunner.class)
public class UninstalledGameMomentsTest {
    private static final String SCREENSHOT = "content://media/external/images/media/21";

    @Test
    public void uninstallMomentsListsGamesThatLeftMoments() throws Exception {
        GameUninstallFragment list = openUninstallList();
        List<GameDetailEntity> games = list.getGameUninstallAdapter().getItems();
        assertEquals(1, games.size());
        assertEquals("com.example.oldgame", games.get(0).packageName);
    }

    /** Job 50: a tap on a listed game opens its moments grid, which shows the game's screenshot. */
    @Test
    public void tapOnAGameShowsItsMomentsGrid() throws Exception {
        GameUninstallFragment list = openUninstallList();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        list.binding.uninstallList.getChildAt(0).findViewById(R.id.gu_card).performClick();
        MyMomentsFragment grid = null;
        for (int i = 0; i < 50 && (grid == null || grid.mMyMomentsAdapter.getItems().isEmpty()); i++) {
            idleAfter(100);
            grid = shown(list.requireActivity(), MyMomentsFragment.class);
        }
        MomentDataListItem.MediaItem moment = (MomentDataListItem.MediaItem) grid.mMyMomentsAdapter.getItems().get(1);
        assertEquals(SCREENSHOT, moment.getUri());
    }

    /** A screenshot taken while a game ran, the game since uninstalled; then the setting's Game Center. */
    private static GameUninstallFragment openUninstallList() throws Exception {
        StartApp.registerStandIns();
        MomentsPhone.declare();
        StartApp.startOnGameModeDevice();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        app.mGMPreferenceManager.isGameModeEnabled();
        app.mGMPreferenceManager.setIsInGameMode(true);
        app.mGMPreferenceManager.setSavedGamePackageName("com.example.oldgame");
        ContentValues values = new ContentValues();
        values.put("uri", SCREENSHOT);
        values.put("pkgName", "com.android.systemui");
        app.getContentResolver().insert(Uri.parse("content://com.motorola.gamemode.moments.provider/moments_table"), values);

        Intent open = new Intent(app, GameCenterActivity.class).setAction("action_uninstall_moments");
        GameCenterActivity activity = Robolectric.buildActivity(GameCenterActivity.class, open).setup().get();
        GameUninstallFragment shown = null;
        for (int i = 0; i < 50 && (shown == null || shown.getGameUninstallAdapter().getItems().isEmpty()); i++) {
            idleAfter(100);
            shown = shown(activity, GameUninstallFragment.class);
        }
        return shown;
    }

    /** Room and the moments scope work off the main thread; lets them run, then the main looper. */
    private static void idleAfter(long millis) throws InterruptedException {
        Thread.sleep(millis);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            if (host instanceof NavHostFragment) {
                for (Fragment shown : host.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(shown)) return type.cast(shown);
                }
            }
        }
        return null;
    }
}
