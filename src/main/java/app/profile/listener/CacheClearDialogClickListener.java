/*
 * Shows a confirm dialog with a custom layout when the clear-cache entry is tapped. The clearing
 * itself happens only in CacheClearConfirmListener, which receives this listener to reach the
 * fragment.
 */
package app.profile.listener;

import com.allen.library.SuperTextView;
import com.app.gamebox.R;
import com.app.gamebox.ui.MyFragment;
import com.lxj.xpopup.XPopup;

/**
 * 清理缓存按钮点击事件监听器
 * 当用户点击清理缓存按钮时，会弹出确认清理缓存的对话框
 */
public final class CacheClearDialogClickListener implements SuperTextView.OnSuperTextViewClickListener {
    public final MyFragment fragment;

    public CacheClearDialogClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClickListener(SuperTextView view) {
        // No title and no cancel callback are passed, so cancel only closes the dialog. The final
        // false keeps the cancel button visible.
        new XPopup.Builder(fragment.getActivity())
                .asConfirm(
                        null,
                        "确认要清除缓存吗？",
                        "取消",
                        "确认",
                        new CacheClearConfirmListener(this),
                        null,
                        false
                )
                .bindLayout(R.layout.dialog_clear_cache_confirm)
                .show();
    }
}
