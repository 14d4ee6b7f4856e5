package com.motorola.gamemode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.motorola.gamemode.overlay.ToolkitSettingsOverlay;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: the toolkit's settings button opens the quick settings over the game, and a switch there changes the setting. */
@RunWith(RobolectricTestRunner.class)
public class ToolkitQuickSettingsTest {
    @Test
    public void settingsButtonOpensQuickSettingsWhoseSwitchChangesTheSetting() {
        ToolkitSidebar sidebar = ToolkitSidebar.open("block_calls_tile");
        sidebar.tile("block_calls_tile");
        boolean labelsShown = sidebar.panel().getPreferenceManager().isToolkitLabelsShown();
        sidebar.panel().mainBinding.sidePanel.scrollView.findViewById(R.id.setting_button).performClick();
        ToolkitSidebar.idle();

        ToolkitSettingsOverlay settings = sidebar.service.sidebarIconManager.getSidebarSettingsManager();
        assertFalse(sidebar.panel().isShowing);
        RecyclerView list = settings.settingsViews.recyclerView;
        View row = rowTitled(list, list.getContext().getString(R.string.pref_title_show_icon_label));
        assertNotNull(row);
        ((CompoundButton) row.findViewById(R.id.holder_switch)).performClick();
        assertTrue(labelsShown != sidebar.panel().getPreferenceManager().isToolkitLabelsShown());
    }

    /** The list's row of that title, as the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View rowTitled(RecyclerView list, String title) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            TextView rowTitle = row.itemView.findViewById(R.id.holder_title);
            if (rowTitle != null && title.contentEquals(rowTitle.getText())) return row.itemView;
        }
        return null;
    }
}
