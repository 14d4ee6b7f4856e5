/*
 * Single-method callback that receives a SwipeToolkitFragment.
 */
package app.callbacks;

import com.motorola.gamemode.ui.SwipeToolkitFragment;

public interface SwipeToolkitCallback {
    void accept(SwipeToolkitFragment swipeToolkitFragment);
}
