/*
 * Concrete binding that shows the view model's count LiveData in countText and turns actionButton
 * clicks into incrementCount calls. Changes are tracked as bits in mDirtyFlags: 1 when the count
 * LiveData changes, 2 when the view model changes and 4 for a full invalidate. Setters and change
 * callbacks set bits under the object's lock and request a rebind, and executeBindings later takes
 * and clears the bits and updates only the views they cover. Local field 0 is the count LiveData
 * and 1 is the view model.
 */
package com.app.gamebox.databinding;

import app.ui.click.PositionClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.app.gamebox.viewmodel.HomeViewModel;

public class ActivityDataTestBindingImpl extends ActivityDataTestBinding implements PositionClickListener.OnItemClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final ConstraintLayout mRootLayout;
    @Nullable
    public final android.view.View.OnClickListener mActionButtonClick;
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces it with 4 before any
     * binding runs.
     */
    public long mDirtyFlags = -1L;

    public ActivityDataTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns three views, which the array constructor reads as root layout at 0,
        // count text at 1 and button at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void setViewModel(@Nullable HomeViewModel viewModel) {
        this.updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2 falls inside the count mask 7 but not the listener bit 4, so the next pass
            // rebinds the text and leaves the click listener alone.
            this.mDirtyFlags |= (long) 2;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags together under the lock means a change that arrives
            // while bindings run sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = (long) 0;
        }

        HomeViewModel viewModel = this.mViewModel;
        String countString = null;
        long countMask = 7;
        // Example: after invalidateAll the flags are 4, and 4 & 7 is 4, so the count is also read
        // and shown on the first pass.
        long countDirty = dirtyFlags & countMask;
        if (countDirty != (long) 0) {
            LiveData countLiveData = null;
            if (viewModel != null) {
                countLiveData = viewModel.getCount();
            }

            this.updateLiveDataRegistration(0, countLiveData);
            Integer countValue = countLiveData != null ? (Integer) countLiveData.getValue() : null;
            // safeUnbox turns a null value into 0, so a missing view model or an unset LiveData
            // shows "0".
            int count = ViewDataBinding.safeUnbox(countValue);
            countString = Integer.toString(count);
        }

        long clickDirty = dirtyFlags & (long) 4;
        if (clickDirty != (long) 0) {
            this.actionButton.setOnClickListener(this.mActionButtonClick);
        }

        if (countDirty != (long) 0) {
            TextViewBindingAdapter.setText(this.countText, countString);
        }

    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != (long) 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = (long) 4;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 routes to the count handler and 1 to the view-model handler; any other id
        // is reported as unhandled.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            } else {
                return this.onChangeViewModel((HomeViewModel) object, fieldId);
            }
        } else {
            return this.onChangeViewModelCount((MutableLiveData) object, fieldId);
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        if (1 == variableId) {
            this.setViewModel((HomeViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    public ActivityDataTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent,
                root, 2,
                (Button) bindings[2],
                (TextView) bindings[1]);
        this.actionButton.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.countText.setTag(null);
        this.setRootTag(root);
        this.mActionButtonClick = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    public final boolean onChangeViewModelCount(MutableLiveData<Integer> count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= (long) 1;
                return true;
            }
        } else
            return false;
    }

    public final boolean onChangeViewModel(HomeViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= (long) 2;
                return true;
            }
        } else
            return false;
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId, View view) {
        // sourceId and view are ignored; with no view model set a click does nothing.
        HomeViewModel viewModel = this.mViewModel;
        boolean hasViewModel = viewModel != null;

        if (hasViewModel) {
            viewModel.incrementCount();
        }

    }
}
