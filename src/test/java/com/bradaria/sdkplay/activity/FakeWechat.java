/*
 * Builds a dynamic proxy for IWXAPI. Its sendReq records each request in the static sent list, and
 * its handleIntent passes resp straight to the handler's onResp. Every other method returns true,
 * 0 or null by return type, so checks such as whether WeChat is installed pass.
 */
package com.bradaria.sdkplay.activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The WeChat app as the tests need it: installed, takes requests, and answers the entry screens with resp. */
final class FakeWechat {
    static final List<BaseReq> sent = new ArrayList<>();

    static IWXAPI answering(BaseResp resp) {
        // Cleared on each new fake, so sent holds only the requests made through the current one.
        sent.clear();
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "sendReq":
                            sent.add((BaseReq) args[0]);
                            return true;
                        case "handleIntent":
                            ((IWXAPIEventHandler) args[1]).onResp(resp);
                            return true;
                        default:
                            return method.getReturnType() == boolean.class ? true
                                    : method.getReturnType() == int.class ? 0 : null;
                    }
                });
    }
}
