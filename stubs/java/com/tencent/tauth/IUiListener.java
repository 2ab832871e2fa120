// Stand-in for the QQ login SDK (QQ Connect), which no package registry serves: called members only.
package com.tencent.tauth;

/**
 * Answer of a QQ login or user-info request.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
