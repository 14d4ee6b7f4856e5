package app.moments3;

public final class UpdateEntryAdapter extends y1.i {
    protected UpdateEntryAdapter() {
        super(null);
    }

    @Override
    public final String b() {
        // With OR ABORT, a constraint conflict fails this statement instead of replacing other
        // rows.
        return "UPDATE OR ABORT `moments_table` SET `uri` = ?,`pkgName` = ?,`timestamp` = ?,`media_type` = ?,`trash_type` = ?,`is_game_time_on` = ?,`sr_duration` = ? WHERE `uri` = ?";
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
        statement.D(6, momentsEntity.isGameTimeOn ? 1 : 0);
        statement.D(7, momentsEntity.srDuration);
        // The WHERE uri comes from the same field as the new uri. The update therefore never
        // changes an entry's uri and only rewrites the other columns of that row.
        String whereUri = momentsEntity.uri;
        if (whereUri == null) {
            statement.t(8);
        } else {
            statement.M(whereUri, 8);
        }
    }
}
