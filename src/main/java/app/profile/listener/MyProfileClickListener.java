/*
 * Opens the profile details screen when the profile entry is tapped.
 */
package app.profile.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.gamebox.ui.MyFragment;
import com.app.gamebox.ui.MyProfileActivity;

public final class MyProfileClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public MyProfileClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), MyProfileActivity.class);
        Activity activity = fragment.getActivity();
        // The intent is started only if the fragment still has a host activity, so a tap on a
        // detached fragment does nothing.
        if (activity != null) {
            activity.startActivity(intent);
        }
    }
}
