package app.shell;

import androidx.lifecycle.Observer;

import com.app.gamebox.DataBindingTestActivity;

/**
 * Shows the view model's title as the title of the data binding test screen.
 */
public final class NameObserver<T extends CharSequence> implements Observer<T> {

    public final DataBindingTestActivity activity;

    public NameObserver(DataBindingTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T title) {
        this.activity.setTitle(title);
    }
}
