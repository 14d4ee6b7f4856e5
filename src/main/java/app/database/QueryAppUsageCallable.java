package app.database;

import android.database.Cursor;

import java.util.Date;
import java.util.concurrent.Callable;

import view.Converters;

/**
 * Reads at most one usage row. If the query yields no rows, call() returns null rather than
 * throwing.
 */
public final class QueryAppUsageCallable implements Callable<AppInfoEntity> {
    public final y1.v_2 query;

    public final AppDaoImpl dao;

    public QueryAppUsageCallable(AppDaoImpl appDaoImpl, y1.v_2 sqlQuery) {
        this.dao = appDaoImpl;
        this.query = sqlQuery;
    }

    @Override
    public final AppInfoEntity call() {
        AppInfoEntity appInfoEntity = null;
        Cursor cursorQuery = a2.b_2.b(this.dao.database, this.query);
        try {
            int indexColumnIndex = a2.a_2.a(cursorQuery, "package_name");
            int indexColumnIndex2 = a2.a_2.a(cursorQuery, "userId");
            int indexColumnIndex3 = a2.a_2.a(cursorQuery, "category");
            int indexColumnIndex4 = a2.a_2.a(cursorQuery, "last_used_time");
            int indexColumnIndex5 = a2.a_2.a(cursorQuery, "counter");
            int indexColumnIndex6 = a2.a_2.a(cursorQuery, "install_time");
            // Only the first row is read, and any further rows are ignored.
            if (cursorQuery.moveToFirst()) {
                String string = cursorQuery.isNull(indexColumnIndex) ? null : cursorQuery.getString(indexColumnIndex);
                int i = cursorQuery.getInt(indexColumnIndex2);
                int i2 = cursorQuery.getInt(indexColumnIndex3);
                long j = cursorQuery.getLong(indexColumnIndex4);
                int i3 = cursorQuery.getInt(indexColumnIndex5);
                // A NULL install_time reaches Converters.toDate as null instead of 0.
                Long l = cursorQuery.isNull(indexColumnIndex6) ? null : cursorQuery.getLong(indexColumnIndex6);
                Date date = Converters.toDate(l);
                appInfoEntity = new AppInfoEntity(string, i, i2, j, i3, date);
            }
            return appInfoEntity;
        } finally {
            // Both steps run even when reading a column throws. Here e() on the query runs per
            // call, not at collection.
            cursorQuery.close();
            this.query.e();
        }
    }

}
