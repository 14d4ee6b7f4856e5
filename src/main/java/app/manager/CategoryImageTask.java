/*
 * Runnable that asks the facade's shared manager to download category images. The constructor
 * fixes forceRefresh to false and the category set to empty, so only the facade and the trigger
 * value, passed as the third argument, vary between instances.
 */
package app.manager;

import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryImageTask implements Runnable {
    public final AppsManagerFacade facade;
    public final boolean forceRefresh;
    public final Set categoryImgDownload;
    public final int trigger;

    public CategoryImageTask(AppsManagerFacade appsManagerFacade, int trigger) {
        EmptySet emptySet = EmptySet.INSTANCE;
        facade = appsManagerFacade;
        forceRefresh = false;
        categoryImgDownload = emptySet;
        this.trigger = trigger;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppsManagerFacade facade = this.facade;
        Intrinsics.checkNotNullParameter(facade, "this$0");
        Set categoryImgDownload = this.categoryImgDownload;
        Intrinsics.checkNotNullParameter(categoryImgDownload, "$categoryImgDownload");
        facade.impl.downloadCategoryImages(forceRefresh, categoryImgDownload, trigger);
    }
}
