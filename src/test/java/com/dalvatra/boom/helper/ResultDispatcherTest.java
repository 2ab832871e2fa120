/*
 * Checks ResultDispatcherKt's dispatchResult and dispatchBusinessCode against listeners whose type
 * argument is fixed by an anonymous subclass of Got. Each test sends the same input to a String
 * listener and to a CommonRes listener and asserts what each one receives.
 */
package com.dalvatra.boom.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.dalvatra.boom.callback.CommonListener;
import com.dalvatra.boom.enums.BusinessCode;
import com.dalvatra.boom.model.CommonRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Results reach each listener in the type its class names for CommonListener: a String listener
 * (the games' listeners) gets JSON, a CommonRes listener the object itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultDispatcherTest {

    @Test
    public void envelopeIsJsonForStringListenersAndTheObjectForCommonResListeners() {
        // An envelope with code 0, message "ok" and result true; messageStyle is never set.
        CommonRes<Boolean> res = new CommonRes<>();
        res.setCode(0);
        res.setMessage("ok");
        res.setResult(true);

        Got<String> json = new Got<String>() {
        };
        ResultDispatcherKt.dispatchResult(json, res, 0, "ok");
        // The JSON keeps the field order code, message, result, messageStyle, and writes the unset
        // messageStyle as null.
        assertEquals("{\"code\":0,\"message\":\"ok\",\"result\":true,\"messageStyle\":null}", json.value);

        Got<CommonRes<Boolean>> object = new Got<CommonRes<Boolean>>() {
        };
        ResultDispatcherKt.dispatchResult(object, res, 0, "ok");
        // The CommonRes listener receives the very object passed in.
        assertSame(res, object.value);
    }

    @Test
    public void localCodeIsCodeAndMessageJsonForStringListenersAndNullForCommonResListeners() {
        Got<String> json = new Got<String>() {
        };
        // BusinessCode.PARAMETER_INVALID supplies both the code and the message.
        ResultDispatcherKt.dispatchBusinessCode(json, BusinessCode.PARAMETER_INVALID);
        assertEquals(BusinessCode.PARAMETER_INVALID.getCode(), json.code);
        // The JSON has only code and message, with no result or messageStyle keys.
        assertEquals("{\"code\":" + BusinessCode.PARAMETER_INVALID.getCode() + ",\"message\":\""
                + BusinessCode.PARAMETER_INVALID.getMessage() + "\"}", json.value);

        Got<CommonRes<Boolean>> object = new Got<CommonRes<Boolean>>() {
        };
        // Set to a non-null value first, so the assertion below proves that onResult really
        // delivered null.
        object.value = new CommonRes<>();
        ResultDispatcherKt.dispatchBusinessCode(object, BusinessCode.PARAMETER_INVALID);
        assertEquals(BusinessCode.PARAMETER_INVALID.getCode(), object.code);
        assertNull(object.value);
    }

    /** Subclassed anonymously, so that the subclass names T as the games' listeners do. */
    private abstract static class Got<T> implements CommonListener<T> {
        /**
         * Holds whatever the dispatcher passed as apiJson; the message argument is not kept.
         */
        T value;
        int code;

        @Override
        public void onResult(T apiJson, int apiCode, String message) {
            value = apiJson;
            code = apiCode;
        }
    }
}
