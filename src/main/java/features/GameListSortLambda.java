package features;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.CoroutineLiveDataKt;

/**
 * Sorts the list by counter, highest first, and gives the live data that the games job fills with
 * the packages of the games in it.
 */
public final class GameListSortLambda extends Lambda implements Function1 {
    public final DownScalingHelper owner;

    public GameListSortLambda(DownScalingHelper downScalingHelper) {
        super(1);
        this.owner = downScalingHelper;
    }

    @Override
    public final Object invoke(Object value) {
        List list = (List) value;
        Intrinsics.checkNotNullParameter(list, "it");
        List sorted = CollectionsKt.sortedWith(list, new PackageNameComparator<>());
        return CoroutineLiveDataKt.<java.util.ArrayList<String>>liveData(EmptyCoroutineContext.INSTANCE, 5000L,
                (scope, continuation) -> DownScalingGamesJobKt.emitGameApps(scope, sorted, continuation));
    }
}
