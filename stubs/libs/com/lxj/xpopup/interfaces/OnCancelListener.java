// Stand-in for XPopup's OnCancelListener: called when a confirm popup's cancel button is clicked.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
