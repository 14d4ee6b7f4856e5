package app.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import view.Converters;

/**
 * Reads all usage rows like QueryAppUsageListCallable. The difference is that e() runs on the
 * query right after each call, not at collection.
 */
public final class QueryAppUsageListReleasingCallable implements Callable<List<AppInfoEntity>> {
    public final y1.v_2 query;

    public final AppDaoImpl dao;

    public QueryAppUsageListReleasingCallable(AppDaoImpl appDaoImpl, y1.v_2 sqlQuery) {
        this.dao = appDaoImpl;
        this.query = sqlQuery;
    }

    @Override
    public final List<AppInfoEntity> call() {
        Cursor cursorQuery = a2.b_2.b(this.dao.database, this.query);
        try {
            int indexColumnIndex = a2.a_2.a(cursorQuery, "package_name");
            int indexColumnIndex2 = a2.a_2.a(cursorQuery, "userId");
            int indexColumnIndex3 = a2.a_2.a(cursorQuery, "category");
            int indexColumnIndex4 = a2.a_2.a(cursorQuery, "last_used_time");
            int indexColumnIndex5 = a2.a_2.a(cursorQuery, "counter");
            int indexColumnIndex6 = a2.a_2.a(cursorQuery, "install_time");
            int count = cursorQuery.getCount();
            ArrayList arrayList = new ArrayList(count);
            while (cursorQuery.moveToNext()) {
                String string = cursorQuery.isNull(indexColumnIndex) ? null : cursorQuery.getString(indexColumnIndex);
                int i = cursorQuery.getInt(indexColumnIndex2);
                int i2 = cursorQuery.getInt(indexColumnIndex3);
                long j = cursorQuery.getLong(indexColumnIndex4);
                int i3 = cursorQuery.getInt(indexColumnIndex5);
                // A NULL install_time is kept as null for Converters.toDate.
                Long l = cursorQuery.isNull(indexColumnIndex6) ? null : cursorQuery.getLong(indexColumnIndex6);
                arrayList.add(new AppInfoEntity(string, i, i2, j, i3, Converters.toDate(l)));
            }
            return arrayList;
        } finally {
            // The cursor closes first, then e() runs on the query. Both run even when a row fails
            // to read.
            cursorQuery.close();
            query.e();
        }
    }

}
