/*
 * Shows a game download history as a RecyclerView list whose row layout follows each game's
 * current install state. Items live in an AsyncListDiffer fed by submitList and compared with
 * GameInfoDiffCallback, and getItem and getItemCount read its current list. getItemViewType asks
 * DownloadHelper for the state and adjusts it by the names of completed APKs. onCreateViewHolder
 * turns that state into one of five holder classes, and onBindViewHolder fills whichever holder it
 * gets. Four holders give their action button a click listener that receives the holder; the
 * downloading holder shows a progress ring instead.
 */
package com.app.gamebox.adapter;

import app.shell.AppConfig;
import app.adapter.listener.DownloadAgainClickListener;
import app.adapter.listener.InstallClickListener;
import app.adapter.listener.OpenClickListener;
import app.adapter.listener.UpdateClickListener;
import app.download.DownloadHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.gamebox.R;
import com.app.gamebox.bean.GameInfo;
import com.app.gamebox.listener.OnItemClickListener;
import com.github.lzyzsd.circleprogress.DonutProgress;

import java.util.List;

public final class DownloadHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating rows, for DownloadHelper lookups and, through its application context,
     * for Glide; getItemViewType and avatar binding throw NullPointerException when it is null.
     */
    public Context context;
    /**
     * Owns the displayed list: read it only through getCurrentList, which the differ replaces
     * after each submitList has been diffed.
     */
    public AsyncListDiffer<GameInfo> differ;
    public DiffUtil.ItemCallback<GameInfo> diffCallback;
    public OnItemClickListener<GameInfo> onItemClickListener;

    public final AsyncListDiffer<GameInfo> getDiffer() {
        return this.differ;
    }

    public final Context getContext() {
        return this.context;
    }

    public final GameInfo getItem(int position) {
        // Reads the differ's current list, so position must be below getItemCount; an out-of-range
        // position throws IndexOutOfBoundsException from the list.
        Object item = this.differ.getCurrentList().get(position);
        return (GameInfo) item;
    }

    @Override
    public int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    // Refines the install status with the names of the completed downloads
    @Override
    public int getItemViewType(int position) {
        // The starting state comes from DownloadHelper, keyed by the app name and the version code
        // as a string (versionCode 12 becomes "12"); only the downloading and updatable states are
        // adjusted below, and every other state is returned as given.
        DownloadHelper downloadHelper = DownloadHelper.INSTANCE;
        Context context = this.context;
        // Both null checks throw before DownloadHelper is called with a null argument.
        if (context == null) {
            throw new NullPointerException();
        }
        String appName = this.getItem(position).getAppName();
        if (appName == null) {
            throw new NullPointerException();
        }
        int viewType = downloadHelper.getInstallStatus(context, appName, String.valueOf(this.getItem(position).getVersionCode()));
        if (viewType == AppConfig.configKeys.getStatusDownloading()) {
            GameInfo item = this.getItem(position);
            // A downloading item with nonzero progress keeps its state untouched; at progress 0 it
            // needs an exact name match. For example, app name "Chess" with completed names
            // ["Chess"] stays downloading, while ["Chess2"] or an empty list yields
            // download-again.
            if (item.getProgress() == 0) {
                List<String> apkNames = DownloadHelper.INSTANCE.getCompletedApkNames(context);
                if (apkNames != null && !apkNames.isEmpty()) {
                    for (String apkName : apkNames) {
                        // Init survives when any completed name equals this app name; failed only
                        // if none matches, as in the paused branch.
                        if (apkName != null && apkName.equals(item.getAppName())) {
                            return viewType;
                        }
                    }
                    return AppConfig.configKeys.getStatusDownloadAgain();
                }
                // Reached when the completed list is null or empty: no name can match, so the
                // result is download-again here too.
                viewType = AppConfig.configKeys.getStatusDownloadAgain();
            }
        } else if (viewType == AppConfig.configKeys.getStatusUpdatable()) {
            GameInfo item = this.getItem(position);
            // This branch uses contains, not equals, so a completed name such as "Chess_v2.apk"
            // matches app name "Chess" and the row switches to the downloading layout; with no
            // completed names it stays updatable.
            List<String> apkNames = DownloadHelper.INSTANCE.getCompletedApkNames(context);
            if (apkNames == null || apkNames.isEmpty()) {
                viewType = AppConfig.configKeys.getStatusUpdatable();
            } else {
                for (String apkName : apkNames) {
                    // Any completed name containing the app name turns a paused item back to
                    // init, which renders the downloading row.
                    if (apkName != null && apkName.contains(item.getAppName())) {
                        viewType = AppConfig.configKeys.getStatusDownloading();
                    }
                }
            }
        }

        // The returned value reaches onCreateViewHolder as viewType, so both methods must use the
        // same set of status codes from AppConfig.
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch binds only the views its holder found; a view missing from the row's layout
        // comes back null from findViewById and is skipped.
        if (holder instanceof DownloadHistoryAdapter.DownloadViewHolder) {
            DownloadHistoryAdapter.DownloadViewHolder downloadViewHolder = (DownloadHistoryAdapter.DownloadViewHolder) holder;
            TextView titleView = downloadViewHolder.getTitleView();
            if (titleView != null) {
                titleView.setText(this.getItem(position).getName());
            }

            TextView summaryView = downloadViewHolder.getSummaryView();
            if (summaryView != null) {
                summaryView.setText(this.getItem(position).getSummary());
            }

            ImageView avatarView = downloadViewHolder.getAvatarView();
            if (avatarView != null) {
                Context context = this.context;
                // A null adapter context throws NullPointerException here, before any Glide
                // request is made.
                Context applicationContext = context != null ? context.getApplicationContext() : null;
                if (applicationContext == null) {
                    throw new NullPointerException();
                }

                // Glide is given the application context, so the request is bound to the
                // application rather than to an activity, and ic_game_default shows until the
                // image arrives.
                RequestBuilder<Drawable> request = Glide.with(applicationContext).load(this.getItem(position).getAvatar());
                request.apply(new RequestOptions().placeholder(R.mipmap.ic_game_default));
                request.into(avatarView);
            }

            DonutProgress progressBar = downloadViewHolder.getProgressBar();
            if (progressBar != null) {
                // DonutProgress takes the item's progress value as is; GameInfoDiffCallback
                // compares only this value, so a progress change is what makes the differ rebind a
                // row.
                progressBar.setProgress(this.getItem(position).getProgress());
            }

            progressBar = downloadViewHolder.getProgressBar();
            if (progressBar != null) {
                // Progress is shown as a percentage, e.g. 42 becomes "42%": circleprogress 1.1.0
                // has no setText and draws the progress followed by this suffix.
                progressBar.setSuffixText("%");
            }
        } else if (holder instanceof DownloadHistoryAdapter.UpdateViewHolder) {
            // The update, open, install and download-again branches bind the same title, summary
            // and avatar and differ only in the holder class; their action buttons were wired when
            // each holder was created.
            DownloadHistoryAdapter.UpdateViewHolder updateViewHolder = (DownloadHistoryAdapter.UpdateViewHolder) holder;
            TextView titleView = updateViewHolder.getTitleView();
            if (titleView != null) {
                titleView.setText(this.getItem(position).getName());
            }

            TextView summaryView = updateViewHolder.getSummaryView();
            if (summaryView != null) {
                summaryView.setText(this.getItem(position).getSummary());
            }

            ImageView avatarView = updateViewHolder.getAvatarView();
            if (avatarView != null) {
                Context context = this.context;
                Context applicationContext = context != null ? context.getApplicationContext() : null;
                if (applicationContext == null) {
                    throw new NullPointerException();
                }

                RequestBuilder<Drawable> request = Glide.with(applicationContext).load(this.getItem(position).getAvatar());
                request.apply(new RequestOptions().placeholder(R.mipmap.ic_game_default));
                request.into(avatarView);
            }
        } else if (holder instanceof DownloadHistoryAdapter.OpenViewHolder) {
            DownloadHistoryAdapter.OpenViewHolder openViewHolder = (DownloadHistoryAdapter.OpenViewHolder) holder;
            TextView titleView = openViewHolder.getTitleView();
            if (titleView != null) {
                titleView.setText(this.getItem(position).getName());
            }

            TextView summaryView = openViewHolder.getSummaryView();
            if (summaryView != null) {
                summaryView.setText(this.getItem(position).getSummary());
            }

            ImageView avatarView = openViewHolder.getAvatarView();
            if (avatarView != null) {
                Context context = this.context;
                Context applicationContext = context != null ? context.getApplicationContext() : null;
                if (applicationContext == null) {
                    throw new NullPointerException();
                }

                RequestBuilder<Drawable> request = Glide.with(applicationContext).load(this.getItem(position).getAvatar());
                request.apply(new RequestOptions().placeholder(R.mipmap.ic_game_default));
                request.into(avatarView);
            }
        } else if (holder instanceof DownloadHistoryAdapter.InstallViewHolder) {
            DownloadHistoryAdapter.InstallViewHolder installViewHolder = (DownloadHistoryAdapter.InstallViewHolder) holder;
            TextView titleView = installViewHolder.getTitleView();
            if (titleView != null) {
                titleView.setText(this.getItem(position).getName());
            }

            TextView summaryView = installViewHolder.getSummaryView();
            if (summaryView != null) {
                summaryView.setText(this.getItem(position).getSummary());
            }

            ImageView avatarView = installViewHolder.getAvatarView();
            if (avatarView != null) {
                Context context = this.context;
                Context applicationContext = context != null ? context.getApplicationContext() : null;
                if (applicationContext == null) {
                    throw new NullPointerException();
                }

                RequestBuilder<Drawable> request = Glide.with(applicationContext).load(this.getItem(position).getAvatar());
                request.apply(new RequestOptions().placeholder(R.mipmap.ic_game_default));
                request.into(avatarView);
            }
        } else if (holder instanceof DownloadHistoryAdapter.DownloadAgainViewHolder) {
            DownloadHistoryAdapter.DownloadAgainViewHolder downloadAgainViewHolder = (DownloadHistoryAdapter.DownloadAgainViewHolder) holder;
            TextView titleView = downloadAgainViewHolder.getTitleView();
            if (titleView != null) {
                titleView.setText(this.getItem(position).getName());
            }

            TextView summaryView = downloadAgainViewHolder.getSummaryView();
            if (summaryView != null) {
                summaryView.setText(this.getItem(position).getSummary());
            }

            ImageView avatarView = downloadAgainViewHolder.getAvatarView();
            if (avatarView != null) {
                Context context = this.context;
                Context applicationContext = context != null ? context.getApplicationContext() : null;
                if (applicationContext == null) {
                    throw new NullPointerException();
                }

                RequestBuilder<Drawable> request = Glide.with(applicationContext).load(this.getItem(position).getAvatar());
                request.apply(new RequestOptions().placeholder(R.mipmap.ic_game_default));
                request.into(avatarView);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any status code not matched below falls back to the downloading layout and holder, so an
        // unexpected state still renders a row with a progress ring.
        if (viewType == AppConfig.configKeys.getStatusDownloading()) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_list_downloading, parent, false);
            return new DownloadHistoryAdapter.DownloadViewHolder(view);
        } else if (viewType == AppConfig.configKeys.getStatusUpdatable()) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_list_update, parent, false);
            return new DownloadHistoryAdapter.UpdateViewHolder(view);
        } else if (viewType == AppConfig.configKeys.getStatusInstalled()) {
            // The pairing crosses names: installed uses the open layout and holder, while
            // downloaded uses the install layout and holder.
            view = LayoutInflater.from(this.context).inflate(R.layout.item_list_open, parent, false);
            return new DownloadHistoryAdapter.OpenViewHolder(view);
        } else if (viewType == AppConfig.configKeys.getStatusDownloaded()) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_list_install, parent, false);
            return new DownloadHistoryAdapter.InstallViewHolder(view);
        } else if (viewType == AppConfig.configKeys.getStatusDownloadAgain()) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_list_download_again, parent, false);
            return new DownloadHistoryAdapter.DownloadAgainViewHolder(view);
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_list_downloading, parent, false);
            return new DownloadHistoryAdapter.DownloadViewHolder(view);
        }
    }

    public final void setOnItemClickListener(OnItemClickListener<GameInfo> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The differ diffs the new list in the background, then replaces its current list and notifies
     * this adapter; AsyncListDiffer ignores a resubmitted identical list instance, so send a new
     * list to refresh rows.
     */
    public final void submitList(List<GameInfo> data) {
        this.differ.submitList(data);
    }

    /**
     * The callback must exist before the differ is built, because the differ takes it at
     * construction together with this adapter as the target of its change notifications.
     */
    public DownloadHistoryAdapter(Context context) {
        this.context = context;
        this.diffCallback = new GameInfoDiffCallback();
        this.differ = new AsyncListDiffer<>(this, this.diffCallback);
    }

    /**
     * Row for the download-again state; its button is looked up by tv_update, the same id the
     * update row uses, and its clicks go to DownloadAgainClickListener.
     */
    public final class DownloadAgainViewHolder extends RecyclerView.ViewHolder {
        public TextView actionButton;
        public ImageView avatarView;
        public TextView summaryView;
        public TextView titleView;


        public final ImageView getAvatarView() {
            return this.avatarView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getSummaryView() {
            return this.summaryView;
        }

        /**
         * Returns the enclosing adapter instance, which a click listener holding only this holder
         * can reach through it.
         */
        public final DownloadHistoryAdapter getAdapter() {
            return DownloadHistoryAdapter.this;
        }

        public DownloadAgainViewHolder(View itemView) {
            super(itemView);
            this.avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.summaryView = (TextView) itemView.findViewById(R.id.tv_summary);
            this.actionButton = itemView.findViewById(R.id.tv_update);
            TextView button = this.actionButton;
            // Attached once per holder at creation rather than on each bind, so a recycled holder
            // keeps the same listener object across positions.
            if (button != null) {

                button.setOnClickListener(new DownloadAgainClickListener(this));
            }

        }
    }

    /**
     * Row for the downloaded state, whose tv_install button sends clicks to InstallClickListener
     * with this holder.
     */
    public final class InstallViewHolder extends RecyclerView.ViewHolder {
        public TextView actionButton;
        public ImageView avatarView;
        public TextView summaryView;
        public TextView titleView;

        public final ImageView getAvatarView() {
            return this.avatarView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getSummaryView() {
            return this.summaryView;
        }

        public final DownloadHistoryAdapter getAdapter() {
            return DownloadHistoryAdapter.this;
        }

        public InstallViewHolder(View itemView) {
            super(itemView);
            this.avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.summaryView = (TextView) itemView.findViewById(R.id.tv_summary);
            this.actionButton = itemView.findViewById(R.id.tv_install);
            TextView button = this.actionButton;
            if (button != null) {
                button.setOnClickListener(new InstallClickListener(this));
            }

        }
    }

    /**
     * Row for the updatable state, whose tv_update button sends clicks to UpdateClickListener with
     * this holder.
     */
    public final class UpdateViewHolder extends RecyclerView.ViewHolder {
        public TextView actionButton;
        public ImageView avatarView;
        public TextView summaryView;
        public TextView titleView;

        public final ImageView getAvatarView() {
            return this.avatarView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getSummaryView() {
            return this.summaryView;
        }

        public final DownloadHistoryAdapter getAdapter() {
            return DownloadHistoryAdapter.this;
        }

        public UpdateViewHolder(View itemView) {
            super(itemView);
            this.avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.summaryView = (TextView) itemView.findViewById(R.id.tv_summary);
            this.actionButton = itemView.findViewById(R.id.tv_update);
            TextView button = this.actionButton;
            if (button != null) {
                button.setOnClickListener(new UpdateClickListener(this));
            }

        }
    }

    /**
     * Row for the installed state, whose tv_open button sends clicks to OpenClickListener with
     * this holder.
     */
    public final class OpenViewHolder extends RecyclerView.ViewHolder {
        public TextView actionButton;
        public ImageView avatarView;
        public TextView summaryView;
        public TextView titleView;

        public final ImageView getAvatarView() {
            return this.avatarView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getSummaryView() {
            return this.summaryView;
        }

        public final DownloadHistoryAdapter getAdapter() {
            return DownloadHistoryAdapter.this;
        }

        public OpenViewHolder(View itemView) {
            super(itemView);
            this.avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.summaryView = (TextView) itemView.findViewById(R.id.tv_summary);
            this.actionButton = itemView.findViewById(R.id.tv_open);
            TextView button = this.actionButton;
            if (button != null) {
                button.setOnClickListener(new OpenClickListener(this));

            }
        }
    }

    /**
     * Row for the downloading state and for any unmatched status code; it has no action button,
     * only the DonutProgress ring bound in onBindViewHolder.
     */
    public final class DownloadViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView titleView;
        public TextView summaryView;
        public DonutProgress progressBar;

        public final ImageView getAvatarView() {
            return this.avatarView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getSummaryView() {
            return this.summaryView;
        }

        public final DonutProgress getProgressBar() {
            return this.progressBar;
        }

        public DownloadViewHolder(View itemView) {
            super(itemView);
            this.avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.summaryView = (TextView) itemView.findViewById(R.id.tv_summary);
            this.progressBar = (DonutProgress) itemView.findViewById(R.id.donut_progress);
        }
    }
}
