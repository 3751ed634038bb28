package app.profile.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.app.gamebox.ui.PayPasswordResetActivity;

/**
 * 切换支付密码输入框的明文/密文显示
 */
public final class PayPasswordVisibilityToggle implements View.OnClickListener {
    public final PayPasswordResetActivity activity;

    public PayPasswordVisibilityToggle(final PayPasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // The view's selected state is the toggle: selected shows plain text, unselected masks it.
        it.setSelected(!it.isSelected());
        if (it.isSelected()) {
            final EditText payPasswordInput = PayPasswordResetActivity.passwordInputOf(this.activity);
            // The selected state is flipped before this check, so the button still changes state
            // when the input is missing.
            if (payPasswordInput == null) {
                return;
            }
            payPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        else {
            final EditText payPasswordInput = PayPasswordResetActivity.passwordInputOf(this.activity);
            if (payPasswordInput == null) {
                return;
            }
            payPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
