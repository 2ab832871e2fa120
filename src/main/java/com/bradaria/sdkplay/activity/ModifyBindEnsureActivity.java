/*
 * Rebinds the account to a new phone number through a two-step form: the user requests an SMS
 * verification code for the entered number, then submits the number and the code. Requesting a
 * code stores the number in preferences and sends it with a bearer-token header. On success it
 * starts a 60-second countdown whose ticks reach the label through a main-looper handler.
 * mGetVerifyCodeReady blocks repeat requests until that countdown ends or the request fails.
 * Submitting validates the fields, needs IceConfig.isClickVer to be set, and calls
 * ApiRequest.modifyBind. Results go to ICESDKRequest.mBindCallback when it is set, and to a toast
 * otherwise.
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
import android.widget.EditText;
import android.widget.TextView;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.config.SDKStringConfig;
import com.bradaria.sdkplay.net.ApiRequest;
import com.bradaria.sdkplay.net.HttpUtils;
import com.bradaria.sdkplay.net.ICESDKRequest;
import com.bradaria.sdkplay.net.TokenUtils;
import com.bradaria.sdkplay.open.info.User;
import com.bradaria.sdkplay.utils.CommonUtils;
import com.bradaria.sdkplay.utils.PasswordUtils;
import com.bradaria.sdkplay.utils.PreferencesStorageUtil;
import com.bradaria.sdkplay.utils.UiUtil;
import com.bradaria.sdkplay.view.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Send modify bind SMS activity
 */
public class ModifyBindEnsureActivity extends BaseActivity {

    private Button mModifyEnsure;
    private EditText mNewPhone;
    private EditText mNewCode;
    private TextView mVerifyCodeTv;
    private Activity activity;
    /**
     * Message id that marks countdown ticks, so handleMessage ignores any other message.
     */
    private static int TIMER_VERIFICATION_CODE = 1001;

    /**
     * Runs on the main looper so the label can be updated from timer ticks. Remaining milliseconds
     * become whole seconds by integer division, e.g. arg1 59400 gives 59400 / 1000 = "59".
     */
    private Handler  mHandle= new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == TIMER_VERIFICATION_CODE) {

                String time = msg.arg1 / 1000 + "";
                mVerifyCodeTv.setText(time);
            }

        }
    };
    /**
     * Counts 60000 ms in 1000 ms steps and forwards each remaining time to mHandle. onFinish
     * restores the label text and re-enables code requests.
     */
    private CountDownTimer verifyCodeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            Message msg =new Message();
            msg.what = TIMER_VERIFICATION_CODE;
            // The cast to int cannot overflow, because the value never exceeds 60000.
            msg.arg1 = (int) millisUntilFinished;
            mHandle.sendMessage(msg);
        }

        @Override
        public void onFinish() {
            mVerifyCodeTv.setText(CommonUtils.getResourceByString(ModifyBindEnsureActivity.this,"bradaria_get_verify_code"));
            mGetVerifyCodeReady = true;
        }
    };

    /**
     * True while a new code may be requested. It is false from the moment a request is sent until
     * that request fails or the countdown finishes.
     */
    private boolean mGetVerifyCodeReady = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoadingDialog.close();
        activity = this;
        // Clears any stored phone number at entry; requestVerifyCode stores the number again when
        // a code is requested.
        PreferencesStorageUtil.setPhoneNumber(this,"");
        // Layouts, views and strings are looked up by resource name through CommonUtils rather
        // than through generated ids.
        setContentView(CommonUtils.getResourceByLayout(activity, "bradaria_modify_bind_newphone"));
        initView();
        initListener();
    }

    private void initView() {

        mModifyEnsure = (Button)findViewById(CommonUtils.getResourceById(activity,"btn_modify_ensure"));
        mNewPhone = (EditText)findViewById(CommonUtils.getResourceById(activity,"uet_phone_account"));
        mNewCode = (EditText)findViewById(CommonUtils.getResourceById(activity,"uet_phone_password"));
        mVerifyCodeTv = (TextView) findViewById(CommonUtils.getResourceById(activity,"tv_verification_code_timer"));
    }

    private void initListener() {

        mVerifyCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set on every tap, even when the phone field is empty or a request is already
                // running. modifyBind only checks that this flag is true.
                IceConfig.isClickVer = true;
                if (mGetVerifyCodeReady) {
                    // Only emptiness is checked here; the number's format is validated later, on
                    // submit.
                    if (mNewPhone.getText().toString().equals("")) {
                        UiUtil.showToast(activity,"请先填入手机号再获取验证码");
                        return;
                    }
                    // Cleared before the request is sent, so further taps are ignored while it is
                    // in flight.
                    mGetVerifyCodeReady = false;
                    requestVerifyCode(mNewPhone.getText().toString());
                }
            }
        });

        mModifyEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick debounces repeated taps so one press cannot send two bind requests.
                if ( CommonUtils.isFastClick()) {
                    return;
                }
                if (isModifyBindAllow()) {
                    modifyBind(mNewPhone.getText().toString(), mNewCode.getText().toString());
                }
            }
        });

    }

    public static boolean isChinaPhoneLegal(String phone)  {
        // Matches 11 digits starting with 1, where the second digit is 3, 4, 5, 7, 8 or 9. For
        // example, 13812345678 passes, 12012345678 fails on its second digit, and the 10-digit
        // 1381234567 fails on length.
        String regExp = "^1([3-5]|[7-9])\\d{9}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * Check the parameters
     */
    private boolean isModifyBindAllow() {
        // Guards toString on the fields, which is called below.
        if ((mNewPhone.getText() == null) || (mNewCode.getText() == null)) {
            return false;
        }

        String phone = mNewPhone.getText().toString();
        String verifyCode = mNewCode.getText().toString();

        // Checks run in order: empty phone, then format, then empty code. The first failure shows
        // its toast and returns false.
        if (phone.equals("")) {
            UiUtil.showToast(CommonUtils.getResourceByString(this,"bradaria_prompt_phone_null"));
            return false;
        }

        if (!isChinaPhoneLegal(phone)) {
            UiUtil.showToast(CommonUtils.getResourceByString(this,"bradaria_prompt_phone_illegal"));
            return false;
        }

        if (verifyCode.equals("")) {
            UiUtil.showToast(CommonUtils.getResourceByString(this,"bradaria_prompt_verifycode_null"));
            return false;
        }

        return true;

    }

    private void modifyBind(final String phone, String verifyCode) {
        if(IceConfig.isClickVer){//验证两次手机号是否是相同
           if(mNewPhone.getText().toString().equals(phone)){
            ApiRequest.modifyBind(phone, verifyCode, new HttpUtils.OnRequestCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSucc(JSONObject mJson) {
                    // On success, the new number is recorded and the stored login entry is
                    // rewritten with that number and the current IceConfig.password.
                    IceConfig.oldPhone = phone;
                    IceConfig.oldCode = "";
                    PasswordUtils.modifyUser(phone,IceConfig.password);
                    PasswordUtils.saveLoginUser(phone,IceConfig.password);
                    User mUserInfo = new User();
                    mUserInfo.setProperty(mJson);
                    // The callback is cleared after success so it fires once. On failure it is
                    // kept, so a retry can still report to it.
                    if ( ICESDKRequest.mBindCallback != null) {
                        ICESDKRequest.mBindCallback.succeed("succeed",mUserInfo);
                        ICESDKRequest.mBindCallback = null;
                    } else {
                        UiUtil.showToast(CommonUtils.getResourceByString(App.getAppContext(),"bradaria_prompt_bind_success"));
                    }

                    // Closes every activity tracked by ActivityManager, ending the whole flow
                    // rather than just this screen.
                    ActivityManager.finishAllActivity();
                }

                @Override
                public void onFailed(String errorId,String errorMsg) {
                    if ( ICESDKRequest.mBindCallback != null) {
                        ICESDKRequest.mBindCallback.failed(errorId,errorMsg);
                    } else {
                        UiUtil.showToUser(activity, errorId);
                    }

                }

                @Override
                public void onNetworkDisconnect() {
                    if ( ICESDKRequest.mBindCallback != null) {
                        ICESDKRequest.mBindCallback.failed(IceConfig.CODE_NET_UNCONNECT,SDKStringConfig.NETWORK_UNAVAILABLE);
                    } else {
                        UiUtil.showToast(SDKStringConfig.NETWORK_UNAVAILABLE);
                    }
                }
            });
        }else{
            UiUtil.showToast(activity,"手机号与获取验证码的手机号不一致");
            }
        }else{
            UiUtil.showToast(activity,"请先获取验证码");
        }
    }
    @Override
    public void clickHandler(View v) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        // Click handling is matched against view ids resolved by the names "back" and "close".
        if (v.getId() == CommonUtils.getResourceById(getApplicationContext(),"back")) {
            PreferencesStorageUtil.setPhoneNumber(this,"");
            // Back clears the stored number and finishes only this screen.
            finish();
        } else if (v.getId() == CommonUtils.getResourceById(getApplicationContext(),"close")) {
            // In user-center mode, close finishes everything without notifying the bind callback
            // or clearing the stored number.
            if (IceConfig.isUserCenter) {
                ActivityManager.finishAllActivity();
                return;
            }
            if ( ICESDKRequest.mBindCallback != null) {
                // The callback is told the flow was cancelled and then cleared, so it is not
                // notified again.
                ICESDKRequest.mBindCallback.canceled("canceled","ModifyBindActivity canceled");
                ICESDKRequest.mBindCallback = null;
            }
            PreferencesStorageUtil.setPhoneNumber(this,"");
            ActivityManager.finishAllActivity();
        }
    }

    private void requestVerifyCode(String phoneNumber){
        // The number is stored before the request, so it persists even if the request fails.
        PreferencesStorageUtil.setPhoneNumber(activity,phoneNumber);
        RequestParams params = new RequestParams();
        params.put("type", "phone");
        params.put("credential", phoneNumber);
        // The Authorization header is added to HttpUtils before getVerifyCode is sent, using the
        // current token from TokenUtils.
        HttpUtils.addHeader("Authorization", "bearer " + TokenUtils.getToken());
        ApiRequest.getVerifyCode(params, new HttpUtils.OnRequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucc(JSONObject mJson) {
                // Shows 60 at once; the timer ticks then overwrite it each second.
                mVerifyCodeTv.setText("60");
                verifyCodeTimer.start();
            }

            @Override
            public void onFailed(String errorId,String errorMsg) {
                // On failure no countdown starts, so requests are re-enabled here and the user can
                // tap again.
                mGetVerifyCodeReady = true;
                UiUtil.showToUser(activity, errorId);
            }

            @Override
            public void onNetworkDisconnect() {
                // Same reset as onFailed, so a lost connection does not leave the request button
                // disabled.
                mGetVerifyCodeReady = true;
                UiUtil.showToast(SDKStringConfig.NETWORK_UNAVAILABLE);
            }
        });
    }
}
