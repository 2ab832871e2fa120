/*
 * Callback delivering a nullable result, an integer code and a message.
 */
package com.dalvatra.boom.callback

interface CommonListener<T> {
    fun onResult(apiJson: T?, apiCode: Int, message: String = "")
}
