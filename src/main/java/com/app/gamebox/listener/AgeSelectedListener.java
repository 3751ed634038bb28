package com.app.gamebox.listener;

/**
 * Receives the chosen age as a string, not as a number.
 */
public interface AgeSelectedListener {
    void onSelect(String age);
}
