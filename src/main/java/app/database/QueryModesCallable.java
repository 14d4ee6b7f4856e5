package app.database;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Reads at most one mode row. It returns null when the query has no rows.
 */
public final class QueryModesCallable implements Callable<ModeEntity> {
    public final AppDaoImpl dao;
    public final y1.v_2 query;

    public QueryModesCallable(AppDaoImpl appDaoImpl, y1.v_2 sqlQuery) {
        dao = appDaoImpl;
        query = sqlQuery;
    }

    @Override
    public final ModeEntity call() {
        ModeEntity modeEntity = null;
        Cursor query = a2.b_2.b(dao.database, this.query);
        try {
            int columnIndex = a2.a_2.a(query, "package_name");
            int columnIndex2 = a2.a_2.a(query, "userId");
            int columnIndex3 = a2.a_2.a(query, "modes");
            if (query.moveToFirst()) {
                String string = query.isNull(columnIndex)? null : query.getString(columnIndex);
                int i = query.getInt(columnIndex2);
                String modes = null;
                // A NULL modes column stays null rather than becoming an empty string.
                if (!query.isNull(columnIndex3)) {
                    modes = query.getString(columnIndex3);
                }
                // ModeEntity takes the user id before the package name, the reverse of
                // AppInfoEntity.
                modeEntity = new ModeEntity(i, string, modes);
            }
            return modeEntity;
        } finally {
            // Both run even if reading fails.
            query.close();
            this.query.e();
        }
    }
}
