// Stand-in for RecyclerView's ViewBoundsCheck.BoundFlags (library-internal): each 4-bit group of
// flags accepts greater (1), equal (2) or less (4) for one edge comparison: child start vs parent
// start, child start vs parent end, child end vs parent start, child end vs parent end.
package layout;

public class BoundsMatcher {
    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    private static int compare(int x, int y) {
        return x > y ? 1 : x == y ? 2 : 4;
    }

    public boolean matches() {
        final int[] results = {
                compare(childStart, parentStart), compare(childStart, parentEnd),
                compare(childEnd, parentStart), compare(childEnd, parentEnd)};
        for (int i = 0; i < results.length; i++) {
            final int group = (flags >> (4 * i)) & 7;
            if (group != 0 && (group & results[i]) == 0) {
                return false;
            }
        }
        return true;
    }
}
