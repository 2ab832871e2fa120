package com.dalvatra.boom.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalvatra.boom.viewmodel.FeedbackViewModel;

/**
 * Two-way callback: copies contactInput's text into viewModel.contact whenever the view reports a
 * change.
 */
class ContentTextInverseListener implements InverseBindingListener {
    @Override
    public void onChange() {
        // Inverse of viewModel.contact.get()
        //         is viewModel.contact.set((java.lang.String) callbackArg_0)
        String callbackArg_0 = TextViewBindingAdapter.getTextString(binding.contactInput);
        // localize variables for thread safety
        // viewModel.contact != null
        boolean viewModelContactJavaLangObjectNull = false;
        // viewModel
        FeedbackViewModel viewModel = binding.mViewModel;
        // viewModel.contact
        ObservableField<String> viewModelContact = null;

        // With a null view model or a null contact field, the edit is dropped and the model is
        // left unchanged.
        viewModelContactJavaLangObjectNull = (viewModel) != (null);
        if (viewModelContactJavaLangObjectNull) {

            viewModelContact = viewModel.getContact();

            viewModelContactJavaLangObjectNull = (viewModelContact) != (null);
            if (viewModelContactJavaLangObjectNull) {

                viewModelContact.set(callbackArg_0);
            }
        }
    }
    ContentTextInverseListener(FeedbackFormBinding binding) {
        this.binding = binding;
    }
    /**
     * mViewModel is read on every call, so the listener follows later setViewModel calls.
     */
    private final FeedbackFormBinding binding;
}
