// Stand-in for a job tag handler (library-internal).
package jobs;

public interface TagHandler {
    JobResult handle(String tag);
}
