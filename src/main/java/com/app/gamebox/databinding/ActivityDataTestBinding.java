/*
 * Abstract data-binding base for a layout with one Button and one TextView. The constructor hands
 * the binding component, root and local field count to ViewDataBinding and keeps the two views,
 * while subclasses store the bindable HomeViewModel through setViewModel and push its data into
 * the views.
 */
package com.app.gamebox.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.gamebox.viewmodel.HomeViewModel;

public abstract class ActivityDataTestBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView countText;
    @Bindable
    public HomeViewModel mViewModel;

    public abstract void setViewModel(@Nullable HomeViewModel viewModel);


    public ActivityDataTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   Button actionButton, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.countText = countText;
    }
}
