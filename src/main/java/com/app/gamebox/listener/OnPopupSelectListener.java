/*
 * Selection callback receiving the chosen position and its data item.
 */
package com.app.gamebox.listener;

public interface OnPopupSelectListener<T> {
    void onSelect(int position, T data);
}
