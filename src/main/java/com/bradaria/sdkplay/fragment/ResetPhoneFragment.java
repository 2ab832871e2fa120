/*
 * Drives a password-reset form. Tapping the code label validates the phone, saves it to
 * preferences and requests a code; success starts a 60-second countdown. The reset button
 * validates the whole form before calling ICESDKRequest.resetPhone behind a loading dialog.
 * mGetVerifyCodeReady is the shared gate: the click clears it, and a failed request or the
 * countdown's end sets it again. The phone saved at request time must equal the phone entered at
 * reset.
 */
package com.bradaria.sdkplay.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaria.sdkplay.activity.LoginActivity;
import com.bradaria.sdkplay.net.ApiRequest;
import com.bradaria.sdkplay.net.HttpUtils;
import com.bradaria.sdkplay.net.ICESDKRequest;
import com.bradaria.sdkplay.net.TokenUtils;
import com.bradaria.sdkplay.utils.CommonUtils;
import com.bradaria.sdkplay.utils.PreferencesStorageUtil;
import com.bradaria.sdkplay.utils.UiUtil;
import com.bradaria.sdkplay.view.LoadingDialog;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 重置密码: a code is sent to the account's phone; that code and a new password reset it, and the
 * account is then logged in (ICESDKRequest.resetPhone).
 */
public class ResetPhoneFragment extends BaseFragment {
    private Context mContext;
    private View mConvertView;
    private EditText mPhoneNumberEt, mVerifyCodeEt, mPasEt;
    private TextView mVerifyCodeTv;
    /**
     * True while a new code may be requested; it stays false from the click until the request
     * fails or the countdown ends, so a successful request allows one request per 60 seconds.
     */
    private boolean mGetVerifyCodeReady = true;

    /**
     * Runs 60 000 ms in 1 000 ms steps; onTick shows the whole seconds left by integer division,
     * e.g. 42 700 ms gives "42".
     */
    private final CountDownTimer verifyCodeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mVerifyCodeTv.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            mVerifyCodeTv.setText(CommonUtils.getResourceByString(mContext, "bradaria_get_verify_code"));
            mGetVerifyCodeReady = true;
        }
    };

    public ResetPhoneFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once and reused: when the view is created again, the same views and listeners come
        // back, and mContext keeps the first parent activity.
        if (mConvertView == null) {
            mContext = getParentActivity();
            mConvertView = inflater.inflate(CommonUtils.getResourceByLayout(mContext, "bradaria_reset_phone_frag"), null);
            mPhoneNumberEt = mConvertView.findViewById(CommonUtils.getResourceById(mContext, "uet_phone_account"));
            // The code field is looked up under the id uet_phone_password, and the new password
            // under uet_phone_password_ensure.
            mVerifyCodeEt = mConvertView.findViewById(CommonUtils.getResourceById(mContext, "uet_phone_password"));
            mPasEt = mConvertView.findViewById(CommonUtils.getResourceById(mContext, "uet_phone_password_ensure"));
            mVerifyCodeTv = mConvertView.findViewById(CommonUtils.getResourceById(mContext, "tv_verification_code_timer"));
            Button resetBtn = mConvertView.findViewById(CommonUtils.getResourceById(mContext, "btn_reset_password"));
            mVerifyCodeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone = mPhoneNumberEt.getText().toString();
                    // Invalid numbers are rejected before the gate is checked, so they never use
                    // up a request.
                    if (!LoginActivity.isChinaPhoneLegal(phone)) {
                        UiUtil.showToast(CommonUtils.getResourceByString(mContext, "bradaria_prompt_phone_illegal"));
                    } else if (mGetVerifyCodeReady) {
                        mGetVerifyCodeReady = false;
                        // Saved before the request is sent, so it is kept even when the request
                        // fails; isResetAllow compares against it.
                        PreferencesStorageUtil.setPhoneNumber(mContext, phone);
                        requestVerifyCode(phone);
                    }
                }
            });
            resetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When CommonUtils.isFastClick() reports true, the click is dropped before any
                    // check.
                    if (CommonUtils.isFastClick()) return;
                    if (isResetAllow()) {
                        LoadingDialog.show(mContext, CommonUtils.getResourceByString(mContext, "bradaria_hint_login_loading"));
                        // Argument order is phone, new password, then code.
                        ICESDKRequest.resetPhone(mPhoneNumberEt.getText().toString(), mPasEt.getText().toString(),
                                mVerifyCodeEt.getText().toString());
                    }
                }
            });
        }
        return mConvertView;
    }

    /**
     * Checks in a fixed order and toasts only the first failure: empty phone, invalid phone, empty
     * code, empty password, length outside 7 to 20, then a phone other than the saved one. E.g. a
     * 6-character password stops at the length check.
     */
    private boolean isResetAllow() {
        String phone = mPhoneNumberEt.getText().toString();
        String password = mPasEt.getText().toString();
        if (phone.equals("")) {
            UiUtil.showToast(CommonUtils.getResourceByString(mContext, "bradaria_prompt_phone_null"));
        } else if (!LoginActivity.isChinaPhoneLegal(phone)) {
            UiUtil.showToast(CommonUtils.getResourceByString(mContext, "bradaria_prompt_phone_illegal"));
        } else if (mVerifyCodeEt.getText().toString().equals("")) {
            UiUtil.showToast(CommonUtils.getResourceByString(mContext, "bradaria_prompt_verifycode_null"));
        } else if (password.equals("")) {
            UiUtil.showToast(CommonUtils.getResourceByString(mContext, "bradaria_prompt_password_null"));
        } else if (password.length() < 7 || password.length() > 20) {
            UiUtil.showToast(CommonUtils.getResourceByString(mContext, "bradaria_prompt_password_error"));
        } else if (!phone.equals(PreferencesStorageUtil.getPhoneNumber(mContext))) {
            UiUtil.showToast(mContext, "手机号与获取验证码的手机号不一致");
        } else {
            return true;
        }
        return false;
    }

    private void requestVerifyCode(String phone) {
        RequestParams params = new RequestParams();
        params.put("type", "phone");
        params.put("credential", phone);
        // Set just before the request, so it carries the token that TokenUtils holds at this
        // moment.
        HttpUtils.addHeader("Authorization", "bearer " + TokenUtils.getToken());
        ApiRequest.getVerifyCode(params, new HttpUtils.OnRequestCallback() {
            @Override
            public void onSucc(JSONObject response) {
                // The label shows 60 at once, before the countdown's first tick replaces it.
                mVerifyCodeTv.setText("60");
                verifyCodeTimer.start();
            }

            @Override
            public void onFailed(String code, String msg) {
                // Failure reopens requests immediately, with no countdown.
                mGetVerifyCodeReady = true;
                UiUtil.showToUser(mContext, code);
            }

            @Override
            public void onNetworkDisconnect() {
                mGetVerifyCodeReady = true;
                UiUtil.showToast(CommonUtils.getResourceByString(mContext, "bradaria_network_unavailable"));
            }

            @Override
            public void onStart() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick or finish touches the views after the fragment is
        // destroyed.
        verifyCodeTimer.cancel();
    }
}
