/*
 * Runnable holding a scheme and value pair captured at construction. The pair is fixed, so running
 * the task more than once posts the same SchemeValue each time.
 */
package app.profile.listener;

import app.model.SchemeValue;
import app.shell.DataStore;
import org.greenrobot.eventbus.EventBus;

/**
 * Posts both values as a SchemeValue event, then blanks the stored session key.
 */
public final class PushJumpTask implements Runnable {
    public final String scheme;
    public final String value;

    @Override
    public final void run() {
        EventBus.getDefault().post(new SchemeValue(this.scheme, this.value));
        DataStore store = DataStore.companion.getInstanceLazy();
        // The pending push is cleared only after the event is posted, and the clear is skipped
        // when DataStore returns no instance.
        if (store != null) {
            store.setPendingPush("");
        }

    }


    public PushJumpTask(String scheme, String value) {
        this.scheme = scheme;
        this.value = value;
    }

}
