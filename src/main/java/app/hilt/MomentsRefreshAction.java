package app.hilt;

import com.motorola.gamemode.ui.launcher.fragment.MyMomentsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MomentsRefreshAction extends Lambda implements Function0 {
    public final MyMomentsFragment fragment;

    public MomentsRefreshAction(MyMomentsFragment myMomentsFragment) {
        super(0);
        this.fragment = myMomentsFragment;
    }

    @Override // Function0
    public final Object invoke() {
        // Reload at most once every five seconds
        if (System.currentTimeMillis() - this.fragment.secondTimestamp > 5000L) {
            // The stamp is set before the load starts, so calls arriving within 5000 ms are
            // dropped even while that load is still running.
            this.fragment.secondTimestamp = System.currentTimeMillis();
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> MomentsLoadCoroutineKt.momentsLoadCoroutine(this.fragment, continuation));
        }
        return Unit.INSTANCE;
    }
}
