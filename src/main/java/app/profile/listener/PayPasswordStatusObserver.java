/*
 * Observes the pay-password status and sets the right-hand text of MyProfileActivity's
 * reset-pay-password row to match. The row shows 重置密码 when the status flag is set and 创建密码 when it
 * is clear.
 */
package app.profile.listener;

import androidx.lifecycle.Observer;

import com.allen.library.SuperTextView;
import com.app.gamebox.bean.PayPasswordStatusBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.Status;
import com.app.gamebox.ui.MyProfileActivity;

public final class PayPasswordStatusObserver implements Observer<Resource<PayPasswordStatusBean>> {

    public final MyProfileActivity activity;


    public PayPasswordStatusObserver(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Resource<PayPasswordStatusBean> resource) {
        // A null resource or any status other than SUCCESS leaves the row untouched, and so does a
        // success that carries no data.
        if (resource != null && resource.getStatus() == Status.SUCCESS) {
            PayPasswordStatusBean payPasswordStatusBean = resource.getData();
            if (payPasswordStatusBean == null) {
                return;
            }
            // In both branches, a missing row view skips the label update.
            if (payPasswordStatusBean.getFlat()) {
                SuperTextView resetPayPwdView = MyProfileActivity.getResetPayPwdView(this.activity);
                if (resetPayPwdView != null) {
                    resetPayPwdView.setRightString("重置密码");
                    return;
                }
                return;
            }
            SuperTextView resetPayPwdView = MyProfileActivity.getResetPayPwdView(this.activity);
            if (resetPayPwdView != null) {
                resetPayPwdView.setRightString("创建密码");
            }
        }
    }
}
