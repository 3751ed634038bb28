/*
 * Supplies ViewPager pages from a fragment list given at construction: getCount and getItem read
 * that list directly, so positions index it and it must not be null. Every page reports the same
 * fixed title. createTabView returns a fresh item_tab view for any position, inflated without a
 * parent so no root layout parameters are applied.
 */
package com.app.gamebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.gamebox.R;

import java.util.List;

public final class DownloadFragmentAdapter extends FragmentPagerAdapter {
    public Context context;
    public List<? extends Fragment> fragments;

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "下载列表";
    }

    public final View createTabView(int position) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_tab, null, false);
        return view;
    }

    public DownloadFragmentAdapter(FragmentManager framentManager, List<? extends Fragment> mFragments, Context mContext) {
        super(framentManager);
        this.fragments = mFragments;
        this.context = mContext;
    }
}
