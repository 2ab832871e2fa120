/*
 * Base for text responses. parse is an unchecked cast, so a subclass that picks a T other than
 * String must override parse or fail with a ClassCastException later.
 */
package com.dalvatra.lib.net.response;

/**
 * Response of a request whose body is text. Without an override of parse, the body itself is the
 * model (T = String).
 */
public abstract class BaseResponse<T> implements IBaseResponse<T, String> {

    @Override
    @SuppressWarnings("unchecked")
    public T parse(String json) {
        return (T) json;
    }
}
