// Stand-in for Play services' Continuation of a Task.
package tasks;

public interface TaskContinuation {
    Object recoverAppSetId(TaskState task);
}
