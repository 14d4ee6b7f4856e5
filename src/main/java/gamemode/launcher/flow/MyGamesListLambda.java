package gamemode.launcher.flow;

import android.content.Context;

import com.motorola.gamemode.ui.launcher.viewmodel.MyGamesViewModel;

import java.util.List;

 public final class MyGamesListLambda extends bc.m_2 implements ac.l_2 {
     public final MyGamesViewModel viewModel;
     public final Context context;

     public MyGamesListLambda(MyGamesViewModel mGameModeAppsViewModel, Context context) {
         super(1);
         viewModel = mGameModeAppsViewModel;
         this.context = context;
     }

     @Override
     public final Object c(Object object) {
         List eList = (List) object;
         // The list goes to MyGamesCountJob as received, with the context. MyGamesListHandler, by
         // contrast, applies DescendingRankComparator first.
         Object mInsObj = l0.a_2.m(new MyGamesCountJob(viewModel, eList, context, null));
         return mInsObj;
     }
 }
