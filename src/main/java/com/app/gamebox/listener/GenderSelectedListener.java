package com.app.gamebox.listener;

/**
 * Receives the chosen gender as a string (男 or 女).
 */
public interface GenderSelectedListener {
    void onSelect(String gender);
}
