// Stand-in for WorkManager's obfuscated WorkDatabase (library-internal): b() asserts the thread,
// m(query) runs a query.
package androidx.work.impl;

import android.database.Cursor;

import query.BoundQuery;

public abstract class WorkDatabase {
    public abstract void b();

    public abstract Cursor m(BoundQuery query);
}
