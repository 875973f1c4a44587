/*
 * Turns an earned reward into a call to onAdDismissed on the consent manager's callback, passing
 * the amount as days; the callback is read when the reward arrives.
 */
package tasks;

import app.listeners.ConsentManager;

/**
 * Kind 9: the reward ad's earned-reward listener. The reward amount is the number of days the
 * benefits are extended by.
 */
public final class ClientWrapper {
    public final ConsentManager owner;

    public ClientWrapper(int kind, ConsentManager owner) {
        this.owner = owner;
    }

    public void onUserEarnedReward(int amount) {
        owner.callback.onAdDismissed(amount);
    }
}
