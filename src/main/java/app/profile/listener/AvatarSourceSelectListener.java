package app.profile.listener;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.quaneza.AvatarSelectPopup;
import a.i.c.a_2.a_3;
import a.i.c.b.k;
import com.app.gamebox.bean.AvatarBean;
import com.app.gamebox.bean.AvatarListResultBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.listener.OnPopupSelectListener;
import com.app.gamebox.ui.EditInformationActivity;
import com.app.gamebox.viewmodel.EditInformationViewModel;

import java.util.List;

/**
 * Handles the photo-source popup: position 0 picks an image from the device, position 1 shows the
 * preset avatar list, and any other position is ignored.
 */
public final class AvatarSourceSelectListener implements OnPopupSelectListener<String> {

    public final AvatarPickerClickListener parent;

    public AvatarSourceSelectListener(AvatarPickerClickListener parent2) {
        parent = parent2;
    }

    @Override
    public void onSelect(int position, String text) {
        List<AvatarBean> list = null;
        switch (position) {
            case 0:
                // Opens the picture selector to pick a new avatar image
                a.h.a.a.t selectedModel = a.h.a.a.u.a(parent.activity).a(a.h.a.a.d.a_2.c());
                // The selector is set for a single image with a 1:1 crop, so the avatar comes out
                // square.
                selectedModel.c(1);
                selectedModel.d(1);
                selectedModel.b(4);
                selectedModel.e(1);
                selectedModel.g(true);
                selectedModel.h(false);
                selectedModel.c(false);
                selectedModel.d(true);
                selectedModel.f(true);
                // Gives a scale value of 0.5.
                selectedModel.a(0.5f);
                selectedModel.b(true);
                selectedModel.a(true);
                selectedModel.a(1, 1);
                selectedModel.e(false);
                // Uses 188 as the request code; the activity's result handler has to check this
                // same value.
                selectedModel.a(188);
                return;
            case 1:
                // Shows the preset avatar list loaded by the view model
                EditInformationViewModel viewModel = EditInformationActivity.getViewModel(this.parent.activity);
                if (viewModel != null) {
                    LiveData<Resource<AvatarListResultBean>> avatarListResult = viewModel.getAvatarListResult();
                    if (avatarListResult != null) {
                        Resource<AvatarListResultBean> value = avatarListResult.getValue();
                        if (value != null) {
                            AvatarListResultBean avatarListResultBean = value.getData();
                            // If the preset list has not loaded, choosing this option does
                            // nothing.
                            if (!(avatarListResultBean == null || (list = avatarListResultBean.getList()) == null)) {
                                Context it = EditInformationActivity.getActivityContext(this.parent.activity);
                                a_3 xBuilder = new a_3(it);
                                // Unlike the gender and photo-source dialogs, this builder is
                                // passed true.
                                xBuilder.a(true);
                                Context activityContext = EditInformationActivity.getActivityContext(this.parent.activity);
                                if (activityContext == null) {
                                    throw new NullPointerException();
                                }
                                k adialog = new AvatarSelectPopup(activityContext, list, new AvatarSelectListener(this));
                                xBuilder.a(adialog);
                                adialog.r();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
