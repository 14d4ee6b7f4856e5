package app.moments3;

import java.util.concurrent.Callable;

public final class InsertEntryCallable implements Callable {
    public final MomentsDatabase2 dao;
    public final MomentsEntity entry;

    public InsertEntryCallable(MomentsDatabase2 momentsDatabase2, MomentsEntity momentsEntity) {
        this.dao = momentsDatabase2;
        this.entry = momentsEntity;
    }

    @Override
    public final Object call() {
        MomentsDatabase2 momentsDatabase2 = this.dao;
        y1.s_2 db = momentsDatabase2.__db;
        db.c();
        try {
            // db.r() is reached only if the insert returns normally, while db.m() in finally runs
            // either way.
            momentsDatabase2.__insertionAdapterOfMomentsEntity.e(this.entry);
            db.r();
            return pb.l_2.a;
        } finally {
            db.m();
        }
    }
}
