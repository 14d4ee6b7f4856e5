package app.manager;

import ac.Function0;

import bc.Lambda;

import java.util.Set;

import pb.Unit;

public final class CategoryRefreshLambda extends Lambda implements Function0 {
    public final AppsManagerImpl owner;
    public final Set<Integer> categories;
    public final int mode;

    public CategoryRefreshLambda(AppsManagerImpl owner, Set<Integer> categories, int mode) {
        super(0);
        this.owner = owner;
        this.categories = categories;
        this.mode = mode;
    }

    @Override // ac.Function0
    public final Object d() {
        AppsManagerImpl owner = this.owner;
        // Returns at once. The network check and download run later through owner.mainHandler, not
        // on the invoking thread.
        owner.mainHandler.post(new CategoryImageRefresh(owner, this.categories, this.mode));
        return Unit.a;
    }
}
