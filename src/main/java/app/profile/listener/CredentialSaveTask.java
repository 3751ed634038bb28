package app.profile.listener;

import app.model.SchemeValue;
import app.shell.DataStore;
import org.greenrobot.eventbus.EventBus;

/**
 * Posts both values as a SchemeValue event, then blanks the stored session key.
 */
public final class CredentialSaveTask implements Runnable {
    public final String first;
    public final String second;

    @Override
    public final void run() {
        EventBus.getDefault().post(new SchemeValue(this.first, this.second));
        DataStore store = DataStore.companion.getInstanceLazy();
        if (store != null) {
            store.setPendingPush("");
        }

    }


    public CredentialSaveTask(String first, String second) {
        this.first = first;
        this.second = second;
    }

}
