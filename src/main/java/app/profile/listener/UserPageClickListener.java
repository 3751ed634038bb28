/*
 * For a logged-in user, opens AppConfig's user page URL in WebViewActivity with the address under
 * AppConfig.extraUrlKey. For anyone else, it runs LoginGuard.requireLogin on the host activity.
 */
package app.profile.listener;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.allen.library.SuperTextView;
import com.app.gamebox.ui.MyFragment;
import com.app.gamebox.ui.WebViewActivity;

import app.download.LoginGuard;
import app.shell.AppConfig;

/**
 * WebView导航点击监听器
 * 当用户点击WebView导航时，该监听器会检查用户是否已登录，如果已登录则跳转到WebViewActivity，如果未登录则跳转到登录页面
 */
public final class UserPageClickListener implements SuperTextView.OnSuperTextViewClickListener {
    public final MyFragment fragment;

    public UserPageClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClickListener(SuperTextView view) {
        if (LoginGuard.instance.isLoggedIn()) {
            // 创建一个Intent对象，用于启动WebViewActivity
            Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
            // 将需要打开的网址放入Intent中
            intent.putExtra(AppConfig.extraUrlKey, AppConfig.ConfigKeys.getUserPageUrl());
            // 启动WebViewActivity
            fragment.startActivity(intent);
        } else {
            FragmentActivity activity = fragment.getActivity();
            // requireLogin needs the host activity, so a detached fragment makes this path throw
            // NullPointerException instead of ignoring the tap.
            if (activity == null) {
                throw new NullPointerException();
            }
            LoginGuard.instance.requireLogin(activity);
        }
    }
}
