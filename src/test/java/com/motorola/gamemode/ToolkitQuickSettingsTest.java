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
        String title = list.getContext().getString(R.string.pref_title_show_icon_label);
        ToolkitSidebar.waitFor(() -> rowTitled(list, title) != null);
        View row = rowTitled(list, title);
        assertNotNull(row);
        ((CompoundButton) row.findViewById(R.id.holder_switch)).performClick();
        assertTrue(labelsShown != sidebar.panel().getPreferenceManager().isToolkitLabelsShown());
    }

    private static View rowTitled(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView rowTitle = list.getChildAt(i).findViewById(R.id.holder_title);
            if (rowTitle != null && title.contentEquals(rowTitle.getText())) return list.getChildAt(i);
        }
        return null;
    }
}
