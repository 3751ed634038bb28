/*
 * Screen for editing an address, with name, phone, a province field that opens an options picker,
 * street address and gate number inputs, and a save button. onCreate sets the layout, finds the
 * views, gets an activity-scoped EditAddressViewModel and builds the picker. It then attaches
 * observers for the view model's loading, address-list and save results, plus the save and
 * province click listeners, each handed this activity. Static helpers return the views, context or
 * an indexOfItem result for a given activity instance.
 */
package com.app.gamebox.ui;

import app.profile.listener.AddressPickerClickListener;
import app.profile.listener.AddressListObserver;
import app.profile.listener.AddressPickerListener;
import app.profile.listener.AddressPickerRefreshObserver;
import app.profile.listener.SaveAddressClickListener;
import app.profile.listener.SaveAddressObserver;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.app.gamebox.R;
import com.app.gamebox.base.BaseActicity;
import com.app.gamebox.view.HeaderView;
import com.app.gamebox.viewmodel.EditAddressViewModel;

import java.util.List;

public final class EditAddressActivity extends BaseActicity {

    public OptionsPickerView<String> areaPicker;

    public EditAddressViewModel viewModel;
    public EditText nameEditText;
    public EditText phoneEditText;
    public TextView provinceTextView;
    public EditText addressEditText;
    public EditText gateNumberEditText;
    public TextView saveTextView;

    public final OptionsPickerView<String> getAreaPicker() {
        return this.areaPicker;
    }

    public final EditAddressViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * Each static helper only forwards to the given activity's field or method and adds no checks,
     * so a field not yet set by findViews comes back null.
     */
    public static EditText getNameEditText(EditAddressActivity activity) {
        return activity.nameEditText;
    }

    public static EditText getPhoneEditText(EditAddressActivity activity) {
        return activity.phoneEditText;
    }

    public static TextView getProvinceTextView(EditAddressActivity activity) {
        return activity.provinceTextView;
    }

    public static EditText getAddressEditText(EditAddressActivity activity) {
        return activity.addressEditText;
    }

    public static EditText getGateNumberEditText(EditAddressActivity activity) {
        return activity.gateNumberEditText;
    }

    public static Context getActivityContext(EditAddressActivity activity) {
        return activity.getContext();
    }

    /**
     * Delegates to indexOfItem, so a miss also yields 0.
     */
    public static int selectIndex(EditAddressActivity activity, String text, List<String> items) {
        return activity.indexOfItem(text, items);
    }

    /**
     * findViewById returns null for an id missing from the layout, which is why onCreate checks
     * the save and province views before adding listeners; a view of another type would make the
     * cast fail.
     */
    public final void findViews() {
        View view = (View) this.findViewById(R.id.et_name);
        this.nameEditText = (EditText) view;
        view = (View) this.findViewById(R.id.et_phone);
        this.phoneEditText = (EditText) view;
        view = (View) this.findViewById(R.id.tv_province);
        this.provinceTextView = (TextView) view;
        view = (View) this.findViewById(R.id.et_address);
        this.addressEditText = (EditText) view;
        view = (View) this.findViewById(R.id.et_gate_number);
        this.gateNumberEditText = (EditText) view;
        view = (View) this.findViewById(R.id.tv_save);
        this.saveTextView = (TextView) view;
    }

    // 查找 text 在 items 中的下标，未找到时返回 0
    public final int indexOfItem(String text, List<String> items) {
        // 0 is also returned for a null list, an empty or null text, or an exception, so it cannot
        // tell a miss from a match at position 0; with items ["A","B"], "B" gives 1 and "C" gives
        // 0.
        int index = 0;
        if (items != null) {
            try {
                if (!TextUtils.isEmpty((CharSequence) text)) {
                    int size = items.size();

                    for (int position = 0; position < size; ++position) {
                        Boolean matches;
                        if (text != null) {
                            String item = (String) items.get(position);
                            // text is non-null here, so a null item just compares unequal.
                            matches = text.equals(item);
                        } else {
                            matches = null;
                        }

                        if (matches.booleanValue()) {
                            index = position;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return index;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate, so the base class sees the content view.
        this.setContentView(R.layout.activity_pick_adress);
        super.onCreate(bundle);
        this.findViews();

        HeaderView headerView = getHeaderView();
        if (null != headerView)
            headerView.setTitleText("礼品地址");

        // ViewModelProviders.of(this) scopes the view model to this activity, so the same instance
        // survives configuration changes.
        this.viewModel = ViewModelProviders.of(this).get(EditAddressViewModel.class);


        // Built before the observers and click listeners exist, so the picker is already stored
        // when any of them reads it through getAreaPicker.
        OptionsPickerBuilder areaPickerBuilder = (new OptionsPickerBuilder(this.getContext(), new AddressPickerListener(this)));
        areaPickerBuilder.setTitleText("请选择省市区");
        this.areaPicker = areaPickerBuilder.build();


        if (null != this.viewModel) {
            // Each LiveData is observed with this activity as owner, so values arrive only while
            // it is started and observation ends when it is destroyed.
            LiveData loading = this.viewModel.getLoading();
            if (null != loading)
                loading.observe(this, new AddressPickerRefreshObserver(this));
        }
        if (null != this.viewModel) {
            LiveData addressListResult = this.viewModel.getAddressListResult();
            if (null != addressListResult)
                addressListResult.observe(this, new AddressListObserver(this));
        }
        if (null != this.viewModel) {
            LiveData saveResult = this.viewModel.getSaveResult();
            if (null != saveResult)
                saveResult.observe(this, new SaveAddressObserver(this));
        }

        if ( null != saveTextView)
            this.saveTextView.setOnClickListener(new SaveAddressClickListener(this));

        if ( null != provinceTextView)
            this.provinceTextView.setOnClickListener(new AddressPickerClickListener(this));
    }
}
