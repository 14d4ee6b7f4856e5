/*
 * Declares the app's Hilt generated component as a single abstract type that joins the entry-point
 * and provider interfaces other parts look up. One component object therefore satisfies all of
 * them. Its only concrete method adapts one accessor under another name.
 */
package com.motorola.gamemode;

import app.firstlaunch.AppListener;
import app.firstlaunch.BootCompleteListener;
import app.firstlaunch.BootListener;
import app.firstlaunch.EnabledListener;
import app.firstlaunch.GameModePrefs;

import app.bradanex.StatsProvider;

import app.alnetro.ServiceLocator;

import features.FeatureManager;

import com.motorola.gamemode.moments.MomentsProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class GameModeComponent implements GeneratedComponent, AppListener, BootCompleteListener, BootListener,
        GameModeApplication.AppComponentProvider, EnabledListener, FeatureManager.FeatureComponent, app.cli.FeatureManager.FeatureFactory,
        MomentsProvider.DatabaseManagerProvider, StatsProvider, FragmentGetContextFix.FragmentGetContextFixEntryPoint, ServiceLocator.Components,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint {

    /**
     * Delegates to getPreferenceManager, which is inherited from one of the implemented
     * interfaces. Callers asking for providePreferenceManager get whatever GameModePrefs that
     * accessor supplies.
     */
    public GameModePrefs providePreferenceManager() {
        return getPreferenceManager();
    }
}
