/*
 * Keeps impl.pendingApps in step with each emitted list in place: an empty current list takes the
 * whole update, otherwise new items are appended and vanished ones removed.
 */
package app.manager;

import androidx.lifecycle.Observer;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PendingAppsObserver implements Observer {
    public final AppsManagerImpl impl;

    public PendingAppsObserver(AppsManagerImpl appsManagerImpl) {
        impl = appsManagerImpl;
    }

    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        AppsManagerImpl impl = this.impl;
        Intrinsics.checkNotNullParameter(impl, "this$0");
        Intrinsics.checkNotNullParameter(list, "updatedList");
        CopyOnWriteArrayList pendingApps = impl.pendingApps;
        if (pendingApps.isEmpty()) {
            pendingApps.addAll(list);
            return;
        }
        Collection added = CollectionsKt.minus(list, pendingApps);
        // Kept items stay in their old order and new ones go to the end: current [A, B, C], update
        // [C, D, A] ends as [A, C, D].
        Collection removed = CollectionsKt.minus(pendingApps, CollectionsKt.toSet(list));
        if (!added.isEmpty()) {
            pendingApps.addAll(added);
        }
        if (!removed.isEmpty()) {
            pendingApps.removeAll(CollectionsKt.toSet(removed));
        }
    }
}
