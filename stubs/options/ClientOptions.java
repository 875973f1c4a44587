// Stand-in for Play services' API client options.
package options;

public class ClientOptions {
}
