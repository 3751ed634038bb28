/*
 * Tab fragment that shows a web page for the store tab and lets other parts of the app steer the
 * page's router. onCreate registers with EventBus, marks this as the store tab and installs a
 * WebChromeHandler. onActivityCreated finds the views, hands the progress bar to that handler,
 * configures the WebView and loads the welfare URL built through ServerConfig.Router.
 * StoreTabRoute events then call the page's changeRouter JavaScript function with the event's
 * route.
 */
package com.app.gamebox.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.shell.AppConfig;
import app.download.ServerConfig;
import app.download.WebChromeHandler;
import app.model.StoreTabRoute;
import app.permission.support.PermissionHelper;

import com.app.gamebox.R;
import com.app.gamebox.base.BaseTabFragment;
import com.app.gamebox.viewmodel.HomeViewModel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class StoreFragment extends BaseTabFragment {
    public PermissionHelper permissionHelper;
    public HomeViewModel homeViewModel;
    public Context context;
    public ProgressBar progressBar;
    public TextView titleView;
    public HashMap cachedViews;


    public StoreFragment() {
    }

    /**
     * The welfare URL is passed through ServerConfig.Router.buildUrl before it is loaded.
     */
    public final String getStoreUrl() {
        return ServerConfig.Router.buildUrl(AppConfig.Companion.getWelfareUrl());
    }

    /**
     * Marks this fragment as the store tab, with the URL key "store" and the tab index 2.
     */
    public void selectTab(int index) {
        setCurrentUrl("store");
        setTabIndex(2);
    }

    /**
     * Runs from onActivityCreated, once getView() returns the inflated layout; both lookups yield
     * null if no view exists yet.
     */
    public final void initViews() {
        View rootView = this.getView();
        this.progressBar = rootView != null ? (ProgressBar) rootView.findViewById(R.id.pbPageLoading) : null;
        if (this.getWebChromeClient() != null) {
            this.getWebChromeClient().progressBar = this.progressBar;
        }

        View webViewRoot = this.getView();
        this.setWebView(webViewRoot != null ? (WebView) webViewRoot.findViewById(R.id.webview) : null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        permissionHelper = new PermissionHelper(this);
        View rootView = this.getView();
        titleView = rootView != null ? (TextView) rootView.findViewById(R.id.tvTitleText) : null;
        initViews();
        // context is the activity captured in onAttach; when it is null the page is still loaded,
        // just without configureWebView.
        if (context != null) {
            configureWebView(context, getWebView());
        }

        WebView webView = this.getWebView();
        if (webView != null) {
            webView.loadUrl(this.getStoreUrl());
        }

        this.homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host activity rather than the context argument.
        this.context = this.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        this.selectTab(2);
        // progressBar is still null here because it is only found later in initViews, which then
        // hands it to the chrome client.
        if (getActivity() != null)
            this.setWebChromeClient(new WebChromeHandler(this.getActivity(), this.progressBar));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View storeView = inflater.inflate(R.layout.fragment_store, container, false);

        return storeView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onStoreTabH5RouterEvent(StoreTabRoute event) {
        WebView webView = getWebView();
        if (webView != null) {
            // Escape the route so it stays inside the JavaScript string literal
            String route = String.valueOf(event.getRoute()).replace("\\", "\\\\").replace("'", "\\'");
            webView.loadUrl("javascript:changeRouter('" + route + "')");
        }

    }

    @Override
    public void clearCachedViews() {
        if (cachedViews != null)
            cachedViews.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cached views together with the view hierarchy.
        this.clearCachedViews();
    }



}
