package app.profile.listener;

import android.widget.Toast;

import com.app.gamebox.ui.MyFragment;

public final class CacheClearConfirmListener implements a.i.c.e.c_2 {
    public final CacheClearDialogClickListener host;

    public CacheClearConfirmListener(CacheClearDialogClickListener host) {
        this.host = host;
    }

    @Override
    public final void a() {
        // Runs only after the user confirms in the dialog; the success toast follows the clear
        // call.
        MyFragment.runClearCache(host.fragment);
        Toast.makeText(host.fragment.getActivity(), "清除成功", Toast.LENGTH_SHORT).show();
    }
}
