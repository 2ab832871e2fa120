package com.dalvatra.boom.model;

/**
 * The server's envelope: {"code": 0 on success, "message", "result", "messageStyle": null or how
 * the message is shown}.
 */
public class CommonRes<T> extends BaseModel {
    private int code;
    private String message;
    private T result;
    private MessageStyleRes messageStyle;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public MessageStyleRes getMessageStyle() {
        return messageStyle;
    }

    public void setMessageStyle(MessageStyleRes messageStyle) {
        this.messageStyle = messageStyle;
    }
}
