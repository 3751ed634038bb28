package app.adapter.listener;

import android.view.View;

import com.app.gamebox.adapter.HomeFragmentAdapter;
import com.app.gamebox.bean.Chapter;
import com.app.gamebox.listener.OnItemClickListener;

/**
 * Passes a tapped chapter row to the adapter's item listener with the whole chapter list.
 */
public final class ChapterClickListener implements View.OnClickListener {
    public final HomeFragmentAdapter.HomeFragmentViewHolder holder;

    public ChapterClickListener(HomeFragmentAdapter.HomeFragmentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        HomeFragmentAdapter adapter = holder.getAdapter();
        // When no item listener is set, taps do nothing.
        OnItemClickListener<Chapter> listener = adapter.getOnItemClickListener();
        if (listener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed. That value is passed on as is.
            listener.onItemClick(holder.getAdapterPosition(), adapter.getChapters());
        }
    }
}
