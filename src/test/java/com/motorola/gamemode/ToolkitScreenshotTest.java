package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.view.View;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 26: the toolkit's screenshot button has SystemUI's screenshot service save the screen. */
@RunWith(RobolectricTestRunner.class)
public class ToolkitScreenshotTest {
    @Test
    public void screenshotButtonSavesAScreenshot() {
        // A game in game mode with its toolkit open (the dark-aware tile alone in the custom profile).
        ToolkitSidebar sidebar = ToolkitSidebar.open("dark_aware_tile");
        ToolkitSidebar.waitFor(() -> sidebar.panel().mainBinding != null);
        View button = sidebar.panel().mainBinding.sidePanel.scrollView.findViewById(R.id.screenshot_button);
        ToolkitSidebar.waitFor(button::hasOnClickListeners);
        button.performClick();
        File screenshots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        ToolkitSidebar.waitFor(() -> screenshots.list() != null && screenshots.list().length > 0);
        String[] saved = screenshots.list();
        assertEquals(1, saved == null ? 0 : saved.length);
    }
}
