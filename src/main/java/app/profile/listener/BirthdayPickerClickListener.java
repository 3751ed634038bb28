/*
 * Opens the birthday time picker held by EditInformationActivity. Before showing it, the listener
 * presets the picker to the stored birthday when one exists. The date chosen there is handled by
 * BirthdayPickedListener, which formats it back with the same AppConfig pattern.
 */
package app.profile.listener;

import androidx.lifecycle.LiveData;

import app.download.DateParser;
import app.shell.AppConfig;
import com.allen.library.SuperTextView;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.UserInfoBean;
import com.app.gamebox.ui.EditInformationActivity;
import com.app.gamebox.viewmodel.EditInformationViewModel;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public final class BirthdayPickerClickListener implements SuperTextView.OnSuperTextViewClickListener {

    public final EditInformationActivity activity;


    public BirthdayPickerClickListener(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClickListener(SuperTextView v) {
        EditInformationViewModel viewModel = EditInformationActivity.getViewModel(activity);
        if (viewModel != null) {
            LiveData<Resource<UserInfoBean>> userInfoResult = viewModel.getUserInfoResult();
            if (userInfoResult != null) {
                Resource<UserInfoBean> value = userInfoResult.getValue();
                if (value != null) {
                    UserInfoBean userInfoBean = value.getData();
                    if (userInfoBean != null) {
                        String birthday = userInfoBean.getBirthday();
                        // A null or empty birthday skips the preset, so the picker keeps whatever
                        // date it already had, such as one set by an earlier open.
                        if (!(birthday == null || android.text.TextUtils.isEmpty(birthday))) {
                            Calendar birthCalendar = Calendar.getInstance();
                            // The stored string is parsed with the app date pattern. For example,
                            // if that pattern were yyyy-MM-dd, a birthday of 1990-05-01 would open
                            // the picker on 1 May 1990.
                            birthCalendar.setTime(DateParser.instance.parseDate(birthday, AppConfig.Companion.getDateFormat()));
                            TimePickerView timePickerView = EditInformationActivity.getTimePickView(activity);
                            if (timePickerView != null) {
                                timePickerView.setDate(birthCalendar);
                            }
                        }
                    }
                }
            }
        }
        // The picker is shown whether or not the preset steps succeeded; only a missing picker
        // stops the click.
        BasePickerView birthdayPicker = EditInformationActivity.getTimePickView(activity);
        if (birthdayPicker != null) {
            birthdayPicker.show();
        }
    }
}
