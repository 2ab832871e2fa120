package com.dalvatra.boom.dialog

/**
 * Return the simple class name of the dialog.
 */
internal class SimpleClassNameProvider(

        /**
         * The dialog whose class name is returned.
         */
        val dialog: BaseDialog<*, *>
) : () -> String {

    override fun invoke(): String {
        // Gives the runtime subclass, e.g. QRCodeDialog, not BaseDialog.
        return dialog.javaClass.simpleName
    }
}
