package app.collections;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.motorola.gamemode.common.DebugFlags;

/**
 * Finds the navigation controller that hosts a fragment, and the tag under which failed
 * navigations are logged.
 */
public final class NavigationUtils {
    public static final String TAG = DebugFlags.LogTags.getLogTag();

    public static NavController findNavController(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }
}
