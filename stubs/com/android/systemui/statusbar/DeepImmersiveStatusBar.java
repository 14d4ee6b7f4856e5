/* Stand-in for the phone's status bar service ("statusbar") as the maker's framework extends it:
 * setDeepImmersiveMode, which the app calls by reflection (SystemUtils.setImmersiveMode), puts the
 * system in deep immersive mode (the bars stay hidden over the game) or takes it out again. The
 * stand-in keeps the mode last asked for. */
package com.android.systemui.statusbar;

public class DeepImmersiveStatusBar {
    private boolean mDeepImmersiveMode;

    public void setDeepImmersiveMode(boolean enabled) {
        mDeepImmersiveMode = enabled;
    }

    public boolean isDeepImmersiveMode() {
        return mDeepImmersiveMode;
    }
}
