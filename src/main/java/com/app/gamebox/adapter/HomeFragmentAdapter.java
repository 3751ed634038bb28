/*
 * Feeds a RecyclerView with one row per Chapter, showing only the chapter name in the TextView of
 * item_chapter_layout. Each holder hands itself to a ChapterClickListener and exposes the
 * enclosing adapter through getAdapter. Click code that holds only the holder can then reach the
 * chapter list and the OnItemClickListener stored by setOnItemClickListener. The context field
 * must be set before rows are created. A null chapters list just yields no rows.
 */
package com.app.gamebox.adapter;

import app.adapter.listener.ChapterClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.gamebox.R;
import com.app.gamebox.bean.Chapter;
import com.app.gamebox.listener.OnItemClickListener;

import java.util.List;

public final class HomeFragmentAdapter extends RecyclerView.Adapter<HomeFragmentAdapter.HomeFragmentViewHolder> {
    public OnItemClickListener<Chapter> itemClickListener;
    public Context context;
    public List<Chapter> chapters;

    public final class HomeFragmentViewHolder extends RecyclerView.ViewHolder {
        public TextView chapterNameView;

        public HomeFragmentViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.chapter_item_tv);
            this.chapterNameView = (TextView) findViewById;
            view.setOnClickListener(new ChapterClickListener(this));
        }

        public final TextView getChapterNameView() {
            return this.chapterNameView;
        }

        /**
         * Returns the outer instance, so the click listener, which is built with only this holder,
         * can reach the adapter's data and callback.
         */
        public final HomeFragmentAdapter getAdapter() {
            return HomeFragmentAdapter.this;
        }
    }

    public final List<Chapter> getChapters() {
        return this.chapters;
    }

    public final OnItemClickListener<Chapter> getOnItemClickListener() {
        return this.itemClickListener;
    }

    public final void setOnItemClickListener(OnItemClickListener<Chapter> onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of failing.
        List<Chapter> list = this.chapters;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public HomeFragmentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_chapter_layout, viewGroup, false);
        return new HomeFragmentViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(HomeFragmentViewHolder homeFragmentViewHolder, int i) {
        Chapter chapter;
        String chapterName = null;
        TextView chapterNameView = homeFragmentViewHolder.getChapterNameView();
        if (chapterNameView != null) {
            List<Chapter> list = this.chapters;
            // A null list or null entry leaves chapterName null, and setText(null) shows empty
            // text, which clears whatever a recycled row showed before. Positions come from
            // getItemCount, so i stays below the list size.
            if (!(list == null || (chapter = list.get(i)) == null)) {
                chapterName = chapter.getChapterName();
            }
            chapterNameView.setText(chapterName);
        }
    }
}
