/*
 * Fills the app bar's last-played row from a list of games and returns Unit, as a one-argument
 * function. The row changes only when the app bar is expandable. An empty list hides it. A
 * non-empty list gets a horizontal list with spacing, an adapter whose item clicks launch the game
 * through H5GameLauncher, and a handler for the expand button. The fragment's view binding must be
 * non-null when this runs.
 */
package app.hilt;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.GameCenterBinding;
import com.motorola.gamemode.R;
import com.motorola.gamemode.ui.launcher.fragment.ExploreGamesFragment;
import com.motorola.gamemode.ui.launcher.view.GameCenterAppBarLayout;
import ui.launcher.animation.ExpandButtonClickListener;
import ui.launcher.animation.LastPlayedClickListener;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExploreGamesListUpdater extends Lambda implements Function1 {
  public final ExploreGamesFragment fragment;

  public ExploreGamesListUpdater(ExploreGamesFragment exploreGamesFragment) {
    super(1);
    this.fragment = exploreGamesFragment;
  }

  @Override
  public final Object invoke(Object obj) {
    // Unchecked cast, so the caller must pass a List whose items the last-played adapter accepts.
    List list = (List) obj;
    ExploreGamesFragment exploreGamesFragment = this.fragment;
    GameCenterBinding gameCenterBinding = exploreGamesFragment.binding;
    // Throws if the fragment's view binding has already been cleared.
    Intrinsics.checkNotNull(gameCenterBinding);
    Intrinsics.checkNotNull(list);
    // A new launcher is created on each call and captured by the item click listener, so clicks
    // launch through this fragment.
    H5GameLauncher h5GameLauncher = new H5GameLauncher(exploreGamesFragment);
    GameCenterAppBarLayout gameCenterAppBarLayout = gameCenterBinding.appBar;
    gameCenterAppBarLayout.getClass();
    ConstraintLayout constraintLayout = (ConstraintLayout) gameCenterAppBarLayout.findViewById(R.id.last_played_Layout);
    // When the app bar is not expandable nothing changes, not even the row's visibility.
    if (gameCenterAppBarLayout.isExpandable) {
      RecyclerView recyclerView = (RecyclerView) gameCenterAppBarLayout.findViewById(R.id.last_played_rv);
      AppCompatImageButton appCompatImageButton = (AppCompatImageButton) gameCenterAppBarLayout.findViewById(R.id.expand_button);
      // An empty list hides the whole row; otherwise the row is made visible.
      if (list.isEmpty()) {
        Intrinsics.checkNotNull(constraintLayout);
        constraintLayout.setVisibility(View.GONE);
      } else {
        Intrinsics.checkNotNull(constraintLayout);
        constraintLayout.setVisibility(View.VISIBLE);
        Context context = gameCenterAppBarLayout.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        GameCenterAppBarLayout.SpacingDecoration spacingDecoration = gameCenterAppBarLayout.new SpacingDecoration(context, R.dimen.padding_12dp);
        // Existing decorations are removed before a fresh one is added, so repeated updates do not
        // stack spacing between items.
        if (recyclerView.getItemDecorationCount() != 0) {
          int itemDecorationCount = recyclerView.getItemDecorationCount();
          for (int i = 0; i < itemDecorationCount; i++) {
            recyclerView.removeItemDecorationAt(i);
          }
        }
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the item order is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(gameCenterAppBarLayout.getContext(), 0, false);
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A new adapter holding the list passed in replaces any previous adapter.
        GameCenterAppBarLayout.LastPlayedAdapter lastPlayedAdapter = gameCenterAppBarLayout.new LastPlayedAdapter(list);
        lastPlayedAdapter.onItemClick = new LastPlayedClickListener(gameCenterAppBarLayout, h5GameLauncher);
        recyclerView.setAdapter(lastPlayedAdapter);
        appCompatImageButton.setOnClickListener(new ExpandButtonClickListener(gameCenterAppBarLayout, appCompatImageButton));
      }
    }
    // Function1 must return a value, so Unit is returned.
    return Unit.INSTANCE;
  }
}
