/*
 * Resumes initialization after a check, whatever its result: it hands the wrapped listener to
 * SdkInitializer.initSystemConfig.
 */
package com.dalvatra.boom.login

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.model.CommonRes

/**
* 检查完成后(不论结果)继续接下来的初始化逻辑
 */
class AfterCheckCallback(private val listener: CommonListener<*>)
    : CommonListener<CommonRes<Boolean>> {

     override fun onResult(res: CommonRes<Boolean>?, code: Int, message: String) {
        SdkInitializer.initSystemConfig(listener)
    }
}
