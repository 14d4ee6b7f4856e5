/*
 * Component-side contract whose bindFreeformSelect receives a FreeformSelectFragment.
 */
package app.callbacks;

import com.motorola.gamemode.ui.FreeformSelectFragment;

public interface FreeformSelectCallback {
    void bindFreeformSelect(FreeformSelectFragment fragment);
}
