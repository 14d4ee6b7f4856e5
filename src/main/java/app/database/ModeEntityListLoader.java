package app.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Same mapping as ModeEntityRoomLoader. args.e() runs in finally, so there is one call per
 * instance.
 */
public final class ModeEntityListLoader implements Callable<List<? extends ModeEntity>> {

    public final AppDaoImpl database;
    public final y1.v_2 args;

    public ModeEntityListLoader(AppDaoImpl database, y1.v_2 args) {
        this.database = database;
        this.args = args;
    }

    @Override
    public final List<ModeEntity> call() {
        final AppDaoImpl dao;
        final Cursor cursor;
        dao = this.database;
        cursor = a2.b_2.b(dao.database, this.args);

        List<ModeEntity> modeEntityList = null;

        try {
            final int packageNameIndex = a2.a_2.a(cursor, "package_name");
            final int userIdIndex = a2.a_2.a(cursor, "userId");
            final int modesIndex = a2.a_2.a(cursor, "modes");

            // Sized to the row count; no rows gives an empty list.
            final ArrayList entities = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                final String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                final int userId = cursor.getInt(userIdIndex);

                final String modes = cursor.isNull(modesIndex) ? null : cursor.getString(modesIndex);
                entities.add(new ModeEntity(userId, packageName, modes));
            }
            modeEntityList = (List) entities;
        } finally {
            cursor.close();
            // Follows cursor.close() even when a row throws.
            args.e();
        }

        return modeEntityList;
    }
}
