// Stand-in for Room's RoomSQLiteQuery (library-internal): nothing runs the
// query here, so its SQL and bound arguments are not kept.
package query;

public class BoundQuery {
    public static BoundQuery acquire(String sql, int argCount) {
        return new BoundQuery();
    }

    public void bindString(String value, int index) {
    }

    public void release() {
    }
}
