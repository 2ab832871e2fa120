/*
 * Sets up the process-wide NetClient once. It builds a header interceptor and a pass-through
 * response interceptor, and points the client at the SDK host both directly and through
 * HostUrlCallback. It then installs both interceptors. The initialized flag turns every later
 * initClient call into a warning, so the timeout from the first call is the one that stays.
 */
package com.dalvatra.boom.net;

import com.dalvatra.boom.Constants;
import com.dalvatra.lib.log.ILogger;
import com.dalvatra.lib.net.NetClient;
import com.dalvatra.lib.net.callback.IResponseInterceptor;
import com.dalvatra.lib.net.interceptor.LoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;

public class HttpManager {


    private HeaderInterceptor interceptor;
    private IResponseInterceptor responseInterceptor;
    private boolean initialized = false;

    private HttpManager() {
    }


    /**
     * instance is copied from INSTANCE during class initialization, so reassigning the non-final
     * INSTANCE would not change instance.
     */
    public static HttpManager INSTANCE = new HttpManager();
    public static final HttpManager instance = INSTANCE;


    public void initClient(long timeOut) {
        if (initialized) {
            ILogger.getLogger("BOOM").warn("already initialized http library");
            return;
        }
        ILogger.getLogger("BOOM").info("initialize http library");
        initialized = true;
        interceptor = new HeaderInterceptor();
        responseInterceptor = new NoopResponseInterceptor();

        NetClient.Builder builder = NetClient.Builder.newBuilder();

        builder.hostUrl(Constants.domain + Constants.sdkPathPrefix)
                .timeOut(timeOut)
                .interceptor(interceptor)
                .logLevel(LoggingInterceptor.Level.NONE)//关闭网络日志
                .volatileHttpCallBack(new HostUrlCallback(this));
        // Keeps at most 5 idle connections, and each is closed after 10 seconds idle.
        builder.getOKHttpBuilder().connectionPool(new ConnectionPool(5, 10, TimeUnit.SECONDS));

        NetClient.getInstance().init(builder);
        NetClient.getInstance().setmInterceptor(responseInterceptor);

    }


    /**
     * Null until initClient runs.
     */
    public IResponseInterceptor getResponseInterceptor() {
        return responseInterceptor;
    }

    /**
     * Before initClient, each call returns a new interceptor that was never passed to the client
     * builder.
     */
    public HeaderInterceptor getInterceptor() {
        if (interceptor == null) {
            return new HeaderInterceptor();
        }
        return interceptor;
    }
}
