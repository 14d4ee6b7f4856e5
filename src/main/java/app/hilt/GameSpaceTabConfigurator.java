/*
 * Gives each tab created by a TabLayoutMediator the label at the same position in the supplied
 * list.
 */
package app.hilt;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.motorola.gamemode.ui.launcher.fragment.GameSpaceFragment;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class GameSpaceTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final ArrayList tabLabels;

    public GameSpaceTabConfigurator(ArrayList tabLabels) {
        this.tabLabels = tabLabels;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab data, int data2) {
        String str = GameSpaceFragment.TAG;
        ArrayList list = this.tabLabels;
        Intrinsics.checkNotNullParameter(list, "$tabLabel");
        // The position indexes tabLabels directly: tab 2 gets the third label, and a list shorter
        // than the tab count throws IndexOutOfBoundsException.
        data.setText((CharSequence) list.get(data2));
    }
}
