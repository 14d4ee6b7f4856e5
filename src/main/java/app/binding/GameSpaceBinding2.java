/*
 * Binds the game space screen to a StateViewModel and a GameSpaceFragment. Setting either one
 * stores it and ORs a bit into dirtyFlags. executeBindings() snapshots and clears the flags, then
 * uses the view model's errorData to set the icon overlay, the toolbar's visibility and
 * rootLayout's enabled state; it also passes the view model to appBarBinding and attaches the
 * click listener. A click on rootLayout launches the package named by the fragment's game view
 * model and counts the launch. invalidateAll(), hasPendingBindings() and setLifecycleOwner() also
 * forward to appBarBinding.
 */
package app.binding;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.motorola.gamemode.R;
import com.motorola.gamemode.common.DebugFlags;
import com.motorola.gamemode.ui.launcher.fragment.GameSpaceFragment;
import com.motorola.gamemode.ui.launcher.view.CollapsibleMotionLayout;

import callback.ClickCallback;
import logging.DebugLog;
import dorvaza.GameStats;
import gamemode.launcher.flow.StateViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class GameSpaceBinding2 extends GameSpaceBinding implements ClickCallback.ClickHandler {

    /**
     * There are eleven entries. Only entry 0 is filled, so the multiselect include sits in the
     * root view and its binding takes slot 4.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    public static final SparseIntArray VIEW_ID_MAP;
    /**
     * Created once in the constructor with this binding as its handler; executeBindings() attaches
     * it to rootLayout.
     */
    public final ClickCallback clickListener;
    /**
     * Bits: 1 errorData changed, 2 included binding changed, 4 fragment set, 32 view model set, 64
     * full rebind from invalidateAll(). executeBindings() tests masks 97 (64|32|1), 96 (64|32) and 64.
     */
    public long dirtyFlags = -1L;

    /**
     * Kept in its own field because executeBindings() sets its enabled state and click listener.
     */
    public final LinearLayoutCompat rootLayout;

    static {
        ViewDataBinding.IncludedLayouts d_2;

        INCLUDES = new ViewDataBinding.IncludedLayouts(11);
        d_2 = GameSpaceBinding2.INCLUDES;
        d_2.layouts[0] = new String[]{"gamespace_multiselect_tb"};
        d_2.indexes[0] = new int[]{4};
        d_2.layoutIds[0] = new int[]{R.layout.gamespace_multiselect_tb};

        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.gs_motion_layout, 5);
        VIEW_ID_MAP.put(R.id.gc_game_card,6);
         VIEW_ID_MAP.put(R.id.app_name_tv,7);
         VIEW_ID_MAP.put(R.id.gs_viewPager,8);
         VIEW_ID_MAP.put(R.id.gs_tabLayout,9);
         VIEW_ID_MAP.put(R.id.play_cv,10);
    }

    public GameSpaceBinding2(DataBindingComponent component, View view) {
        // Slot 0 is the root, slot 1 the toolbar, slot 2 the icon, slot 3 rootLayout and slot 4
        // the include's binding; slots 5 to 10 come from VIEW_ID_MAP.
        this(component, view, mapBindings(component, view, 11, GameSpaceBinding2.INCLUDES, GameSpaceBinding2.VIEW_ID_MAP));
    }

    private GameSpaceBinding2(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (AppCompatTextView) bindings[7], (ImageView) bindings[2], (GameCenterBinding3) bindings[4], (ConstraintLayout) bindings[0], (TabLayout) bindings[9],
                (MaterialToolbar) bindings[1], (ViewPager2) bindings[8]);
        // These casts repeat the ones passed to super() and throw ClassCastException on a
        // mismatched view; slots 5, 6 and 10 are cast only here.
        AppCompatTextView textView = (AppCompatTextView) bindings[7];
        CardView cardView = (CardView) bindings[6];
        ImageView imageView = (ImageView) bindings[2];
        CollapsibleMotionLayout motionLayout = (CollapsibleMotionLayout) bindings[5];
        GameCenterBinding3 gameCenterBinding3 = (GameCenterBinding3) bindings[4];
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        TabLayout tabLayout = (TabLayout) bindings[9];
        MaterialToolbar materialToolbar = (MaterialToolbar) bindings[1];
        ViewPager2 viewPager2 = (ViewPager2) bindings[8];
        CardView playCard = (CardView) bindings[10];
        this.icon.setTag(null);
        // Linking the include routes its rebind requests through this binding.
        ViewDataBinding appBar = this.appBarBinding;
        if (appBar != null) {
            setContainedBinding(appBar);
        }
        this.root.setTag(null);
        this.toolbar.setTag(null);
        this.rootLayout = (LinearLayoutCompat) bindings[3];
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // _internalCallbackOnClick() does not branch on callbackId, so every click takes the
        // launch path.
        this.clickListener = new ClickCallback(this, 1);
        // Runs last because invalidateAll() uses appBarBinding, which is set by super().
        invalidateAll();
    }

    // Play button: launches the selected game and records the launch
    @Override
    public final void _internalCallbackOnClick(int callbackId) {
        // With no fragment set, a click does nothing, so setFragment() must run before clicks can
        // launch.
        GameSpaceFragment fragment = this.mFragment;
        if ((fragment !=null))
        {
            fragment.getClass();
            boolean debug = DebugFlags.DEBUG;
            String tag = GameSpaceFragment.TAG;
            if (debug) {
                DebugLog.log("launchGame: ", fragment.getGameViewModel().packageName, tag);
            }
            // requireContext() throws IllegalStateException when the fragment is detached. The
            // catch below takes that exception, so such a click only logs, and only when
            // DebugFlags.DEBUG is on.
            try {
                Intent launchIntentForPackage;
                // getLaunchIntentForPackage returns null for a package with no launch activity;
                // nothing starts then and nothing is counted.
                launchIntentForPackage = fragment.requireContext().getPackageManager().getLaunchIntentForPackage(fragment.getGameViewModel().packageName);
                if (launchIntentForPackage != null) {
                    // FLAG_ACTIVITY_NEW_TASK starts the game in a task of its own instead of on
                    // this app's task.
                    launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (launchIntentForPackage != null) {
                    fragment.requireContext().startActivity(launchIntentForPackage);
                } else {
                    return;
                }
                // The count is recorded only after startActivity() returns without throwing, so a
                // failed launch is never counted.
                GameStats gameStats = fragment.gameStats;
                if (gameStats != null) {
                    gameStats.incrementCount("gc_gl");
                } else {
                    // If throwUninitializedPropertyAccessException returns, throw null raises a NullPointerException, which the
                    // catch below takes.
                    Intrinsics.throwUninitializedPropertyAccessException("mGameStats");
                    throw null;
                }
            } catch (Exception e) {
                // Any exception from the lookup, the start or the stats call ends the click here.
                // Nothing is rethrown.
                if (DebugFlags.DEBUG) {
                    StringBuilder sb2 = new StringBuilder("launchGame: ");
                    sb2.append(e.getLocalizedMessage());
                    sb2.append(" unable to launch ");
                    sb2.append(fragment.getGameViewModel().packageName);
                    Log.e(tag, sb2.toString());
                }

            }
        }

    }

    /**
     * An unknown id returns false, telling the caller that the variable was not set.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The ids are the ones the setters pass to notifyPropertyChanged.
        if (variableId == 1) {
            setViewModel((StateViewModel) variable);
        } else if (variableId == 2) {
            setFragment((GameSpaceFragment) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long j;
        Drawable drawable = null;
        synchronized (this) {
            // Snapshotting and clearing the flags under the lock means flags set during this pass
            // are kept for the next pass instead of lost.
            j = dirtyFlags;
            dirtyFlags = 0L;
        }
        int visibility = View.VISIBLE;
        int enabled = 0;
        StateViewModel gameSpaceViewModel = this.mViewModel;
        // Example: after invalidateAll() j is 64, and 64 & 97 is nonzero, so errorData is read. After only
        // setFragment j is 4, and every block but the final executePendingBindings() call is skipped.
        long changed = j & 97L;
            if (changed != 0L) {
                MutableLiveData<Boolean> errorData;
                // A null view model gives null errorData, which reads as false below. The icon
                // then has no overlay, the toolbar is visible and rootLayout is enabled.
                if (gameSpaceViewModel != null) {
                    errorData = gameSpaceViewModel.errorData;
                } else {
                    errorData = null;
                }
                // Id 0 matches the localFieldId 0 branch in onFieldChange(), which sets bit 1.
                updateLiveDataRegistration(0, errorData);
                Boolean value;
                if (errorData != null) {
                    value = errorData.getValue();
                } else {
                    value = null;
                }
                boolean booleanValue;
                // A LiveData that has no value yet also reads as false.
                if (value == null) {
                    booleanValue = false;
                } else {
                    booleanValue = value;
                }
                if (changed != 0L) {
                    long flagA;
                    long flagB;
                    if (booleanValue) {
                        flagA = 256L;
                        flagB = 1024L;
                    } else {
                        flagA = 128L;
                        flagB = 512L;
                    }

                    j |= (flagA | flagB);
                }
                if (booleanValue) {
                    // Only a true error loads the overlay. Otherwise drawable stays null, and
                    // setForeground(null) below removes an overlay left by an earlier pass.
                    drawable = AppCompatResources.getDrawable(this.icon.getContext(), R.drawable.ic_img_black_overlay);
                }
                // INVISIBLE keeps the toolbar's space while it is hidden.
                int boolVisibilityFalse = booleanValue ? View.INVISIBLE : View.VISIBLE;
                Boolean enabledValue = !booleanValue;
                if (enabledValue != null) {
                    enabled = enabledValue.booleanValue() ? 1 : 0;
                }
                visibility = boolVisibilityFalse;
            }

        if ((j & 97L) != 0L) {
            // View.setForeground exists only from API 23, so older devices skip the overlay but
            // still get the visibility and enabled updates.
            if (getBuildSdkInt() >= 23) {
                this.icon.setForeground(drawable);
            }
            this.toolbar.setVisibility(visibility);
            this.rootLayout.setEnabled(enabled != 0);
        }
        // Mask 96 covers a new view model or a full rebind. A change to errorData alone gives j =
        // 1, and 1 & 96 is 0, so appBarBinding keeps its current model.
        if ((96L & j) != 0L) {
            this.appBarBinding.setViewModel(gameSpaceViewModel);
        }
        // The listener field is final, so it is attached only on the full rebind that invalidateAll()
        // requests.
        if ((j & 64L) != 0L) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        // The include's own pending bindings run last, after it may have received the view model
        // above.
        executeBindingsOn(this.appBarBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.appBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so the initial -1 becomes 64 and the next executeBindings() runs every
            // block.
            this.dirtyFlags = 64L;
        }
        // Invalidating the include too makes both bindings rebind in full on the next pass.
        this.appBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Local field 0 is the errorData LiveData registered in executeBindings(). Local field 1
        // carries a GameCenterBinding3, the type of the include in slot 4. Only fieldId 0 counts
        // as a change.
        if (localFieldId == 0) {
            LiveData liveData = (LiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                changed = true;
            }
            return changed;
        } else if (localFieldId != 1) {
            return false;
        } else {
            GameCenterBinding3 gameCenterBinding3 = (GameCenterBinding3) object;
            if (fieldId == 0) {
                synchronized (this) {
                    // Bit 2 falls outside masks 97, 96 and 64, so a change in the include updates
                    // no view here and reaches only executeBindingsOn(appBarBinding).
                    this.dirtyFlags |= 2L;
                }
                changed = true;
            }
            return changed;
        }
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        // LiveData-driven bindings observe only with a lifecycle owner, so the owner is passed to
        // the include as well.
        super.setLifecycleOwner(owner);
        this.appBarBinding.setLifecycleOwner(owner);
    }

    @Override
    public final void setViewModel(StateViewModel stateViewModel) {
        // Bit 32 makes the next executeBindings() rebind the error-driven views and hand the model to
        // appBarBinding.
        this.mViewModel = stateViewModel;
        synchronized(this) {
            this.dirtyFlags |= 32L;
        }
            // The rebind is scheduled, not run here. executeBindings() reads mViewModel when it
            // runs, so the last model set before then is the one bound.
            this.notifyPropertyChanged(1);
            this.requestRebind();
        }

    @Override
    public final void setFragment(GameSpaceFragment gameSpaceFragment) {
        // Bit 4 is in none of executeBindings()'s masks; launchGame reads the fragment when the click happens.
        this.mFragment = gameSpaceFragment;
        synchronized(this) {
            this.dirtyFlags |= 4L;
        }
            this.notifyPropertyChanged(2);
            this.requestRebind();
        }


}
