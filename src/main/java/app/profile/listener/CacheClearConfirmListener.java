/*
 * Runs when the clear-cache dialog is confirmed. It clears the cache through the fragment held by
 * the dialog's click listener, then shows a short success toast.
 */
package app.profile.listener;

import android.widget.Toast;

import com.app.gamebox.ui.MyFragment;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public final class CacheClearConfirmListener implements OnConfirmListener {
    public final CacheClearDialogClickListener host;

    public CacheClearConfirmListener(CacheClearDialogClickListener host) {
        this.host = host;
    }

    @Override
    public final void onConfirm() {
        MyFragment.runClearCache(host.fragment);
        Toast.makeText(host.fragment.getActivity(), "清除成功", Toast.LENGTH_SHORT).show();
    }
}
