/*
 * Runs a prepared Room query on the AppDaoImpl's database and turns every result row, in cursor
 * order, into an ImageEntity. The cursor is closed in finally on every path, and an empty result
 * gives an empty list.
 */
package app.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Maps package_name, iconURL and iconB64 rows. call() never invokes args.release(); that runs only
 * from finalize, so the same args serves every call.
 */
public final class ImageEntityLoader implements Callable<List<? extends ImageEntity>> {
    public final AppDaoImpl database;
    public final RoomSQLiteQuery args;

    public ImageEntityLoader(AppDaoImpl database, RoomSQLiteQuery args) {
        this.database = database;
        this.args = args;
    }

    @Override
    public final List<ImageEntity> call() {
        final Cursor cursor;

        cursor = DBUtil.query(this.database.database, this.args, false, null);

        List<ImageEntity> imageEntityList = null;
        try {
            // A result that lacks any of the three columns throws here, and the cursor is still
            // closed.
            final int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "package_name");
            final int iconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconURL");

            final int iconB64Index = CursorUtil.getColumnIndexOrThrow(cursor, "iconB64");

            final ArrayList list = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                // NULL text columns come back as null. ImageEntity's constructor rejects null for
                // all three fields, so a single NULL value makes the whole call throw instead of
                // skipping that row.
                final String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                final String iconUrl = cursor.isNull(iconUrlIndex) ? null : cursor.getString(iconUrlIndex);
                final String iconB64 = cursor.isNull(iconB64Index) ? null : cursor.getString(iconB64Index);
                list.add(new ImageEntity(packageName, iconUrl, iconB64));
            }

            imageEntityList = (List) list;
        } finally {
            cursor.close();
        }
        return imageEntityList;
    }

    @Override
    public final void finalize() {
        // This runs only when the garbage collector finalizes the loader, at no fixed time.
        this.args.release();
    }
}
