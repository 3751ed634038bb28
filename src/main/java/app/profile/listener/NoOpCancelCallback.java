/*
 * Lets XPopup dialogs share one cancel handler, INSTANCE, since it holds no state.
 */
package app.profile.listener;

import com.lxj.xpopup.interfaces.OnCancelListener;

// Cancel callback that does nothing
public final class NoOpCancelCallback implements OnCancelListener {

    public static final NoOpCancelCallback INSTANCE = new NoOpCancelCallback();


    @Override
    public final void onCancel() {
    }
}
