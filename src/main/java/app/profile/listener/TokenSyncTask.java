/*
 * Shared singleton Runnable that forwards the deep-link gpid stored in DataStore to EventBus
 * subscribers as a Gpid event, then blanks the stored value.
 */
package app.profile.listener;

import app.model.Gpid;
import app.shell.DataStore;
import org.greenrobot.eventbus.EventBus;

public final class TokenSyncTask implements Runnable {
    public static final TokenSyncTask INSTANCE = new TokenSyncTask();

    @Override
    public final void run() {
        DataStore store = DataStore.companion.getInstanceLazy();
        String token = store != null ? store.getDeepLinkGpid() : null;
        EventBus bus = EventBus.getDefault();
        // A null gpid, or no DataStore instance at all, throws here before anything is posted or
        // cleared.
        if (token == null) {
            throw new NullPointerException();
        }

        bus.post(new Gpid(token));
        DataStore current = DataStore.companion.getInstanceLazy();
        if (current != null) {
            current.setDeepLinkGpid("");
        }
    }
}
