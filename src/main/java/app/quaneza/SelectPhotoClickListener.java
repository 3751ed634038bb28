/*
 * Handles a tap on the camera text of PhotoSelectDialog by sending index 0 and the key
 * "selectPhoto" to the select listener, when set; the dialog then closes in every case.
 */
package app.quaneza;

import android.view.View;

import com.app.gamebox.listener.OnPopupSelectListener;

public final class SelectPhotoClickListener implements View.OnClickListener {

    public final PhotoSelectDialog dialog;

    public SelectPhotoClickListener(PhotoSelectDialog photoSelectDialog) {
        this.dialog = photoSelectDialog;
    }

    @Override
    public final void onClick(View view) {
        OnPopupSelectListener<String> listener = this.dialog.getOnPopupSelectListener();
        if (listener != null) {
            listener.onSelect(0, "selectPhoto");
        }
        this.dialog.dismiss();
    }
}
