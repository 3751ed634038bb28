/*
 * Click handler that opens WebViewActivity on the agreement page, taking the URL from the lazily
 * obtained DataStore instance and passing it under the shared URL extra key.
 */
package app.profile.listener;

import android.content.Intent;

import app.shell.AppConfig;
import app.shell.DataStore;
import com.allen.library.SuperTextView;
import com.app.gamebox.ui.ForgetPasswordTypeActivity;
import com.app.gamebox.ui.WebViewActivity;

public final class ForgetPasswordTypeAgreementListener implements SuperTextView.OnSuperTextViewClickListener {
    public final ForgetPasswordTypeActivity activity;

    @Override
    public final void onClickListener(SuperTextView view) {
        Intent intent = new Intent(ForgetPasswordTypeActivity.getContext(this.activity), WebViewActivity.class);
        // The URL is read on each click rather than stored in the listener.
        intent.putExtra(AppConfig.extraUrlKey, DataStore.Companion.getInstanceLazy().getAgreementPageUrl());
        this.activity.startActivity(intent);
    }

    public ForgetPasswordTypeAgreementListener(ForgetPasswordTypeActivity parent) {
        super();
        this.activity = parent;
    }
}
