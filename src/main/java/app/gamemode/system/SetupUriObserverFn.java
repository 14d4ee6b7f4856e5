/*
 * Registers the shared SetupObserver with the content resolver for each Uri it receives;
 * FunctionConsumer adapts it for Consumer callers.
 */
package app.gamemode.system;

import android.net.Uri;

import com.motorola.gamemode.common.SetupObserver;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetupUriObserverFn extends Lambda implements Function1 {
    public final SetupObserver observer;

    public SetupUriObserverFn(SetupObserver setupObserver) {
        super(1);
        this.observer = setupObserver;
    }

    @Override
    public final Object invoke(Object obj) {
        Uri uri = (Uri) obj;
        SetupObserver setupObserver = observer;
        // notifyForDescendants is false, so only changes to this exact URI are reported, not paths
        // beneath it.
        setupObserver.context.getContentResolver().registerContentObserver(uri, false, setupObserver);
        return Unit.INSTANCE;
    }
}
