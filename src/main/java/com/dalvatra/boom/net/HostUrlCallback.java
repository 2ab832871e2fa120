/*
 * Gives NetClient the host URL on request, joining Constants.domain and sdkPathPrefix on every
 * call rather than capturing them once.
 */
package com.dalvatra.boom.net;

import com.dalvatra.boom.Constants;
import com.dalvatra.lib.net.NetClient;

class HostUrlCallback implements NetClient.Builder.VolatileHttpCallBack {
    final HttpManager owner;

    HostUrlCallback(HttpManager owner) {
        this.owner = owner;
    }

    @Override
    public String getHostUrl() {
        return Constants.domain + Constants.sdkPathPrefix;
    }
}
