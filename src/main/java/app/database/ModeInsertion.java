package app.database;

import com.motorola.moto_features_library.app.database.AppsDatabase;

/**
 * Binds a ModeEntity to the insert. The modes text is stored as given, and userId is bound as a
 * number at index 2.
 */
public final class ModeInsertion extends y1.j_2 {
    public ModeInsertion(AppsDatabase itemModel) {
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

        statement.D(2, ((ModeEntity)obj).userId);
        str=((ModeEntity)obj).modes;
        if(str==null) {
            statement.t(3);
        } else {
            statement.M(str, 3);
        }
    }

    /**
     * OR ABORT: on a constraint conflict the insert fails and the existing row is left unchanged.
     */
    @Override
    public final String b() {
        return "INSERT OR ABORT INTO `mode_table` (`package_name`,`userId`,`modes`) VALUES (?,?,?)";
    }
}
