package app.alnetro;

import android.app.ActivityThread;

import com.motorola.gamemode.common.OdfLogger;

import app.firstlaunch.GameModePrefs;
import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;
import dorvaza.GameStats;
import features.FeatureManager;

/**
 * Static access to the app-wide objects the toolkit tiles use. Tiles are built from tile data,
 * not by the DI component, so they look the shared instances up through this entry point of the
 * application component.
 */
public final class ServiceLocator {

    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface Components {
        FeatureManager getFeatureManager();

        GameModePrefs getGameModePrefs();

        OdfLogger getOdfLogger();

        GameStats getGameStats();

        app.animation.OverlayManager getVbOverlayManager();
    }

    private ServiceLocator() {
    }

    public static Components appComponent() {
        return EntryPointAccessors.fromApplication(ActivityThread.currentApplication(), Components.class);
    }

    /**
     * Resolves the entry point, so a tile built before the application component exists fails
     * at once.
     */
    public static void init() {
        appComponent();
    }

    public static FeatureManager featureManager() {
        return appComponent().getFeatureManager();
    }

    public static GameModePrefs gameModePrefs() {
        return appComponent().getGameModePrefs();
    }

    public static OdfLogger odfLogger() {
        return appComponent().getOdfLogger();
    }

    public static GameStats gameStats() {
        return appComponent().getGameStats();
    }

    public static app.animation.OverlayManager vbOverlayManager() {
        return appComponent().getVbOverlayManager();
    }
}
