package app.moments3;

import java.util.List;
import java.util.concurrent.Callable;

import a2.c_2;
import c2.g_2;
import pb.l_2;
import u4.j2_2;

/**
 * Sets trash_type on every moments_table row whose uri is in uris.
 */
public final class UpdateTrashTypeCall implements Callable<l_2> {
    public final int trashType;
    public final List<String> uris;
    public final MomentsDatabase2 database;

    public UpdateTrashTypeCall(MomentsDatabase2 database, List<String> uris, int trashType) {
        this.database = database;
        this.uris = uris;
        this.trashType = trashType;
    }

    @Override // java.util.concurrent.Callable
    public l_2 call() {
        StringBuilder builder = j2_2.b("UPDATE moments_table SET trash_type = ? WHERE uri IN (");
        c_2.a(builder, this.uris.size());
        builder.append(")");
        String _sql = builder.toString();
        g_2 _stmt = this.database.__db.e(_sql);
        // Argument 1 is the trash type, the uris follow from 2 on.
        int _argIndex = 1 + 1;
        _stmt.D(1, this.trashType);
        // Null uris are bound as null, and SQL's IN never matches NULL, so such entries change no
        // row.
        for (String _item : this.uris) {
            if (_item == null) {
                _stmt.t(_argIndex);
            } else {
                _stmt.M(_item, _argIndex);
            }
            _argIndex++;
        }
        // m() runs in finally on every path; r() is reached only when n() returns normally.
        this.database.__db.c();
        try {
            _stmt.n();
            this.database.__db.r();
            return l_2.a;
        } finally {
            this.database.__db.m();
        }
    }
}
