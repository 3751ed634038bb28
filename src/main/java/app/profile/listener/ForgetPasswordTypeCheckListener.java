/*
 * Click handler for the forget-password type screen. With a non-empty mobile number it shows a
 * ConfirmDialog whose confirm action is a ForgetPasswordTypeSubmitListener; otherwise it shows a
 * short toast. The submit listener reaches the activity through this object's activity field.
 */
package app.profile.listener;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.quaneza.ConfirmDialog;
import com.allen.library.SuperTextView;
import com.app.gamebox.R;
import com.app.gamebox.ui.ForgetPasswordTypeActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public final class ForgetPasswordTypeCheckListener implements SuperTextView.OnSuperTextViewClickListener {
    public final ForgetPasswordTypeActivity activity;

    @Override
    public final void onClickListener(SuperTextView view) {
        // TextUtils.isEmpty treats null and an empty string alike, so both take the toast branch.
        if (!TextUtils.isEmpty(ForgetPasswordTypeActivity.getMobile(this.activity))) {
            // With no context the click is silently ignored.
            if (ForgetPasswordTypeActivity.getContext(this.activity) != null) {
                XPopup.Builder builder = new XPopup.Builder(ForgetPasswordTypeActivity.getContext(this.activity));
                Context context = ForgetPasswordTypeActivity.getContext(this.activity);
                if (context == null) {
                    throw new NullPointerException();
                }
                // Passing this listener lets the confirm step reach the same activity and mobile
                // number later.
                BasePopupView dialog = new ConfirmDialog(context, new ForgetPasswordTypeSubmitListener(this));
                builder.asCustom(dialog);
                dialog.show();
            }

        } else {
            Toast.makeText(ForgetPasswordTypeActivity.getContext(this.activity), this.activity.getString(R.string.invalid_forget_password_forgetPasswordBinding_textview), Toast.LENGTH_SHORT).show();
        }
    }

    public ForgetPasswordTypeCheckListener(ForgetPasswordTypeActivity parent) {
        super();
        this.activity = parent;
    }
}
