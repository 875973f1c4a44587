// Stand-in for Play services' Task (library-internal, no members called).
package tasks;

public class PendingTask {
}
