/*
 * Stateless singleton click handler that asks Bugly Beta to check for an app upgrade each time the
 * row is clicked.
 */
package app.profile.listener;

import com.allen.library.SuperTextView;
import com.tencent.bugly.beta.Beta;

public final class UpgradeCheckClick implements SuperTextView.OnSuperTextViewClickListener {
    public static final UpgradeCheckClick INSTANCE = new UpgradeCheckClick();

    @Override
    public final void onClickListener(SuperTextView view) {
        Beta.checkUpgrade();
    }
}
