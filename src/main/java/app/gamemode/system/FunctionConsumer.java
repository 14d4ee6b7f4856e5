/*
 * Adapts a SetupUriObserverFn to java.util.function.Consumer, passing each accepted value to its
 * invoke.
 */
package app.gamemode.system;

import java.util.function.Consumer;
import kotlin.jvm.functions.Function1;

public final class FunctionConsumer implements Consumer {
    public final Function1 function;

    public FunctionConsumer(final SetupUriObserverFn function) {
        this.function = function;
    }

    @Override 
    public final void accept(Object invoke) {
        this.function.invoke(invoke);
    }
}
