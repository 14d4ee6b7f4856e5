package app.moments3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class DeleteDetailsByPackagesCallable implements Callable {
    public final GameDetailDatabase dao;
    public final List<String> packages;

    public DeleteDetailsByPackagesCallable(GameDetailDatabase gameDetailDatabase, ArrayList list) {
        this.dao = gameDetailDatabase;
        this.packages = list;
    }

    @Override
    public final Object call() {
        StringBuilder builder = new StringBuilder("DELETE FROM game_detail_table where  pkg_name IN (");
        // The list size goes to StringUtil.appendPlaceholders, and the loop below binds exactly
        // that many parameters starting at index 1, so the two counts must agree.
        StringUtil.appendPlaceholders(builder, this.packages.size());
        builder.append(")");
        SupportSQLiteStatement statement = this.dao.__db.compileStatement(builder.toString());
        int index = 1;
        for (String packageName : this.packages) {
            if (packageName == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, packageName);
            }
            index++;
        }
        this.dao.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // The finally block reaches db.endTransaction() even when
            // statement.executeUpdateDelete() throws; db.setTransactionSuccessful() is skipped
            // then.
            this.dao.__db.endTransaction();
        }
    }
}
