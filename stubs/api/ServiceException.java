// Stand-in for Play services' ApiException, carrying its status.
package api;

public class ServiceException extends Exception {
    public Status status;
}
