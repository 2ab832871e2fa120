/*
 * Passes a polling result to the wrapped listener only when the code is 0, 2 or 3, and drops all
 * other codes.
 */
package com.dalvatra.boom

import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.helper.ResultDispatcher
import com.dalvatra.boom.model.CommonRes

internal class ResultFilterLambda<T>(
    private val listener: CommonListener<T>,
) : Function2<CommonRes<Boolean>?, Int, Boolean> {
    override fun invoke(result: CommonRes<Boolean>?, code: Int): Boolean {
        if (code == 0 || code == 2 || code == 3) {
            ResultDispatcher.dispatchResult(listener, result)
        }
        // The return value is true whatever the code.
        return true
    }
}
