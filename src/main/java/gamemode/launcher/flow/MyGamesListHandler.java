/*
 * Maps a list of AppEntity rows to a LiveData of PackageEntry lists for the my-games screen. It
 * sorts the rows by counter, highest first, and returns a coroutine-backed LiveData. That
 * LiveData's block runs MyGamesGameAppsJobKt.myGameApps with the view model and the sorted list.
 * Each call builds a new LiveData.
 */
package gamemode.launcher.flow;

import com.motorola.gamemode.ui.launcher.viewmodel.MyGamesViewModel;

import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.LiveData;

import app.adapter.PackageEntry;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

 public final class MyGamesListHandler extends Lambda<LiveData<List<PackageEntry>>> implements Function1<Object, LiveData<List<PackageEntry>>> {
     public final MyGamesViewModel viewModel;

     public MyGamesListHandler(MyGamesViewModel mGameModeAppsViewModel) {
         super(1);
         viewModel = mGameModeAppsViewModel;
     }

     @Override
     public final LiveData<List<PackageEntry>> invoke(Object object) {
         List eList = (List) object;
         // Elements must be AppEntity, because DescendingRankComparator casts each one. The result
         // of sortedWith, not the raw list, goes to MyGamesGameAppsJob.
         List sorted = CollectionsKt.sortedWith(eList, new DescendingRankComparator<Object>());
         // With the 5000 ms timeout, the block keeps running for five seconds after the last
         // observer leaves, so an observer that quickly returns does not restart it.
         LiveData<List<PackageEntry>> mInsObj = CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, 5000L, (scope, continuation) -> MyGamesGameAppsJobKt.myGameApps(scope, viewModel, sorted, continuation));
         return mInsObj;
     }
 }
