package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import app.moments3.GameDetailEntity;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;
import com.motorola.gamemode.ui.launcher.fragment.GameUninstallFragment;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Job 52: Game Center opened from the setting "uninstall moments" lists the games that are gone but left moments. */
@RunWith(RobolectricTestRunner.class)
public class UninstalledGameMomentsTest {
    @Test
    public void uninstallMomentsListsGamesThatLeftMoments() throws Exception {
        StartApp.registerStandIns();
        MomentsPhone.declare();
        StartApp.startOnGameModeDevice();
        GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
        app.mGMPreferenceManager.isGameModeEnabled();
        // A screenshot taken while a game ran, the game since uninstalled.
        app.mGMPreferenceManager.setIsInGameMode(true);
        app.mGMPreferenceManager.setSavedGamePackageName("com.example.oldgame");
        ContentValues values = new ContentValues();
        values.put("uri", "content://media/external/images/media/21");
        values.put("pkgName", "com.android.systemui");
        app.getContentResolver().insert(Uri.parse("content://com.motorola.gamemode.moments.provider/moments_table"), values);

        Intent open = new Intent(app, GameCenterActivity.class).setAction("action_uninstall_moments");
        GameCenterActivity activity = Robolectric.buildActivity(GameCenterActivity.class, open).setup().get();
        GameUninstallFragment shown = null;
        for (int i = 0; i < 50 && (shown == null || shown.getGameUninstallAdapter().getItems().isEmpty()); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            shown = shownFragment(activity);
        }
        List<GameDetailEntity> games = shown.getGameUninstallAdapter().getItems();
        assertEquals(1, games.size());
        assertEquals("com.example.oldgame", games.get(0).packageName);
    }

    static GameUninstallFragment shownFragment(GameCenterActivity activity) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            if (host instanceof NavHostFragment) {
                for (Fragment shown : host.getChildFragmentManager().getFragments()) {
                    if (shown instanceof GameUninstallFragment) return (GameUninstallFragment) shown;
                }
            }
        }
        return null;
    }
}
