/*
 * Closes the photo select dialog from its cancel view and sends nothing to the select listener.
 */
package app.quaneza;

import android.view.View;

public final class PhotoCloseClickListener implements View.OnClickListener {

    public final PhotoSelectDialog dialog;

    public PhotoCloseClickListener(PhotoSelectDialog photoSelectDialog) {
        this.dialog = photoSelectDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
