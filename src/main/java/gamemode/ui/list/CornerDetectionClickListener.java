package gamemode.ui.list;

import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.launcher.fragment.GameSpecificSettingsFragment;

import io.getstream.photoview.OnMatrixChangedListener;
import io.getstream.photoview.PhotoView;

/**
 * onPreferenceClick casts target to GameSpecificSettingsFragment. When used as a preference click listener, the
 * instance must therefore be built with that fragment.
 */
public final class CornerDetectionClickListener implements OnMatrixChangedListener, Preference.OnPreferenceClickListener {
    public final Object target;

    public CornerDetectionClickListener(Object target) {
        this.target = target;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        GameSpecificSettingsFragment gameSpecificSettingsFragment = (GameSpecificSettingsFragment) this.target;
        String tag = GameSpecificSettingsFragment.TAG;
        String packageName = gameSpecificSettingsFragment.getArgs().packageName;
        String utilsTag = ViewUtils.TAG;
        NavController navController = NavHostFragment.findNavController(gameSpecificSettingsFragment);
        try {
            Bundle bundle = new Bundle();
            // The destination reads the package under the key "packageName", so both sides must
            // use the same string.
            bundle.putString("packageName", packageName);
            navController.navigate(R.id.actions_launch_adv_corner_detection_fragment, bundle);
        } catch (IllegalArgumentException e) {
            Log.e(ViewUtils.TAG, "Can not navigate to destination");
        }
        return true;
    }

    /**
     * As a matrix listener the target is the PhotoView itself: while the image is zoomed in, a
     * drag that reaches its edge pans the image and does not turn the pager's page.
     */
    @Override // io.getstream.photoview.OnMatrixChangedListener
    public final void onMatrixChanged(RectF rect) {
        PhotoView photoView = (PhotoView) this.target;
        photoView.setAllowParentInterceptOnEdge(photoView.getScale() <= photoView.getMinimumScale());
    }
}
