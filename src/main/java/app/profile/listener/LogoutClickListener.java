/*
 * Logs the user out through the fragment's LoginViewModel, then posts a Routes event on EventBus
 * for other components to act on.
 */
package app.profile.listener;

import android.content.Context;

import com.allen.library.SuperTextView;
import com.app.gamebox.ui.MyFragment;
import com.app.gamebox.viewmodel.LoginViewModel;

import app.model.Routes;
import org.greenrobot.eventbus.EventBus;

public final class LogoutClickListener implements SuperTextView.OnSuperTextViewClickListener {
    public final MyFragment fragment;

    public LogoutClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickListener(SuperTextView view) {
        Context context = fragment.getContext();
        // When the fragment has no context, nothing happens, not even the event.
        if (context != null) {
            LoginViewModel model = MyFragment.getLoginViewModel(fragment);
            if (model != null) {
                model.logout(context);
            }
            EventBus.getDefault().post(new Routes());
        }
    }
}
