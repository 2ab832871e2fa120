/*
 * Builds an alert without showing it; its title and text are string resources found by name in the
 * host package, and its single OK button has no listener, so a tap only dismisses it.
 */
package com.bradaria.sdkplay.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.bradaria.sdkplay.utils.CommonUtils;

/**
 * 《用户注册许可使用协议》, shown from the register and bind forms.
 */
public class AgreementDialog {

    public static Dialog InitDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(CommonUtils.getResourceByString(context, "bradaria_agreement_title"))
                .setMessage(CommonUtils.getResourceByString(context, "bradaria_agreement_content"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
