package app.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps package_name, userId and modes rows. call() never invokes args.e(); it runs only from
 * finalize, so the loader can be called more than once.
 */
public final class ModeEntityLoader implements Callable<List<? extends ModeEntity>> {
    public final AppDaoImpl database;
    public final y1.v_2 args;

    public ModeEntityLoader(AppDaoImpl database, y1.v_2 args) {
        this.database = database;
        this.args = args;
    }

    @Override
    public final List<ModeEntity> call() {
        final Cursor cursor;
        cursor = a2.b_2.b(this.database.database, this.args);

        List<ModeEntity> modeEntityList = null;
        try {
            final int packageNameIndex = a2.a_2.a(cursor,
                    "package_name");

            final int userIdIndex = a2.a_2.a(cursor,
                    "userId");

            final int modesIndex = a2.a_2.a(cursor, "modes");

            final ArrayList list = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                final String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);

                final int userId = cursor.getInt(userIdIndex);
                final String modes = cursor.isNull(modesIndex) ? null : cursor.getString(modesIndex);
                list.add(new ModeEntity(userId, packageName, modes));
            }
            // Set only after every row is read. On failure the exception leaves after the cursor
            // closes, so a normal return is never null.
            modeEntityList = (List) list;
        } finally {
            cursor.close();
        }
        return modeEntityList;
    }

    @Override
    public final void finalize() {
        this.args.e();
    }
}
