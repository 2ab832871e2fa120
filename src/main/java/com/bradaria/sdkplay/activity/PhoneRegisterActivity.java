/*
 * Registers a new account with a phone number, password and SMS verify code, then logs in with the
 * same details. onCreate builds a 60-second CountDownTimer whose ticks go through a main-looper
 * Handler to show the seconds left on the verify-code label. mGetVerifyCodeReady makes sure only
 * one code request or countdown runs at a time. Tapping the label checks the number, saves it in
 * preferences and calls requestVerifyCode; a successful request starts the timer and sets
 * IceConfig.isClickVer. The register button runs isRegisterAllow and checks IceConfig.isAgree,
 * then phoneRegister compares the typed number with the saved one before calling
 * ApiRequest.phoneRegister, whose success triggers login.
 */
package com.bradaria.sdkplay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.config.SDKStringConfig;
import com.bradaria.sdkplay.net.ApiRequest;
import com.bradaria.sdkplay.net.HttpUtils;
import com.bradaria.sdkplay.net.ICESDKRequest;
import com.bradaria.sdkplay.net.TokenUtils;
import com.bradaria.sdkplay.utils.CommonUtils;
import com.bradaria.sdkplay.utils.PasswordUtils;
import com.bradaria.sdkplay.utils.PreferencesStorageUtil;
import com.bradaria.sdkplay.utils.UiUtil;
import com.bradaria.sdkplay.view.AgreementDialog;
import com.bradaria.sdkplay.view.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PhoneRegisterActivity extends BaseActivity {

    private Activity activity;

    private EditText mPhoneNumberEt;
    private EditText mPasEt;
    private EditText mVerifyCodeEt;
    private TextView mVerifyCodeTv;
    private CheckBox mAgreementCheck;
    private Button mPhoneRegisterBtn;
    private TextView mAgreementTv;
    /**
     * Message code that marks countdown ticks; handleMessage ignores any other what value.
     */
    private static int TIMER_VERIFICATION_CODE = 1001;

    /**
     * Turns the milliseconds in arg1 into whole seconds by integer division, so 59000 shows "59"
     * and 58500 shows "58".
     */
    private Handler mHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {

          super.handleMessage(message);
          if (message.what == TIMER_VERIFICATION_CODE) {
            int millisLeft = message.arg1;
            String countdown = millisLeft / 1000 + "";
            mVerifyCodeTv.setText(countdown);
          }
        }
    };

    private CountDownTimer verifyCodeTimer;
    /**
     * True when a new verify code may be requested. It is cleared when a request starts and set
     * again on request failure, on network loss or when the countdown ends, so taps during the 60
     * seconds do nothing.
     */
    private boolean mGetVerifyCodeReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 60 000 ms in total with a 1 000 ms interval, so onTick runs about once a second; only a
        // successful verify-code request starts it.
        verifyCodeTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Message message = new Message();
                message.what = TIMER_VERIFICATION_CODE;
                // The cast to int is safe here because the remaining time never exceeds 60 000.
                message.arg1 = (int) millisUntilFinished;
                mHandle.sendMessage(message);
            }

            @Override
            public void onFinish() {
                mVerifyCodeTv.setText(
                        CommonUtils.getResourceByString(PhoneRegisterActivity.this, "bradaria_get_verify_code"));
                // The label is enabled again only after the countdown ends, and its text goes back
                // to the get-code prompt.
                mGetVerifyCodeReady = true;
            }
        };
        // Starts ready so the first tap can request a code.
        mGetVerifyCodeReady = true;

        ICESDKRequest.getVerifyCodeToken();
        // IceConfig.isAgree is shared static state that the checkbox listener may have cleared
        // earlier, so every launch starts as agreed.
        IceConfig.isAgree=true;
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(CommonUtils.getResourceByLayout(getApplicationContext(), "bradaria_phone_register_act"));
        initView();
        initListener();
    }

    private void initView() {
        // Views are found by resource name at runtime. mVerifyCodeEt is bound to
        // uet_phone_password and mPasEt to uet_phone_password_ensure.
        mPhoneRegisterBtn = (Button) findViewById(CommonUtils.getResourceById(this, "btn_phone_register"));
        mPhoneNumberEt = (EditText) findViewById(CommonUtils.getResourceById(this, "uet_phone_account"));
        mVerifyCodeEt = (EditText) findViewById(CommonUtils.getResourceById(this, "uet_phone_password"));
        mPasEt = (EditText) findViewById(CommonUtils.getResourceById(this, "uet_phone_password_ensure"));
        mAgreementCheck = (CheckBox) findViewById(CommonUtils.getResourceById(this, "agreement_checkbox"));
        mVerifyCodeTv = (TextView) findViewById(CommonUtils.getResourceById(this, "tv_verification_code_timer"));
        mAgreementTv =(TextView)findViewById(CommonUtils.getResourceById(this, "agreement")) ;
    }

    private void initListener() {
        mAgreementCheck.setOnClickListener(checkListener);

        mVerifyCodeTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String phoneNumber = mPhoneNumberEt.getText().toString();
                // Numbers that fail isChinaPhoneLegal are rejected first, so no request is sent
                // for them.
                if (!isChinaPhoneLegal(phoneNumber)) {
                    UiUtil.showToast(
                        CommonUtils.getResourceByString(PhoneRegisterActivity.this, "bradaria_prompt_phone_illegal"));
                    return;
                }

                if (phoneNumber.length() == 11 && phoneNumber.startsWith("1")) {
                    if (mGetVerifyCodeReady) {
                        // The flag is cleared before the request so that a second tap while it is
                        // in flight is ignored. The number is saved so phoneRegister can later
                        // check that registration uses the number the code was sent to.
                        mGetVerifyCodeReady = false;
                        PreferencesStorageUtil.setPhoneNumber(activity, phoneNumber);
                        requestVerifyCode(phoneNumber);
                    }
                } else {
                    UiUtil.showToast(
                        CommonUtils.getResourceByString(PhoneRegisterActivity.this, "bradaria_prompt_phone_error"));
                }
            }
        });

        mAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows the agreement text; isAgree is not changed.
                AgreementDialog.InitDialog(PhoneRegisterActivity.this).show();
            }
        });

        mPhoneRegisterBtn.setOnClickListener((new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Ignores rapid repeated taps.
            if (CommonUtils.isFastClick()){
              return;
            }
            // Field checks run before the agreement check, so their toasts come first.
            if (isRegisterAllow()) {
              if(IceConfig.isAgree){
                phoneRegister();
              }
             else{
               UiUtil.showToast("注册前先同意《用户注册许可使用协议》");
              }
            }
          }
        }));
    }

    /**
     * Both back and close clear the saved phone number. Back finishes only this screen; close also
     * reports cancellation to the login callback and finishes every activity through
     * ActivityManager.
     */
    @Override
    public void clickHandler(View view) {

        if (CommonUtils.isFastClick()) {
            return;
        }

        if (view.getId() == CommonUtils.getResourceById(getApplicationContext(), "back")) {

            PreferencesStorageUtil.setPhoneNumber(this, "");
            finish();

        } else if (view.getId() == CommonUtils.getResourceById(getApplicationContext(), "close")) {
            ICESDKRequest.mLoginCallback.canceled("canceled", "PhoneRegisterActivity canceled");

            PreferencesStorageUtil.setPhoneNumber(this, "");
            ActivityManager.finishAllActivity();
        }

    }

    /**
     * Sends nothing unless IceConfig.isClickVer is set, which happens only after a successful code
     * request, and the typed number equals the saved one. For example, requesting a code for
     * 13000000000 and then editing the field to 13000000001 shows the mismatch toast.
     */
    private void phoneRegister() {
        String phone = PreferencesStorageUtil.getPhoneNumber(activity);
        if(IceConfig.isClickVer){
                if(!mPhoneNumberEt.getText().toString().equals(phone)){
                    UiUtil.showToast("当前注册的手机号与获取验证码的手机号不一致");
                    return;
                }

            ApiRequest.phoneRegister(mPhoneNumberEt.getText().toString(), mPasEt.getText().toString(),
                mVerifyCodeEt.getText().toString(), new HttpUtils.OnRequestCallback() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSucc(JSONObject json) {
                    login();
                }

                @Override
                public void onFailed(String code, String msg) {
                    // Passes the error code, not msg, to showToUser.
                    UiUtil.showToUser(activity, code);
                }

                @Override
                public void onNetworkDisconnect() {
                    UiUtil.showToast(SDKStringConfig.NETWORK_UNAVAILABLE);

                }
            });
        }else{
          UiUtil.showToast(activity, "请先获取验证码");
        }

    }

    /**
     * 注册成功后，登录
     */
    private void login() {
        // Saves the new account locally, then logs in with the same typed phone number and
        // password. The loading dialog is shown here and is not closed anywhere in this class.
        PasswordUtils.addOneUser(mPhoneNumberEt.getText().toString(), mPasEt.getText().toString());

        LoadingDialog.show(PhoneRegisterActivity.this, SDKStringConfig.HINT_LOGIN_LOADING);

        ICESDKRequest.login(mPhoneNumberEt.getText().toString(), mPasEt.getText().toString());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Sends type "phone" with the number as credential. A bearer Authorization header built from
     * TokenUtils.getToken is set on HttpUtils before the call.
     */
    private void requestVerifyCode(String phoneNumber) {
        RequestParams params = new RequestParams();
        params.put("type", "phone");
        params.put("credential", phoneNumber);
        HttpUtils.addHeader("Authorization", "bearer " + TokenUtils.getToken());
        ApiRequest.getVerifyCode(params, new HttpUtils.OnRequestCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSucc(JSONObject json) {
                // On success the label shows 60 at once and the countdown starts;
                // mGetVerifyCodeReady stays false until onFinish.
                mVerifyCodeTv.setText("60");
                verifyCodeTimer.start();
                IceConfig.isClickVer = true;
            }

            @Override
            public void onFailed(String code, String msg) {
                // A failure or lost connection makes the label ready again right away so the user
                // can retry.
                mGetVerifyCodeReady = true;
                UiUtil.showToUser(activity, code);
            }

            @Override
            public void onNetworkDisconnect() {
                mGetVerifyCodeReady = true;
                UiUtil.showToast(SDKStringConfig.NETWORK_UNAVAILABLE);
            }
        });
    }

    private boolean isChinaPhoneLegal(String phone) {
        // Requires a 1, then one of 3, 4, 5, 7, 8 or 9, then exactly nine more digits, so the
        // whole string is 11 digits. 13000000000 matches, but 12000000000 and any 10-digit string
        // fail.
        String regExp = "^1([3-5]|[7-9])\\d{9}$";
        Pattern pattern = Pattern.compile(regExp);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with one toast: empty phone,
     * empty password, password length outside 7 to 20 inclusive, phone length not 11, regex
     * mismatch, then empty code. For example, a 21-character password fails before the phone
     * number's format is looked at.
     */
    private boolean isRegisterAllow() {

        if (null == mPhoneNumberEt.getText() || null == mVerifyCodeEt.getText()) {
            return false;
        }

        String phoneNumber = mPhoneNumberEt.getText().toString();
        String password = mPasEt.getText().toString();
        String verifyCode = mVerifyCodeEt.getText().toString();

        if (phoneNumber.equals("")) {
            // 没有输入手机号
            UiUtil.showToast(CommonUtils.getResourceByString(this, "bradaria_prompt_phone_null"));
            return false;
        }

        if (password.equals("")) {
            // 密码未输入
            UiUtil.showToast(CommonUtils.getResourceByString(this, "bradaria_prompt_password_null"));
            return false;
        }

        if (password.length() < 7 || password.length() > 20) {
            // 密码格式不对
            UiUtil.showToast(CommonUtils.getResourceByString(this, "bradaria_prompt_password_error"));
            return false;
        }

        if (phoneNumber.length() != 11) {
            // 手机号格式不对
            UiUtil.showToast(CommonUtils.getResourceByString(this, "bradaria_prompt_phone_error"));
            return false;
        }

        if (!isChinaPhoneLegal(phoneNumber)) {
            // 手机号码不合法
            UiUtil.showToast(CommonUtils.getResourceByString(this, "bradaria_prompt_phone_illegal"));
            return false;
        }

        if (verifyCode.equals("")) {
            // 验证码未输入
            UiUtil.showToast(CommonUtils.getResourceByString(this, "bradaria_prompt_verifycode_null"));
            return false;
        }
        return true;
    }

    /**
     * Writes the checkbox state into the shared IceConfig.isAgree after each tap; the register
     * button reads that flag.
     */
    private View.OnClickListener checkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 根据勾选状态记录是否同意协议
            if (mAgreementCheck.isChecked()) {
                setAgreed();
            } else {
                setNotAgreed();
            }
        }
    };

    private void setNotAgreed() {
        // 未同意协议
        IceConfig.isAgree = false;
    }

    private void setAgreed() {
        // 已同意协议
        IceConfig.isAgree = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandle != null) {
            mHandle = null;
        }
        // Cancelling the timer stops any further ticks and the onFinish that would update
        // mVerifyCodeTv after the screen is gone.
        if(verifyCodeTimer!=null){
           verifyCodeTimer.cancel();
        }
    }
}
