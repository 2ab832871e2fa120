/*
 * When invoked, calls AccountApi.logout, with the given PromptDialogListener handling the
 * response.
 */
package com.dalvatra.boom

import com.dalvatra.boom.net.api.AccountApi

internal class SubscribeTask(
    private val listener: PromptDialogListener,
) : Function0<Unit> {
    override fun invoke() {
        AccountApi.logout(listener)
    }
}
