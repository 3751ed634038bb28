/*
 * Closes the confirm dialog from its close icon, without calling the dialog's confirm listener.
 */
package app.quaneza;

import android.view.View;

public final class ConfirmCloseClickListener implements View.OnClickListener {

    public final ConfirmDialog dialog;

    public ConfirmCloseClickListener(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
