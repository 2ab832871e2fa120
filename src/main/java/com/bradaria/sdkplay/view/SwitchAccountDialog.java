/*
 * Builds an alert that the caller must show. Its positive button asks ICESDKRequest to resend the
 * login message. Its negative button stores empty login and third-party data, then opens
 * LoginActivity on top of the given activity.
 */
package com.bradaria.sdkplay.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.bradaria.sdkplay.activity.LoginActivity;
import com.bradaria.sdkplay.config.SDKStringConfig;
import com.bradaria.sdkplay.net.ICESDKRequest;
import com.bradaria.sdkplay.open.info.ThirdPart;
import com.bradaria.sdkplay.utils.CommonUtils;
import com.bradaria.sdkplay.utils.PasswordUtils;

/**
 * Shown when the user taps the auto-login notice: go on with the saved account, or forget it and
 * open the login screen.
 */
public class SwitchAccountDialog {

    public static Dialog InitDialog(final Activity activity) {
        // The alert is not cancelable, so the user has to pick one of the two buttons; both button
        // labels are string resources found by name.
        return new AlertDialog.Builder(activity)
                .setTitle(SDKStringConfig.PROMPT_LOGIN_SUCCESS)
                .setCancelable(false)
                .setPositiveButton(CommonUtils.getResourceByString(activity, "bradaria_enter_game"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ICESDKRequest.reSendLoginMsg();
                            }
                        })
                .setNegativeButton(CommonUtils.getResourceByString(activity, "bradaria_switch_account"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both saves run before startActivity, so they are done by the
                                // time LoginActivity is started from this click.
                                PasswordUtils.saveLoginUser("", "");
                                ThirdPart.saveThirdPartInfo(ThirdPart.Type.UNKNOWN, "", false);
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                            }
                        })
                .create();
    }
}
