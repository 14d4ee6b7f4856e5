/*
 * Shows or hides the activity's toolbar from a Boolean result. Showing it sets it as the support
 * action bar and pads the root by the status bar height when the activity draws behind the status
 * bar; hiding it removes the padding. Whenever a support action bar exists afterwards, it builds
 * the navigation app bar configuration and ties it to the nav controller. That configuration
 * treats the explore and my games fragments as top level, uses the drawer layout as the openable
 * layout and has a fallback up listener that always answers false.
 */
package app.moments;

import android.view.View;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.SystemUtils;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;

import java.util.HashSet;
import java.util.Set;

import app.binding.HubActivityBinding;

import androidx.navigation.NavController;
import androidx.navigation.ui.AbstractAppBarOnDestinationChangedListener;
import androidx.navigation.ui.ActionBarOnDestinationChangedListener;
import androidx.navigation.ui.AppBarConfiguration;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ToolbarStateHandler extends Lambda implements Function1 {
   public final GameCenterActivity activity;

   public ToolbarStateHandler(GameCenterActivity activity) {
      super(1);
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object result) {
      // Unboxing means a null result throws here.
      boolean visible = (Boolean)result;
      GameCenterActivity activity = this.activity;
      HubActivityBinding binding;
      // Hidden: no padding and the toolbar gone.
      if (!visible) {
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         binding.constraintRoot.setPadding(0, 0, 0, 0);
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         binding.toolbar.setVisibility(View.GONE);
      } else {
         if (activity.drawBehindStatusBar) {
            binding = activity.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            // The top padding keeps the shown toolbar below the status bar when content is drawn
            // behind it.
            int statusBarHeight = SystemUtils.SystemHelper.getStatusBarHeight();
            binding.constraintRoot.setPadding(0, statusBarHeight, 0, 0);
         } else {
            binding = activity.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            binding.constraintRoot.setPadding(0, 0, 0, 0);
         }

         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         binding.toolbar.setVisibility(View.VISIBLE);
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         // setSupportActionBar() runs before the getSupportActionBar() check below, which decides
         // whether navigation is set up.
         activity.setSupportActionBar(binding.toolbar);
      }

      // Navigation setup runs only when getSupportActionBar() is not null.
      if (activity.getSupportActionBar() != null) {
         // On the hidden path this still runs if a support action bar was set earlier, so the
         // configuration is rebuilt even while the toolbar is gone.
         Set topLevelIds = SetsKt.setOf(new Integer[]{R.id.ExploreGamesFragment, R.id.MyGamesFragment});
         binding = activity.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         Set destinationIds = new HashSet<>();
         destinationIds.addAll(topLevelIds);
         FunctionWrapper fallback = new FunctionWrapper();
         activity.mAppBarConfiguration = new AppBarConfiguration.Builder(destinationIds).setOpenableLayout(binding.drawerLayout).setFallbackOnNavigateUpListener(fallback).build();
         NavController navController = activity.getNavController();
         AppBarConfiguration configuration = activity.mAppBarConfiguration;
         if (configuration == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAppBarConfiguration");
            throw null;
         }

         Intrinsics.checkNotNullParameter(navController, "navController");
         // Each call that reaches here adds one more destination listener to the nav controller,
         // and each listener updates the action bar title and up button for its configuration.
         AbstractAppBarOnDestinationChangedListener listener = new ActionBarOnDestinationChangedListener(activity, configuration);
         navController.addOnDestinationChangedListener(listener);
      }

      return Unit.INSTANCE;
   }
}
