package app.moments3;

import java.util.List;
import java.util.concurrent.Callable;

import a2.c_2;
import c2.g_2;
import pb.l_2;
import u4.j2_2;

/**
 * Deletes every moments_table row whose uri is in uris.
 */
public final class DeleteMomentsCall implements Callable<l_2> {
    public final List<String> uris;
    public final MomentsDatabase2 database;

    public DeleteMomentsCall(MomentsDatabase2 momentsDatabase2, List<String> list) {
        this.database = momentsDatabase2;
        this.uris = list;
    }

    @Override
    public l_2 call() {
        StringBuilder builder = j2_2.b("DELETE FROM moments_table where  uri IN (");
        c_2.a(builder, this.uris.size());
        builder.append(")");
        String _sql = builder.toString();
        g_2 _stmt = this.database.__db.e(_sql);
        // Binding is 1-based and no other argument comes first, so the uris start at 1.
        int _argIndex = 1;
        for (String _item : this.uris) {
            // A null uri is bound as null and matches no row.
            if (_item == null) {
                _stmt.t(_argIndex);
            } else {
                _stmt.M(_item, _argIndex);
            }
            _argIndex++;
        }
        // m() always runs afterwards; r() is reached only if n() did not throw.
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
