/*
 * Shows the VIP growth screen: it sets the header title, finds the VipChart, then observes the
 * view model's config and VIP-info results before asking it to load both. VipConfigObserver and
 * VipInfoObserver are given this activity to handle each result. The static getChart and
 * getContext accessors expose the chart and context to any caller that holds an instance.
 */
package com.app.gamebox.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import app.profile.listener.VipConfigObserver;
import app.profile.listener.VipInfoObserver;

import com.app.gamebox.R;
import com.app.gamebox.base.BaseActicity;
import com.app.gamebox.view.HeaderView;
import com.app.gamebox.view.VipChart;
import com.app.gamebox.viewmodel.VipExplainViewModel;

public final class VipExplainActivity extends BaseActicity {
    public VipExplainViewModel viewModel;
    public VipChart vipChart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vip_explain_layout);
        super.onCreate(savedInstanceState);
        findViews();
        HeaderView headerView = getHeaderView();
        if (headerView != null) {
            headerView.setTitleText("会员成长");
        }

        // Observers are attached before loadConfig and loadVipInfo are called, so each result has
        // a receiver when it arrives.
        viewModel = ViewModelProviders.of(this).get(VipExplainViewModel.class);
        VipExplainViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            LiveData data = viewModel.getConfigResult();
            if (data != null) {
                data.observe(this, new VipConfigObserver(this));
            }
        }

        viewModel = this.viewModel;
        if (viewModel != null) {
            LiveData data = viewModel.getVipInfoResult();
            if (data != null) {
                data.observe(this, new VipInfoObserver(this));
            }
        }

        viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.loadConfig();
        }

        viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.loadVipInfo();
        }

    }

    public static final Context getContext(VipExplainActivity $this) {
        return $this.getContext();
    }

    public static final VipChart getChart(VipExplainActivity $this) {
        return $this.vipChart;
    }

    /**
     * Must run after setContentView; vipChart stays null if the layout has no chart view.
     */
    public final void findViews() {
        vipChart = (VipChart) findViewById(R.id.chart);
    }
}
