package gamemode.launcher.flow;

import com.motorola.gamemode.ui.launcher.viewmodel.MyGamesViewModel;

import androidx.lifecycle.CoroutineLiveDataKt;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

 public final class MyGamesListHandler extends Lambda implements Function1 {
     public final MyGamesViewModel viewModel;

     public MyGamesListHandler(MyGamesViewModel mGameModeAppsViewModel) {
         super(1);
         viewModel = mGameModeAppsViewModel;
     }

     @Override
     public final Object invoke(Object object) {
         List eList = (List) object;
         // Elements must be AppEntity, because DescendingRankComparator casts each one. The result
         // of sortedWith, not the raw list, goes to MyGamesGameAppsJob.
         Object mInsObj = CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, 5000L, new MyGamesGameAppsJob(viewModel, CollectionsKt.sortedWith(eList, new DescendingRankComparator<Object>()), null));
         return mInsObj;
     }
 }
