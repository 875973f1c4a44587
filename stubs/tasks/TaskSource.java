// Stand-in for Play services' TaskCompletionSource (library-internal, no members called).
package tasks;

public class TaskSource {
}
