package app.database;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Scalar query returning the first column of the first row as an Integer. Further rows and columns
 * are ignored.
 */
public final class IntegerQuery implements Callable<Integer> {

    public final AppDaoImpl database;
    public final y1.v_2 args;

    public IntegerQuery(AppDaoImpl database, y1.v_2 args) {
        this.database = database;
        this.args = args;
    }

    @Override
    public final Integer call() {
        final AppDaoImpl dao;
        final Cursor cursor;
        final Integer num = null;
        
        dao = this.database;
        
        cursor = a2.b_2.b(dao.database, this.args);
        try {
            // first column of the first row, or null when there is no row or the value is NULL
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getInt(0);
            }
        } finally {
            cursor.close();
            // Runs after the cursor closes, even when the try returns early, so each instance
            // serves one call.
            args.e();
        }
        return num;
    }
}
