// Stand-in for an obfuscated Play services client connector: h_2 case 9 makes it process its
// queue, case 10 signs its client out.
package client;

import api.ApiClient;

public abstract class ClientConnector {
    public ApiClient client;

    public abstract void process();
}
