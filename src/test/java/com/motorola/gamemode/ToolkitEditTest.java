package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.alnetro.BaseTile;
import app.alnetro.GameProfile;
import com.motorola.gamemode.overlay.SidebarEditManager;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import overlay.tiles.TileData;
import overlay.tiles.TileDataManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The toolkit's edit button opens the edit screen on the current profile; a tile removed
 * there, or another profile chosen, and saved with done is what the toolkit shows next.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolkitEditTest {
    @Test
    public void removedTileIsGoneFromTheToolkitAfterSaving() {
        ToolkitSidebar sidebar = ToolkitSidebar.open("block_calls_tile", "dark_aware_tile");
        SidebarEditManager edit = openEditScreen(sidebar);
        View save = edit.rootView.findViewById(R.id.save_button);
        // The minus icon of the first tile, then the removal is confirmed where a dialog asks.
        ToolkitSidebar.waitFor(() -> edit.binding.editList.findViewHolderForAdapterPosition(0) != null);
        edit.binding.editList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.minusIcon).performClick();
        Dialog dialog = edit.getEditTileAdapter().removeDialog;
        if (dialog != null) click(dialog.getWindow().getDecorView(), sidebar.service.getString(R.string.toolkit_remove_tile_positive));
        ToolkitSidebar.waitFor(() -> edit.getEditTileAdapter().tiles.size() == 1);
        save.performClick();
        assertEquals(Arrays.asList("dark_aware_tile"), toolkitTilesAfterReopening(sidebar,
                () -> !saved(sidebar, "custom.json").contains("block_calls_tile")));
    }

    @Test
    public void chosenProfileIsTheSavedProfileTheToolkitLoads() {
        ToolkitSidebar sidebar = ToolkitSidebar.open("dark_aware_tile");
        SidebarEditManager edit = openEditScreen(sidebar);
        edit.binding.spinner.setSelection(GameProfile.ESSENTIAL.ordinal());
        ToolkitSidebar.waitFor(() -> edit.profile == GameProfile.ESSENTIAL && (edit.dialog != null || edit.getEditTileAdapter().tiles.size() > 1));
        // A shown tile that the chosen profile lacks is removed once the dialog is confirmed.
        if (edit.dialog != null) click(edit.dialog.getWindow().getDecorView(), sidebar.service.getString(R.string.toolkit_remove_tile_positive));
        edit.rootView.findViewById(R.id.save_button).performClick();
        ToolkitSidebar.waitFor(() -> edit.getPreferenceManager().getProfile() == GameProfile.ESSENTIAL);
        // The tiles the toolkit loads for its current profile (ShortcutScreenSetup does the same).
        List<String> ids = new ArrayList<>();
        new TileDataManager().loadProfile(edit.getPreferenceManager().getProfile(), sidebar.service, tiles -> {
            for (Object tile : tiles) ids.add(((TileData) tile).id);
        });
        ToolkitSidebar.waitFor(() -> !ids.isEmpty());
        assertEquals(Arrays.asList("performance_dashboard_tile", "block_calls_tile", "block_notification_tile", "locked_mode_tile"), ids);
    }

    /** A tap on the toolkit's edit button; the edit screen loads the current profile's tiles. */
    private static SidebarEditManager openEditScreen(ToolkitSidebar sidebar) {
        ToolkitSidebar.waitFor(() -> !sidebar.panel().shortcutTiles.isEmpty());
        sidebar.panel().mainBinding.sidePanel.scrollView.findViewById(R.id.edit_button).performClick();
        SidebarEditManager edit = sidebar.service.sidebarIconManager.sidebarEditManager;
        ToolkitSidebar.waitFor(() -> edit.binding != null && !edit.getEditTileAdapter().tiles.isEmpty());
        return edit;
    }

    /** After done the sidebar icon is back; once saved, a tap on it opens the toolkit with the saved tiles. */
    private static List<String> toolkitTilesAfterReopening(ToolkitSidebar sidebar, BooleanSupplier saved) {
        ToolkitSidebar.waitFor(saved);
        sidebar.tapIcon();
        ToolkitSidebar.waitFor(() -> !sidebar.panel().shortcutTiles.isEmpty());
        List<String> ids = new ArrayList<>();
        for (BaseTile tile : sidebar.panel().shortcutTiles) ids.add(tile.tileId);
        return ids;
    }

    private static String saved(ToolkitSidebar sidebar, String file) {
        try {
            return new String(Files.readAllBytes(new File(sidebar.service.getFilesDir(), file).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    private static void click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) click(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
