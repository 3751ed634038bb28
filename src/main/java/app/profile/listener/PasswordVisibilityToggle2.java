package app.profile.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.app.gamebox.ui.PayPasswordResetActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 切换支付密码输入框的明文/密文显示
 */
public final class PasswordVisibilityToggle2 implements View.OnClickListener {
    public final PayPasswordResetActivity activity;

    public PasswordVisibilityToggle2(final PayPasswordResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        it.setSelected(!it.isSelected());
        if (it.isSelected()) {
            final EditText passwordInputOf = PayPasswordResetActivity.passwordInputOf(this.activity);
            if (passwordInputOf == null) {
                return;
            }
            passwordInputOf.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        else {
            final EditText passwordInputOf2 = PayPasswordResetActivity.passwordInputOf(this.activity);
            if (passwordInputOf2 == null) {
                return;
            }
            passwordInputOf2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
