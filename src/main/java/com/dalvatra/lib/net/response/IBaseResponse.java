/*
 * Callback contract with two type parameters: T is the raw body, and Model is what parse returns
 * and onSuccess receives.
 */
package com.dalvatra.lib.net.response;

import com.dalvatra.lib.net.model.ErrorModel;

/**
 * Receives one request's outcome: the raw body T is parsed into Model off the main thread, then
 * onSuccess or onFailed runs on the main thread.
 */
public interface IBaseResponse<Model, T> {
    Model parse(T raw);

    void onSuccess(Model model);

    void onFailed(ErrorModel model, Throwable throwable);
}
