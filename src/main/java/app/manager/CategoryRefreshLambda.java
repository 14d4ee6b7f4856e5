/*
 * No-argument Kotlin function that, when invoked, posts a CategoryImageRefresh carrying the same
 * manager, categories and mode to the manager's main handler, so the network check and download
 * run on that handler's thread; it returns Unit at once.
 */
package app.manager;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CategoryRefreshLambda extends Lambda<Unit> implements Function0<Unit> {
    public final AppsManagerImpl owner;
    public final Set<Integer> categories;
    public final int mode;

    public CategoryRefreshLambda(AppsManagerImpl owner, Set<Integer> categories, int mode) {
        super(0);
        this.owner = owner;
        this.categories = categories;
        this.mode = mode;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        AppsManagerImpl owner = this.owner;
        owner.mainHandler.post(new CategoryImageRefresh(owner, this.categories, this.mode));
        return Unit.INSTANCE;
    }
}
