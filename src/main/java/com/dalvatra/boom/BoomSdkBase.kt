/*
 * Drives SDK initialization. boomInit debounces repeated calls and posts an InitRunnable to the
 * main thread, which waits for an activity and then calls initInternal. initInternal rejects
 * duplicate or invalid calls using the runtime level, sets up the environment and copies the
 * credentials into Constants. Then, with UI, it runs the login startup flow; without UI, it sets
 * up one-key login. Both paths pass through startBusiness, which makes sure an OAID is available
 * before SdkInitializer.initAndroid runs. The level is reset to VALUE_0 only when the login flow
 * reports failure.
 */
package com.dalvatra.boom

import android.app.Application
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.library.OaidHelper
import com.dalvatra.boom.login.LoginStartupFlow
import com.dalvatra.boom.login.OneKeyLoginHelper
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.login.SdkInitializer
import com.dalvatra.boom.net.HttpManager
import com.dalvatra.boom.utils.DeviceInfo
import com.dalvatra.boom.utils.PropertiesUtils
import com.dalvatra.lib.log.ILogger

/**
 * SDK对外接口
 */
abstract class BoomSdkBase(val showUI: Boolean) {

    /**
     * Chooses the server domain from one of two properties files depending on isSandbox. It then
     * builds the HTTP client and gives it appId, so this must run before any request is made.
     */
    private fun initEnvironment(context: Application, appId: String, isSandbox: Boolean) {
        //使用sp的application初始化
        Utils.init(context)

        if (isSandbox) {
            Constants.domain =
                PropertiesUtils.requireInstance("general-config.properties")
                    .getRequiredProperty("boom.sandbox")
        } else {
            Constants.domain =
                PropertiesUtils.requireInstance("boom-config.properties")
                    .getRequiredProperty("boom.domain")
        }
        // 初始化网络请求相关
        CommonManager.initHttpConfig(appId)
    }

    /**
     * sdk初始化
     */
    internal fun initInternal(
        context: Application,
        appId: String, appKey: String,
        defaultChannel: String?,
        isSandbox: Boolean = false,
        initListener: CommonListener<String>
    ) {
        // Level VALUE_1 means an init is still running. The call only shows a toast and returns,
        // and the new initListener is never called.
        if (BoomRuntimeConfig.require().level == Constants.ResultStates.VALUE_1) {
            ToastUtils.make().show("正在初始化，请勿重复初始化！！！")
            return
        } else if (BoomRuntimeConfig.require().level == Constants.ResultStates.VALUE_1 + Constants.ResultStates.VALUE_1) {
            // A level of 2 (VALUE_1 + VALUE_1) is treated as finished, so the listener gets
            // INIT_DUPLICATE.
            ResultDispatcher.dispatchBusinessCode(
                initListener,
                BusinessCode.INIT_DUPLICATE
            )
            return
        }

        // Empty credentials are rejected before any state changes, so the level stays as it was
        // and a corrected call can still go through.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            ResultDispatcher.dispatchBusinessCode(
                initListener,
                BusinessCode.PARAMETER_INVALID
            )
            return
        }

        initEnvironment(context, appId, isSandbox)

        // Marking the level as in progress here makes any overlapping call hit the toast branch
        // above.
        BoomRuntimeConfig.require().level =
            Constants.ResultStates.VALUE_1
        // A null channel is stored as an empty string, so readers never see null.
        BoomRuntimeConfig.require().defaultChannel = defaultChannel ?: ""
        Constants.appId = appId

        Constants.appKey = appKey

        Constants.showUIEnabled = showUI

        Constants.sandboxMode = isSandbox

        if (showUI) {
            // On failure the level goes back to VALUE_0, which lets init be called again, and the
            // flow's own code is forwarded to the caller.
            LoginStartupFlow.startLogin { success, shouldRecordOperationEvent, code ->
                if (success) {
                    startBusiness {
                        if (shouldRecordOperationEvent) {
                            // The policy event is reported only when the login flow asks for it,
                            // and before initAndroid starts.
                            reportAgreePolicyEvent()
                        }
                        SdkInitializer.initAndroid(initListener)
                    }
                } else {
                    BoomRuntimeConfig.require().level =
                        Constants.ResultStates.VALUE_0
                    ResultDispatcher.dispatchBusinessCode(initListener, code)
                }
            }
        } else {
            // This path never resets the level, so a failure after this point leaves it at
            // VALUE_1.
            OneKeyLoginHelper.init(context)
            startBusiness {
                SdkInitializer.initAndroid(initListener)
            }
        }
    }

    /**
     * 埋点数据上报接口
     */
    internal fun reportAgreePolicyEvent() {
        // Records AGREE_POLICY with the event map built from (0, null, false).
        OperationEventManager.recordOperationEvent(
            OperationEvent.AGREE_POLICY,
            OperationEventManager
                .createEventMap(0, null, false)
        )
    }

    /**
     * Refreshes the interceptor first. If the stored OAID is valid, callback runs at once on the
     * calling thread. Otherwise it runs later, from DeviceIdsCallback, after OaidHelper returns
     * the ids.
     */
    internal fun startBusiness(callback: () -> Unit) {
        HttpManager.instance.getInterceptor().refresh()
        if (DeviceInfo.isValidOaid(BoomRuntimeConfig.require().oaid)) {
            callback.invoke()
        } else {
            OaidHelper.getInstance().init(Utils.getApp(), DeviceIdsCallback(callback))
        }
    }

    /**
     * Entry point for subclasses. Logging is set up first so the debounce warning below can go to
     * the file logger.
     */
    protected fun boomInit(
        context: Application,
        appId: String, key: String,
        defaultChannel: String?,
        isSandbox: Boolean = false,
        initListener: CommonListener<String>
    ) {
        CommonManager.initLog(context)
        // ActivityUtils (InitRunnable) tracks activities only once Utils knows the app
        Utils.init(context)
        // A second call with the key "init" within 1000 ms is ignored, and its listener is never
        // called. The warning falls back to android.util.Log when the file logger is not
        // configured.
        if (!DebouncingUtils.isValid("init", 1000)) {
            if (ILogger.isConfigured()) {
                ILogger.getLogger(Constants.logTag).warn("init too much in same time! ignore")
            } else {
                Log.w(Constants.logTag, "init too much in same time! ignore")
            }
            return
        }
        // The rest of init runs on the main thread through InitRunnable.
        ThreadUtils.runOnUiThread(
            InitRunnable(
                this,
                context,
                appId,
                key,
                defaultChannel,
                isSandbox,
                initListener
            )
        )
    }

}
