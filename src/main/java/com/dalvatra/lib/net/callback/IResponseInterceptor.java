/*
 * Contract for inspecting replies before the response callbacks run. intercept(String) returns
 * true to divert a successful body to failure, and parseError then builds the ErrorModel for it.
 * The generic intercept returns the ErrorModel to report for a failed request, which may be the
 * one it was given.
 */
package com.dalvatra.lib.net.callback;

import com.dalvatra.lib.net.model.ErrorModel;
import com.dalvatra.lib.net.response.IBaseResponse;

import rx.Observable;

/**
 * Sees every reply before its response does. intercept(String) claims an HTTP-200 body as an
 * error, which parseError turns into the ErrorModel given to onFailed; intercept(Observable, ...)
 * may replace the ErrorModel of a failure (the observable repeats the request when subscribed).
 */
public interface IResponseInterceptor {
    <T, Model> ErrorModel intercept(Observable<T> observable, IBaseResponse<Model, T> iBaseResponse, ErrorModel errorModel);

    boolean intercept(String message);

    ErrorModel parseError(String message);
}
