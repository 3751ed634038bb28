/*
 * Gathers the edited profile fields from EditInformationActivity and sends them to the view
 * model's updateUserInfo in one call: nickname, birthday text, gender and intro.
 */
package app.profile.listener;

import android.view.View;
import android.widget.EditText;

import com.allen.library.SuperTextView;
import com.app.gamebox.ui.EditInformationActivity;
import com.app.gamebox.viewmodel.EditInformationViewModel;

public final class SaveInfoClickListener implements View.OnClickListener {

    public final EditInformationActivity activity;


    public SaveInfoClickListener(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The default dialog is shown before the view model is looked up.
        activity.showDefaultDialog();
        EditInformationViewModel viewModel = EditInformationActivity.getViewModel(activity);
        if (viewModel != null) {
            EditText nickNameEditText = EditInformationActivity.getNickNameEditText(activity);
            String nickName = (nickNameEditText != null ? nickNameEditText.getText() : null).toString();
            SuperTextView dateView = EditInformationActivity.getDateView(activity);
            // The birthday is the row's center text, which BirthdayPickedListener sets after a
            // pick; a missing row sends null.
            String birthday = dateView != null ? dateView.getCenterString() : null;
            // Gender is read from the activity as an Integer, so it can reach the view model as
            // null.
            Integer gender = activity.getGender();
            EditText introEditText = EditInformationActivity.getIntroEditText(activity);
            viewModel.updateUserInfo(nickName, birthday, gender, (introEditText != null ? introEditText.getText() : null).toString());
        }
    }
}
