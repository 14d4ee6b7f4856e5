/*
 * Applies a game profile chosen in the sidebar editor's spinner. It restyles the selected item
 * view and rebuilds the editor's working tile list. When the position differs from the one stored
 * in panelState, it loads the new profile and updates the editor's selection state. Spinner
 * positions index straight into the modes array.
 */
package overlay.coroutines;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.alnetro.BaseTile;
import app.alnetro.GameProfile;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.overlay.SidebarEditManager;

import java.util.ArrayList;

import kotlin.Pair;
import logging.DebugLog;

public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final GameProfile[] modes;
    public final SidebarEditManager overlay;

    public SpinnerItemSelectedListener(GameProfile[] gameProfileArr, SidebarEditManager sidebarEditManager) {
        this.modes = gameProfileArr;
        this.overlay = sidebarEditManager;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        if (DebugFlags.DEBUG) {
            String str = SidebarEditManager.TAG;
            // Positions must be valid indices into modes; modes[i] is read again below whether or
            // not debug logging is on.
            DebugLog.log("onItemSelected: ", this.modes[i].name(), str);
        }
        View findViewById = view != null ? view.findViewById(R.id.spinner_border) : null;
        if (findViewById != null) {
            findViewById.setVisibility(View.GONE);
        }
        String str2 = BlurUtils.TAG;
        SidebarEditManager sidebarEditManager = this.overlay;
        // The pair supplies the start and end drawable resource ids for the dropdown text; passing
        // 0 for top and bottom leaves those sides empty.
        Pair<Integer, Integer> dropdownArrowDrawables = BlurUtils.getDropdownArrowDrawables(sidebarEditManager.context);
        int intValue = dropdownArrowDrawables.component1().intValue();
        int intValue2 = dropdownArrowDrawables.component2().intValue();
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.tv_spinner_drop_down);
            if (textView != null) {
                textView.setCompoundDrawablesWithIntrinsicBounds(intValue, 0, intValue2, 0);
            }
        }
        GameProfile gameProfile = this.modes[i];
        ArrayList<BaseTile> arrayList = sidebarEditManager.currentTiles;
        // currentTiles is rebuilt from tiles on every selection, even when the position did not
        // change.
        arrayList.clear();
        arrayList.addAll(sidebarEditManager.tiles);
        int i2 = sidebarEditManager.panelState;
        // Example: with panelState 1, a pick at position 3 sets selectedIndex to 1, loads modes[3]
        // and sets panelState to 3; picking 3 again skips this block. Extra tiles are shown only
        // for CUSTOM.
        if (i != i2) {
            sidebarEditManager.selectedIndex = i2;
            sidebarEditManager.showExtraTiles = gameProfile == GameProfile.CUSTOM;
            sidebarEditManager.getOverlayHelper().loadProfile(gameProfile, sidebarEditManager, false);
            sidebarEditManager.profile = gameProfile;
            sidebarEditManager.panelState = i;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
