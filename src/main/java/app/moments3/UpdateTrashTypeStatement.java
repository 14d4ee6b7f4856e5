package app.moments3;

public final class UpdateTrashTypeStatement extends y1.y_2 {
    protected UpdateTrashTypeStatement() {
        super(null);
    }

    @Override
    public final String b() {
        // UpdateTrashTypeCallable binds the same value to parameters 1 and 3, so unchanged rows
        // are skipped.
        return "UPDATE moments_table SET trash_type = ? WHERE uri = ? AND trash_type != ?";
    }
}
