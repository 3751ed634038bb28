/*
 * Item click callback receiving the position and the whole data list.
 */
package com.app.gamebox.listener;

import java.util.List;

public interface OnItemClickListener<T> {
    void onItemClick(int position, List<T> data);
}
