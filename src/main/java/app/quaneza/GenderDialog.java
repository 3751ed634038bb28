/*
 * A bottom popup with two gender choices. initView finds the male and female texts and gives each
 * a handler that passes a fixed label to the GenderSelectedListener and then dismisses the popup.
 * The handlers read the listener when tapped, so a listener swapped in with setListener after
 * initView still takes effect.
 */
package app.quaneza;

import android.content.Context;
import android.widget.TextView;

import com.app.gamebox.R;
import com.app.gamebox.listener.GenderSelectedListener;

import com.lxj.xpopup.core.BottomPopupView;

public final class GenderDialog extends BottomPopupView {

    public TextView maleView;
    public TextView femaleView;

    public GenderSelectedListener listener;

    public final GenderSelectedListener getListener() {
        return this.listener;
    }

    public final void setListener(GenderSelectedListener genderSelectedListener) {
        this.listener = genderSelectedListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.fragment_common_dialog_gender;
    }

    @Override
    public void initView() {
        super.initView();

        this.maleView = findViewById(R.id.male_tv);
        this.femaleView = findViewById(R.id.female_tv);
        TextView textView = this.maleView;
        if (textView != null) {
            textView.setOnClickListener(new MaleClickListener(this));
        }
        TextView femaleTextView = this.femaleView;
        if (femaleTextView != null) {
            femaleTextView.setOnClickListener(new FemaleClickListener(this));
        }

    }

    public GenderDialog(Context context, GenderSelectedListener genderSelectedListener) {
        super(context);
        // Both handlers call this listener without a null check, so it must be non-null before a
        // choice is tapped.
        this.listener = genderSelectedListener;
    }
}
