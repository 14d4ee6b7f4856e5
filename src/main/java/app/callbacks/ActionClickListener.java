/*
 * Click handler whose action depends on an integer kind fixed at construction. Kind 0 moves a
 * ViewPager2 forward by one page, and any other kind opens the system wireless settings screen
 * from an ExploreGamesFragment.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.launcher.fragment.ExploreGamesFragment;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Only 0 selects the pager branch; every other value, negative ones included, falls through to
     * the settings branch.
     */
    public final int kind;
    /**
     * Must have the type that the kind's branch casts to, or onClick throws ClassCastException.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ViewPager2 viewPager2 = (ViewPager2) target;
                viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
                return;
            default:
                ExploreGamesFragment fragment = (ExploreGamesFragment) target;
                if (DebugFlags.DEBUG) {
                    Log.d(ExploreGamesFragment.TAG, "launchNetworkSettings: ");
                }
                // The intent names only an action, so the system resolves which settings activity
                // handles it.
                fragment.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                return;
        }
    }
}
