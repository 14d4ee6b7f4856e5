/*
 * Runnable that checks whether the network transport NETWORK_ID is available. If it is, it
 * unregisters the manager's network callback and downloads category images for the given
 * categories and mode without forcing; otherwise it does nothing. CategoryRefreshLambda posts it
 * to the manager's main handler.
 */
package app.manager;

import device.support.NetworkMonitor;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryImageRefresh implements Runnable {
    public final AppsManagerImpl owner;
    public final Set categories;
    public final int mode;

    public CategoryImageRefresh(AppsManagerImpl owner, Set categories, int mode) {
        this.owner = owner;
        this.categories = categories;
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppsManagerImpl owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Set categories = this.categories;
        Intrinsics.checkNotNullParameter(categories, "$categoryImgDownload");
        int transport = AppsManagerImpl.NETWORK_ID;
        NetworkMonitor networkMonitor = owner.networkMonitor;
        if (networkMonitor.isTransportAvailable(transport)) {
            networkMonitor.unregisterCallback();
            owner.downloadCategoryImages(false, categories, mode);
        }
    }
}
