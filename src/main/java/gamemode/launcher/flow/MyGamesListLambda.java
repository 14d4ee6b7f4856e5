/*
 * Maps a list of entries to a LiveData count. Each call builds a new coroutine-backed LiveData
 * whose block runs MyGamesCountJobKt.countMyGames with the view model, the stored context and the
 * list. The list is passed on unsorted and unchanged.
 */
package gamemode.launcher.flow;

import android.content.Context;

import com.motorola.gamemode.ui.launcher.viewmodel.MyGamesViewModel;

import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

 public final class MyGamesListLambda extends Lambda<LiveData<Integer>> implements Function1<Object, LiveData<Integer>> {
     public final MyGamesViewModel viewModel;
     public final Context context;

     public MyGamesListLambda(MyGamesViewModel mGameModeAppsViewModel, Context context) {
         super(1);
         viewModel = mGameModeAppsViewModel;
         this.context = context;
     }

     @Override
     public final LiveData<Integer> invoke(Object object) {
         List eList = (List) object;
         // As in MyGamesListHandler, the block is cancelled only after 5000 ms without active
         // observers.
         LiveData<Integer> mInsObj = CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, 5000L, (scope, continuation) -> MyGamesCountJobKt.countMyGames(scope, viewModel, eList, context, continuation));
         return mInsObj;
     }
 }
