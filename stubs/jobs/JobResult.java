// Stand-in for a job result (library-internal).
package jobs;

public enum JobResult {
    SUCCESS
}
