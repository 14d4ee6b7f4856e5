package gamemode.launcher.flow;

import android.content.Context;

import com.motorola.gamemode.ui.launcher.viewmodel.MyGamesViewModel;

import androidx.lifecycle.CoroutineLiveDataKt;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

 public final class MyGamesListLambda extends Lambda implements Function1 {
     public final MyGamesViewModel viewModel;
     public final Context context;

     public MyGamesListLambda(MyGamesViewModel mGameModeAppsViewModel, Context context) {
         super(1);
         viewModel = mGameModeAppsViewModel;
         this.context = context;
     }

     @Override
     public final Object invoke(Object object) {
         List eList = (List) object;
         // The list goes to MyGamesCountJob as received, with the context. MyGamesListHandler, by
         // contrast, applies DescendingRankComparator first.
         Object mInsObj = CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, 5000L, new MyGamesCountJob(viewModel, eList, context, null));
         return mInsObj;
     }
 }
