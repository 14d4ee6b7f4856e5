package app.moments3;

public final class DeleteAllEntriesStatement extends y1.y_2 {
    protected DeleteAllEntriesStatement() {
        super(null);
    }

    @Override
    public final String b() {
        // With no WHERE clause, every row of moments_table is removed.
        return "DELETE FROM moments_table";
    }
}
