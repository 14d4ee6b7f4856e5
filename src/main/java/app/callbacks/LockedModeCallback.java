/*
 * Component-side contract whose injectLockedMode receives a LockedModeFragment for injection.
 */
package app.callbacks;

import com.motorola.gamemode.ui.LockedModeFragment;

public interface LockedModeCallback {
    void injectLockedMode(LockedModeFragment fragment);
}
