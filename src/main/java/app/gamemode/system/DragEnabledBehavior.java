/*
 * Drag callback that lets the user drag the AppBarLayout in every case.
 */
package app.gamemode.system;

import com.google.android.material.appbar.AppBarLayout;

public final class DragEnabledBehavior extends AppBarLayout.Behavior.DragCallback {
    @Override 
    public final boolean canDrag(final AppBarLayout appBarLayout) {
        return true;
    }
}
