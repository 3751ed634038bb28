package app.base.core.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.app.gamebox.R;
import com.app.gamebox.ui.DownloadListActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Highlights the selected download tab's title (R.id.text in its custom view) in the app colour,
 * as DownloadListActivity does for the first tab, and returns the others to the plain colour.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final DownloadListActivity activity;

    public TabSelectedListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    private static TextView titleOf(TabLayout.Tab tab) {
        // A tab with no custom view, or no R.id.text in it, is left unchanged.
        View customView = tab != null ? tab.getCustomView() : null;
        return customView != null ? customView.findViewById(R.id.text) : null;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextView title = titleOf(tab);
        if (title != null) {
            // The selected title takes the app_color resource.
            title.setTextColor(this.activity.getResources().getColor(R.color.app_color));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView title = titleOf(tab);
        if (title != null) {
            // Unselected titles get plain black, not a colour resource, so a theme change will not
            // reach them.
            title.setTextColor(Color.BLACK);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
