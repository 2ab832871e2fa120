/*
 * Reports the outcome of a phone number prefetch using the ShanYanPhoneInfoRes stored under the
 * "ShanYanPhoneInfoRes" key of SharedUtils. A true flag together with a stored object is wrapped
 * in a CommonRes with the success code and a fixed message.
 */
package com.dalvatra.boom

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BusinessCode
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.model.CommonRes
import com.dalvatra.boom.model.ShanYanPhoneInfoRes
import com.dalvatra.boom.utils.SharedUtils

internal class PhoneNumberPrefetchCallback<T>(
    private val listener: CommonListener<T>,
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        // A null read passes the nullable cast and is handled by the check below.
        val shanYanPhoneInfoRes = SharedUtils.readObject("ShanYanPhoneInfoRes") as ShanYanPhoneInfoRes?
        if (success && shanYanPhoneInfoRes != null){
            val res: CommonRes<ShanYanPhoneInfoRes> = CommonRes()
            res.code = BusinessCode.SUCCESS_CODE.code
            res.message = "预取号成功"
            res.result = shanYanPhoneInfoRes
            ResultDispatcher.dispatchResult(listener, res)
        } else {
            // This branch runs when the flag is false or nothing was stored.
            ResultDispatcher.dispatchBusinessCode(listener, BusinessCode.RETURN_DATA_ERROR)
        }
    }
}
