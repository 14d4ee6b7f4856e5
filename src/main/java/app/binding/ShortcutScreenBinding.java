/*
 * Inflates the shortcut screen layout and checks that every view it needs is present before
 * wrapping them in bindings. The static inflate() looks the views up one by one with
 * ViewBindings.findChildViewById, descending into the empty-state and side-item subtrees, and
 * keeps in i the id being checked. On the first missing view it throws NullPointerException naming
 * that id's resource. Only when all views are found does it build RootLayoutBinding and
 * ScrollContentBinding for the subtrees and return the screen binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.motorola.gamemode.R;

public final class ShortcutScreenBinding {
    public final RootLayoutBinding emptyState;
    public final RecyclerView recyclerView;
    public final ConstraintLayout root;
    public final ScrollContentBinding sidePanel;

    public ShortcutScreenBinding(ConstraintLayout constraintLayout,
            RootLayoutBinding cl, RecyclerView recyclerView2,
            ScrollContentBinding scrollView) {
        this.root = constraintLayout;
        this.emptyState = cl;
        this.recyclerView = recyclerView2;
        this.sidePanel = scrollView;
    }

    /**
     * The parent is passed only so the root gets matching layout parameters; attachToRoot false
     * keeps the view detached, since a RecyclerView adds its children itself.
     */
    public static ShortcutScreenBinding inflate(LayoutInflater layoutInflater,
            RecyclerView viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.shortcut_screen, viewGroup, false);
        // i starts as the first id checked, so a missing empty_state reaches the last throw with
        // the right name.
        int i = R.id.empty_state;
        View findChildViewById = ViewBindings.findChildViewById(inflate, R.id.empty_state);
        if (findChildViewById != null) {
            // The children of empty_state are required, but only their presence is checked;
            // RootLayoutBinding wraps the subtree root itself.
            if (((ImageView) ViewBindings.findChildViewById(findChildViewById, R.id.empty_edit)) != null) {
                if (((TextView) ViewBindings.findChildViewById(findChildViewById, R.id.heading)) != null) {
                    RootLayoutBinding rootLayoutBinding = new RootLayoutBinding((ConstraintLayout) findChildViewById);
                    if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.overlay_container)) != null) {
                        // From here i is set before each lookup, so a null result can fall through
                        // to a shared throw below with i already naming the missing view.
                        i = R.id.recycler_view_cv;
                        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recycler_view_cv);
                        if (recyclerView2 != null) {
                            i = R.id.side_item;
                            View findChildViewById2 = ViewBindings.findChildViewById(inflate, R.id.side_item);
                            if (findChildViewById2 != null) {
                                // The six buttons are checked in order: edit, games, moment,
                                // screenrecord, screenshot, setting. The first absent one sets i
                                // in its matching else branch.
                                if (((ImageView) ViewBindings.findChildViewById(findChildViewById2, R.id.edit_button)) != null) {
                                    if (((ImageView) ViewBindings.findChildViewById(findChildViewById2, R.id.games_button)) != null) {
                                        if (((ImageView) ViewBindings.findChildViewById(findChildViewById2, R.id.moment_button)) != null) {
                                            if (((ImageView) ViewBindings.findChildViewById(findChildViewById2, R.id.screenrecord_button)) != null) {
                                                if (((ImageView) ViewBindings.findChildViewById(findChildViewById2, R.id.screenshot_button)) != null) {
                                                    if (((ImageView) ViewBindings.findChildViewById(findChildViewById2, R.id.setting_button)) != null) {
                                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(findChildViewById2, R.id.side_panel_ll);
                                                        if (linearLayout != null) {
                                                            // The side_item view itself is cast to ScrollView,
                                                            // so it must be one; otherwise this line throws
                                                            // ClassCastException instead of the missing-view
                                                            // error.
                                                            ScrollView scrollView = (ScrollView) findChildViewById2;
                                                            if (((ImageView) ViewBindings.findChildViewById(findChildViewById2, R.id.twitch_button)) != null) {
                                                                // The only path that returns; every other path ends
                                                                // in a throw.
                                                                return new ShortcutScreenBinding((ConstraintLayout) inflate, rootLayoutBinding, recyclerView2, new ScrollContentBinding(scrollView, linearLayout));
                                                            }
                                                            // If twitch_button is absent, i becomes
                                                            // twitch_button and the throw below reports its
                                                            // resource name.
                                                            i = R.id.twitch_button;
                                                        } else {
                                                            i = R.id.side_panel_ll;
                                                        }
                                                    } else {
                                                        i = R.id.setting_button;
                                                    }
                                                } else {
                                                    i = R.id.screenshot_button;
                                                }
                                            } else {
                                                i = R.id.screenrecord_button;
                                            }
                                        } else {
                                            i = R.id.moment_button;
                                        }
                                    } else {
                                        i = R.id.games_button;
                                    }
                                } else {
                                    i = R.id.edit_button;
                                }
                                // The name is resolved through the subtree's resources, and the
                                // message is the fixed prefix followed by the resource name.
                                throw new NullPointerException("Missing required view with ID: ".concat(findChildViewById2.getResources().getResourceName(i)));
                            }
                        }
                    } else {
                        i = R.id.overlay_container;
                    }
                    // Reached with i set to overlay_container, recycler_view_cv or side_item,
                    // whichever lookup in the root failed first.
                    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
                }
                i = R.id.heading;
            } else {
                i = R.id.empty_edit;
            }
            // Reached when heading or empty_edit is missing inside empty_state.
            throw new NullPointerException("Missing required view with ID: ".concat(findChildViewById.getResources().getResourceName(i)));
        }
        // Reached only when empty_state is missing, with i still holding its initial value.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
