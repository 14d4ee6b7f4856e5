/*
 * Abstract data binding for a screen with an app bar, a coordinator layout, a recycler view, a
 * no-internet view and a snackbar anchor view. Subclasses look these views up and pass them in,
 * and this class keeps them in final fields for callers to use.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.ui.launcher.view.GameCenterAppBarLayout;
import com.motorola.gamemode.ui.launcher.view.NoInternetView;


public abstract class GameCenterBinding extends ViewDataBinding {
    public final GameCenterAppBarLayout appBar;
    public final CoordinatorLayout coordinatorLayout;
    public final NoInternetView noInternetView;
    public final RecyclerView recyclerView;
    public final View snackbarAnchor;

    public GameCenterBinding(Object _bindingComponent, View _root,
            RecyclerView recyclerView, GameCenterAppBarLayout appBar,
            CoordinatorLayout coordinatorLayout, NoInternetView noInternetView, View snackbarAnchor) {
        // The 0 tells ViewDataBinding that this binding tracks no observable local fields.
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
        this.appBar = appBar;
        this.coordinatorLayout = coordinatorLayout;
        this.noInternetView = noInternetView;
        this.snackbarAnchor = snackbarAnchor;
    }
}
