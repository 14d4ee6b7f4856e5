package app.manager;

import androidx.lifecycle.Observer;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import bc.Intrinsics;

import qb.CollectionsKt;

public final class InstalledAppsObserver implements Observer {
    public final AppsManagerImpl impl;

    public InstalledAppsObserver(AppsManagerImpl appsManagerImpl) {
        impl = appsManagerImpl;
    }

    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        AppsManagerImpl impl = this.impl;
        Intrinsics.f(impl, "this$0");
        Intrinsics.f(list, "updatedList");
        CopyOnWriteArrayList installedApps = impl.installedApps;
        // The first update copies the list in whole. After that the list is changed only by
        // additions and removals computed from both lists, and it is never cleared and refilled.
        // Each write copies the array.
        if (installedApps.isEmpty()) {
            installedApps.addAll(list);
            return;
        }
        Collection added = CollectionsKt.B(list, installedApps);
        Collection removed = CollectionsKt.B(installedApps, CollectionsKt.O(list));
        if (!added.isEmpty()) {
            installedApps.addAll(added);
        }
        if (!removed.isEmpty()) {
            installedApps.removeAll(CollectionsKt.O(removed));
        }
    }
}
