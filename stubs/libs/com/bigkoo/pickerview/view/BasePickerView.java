// Stand-in for Android-PickerView's BasePickerView: shows the picker in a Dialog with an optional
// title above it and cancel/confirm buttons below it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BasePickerView {
    protected final Context context;
    private Dialog dialog;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    /** The picker body, made afresh on each show from the current data. */
    abstract View createBody();

    /** Called with the confirm button when it is clicked, before the dialog closes. */
    abstract void onConfirm(View confirmView);

    String getTitle() {
        return null;
    }

    public void show() {
        dismiss();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(32, 24, 32, 24);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        if (getTitle() != null) title.setText(getTitle());
        final TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setPadding(32, 24, 32, 24);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);
        root.addView(createBody());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm(confirm);
                dismiss();
            }
        });
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
