/*
 * Handles the row chosen in the avatar source dialog that AvatarPickerClickListener opens.
 * Position 0 starts a single-image gallery pick with a forced square crop, and its result returns
 * to EditInformationActivity under PictureConfig.CHOOSE_REQUEST. Position 1 reads the preset
 * avatar list the view model already holds and shows it in an AvatarSelectPopup, whose choice goes
 * to AvatarSelectListener. That listener keeps this object as its parent so it can reach the
 * activity through parent.activity.
 */
package app.profile.listener;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.quaneza.AvatarSelectPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.app.gamebox.bean.AvatarBean;
import com.app.gamebox.bean.AvatarListResultBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.listener.OnPopupSelectListener;
import com.app.gamebox.ui.EditInformationActivity;
import com.app.gamebox.viewmodel.EditInformationViewModel;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.util.List;

public final class AvatarSourceSelectListener implements OnPopupSelectListener<String> {

    public final AvatarPickerClickListener parent;

    public AvatarSourceSelectListener(AvatarPickerClickListener pickerListener) {
        parent = pickerListener;
    }

    @Override
    public void onSelect(int position, String text) {
        // Filled only on the position 1 path, by the assignment inside the null check below.
        List<AvatarBean> list = null;
        switch (position) {
            case 0:
                // Opens the picture selector to pick a new avatar image
                PictureSelectionModel selectedModel = PictureSelector.create(parent.activity).openGallery(PictureMimeType.ofImage());
                // The selector loads its thumbnails and previews through the shared
                // GlideImageEngine instance.
                selectedModel.imageEngine(GlideImageEngine.instance);
                // A minimum and maximum of 1, together with SINGLE mode, mean the user must pick
                // exactly one image.
                selectedModel.maxSelectNum(1);
                selectedModel.minSelectNum(1);
                selectedModel.imageSpanCount(4);
                selectedModel.selectionMode(PictureConfig.SINGLE);
                selectedModel.previewImage(true);
                // Camera capture is turned off, so only images already in the gallery can be
                // chosen.
                selectedModel.isCamera(false);
                selectedModel.isZoomAnim(false);
                selectedModel.enableCrop(true);
                selectedModel.compress(true);
                // The 0.5 thumbnail scale (sizeMultiplier) is gone from PictureSelector 2.7; the
                // image engine sizes the thumbnails.
                selectedModel.showCropFrame(true);
                selectedModel.showCropGrid(true);
                // A fixed 1:1 ratio with free-style cropping off keeps every picked avatar square.
                selectedModel.withAspectRatio(1, 1);
                selectedModel.freeStyleCropEnabled(false);
                // forResult launches the selector from the activity. The chosen file comes back to
                // the activity's result handling with this request code, not to this listener.
                selectedModel.forResult(PictureConfig.CHOOSE_REQUEST);
                return;
            case 1:
                // Shows the preset avatar list loaded by the view model
                EditInformationViewModel viewModel = EditInformationActivity.getViewModel(this.parent.activity);
                // Position 1 only reads data that has already loaded and starts no request. If the
                // list has not arrived, one of the null checks below ends the click with nothing
                // shown.
                if (viewModel != null) {
                    LiveData<Resource<AvatarListResultBean>> avatarListResult = viewModel.getAvatarListResult();
                    if (avatarListResult != null) {
                        Resource<AvatarListResultBean> value = avatarListResult.getValue();
                        if (value != null) {
                            AvatarListResultBean avatarListResultBean = value.getData();
                            // The list is assigned inside the condition, and either a null data
                            // bean or a null list skips the popup.
                            if (!(avatarListResultBean == null || (list = avatarListResultBean.getList()) == null)) {
                                XPopup.Builder xBuilder = new XPopup.Builder(EditInformationActivity.getActivityContext(this.parent.activity));
                                // Unlike the source dialog, this popup can be dismissed by
                                // touching outside it.
                                xBuilder.dismissOnTouchOutside(true);
                                Context activityContext = EditInformationActivity.getActivityContext(this.parent.activity);
                                if (activityContext == null) {
                                    throw new NullPointerException();
                                }
                                BasePopupView avatarPopup = new AvatarSelectPopup(activityContext, list, new AvatarSelectListener(this));
                                xBuilder.asCustom(avatarPopup);
                                avatarPopup.show();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Any position other than 0 and 1 is ignored.
            default:
                return;
        }
    }
}
