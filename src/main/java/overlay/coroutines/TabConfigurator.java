/*
 * Tab setup callback for a TabLayoutMediator on the toolkit overlay. Position 0 is labelled as the
 * shortcut tab and every other position as the freeform tab. When showFreeformTab is false, any
 * tab whose text equals the freeform title has its header made invisible.
 */
package overlay.coroutines;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.motorola.gamemode.R;
import com.motorola.gamemode.overlay.ToolkitOverlayController;
import kotlin.jvm.internal.Intrinsics;

/**
 * Configures toolkit TabLayout tabs: labels by position
 * and hides the freeform tab when it is not to be shown.
 */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final ToolkitOverlayController overlay;
    public final boolean showFreeformTab;

    public TabConfigurator(ToolkitOverlayController overlay, boolean showFreeformTab) {
        this.overlay = overlay;
        this.showFreeformTab = showFreeformTab;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        ToolkitOverlayController overlay = this.overlay;
        Intrinsics.checkNotNullParameter(overlay, "this$0");
        Context context = overlay.context;

        // Any position above 0 gets the freeform title, so with three tabs both position 1 and
        // position 2 read as freeform.
        String title = position == 0
                ? context.getString(R.string.toolkit_shortcut_title)
                : context.getString(R.string.toolkit_freeform_title);

        tab.setText(title);
        LinearLayout header = tab.view;
        // Matching on the text rather than the position hides every tab labelled with the freeform
        // string.
        if (Intrinsics.areEqual(tab.getText(), context.getString(R.string.toolkit_freeform_title))
                && !this.showFreeformTab) {
            // INVISIBLE rather than GONE keeps the header's space in the tab row.
            header.setVisibility(View.INVISIBLE);
        }
    }

}
