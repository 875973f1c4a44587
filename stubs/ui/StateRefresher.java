// Stand-in for an obfuscated library type that h_2 case 8 runs: a state to refresh.
package ui;

public interface StateRefresher {
    void refresh();
}
