/*
 * Click handler for a row on the profile fragment that opens MyProfileActivity.
 */
package app.profile.listener;

import android.content.Intent;

import com.allen.library.SuperTextView;
import com.app.gamebox.ui.MyFragment;
import com.app.gamebox.ui.MyProfileActivity;

public final class OpenProfileClick implements SuperTextView.OnSuperTextViewClickListener {
    public final MyFragment fragment;

    @Override
    public final void onClickListener(SuperTextView view) {
        // The fragment's activity supplies the intent's context, so the fragment must be attached
        // when clicked. Nothing is finished, and Back returns to the fragment.
        Intent intent = new Intent(this.fragment.getActivity(), MyProfileActivity.class);
        this.fragment.startActivity(intent);
    }

    public OpenProfileClick(MyFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
