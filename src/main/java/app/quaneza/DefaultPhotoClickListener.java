/*
 * Handles a tap on the gallery text of PhotoSelectDialog by sending index 1 and the key
 * "defaultPhoto" to the select listener, when set, and then closing the dialog.
 */
package app.quaneza;

import android.view.View;

import com.app.gamebox.listener.OnPopupSelectListener;

public final class DefaultPhotoClickListener implements View.OnClickListener {

    public final PhotoSelectDialog dialog;

    public DefaultPhotoClickListener(PhotoSelectDialog photoSelectDialog) {
        this.dialog = photoSelectDialog;
    }

    @Override
    public final void onClick(View view) {
        OnPopupSelectListener<String> listener = this.dialog.getOnPopupSelectListener();
        if (listener != null) {
            listener.onSelect(1, "defaultPhoto");
        }
        // The dialog closes even when no listener is set.
        this.dialog.dismiss();
    }
}
