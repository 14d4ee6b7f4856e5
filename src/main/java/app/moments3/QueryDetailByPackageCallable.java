package app.moments3;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class QueryDetailByPackageCallable implements Callable {
    public final GameDetailDatabase dao;
    public final y1.v_2 statement;

    public QueryDetailByPackageCallable(GameDetailDatabase gameDetailDatabase, y1.v_2 query) {
        this.dao = gameDetailDatabase;
        this.statement = query;
    }

    @Override
    public final Object call() {
        GameDetailEntity gameDetailEntity;
        Cursor cursor = a2.b_2.b(this.dao.__db, this.statement);
        try {
            int packageNameIndex = a2.a_2.a(cursor, "pkg_name");
            int appNameIndex = a2.a_2.a(cursor, "app_name");
            int imageUrlIndex = a2.a_2.a(cursor, "img_url");
            // Only the first row is read; extra rows are ignored, and an empty result returns
            // null.
            if (cursor.moveToFirst()) {
                String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                String appName = cursor.isNull(appNameIndex) ? null : cursor.getString(appNameIndex);
                String imageUrl = cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex);
                gameDetailEntity = new GameDetailEntity(packageName, appName, imageUrl);
            } else {
                gameDetailEntity = null;
            }
            return gameDetailEntity;
        } finally {
            // The cursor and statement are handled in finally, so both run after a found row,
            // after a null result and after an exception.
            cursor.close();
            this.statement.e();
        }
    }
}
