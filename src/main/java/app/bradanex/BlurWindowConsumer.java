/*
 * Reacts to a blur on/off signal. It restyles the toolkit overlay window through BlurUtils, then
 * copies the resulting blur state into both adapters and asks them to rebind, so row tints match
 * the window.
 */
package app.bradanex;

import android.util.Log;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;

import overlay.coroutines.BlurUtils;

import java.util.function.Consumer;

public final class BlurWindowConsumer implements Consumer<Boolean> {
    public final H5ToolkitView fragment;

    public BlurWindowConsumer(H5ToolkitView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean isReal) {
        if (DebugFlags.DEBUG) {
            Log.d(H5ToolkitView.TAG, "updateWindowForBlurs: " + isReal);
        }
        BlurUtils.updateWindowForBlurs(R.color.blur_h5_panel_color,
                R.drawable.h5_toolkit_bg,
                fragment.mContext,
                fragment.getBinding().overlayContainer,
                isReal);
        // Rows use blur colours only when the signal is true and the window supports blur.
        // Otherwise they fall back to the surface colour, so a true signal on a device without
        // window blur still gives plain rows.
        boolean realBlurs = isReal && BlurUtils.supportBlurOnWindows(fragment.mContext);
        H5ToolkitAdapter adapter = fragment.mH5ToolkitAdapter;
        adapter.blurEnabled = realBlurs;
        // Only the detail row at position 0 reads blurEnabled in this adapter, so only that row is
        // refreshed. The nested suggestions list is refreshed in full below.
        adapter.notifyItemChanged(0);
        SuggestedAppsAdapter adp = adapter.suggestedAppsAdapter;
        adp.blurEnabled = realBlurs;
        adp.notifyDataSetChanged();
    }
}
