/*
 * Copies the text of binding.contentInput into the view model's comment field on each onChange.
 * TextViewBindingAdapter.getTextString reads the text, and the FeedbackViewModel is fetched from
 * the binding on every call, so a replaced view model is used at once.
 */
package com.dalvatra.boom.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalvatra.boom.viewmodel.FeedbackViewModel;

class TitleTextInverseListener implements InverseBindingListener {
    @Override
    public void onChange() {
        // Inverse of viewModel.comment.get()
        //         is viewModel.comment.set((java.lang.String) callbackArg_0)
        String callbackArg_0 = TextViewBindingAdapter.getTextString(binding.contentInput);
        // localize variables for thread safety
        // viewModel.comment != null
        boolean viewModelCommentJavaLangObjectNull = false;
        // viewModel.comment
        ObservableField<String> viewModelComment = null;
        // viewModel
        FeedbackViewModel viewModel = binding.mViewModel;

        // If the view model is missing or getComment returns null, the text read above is
        // discarded.
        viewModelCommentJavaLangObjectNull = (viewModel) != (null);
        if (viewModelCommentJavaLangObjectNull) {

            viewModelComment = viewModel.getComment();

            viewModelCommentJavaLangObjectNull = (viewModelComment) != (null);
            if (viewModelCommentJavaLangObjectNull) {

                viewModelComment.set(callbackArg_0);
            }
        }
    }
    /**
     * The binding is this listener's only state. It supplies both the contentInput being read and
     * the mViewModel being written.
     */
    TitleTextInverseListener(FeedbackFormBinding binding) {
        this.binding = binding;
    }
    private final FeedbackFormBinding binding;
}
