package app.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads all mode rows into a list, which is empty when there are none. Unlike
 * QueryModeListCallable, e() runs on the query after every call.
 */
public final class QueryModeListWithReleaseCallable implements Callable<List<ModeEntity>> {
    public final y1.v_2 query;

    public final AppDaoImpl dao;

    public QueryModeListWithReleaseCallable(AppDaoImpl appDaoImpl, y1.v_2 sqlQuery) {
        this.dao = appDaoImpl;
        this.query = sqlQuery;
    }

    @Override
    public final List<ModeEntity> call() {
        Cursor cursorQuery = a2.b_2.b(this.dao.database, this.query);
        try {
            int indexColumnIndex = a2.a_2.a(cursorQuery, "package_name");
            int indexColumnIndex2 = a2.a_2.a(cursorQuery, "userId");
            int indexColumnIndex3 = a2.a_2.a(cursorQuery, "modes");
            int count = cursorQuery.getCount();
            ArrayList arrayList = new ArrayList(count);
            while (cursorQuery.moveToNext()) {
                String string = cursorQuery.isNull(indexColumnIndex) ? null : cursorQuery.getString(indexColumnIndex);
                int i = cursorQuery.getInt(indexColumnIndex2);
                // NULL modes is kept as null.
                String string2 = cursorQuery.isNull(indexColumnIndex3) ? null : cursorQuery.getString(indexColumnIndex3);
                arrayList.add(new ModeEntity(i, string, string2));
            }
            return arrayList;
        } finally {
            // The cursor is closed before e() runs on the query. Both steps run even if reading
            // throws.
            cursorQuery.close();
            query.e();
        }
    }
}
