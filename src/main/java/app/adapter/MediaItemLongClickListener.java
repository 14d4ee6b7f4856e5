/*
 * Handles a long press on one media tile. If MomentsAdapter is not already selecting, it turns
 * selection mode on and selects the pressed tile; during selection, a long press does nothing. It
 * always returns true, so the press is consumed and no ordinary click follows it.
 */
package app.adapter;

import android.view.View;

import momentlist.MomentDataListItem;

import kotlin.jvm.internal.Intrinsics;

public final class MediaItemLongClickListener implements View.OnLongClickListener {
    public final MomentsAdapter adapter;
    public final int position;
    public final MomentDataListItem.MediaItem item;

    public MediaItemLongClickListener(MomentsAdapter momentsAdapter, int i, MomentDataListItem.MediaItem mediaItem) {
        this.adapter = momentsAdapter;
        this.position = i;
        this.item = mediaItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        MomentsAdapter this$0 = this.adapter;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        MomentDataListItem.MediaItem item = this.item;
        Intrinsics.checkNotNullParameter(item, "$item");

        if (!this$0.selectionMode) {
            this$0.selectionMode = true;
            this$0.enterSelectionMode();
            MomentsAdapter.toggleSelection(this$0, this.position, item.position);
        }
        return true;
    }
}
