package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

/**
 * Binds a ModeEntity to the update. The package and user values fill both SET and WHERE.
 */
public final class ModeUpdate extends y1.i {
    public ModeUpdate(AppsDatabase itemModel) {
        super(itemModel);
    }

    @Override
    public final void d(c2.g_2 statement, Object obj) {
        String str=((ModeEntity)obj).packageName;
        if(str==null) {
            statement.t(1);
        } else {
            statement.M(str, 1);
        }

        long userId = ((ModeEntity)obj).userId;
        statement.D(2, userId);
        str=((ModeEntity)obj).modes;
        if(str==null) {
            statement.t(3);
        } else {
            statement.M(str, 3);
        }

        str=((ModeEntity)obj).packageName;
        if(str==null) {
            statement.t(4);
        } else {
            statement.M(str, 4);
        }

        // The same userId as index 2, so the row is matched by its current key.
        statement.D(5, userId);
    }

    @Override
    public final String b() {
        return "UPDATE OR ABORT `mode_table` SET `package_name` = ?,`userId` = ?,`modes` = ? WHERE `package_name` = ? AND `userId` = ?";
    }
}
