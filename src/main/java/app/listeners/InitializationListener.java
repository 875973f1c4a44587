/*
 * Gives the SDK's completion signal a target that does nothing, so callers can pass a listener
 * without any effect.
 */
package app.listeners;

/**
 * Told when the ads SDK has finished initialising. Ads are requested only after consent resolves,
 * so there is nothing to do here.
 */
public final class InitializationListener {
    public void onInitializationComplete() {
    }
}
