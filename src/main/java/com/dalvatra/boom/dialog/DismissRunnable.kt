package com.dalvatra.boom.dialog

/**
 * Call to dismiss the target dialog.
 */
internal class DismissRunnable(

        /**
         * The dialog to dismiss.
         */
        private val dialog: BaseDialog<*, *>
) : Runnable {

    override fun run() {
        // Runs whenever the runnable executes, so the dismiss can be posted or delayed.
        dialog.dismiss()
    }
}
