/*
 * On click, records a retry-config-request event and closes the network error dialog.
 */
package com.dalvatra.boom.dialog

import android.view.View
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager

/**
 * Desc    : 配置请求重试点击监听器
 */
internal class RetryRequestClickListener(private val dialog: NetworkErrorDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        OperationEventManager.instance.recordOperationEvent(OperationEvent.RETRY_REQUEST_CONFIG)
        dialog.dismiss()
    }
}
