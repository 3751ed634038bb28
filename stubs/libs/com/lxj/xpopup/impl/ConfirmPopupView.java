// Stand-in for XPopup's ConfirmPopupView: a centred popup with title, content, cancel and confirm;
// bindLayout(int) swaps in a layout whose views are tv_title, tv_content, tv_cancel and tv_confirm.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    public boolean isHideCancel;
    private int bindLayoutId;
    private CharSequence title, content, cancelText, confirmText;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;

    public ConfirmPopupView(Context context) {
        super(context);
    }

    public ConfirmPopupView bindLayout(int layoutId) {
        bindLayoutId = layoutId;
        return this;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tvTitle, tvContent, tvCancel, tvConfirm;
        if (bindLayoutId != 0) {
            tvTitle = find("tv_title");
            tvContent = find("tv_content");
            tvCancel = find("tv_cancel");
            tvConfirm = find("tv_confirm");
        } else {
            Context ctx = getContext();
            LinearLayout box = new LinearLayout(ctx);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(Color.WHITE);
            box.setPadding(48, 48, 48, 24);
            box.setClickable(true);
            tvTitle = new TextView(ctx);
            tvContent = new TextView(ctx);
            box.addView(tvTitle);
            box.addView(tvContent);
            LinearLayout buttons = new LinearLayout(ctx);
            buttons.setGravity(Gravity.END);
            tvCancel = new TextView(ctx);
            tvConfirm = new TextView(ctx);
            tvCancel.setPadding(32, 32, 32, 16);
            tvConfirm.setPadding(32, 32, 32, 16);
            buttons.addView(tvCancel);
            buttons.addView(tvConfirm);
            box.addView(buttons);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            addView(box, lp);
            if (cancelText == null) cancelText = "Cancel";
            if (confirmText == null) confirmText = "OK";
        }
        if (tvTitle != null) {
            if (TextUtils.isEmpty(title)) tvTitle.setVisibility(GONE);
            else tvTitle.setText(title);
        }
        if (tvContent != null) {
            if (TextUtils.isEmpty(content)) tvContent.setVisibility(GONE);
            else tvContent.setText(content);
        }
        if (tvCancel != null) {
            if (!TextUtils.isEmpty(cancelText)) tvCancel.setText(cancelText);
            if (isHideCancel) tvCancel.setVisibility(GONE);
            tvCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) cancelListener.onCancel();
                    dismiss();
                }
            });
        }
        if (tvConfirm != null) {
            if (!TextUtils.isEmpty(confirmText)) tvConfirm.setText(confirmText);
            tvConfirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) confirmListener.onConfirm();
                    if (Boolean.TRUE.equals(popupInfo.autoDismiss)) dismiss();
                }
            });
        }
    }

    private TextView find(String name) {
        Context ctx = getContext();
        int id = ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
        return id == 0 ? null : (TextView) findViewById(id);
    }
}
