package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.gamemode.ui.launcher.view.GameCenterAppBarLayout;

/**
 * Base for the game center screen. It passes 1 to the ViewDataBinding constructor and holds one included
 * binding, downloadLayout, which GameCenterBinding2 links, refreshes and checks for pending
 * changes.
 */
public abstract class GameCenterBaseBinding extends ViewDataBinding {
  public final GameCenterAppBarLayout appBar;

  public final CoordinatorLayout coordinator;

  public final FrameLayout container;

  public final ScrollButtonBaseBinding downloadLayout;

  public final RecyclerView gameList;

  public final TextView statusText;

  public GameCenterBaseBinding(final Object component, final View view,
      final GameCenterAppBarLayout appBar, final RecyclerView gameList,
      final ScrollButtonBaseBinding downloadLayout,
      final CoordinatorLayout coordinator, final FrameLayout container,
      final TextView statusText) {
    super(component, view, 1);
    this.appBar = appBar;
    this.gameList = gameList;
    this.downloadLayout = downloadLayout;
    this.coordinator = coordinator;
    this.container = container;
    this.statusText = statusText;
  }
}
