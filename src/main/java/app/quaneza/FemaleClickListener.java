/*
 * Sends the fixed female label to the gender dialog's listener and then closes the dialog.
 */
package app.quaneza;

import android.view.View;

public final class FemaleClickListener implements View.OnClickListener {

    public final GenderDialog dialog;


    public FemaleClickListener(GenderDialog genderDialog) {
        this.dialog = genderDialog;
    }

    @Override
    public final void onClick(View view) {
        // The listener must be set before a tap, since it is called unchecked.
        dialog.getListener().onSelect("女");
        dialog.dismiss();
    }
}
