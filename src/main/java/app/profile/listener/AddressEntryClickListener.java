/*
 * Handles a tap on the address entry of the profile screen: a logged-in user is sent to the
 * address editing screen, and anyone else goes through LoginGuard.requireLogin on the fragment's
 * host activity.
 */
package app.profile.listener;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.allen.library.SuperTextView;
import com.app.gamebox.ui.EditAddressActivity;
import com.app.gamebox.ui.MyFragment;

import app.download.LoginGuard;

/**
 * 编辑地址按钮点击事件监听器
 * 处理编辑地址按钮的点击事件
 * 如果用户已登录，则跳转到编辑地址页面，否则提示用户登录
 */
public final class AddressEntryClickListener implements SuperTextView.OnSuperTextViewClickListener {
    public final MyFragment fragment;

    public AddressEntryClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClickListener(SuperTextView view) {
        if (LoginGuard.instance.isLoggedIn()) {
            // 创建一个Intent对象，用于跳转到EditAddressActivity
            Intent intent = new Intent(fragment.getActivity(), EditAddressActivity.class);
            // 启动EditAddressActivity
            fragment.startActivity(intent);
        } else {
            FragmentActivity activity = fragment.getActivity();
            // requireLogin needs the host activity, so a tap on a detached fragment throws
            // NullPointerException here rather than being ignored.
            if (activity == null) {
                throw new NullPointerException();
            }
            LoginGuard.instance.requireLogin(activity);
        }
    }
}
