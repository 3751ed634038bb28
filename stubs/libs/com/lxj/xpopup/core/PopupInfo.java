// Stand-in for XPopup's PopupInfo: the options a Builder hands to its popup.
package com.lxj.xpopup.core;

public class PopupInfo {
    public Boolean autoDismiss = true;
    public Boolean dismissOnTouchOutside = true;
}
