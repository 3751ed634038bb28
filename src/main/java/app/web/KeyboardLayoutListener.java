/*
 * Watches global layout changes to infer whether the soft keyboard is open. Each time that state
 * flips, it records the new state on the fragment and calls the page's keyboardClose script.
 */
package app.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebView;

import app.base.common.util.screen.KeyboardUtil;

import com.app.gamebox.base.BaseTabFragment;

/**
 *    描述 : 键盘布局监听
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseTabFragment fragment;

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            Window activityWindow = activity.getWindow();
            if (activityWindow != null) {
                View decorView = activityWindow.getDecorView();
                if (decorView != null) {
                    decorView.getWindowVisibleDisplayFrame(rect);
                }
            }
        }
        int screenHeight = KeyboardUtil.getScreenHeight(this.fragment.getActivity());
        // The keyboard counts as shown when more than a quarter of the screen height is hidden: a
        // 2000 screen with a 1200 visible frame gives 800 > 500. Without an activity, window or
        // decor view, the rect stays zeroed.
        boolean isKeyboardShown = (screenHeight - (rect.bottom - rect.top)) > screenHeight / 4;
        // The fragment's visible flag holds the last keyboard state, so the script runs only when
        // the new state differs from it.
        if (this.fragment.isFragmentVisible() &&!isKeyboardShown || (!this.fragment.isFragmentVisible() && isKeyboardShown)) {
            this.fragment.setFragmentVisible(isKeyboardShown);
            WebView mWebView = this.fragment.getWebView();
            if (mWebView != null) {
                // The argument is true when the keyboard is closed.
                mWebView.loadUrl("javascript:keyboardClose(" + (!isKeyboardShown) + ")");
            }
        }
    }

    public KeyboardLayoutListener( BaseTabFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
