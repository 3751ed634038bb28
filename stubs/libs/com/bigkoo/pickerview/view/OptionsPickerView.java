// Stand-in for Android-PickerView's OptionsPickerView: up to three linked NumberPickers (the second
// and third levels follow the selection above them); confirm reports the three indices.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final String title;
    private final OnOptionsSelectListener listener;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private int option1, option2, option3;
    private NumberPicker picker1, picker2, picker3;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        super(context);
        this.title = title;
        this.listener = listener;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        option1 = option2 = option3 = 0;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = Math.max(option1, 0);
        this.option2 = Math.max(option2, 0);
        this.option3 = Math.max(option3, 0);
    }

    @Override
    String getTitle() {
        return title;
    }

    @Override
    View createBody() {
        LinearLayout row = new LinearLayout(context);
        picker1 = addPicker(row);
        picker2 = items2 != null ? addPicker(row) : null;
        picker3 = items2 != null && items3 != null ? addPicker(row) : null;
        option1 = fill(picker1, items1, option1);
        refreshLevel2();
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                option1 = newVal;
                option2 = option3 = 0;
                refreshLevel2();
            }
        });
        if (picker2 != null) {
            picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    option2 = newVal;
                    option3 = 0;
                    refreshLevel3();
                }
            });
        }
        if (picker3 != null) {
            picker3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    option3 = newVal;
                }
            });
        }
        return row;
    }

    @Override
    void onConfirm(View confirmView) {
        if (listener != null) listener.onOptionsSelect(option1, option2, option3, confirmView);
    }

    private void refreshLevel2() {
        if (picker2 == null) return;
        option2 = fill(picker2, at(items2, option1), option2);
        refreshLevel3();
    }

    private void refreshLevel3() {
        if (picker3 == null) return;
        option3 = fill(picker3, at(at(items3, option1), option2), option3);
    }

    private static <E> E at(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private NumberPicker addPicker(LinearLayout row) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Shows the items' texts in the picker and returns the selection, kept inside the list. */
    private static <E> int fill(NumberPicker picker, List<E> items, int selected) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int i = 0; i < size; i++) {
            E item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        int value = Math.min(selected, texts.length - 1);
        picker.setValue(value);
        return value;
    }
}
