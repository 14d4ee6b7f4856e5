package app.moments;

import com.motorola.gamemode.R;
import com.motorola.gamemode.common.SystemUtils;
import com.motorola.gamemode.ui.launcher.GameCenterActivity;

import java.util.HashSet;
import java.util.Set;

import app.binding.HubActivityBinding;

public final class ToolbarStateHandler extends bc.m_2 implements ac.l_2 {
   public final GameCenterActivity activity;

   public ToolbarStateHandler(GameCenterActivity activity) {
      super(1);
      this.activity = activity;
   }

   @Override
   public final Object c(Object result) {
      // Unboxes the result, so a null value throws NullPointerException.
      boolean visible = (Boolean)result;
      GameCenterActivity activity = this.activity;
      HubActivityBinding binding;
      // Hidden: no padding and the toolbar gone (8 is View.GONE).
      if (!visible) {
         binding = activity.binding;
         if (binding == null) {
            bc.l_2.j("binding");
            throw null;
         }

         binding.constraintRoot.setPadding(0, 0, 0, 0);
         binding = activity.binding;
         if (binding == null) {
            bc.l_2.j("binding");
            throw null;
         }

         binding.toolbar.setVisibility(8);
      } else {
         // When the activity draws behind the status bar, top padding of the status bar height
         // moves the content below it; otherwise there is no padding.
         if (activity.drawBehindStatusBar) {
            binding = activity.binding;
            if (binding == null) {
               bc.l_2.j("binding");
               throw null;
            }

            int statusBarHeight = SystemUtils.Companion.getStatusBarHeight();
            binding.constraintRoot.setPadding(0, statusBarHeight, 0, 0);
         } else {
            binding = activity.binding;
            if (binding == null) {
               bc.l_2.j("binding");
               throw null;
            }

            binding.constraintRoot.setPadding(0, 0, 0, 0);
         }

         binding = activity.binding;
         if (binding == null) {
            bc.l_2.j("binding");
            throw null;
         }

         binding.toolbar.setVisibility(0);
         binding = activity.binding;
         if (binding == null) {
            bc.l_2.j("binding");
            throw null;
         }

         // J() runs before the G() check below, which decides whether navigation is set up.
         activity.J(binding.toolbar);
      }

      // Navigation setup runs only when G() is not null.
      if (activity.G() != null) {
         // ExploreGamesFragment and MyGamesFragment are the top-level destinations; the set is
         // copied into a HashSet before use.
         Set topLevelIds = n8.e_2.c(new Integer[]{R.id.ExploreGamesFragment, R.id.MyGamesFragment});
         binding = activity.binding;
         if (binding == null) {
            bc.l_2.j("binding");
            throw null;
         }

         Set destinationIds = new HashSet<>();
         destinationIds.addAll(topLevelIds);
         // The fallback always returns false.
         FunctionWrapper fallback = new FunctionWrapper();
         activity.mAppBarConfiguration = new u1.c_2(destinationIds, binding.drawerLayout, fallback);
         r1.l_2 navController = activity.getNavController();
         u1.c_2 configuration = activity.mAppBarConfiguration;
         if (configuration == null) {
            bc.l_2.j("mAppBarConfiguration");
            throw null;
         }

         bc.l_2.f(navController, "navController");
         u1.a_2 listener = new u1.b_2(activity, configuration);
         navController.q.add(listener);
         qb.g_2<r1.i> backStack = navController.g;
         // The new listener is called once for the top back-stack entry so the current destination
         // is applied now; with an empty back stack nothing is applied here.
         if (!backStack.isEmpty()) {
            r1.i entry = backStack.last();
            listener.a(navController, entry.l, entry.c());
         }
      }

      return pb.l_2.a;
   }
}
