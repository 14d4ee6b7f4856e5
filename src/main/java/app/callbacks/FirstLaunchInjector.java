/*
 * Callback interface with one method, inject, that receives a FirstLaunchActivity.
 */
package app.callbacks;

import com.motorola.gamemode.ui.FirstLaunchActivity;

public interface FirstLaunchInjector {
    void inject(FirstLaunchActivity activity);
}
