/*
 * Refreshes the explore screen's app bar and then marks the UI as online. It does nothing when the
 * fragment's view binding is null, for example after the view has been destroyed.
 */
package app.hilt;

import app.binding.GameCenterBinding;
import com.motorola.gamemode.common.ViewUtils;
import com.motorola.gamemode.ui.launcher.fragment.ExploreGamesFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ExploreGamesRefreshTask implements Runnable {
  public final ExploreGamesFragment fragment;

  public ExploreGamesRefreshTask(ExploreGamesFragment exploreGamesFragment) {
    this.fragment = exploreGamesFragment;
  }

  @Override
  public final void run() {
    ExploreGamesFragment exploreGamesFragment = this.fragment;
    Intrinsics.checkNotNullParameter(exploreGamesFragment, "this$0");
    GameCenterBinding gameCenterBinding = exploreGamesFragment.binding;
    if (gameCenterBinding != null) {
      String tag = ViewUtils.TAG;
      ViewUtils.refreshAppBar(gameCenterBinding.appBar);
      // Runs after the app bar refresh and passes true for the connected state.
      exploreGamesFragment.updateUIOnInternet(true);
    }
  }
}
