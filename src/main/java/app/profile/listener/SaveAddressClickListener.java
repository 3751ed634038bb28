/*
 * Validates and saves the address form. The five inputs are checked in screen order, and then a
 * loading dialog is shown. The id of the first saved address is taken from the view model's last
 * address list result. Finally, saveAddressInfo is called with that id, the typed fields and the
 * view model's region selection. No result handling happens here.
 */
package app.profile.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import com.app.gamebox.bean.AddressListResultBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.UserAddressBean;
import com.app.gamebox.ui.EditAddressActivity;
import com.app.gamebox.viewmodel.EditAddressViewModel;

import java.util.List;

public final class SaveAddressClickListener implements View.OnClickListener {
    public final EditAddressActivity activity;

    public SaveAddressClickListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EditText nameEditText = EditAddressActivity.getNameEditText(activity);
        // Checks stop at the first empty field and show a toast naming it, so at most one message
        // appears per tap. For example, with both name and phone empty, only the name message is
        // shown.
        if (TextUtils.isEmpty((nameEditText != null ? nameEditText.getText() : null).toString())) {
            Toast.makeText(EditAddressActivity.getActivityContext(activity), "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        EditText phoneEditText = EditAddressActivity.getPhoneEditText(activity);
        if (TextUtils.isEmpty((phoneEditText != null ? phoneEditText.getText() : null).toString())) {
            Toast.makeText(EditAddressActivity.getActivityContext(activity), "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        TextView provinceTextView = EditAddressActivity.getProvinceTextView(activity);
        // The region field is checked by its text, which is filled either by the picker listener
        // or from a loaded address.
        if (TextUtils.isEmpty((provinceTextView != null ? provinceTextView.getText() : null).toString())) {
            Toast.makeText(EditAddressActivity.getActivityContext(activity), "省市区不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        EditText addressEditText = EditAddressActivity.getAddressEditText(activity);
        if (TextUtils.isEmpty((addressEditText != null ? addressEditText.getText() : null).toString())) {
            Toast.makeText(EditAddressActivity.getActivityContext(activity), "详细地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        EditText gateNumberEditText = EditAddressActivity.getGateNumberEditText(activity);
        if (TextUtils.isEmpty((gateNumberEditText != null ? gateNumberEditText.getText() : null).toString())) {
            Toast.makeText(EditAddressActivity.getActivityContext(activity), "门牌号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog is shown only after every field has passed, so a failed check leaves
        // no dialog open.
        activity.showDefaultDialog();
        // 已有地址时沿用第一条地址的id
        EditAddressViewModel model = activity.getViewModel();
        LiveData<Resource<AddressListResultBean>> addressListResult;
        Resource<AddressListResultBean> value;
        AddressListResultBean data;
        List<UserAddressBean> list;
        String addressId;
        // Every step from the view model down to the list may be null. Any missing step, or an
        // empty list, leaves the id null; otherwise the first address's id is reused.
        if (model != null && (addressListResult = model.getAddressListResult()) != null
                && (value = addressListResult.getValue()) != null
                && (data = value.getData()) != null && (list = data.getList()) != null) {
            UserAddressBean bean;
            if (list.size() > 0 && (bean = list.get(0)) != null) {
                addressId = bean.getId();
            } else {
                addressId = null;
            }
        } else {
            addressId = null;
        }
        EditAddressViewModel viewModel = activity.getViewModel();
        if (viewModel != null) {
            String name = EditAddressActivity.getNameEditText(activity).getText().toString();
            String phone = EditAddressActivity.getPhoneEditText(activity).getText().toString();
            // Province, city and area come from the view model's selection, not from the combined
            // region text, so they must have been set by the picker or by a loaded address.
            EditAddressViewModel provinceModel = activity.getViewModel();
            String province = provinceModel != null ? provinceModel.getSelectedProvince() : null;
            EditAddressViewModel cityModel = activity.getViewModel();
            String city = cityModel != null ? cityModel.getSelectedCity() : null;
            EditAddressViewModel areaModel = activity.getViewModel();
            String area = areaModel != null ? areaModel.getSelectedArea() : null;
            EditText addressText = EditAddressActivity.getAddressEditText(activity);
            String address = (addressText != null ? addressText.getText() : null).toString();
            EditText gateNumberText = EditAddressActivity.getGateNumberEditText(activity);
            String gateNumber = (gateNumberText != null ? gateNumberText.getText() : null).toString();
            // The two trailing arguments are the constant 1 on every save.
            viewModel.saveAddressInfo(addressId, name, phone, province, city, area, address, gateNumber, 1, 1);
        }
    }
}
