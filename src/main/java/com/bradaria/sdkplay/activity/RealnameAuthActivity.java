/*
 * Takes a real name and an 18-character ID number, submits them for real-name authentication and
 * reports the result through IceConfig.mRealnameCallback. The user id comes from the launching
 * intent's user_id extra; if that is empty, the locally logged-in user is used. After a successful
 * submission it asks for the status. The server's age is passed on when authed is true; otherwise
 * the age computed from the ID number's birth date is used, and status failures also fall back to
 * that computed age. Back and close report onCancel before finishing.
 */
package com.bradaria.sdkplay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.net.vo.RealnameVo;
import com.bradaria.sdkplay.open.callback.Callback;
import com.bradaria.sdkplay.utils.CommonUtils;
import com.bradaria.sdkplay.utils.PasswordUtils;
import com.bradaria.sdkplay.utils.StringUtils;
import com.bradaria.sdkplay.utils.UiUtil;
import com.bradaria.sdkplay.view.LoadingDialog;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RealnameAuthActivity extends BaseActivity {
    private EditText realName;
    private EditText IDNumber;
    private Button ensure;

    /**
     * Null until onCreate reads the intent extra; authenticate may replace it with
     * PasswordUtils.getLoginUserId.
     */
    private String userId = null;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(
            CommonUtils.getResourceByLayout(getApplicationContext(), "bradaria_realname_act"));
        userId = getIntent().getStringExtra("user_id");
        initView();
        initListener();
    }

    private void initView() {
        realName = (EditText) findViewById(
            CommonUtils.getResourceById(getApplicationContext(), "bradaria_realname"));
        IDNumber = (EditText) findViewById(
            CommonUtils.getResourceById(getApplicationContext(), "bradaria_idnumber"));
        ensure = (Button) findViewById(
            CommonUtils.getResourceById(getApplicationContext(), "btn_addiction_ensure"));
    }

    private void initListener() {
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastClick()) {
                    return;
                }
                if (isValid()) {
                    authenticate();
                }
            }
        });
    }

    private void authenticate() {

        final String name = realName.getText().toString();
        // A lower-case x becomes upper-case so the ID's last character is always sent in one form.
        final String idcard = IDNumber.getText().toString().replace('x', 'X');

        if (StringUtils.isNullOrEmpty(userId)) {
            // 游戏传的userId为空则获取本地登录的userId
            userId = PasswordUtils.getLoginUserId();
        }

        LoadingDialog.show(this, "正在认证...");
        // onAuth is told the entered values before the request is sent, whatever the request's
        // result.
        IceConfig.mRealnameCallback.onAuth(name, idcard);
        RealnameVo.auth(name, idcard, userId, new Callback() {
            @Override
            public void succeed(JSONObject json) {

                // 认证成功
                LoadingDialog.close();

                // 获取认证结果
                RealnameVo.status(userId, new Callback() {
                    @Override
                    public void succeed(JSONObject json) {
                        // forced is stored in IceConfig before age is read, so a missing age still
                        // reports the new forced value in the catch. If authed or forced is
                        // missing, the previous IceConfig.forced is reported instead.
                        try {
                            boolean authed = json.getBoolean("authed");
                            boolean forced = json.getBoolean("forced");
                            IceConfig.forced = forced;
                            int age = json.getInt("age");
                            if (authed) {
                                IceConfig.mRealnameCallback.onSucc(IceConfig.forced, age);
                            } else {
                                IceConfig.mRealnameCallback.onSucc(IceConfig.forced,
                                                getAge(idcard));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            IceConfig.mRealnameCallback.onSucc(IceConfig.forced, getAge(idcard));
                        }
                        // The screen finishes after every status result, whether success or
                        // failure.
                        finish();// 关闭本页面
                    }

                    @Override
                    public void failed(String code, String msg) {
                        IceConfig.mRealnameCallback.onSucc(IceConfig.forced, getAge(idcard));
                        finish();// 关闭本页面
                    }
                });
            }

            @Override
            public void failed(String code, String msg) {
                LoadingDialog.close();
                // Known error codes get fixed messages; any other code shows the server's msg. The
                // screen stays open so the user can correct the input.
                switch (code) {
                    case "112001":
                        UiUtil.showToast("用户不存在！");
                        break;
                    case "112002":
                        UiUtil.showToast("真实姓名不合法！");
                        break;
                    case "112003":
                        UiUtil.showToast("身份证号码不合法！");
                        break;
                    case "112004":
                        UiUtil.showToast("身份证号码已被使用！");
                        break;
                    case "112005":
                        UiUtil.showToast("用户已认证！");
                        break;
                    case "112006":
                        UiUtil.showToast("身份证和真实姓名不符！");
                        break;
                    case "212000":
                        UiUtil.showToast("服务器实名认证失败！");
                        break;
                    default:
                        UiUtil.showToast(msg);
                }
            }
        });
    }

    /**
     * Checks in order that the name is not empty, the ID is not empty, the name has at least 2
     * characters and the ID has exactly 18. The ID's characters themselves are not checked here.
     */
    private boolean isValid() {
        if (null == this.realName.getText() || null == this.IDNumber.getText()) {
            return false;
        }

        String name = this.realName.getText().toString();
        String idnum = this.IDNumber.getText().toString();

        if (name.equals("")) {
            UiUtil.showToast(getApplicationContext(), "请输入真实姓名");
            return false;
        }
        if (idnum.equals("")) {
            UiUtil.showToast(getApplicationContext(), "请输入身份证号");
            return false;
        }
        if (name.length() < 2) {
            UiUtil.showToast(getApplicationContext(), "姓名至少为两位");
            return false;
        }

        if (idnum.length() != 18) {
            UiUtil.showToast(getApplicationContext(), "身份证号必须为18位");
            return false;
        }

        return true;
    }

    /**
     * Reads the birth year, month and day from ID characters 6-9, 10-11 and 12-13 and subtracts
     * from today, taking one off if this year's birthday has not come yet. For example, someone
     * born in year Y on month 8 day 20, checked in year Y+19 on month 8 day 19, is 18; on day 20
     * they are 19.
     */
    private int getAge(String idNumber) {

        int year = Integer.valueOf(idNumber.substring(6, 10));
        int month = Integer.valueOf(idNumber.substring(10, 12));
        int date = Integer.valueOf(idNumber.substring(12, 14));

        Date now = new Date();
        // Date 的年份从 1900 起算，月份从 0 起算
        int nowYear = now.getYear() + 1900;
        int nowMonth = now.getMonth() + 1;
        int nowDate = now.getDate();

        if (month > nowMonth || (month == nowMonth && date > nowDate)) {
            return nowYear - year - 1;
        } else {
            return nowYear - year;
        }
    }

    /**
     * Both buttons report onCancel. Back finishes only this screen; close finishes all activities
     * through ActivityManager.
     */
    @Override
    public void clickHandler(View view) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        if (view.getId() == CommonUtils.getResourceById(getApplicationContext(), "back")) {

            IceConfig.mRealnameCallback.onCancel("canceled",
                            "RealnameAuthActivity canceled");

            finish();

        } else if (view.getId() == CommonUtils.getResourceById(getApplicationContext(), "close")) {
            IceConfig.mRealnameCallback.onCancel("canceled",
                            "RealnameAuthActivity canceled");
            ActivityManager.finishAllActivity();
        }
    }
}
