/*
 * Click handler that opens WebViewActivity on the user agreement URL from AppConfig.ConfigKeys,
 * building the intent from the phone login activity's context and passing the URL under the shared
 * extra key.
 */
package app.profile.listener;

import android.content.Intent;
import android.view.View;

import app.shell.AppConfig;
import com.app.gamebox.ui.PhoneLoginActivity;
import com.app.gamebox.ui.WebViewActivity;

public final class PhoneLoginAgreementListener implements View.OnClickListener {
    public final PhoneLoginActivity activity;

    public final void onClick(View v) {
        Intent intent = new Intent(PhoneLoginActivity.contextOf(this.activity), WebViewActivity.class);
        intent.putExtra(AppConfig.extraUrlKey, AppConfig.ConfigKeys.getUserAgreementUrl());
        this.activity.startActivity(intent);
    }

    public PhoneLoginAgreementListener(PhoneLoginActivity parent) {
        super();
        this.activity = parent;
    }
}
