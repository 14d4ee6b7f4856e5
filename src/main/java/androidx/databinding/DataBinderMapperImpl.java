/*
 * Turns a layout resource id into its binding, and a root tag back into the layout id.
 * LAYOUT_NAMES and LAYOUT_IDS are parallel arrays. getDataBinder finds the index of the id,
 * rebuilds the expected tag from the name at that index and checks it against the root view's tag.
 * It then picks the binding class by that same index. getLayoutId walks the names the other way,
 * mapping a tag to the id at the matching index.
 */
package androidx.databinding;

import android.view.View;

import com.motorola.gamemode.R;

import app.binding.CollapsingHeaderBinding;
import app.binding.DownloadIconTextBinding;
import app.binding.GameCenterBinding2;
import app.binding.GameCenterBindingImpl;
import app.binding.GameItemBindingImpl;
import app.binding.GameSpaceBinding2;
import app.binding.HubActivityBindingImpl;
import app.binding.MomentsBinding;
import app.binding.MultiSelectBinding;
import app.binding.StreamItemBinding;
import app.binding.TwitchListBinding;
import app.binding.UninstallBinding;

/**
 * Maps the app's data-binding layouts to their bindings, for DataBindingUtil. A layout's root
 * carries the tag "layout/<name>_0"; a root with another tag is not the layout the binding was
 * written for and is refused.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Entry i names the layout whose id is LAYOUT_IDS[i] and whose binding is case i of the switch
     * in getDataBinder. Reordering one of the three alone would pair a layout with another
     * layout's binding.
     */
    private static final String[] LAYOUT_NAMES = {
            "activity_game_center", "explore_game_item", "fragment_explore_games",
            "fragment_game_space", "fragment_game_uninstall", "fragment_live_fragment",
            "fragment_my_games", "fragment_my_moment", "game_center_collapsing_toolbar",
            "game_download_layout", "gamespace_multiselect_tb", "twitch_stream_item"};

    /**
     * Has the same length as LAYOUT_NAMES, 12 entries, so the indexes found here stay valid for
     * the names.
     */
    private static final int[] LAYOUT_IDS = {
            R.layout.activity_game_center, R.layout.explore_game_item, R.layout.fragment_explore_games,
            R.layout.fragment_game_space, R.layout.fragment_game_uninstall, R.layout.fragment_live_fragment,
            R.layout.fragment_my_games, R.layout.fragment_my_moment, R.layout.game_center_collapsing_toolbar,
            R.layout.game_download_layout, R.layout.gamespace_multiselect_tb, R.layout.twitch_stream_item};

    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A linear search over the 12 ids; -1 means the id is not one of the layouts listed here.
        int index = indexOf(layoutId);
        if (index < 0) {
            // An unlisted layout gets no binding and no exception, before the view is looked at.
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // For example, R.layout.fragment_my_games is at index 6, so only the tag
        // "layout/fragment_my_games_0" passes. A tag such as "layout/fragment_my_games_1" throws.
        // equals is called on the built string, so a tag that is not a String simply fails the
        // comparison.
        if (!("layout/" + LAYOUT_NAMES[index] + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + LAYOUT_NAMES[index] + " is invalid. Received: " + tag);
        }
        // The cases follow the array index. Index 11, twitch_stream_item, is the only index that
        // reaches default.
        switch (index) {
            case 0:
                return new HubActivityBindingImpl(component, view);
            case 1:
                return new GameItemBindingImpl(component, view);
            case 2:
                return new GameCenterBindingImpl(component, view);
            case 3:
                return new GameSpaceBinding2(component, view);
            case 4:
                return new UninstallBinding(component, view);
            case 5:
                return new TwitchListBinding(component, view);
            case 6:
                return new GameCenterBinding2(component, view);
            case 7:
                return new MomentsBinding(component, view);
            case 8:
                return new CollapsingHeaderBinding(component, view);
            case 9:
                return new DownloadIconTextBinding(component, view);
            case 10:
                return new MultiSelectBinding(component, view);
            default:
                return new StreamItemBinding(component, view);
        }
    }

    /**
     * No layout of the app is a merge layout, so there is never a binding for several roots.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag skips the search and falls through to 0.
        if (tag != null) {
            for (int i = 0; i < LAYOUT_NAMES.length; i++) {
                // For example, the tag "layout/game_download_layout_0" matches at i = 9 and
                // returns R.layout.game_download_layout.
                if (tag.equals("layout/" + LAYOUT_NAMES[i] + "_0")) {
                    return LAYOUT_IDS[i];
                }
            }
        }
        // 0 is never a valid resource id, so it marks a tag that matches no listed layout.
        return 0;
    }

    /**
     * Variable names serve debug output only; just the id 0 (all properties) is named.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }

    /**
     * Returns the first index whose id equals layoutId.
     */
    private static int indexOf(int layoutId) {
        for (int i = 0; i < LAYOUT_IDS.length; i++) {
            if (LAYOUT_IDS[i] == layoutId) {
                return i;
            }
        }
        return -1;
    }
}
