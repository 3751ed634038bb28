/*
 * Applies the user's VIP info to the VIP chart when the load succeeds. The chart's current
 * position is set from the shop VIP level, its current value is set from the grow points, and its
 * position bitmap is shown only for levels 1 through 8. Other statuses and null data leave the
 * chart untouched. A missing chart skips each step on its own.
 */
package app.profile.listener;

import androidx.lifecycle.Observer;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.Status;
import com.app.gamebox.bean.UserVipInfoBean;
import com.app.gamebox.bean.VipInfoBean;
import com.app.gamebox.ui.VipExplainActivity;
import com.app.gamebox.view.VipChart;

public final class VipInfoObserver implements Observer<Resource<UserVipInfoBean>> {
    public final VipExplainActivity activity;

    @Override
    public void onChanged(Resource<UserVipInfoBean> t) {
        if (t.getStatus() == Status.SUCCESS) {
            UserVipInfoBean bean = t.getData();
            if (bean != null) {
                VipInfoBean data = bean.getVipInfoBean();
                if (data != null) {
                    VipChart chart = VipExplainActivity.getChart(this.activity);
                    if (chart != null) {
                        // Levels are 1-based and chart positions are 0-based, so level 3 maps to
                        // position 2 and level 0 gives -1.
                        chart.setCurrentPosition(data.getShopVip() - 1);
                    }

                    chart = VipExplainActivity.getChart(this.activity);
                    if (chart != null) {
                        chart.setCurrentValue(data.getGrowPoint());
                    }

                    VipChart toggleChart;

                    // The range is exclusive at both ends. Levels 1 and 8 show the bitmap, while 0
                    // and 9 hide it.
                    if (data.getShopVip() > 0 && data.getShopVip() < 9) {
                        toggleChart = VipExplainActivity.getChart(this.activity);
                        if (toggleChart != null) {
                            toggleChart.updateShowPositionBitmap(true);
                        }
                    } else {
                        toggleChart = VipExplainActivity.getChart(this.activity);
                        if (toggleChart != null) {
                            toggleChart.updateShowPositionBitmap(false);
                        }
                    }
                }
            }
        }

    }

    public VipInfoObserver(VipExplainActivity activity) {
        this.activity = activity;
    }
}
