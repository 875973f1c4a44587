// Stand-in for Play services' Status.
package api;

public class Status {
    public int statusCode;
}
