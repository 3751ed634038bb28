/*
 * A centered popup that shows a title. The title can be given before or after the view exists:
 * setTitle stores the text and writes it to the TextView once that view is found, and onCreate
 * finds the view and writes any stored non-empty title. setTitle returns the dialog so calls can
 * be chained.
 */
package app.quaneza;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.gamebox.R;

import com.lxj.xpopup.core.CenterPopupView;

public final class TitleDialog extends CenterPopupView {

    public TextView titleView;
    public String titleText;

    public final String getTitleStr() {
        return this.titleText;
    }

    /**
     * Only stores the text, which appears on screen only if this is called before onCreate.
     */
    public final void setTitleStr(String title) {
        this.titleText = title;
    }

    public final TextView getTitleTv() {
        return this.titleView;
    }

    public final void setTitleTv(TextView textView) {
        this.titleView = textView;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.fragment_common_dialog;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.titleView = findViewById(R.id.fragment_common_dialog_title_tv);
        // isEmpty is true for both null and an empty string, so the layout's own text stays in
        // those cases.
        if (!TextUtils.isEmpty(this.titleText)) {
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(this.titleText);
            }

        }
    }

    /**
     * Works at any point in the lifecycle: before onCreate only the field is set, and after it the
     * view updates at once.
     */
    public final TitleDialog setTitle(String title) {
        this.titleText = title;
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(this.titleText);
        }
        return this;
    }

    public TitleDialog(Context context) {
        super(context);
    }
}
