package app.moments;

import com.motorola.gamemode.ui.launcher.GameCenterActivity;

import app.binding.HubActivityBinding;

public final class DrawerLockHandler extends bc.m_2 implements ac.l_2 {
   public final GameCenterActivity activity;

   public DrawerLockHandler(GameCenterActivity activity) {
      super(1);
      this.activity = activity;
   }

   @Override
   public final Object c(Object result) {
      Boolean enabled = (Boolean)result;
      String tag = GameCenterActivity.TAG;
      GameCenterActivity activity = this.activity;
      HubActivityBinding binding;
      // The first button shows and the drawer unlocks only when isH5SupportedLazy yields true,
      // enabled is true and uninstallMomentsLaunched is false.
      if ((Boolean)activity.isH5SupportedLazy.getValue()) {
         bc.l_2.c(enabled);
         if (enabled && !activity.uninstallMomentsLaunched) {
            binding = activity.binding;
            if (binding == null) {
               bc.l_2.j("binding");
               throw null;
            }

            binding.firstButton.setVisibility(0);
            binding = activity.binding;
            if (binding == null) {
               bc.l_2.j("binding");
               throw null;
            }

            binding.drawerLayout.setDrawerLockMode(0);
            return pb.l_2.a;
         }
      }

      // Otherwise the first button is hidden and the drawer lock follows enabled: 1 (DrawerLayout
      // locked closed) when false, 0 (unlocked) when true.
      binding = activity.binding;
      if (binding != null) {
         binding.firstButton.setVisibility(8);
         bc.l_2.c(enabled);
         if (!enabled) {
            binding = activity.binding;
            if (binding != null) {
               binding.drawerLayout.setDrawerLockMode(1);
               return pb.l_2.a;
            } else {
               bc.l_2.j("binding");
               throw null;
            }
         } else {
            binding = activity.binding;
            if (binding != null) {
               binding.drawerLayout.setDrawerLockMode(0);
               return pb.l_2.a;
            } else {
               bc.l_2.j("binding");
               throw null;
            }
         }
      } else {
         bc.l_2.j("binding");
         throw null;
      }
   }
}
