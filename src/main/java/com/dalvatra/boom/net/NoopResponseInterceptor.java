/*
 * Response interceptor that alters nothing: it returns the given error model unchanged, claims no
 * message by returning false, and parses no error, returning null.
 */
package com.dalvatra.boom.net;

import com.dalvatra.lib.net.callback.IResponseInterceptor;
import com.dalvatra.lib.net.model.ErrorModel;
import com.dalvatra.lib.net.response.IBaseResponse;

import rx.Observable;

public class NoopResponseInterceptor implements IResponseInterceptor {
    @Override
    public <T, Model> ErrorModel intercept(Observable<T> observable, IBaseResponse<Model, T> iBaseResponse, ErrorModel errorModel) {
        return errorModel;
    }

    @Override
    public boolean intercept(String message) {
        return false;
    }

    @Override
    public ErrorModel parseError(String message) {
        return null;
    }
}
