package app.profile.listener;

import a.i.c.e.a_2;

// Cancel callback that does nothing
public final class NoOpCancelCallback implements a_2 {

    /**
     * Stateless, so a single shared instance is enough.
     */
    public static final NoOpCancelCallback INSTANCE = new NoOpCancelCallback();


    @Override
    public final void onCancel() {
    }
}
