/*
 * Click handler for a settings row on the profile fragment that opens DownloadSettingActivity.
 */
package app.profile.listener;

import android.content.Intent;

import com.allen.library.SuperTextView;
import com.app.gamebox.ui.DownloadSettingActivity;
import com.app.gamebox.ui.MyFragment;

public final class OpenDownloadSettingsClick implements SuperTextView.OnSuperTextViewClickListener {
    public final MyFragment fragment;

    @Override
    public final void onClickListener(SuperTextView view) {
        // The fragment's activity supplies the intent's context, so the fragment must be attached
        // when the row is clicked. The fragment stays in place underneath.
        Intent intent = new Intent(this.fragment.getActivity(), DownloadSettingActivity.class);
        this.fragment.startActivity(intent);
    }

    public OpenDownloadSettingsClick(MyFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
