// Stand-in for Play services' OnCompleteListener (library-internal).
package tasks;

public interface CompletionListener {
    void onComplete(PendingTask task);
}
