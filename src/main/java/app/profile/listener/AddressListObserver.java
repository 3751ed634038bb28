/*
 * Fills the address form when the saved-address list arrives. On a successful result, the first
 * address's name, phone, region, street address and gate number go into the form fields. Its
 * province, city and area are also stored as the selection in the view model, and the three-level
 * picker is moved to the matching positions. The positions are found in a fixed order, province
 * first: the city list comes from the province's slot, and the area list comes from the province
 * and city slots of the view model's nested name lists.
 */
package app.profile.listener;

import androidx.lifecycle.Observer;

import com.app.gamebox.bean.AddressListResultBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.Status;
import com.app.gamebox.bean.UserAddressBean;
import com.app.gamebox.ui.EditAddressActivity;
import com.app.gamebox.viewmodel.EditAddressViewModel;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import app.download.Logger;

public final class AddressListObserver implements Observer<Resource<AddressListResultBean>> {
    public final EditAddressActivity activity;

    public AddressListObserver(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Resource<AddressListResultBean> value) {
        // Every update is written through Logger.logError before its status is checked, so loading
        // and failed results are logged too.
        Logger.logError(String.valueOf(value.getData()));
        if (value != null && value.getStatus() == Status.SUCCESS) {
            AddressListResultBean data = value.getData();
            List<UserAddressBean> addresses;
            Integer size;
            if (data != null && (addresses = data.getList()) != null) {
                size = addresses.size();
            } else {
                size = null;
            }
            // A successful result whose payload or list is missing throws NullPointerException
            // here. A SUCCESS result must therefore carry a list, even an empty one.
            if (size == null) {
                throw new NullPointerException();
            }
            // An empty list leaves the form untouched, so a user with no saved address starts from
            // blank fields.
            if (size.intValue() > 0) {
                AddressListResultBean result = value.getData();
                if (result != null) {
                    List<UserAddressBean> list = result.getList();
                    if (list != null) {
                        // Only the first address is used; any later entries are ignored.
                        UserAddressBean bean = list.get(0);
                        if (bean != null) {
                            EditAddressActivity.getNameEditText(activity).setText(bean.getUserName());
                            EditAddressActivity.getPhoneEditText(activity).setText(bean.getPhone());
                            EditAddressActivity.getProvinceTextView(activity)
                                    .setText(bean.getProvince() + bean.getCity() + bean.getArea());
                            EditAddressActivity.getAddressEditText(activity).setText(bean.getAddress());
                            EditAddressActivity.getGateNumberEditText(activity).setText(bean.getGateNumber());
                            // The selection goes into the view model as well as into the text
                            // field, because saving reads province, city and area from the view
                            // model, not from the combined region text.
                            EditAddressViewModel provinceModel = activity.getViewModel();
                            if (provinceModel != null) {
                                provinceModel.setSelectedProvince(bean.getProvince());
                            }
                            EditAddressViewModel cityModel = activity.getViewModel();
                            if (cityModel != null) {
                                cityModel.setSelectedCity(bean.getCity());
                            }
                            EditAddressViewModel areaModel = activity.getViewModel();
                            if (areaModel != null) {
                                areaModel.setSelectedArea(bean.getArea());
                            }

                            // selectIndex gives an int position for the name in the given list.
                            // The province position then picks the city list; for example,
                            // province position 3 selects cityNames.get(3).
                            EditAddressViewModel provinceSource = activity.getViewModel();
                            int provinceIndex = EditAddressActivity.selectIndex(activity, bean.getProvince(),
                                    provinceSource != null ? provinceSource.getProvinceNames() : null);

                            EditAddressViewModel citySource = activity.getViewModel();
                            ArrayList<List<String>> cityNames;
                            List<String> cities;
                            if (citySource != null && (cityNames = citySource.getCityNames()) != null) {
                                cities = cityNames.get(provinceIndex);
                            } else {
                                cities = null;
                            }
                            int cityIndex = EditAddressActivity.selectIndex(activity, bean.getCity(), cities);

                            List<String> areas = null;
                            EditAddressViewModel areaSource = activity.getViewModel();
                            if (areaSource != null) {
                                ArrayList<List<List<String>>> areaNames = areaSource.getAreaNames();
                                if (areaNames != null) {
                                    // Area names are nested twice: areaNames[province][city] holds
                                    // the areas of one city, so both earlier positions are needed
                                    // here.
                                    List<List<String>> cityAreas = areaNames.get(provinceIndex);
                                    if (cityAreas != null) {
                                        areas = cityAreas.get(cityIndex);
                                    }
                                }
                            }
                            int areaIndex = EditAddressActivity.selectIndex(activity, bean.getArea(), areas);

                            // If the picker is null, the form text is still filled but no wheel
                            // position is set by this update.
                            OptionsPickerView<String> picker = activity.getAreaPicker();
                            if (picker != null) {
                                picker.setSelectOptions(provinceIndex, cityIndex, areaIndex);
                            }
                        }
                    }
                }
            }
        }
    }
}
