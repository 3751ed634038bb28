/*
 * Click handler on the registration screen that opens WebViewActivity on the agreement URL from
 * AppConfig, passed as an extra under AppConfig.extraUrlKey.
 */
package app.profile.listener;

import android.content.Intent;
import android.view.View;

import app.shell.AppConfig;
import com.app.gamebox.ui.RegisterActivity;
import com.app.gamebox.ui.WebViewActivity;

public final class RegisterWebViewOpener implements View.OnClickListener {
    public final RegisterActivity activity;

    @Override
    public final void onClick(View view) {
        // The intent's context comes from RegisterActivity.getContext, but the activity itself
        // starts it. Registration stays open underneath, so Back returns to it.
        Intent intent = new Intent(RegisterActivity.getContext(this.activity), WebViewActivity.class);
        intent.putExtra(AppConfig.extraUrlKey, AppConfig.ConfigKeys.getAgreementUrl());
        this.activity.startActivity(intent);
    }

    public RegisterWebViewOpener(RegisterActivity activity) {
        super();
        this.activity = activity;
    }

}
