/*
 * Combines a usage list and a mode list into app entities, with one entity per mode record. Each
 * mode record first becomes a default entity from AppDefaults.createAppInfo for its package and
 * user, and its modes string is parsed into an id set. Next, the usage fields are copied from the
 * first usage record that has the same package and user. A mode record with no matching usage
 * record keeps the default usage values. A usage record with no mode record produces nothing. A
 * null list counts as empty.
 */
package app.database;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BuildAppInfoLambda extends Lambda implements Function2 {
    public final AppsRepository repository;

    public BuildAppInfoLambda(AppsRepository appsRepository) {
        // An arity of 2 tells the Kotlin Lambda base class that this is a two-argument function.
        super(2); repository = appsRepository;
    }

    @Override
    public final Object invoke(Object list, Object modeEntities) {
        List<AppInfoEntity> appInfoEntities = (List<AppInfoEntity>)list;
        List<ModeEntity> modeEntityList = (List<ModeEntity>)modeEntities;
        ArrayList<AppEntity> appEntities = new ArrayList<AppEntity>();
        // The output has one entry per mode record, so a null mode list gives an empty result.
        if (modeEntities != null) {
            for (ModeEntity modeEntity : modeEntityList) {
                String defaultLabel = AppDefaults.defaultLabel;
                AppEntity appInfo = AppDefaults.createAppInfo(modeEntity.packageName, modeEntity.userId);
                HashSet<Integer> ids = AppsRepository.parseIdSet(modeEntity.modes);
               appInfo.modes = ids;
                appEntities.add(appInfo);
            }
        }
        ArrayList<AppEntity> appInfoList = appEntities;
        Iterator<AppEntity> iterator = appInfoList.iterator();
        // Copy the usage data of the entry with the same package and user.
        while (iterator.hasNext()) {
            AppEntity appInfo2 = iterator.next();
            AppInfoEntity appInfoEntity = null;
            if (appInfoEntities != null) {
                Iterator<AppInfoEntity> iterator2 = appInfoEntities.iterator();
                while (iterator2.hasNext()) {
                    AppInfoEntity appInfo3 = iterator2.next();
                    // Intrinsics.areEqual compares null-safely, so a null package name matches a
                    // usage record only when that record's package is also null and the user is
                    // the same.
                    if (Intrinsics.areEqual(appInfo2.packageName, appInfo3.packageName)
                            && appInfo2.userId == appInfo3.userId) {
                        appInfoEntity = appInfo3;
                        // Stopping at the first match means the first record in list order wins
                        // when usage records share a package and user.
                        break;
                    }
                }
            }
            // With no match, the entity keeps category 4, last-used time -1, counter 0 and its
            // creation time as install time.
            if (appInfoEntity != null) {
                appInfo2.category = appInfoEntity.category;
                appInfo2.installTime = appInfoEntity.installTime;
                appInfo2.counter = appInfoEntity.counter;
                appInfo2.lastUsedTime = appInfoEntity.lastUsedTime;
            }
        }

        return appEntities;
    }
}
