/*
 * Click handler on the profile fragment that opens WebViewActivity on the support URL.
 */
package app.profile.listener;

import android.content.Intent;

import app.shell.AppConfig;
import app.shell.DataStore;
import com.allen.library.SuperTextView;
import com.app.gamebox.ui.MyFragment;
import com.app.gamebox.ui.WebViewActivity;

public final class OpenWebPageClick implements SuperTextView.OnSuperTextViewClickListener {
    public final MyFragment fragment;

    @Override
    public final void onClickListener(SuperTextView view) {
        Intent intent = new Intent(this.fragment.getActivity(), WebViewActivity.class);
        // The URL is read from the lazily created DataStore at click time, so a URL changed after
        // setup is still picked up. It is passed under the same extra key the other web-page
        // openers use.
        intent.putExtra(AppConfig.extraUrlKey, DataStore.companion.getInstanceLazy().getSupportUrl());
        this.fragment.startActivity(intent);
    }

    public OpenWebPageClick(MyFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
