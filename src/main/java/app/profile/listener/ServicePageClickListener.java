/*
 * Opens AppConfig's public page URL in WebViewActivity, passing it in the intent under
 * AppConfig.extraUrlKey.
 */
package app.profile.listener;

import android.content.Intent;
import android.view.View;

import com.app.gamebox.ui.MyFragment;
import com.app.gamebox.ui.WebViewActivity;

import app.shell.AppConfig;

/**
 * WebView点击监听器
 * 当用户点击某个视图时，跳转到WebViewActivity
 */
public final class ServicePageClickListener implements View.OnClickListener {
    /**
     * The fragment supplies the intent's source activity and starts the web screen itself, so no
     * activity null check is made here.
     */
    public final MyFragment fragment;

    public ServicePageClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 当用户点击某个视图时调用
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 创建一个Intent，用于启动WebViewActivity
        Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
        // 将需要打开的网址存入Intent中
        intent.putExtra(AppConfig.extraUrlKey, AppConfig.ConfigKeys.getPublicPageUrl());
        // 启动WebViewActivity
        fragment.startActivity(intent);
    }
}
