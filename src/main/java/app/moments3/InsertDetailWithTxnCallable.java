package app.moments3;

import java.util.concurrent.Callable;

public final class InsertDetailWithTxnCallable implements Callable {
    public final GameDetailDatabase dao;
    public final GameDetailEntity detail;

    public InsertDetailWithTxnCallable(GameDetailDatabase gameDetailDatabase, GameDetailEntity gameDetailEntity) {
        this.dao = gameDetailDatabase;
        this.detail = gameDetailEntity;
    }

    @Override
    public final Object call() {
        this.dao.__db.c();
        try {
            // This writes through the upsertion adapter. If it throws, db.r() is skipped and
            // db.m() still runs.
            this.dao.__upsertionAdapterOfGameDetailEntity.e(this.detail);
            this.dao.__db.r();
            return pb.l_2.a;
        } finally {
            this.dao.__db.m();
        }
    }
}
