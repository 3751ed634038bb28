/*
 * Handles the save result. The loading dialog is dismissed on any update, and only a SUCCESS
 * result shows a long toast and closes the address screen.
 */
package app.profile.listener;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import com.app.gamebox.bean.Status;
import com.app.gamebox.ui.EditAddressActivity;

public final class SaveAddressObserver implements Observer<Resource<ResponseBean>> {
    public final EditAddressActivity activity;

    public SaveAddressObserver(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Resource<ResponseBean> value) {
        activity.dismissDialog();
        // On failure or a null value, the screen stays open with the user's input.
        if (value != null && value.getStatus() == Status.SUCCESS) {
            Toast.makeText(EditAddressActivity.getActivityContext(activity), "保存成功", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
