package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;

import app.alnetro.BaseTile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The toolkit shows the tiles of the current profile; a saved custom
 * profile shows just its own tiles, in its order.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolkitProfileTest {
    @Test
    public void savedCustomProfileShowsItsOwnTiles() {
        ToolkitSidebar sidebar = ToolkitSidebar.open("block_calls_tile", "dark_aware_tile");
        ToolkitSidebar.waitFor(() -> !sidebar.panel().shortcutTiles.isEmpty());
        assertEquals(Arrays.asList("block_calls_tile", "dark_aware_tile"), ids(sidebar));
    }

    private static List<String> ids(ToolkitSidebar sidebar) {
        List<String> ids = new ArrayList<>();
        for (BaseTile tile : sidebar.panel().shortcutTiles) ids.add(tile.tileId);
        return ids;
    }
}
