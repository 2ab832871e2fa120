/*
 * Wraps the WatchMan security SDK in a lazily created singleton: init hands the SDK the context, a
 * product id and a default WatchManConf, and fetchToken asks it for a token, with both results
 * delivered through the SDK callbacks.
 */
package com.dalvatra.boom.library

import android.content.Context
import com.dalvatra.lib.log.ILogger
import com.netease.mobsec.GetTokenCallback
import com.netease.mobsec.InitCallback
import com.netease.mobsec.WatchMan
import com.netease.mobsec.WatchManConf

class NetMobSecManager private constructor() {
    fun init(context: Context, callback: InitCallback?) {
        val conf = WatchManConf()
        ILogger.getLogger(TAG).info("net mob init")

        val WATCHMAN_APPID = "YOUR_WATCHMAN_PRODUCT_ID"
        WatchMan.init(context, WATCHMAN_APPID, conf, callback)
    }

    fun fetchToken(callback: GetTokenCallback?) {
        ILogger.getLogger(TAG).info("get token")
        // Passed straight to WatchMan.getToken as its timeout argument.
        val timeout = 2000
        WatchMan.getToken(timeout, callback)
    }

    companion object {
        const val TAG = "NetMobSecManager"

        /**
         * Double-checked creation under the class lock, and the private constructor keeps this
         * getter as the only source of instances.
         */
        @JvmStatic
        var instance: NetMobSecManager? = null
            get() {
                if (field == null) { // 若第一次判断instance为null
                    synchronized(NetMobSecManager::class.java) { // 则加锁
                        if (field == null) { // 若依旧为null，才创建实例
                            field = NetMobSecManager()
                        }
                    }
                }
                return field
            }

        @Synchronized
        fun get(): NetMobSecManager {
            return instance!!
        }
    }
}
