package app.moments3;

public final class DeleteEntryByUriStatement extends y1.y_2 {
    protected DeleteEntryByUriStatement() {
        super(null);
    }

    @Override
    public final String b() {
        // The single placeholder takes the uri; rows with other uris stay.
        return "DELETE FROM moments_table where  uri = ?";
    }
}
