// Stand-in for WorkManager's generated WorkDatabase_Impl (library-internal).
package androidx.work.impl;

public abstract class WorkDatabase_Impl extends WorkDatabase {
}
