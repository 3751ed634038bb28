/*
 * Download screen with a two-page ViewPager, history at position 0 and updates at position 1,
 * whose tabs use custom views labelled here. onCreate builds it in a fixed order: finding the
 * views, filling the pager and tabs, then adding the tab listener, since each step uses fields the
 * earlier one set. While alive the activity is registered with EventBus, and HistoryCount and
 * UpdateCount events rewrite the first and second tab labels with a count appended.
 */
package com.app.gamebox.ui;

import app.base.core.listener.TabSelectedListener;
import app.model.HistoryCount;
import app.model.UpdateCount;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.gamebox.R;
import com.app.gamebox.adapter.DownloadFragmentAdapter;
import com.app.gamebox.base.BaseActicity;
import com.app.gamebox.view.HeaderView;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public final class DownloadListActivity extends BaseActicity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public List<Fragment> mFragments;
    public DownloadFragmentAdapter pagerAdapter;

    /**
     * Uses the TextView with id text inside the tab's custom view and does nothing if the tab,
     * custom view or text view is missing. A positive count is appended with no separator, so
     * title "下载管理" and count 3 give "下载管理3"; zero or a negative count restores the bare title.
     */
    public final void setTabTitle(TabLayout.Tab tab, String title, int count) {
        TextView tabTextView = null;
        View customView = null;
        if (tab != null) {
            customView = tab.getCustomView();
        }

        if (customView != null) {
            tabTextView = (TextView) customView.findViewById(R.id.text);
        }

        if (count > 0) {
            if (tabTextView != null) {
                tabTextView.setText((CharSequence) (title + count));
            }
        } else if (tabTextView != null) {
            tabTextView.setText((CharSequence) title);
        }

    }

    public final void findViews() {
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    public final void setupViewPager() {
        // The list is new here, so the null checks below always pass; adding history first and
        // update second fixes the positions that the labels and event handlers assume.
        this.mFragments = new ArrayList<>();
        DownloadHistoryFragment historyFragment = new DownloadHistoryFragment();
        DownloadUpdateFragment updateFragment = new DownloadUpdateFragment();
        List<Fragment> pageFragments = this.mFragments;
        if (pageFragments != null) {
            pageFragments.add(historyFragment);
        }

        pageFragments = this.mFragments;
        if (pageFragments != null) {
            pageFragments.add(updateFragment);
        }

        // Without a context no adapter is made and the tabs stay unset.
        if (getContext() != null) {
            this.pagerAdapter = new DownloadFragmentAdapter(this.getSupportFragmentManager(), this.mFragments, this.getContext());
            ViewPager pager = this.viewPager;
            if (pager != null) {
                pager.setAdapter(this.pagerAdapter);
            }

            TabLayout tabs = this.tabLayout;
            if (tabs != null) {
                // setupWithViewPager creates the tabs from the adapter, so the custom views below
                // must be applied after it.
                tabs.setupWithViewPager(this.viewPager);
            }

            TabLayout countTabs = this.tabLayout;
            Integer tabCount = null;
            if (countTabs != null) {
                tabCount = countTabs.getTabCount();
            }

            int count = tabCount;
            int next = 0;
            if (0 < count) {
                do {
                    int i = next++;
                    tabs = this.tabLayout;
                    TabLayout.Tab tab = null;
                    if (tabs != null) {
                        tab = tabs.getTabAt(i);
                    }

                    if (tab != null) {
                        DownloadFragmentAdapter tabAdapter = this.pagerAdapter;
                        // The adapter builds each tab's view by position; the text is then
                        // overwritten for positions 0 and 1, and any further tab keeps what the
                        // adapter gave.
                        tab.setCustomView(tabAdapter != null ? tabAdapter.createTabView(i) : null);
                    }

                    View customView = null;
                    TextView tabText = null;
                    if (tab != null) {
                        customView = tab.getCustomView();
                    }

                    if (customView != null) {
                        tabText = (TextView) customView.findViewById(R.id.text);
                    }

                    if (i != 0) {
                        if (i == 1 && tabText != null) {
                            tabText.setText((CharSequence) "可更新");
                        }
                    } else {
                        if (tabText != null) {
                            tabText.setText((CharSequence) "下载管理");
                        }

                        if (tabText != null) {
                            // Only the first tab gets app_color here, matching the page selected
                            // by setCurrentItem(0) below.
                            tabText.setTextColor(DownloadListActivity.this.getResources().getColor(R.color.app_color));
                        }
                    }
                } while (next < count);
            }

            ViewPager pagerView = this.viewPager;
            if (pagerView != null) {
                pagerView.setCurrentItem(0);
            }

        }
    }

    public final void setTabListener() {
        TabLayout tabs = this.tabLayout;
        if (tabs != null) {
            tabs.addOnTabSelectedListener(new TabSelectedListener(this));
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        // The layout is set before super.onCreate, so the base class runs with the content view
        // already in place.
        this.setContentView(R.layout.fragment_download_list);
        super.onCreate(bundle);
        // Paired with unregister in onDestroy so the subscriber methods stop receiving events once
        // the activity is gone.
        EventBus.getDefault().register(this);
        HeaderView headerView = getHeaderView();
        // The header may be absent; the title is only set when it is found.
        if (null != headerView)
            headerView.setTitleText("游戏下载");
        this.findViews();
        this.setupViewPager();
        this.setTabListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * HistoryCount carries the count shown on tab 0.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onGetDownLoadHistoryCountEvent(HistoryCount event) {
        TabLayout localTabLayout = this.tabLayout;
        Integer count = null;
        if (localTabLayout != null) {
            count = localTabLayout.getTabCount();
        }
        // The first tab must exist; for example a HistoryCount of 2 turns its label into "下载管理2",
        // and a count of 0 restores "下载管理".
        if (count > 0) {
            localTabLayout = this.tabLayout;
            TabLayout.Tab historyTab = null;
            if (localTabLayout != null) {
                historyTab = localTabLayout.getTabAt(0);
            }

            if (historyTab != null) {
                this.setTabTitle(historyTab, "下载管理", event.getCount());
            }
        }

    }

    /**
     * Same handler name, overloaded for UpdateCount; its count is shown on tab 1.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onGetDownLoadHistoryCountEvent(UpdateCount event) {
        TabLayout localTabLayout = this.tabLayout;
        Integer count = null;
        if (localTabLayout != null) {
            count = localTabLayout.getTabCount();
        }
        // Needs at least two tabs, since the update label lives at index 1; the title matches the
        // one set in setupViewPager so a zero count restores it.
        if (count > 1) {
            localTabLayout = this.tabLayout;
            TabLayout.Tab updateTab = null;
            if (localTabLayout != null) {
                updateTab = localTabLayout.getTabAt(1);
            }
            if (updateTab != null) {
                this.setTabTitle(updateTab, "可更新", event.getCount());
            }
        }
    }
}
