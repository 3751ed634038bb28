/*
 * For a logged-in user, starts a withdrawal through the fragment's WithdrawViewModel. For anyone
 * else, it runs LoginGuard.requireLogin on the host activity.
 */
package app.profile.listener;

import androidx.fragment.app.FragmentActivity;

import com.allen.library.SuperTextView;
import com.app.gamebox.ui.MyFragment;
import com.app.gamebox.viewmodel.WithdrawViewModel;

import app.download.LoginGuard;

/**
 * 提现按钮点击监听器
 * 当用户点击提现按钮时，会检查用户是否已登录，并根据登录状态进行不同的操作
 */
public final class WithdrawClickListener implements SuperTextView.OnSuperTextViewClickListener {
    public final MyFragment fragment;

    public WithdrawClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClickListener(SuperTextView view) {
        if (LoginGuard.instance.isLoggedIn()) {
            // 调用提现ViewModel进行提现操作
            WithdrawViewModel model = MyFragment.getWithdrawViewModel(fragment);
            // If the view model is missing, the tap does nothing, even when the user is logged in.
            if (model != null) {
                model.withdraw();
            }
        } else {
            // 如果用户未登录，则调用LoginGuard的requireLogin方法进行登录
            FragmentActivity activity = fragment.getActivity();
            // Only the guest path needs the activity; without one, it throws NullPointerException.
            if (activity == null) {
                throw new NullPointerException();
            }
            LoginGuard.instance.requireLogin(activity);
        }
    }
}
