// Stand-in for Play Billing's ConsumeParams (value: the purchase token).
package adsclient;

public class ParamHolder {
    public String value;

    public ParamHolder(int kind) {
    }
}
