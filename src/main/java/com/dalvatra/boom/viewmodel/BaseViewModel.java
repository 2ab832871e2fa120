package com.dalvatra.boom.viewmodel;

import android.os.Message;

import androidx.lifecycle.ViewModel;

import com.dalvatra.lib.util.BaseHandler;

/**
 * Base of the dialog view models. A view model made with a handler passes its messages to it;
 * one made without drops them.
 */
public class BaseViewModel extends ViewModel {

    protected final BaseHandler handler;

    public BaseViewModel() {
        this(null);
    }

    public BaseViewModel(BaseHandler handler) {
        this.handler = handler;
    }

    public void sendMessage(int what, Object[] args) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, what, args));
        }
    }
}
