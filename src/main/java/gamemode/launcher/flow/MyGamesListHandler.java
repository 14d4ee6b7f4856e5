package gamemode.launcher.flow;

import com.motorola.gamemode.ui.launcher.viewmodel.MyGamesViewModel;

import java.util.List;

 public final class MyGamesListHandler extends bc.m_2 implements ac.l_2 {
     public final MyGamesViewModel viewModel;

     public MyGamesListHandler(MyGamesViewModel mGameModeAppsViewModel) {
         super(1);
         viewModel = mGameModeAppsViewModel;
     }

     @Override
     public final Object c(Object object) {
         List eList = (List) object;
         // Elements must be AppEntity, because DescendingRankComparator casts each one. The result
         // of qb.o_2.G, not the raw list, goes to MyGamesGameAppsJob.
         Object mInsObj = l0.a_2.m(new MyGamesGameAppsJob(viewModel, qb.o_2.G(eList, new DescendingRankComparator<Object>()), null));
         return mInsObj;
     }
 }
