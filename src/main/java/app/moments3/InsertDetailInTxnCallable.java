package app.moments3;

import java.util.concurrent.Callable;

public final class InsertDetailInTxnCallable implements Callable {
    public final GameDetailDatabase dao;
    public final GameDetailEntity detail;

    public InsertDetailInTxnCallable(GameDetailDatabase gameDetailDatabase, GameDetailEntity gameDetailEntity) {
        this.dao = gameDetailDatabase;
        this.detail = gameDetailEntity;
    }

    @Override
    public final Object call() {
        GameDetailDatabase gameDetailDatabase = this.dao;
        y1.s_2 db = gameDetailDatabase.__db;
        db.c();
        try {
            gameDetailDatabase.__insertionAdapterOfGameDetailEntity.e(this.detail);
            // db.r() is reached only if the insert returns normally, while db.m() in finally runs
            // either way.
            db.r();
            return pb.l_2.a;
        } finally {
            db.m();
        }
    }
}
