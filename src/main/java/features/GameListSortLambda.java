package features;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;

/**
 * Sorts the list by counter, highest first, then runs the games job. It blocks the calling thread
 * until that job returns its result.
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
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new DownScalingGamesJob(this.owner, sorted, null));
        } catch (InterruptedException e) {
            // runBlocking declares InterruptedException; it is passed on unchecked.
            throw new RuntimeException(e);
        }
    }
}
