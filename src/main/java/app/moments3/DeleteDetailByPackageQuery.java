package app.moments3;

public final class DeleteDetailByPackageQuery extends y1.y_2 {
    protected DeleteDetailByPackageQuery() {
        super(null);
    }

    @Override
    public final String b() {
        // The single placeholder takes one package name per run.
        return "DELETE FROM game_detail_table where  pkg_name = ?";
    }
}
