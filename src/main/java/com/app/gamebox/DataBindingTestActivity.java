/*
 * Shows activity_data_test through data binding and connects it to a HomeViewModel. onCreate
 * inflates the layout and gets its binding, fetches the view model and hands it to the binding. It
 * then starts a NameObserver on the view model's title LiveData with this activity as lifecycle
 * owner. Finally it sets the binding's lifecycle owner, so LiveData used in layout expressions is
 * observed and refreshes the views.
 */
package com.app.gamebox;

import app.shell.NameObserver;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.app.gamebox.databinding.ActivityDataTestBinding;
import com.app.gamebox.viewmodel.HomeViewModel;

public final class DataBindingTestActivity extends AppCompatActivity {

    public HomeViewModel viewModel;

    /**
     * Holds the activity itself, so getContext returns this activity and not its application
     * context.
     */
    public Context context = this;

    public final Context getContext() {
        return this.context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityDataTestBinding activityDataTestBinding = DataBindingUtil.setContentView(this, R.layout.activity_data_test);

        // work with viewModel
        // ViewModelProviders scopes the model to this activity, so it survives configuration
        // changes.
        this.viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);

        // data binding
        activityDataTestBinding.setViewModel(viewModel);
        viewModel.getTitle().observe(this, new NameObserver<>(this));
        activityDataTestBinding.setLifecycleOwner(this);

    }
}
