package app.shell;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.app.gamebox.MainActivity;
import com.app.gamebox.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Bottom navigation: each menu item shows the tab at its place in MainActivity's fragment list
 * (home, game, store, forum, my).
 */
public final class MainNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public MainNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.home) {
            activity.switchTab(0);
        } else if (id == R.id.game) {
            activity.switchTab(1);
        } else if (id == R.id.store) {
            activity.switchTab(2);
        } else if (id == R.id.forum) {
            activity.switchTab(3);
        } else if (id == R.id.my) {
            activity.switchTab(4);
        }
        return true;
    }
}
