package app.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the toolkit toast: its header with the arrow, the collapsed header at the bottom and
 * the list of tile states.
 */
public final class ToastLayoutBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout header;
    public final ImageView headerArrow;
    public final ImageView headerUnclickedArrowBottom;
    public final ConstraintLayout headerUnclickedBottom;
    public final RecyclerView rvTileList;

    public ToastLayoutBinding(ConstraintLayout root, ConstraintLayout header, ImageView headerArrow,
            ImageView headerUnclickedArrowBottom, ConstraintLayout headerUnclickedBottom,
            RecyclerView rvTileList) {
        this.root = root;
        this.header = header;
        this.headerArrow = headerArrow;
        this.headerUnclickedArrowBottom = headerUnclickedArrowBottom;
        this.headerUnclickedBottom = headerUnclickedBottom;
        this.rvTileList = rvTileList;
    }
}
