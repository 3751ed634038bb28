package app.adapter.listener;

import android.view.View;

import com.app.gamebox.adapter.XPopupAvatarAdapter;
import com.app.gamebox.bean.AvatarBean;
import com.app.gamebox.listener.OnItemClickListener;

/**
 * Passes a tapped avatar cell to the adapter's item listener with the whole avatar list.
 */
public final class AvatarClickListener implements View.OnClickListener {
    public final XPopupAvatarAdapter.GridViewHolder holder;

    public AvatarClickListener(XPopupAvatarAdapter.GridViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        XPopupAvatarAdapter adapter = holder.getAdapter();
        // When no item listener is set, taps do nothing.
        OnItemClickListener<AvatarBean> listener = adapter.getOnItemClickListener();
        if (listener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed. That value is passed on as is.
            listener.onItemClick(holder.getAdapterPosition(), adapter.getAvatars());
        }
    }
}
