// Stand-in for Play services' Task: success, cancellation or an exception.
package tasks;

public class TaskState {
    public boolean canceled;
    private Exception exception;
    private boolean complete;

    public boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
        this.complete = true;
    }
}
