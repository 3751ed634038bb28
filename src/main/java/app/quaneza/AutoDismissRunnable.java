/*
 * Runs after an avatar pick and closes the owning popup only when its popupInfo.autoDismiss flag
 * is true.
 */
package app.quaneza;

public final class AutoDismissRunnable implements Runnable {

    public final AvatarItemClickListener owner;

    public AutoDismissRunnable(AvatarItemClickListener avatarItemClickListener) {
        this.owner = avatarItemClickListener;
    }


    @Override // java.lang.Runnable
    public final void run() {
        Boolean shouldDismiss = this.owner.popup.popupInfo.autoDismiss;
        // The flag is unboxed, so autoDismiss must be non-null.
        if (shouldDismiss.booleanValue()) {
            this.owner.popup.dismiss();
        }
    }
}
