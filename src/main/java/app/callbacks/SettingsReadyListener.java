/*
 * One-method, no-argument callback that SettingsActivityContextListener calls on the activity's
 * generated component.
 */
package app.callbacks;

public interface SettingsReadyListener {
    void onReady();
}
