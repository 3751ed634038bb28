/*
 * Runs the game-centre page in a WebView managed by BaseTabFragment, following the same lifecycle
 * as the forum tab. onAttach keeps the activity. onCreate registers with EventBus and builds the
 * chrome client. onActivityCreated finds the views, wires the progress bar, configures the WebView
 * and loads the resolved game-centre URL. Route events reach the page's changeRouter function
 * until onDestroy unregisters.
 */
package com.app.gamebox.ui;

import app.permission.support.PermissionHelper;
import app.shell.AppConfig;
import app.model.GameTabRoute;
import app.download.ServerConfig;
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
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Game-centre tab: like the forum tab, but routed by a GameTabRoute event.
 */
public final class GameFragment extends BaseTabFragment {
    /**
     * The host activity from onAttach. configureWebView is called only when it is non-null.
     */
    public Context context;
    public TextView titleView;
    public ProgressBar progressBar;
    public HashMap gameCachedViews;
    public HomeViewModel homeViewModel;
    public PermissionHelper jsBridge;
    public String initialRoute = "";

    /**
     * Depends on onCreateView having run, because getView is null before then. It copies the
     * progress bar into the chrome client created in onCreate.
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

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onGameTabH5RouterEvent(GameTabRoute event) {
        // Events are delivered on the main thread, as the WebView requires. A route of detail
        // becomes javascript:changeRouter('detail').
        WebView webView = this.getWebView();
        if (webView != null) {
            webView.loadUrl("javascript:changeRouter('" + event.getRoute() + "')");
        }

    }

    public final String getGameUrl() {
        // Unlike the hot tab, the configured address is resolved through ServerConfig.Router
        // before use.
        return ServerConfig.Router.resolve(AppConfig.ConfigKeys.getGameCenterUrl());
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = this.getActivity();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Sets this tab's name and index in the base class before any view exists.
        this.loadTab(1);
        if (this.getActivity() != null) {
            // progressBar is still null at this point because initWebView only runs in
            // onActivityCreated, which hands the bar over.
            this.setWebChromeClient(new WebChromeHandler(this.getActivity(), this.progressBar));
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bridge gets the fragment once the activity is available.
        jsBridge = new PermissionHelper(this);
        View view = this.getView();
        this.titleView = view != null ? (TextView) view.findViewById(R.id.forum_title) : null;
        this.initWebView();
        if (this.context != null) {
            // Configuring before loadUrl means the first request uses the WebView settings from
            // the base class.
            this.configureWebView(this.context, GameFragment.this.getWebView());
        }

        WebView webView = this.getWebView();
        if (webView != null) {
            webView.loadUrl(this.getGameUrl());
        }

        // The view model is scoped to the fragment, so it lasts until the fragment itself is
        // destroyed.
        this.homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);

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

    /**
     * Stores the name "game" and index 1 in the base class.
     */
    public void loadTab(int tabIndex) {
        this.setCurrentUrl("game");
        this.setTabIndex(1);
    }

    @Override
    public void clearCachedViews() {
        HashMap cachedViews = this.gameCachedViews;
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cached views every time the view is torn down, including when the fragment is
        // kept for later reuse.
        this.clearCachedViews();
    }

}
