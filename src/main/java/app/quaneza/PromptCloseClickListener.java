/*
 * Closes the prompt dialog from its close icon and leaves the confirm listener uncalled.
 */
package app.quaneza;

import android.view.View;

public final class PromptCloseClickListener implements View.OnClickListener {

    public final PromptDialog dialog;

    public PromptCloseClickListener(PromptDialog promptDialog) {
        this.dialog = promptDialog;


    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
