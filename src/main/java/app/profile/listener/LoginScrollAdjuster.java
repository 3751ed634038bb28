/*
 * Global-layout listener that keeps the bottom of the login form in view whenever the scroll view
 * becomes shorter than it was on first layout. Its state lives on LoginActivity: a first-layout
 * flag and the baseline height.
 */
package app.profile.listener;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.app.gamebox.ui.LoginActivity;

public final class LoginScrollAdjuster implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LoginActivity activity;
    public final ScrollView scrollView;

    // 首次布局时记录高度，之后高度变小时滚动到底部
    @Override
    public void onGlobalLayout() {
        // The firstLayout flag is consumed on the first layout, and the baseline
        // height stored.
        if (LoginActivity.getFirstLayout(this.activity)) {
            LoginActivity.setFirstLayout(this.activity, false);
            LoginActivity.setFirstLayoutHeight(this.activity, this.scrollView.getMeasuredHeight());
        } else {
            int currentHeight = this.scrollView.getMeasuredHeight();
            // Equal or larger heights leave the scroll position alone. The baseline is never
            // updated after the first layout, so a return to 1800 after a shrink does nothing.
            if (currentHeight < LoginActivity.getFirstLayoutHeight(this.activity)) {
                // ScrollView clamps scrollTo to its maximum, so passing the view's own height
                // always lands at the bottom. For example, with a baseline of 1800 and a current
                // height of 1000, this calls scrollTo(0, 1000), which is clamped to the end of the
                // content.
                this.scrollView.scrollTo(0, this.scrollView.getMeasuredHeight());
            }
        }

    }


    public LoginScrollAdjuster(LoginActivity loginActivity, ScrollView scrollView) {
        this.activity = loginActivity;
        this.scrollView = scrollView;
    }

}
