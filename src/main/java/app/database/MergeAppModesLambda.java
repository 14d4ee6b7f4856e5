/*
 * Combines a usage list and a mode list into app entities, with one entity per usage record. This
 * is the reverse of BuildAppInfoLambda. Each usage record is converted by
 * AppsRepository.toAppInfo. The first mode record with the same package and user then supplies the
 * parsed mode id set. An entity with no matching mode keeps the modes that toAppInfo gave it. Mode
 * records with no usage record are dropped, and a null list counts as empty.
 */
package app.database;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MergeAppModesLambda extends Lambda implements Function2 {
    public final AppsRepository repository;

    public MergeAppModesLambda(AppsRepository appsRepository) {
        super(2); repository = appsRepository;
    }

    @Override
    public final Object invoke(Object list, Object modeEntities) {
        List<AppInfoEntity> infoEntities = (List<AppInfoEntity>)list;
        List<ModeEntity> mIterList = (List<ModeEntity>)modeEntities;
        ArrayList<AppEntity> appEntities = new ArrayList<AppEntity>();
        if (infoEntities != null) {
            for (AppInfoEntity infoEntity : infoEntities) {
                appEntities.add(AppsRepository.toAppInfo(infoEntity));
            }
        }
        // Attach the modes stored for the same package and user.
        for (AppEntity appInfo : appEntities) {
            ModeEntity modeEntity = null;
            if (mIterList != null) {
                for (ModeEntity modeEntity2 : mIterList) {
                    // Intrinsics.areEqual is null-safe, so a null package name matches only
                    // another null package with the same user. The break keeps the first match.
                    if (Intrinsics.areEqual(appInfo.packageName, modeEntity2.packageName)
                            && appInfo.userId == modeEntity2.userId) {
                        modeEntity = modeEntity2;
                        break;
                    }
                }
            }
            if (modeEntity != null) {
                String modes = modeEntity.modes;
                HashSet<Integer> ids = AppsRepository.parseIdSet(modes);
                appInfo.modes = ids;
            }
        }
        return appEntities;
    }
}
