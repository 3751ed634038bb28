/*
 * Asks the fragment's MainViewModel to request the server configuration again when the entry is
 * tapped. If that view model is not available, the tap is ignored.
 */
package app.profile.listener;

import com.allen.library.SuperTextView;
import com.app.gamebox.ui.MyFragment;
import com.app.gamebox.viewmodel.MainViewModel;

public final class MainRefreshClickListener implements SuperTextView.OnSuperTextViewClickListener {
    public final MyFragment fragment;

    public MainRefreshClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClickListener(SuperTextView view) {
        MainViewModel model = MyFragment.getMainViewModel(fragment);
        if (model != null) {
            model.requestServerConfig();
        }
    }
}
