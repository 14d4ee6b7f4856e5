package app.firstlaunch;

import app.actions.ActionListener;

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

import app.lifecycle.LifecycleHooks;

import app.managers.ComponentHooks;

import app.moments.MomentsListener;

import overlay.coroutines.TrashRestoreCallback;

/**
 * Merges many injector and callback interfaces into one abstract type, so a single concrete
 * component can be passed wherever any of them is expected. It declares no members of its own.
 */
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
        MomentsListener,
        LifecycleHooks.Callback,
        ComponentHooks.Listener,
        ActionListener {
}
