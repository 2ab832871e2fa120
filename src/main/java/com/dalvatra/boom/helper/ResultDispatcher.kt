/*
 * Delivers API outcomes to a CommonListener in the form its declared result type expects. The
 * public functions ask TypeResolver for the listener's type arguments. An unresolved or String
 * type gets a JSON string, or for bare codes the value DeviceInfo.createResult builds. A
 * parameterized type with a matching raw class gets the CommonRes object or null, and anything
 * else throws IllegalArgumentException. Missing codes and messages fall back to
 * BusinessCode.RETURN_DATA_ERROR, and the ResultDispatcher object forwards to the top-level
 * functions unchanged.
 */
package com.dalvatra.boom.helper

import com.blankj.utilcode.util.GsonUtils
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.utils.DeviceInfo
import com.dalvatra.boom.utils.TypeResolver
import com.dalvatra.lib.log.ILogger
import com.dalvatra.lib.net.model.ErrorModel
import java.lang.reflect.ParameterizedType

/*
 * Boom结果分发器
 */

private const val TAG = "CommonListener"


/**
 * 分发结果
 *
 * @param T 外部监听接口结果类型
 * @param listener 外部监听接口
 * @param result 接口结果
 */
fun <T> dispatchResult(
    listener: CommonListener<T>?,
    result: CommonRes<*>?, code: Int? = result?.code, message: String? = result?.message
) {
    // Without a listener there is no one to tell.
    listener ?: return
    // The first resolved type argument stands for the listener's result type; null means the
    // resolver found none for this listener class.
    val argumentTypes =
        TypeResolver.getGenericTypes(listener.javaClass, CommonListener::class.java)
    if (argumentTypes == null) {
        ILogger.getLogger(TAG).debug("can't find listener ParameterizedType, default string type")
        dispatchJsonResult(listener, result,code,message)
        return
    }
    val type = argumentTypes[0]
    if (type == String::class.java) {
        ILogger.getLogger(TAG).debug("parse string type")
        dispatchJsonResult(listener, result,code,message)
        return
    }
    // For a type such as CommonRes<X>, the raw class must equal the result's exact runtime class,
    // so a subclass of it would not match.
    if (result != null && type is ParameterizedType) {
        val rawType = type.rawType
        if (rawType == result.javaClass) {
            //检测类型是否匹配
            if (result.result != null) {
                val resultData = result.result as Any
                val parameterType = type.actualTypeArguments[0]
                // Only the payload's runtime class is compared; a mismatch is logged as a warning
                // but the result is still delivered unchanged.
                if (resultData.javaClass == parameterType) {
                    ILogger.getLogger(TAG)
                        .debug("raw type and parameter type matched")
                } else {
                    ILogger.getLogger(TAG)
                        .warn("raw type matched but parameter type mismatch")
                }
            } else {
                ILogger.getLogger(TAG).debug("raw type and parameter type matched")
            }
            dispatchRawResult(listener, result, code, message)
            return
        }
    }
    // A non-null result reaching here has a type the listener can't take, so dispatch stops with
    // an exception the caller must handle. A null result goes through as null with the fallback
    // code and message.
    if (result != null) {
        //属于异常情况
        throw IllegalArgumentException("raw type mismatch")
    } else {
        dispatchRawResult(listener, result, code, message)
    }

}

private fun <T> dispatchJsonResult(
    listener: CommonListener<T>,
    result: CommonRes<*>?,
    code: Int? = result?.code,
    message: String? = result?.message
) {
    // With no result, the listener still gets a JSON string, built by RETURN_DATA_ERROR from the
    // given message. The unchecked cast to T relies on this path being chosen only for String or
    // unresolved result types.
    val listenerResultJson = if (result != null) GsonUtils.toJson(result) else
        BusinessCode.RETURN_DATA_ERROR.jsonResult(message)
    // Explicit values win over defaults: code 5 with a null message keeps 5 but takes
    // RETURN_DATA_ERROR's message.
    var resultCode = code ?: BusinessCode.RETURN_DATA_ERROR.code
    var resultMessage = message ?: BusinessCode.RETURN_DATA_ERROR.message
    listener.onResult(listenerResultJson as T?, resultCode, resultMessage)
}

private fun <T> dispatchRawResult(
    listener: CommonListener<T>,
    result: CommonRes<*>?,
    code: Int? = result?.code,
    message: String? = result?.message
) {
    var resultCode = code ?: BusinessCode.RETURN_DATA_ERROR.code
    var resultMessage = message ?: BusinessCode.RETURN_DATA_ERROR.message
    // The unchecked cast relies on the raw-type check that dispatchResult made before choosing
    // this path.
    listener.onResult(result as T?, resultCode, resultMessage)
}

private fun <T> dispatchErrorCode(
    listener: CommonListener<T>,
    errorCode: Int,
    errorMessage: String
) {
    // A bare code has no result object, so the listener receives null next to the code and
    // message.
    listener.onResult(null, errorCode, errorMessage)
}

private fun <T> dispatchFallbackResult(
    listener: CommonListener<T>,
    errorCode: Int,
    errorMessage: String
) {
    // String-typed or unresolved listeners receive the object DeviceInfo.createResult builds from
    // the message and code, not null.
    val result = DeviceInfo.createResult(errorMessage, errorCode)
    listener.onResult(result as T?, errorCode, errorMessage)
}


fun <T> dispatchErrorModel(
    listener: CommonListener<T>?,
    errorModel: ErrorModel?,
    throwable: Throwable?
) {
    // The code is the error model's code, else RETURN_DATA_ERROR's. The message is the model's
    // errorMsg, then the throwable's message, then RETURN_DATA_ERROR's message.
    val errorCode = errorModel?.errorCode ?: BusinessCode.RETURN_DATA_ERROR.code
    val errorMessage = errorModel?.errorMsg ?: throwable?.message
        ?: BusinessCode.RETURN_DATA_ERROR.message
    dispatchCode(listener, errorCode, errorMessage)
}

fun <T> dispatchBusinessCode(listener: CommonListener<T>?, businessCode: BusinessCode) {
    dispatchCode(listener, businessCode.code, businessCode.message)
}

/**
 * 分发code结果
 *
 * @param T 外部监听接口结果类型
 * @param listener 外部监听接口
 * @param errorCode 错误码
 * @param message 错误信息
 */
fun <T> dispatchCode(listener: CommonListener<T>?, errorCode: Int, message: String?) {
    listener ?: return
    // A null message becomes an empty string, so the helpers below always get non-null text.
    val message = message.orEmpty()
    val argumentTypes =
        TypeResolver.getGenericTypes(listener.javaClass, CommonListener::class.java)
    if (argumentTypes == null) {
        ILogger.getLogger(TAG)
            .debug("can't find listener ParameterizedType, default string type")
        dispatchFallbackResult(listener, errorCode, message)
        return
    }
    val type = argumentTypes[0]
    if (type == String::class.java) {
        ILogger.getLogger(TAG).debug("string type")
        dispatchFallbackResult(listener, errorCode, message)
        return
    }
    if (type is ParameterizedType) {
        val rawType = type.rawType
        // Here the raw type must be CommonRes itself, whereas dispatchResult compares it with the
        // result's own class.
        if (rawType == CommonRes::class.java) {
            ILogger.getLogger(TAG).debug("raw type matched")
            dispatchErrorCode(listener, errorCode, message)
            return
        }
    }
    //属于异常情况
    throw IllegalArgumentException("raw type mismatch")
}

/**
 * The functions above under the name ResultDispatcher, for callers that reach them as its members.
 */
object ResultDispatcher {
    /**
     * The default arguments are evaluated here and passed on explicitly, so the result matches a
     * direct call to the top-level function.
     */
    fun <T> dispatchResult(listener: CommonListener<T>?, result: CommonRes<*>?, code: Int? = result?.code, message: String? = result?.message) =
        com.dalvatra.boom.helper.dispatchResult(listener, result, code, message)
    fun <T> dispatchErrorModel(listener: CommonListener<T>?, errorModel: ErrorModel?, throwable: Throwable?) =
        com.dalvatra.boom.helper.dispatchErrorModel(listener, errorModel, throwable)
    fun <T> dispatchBusinessCode(listener: CommonListener<T>?, businessCode: BusinessCode) =
        com.dalvatra.boom.helper.dispatchBusinessCode(listener, businessCode)
    fun <T> dispatchCode(listener: CommonListener<T>?, errorCode: Int, message: String?) =
        com.dalvatra.boom.helper.dispatchCode(listener, errorCode, message)
}
