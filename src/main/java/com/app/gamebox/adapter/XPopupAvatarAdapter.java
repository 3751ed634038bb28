/*
 * Fills a grid of avatar cells from a list of AvatarBean, loading each bean's sysValue into the
 * cell's ImageView through Glide. The constructor takes the owning context and the list. Each
 * holder hands itself to an AvatarClickListener and can reach back to the adapter through
 * getAdapter, so a click can be tied to the adapter's avatars and its OnItemClickListener.
 */
package com.app.gamebox.adapter;

import app.adapter.listener.AvatarClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.gamebox.R;
import com.app.gamebox.bean.AvatarBean;
import com.app.gamebox.listener.OnItemClickListener;

import java.util.List;

public final class XPopupAvatarAdapter extends RecyclerView.Adapter<XPopupAvatarAdapter.GridViewHolder> {
    public OnItemClickListener<AvatarBean> itemClickListener;
    public Context context;
    public List<AvatarBean> avatars;

    public final class GridViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;

        public GridViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.avatar_iv);
            this.avatarView = (ImageView) findViewById;
            view.setOnClickListener(new AvatarClickListener(this));
        }

        public final ImageView getAvatarView() {
            return this.avatarView;
        }

        /**
         * Gives the click listener, which is built with only this holder, access to the enclosing
         * adapter.
         */
        public final XPopupAvatarAdapter getAdapter() {
            return XPopupAvatarAdapter.this;
        }
    }

    public final List<AvatarBean> getAvatars() {
        return this.avatars;
    }

    public final OnItemClickListener<AvatarBean> getOnItemClickListener() {
        return this.itemClickListener;
    }

    public final void setOnItemClickListener(OnItemClickListener<AvatarBean> onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // No list means an empty grid rather than an error.
        List<AvatarBean> list = this.avatars;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_dig_avatar_layout, viewGroup, false);
        return new GridViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(GridViewHolder gridViewHolder, int i) {
        ImageView avatarView = gridViewHolder.getAvatarView();
        if (avatarView != null) {
            // Glide is bound to the application context, so its requests follow the app's
            // lifecycle rather than the owner's. A missing context ends in the
            // NullPointerException below.
            Context glideContext = this.context;
            String sysValue = null;
            if (glideContext != null) {
                glideContext = glideContext.getApplicationContext();
            }
            if (glideContext != null) {
                RequestManager loader = Glide.with(glideContext);
                List<AvatarBean> list = this.avatars;
                if (list != null) {
                    // A null list or null bean leaves sysValue null, and that is still passed to
                    // Glide. Loading into the same view replaces the recycled cell's earlier
                    // request, so an old avatar is not left showing.
                    AvatarBean bean = list.get(i);
                    if (bean != null) {
                        sysValue = bean.getSysValue();
                    }
                }
                // Load the avatar image from its stored value into the cell.
                loader.load(sysValue).into(avatarView);
                return;
            }
            throw new NullPointerException();
        }
    }

    /**
     * Stores the list as given. Later changes to it appear only after the adapter is notified.
     */
    public XPopupAvatarAdapter(Context ownerContext, List<AvatarBean> list) {
        this.context = ownerContext;
        this.avatars = list;
    }
}
