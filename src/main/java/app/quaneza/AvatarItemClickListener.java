/*
 * Handles a tap on an avatar in the select popup by passing the tapped position and item to the
 * popup's select listener, when one is set, and then scheduling the auto-dismiss check.
 */
package app.quaneza;

import com.app.gamebox.bean.AvatarBean;
import com.app.gamebox.listener.OnItemClickListener;
import com.app.gamebox.listener.OnPopupSelectListener;

import java.util.List;

public final class AvatarItemClickListener implements OnItemClickListener<AvatarBean> {

    public final AvatarSelectPopup popup;

    public AvatarItemClickListener(AvatarSelectPopup avatarSelectPopup) {
        this.popup = avatarSelectPopup;
    }

    @Override // com.app.gamebox.listener.OnItemClickListener
    public void onItemClick(int i, List<AvatarBean> data) {
        OnPopupSelectListener<AvatarBean> listener = this.popup.getSelectListener();
        if (listener != null) {
            // The position i must be a valid index into data.
            listener.onSelect(i, data.get(i));
        }
        // The dismiss check runs from the popup's message queue 100 ms after the click.
        this.popup.postDelayed(new AutoDismissRunnable(this), 100);
    }

}
