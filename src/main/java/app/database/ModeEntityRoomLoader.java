package app.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Same columns and mapping as ModeEntityLoader, but args.e() runs in finally after each call, so
 * each instance serves one call.
 */
public final class ModeEntityRoomLoader implements Callable<List<? extends ModeEntity>> {
    public final AppDaoImpl database;
    public final y1.v_2 args;

    public ModeEntityRoomLoader(AppDaoImpl database, y1.v_2 args) {
        this.database = database;
        this.args = args;
    }

    @Override
    public final List<ModeEntity> call() {
        final Cursor cursor;
        cursor = a2.b_2.b(this.database.database, this.args);
        List<ModeEntity> list = null;
        try {
            final int packageNameIndex = a2.a_2.a(cursor, "package_name");

            final int userIdIndex = a2.a_2.a(cursor,
                    "userId");

            final int modesIndex = a2.a_2.a(cursor,
                    "modes");

            final ArrayList entities = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {

                final String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);

                final int userId = cursor.getInt(userIdIndex);

                final String modes = cursor.isNull(modesIndex) ? null : cursor.getString(modesIndex);

                entities.add(new ModeEntity(userId, packageName, modes));
            }
            list = (List) entities;
        } finally {
            cursor.close();
            // Runs after cursor.close() on both success and failure.
            this.args.e();
        }
        return list;
    }
}
