package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.preference.TwoStatePreference;
import com.motorola.gamemode.start.StartApp;
import com.motorola.gamemode.ui.SettingsActivity;
import com.motorola.gamemode.ui.launcher.fragment.AdvCornerDetectionFragment;
import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingsFragment;
import gamemode.launcher.flow.GameSettingsViewModel;
import java.util.ArrayList;
import java.util.List;
import motorola.core_services.misc.MotoExtHwManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * On a device with corner suppression, a game's settings page shows the palm rejection
 * switch, and entering the game sends the mode the switch set to the hardware.
 */
@RunWith(RobolectricTestRunner.class)
public class PalmRejectionTest {
    private static final String GAME = "com.example.game";
    private final GameModeApplication app = (GameModeApplication) RuntimeEnvironment.getApplication();
    private final MotoExtHwManager hardware = MotoExtHwManager.getInstance(app);
    private ActivityController<SettingsActivity> screen;
    private Fragment host;

    @Test
    public void switchShowsAndGameEntrySendsItsMode() throws InterruptedException {
        // The device reports corner suppression.
        GameSpecificSettingsFragment page = openSettingsPage(1);
        TwoStatePreference palmRejection = page.findPreference(app.getString(R.string.key_palm_rejection_gs));
        assertTrue(palmRejection.isVisible());
        palmRejection.performClick();
        int mode = palmRejection.isChecked() ? 1 : 0;
        leaveAndEnterTheGame(mode);
        assertEquals(mode, hardware.getCornerSuppressionMode());
    }

    /** A device with a resizable corner area: the advanced page of a game whose settings were never saved. */
    @Test
    public void advancedPageOfANewGameStoresItsChoice() throws InterruptedException {
        GameSpecificSettingsFragment page = openSettingsPage(2);
        Preference advanced = page.findPreference(app.getString(R.string.key_palm_rejection_adv_gs));
        // What the main thread leaves uncaught (the page's coroutines report there) would end the app on a phone.
        List<Throwable> uncaught = new ArrayList<>();
        Thread.UncaughtExceptionHandler earlier = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            advanced.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(earlier);
        }
        assertEquals(List.of(), uncaught);
        AdvCornerDetectionFragment corner = (AdvCornerDetectionFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView options = corner.requireView().findViewById(R.id.rv_toolkit_setting);
        GameListManageTest.waitFor(() -> options.findViewHolderForAdapterPosition(2) != null);
        // The third row is the large area (id 1).
        options.findViewHolderForAdapterPosition(2).itemView.performClick();
        leaveAndEnterTheGame(1);
        assertEquals(1, hardware.getCornerSuppressionMode());
    }

    /** A game whose large area (id 1) is stored: its advanced page, drawn before the settings are read and left untouched, keeps it. */
    @Test
    public void advancedPageLeftUntouchedKeepsTheStoredMode() throws InterruptedException {
        // A first visit stores the large area (the third row).
        GameSpecificSettingsFragment page = openSettingsPage(2);
        page.findPreference(app.getString(R.string.key_palm_rejection_adv_gs)).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView options = ((AdvCornerDetectionFragment) host.getChildFragmentManager().getPrimaryNavigationFragment())
                .requireView().findViewById(R.id.rv_toolkit_setting);
        GameListManageTest.waitFor(() -> options.findViewHolderForAdapterPosition(2) != null);
        options.findViewHolderForAdapterPosition(2).itemView.performClick();
        leaveAndEnterTheGame(1);
        GameSession.exit(app, GAME);

        // Opened again: the page's first frame comes before the game's settings are read (a read takes longer than a frame).
        showSettingsPage().findPreference(app.getString(R.string.key_palm_rejection_adv_gs)).performClick();
        host.getChildFragmentManager().executePendingTransactions();
        View window = screen.get().getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        GameSettingsViewModel settings = new ViewModelProvider(host.getChildFragmentManager().getPrimaryNavigationFragment())
                .get(GameSettingsViewModel.class);
        GameListManageTest.waitFor(() -> settings.settingsData.getValue() != null);
        // Left untouched: what leaving saves is in once the page's settings reload.
        Object loaded = settings.settingsData.getValue();
        screen.pause();
        GameListManageTest.waitFor(() -> settings.settingsData.getValue() != loaded);
        GameSession.enter(app, GAME);
        GameListManageTest.waitFor(() -> hardware.getCornerSuppressionMode() != -1);
        assertEquals(1, hardware.getCornerSuppressionMode());
    }

    /** The installed game's settings page, from the start, on a device with that corner suppression support. */
    private GameSpecificSettingsFragment openSettingsPage(int cornerSuppressionSupport) {
        StartApp.registerStandIns();
        StartApp.startOnGameModeDevice();
        hardware.cornerSuppressionSupport = cornerSuppressionSupport;
        GameSession.install(app, GAME, "Example Game");
        return showSettingsPage();
    }

    /** The settings screen opened on the game's page. */
    private GameSpecificSettingsFragment showSettingsPage() {
        Intent intent = new Intent(app, SettingsActivity.class)
                .putExtra("settings", R.id.game_specific_settings_fragment).putExtra("pkgName", GAME);
        screen = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        host = screen.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (GameSpecificSettingsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The settings screen left (its choice saved), then the game entered: waits for the hardware to get the mode. */
    private void leaveAndEnterTheGame(int mode) throws InterruptedException {
        screen.pause();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        GameSession.enter(app, GAME);
        GameListManageTest.waitFor(() -> hardware.getCornerSuppressionMode() == mode);
    }
}
