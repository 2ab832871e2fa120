/*
 * Declares the SDK calls: initSdk takes app credentials, channel, version and a debug flag, and it
 * and the fetch and login calls report back through a CommonListener of nullable String, while
 * release and logout take no callback.
 */
package com.dalvatra.boom.callback

import android.content.Context

interface BoomApi {
    fun release();
    fun initSdk(context: Context, appId: String, appKey: String, appChannel: String, version: String, isDebug: Boolean, callback: CommonListener<String?>);
    fun fetchConfig(callback: CommonListener<String?>?)
    fun login(userName: String, password: String, callback: CommonListener<String?>?)
    fun logout()
    fun fetchUserInfo(callback: CommonListener<String?>)
    fun fetchBalance(callback: CommonListener<String?>)
    fun fetchNotices(callback: CommonListener<String?>)
    fun fetchVersion(callback: CommonListener<String?>)
}
