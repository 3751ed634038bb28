/*
 * Receives the date picked in the birthday time picker, formats it with the app-wide date pattern
 * and writes it as the center text of the birthday row. Nothing is saved here;
 * SaveInfoClickListener later reads that center text as the birthday it sends to the view model.
 */
package app.profile.listener;

import android.view.View;

import androidx.lifecycle.LiveData;

import app.shell.AppConfig;
import com.allen.library.SuperTextView;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.UserInfoBean;
import com.app.gamebox.ui.EditInformationActivity;
import com.app.gamebox.viewmodel.EditInformationViewModel;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class BirthdayPickedListener implements OnTimeSelectListener {

    public final EditInformationActivity activity;

    public BirthdayPickedListener(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // BirthdayPickerClickListener parses the stored birthday with the same AppConfig pattern,
        // so a picked date round-trips through one format.
        SimpleDateFormat birthdayFormat = new SimpleDateFormat(AppConfig.Companion.getDateFormat());
        if (date != null) {
            EditInformationViewModel viewModel = EditInformationActivity.getViewModel(activity);
            if (viewModel != null) {
                LiveData<Resource<UserInfoBean>> userInfoResult = viewModel.getUserInfoResult();
                if (userInfoResult != null) {
                    Resource<UserInfoBean> value = userInfoResult.getValue();
                    if (value != null) {
                        // The row changes only once user info has loaded; before that, a picked
                        // date is dropped without notice.
                        if (value.getData() != null) {
                            String formatted = birthdayFormat.format(date);
                            SuperTextView dateView = EditInformationActivity.getDateView(activity);
                            if (dateView != null) {
                                dateView.setCenterString(formatted);
                            }
                        }
                    }
                }
            }
        }
    }
}
