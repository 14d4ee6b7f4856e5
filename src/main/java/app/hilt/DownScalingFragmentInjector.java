package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.DownScalingFragment;

/**
 * Injection hook that receives the downscaling fragment to populate.
 */
public interface DownScalingFragmentInjector {
    void inject(DownScalingFragment downScalingFragment);
}
