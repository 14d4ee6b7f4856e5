/*
 * Declares a single abstract component type that combines the app's injector and callback
 * interfaces with Hilt's activity, view-model and fragment entry points, so one object can serve
 * all of those lookups. It declares no members of its own. A concrete subclass must implement
 * every method that these interfaces require, and the GeneratedComponent marker identifies it to
 * Hilt's component machinery.
 */
package app.firstlaunch;

import app.callbacks.CtaDialogCallback;
import app.callbacks.FirstLaunchInjector;
import app.callbacks.MediaViewerCallback;
import app.callbacks.PermissionCallback;
import app.callbacks.PreferenceSettingsActivityCallback;
import app.callbacks.SettingsReadyListener;
import app.callbacks.TutorialActivityCallback;
import app.callbacks.VBCustomizeCallback;

import app.core.ActivityInjector;

import app.bradanex.ActivityAttachListener;

import overlay.coroutines.TrashRestoreCallback;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AppComponent implements
        ActivityInjector,
        TrashRestoreCallback,
        CtaDialogCallback,
        TutorialActivityCallback,
        FirstLaunchInjector,
        MediaViewerCallback,
        PermissionCallback,
        PreferenceSettingsActivityCallback,
        SettingsReadyListener,
        VBCustomizeCallback,
        ActivityAttachListener,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        GeneratedComponent {
}
