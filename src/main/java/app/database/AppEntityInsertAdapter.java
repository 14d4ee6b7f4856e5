package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

import view.Converters;

import java.util.Date;

public final class AppEntityInsertAdapter extends y1.j_2 {
    public final AppDaoImpl database;

    public AppEntityInsertAdapter(AppDaoImpl database, AppsDatabase database2) {
        super(database2);
        this.database = database;
    }

    /**
     * Placeholder positions 1 to 6 follow the column list order, and the binds in d() must use the
     * same numbering. ABORT makes a constraint conflict fail the statement and undo its changes.
     */
    @Override
    public final String b() {
        String query = "INSERT OR ABORT INTO `app_table` (`package_name`,`userId`,`category`,`last_used_time`,`counter`,`install_time`) VALUES (?,?,?,?,?,?)";
        return query;
    }

    @Override
    public final void d(c2.g_2 sqlite, Object obj) {
        final AppInfoEntity entity = (AppInfoEntity) obj;
        final String packageName = entity.packageName;
        // M takes the value first and the index second, unlike the D calls below.
        if (packageName == null) sqlite.t(1); else {

            sqlite.M(packageName, 1);
        }
        sqlite.D(2, entity.userId);
        sqlite.D(3, entity.category);
        sqlite.D(4, entity.lastUsedTime);
        sqlite.D(5, entity.counter);
        final Converters converters = this.database.converters;
        // null check on the converters instance
        converters.getClass();
        final Date installTime = entity.installTime;
        final Long date;
        // Bound as epoch milliseconds, so new Date(0) binds 0. A null date takes the t(6) path
        // instead.
        if (installTime != null) {
            date = installTime.getTime();
        } else {
            date = null;
        }

        if (date == null) sqlite.t(6); else sqlite.D(6, date);
    }
}
