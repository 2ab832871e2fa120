package com.dalvatra.boom.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dalvatra.boom.viewmodel.BaseDialogViewModel
import kotlin.jvm.internal.Ref

/**
 * Inflates the content view of a [BaseDialog], with or without data binding.
 */
internal class ViewInflater<T : ViewDataBinding, P : BaseDialogViewModel>(

        /**
         * The target dialog.
         */
        private val dialog: BaseDialog<T, P>,

        /**
         * The layout inflater.
         */
        private val inflater: LayoutInflater,

        /**
         * The container used to connect parent layout.
         */
        private val container: ViewGroup?,

        /**
         * The saved state of this dialog.
         */
        private val savedInstanceState: Bundle?,

        /**
         * Receives the inflated view.
         */
        private val view: Ref.ObjectRef<View?>
) : (Boolean, Class<T>?, Class<P>?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(useDataBinding: Boolean, bindingClass: Class<T>?, viewModelClass: Class<P>?) {
        // Only the data binding path calls initData. Without data binding, the view is inflated
        // and nothing else runs.
        if (useDataBinding) {
            // attachToRoot is false, so the container only supplies layout params and the caller
            // attaches the view.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater,
                    dialog.getLayoutId(), container, false)
            dialog.binding = binding as T
            // Runs after setBinding, because initData reads the binding.
            dialog.initData(savedInstanceState)
            // The view is handed back through the ref because invoke returns Unit.
            view.element = dialog.binding.root
        } else {
            view.element = inflater.inflate(dialog.getLayoutId(), container, false)
        }
    }
}
