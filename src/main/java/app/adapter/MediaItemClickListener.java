/*
 * Handles a tap on one media tile in MomentsAdapter. In mode 2 the first tap switches the adapter
 * into selection mode. While selection mode is on, a tap toggles the tile using the adapter
 * position and the item's own position; otherwise the tile's uri and index go to onItemEvent if it
 * is set.
 */
package app.adapter;

import android.view.View;

import momentlist.MomentDataListItem;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MediaItemClickListener implements View.OnClickListener {
    public final MomentsAdapter adapter;
    public final int position;
    public final MomentDataListItem.MediaItem item;

    public MediaItemClickListener(MomentsAdapter momentsAdapter, int i, MomentDataListItem.MediaItem mediaItem) {
        this.adapter = momentsAdapter;
        // Stores the adapter position and the tile data for use when the tile is tapped.
        this.position = i;
        this.item = mediaItem;
    }

    @Override
    public final void onClick(View view) {
        MomentsAdapter this$0 = this.adapter;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        MomentDataListItem.MediaItem item = this.item;
        Intrinsics.checkNotNullParameter(item, "$item");

        // The flag is set before the check below, so in mode 2 this first tap also selects the
        // tapped tile.
        if (this$0.mode == 2 && !this$0.selectionMode) {

            this$0.selectionMode = true;
            this$0.enterSelectionMode();
        }

        if (this$0.selectionMode) {
            MomentsAdapter.toggleSelection(this$0, this.position, item.position);
        } else {
            Function2 function2 = this$0.onItemEvent;

            if (function2 != null) {
                function2.invoke(item.uri, item.index);
            }
        }
    }
}
