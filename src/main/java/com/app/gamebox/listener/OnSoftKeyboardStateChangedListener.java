/*
 * One callback reporting keyboard visibility together with a height value.
 */
package com.app.gamebox.listener;

/**
 * 软键盘状态变化监听器接口
 */
public interface OnSoftKeyboardStateChangedListener {

	void onSoftKeyboardStateChanged(boolean visible, int height);
}
