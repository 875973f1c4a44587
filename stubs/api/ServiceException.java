// Stand-in for Play services' ApiException, carrying its status.
package api;

public class ServiceException extends Exception {
    public final Status status;

    public ServiceException(Status status) {
        this.status = status;
    }
}
