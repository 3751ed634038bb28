/*
 * Opens the login screen from the profile fragment when its login entry is tapped.
 */
package app.profile.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.gamebox.ui.LoginActivity;
import com.app.gamebox.ui.MyFragment;

/**
 * 登录导航点击监听器
 * 当用户点击登录按钮时，该监听器会跳转到登录界面
 */
public final class LoginNavClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public LoginNavClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // 创建一个意图，用于跳转到登录界面
        Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
        // 获取当前Activity
        Activity activity = fragment.getActivity();
        // The intent is built from the fragment's context but started only while the fragment
        // still has a host activity; otherwise the tap does nothing.
        if (activity != null) {
            // 跳转到登录界面
            activity.startActivity(intent);
        }
    }
}
