package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import com.motorola.gamemode.overlay.OverlayService;
import com.motorola.gamemode.overlay.OverlayToolbarManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * A game entered puts the toolkit's sidebar icon over it; a tap on the icon opens the
 * sidebar with its buttons (moments, screenshot, record, Twitch, settings, edit, Game Center).
 * Hidden (ACTION_UPDATE_VISIBILITY false) and shown again (true), the icon is back and opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolkitOverlayTest {
    @Test
    public void iconOpensTheSidebarButtonsAlsoAfterHideAndShow() {
        ToolkitSidebar sidebar = ToolkitSidebar.open();
        assertEquals(List.of(), buttonsNotShown(sidebar));

        OverlayToolbarManager toolbar = sidebar.service.sidebarIconManager;
        View icon = toolbar.getMOverlayToolbarView();
        assertTrue(windows(sidebar).contains(icon));
        visibility(sidebar, false);
        assertFalse(windows(sidebar).contains(icon));
        visibility(sidebar, true);
        ToolkitSidebar.waitFor(() -> toolbar.getMToolbarBinding().iconView.getVisibility() == View.VISIBLE);
        assertTrue(windows(sidebar).contains(toolbar.getMOverlayToolbarView()));
        assertTrue(toolbar.getMToolbarBinding().iconView.isShown());
        sidebar.tapIcon();
        assertEquals(List.of(), buttonsNotShown(sidebar));
    }

    /** The toolkit service told to hide or show its overlays, as the game's visibility changes. */
    private static void visibility(ToolkitSidebar sidebar, boolean visible) {
        sidebar.service.onStartCommand(new Intent(sidebar.service, OverlayService.class)
                .setAction("com.android.ACTION_UPDATE_VISIBILITY").putExtra("visibility", visible), 0, 2);
        ToolkitSidebar.idle();
    }

    private static List<View> windows(ToolkitSidebar sidebar) {
        WindowManager windowManager = (WindowManager) sidebar.service.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    /** The sidebar's buttons that the opened toolkit does not show. */
    private static List<String> buttonsNotShown(ToolkitSidebar sidebar) {
        List<String> missing = new ArrayList<>();
        ToolkitSidebar.waitFor(() -> sidebar.panel().mainBinding != null);
        View panel = sidebar.panel().mainBinding == null ? null : sidebar.panel().mainBinding.sidePanel.scrollView;
        int[] ids = {R.id.moment_button, R.id.screenshot_button, R.id.screenrecord_button, R.id.twitch_button,
                R.id.setting_button, R.id.edit_button, R.id.games_button};
        for (int id : ids) {
            View button = panel == null ? null : panel.findViewById(id);
            if (button == null || !button.isShown()) missing.add(sidebar.service.getResources().getResourceEntryName(id));
        }
        return missing;
    }
}
