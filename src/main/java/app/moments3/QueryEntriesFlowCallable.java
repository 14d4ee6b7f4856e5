package app.moments3;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryEntriesFlowCallable implements Callable {
    public final MomentsDatabase2 dao;
    public final y1.v_2 statement;

    public QueryEntriesFlowCallable(MomentsDatabase2 momentsDatabase2, y1.v_2 query) {
        this.dao = momentsDatabase2;
        this.statement = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = a2.b_2.b(this.dao.__db, this.statement);
        try {
            int uriIndex = a2.a_2.a(cursor, "uri");
            int packageNameIndex = a2.a_2.a(cursor, "pkgName");
            int timestampIndex = a2.a_2.a(cursor, "timestamp");
            int mediaTypeIndex = a2.a_2.a(cursor, "media_type");
            int trashTypeIndex = a2.a_2.a(cursor, "trash_type");
            int gameTimeOnIndex = a2.a_2.a(cursor, "is_game_time_on");
            int srDurationIndex = a2.a_2.a(cursor, "sr_duration");
            // getCount presizes the list. With no matching rows, call() returns an empty list,
            // never null.
            ArrayList<MomentsEntity> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String uri = cursor.isNull(uriIndex) ? null : cursor.getString(uriIndex);
                String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                long timestamp = cursor.getLong(timestampIndex);
                int mediaType = cursor.getInt(mediaTypeIndex);
                int trashType = cursor.getInt(trashTypeIndex);
                // Any nonzero value reads as true, matching the 1 or 0 the adapters store.
                boolean isGameTimeOn = cursor.getInt(gameTimeOnIndex) != 0;
                long srDuration = cursor.getLong(srDurationIndex);
                list.add(new MomentsEntity(uri, packageName, timestamp, mediaType, trashType, isGameTimeOn, srDuration));
            }
            return list;
        } finally {
            // Only the cursor is closed, so the statement remains usable for repeated call()
            // invocations on this instance.
            cursor.close();
        }
    }

    // the query is released only when this callable is garbage collected
    @Override
    public final void finalize() {
        this.statement.e();
    }
}
