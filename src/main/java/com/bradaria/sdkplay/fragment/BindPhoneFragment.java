/*
 * Screen for binding a phone number with a password and an SMS verification code. Tapping the code
 * label checks the number, saves it in preferences and requests a code; on success a 60-second
 * CountDownTimer posts each tick to a main-looper Handler that shows the seconds left, and on
 * finish it restores the label and allows a new request. The bind button checks the fields, the
 * agreement flag that the checkbox writes to IceConfig.isAgree, IceConfig.isClickVer, and that the
 * number matches the saved one before calling ICESDKRequest.bindPhone.
 */
package com.bradaria.sdkplay.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.net.ApiRequest;
import com.bradaria.sdkplay.net.HttpUtils;
import com.bradaria.sdkplay.net.ICESDKRequest;
import com.bradaria.sdkplay.net.TokenUtils;
import com.bradaria.sdkplay.utils.CommonUtils;
import com.bradaria.sdkplay.utils.PreferencesStorageUtil;
import com.bradaria.sdkplay.utils.UiUtil;
import com.bradaria.sdkplay.view.AgreementDialog;
import com.loopj.android.http.RequestParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 描述：绑定手机
 */
public class BindPhoneFragment extends BaseFragment {
    private  Button mPhoneBindingBtn;
    private  EditText mPhoneNumberEt,mVerifyCodeEt,mPasEt;
    private  CheckBox mAgreementCheck;
    private  TextView mVerifyCodeTv, mAgreementTv;
    /**
     * The message code that marks countdown ticks sent to mHandle.
     */
    private  static int TIMER_VERIFICATION_CODE = 1001;
    /**
     * Bound to the main looper so the label update in handleMessage runs on the UI thread.
     */
    private Handler mHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIMER_VERIFICATION_CODE) {
                // Integer division turns milliseconds into whole seconds, e.g. 45800 becomes "45".
                String time = msg.arg1/1000 + "";
                mVerifyCodeTv.setText(time);
            }
        }
    };
    /**
     * Counts down 60000 ms in steps of 1000 ms; it is started only after the server confirms that
     * a code was sent.
     */
    private CountDownTimer verifyCodeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            Message msg = new Message();
            msg.what = TIMER_VERIFICATION_CODE;
            msg.arg1 = (int)millisUntilFinished;
            mHandle.sendMessage(msg);
        }

        @Override
        public void onFinish() {
            // Uses the integer resource id from CommonUtils, so setText resolves the label text
            // from resources.
            mVerifyCodeTv.setText(CommonUtils.getResourceByString(mContext,"bradaria_get_verify_code"));
            mGetVerifyCodeReady=true;
        }
    };
    private Context mContext=null;
    private View mConvertView=null;
    /**
     * True while a new code may be requested; it is cleared before a request and set again on
     * failure, on network loss or when the countdown ends.
     */
    private boolean mGetVerifyCodeReady=true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated once and kept, so later calls return the same view with its typed
        // text and listeners intact.
        if(mConvertView==null){
            mContext=getParentActivity();
            mConvertView=inflater.inflate(CommonUtils.getResourceByLayout(mContext,"bradaria_bind_phone_frag"), null);
            initView();
            initListener();
        }
        return mConvertView;
    }

    private void initView(){
        mPhoneBindingBtn=mConvertView.findViewById(CommonUtils.getResourceById(mContext,"btn_phone_binding"));
        mPhoneNumberEt=mConvertView.findViewById(CommonUtils.getResourceById(mContext,"uet_phone_account"));
        mVerifyCodeEt=mConvertView.findViewById(CommonUtils.getResourceById(mContext,"uet_phone_password"));
        mPasEt=mConvertView.findViewById(CommonUtils.getResourceById(mContext, "uet_phone_password_ensure"));
        mAgreementCheck=mConvertView.findViewById(CommonUtils.getResourceById(mContext,"agreement_checkbox"));
        mVerifyCodeTv=mConvertView.findViewById(CommonUtils.getResourceById(mContext,"tv_verification_code_timer"));
        mAgreementTv=mConvertView.findViewById(CommonUtils.getResourceById(mContext,"agreement"));
    }

    private void initListener(){
        mAgreementCheck.setOnClickListener(checkListener);
        mVerifyCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set as soon as the label is tapped, before the number is checked; the bind
                // button only checks that it is set.
                IceConfig.isClickVer=true;
                String phone=mPhoneNumberEt.getText().toString();
                if(phone.equals("")){
                    UiUtil.showToast("请输入手机号");
                }
                if (!isChinaPhoneLegal(phone)) {
                    UiUtil.showToast(CommonUtils.getResourceByString(mContext,"bradaria_prompt_phone_illegal"));
                    return;
                }
                if (phone.length() == 11 && phone.startsWith("1")) {
                    // The ready flag allows one request at a time, and the number is saved so the
                    // bind step can confirm it received the code.
                    if(mGetVerifyCodeReady) {
                        mGetVerifyCodeReady=false;
                        PreferencesStorageUtil.setPhoneNumber(mContext, phone);
                        requestVerifyCode(phone);
                    }
                } else {
                    UiUtil.showToast(CommonUtils.getResourceByString(mContext,"bradaria_prompt_phone_error"));
                }
            }
        });
        mAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgreementDialog.InitDialog(mContext).show();
            }
        });
        mPhoneBindingBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // isFastClick lets rapid repeated taps be ignored.
                if(CommonUtils.isFastClick())return;
                // Field checks come first, then agreement, then the number pattern, then whether a
                // code was requested, then whether the number is unchanged.
                if(isBindAllow()){
                    if(IceConfig.isAgree){
                        if (!isChinaPhoneLegal(mPhoneNumberEt.getText().toString())) {
                            UiUtil.showToast(mContext, CommonUtils.getResourceByString(mContext,"bradaria_prompt_phone_illegal"));
                            return;
                        }
                        // The number saved when the last code was requested; comparing against it
                        // makes sure the code was sent to the number being bound.
                        String phone = PreferencesStorageUtil.getPhoneNumber(mContext);
                        if(!IceConfig.isClickVer){
                            UiUtil.showToast(mContext, "请先获取验证码");
                            return ;
                        }
                        if(!mPhoneNumberEt.getText().toString().equals(phone)){
                            UiUtil.showToast(mContext, "手机号与获取验证码的手机号不一致");
                            return ;
                        }
                        // Arguments go in the order phone, password, verification code.
                        ICESDKRequest.bindPhone(mPhoneNumberEt.getText().toString(),mPasEt.getText().toString() , mVerifyCodeEt.getText().toString());
                    }else {
                        UiUtil.showToast(mContext, "注册前先同意《用户注册许可使用协议》");
                    }
                }
            }
        });

    }

    //验证手机号是否合法
    private boolean isChinaPhoneLegal(String phone) {
        // Needs 1, then 3, 4, 5, 7, 8 or 9, then nine digits, 11 in all: "13812345678" matches,
        // "12812345678" fails on the second digit.
        String regExp = "^1([3-5]|[7-9])\\d{9}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phone);
        return m.matches();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private boolean isBindAllow(){
        // Returns false without a toast when either field has no text.
        if(null==mPhoneNumberEt.getText()||null==mVerifyCodeEt.getText())return false;

        String phoneNumber=mPhoneNumberEt.getText().toString();
        String password=mPasEt.getText().toString();
        String verifyCode=mVerifyCodeEt.getText().toString();
        if(phoneNumber.equals("")){
            UiUtil.showToast(CommonUtils.getResourceByString(mContext,"bradaria_prompt_phone_null"));
            return false;
        }else if(password.equals("")){
            UiUtil.showToast(CommonUtils.getResourceByString(mContext,"bradaria_prompt_password_null"));
            return false;
        }else if(password.length()<7||password.length()>19){
            UiUtil.showToast(CommonUtils.getResourceByString(mContext,"bradaria_prompt_password_error"));
            return false;
        } else if(phoneNumber.length()!=11) {
            UiUtil.showToast(CommonUtils.getResourceByString(mContext,"bradaria_prompt_phone_error"));
            return false;
        } else if(verifyCode.equals("")){
            UiUtil.showToast(CommonUtils.getResourceByString(mContext,"bradaria_prompt_verifycode_null"));
            return false;
        }
        return true;
    }

    private void setNotAgreed(){
        IceConfig.isAgree=false;
    }
    private void setAgreed(){
        IceConfig.isAgree=true;
    }

    /**
     * Asks the server to send a code by phone, adding a bearer token header with the current token
     * before the call.
     */
    private void requestVerifyCode(String mPhone) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", "phone");
        requestParams.put("credential", mPhone);
        HttpUtils.addHeader("Authorization","bearer "+ TokenUtils.getToken());
        ApiRequest.getVerifyCode(requestParams, new HttpUtils.OnRequestCallback() {
            @Override
            public void onSucc(JSONObject response) {
                // Shows 60 at once, since the first tick arrives through the handler only after
                // the timer starts.
                mVerifyCodeTv.setText("60");
                verifyCodeTimer.start();
            }

            @Override
            public void onFailed(String code, String msg) {
                // Allows the user to ask for a code again after a failed request.
                mGetVerifyCodeReady=true;
                UiUtil.showToUser(mContext, code);
            }

            @Override
            public void onNetworkDisconnect() {
                mGetVerifyCodeReady=true;
                UiUtil.showToast(CommonUtils.getResourceByString(mContext,"bradaria_network_unavailable"));
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Copies the checkbox state into the global IceConfig.isAgree, which the bind button reads.
     */
    private View.OnClickListener checkListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mAgreementCheck.isChecked()){
                setAgreed();
            }else {
                setNotAgreed();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mHandle!=null)mHandle=null;
        if(verifyCodeTimer!=null)verifyCodeTimer.cancel();
    }
}
