package app.bravefen.dao;

import com.motorola.moto_features_library.bravefen.database.BraveFenDatabase;

import y1.y_2;

/** Deletes one game's played row, selected by game id and provider. */
public final class DeletePlayedStatement extends y_2 {
    public DeletePlayedStatement(BraveFenDatabase db) {
        super(db);
    }

    @Override
    public final String b() {
        // A null game id or provider matches no row, since `= NULL` is never true in SQL.
        return "DELETE from instant_game_played WHERE game_id = ? AND provider = ?";
    }
}
