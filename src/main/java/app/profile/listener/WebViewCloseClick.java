/*
 * Click handler that finishes the WebViewActivity it was built with, closing the web page and
 * returning to the screen below it.
 */
package app.profile.listener;

import android.view.View;

import com.app.gamebox.ui.WebViewActivity;

public class WebViewCloseClick implements View.OnClickListener {

    public final WebViewActivity activity;


    @Override
    public void onClick(View view) {
        this.activity.finish();
    }

    public WebViewCloseClick(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

}
