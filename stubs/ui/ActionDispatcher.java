// Stand-in for an obfuscated library type that h_2 case 5 runs: an action to dispatch.
package ui;

public interface ActionDispatcher {
    void dispatch();
}
