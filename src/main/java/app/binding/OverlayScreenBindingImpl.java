/*
 * Concrete overlay binding that maps the views and routes their clicks to the MomentsOverlay view
 * model. The constructor maps the views, clears their binding tags, creates seven ClickCallback
 * objects numbered 1 to 7, and calls invalidateAll(). The executeBindings() pass that follows
 * attaches those callbacks as click listeners. Each click comes back through
 * _internalCallbackOnClick with the callback's number, and that method reads mViewModel at that
 * moment, so a view model set later is used without reattaching listeners. The setters and
 * executeBindings() share mDirtyFlags under the object's lock.
 */
package app.binding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.overlay.LaunchController;
import com.motorola.gamemode.overlay.MomentsOverlay;
import com.motorola.gamemode.overlay.MomentsTrashRestoreActivity;
import com.motorola.gamemode.ui.launcher.MomentsLauncherUtils;

import callback.ClickCallback;

import java.util.ArrayList;

public final class OverlayScreenBindingImpl extends OverlayScreenBinding implements ClickCallback.ClickHandler {
    /**
     * Each value is an index into the bindings array; the size 20 passed to mapBindings must stay above the
     * largest index, 19.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Each callback carries the number given at construction, equal to its field suffix, and
     * _internalCallbackOnClick switches on that number to pick the action.
     */
    public final ClickCallback mCallback1;
    public final ClickCallback mCallback2;
    public final ClickCallback mCallback3;
    public final ClickCallback mCallback4;
    public final ClickCallback mCallback5;
    public final ClickCallback mCallback6;
    public final ClickCallback mCallback7;
    /**
     * Bit 0x1 marks a view model change and bit 0x2 is the one invalidateAll() sets. -1 sets both until the
     * constructor calls invalidateAll().
     */
    public long mDirtyFlags = -1;

    static {
        // Indexes 1 to 7 are absent here; mapBindings fills them from the binding tags on the
        // views that later get click listeners.
        sViewsWithIds.put(R.id.permission_screen, 8);
        sViewsWithIds.put(R.id.permission_screen_text, 9);
        sViewsWithIds.put(R.id.arrow, 10);
        sViewsWithIds.put(R.id.permission_screen_button, 11);
        sViewsWithIds.put(R.id.overlay_title, 12);
        sViewsWithIds.put(R.id.group_action_mode, 13);
        sViewsWithIds.put(R.id.empty_text, 14);
        sViewsWithIds.put(R.id.recycler_view, 15);
        sViewsWithIds.put(R.id.permission_group, 16);
        sViewsWithIds.put(R.id.permission_title, 17);
        sViewsWithIds.put(R.id.permission_text, 18);
        sViewsWithIds.put(R.id.permission_settings, 19);
    }

    public OverlayScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null,
                sViewsWithIds));
    }

    private OverlayScreenBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The casts follow the index mapping: 1 touchListener, 2 contentLayout, 3 resetIcon, 4
        // gameIcon, 5 shareIcon, 6 trashIcon, 7 closeIcon, and 0 is the layout root.
        super(bindingComponent, root, (View) bindings[1], (ImageView) bindings[7],
                (ImageView) bindings[6], (TextView) bindings[14], (Group) bindings[13],
                (ImageView) bindings[4], (ImageView) bindings[3], (ConstraintLayout) bindings[2],
                (TextView) bindings[12], (ConstraintLayout) bindings[8], (TextView) bindings[11],
                (TextView) bindings[9], (RecyclerView) bindings[15], (ImageView) bindings[5]);
        // Removes the tags mapBindings used to find these views, now that they are stored in
        // fields.
        this.touchListener.setTag(null);
        this.closeIcon.setTag(null);
        this.trashIcon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.gameIcon.setTag(null);
        this.resetIcon.setTag(null);
        this.contentLayout.setTag(null);
        this.shareIcon.setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this binding.
        root.setTag(R.id.dataBinding, this);

        // Created before invalidateAll() so the callbacks exist when executeBindings() attaches
        // them; each number matches a case in _internalCallbackOnClick.
        mCallback7 = new ClickCallback(this, 7);
        mCallback4 = new ClickCallback(this, 4);
        mCallback2 = new ClickCallback(this, 2);
        mCallback6 = new ClickCallback(this, 6);
        mCallback5 = new ClickCallback(this, 5);
        mCallback3 = new ClickCallback(this, 3);
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x2, and that bit is what makes executeBindings() attach the click listeners.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(MomentsOverlay ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Only bit 0x1 is set, and executeBindings() does not test it, so the listeners are
            // not reattached. Clicks still reach the new view model because the handler reads
            // mViewModel on each click.
            mDirtyFlags |= 1;
        }
        // 7 is the id of the view model property
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The ids are the ones the setters pass to notifyPropertyChanged.
        if (variableId == 7) {
            // Throws ClassCastException if the value is not a MomentsOverlay.
            setViewModel((MomentsOverlay) variable);
        } else {
            // Unknown ids return false, so the caller learns that the variable was not taken.
            return false;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a flag set while bindings run is kept for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // listeners are bound only after a full invalidation
        if ((dirtyFlags & 0x2L) != 0) {
            // After construction mDirtyFlags is 2, so 2 & 0x2 is nonzero and all seven listeners
            // are attached. After only setViewModel() it is 1, 1 & 0x2 is 0, and nothing is
            // touched.
            this.touchListener.setOnClickListener(mCallback1);
            this.closeIcon.setOnClickListener(mCallback7);
            this.trashIcon.setOnClickListener(mCallback6);
            this.gameIcon.setOnClickListener(mCallback4);
            this.resetIcon.setOnClickListener(mCallback3);
            this.contentLayout.setOnClickListener(mCallback2);
            this.shareIcon.setOnClickListener(mCallback5);
        }
    }

    /**
     * Dispatches a click by callback number. Every case except 2 does nothing when no view model
     * is set yet, and an unknown number falls through the switch with no effect.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        MomentsOverlay viewModel;
        boolean viewModelJavaLangObjectNull;
        switch (sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (mViewModel == null);
                if (!viewModelJavaLangObjectNull) {
                    viewModel = mViewModel;

                    viewModel.collapse();
                }
                break;
            }
            case 2: {
                // clicks on the content area are consumed without any action
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (mViewModel == null);
                if (!viewModelJavaLangObjectNull) {
                    viewModel = mViewModel;

                    viewModel.resetViews();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (mViewModel == null);
                if (!viewModelJavaLangObjectNull) {
                    viewModel = mViewModel;

                    // The views are removed before the sidebar launch; a null panel skips the
                    // launch, but the views are still removed.
                    viewModel.removeAllViews();
                    LaunchController launchController = viewModel.panel;
                    if (launchController != null) {
                        LaunchController.LaunchHelper.launch(launchController, false,
                                LaunchController.LaunchMode.LAUNCH_SIDEBAR, 4);
                    }
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (mViewModel == null);
                if (!viewModelJavaLangObjectNull) {
                    viewModel = mViewModel;

                    // The shared deletedUris list is cleared and refilled so it holds exactly the
                    // current selection; this happens even when access is not full and nothing is
                    // shared.
                    ArrayList<Uri> selectedUris = viewModel.deletedUris;
                    selectedUris.clear();
                    selectedUris.addAll(viewModel.toastHelper.getSelectedUris());
                    // Only FULL access shares; any other level leaves the overlay open and sends
                    // nothing.
                    if (ViewUtils.getAccessLevel(viewModel.mUIState.context)
                            == ViewUtils.AccessLevel.FULL) {
                        Intent intent = MomentsLauncherUtils.createShareIntent(
                                viewModel.toastHelper.getShareType(), selectedUris);
                        viewModel.mContext.startActivity(intent);
                        // Counts the share under a fixed key before collapsing the overlay.
                        viewModel.mGameStats.incrementCount("tk_shr");
                        viewModel.collapse();
                    }
                }
                break;
            }
            case 6: {
                viewModelJavaLangObjectNull = (mViewModel == null);
                if (!viewModelJavaLangObjectNull) {
                    viewModel = mViewModel;

                    // The same refill as in the share case, so this action also works on the
                    // current selection.
                    ArrayList<Uri> selectedUris = viewModel.deletedUris;
                    selectedUris.clear();
                    selectedUris.addAll(viewModel.toastHelper.getSelectedUris());
                    Context context = viewModel.mContext;
                    Intent intent = new Intent(context, MomentsTrashRestoreActivity.class);
                    // NEW_TASK lets the activity start from a context that is not an activity, and
                    // with MULTIPLE_TASK each click can open a separate task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    // Uri is Parcelable, so the list can travel as a parcelable array list extra.
                    intent.putParcelableArrayListExtra("moments_uri_list", selectedUris);
                    context.startActivity(intent);
                }
                break;
            }
            case 7: {
                viewModelJavaLangObjectNull = (mViewModel == null);
                if (!viewModelJavaLangObjectNull) {
                    viewModel = mViewModel;

                    viewModel.collapse();
                }
                break;
            }
        }
    }
}
