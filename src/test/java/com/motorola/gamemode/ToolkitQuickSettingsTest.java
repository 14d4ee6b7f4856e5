/*
 * Drives the toolkit's quick settings overlay in a Robolectric game-mode process opened through
 * ToolkitSidebar, with the custom profile holding only the block-calls tile. Each test opens the
 * sidebar, clicks its settings button and reads the overlay's RecyclerView through rowTitled,
 * which creates and binds a holder for each adapter position, so rows are found without a layout
 * pass. Asynchronous work is awaited with ToolkitSidebar.waitFor, which pumps the main looper.
 * waitForAnimation uses it to wait for a Lottie composition other than the previous one, so a page
 * switch shows up as a changed asset.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.motorola.gamemode.overlay.ToolkitSettingsOverlay;
import motorola.core_services.misc.MotoExtendManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The toolkit's settings button opens the quick settings over the game, and a switch there changes the setting. */
@RunWith(RobolectricTestRunner.class)
public class ToolkitQuickSettingsTest {
    @Test
    public void settingsButtonOpensQuickSettingsWhoseSwitchChangesTheSetting() {
        ToolkitSidebar sidebar = ToolkitSidebar.open("block_calls_tile");
        // Waits until the block-calls tile is bound to its view, so the panel's binding exists
        // before the settings button is looked up through it.
        sidebar.tile("block_calls_tile");
        // Read before the click, so the check below only asks that the switch flipped the
        // preference, whatever its starting value.
        boolean labelsShown = sidebar.panel().getPreferenceManager().isToolkitLabelsShown();
        sidebar.panel().mainBinding.sidePanel.scrollView.findViewById(R.id.setting_button).performClick();
        ToolkitSidebar.idle();

        ToolkitSettingsOverlay settings = sidebar.service.sidebarIconManager.getSidebarSettingsManager();
        // Opening the quick settings closes the sidebar panel.
        assertFalse(sidebar.panel().isShowing);
        RecyclerView list = settings.settingsViews.recyclerView;
        // rowTitled returns null when no row carries that title, hence the assertNotNull before
        // the click.
        View row = rowTitled(list, list.getContext().getString(R.string.pref_title_show_icon_label));
        assertNotNull(row);
        ((CompoundButton) row.findViewById(R.id.holder_switch)).performClick();
        // The click must toggle the stored preference: true becomes false, false becomes true.
        assertTrue(labelsShown != sidebar.panel().getPreferenceManager().isToolkitLabelsShown());
    }

    @Test
    public void refreshRateRowOfAGameThatFollowsTheSystemSaysSo() {
        // A new process (the apps database of an earlier test's process is gone): the game has no
        // refresh rate of its own, and the platform can force one.
        GameDetection.newProcess();
        // Registered before open, so the toolkit started afterwards sees the ability.
        MotoExtendManager.getInstance(RuntimeEnvironment.getApplication()).getGameModeStateAbilities().add("force_refresh_rate");
        ToolkitSidebar sidebar = ToolkitSidebar.open("block_calls_tile");
        RecyclerView list = openQuickSettings(sidebar).settingsViews.recyclerView;
        View row = rowTitled(list, list.getContext().getString(R.string.pref_title_display_refresh_rate));
        // The follow-system text is expected in the row's description view, not its title.
        assertEquals(list.getContext().getString(R.string.display_refresh_rate_follow_system_desc),
                ((TextView) row.findViewById(R.id.holder_desc)).getText().toString());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void toolkitAccessAndOptimizedFeaturesPagesShowTheirAnimations() {
        ToolkitSidebar sidebar = ToolkitSidebar.open("block_calls_tile");
        ToolkitSettingsOverlay settings = openQuickSettings(sidebar);
        RecyclerView list = settings.settingsViews.recyclerView;
        LottieAnimationView animation = settings.settingsViews.overlayLottie;
        rowTitled(list, list.getContext().getString(R.string.pref_title_game_tool)).performClick();
        // With null, any loaded composition passes; the result is kept so the wait after the swipe
        // choice demands a different asset.
        LottieComposition tap = waitForAnimation(animation, null);
        // The swipe choice (first of swipe, tap, hide; tap is the default) shows its own animation.
        RecyclerView.Adapter choices = list.getAdapter();
        // The holder for position 0 is created and bound by hand, as rowTitled does, so it can be
        // clicked without a layout pass.
        RecyclerView.ViewHolder swipeChoice = choices.createViewHolder(list, choices.getItemViewType(0));
        choices.bindViewHolder(swipeChoice, 0);
        swipeChoice.itemView.performClick();
        waitForAnimation(animation, tap);

        // Back to the main settings list, where rowTitled looks up the optimized-features row in
        // the same RecyclerView.
        settings.settingsViews.ovBackArrow.performClick();
        ToolkitSidebar.idle();
        rowTitled(list, list.getContext().getString(R.string.pref_optimized_features)).performClick();
        waitForAnimation(animation, null);
    }

    /** A tap on the toolkit's settings button: the quick settings over the game. */
    private static ToolkitSettingsOverlay openQuickSettings(ToolkitSidebar sidebar) {
        sidebar.tile("block_calls_tile");
        sidebar.panel().mainBinding.sidePanel.scrollView.findViewById(R.id.setting_button).performClick();
        ToolkitSidebar.idle();
        return sidebar.service.sidebarIconManager.getSidebarSettingsManager();
    }

    /** The animation the view shows once its asset is loaded (another than before). */
    private static LottieComposition waitForAnimation(LottieAnimationView view, LottieComposition before) {
        // waitFor gives up silently after about 30 seconds, so the two assertions below turn a
        // timeout into a failure.
        ToolkitSidebar.waitFor(() -> view.getComposition() != null && view.getComposition() != before);
        assertNotNull(view.getComposition());
        assertTrue(view.getComposition() != before);
        return view.getComposition();
    }

    /** The list's row of that title, as the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View rowTitled(RecyclerView list, String title) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Each position gets its own holder of that position's view type; rows without a
        // holder_title view are skipped, and the first exact title match wins.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            TextView rowTitle = row.itemView.findViewById(R.id.holder_title);
            if (rowTitle != null && title.contentEquals(rowTitle.getText())) return row.itemView;
        }
        return null;
    }
}
