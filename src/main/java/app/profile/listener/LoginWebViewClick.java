/*
 * Click handler on the login screen that opens WebViewActivity on the agreement URL from
 * AppConfig, passed as an extra under AppConfig.extraUrlKey.
 */
package app.profile.listener;

import android.content.Intent;
import android.view.View;

import app.shell.AppConfig;
import com.app.gamebox.ui.LoginActivity;
import com.app.gamebox.ui.WebViewActivity;

public final class LoginWebViewClick implements View.OnClickListener {
    public final LoginActivity activity;

    @Override
    public final void onClick(View view) {
        // The intent's context comes from getActivityContext, but the activity itself starts it.
        // The login screen is not finished and stays underneath.
        Intent intent = new Intent(LoginActivity.getActivityContext(this.activity), WebViewActivity.class);
        intent.putExtra(AppConfig.extraUrlKey, AppConfig.ConfigKeys.getAgreementUrl());
        this.activity.startActivity(intent);
    }

    public LoginWebViewClick(LoginActivity activity) {
        super();
        this.activity = activity;
    }

}
