package app.bravefen.dao;

import com.motorola.moto_features_library.bravefen.database.BraveFenDatabase;

import androidx.room.SharedSQLiteStatement;

/** Deletes one game's info row, selected by game id and provider. */
public final class DeleteGameInfoStatement extends SharedSQLiteStatement {
    public DeleteGameInfoStatement(BraveFenDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        // A null game id or provider matches no row, since `= NULL` is never true in SQL.
        return "DELETE from instant_game_info WHERE game_id = ? AND provider = ?";
    }
}
