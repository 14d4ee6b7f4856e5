/*
 * No-argument Kotlin callback that, when invoked, posts HideToolkitRunnable to the view's
 * mainHandler, so the offline UI change runs on the handler's thread.
 */
package app.bradanex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PostHideAction extends Lambda<Unit> implements Function0<Unit> {
    public final H5ToolkitView fragment;

    public PostHideAction(H5ToolkitView fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        fragment.mainHandler.post(new HideToolkitRunnable(fragment));
        return Unit.INSTANCE;
    }
}
