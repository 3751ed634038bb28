/*
 * Tells the list differ that two GameInfo entries are the same row when their game ids are equal,
 * and that a row changed only when progress differs, so other field changes alone are not redrawn.
 */
package com.app.gamebox.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.app.gamebox.bean.GameInfo;

public final class GameInfoDiffCallback extends DiffUtil.ItemCallback<GameInfo> {
    @Override
    public boolean areItemsTheSame(GameInfo oldItem, GameInfo newItem) {
        return oldItem.getGameId().equals(newItem.getGameId());
    }

    @Override
    public boolean areContentsTheSame(GameInfo oldItem, GameInfo newItem) {
        return oldItem.getProgress() == newItem.getProgress();
    }
}
