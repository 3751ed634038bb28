/*
 * Applies a confirmed three-level picker choice. The province, city and area positions are turned
 * into names through the view model's nested name lists and stored as the selection. The stored
 * values are then joined into the region text field. Each of the three lookups runs in order and
 * is stored before the text is built.
 */
package app.profile.listener;

import android.view.View;

import com.app.gamebox.ui.EditAddressActivity;
import com.app.gamebox.viewmodel.EditAddressViewModel;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public final class AddressPickerListener implements OnOptionsSelectListener {
    public final EditAddressActivity activity;

    public AddressPickerListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        EditAddressViewModel provinceTarget = activity.getViewModel();
        if (provinceTarget != null) {
            EditAddressViewModel source = activity.getViewModel();
            ArrayList<String> provinceNames;
            String province;
            if (source != null && (provinceNames = source.getProvinceNames()) != null) {
                province = provinceNames.get(options1);
            } else {
                province = null;
            }
            provinceTarget.setSelectedProvince(province);
        }
        EditAddressViewModel cityTarget = activity.getViewModel();
        if (cityTarget != null) {
            EditAddressViewModel source = activity.getViewModel();
            ArrayList<List<String>> cityNames;
            List<String> cities;
            String city;
            // When any level of the name lists is missing, the selection is set to null rather
            // than kept at its old value.
            if (source != null && (cityNames = source.getCityNames()) != null
                    && (cities = cityNames.get(options1)) != null) {
                city = cities.get(options2);
            } else {
                city = null;
            }
            cityTarget.setSelectedCity(city);
        }
        EditAddressViewModel areaTarget = activity.getViewModel();
        if (areaTarget != null) {
            EditAddressViewModel source = activity.getViewModel();
            ArrayList<List<List<String>>> areaNames;
            List<List<String>> cityAreas;
            List<String> areas;
            String area;
            if (source != null && (areaNames = source.getAreaNames()) != null
                    && (cityAreas = areaNames.get(options1)) != null
                    && (areas = cityAreas.get(options2)) != null) {
                area = areas.get(options3);
            } else {
                area = null;
            }
            areaTarget.setSelectedArea(area);
        }
        // The text is built from what the view model now holds, not from the local names.
        // StringBuilder.append writes a null selection as the four characters null.
        StringBuilder builder = new StringBuilder();
        EditAddressViewModel provinceModel = activity.getViewModel();
        builder.append(provinceModel != null ? provinceModel.getSelectedProvince() : null);
        EditAddressViewModel cityModel = activity.getViewModel();
        builder.append(cityModel != null ? cityModel.getSelectedCity() : null);
        EditAddressViewModel areaModel = activity.getViewModel();
        builder.append(areaModel != null ? areaModel.getSelectedArea() : null);
        EditAddressActivity.getProvinceTextView(activity).setText(builder.toString());
    }
}
