/*
 * Submits the forget-password verification step. It takes the gvid from the identify code the view
 * model currently holds and passes it, with the stored login type, to
 * ForgetPasswordActivity.submitVerify.
 */
package app.profile.listener;

import android.view.View;

import androidx.lifecycle.LiveData;

import app.shell.DataStore;
import com.app.gamebox.bean.IdentifyCodeBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.ui.ForgetPasswordActivity;
import com.app.gamebox.viewmodel.ForgetViewModel;

public final class ForgetPasswordNextClickListener implements View.OnClickListener {

    public final ForgetPasswordActivity activity;


    public ForgetPasswordNextClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String gvid;
        LiveData<Resource<IdentifyCodeBean>> identifyCodeResult;
        Resource<IdentifyCodeBean> value;
        IdentifyCodeBean identifyCodeBean;
        ForgetViewModel viewModel = ForgetPasswordActivity.getViewModel(activity);
        // A null at any link in the chain, from view model to data bean, leaves gvid null, and a
        // null gvid means nothing is submitted.
        if (viewModel == null || (identifyCodeResult = viewModel.getIdentifyCodeResult()) == null || (value = identifyCodeResult.getValue()) == null || (identifyCodeBean = value.getData()) == null) {
            gvid = null;
        } else {
            gvid = identifyCodeBean.getGvid();
        }
        if (gvid != null) {
            // The login type is read from DataStore at click time, not from the identify code.
            int type = DataStore.Companion.getInstanceLazy().getLoginType();
            ForgetPasswordActivity.submitVerify(activity, gvid, type);
        }
    }
}
