package app.listeners;

import android.view.View;

/**
 * No-operation click listener.
 * Ignores all click events.
 */
public final class NoOpClickListener implements View.OnClickListener {

    /**
     * No-op click handler; ignores all clicks.
     * @param view View that was clicked (unused).
     */
    @Override
    public final void onClick(View view) {
    }
}
