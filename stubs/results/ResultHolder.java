// Stand-in for Play Billing's QueryProductDetailsResult: the product details found.
package results;

import java.util.List;

public class ResultHolder {
    public final List value;

    public ResultHolder(List value) {
        this.value = value;
    }
}
