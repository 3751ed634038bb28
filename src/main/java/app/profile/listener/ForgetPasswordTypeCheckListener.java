package app.profile.listener;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.quaneza.ConfirmDialog;
import com.allen.library.SuperTextView;
import com.app.gamebox.R;
import com.app.gamebox.ui.ForgetPasswordTypeActivity;
import d.e.b.h_2;

/**
 * Starts recovery only when a mobile number exists, by asking the user to confirm first.
 */
public final class ForgetPasswordTypeCheckListener implements SuperTextView.k {
    public final ForgetPasswordTypeActivity activity;

    @Override
    public final void a(SuperTextView view) {
        // An empty or null mobile shows a toast and sends nothing.
        if (!TextUtils.isEmpty(ForgetPasswordTypeActivity.getMobile(this.activity))) {
            // With no context, nothing happens and no feedback is shown.
            if (ForgetPasswordTypeActivity.getContext(this.activity) != null) {
                a.i.c.a_2.a_3 builder = new a.i.c.a_2.a_3(ForgetPasswordTypeActivity.getContext(this.activity));
                Context context = ForgetPasswordTypeActivity.getContext(this.activity);
                if (context == null) {
                    h_2.a();
                    throw null;
                }
                // The submit listener is given this object so it can reach the activity through
                // it.
                a.i.c.b.k dialog = new ConfirmDialog(context, new ForgetPasswordTypeSubmitListener(this));
                builder.a(dialog);
                dialog.r();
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
