/*
 * Pushes a checkbox state back into a view model: each onChange reads binding.logUploadCheck's
 * checked flag and writes it to the ObservableBoolean returned by getLogUploadEnabled. The view
 * model is looked up from the binding on every call rather than cached, so replacing it on the
 * binding takes effect at the next change.
 */
package com.dalvatra.boom.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;

import com.dalvatra.boom.viewmodel.FeedbackViewModel;

/**
 * Two-way callback: copies logUploadCheck's checked state into viewModel.logUploadEnabled.
 */
class CheckedInverseListener implements InverseBindingListener {
    @Override
    public void onChange() {
        // Inverse of viewModel.logUploadEnabled.get()
        //         is viewModel.logUploadEnabled.set((boolean) callbackArg_0)
        // localize variables for thread safety
        // viewModel.logUploadEnabled
        ObservableBoolean viewModelLogUploadEnabled = null;
        // callbackArg_0
        boolean callbackArg_0 = false;
        // viewModel.logUploadEnabled != null
        boolean viewModelLogUploadEnabledJavaLangObjectNull = false;
        // viewModel
        FeedbackViewModel viewModel = binding.mViewModel;

        // The checked flag is read before the null checks, so it is read even when it ends up
        // unused.
        callbackArg_0 = binding.logUploadCheck.isChecked();
        viewModelLogUploadEnabledJavaLangObjectNull = (viewModel) != (null);
        // If the binding has no view model, or getLogUploadEnabled returns null, the value is
        // dropped and nothing is written.
        if (viewModelLogUploadEnabledJavaLangObjectNull) {

            viewModelLogUploadEnabled = viewModel.getLogUploadEnabled();

            viewModelLogUploadEnabledJavaLangObjectNull = (viewModelLogUploadEnabled) != (null);
            if (viewModelLogUploadEnabledJavaLangObjectNull) {

                viewModelLogUploadEnabled.set(callbackArg_0);
            }
        }
    }
    CheckedInverseListener(FeedbackFormBinding binding) {
        this.binding = binding;
    }
    private final FeedbackFormBinding binding;
}
