/*
 * Keeps impl.installedApps in step with each emitted list, changing the shared
 * CopyOnWriteArrayList in place. When the current list is empty, the whole update is copied in;
 * otherwise items new to the update are appended and items the update no longer has are removed.
 */
package app.manager;

import androidx.lifecycle.Observer;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class InstalledAppsObserver implements Observer {
    public final AppsManagerImpl impl;

    public InstalledAppsObserver(AppsManagerImpl appsManagerImpl) {
        impl = appsManagerImpl;
    }

    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        AppsManagerImpl impl = this.impl;
        Intrinsics.checkNotNullParameter(impl, "this$0");
        Intrinsics.checkNotNullParameter(list, "updatedList");
        CopyOnWriteArrayList installedApps = impl.installedApps;
        if (installedApps.isEmpty()) {
            installedApps.addAll(list);
            return;
        }
        // Example: current [A, B], update [B, C] gives added [C], removed [A], result [B, C].
        Collection added = CollectionsKt.minus(list, installedApps);
        Collection removed = CollectionsKt.minus(installedApps, CollectionsKt.toSet(list));
        if (!added.isEmpty()) {
            installedApps.addAll(added);
        }
        if (!removed.isEmpty()) {
            installedApps.removeAll(CollectionsKt.toSet(removed));
        }
    }
}
