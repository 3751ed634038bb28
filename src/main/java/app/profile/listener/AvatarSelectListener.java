/*
 * Ends the avatar chooser for preset images. When a preset is picked in AvatarSelectPopup, its URL
 * is loaded into the avatar view, stored on the activity and pushed to the view model. The
 * activity is reached through parent.parent, which is AvatarSourceSelectListener and then
 * AvatarPickerClickListener.
 */
package app.profile.listener;

import android.content.Context;

import com.app.gamebox.bean.AvatarBean;
import com.app.gamebox.listener.OnPopupSelectListener;
import com.app.gamebox.ui.EditInformationActivity;
import com.app.gamebox.viewmodel.EditInformationViewModel;
import com.bumptech.glide.Glide;

public final class AvatarSelectListener implements OnPopupSelectListener<AvatarBean> {

    public final AvatarSourceSelectListener parent;

    public AvatarSelectListener(AvatarSourceSelectListener sourceListener) {
        parent = sourceListener;
    }

    @Override
    public void onSelect(int position, AvatarBean bean) {
        String sysValue = bean.getSysValue();
        // A preset with no value is ignored entirely: no dialog is shown, no image loads and
        // nothing is stored.
        if (sysValue != null) {
            this.parent.parent.activity.showDefaultDialog();
            Context context = EditInformationActivity.getActivityContext(this.parent.parent.activity);
            if (context != null) {
                // Glide is bound to the application context rather than the activity, so the load
                // follows the application's lifecycle.
                context = context.getApplicationContext();
            }
            if (context == null) {
                throw new NullPointerException();
            }
            Glide.with(context).load(sysValue).into(EditInformationActivity.getAvatarView(this.parent.parent.activity));
            // The same URL goes to both the activity and the view model, so the image shown and
            // the value saved match.
            EditInformationActivity.applyAvatarUrl(this.parent.parent.activity, sysValue);
            EditInformationViewModel viewModel = EditInformationActivity.getViewModel(this.parent.parent.activity);
            if (viewModel != null) {
                viewModel.setAvatar(sysValue);
            }
        }
    }
}
