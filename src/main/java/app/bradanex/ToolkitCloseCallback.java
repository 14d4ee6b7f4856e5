/*
 * No-argument callback that closes the activity's toolkit when invoked. It is registered as the
 * H5ToolkitView close listener and returns Unit as Kotlin function types expect.
 */
package app.bradanex;

import com.motorola.gamemode.ui.bradanex.BradaNexActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ToolkitCloseCallback extends Lambda implements Function0 {
    public final BradaNexActivity activity;

    public ToolkitCloseCallback(BradaNexActivity bradaNexActivity) {
        super(0);
        this.activity = bradaNexActivity;
    }

    @Override
    public final Object invoke() {
        activity.closeToolkit();
        return Unit.INSTANCE;
    }
}
