package app.profile.listener;

import app.model.SchemeValue;
import app.shell.DataStore;
import d.e.b.m;
import g.a.a.e_2;

/**
 * Posts both holders' values as a SchemeValue event, then blanks the stored session key.
 */
public final class CredentialSaveTask implements Runnable {
    public final m first;
    public final m second;

    @Override
    public final void run() {
        // Both holder values must be Strings or the casts throw before anything is posted.
        e_2.a().a(new SchemeValue((String) this.first.a, (String) this.second.a));
        DataStore store = DataStore.companion.getInstanceLazy();
        if (store != null) {
            store.setSessionKey("");
        }

    }


    public CredentialSaveTask(m first, m second) {
        this.first = first;
        this.second = second;
    }

}
