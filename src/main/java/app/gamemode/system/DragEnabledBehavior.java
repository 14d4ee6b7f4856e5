package app.gamemode.system;

import com.google.android.material.appbar.AppBarLayout;

public final class DragEnabledBehavior extends AppBarLayout.Behavior.a_2 {
    @Override 
    public final boolean a(final AppBarLayout appBarLayout) {
        return true;
    }
}
