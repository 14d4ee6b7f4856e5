package app.moments3;

public final class InsertEntryAdapter extends y1.j_2 {
    protected InsertEntryAdapter() {
        super(null);
    }

    @Override
    public final String b() {
        // With INSERT OR REPLACE, a row that conflicts on a unique or primary key is replaced
        // instead of the insert failing.
        return "INSERT OR REPLACE INTO `moments_table` (`uri`,`pkgName`,`timestamp`,`media_type`,`trash_type`,`is_game_time_on`,`sr_duration`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(c2.g_2 statement, Object obj) {
        MomentsEntity momentsEntity = (MomentsEntity) obj;
        String uri = momentsEntity.uri;
        if (uri == null) {
            statement.t(1);
        } else {
            statement.M(uri, 1);
        }
        String packageName = momentsEntity.packageName;
        if (packageName == null) {
            statement.t(2);
        } else {
            statement.M(packageName, 2);
        }
        statement.D(3, momentsEntity.timestamp);
        statement.D(4, momentsEntity.mediaType);
        statement.D(5, momentsEntity.trashType);
        // The boolean is stored as 1 or 0; readers treat any nonzero value as true.
        statement.D(6, momentsEntity.isGameTimeOn ? 1 : 0);
        statement.D(7, momentsEntity.srDuration);
    }
}
