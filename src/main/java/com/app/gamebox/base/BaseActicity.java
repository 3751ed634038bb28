/*
 * Base activity that gives screens a shared context reference, an optional HeaderView looked up by
 * id, and a single tracked popup dialog. It also offers navigation by target class and two ways to
 * make the status bar transparent or translucent. onCreate must run before showDialog, because it
 * sets the context field the dialog needs.
 */
package com.app.gamebox.base;

import app.quaneza.TitleDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.app.gamebox.R;
import com.app.gamebox.view.HeaderView;

public class BaseActicity extends AppCompatActivity {
    public HeaderView headerView;
    public Context context;
    /**
     * Holds only the most recently shown dialog. Showing another overwrites the reference, so
     * dismissDialog then reaches only the newer one.
     */
    public BasePopupView dialog;

    public final HeaderView getHeaderView() {
        return this.headerView;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void showDefaultDialog() {
        showDialog((String) null);
    }

    public final void showDialog(String title) {
        XPopup.Builder builder = new XPopup.Builder(this);
        Context ownerContext = this.context;
        // A null context, meaning onCreate has not run yet, throws instead of building the dialog.
        if (ownerContext != null) {
            TitleDialog titleDialog = new TitleDialog(ownerContext);
            builder.asCustom(titleDialog);
            this.dialog = titleDialog;
            // A null title, as sent by showDefaultDialog, keeps whatever title TitleDialog starts
            // with.
            if (title != null) {
                titleDialog.setTitle(title);
            }
            // Show the popup that was just attached to the builder.
            titleDialog.show();
        } else {
            throw new NullPointerException();
        }
    }

    public final void dismissDialog() {
        BasePopupView shownDialog = this.dialog;
        // Does nothing if no dialog has been shown yet.
        if (shownDialog != null) {
            shownDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = this;
        View view = findViewById(R.id.header_layout);
        // A view with that id that is not a HeaderView, or no such view at all, leaves headerView
        // null.
        this.headerView = (HeaderView) (!(view instanceof HeaderView) ? null : view);
    }

    public final void navigateTo(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public final void openActivity(Class<?> cls) {
        navigateTo(cls);
    }

    // Hook for screens that set up their title bar (WebViewActivity).
    public void initTitle() {
    }

    public final void setStatusBarTransparent(Activity activity) {
        // On API 21 and up, the translucent flag is cleared and the layout flags let content draw
        // under the status bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for
        // setStatusBarColor to take effect. API 19 and 20 fall back to the translucent flag, and
        // older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @TargetApi(19)
    public final void setTranslucentStatus(boolean on) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Setting or clearing only this bit keeps every other window flag. The edited attributes
        // have no effect until setAttributes hands them back to the window.
        if (on) {
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(attributes);
    }
}
