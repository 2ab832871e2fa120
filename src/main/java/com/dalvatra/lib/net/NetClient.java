package com.dalvatra.lib.net;

import com.dalvatra.lib.log.ILogger;
import com.dalvatra.lib.net.callback.IResponseInterceptor;
import com.dalvatra.lib.net.enums.NetRequestEnum;
import com.dalvatra.lib.net.interceptor.LoggingInterceptor;
import com.dalvatra.lib.net.model.ErrorModel;
import com.dalvatra.lib.net.model.HttpInterface;
import com.dalvatra.lib.net.request.RequestParams;
import com.dalvatra.lib.net.response.BaseResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The package's HTTP client (OkHttp). A request runs on an IO thread, where the reply body is
 * handed to the response's parse; onSuccess (any HTTP 2xx body that parsed) or onFailed
 * (transport error, other HTTP status, parse error, or a body the response interceptor claims)
 * then runs on the main thread.
 */
public class NetClient {

    private static final String TAG = "NetClient";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final NetClient INSTANCE = new NetClient();

    private Builder builder = Builder.newBuilder();
    private OkHttpClient client;
    private IResponseInterceptor mInterceptor;
    private final Gson gson = new Gson();

    private NetClient() {
    }

    public static NetClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Builder builder) {
        this.builder = builder;
        client = builder.build();
    }

    public void setmInterceptor(IResponseInterceptor interceptor) {
        mInterceptor = interceptor;
    }

    /**
     * GET sends params as the query, POST as a form body. params may be null.
     */
    public static void request(HttpInterface hi, RequestParams params, BaseResponse<?> response) {
        INSTANCE.send(hi, params, null, response);
    }

    /**
     * POSTs body as JSON.
     */
    public static void requestWithBody(HttpInterface hi, Object body, BaseResponse<?> response) {
        INSTANCE.send(hi, null, body, response);
    }

    private <T> void send(final HttpInterface hi, final RequestParams params, final Object body,
                          final BaseResponse<T> response) {
        final Observable<String> call = Observable.fromCallable(() -> execute(buildRequest(hi, params, body)))
                .subscribeOn(Schedulers.io());
        call.map(response::parse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response::onSuccess, e -> fail(call, response, e));
    }

    private <T> void fail(Observable<String> call, BaseResponse<T> response, Throwable e) {
        ErrorModel model = e instanceof ReplyException ? ((ReplyException) e).model : null;
        ILogger.getLogger(TAG).warn("request failed: " + (model != null ? model.getErrorCode() + " " + model.getErrorMsg() : e));
        IResponseInterceptor interceptor = mInterceptor;
        if (interceptor != null) {
            model = interceptor.intercept(call, response, model);
        }
        response.onFailed(model, e);
    }

    private Request buildRequest(HttpInterface hi, RequestParams params, Object body) {
        String url = hi.isFullUrl() ? hi.getUrl() : builder.currentHostUrl() + hi.getUrl();
        HttpUrl httpUrl = HttpUrl.get(url);
        Request.Builder request = new Request.Builder();
        if (body != null) {
            return request.url(httpUrl).post(RequestBody.create(JSON, gson.toJson(body))).build();
        }
        if (hi.getRequestMethod() == NetRequestEnum.GET) {
            HttpUrl.Builder query = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                    query.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            return request.url(query.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
        }
        return request.url(httpUrl).post(form.build()).build();
    }

    private String execute(Request request) throws IOException {
        OkHttpClient http;
        synchronized (this) {
            if (client == null) {
                client = builder.build();
            }
            http = client;
        }
        try (Response reply = http.newCall(request).execute()) {
            ResponseBody replyBody = reply.body();
            String text = replyBody == null ? "" : replyBody.string();
            if (!reply.isSuccessful()) {
                throw new ReplyException(new ErrorModel(reply.code(), reply.message()));
            }
            IResponseInterceptor interceptor = mInterceptor;
            if (interceptor != null && interceptor.intercept(text)) {
                throw new ReplyException(interceptor.parseError(text));
            }
            return text;
        }
    }

    /**
     * A reply that arrived but is an error: an HTTP status other than 2xx, or a claimed body.
     */
    static final class ReplyException extends IOException {
        final ErrorModel model;

        ReplyException(ErrorModel model) {
            super(model == null ? null : model.getErrorMsg());
            this.model = model;
        }
    }

    public static class Builder {
        private final OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        private String hostUrl = "";
        private LoggingInterceptor.Level logLevel = LoggingInterceptor.Level.NONE;
        private VolatileHttpCallBack volatileHttpCallBack;

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder hostUrl(String hostUrl) {
            this.hostUrl = hostUrl;
            return this;
        }

        /**
         * Connect, read and write timeout, in milliseconds.
         */
        public Builder timeOut(long timeOutMillis) {
            okHttpBuilder.connectTimeout(timeOutMillis, TimeUnit.MILLISECONDS)
                    .readTimeout(timeOutMillis, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeOutMillis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder interceptor(okhttp3.Interceptor interceptor) {
            okHttpBuilder.addInterceptor(interceptor);
            return this;
        }

        public Builder logLevel(LoggingInterceptor.Level level) {
            logLevel = level;
            return this;
        }

        /**
         * When set, asked for the host URL on every request instead of the fixed hostUrl.
         */
        public Builder volatileHttpCallBack(VolatileHttpCallBack callBack) {
            volatileHttpCallBack = callBack;
            return this;
        }

        public OkHttpClient.Builder getOKHttpBuilder() {
            return okHttpBuilder;
        }

        String currentHostUrl() {
            return volatileHttpCallBack != null ? volatileHttpCallBack.getHostUrl() : hostUrl;
        }

        OkHttpClient build() {
            return okHttpBuilder.addInterceptor(new LoggingInterceptor(logLevel)).build();
        }

        public interface VolatileHttpCallBack {
            String getHostUrl();
        }
    }
}
