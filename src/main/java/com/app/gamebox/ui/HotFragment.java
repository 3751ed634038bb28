/*
 * Runs the hot-forum page in a WebView managed by BaseTabFragment. The steps match the other tabs:
 * onAttach keeps the activity, onCreate registers with EventBus and builds the chrome client, and
 * onActivityCreated finds the views, wires the progress bar, configures the WebView and loads the
 * page. Unlike the other tabs, it loads the configured address unchanged and never sets a tab name
 * or index.
 */
package com.app.gamebox.ui;

import app.permission.support.PermissionHelper;
import app.shell.AppConfig;
import app.download.WebChromeHandler;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.app.gamebox.R;
import com.app.gamebox.base.BaseTabFragment;
import com.app.gamebox.viewmodel.HomeViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public final class HotFragment extends BaseTabFragment {
    /**
     * Set from getActivity in onAttach and used only to configure the WebView.
     */
    public Context context;
    public TextView titleView;
    public ProgressBar progressBar;
    public HashMap hotCachedViews;
    public HomeViewModel homeViewModel;
    public PermissionHelper jsBridge;

    public String initialRoute = "";

    /**
     * Returned as configured, without going through ServerConfig.Router.
     */
    public final String getHotUrl() {
        return AppConfig.ConfigKeys.getHotForumUrl();
    }

    /**
     * Only valid after onCreateView. It gives the chrome client the progress bar that was still
     * null when the client was created.
     */
    public final void initWebView() {
        View view = this.getView();
        this.progressBar = view != null ? (ProgressBar) view.findViewById(R.id.header_progress) : null;
        if (this.getWebChromeClient() != null) {
            this.getWebChromeClient().progressBar = this.progressBar;
        }
        view = this.getView();
        this.setWebView(view != null ? (WebView) view.findViewById(R.id.web_view) : null);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The matching unregister happens in onDestroy.
        EventBus.getDefault().register(this);
        if (this.getActivity() != null) {
            // progressBar is still null at this point because initWebView only runs in
            // onActivityCreated, which hands the bar over.
            this.setWebChromeClient(new WebChromeHandler(this.getActivity(), this.progressBar));
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hot, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bridge is created with this fragment before the page loads.
        jsBridge = new PermissionHelper(this);
        View view = this.getView();
        this.titleView = view != null ? (TextView) view.findViewById(R.id.forum_title) : null;
        this.initWebView();
        if (this.context != null) {
            // A null context skips configuration, but loadUrl below still runs.
            this.configureWebView(this.context, HotFragment.this.getWebView());
        }

        WebView webView = this.getWebView();
        if (webView != null) {
            webView.loadUrl(this.getHotUrl());
        }

        // Fragment-scoped view model, obtained after the page load has started.
        this.homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = this.getActivity();

    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }


    @Override
    public void clearCachedViews() {
        HashMap cachedViews = this.hotCachedViews;
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The base teardown runs first, then this tab's cache map is emptied if it exists.
        this.clearCachedViews();
    }

}
