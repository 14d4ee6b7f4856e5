package app.moments3;

public final class SetGameTimeOnStatement extends y1.y_2 {
    protected SetGameTimeOnStatement() {
        super(null);
    }

    @Override
    public final String b() {
        // The where clause limits the update to rows still set to 0.
        return "UPDATE moments_table SET is_game_time_on = 1 where is_game_time_on = 0";
    }
}
