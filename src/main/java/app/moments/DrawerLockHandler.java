/*
 * Applies a Boolean result to the activity's bottom navigation and drawer lock mode. The bottom
 * navigation shows, with drawer lock mode 0, only when the H5 support value is true, the result is
 * true and the uninstall moments flow has not been launched. In every other case it is hidden, and
 * the drawer gets mode 1 for a false result and mode 0 for a true one.
 */
package app.moments;

import android.view.View;

import com.motorola.gamemode.ui.launcher.GameCenterActivity;

import app.binding.HubActivityBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DrawerLockHandler extends Lambda implements Function1 {
   public final GameCenterActivity activity;

   public DrawerLockHandler(GameCenterActivity activity) {
      super(1);
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object result) {
      Boolean enabled = (Boolean)result;
      String tag = GameCenterActivity.TAG;
      GameCenterActivity activity = this.activity;
      HubActivityBinding binding;
      if ((Boolean)activity.isH5SupportedLazy.getValue()) {
         // A null result throws here, or at the second null check if this branch is skipped.
         Intrinsics.checkNotNull(enabled);
         if (enabled && !activity.uninstallMomentsLaunched) {
            binding = activity.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            binding.bottomNavView.setVisibility(View.VISIBLE);
            binding = activity.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            binding.drawerLayout.setDrawerLockMode(0);
            return Unit.INSTANCE;
         }
      }

      binding = activity.binding;
      // Each access to binding checks it again and throws when the activity has not set it yet.
      if (binding != null) {
         binding.bottomNavView.setVisibility(View.GONE);
         Intrinsics.checkNotNull(enabled);
         // Example: with H5 supported and a true result but the uninstall flow already launched,
         // the navigation is hidden and the drawer gets mode 0.
         if (!enabled) {
            binding = activity.binding;
            if (binding != null) {
               binding.drawerLayout.setDrawerLockMode(1);
               return Unit.INSTANCE;
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
         } else {
            binding = activity.binding;
            if (binding != null) {
               binding.drawerLayout.setDrawerLockMode(0);
               return Unit.INSTANCE;
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
   }
}
