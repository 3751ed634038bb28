/*
 * When the observed flag changes, the saved addresses are requested again and the region picker is
 * given the view model's current province, city and area name lists. The Boolean value itself is
 * never read.
 */
package app.profile.listener;

import androidx.lifecycle.Observer;

import com.app.gamebox.ui.EditAddressActivity;
import com.app.gamebox.viewmodel.EditAddressViewModel;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public final class AddressPickerRefreshObserver implements Observer<Boolean> {
    public final EditAddressActivity activity;

    public AddressPickerRefreshObserver(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Boolean it) {
        EditAddressViewModel model = activity.getViewModel();
        if (model != null) {
            model.loadAddressList();
        }
        OptionsPickerView<String> picker = activity.getAreaPicker();
        if (picker != null) {
            EditAddressViewModel provinceModel = activity.getViewModel();
            ArrayList<String> provinceNames = provinceModel != null ? provinceModel.getProvinceNames() : null;
            EditAddressViewModel cityModel = activity.getViewModel();
            ArrayList<List<String>> cityNames = cityModel != null ? cityModel.getCityNames() : null;
            EditAddressViewModel areaModel = activity.getViewModel();
            // setPicker receives the three nested lists together so the wheels stay aligned by
            // position. City list i belongs to province i, and area list [i][j] belongs to city j
            // of province i.
            picker.setPicker(provinceNames, cityNames, areaModel != null ? areaModel.getAreaNames() : null);
        }
    }
}
