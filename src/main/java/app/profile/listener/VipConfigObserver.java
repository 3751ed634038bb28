/*
 * Feeds the VIP chart on the VIP explanation screen with values from the server config. On
 * success, each item's value string is parsed to an int, and the ints are sorted ascending and
 * passed to the chart as its data. On any other status, a non-empty message is shown as a short
 * toast. Null data or a null list skips the update without any message.
 */
package app.profile.listener;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ServerConfigBean;
import com.app.gamebox.bean.ServerConfigItemBean;
import com.app.gamebox.bean.Status;
import com.app.gamebox.ui.VipExplainActivity;
import com.app.gamebox.view.VipChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VipConfigObserver implements Observer<Resource<ServerConfigBean>> {
    public final VipExplainActivity activity;

    @Override
    public void onChanged(Resource<ServerConfigBean> t) {
        if (t.getStatus() == Status.SUCCESS) {
            ServerConfigBean res = t.getData();
            if (res != null) {
                List list = res.getList();
                if (list != null) {
                    try {
                        ArrayList values = new ArrayList();
                        int i = 0; int size = list.size();

                        while(i < size) {
                            ServerConfigItemBean item = (ServerConfigItemBean) list.get(i);
                            // A value that cannot be parsed, such as "abc" or "", throws
                            // NumberFormatException. That is caught below before setDataValue
                            // runs, so the chart keeps its previous data rather than getting a
                            // partial list.
                            values.add(Integer.parseInt(item.getCVal()));
                            ++i;
                        }

                        // Lists of zero or one value need no sorting. For example, "30", "10",
                        // "20" become [10, 20, 30].
                        if (values.size() > 1) {
                            Collections.sort(values, new IntegerAscComparator());
                        }

                        VipChart chart = VipExplainActivity.getChart(this.activity);
                        if (chart != null) {
                            chart.setDataValue(values);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (!TextUtils.isEmpty(t.getMessage())) {
            Toast.makeText(VipExplainActivity.getContext(this.activity), t.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    public VipConfigObserver(VipExplainActivity activity) {
        this.activity = activity;
    }
}
