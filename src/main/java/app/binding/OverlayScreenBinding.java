/*
 * Abstract data binding for an overlay screen that lists moments. It has a title, empty text, a
 * permission screen, and action icons for close, trash, share, reset and game. Subclasses look the
 * views up and pass them in; this class keeps them in final fields and holds the MomentsOverlay
 * view model, whose setter is left to subclasses. The view model is what the click handling in the
 * implementation calls into.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.overlay.MomentsOverlay;


public abstract class OverlayScreenBinding extends ViewDataBinding {
    public static final int NONE = 0;
    /**
     * Mutable and possibly null, so readers must check it before use, as the implementation's
     * click handler does.
     */
    public MomentsOverlay mViewModel;
    public final View touchListener;
    public final ImageView closeIcon;
    public final ImageView trashIcon;
    public final TextView emptyText;
    public final Group groupActionMode;
    public final ImageView gameIcon;
    public final ImageView resetIcon;
    public final ConstraintLayout contentLayout;
    public final TextView overlayTitle;
    public final ConstraintLayout permissionScreen;
    public final TextView permissionScreenButton;
    public final TextView permissionScreenText;
    public final RecyclerView recyclerView;
    public final ImageView shareIcon;

    public OverlayScreenBinding(Object _bindingComponent, View _root,
            View touchListener, ImageView closeIcon, ImageView trashIcon,
            TextView emptyText, Group groupActionMode, ImageView gameIcon, ImageView resetIcon,
            ConstraintLayout contentLayout, TextView overlayTitle,
            ConstraintLayout permissionScreen, TextView permissionScreenButton,
            TextView permissionScreenText, RecyclerView recyclerView, ImageView shareIcon) {
        // No observable local fields are registered, so view model changes arrive only through
        // setViewModel().
        super(_bindingComponent, _root, 0);
        this.touchListener = touchListener;
        this.closeIcon = closeIcon;
        this.trashIcon = trashIcon;
        this.emptyText = emptyText;
        this.groupActionMode = groupActionMode;
        this.gameIcon = gameIcon;
        this.resetIcon = resetIcon;
        this.contentLayout = contentLayout;
        this.overlayTitle = overlayTitle;
        this.permissionScreen = permissionScreen;
        this.permissionScreenButton = permissionScreenButton;
        this.permissionScreenText = permissionScreenText;
        this.recyclerView = recyclerView;
        this.shareIcon = shareIcon;
    }

    public abstract void setViewModel(MomentsOverlay momentsOverlay);
}
