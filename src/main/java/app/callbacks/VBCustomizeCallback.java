/*
 * Component-side contract whose injectVBCustomize receives a VBCustomizeActivity for injection.
 */
package app.callbacks;

import com.motorola.gamemode.ui.VBCustomizeActivity;

public interface VBCustomizeCallback {
    void injectVBCustomize(VBCustomizeActivity activity);
}
