/*
 * Opens the user's record page from MyFragment. A logged-in user gets WebViewActivity with
 * AppConfig's record URL under AppConfig.extraUrlKey. Otherwise, LoginGuard is asked to require
 * login from the fragment's host activity.
 */
package app.profile.listener;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.download.LoginGuard;
import app.shell.AppConfig;
import com.allen.library.SuperTextView;
import com.app.gamebox.ui.MyFragment;
import com.app.gamebox.ui.WebViewActivity;

public final class MyRecordClickListener implements SuperTextView.OnSuperTextViewClickListener {

    public final MyFragment fragment;


    public MyRecordClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClickListener(SuperTextView it) {
        if (LoginGuard.instance.isLoggedIn()) {
            Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
            intent.putExtra(AppConfig.extraUrlKey, AppConfig.Companion.getMyRecordUrl());
            fragment.startActivity(intent);
        } else {
            LoginGuard loginGuard = LoginGuard.instance;
            FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                // getActivity is null when the fragment is detached, and the login path then
                // throws rather than calling LoginGuard without an activity.
                throw new NullPointerException();
            }
            loginGuard.requireLogin(activity);
        }
    }
}
