/*
 * Room insertion adapter for mode_table. It binds an entity's package name, user id and
 * comma-separated modes text to placeholders 1 to 3, using SQL NULL for a null package or null
 * modes text.
 */
package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ModeInsertion extends EntityInsertionAdapter {
    public ModeInsertion(AppsDatabase itemModel) {
        super(itemModel);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        String str=((ModeEntity)obj).packageName;
        if(str==null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }

        // The user id is bound with bindLong. The modes text is stored exactly as given, and
        // AppEntity.Factory later splits it on commas.
        statement.bindLong(2, ((ModeEntity)obj).userId);
        str=((ModeEntity)obj).modes;
        if(str==null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str);
        }
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `mode_table` (`package_name`,`userId`,`modes`) VALUES (?,?,?)";
    }
}
