/*
 * Three states, SUCCESS, ERROR and LOADING, with no data attached.
 */
package com.app.gamebox.bean;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
