package app.bravefen.dao;

import com.motorola.moto_features_library.bravefen.database.BraveFenDatabase;

import y1.y_2;

/** Deletes one game's info row, selected by game id and provider. */
public final class DeleteGameInfoStatement extends y_2 {
    public DeleteGameInfoStatement(BraveFenDatabase db) {
        super(db);
    }

    @Override
    public final String b() {
        // A null game id or provider matches no row, since `= NULL` is never true in SQL.
        return "DELETE from instant_game_info WHERE game_id = ? AND provider = ?";
    }
}
