package com.motorola.gamemode;

import com.motorola.gamemode.moments.DatabaseManagerProvider;

import app.firstlaunch.AppListener;
import app.firstlaunch.BootCompleteListener;
import app.firstlaunch.BootListener;
import app.firstlaunch.EnabledListener;
import app.firstlaunch.GMPreferenceManager;

import app.bradanex.StatsProvider;

import app.host.Host;

import app.monitor.Observer;

import app.overlay.OverlayController;

import app.alnetro.BaseTile;

import app.services.ServiceCallbacks;

import com.motorola.gamemode.moments.MomentsProvider;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

/**
 * Abstract component that implements every injector and callback interface listed, so one object
 * can serve all of these entry points.
 */
public abstract class GameModeComponent implements AppListener, BootCompleteListener, BootListener,
        GameModeApplication.AppComponentProvider, EnabledListener, OverlayController.Injector, BaseTile.Listener,
        MomentsProvider.ProviderEntryPoint, StatsProvider.Injector, DatabaseManagerProvider, Host.Callback,
        ServiceCallbacks.Callback, ServiceComponentManager.ServiceComponentBuilderEntryPoint, Observer {

    /**
     * Returns whatever getPreferenceManager supplies and keeps no state of its own.
     */
    @Override
    public GMPreferenceManager providePreferenceManager() {
        return getPreferenceManager();
    }
}
