/*
 * Public entry point of the SDK. init stores the app context, the client credentials, the channel
 * and the WeChat and QQ keys in static fields of App and IceConfig. The UI flows for login,
 * payment and real-name checks each test IceConfig.mIsSDKInit, so init has to run before them.
 * These flows park their activity and callback in static fields of ICESDKRequest or IceConfig,
 * then start an SDK activity or send a request, and the result is delivered later through those
 * fields. The other methods forward straight to LoginVo, PayVo, RealnameVo or ICESDKRequest with
 * the caller's Callback.
 */
package com.bradaria.sdkplay.open;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.activity.LoginActivity;
import com.bradaria.sdkplay.activity.PayActivity;
import com.bradaria.sdkplay.activity.RealnameAuthActivity;
import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.config.SDKStringConfig;
import com.bradaria.sdkplay.net.ICESDKRequest;
import com.bradaria.sdkplay.net.TokenUtils;
import com.bradaria.sdkplay.net.vo.LoginVo;
import com.bradaria.sdkplay.net.vo.PayVo;
import com.bradaria.sdkplay.net.vo.RealnameVo;
import com.bradaria.sdkplay.open.callback.AuthCallback;
import com.bradaria.sdkplay.open.callback.Callback;
import com.bradaria.sdkplay.open.callback.LoginCallback;
import com.bradaria.sdkplay.open.callback.PayCallback;
import com.bradaria.sdkplay.open.callback.QueryOrderCallback;
import com.bradaria.sdkplay.open.info.PayInfo;
import com.bradaria.sdkplay.open.info.ThirdPart;
import com.bradaria.sdkplay.open.info.User;
import com.bradaria.sdkplay.utils.DeviceUtils;
import com.bradaria.sdkplay.utils.GetCannelUtils;
import com.bradaria.sdkplay.utils.PasswordUtils;
import com.bradaria.sdkplay.view.LoadingDialog;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK对外封装的类
 */
public final class IceLoginPayHelper {

    /**
     * 初始化SDK
     *
     * @param app           app
     * @param client_id     client_id
     * @param client_secret 秘钥
     * @param appId         微信id
     * @param appSecret     微信密钥
     * @param qqAppId       QQappId
     * @param qqAppKey      QQappkey
     * @param isNeedLogin   是否需要登录
     */
    public static void init(Application app, String client_id, String client_secret, String appId,
                            String appSecret, String qqAppId, String qqAppKey, boolean isNeedLogin) {
        // Only app is checked; the id and key strings are stored as given, including null values.
        if (null == app) {
            throw new IllegalArgumentException("app is null.");
        }
        App.setAppContext(app);
        IceConfig.client_id = client_id;
        IceConfig.client_secret = client_secret;
        String channel = GetCannelUtils.getChannelName(app);
        // The channel read from the app replaces IceConfig.channel only when it is non-null and
        // non-empty; otherwise the preset value stays.
        if (channel != null && !channel.equals("")) {
            IceConfig.channel = channel;
        }
        TokenUtils.initToken();

        // 微信
        App.APP_ID = appId;
        App.AppSecret = appSecret;

        // QQ
        App.QQ_AppId = qqAppId;
        App.QQ_AppKey = qqAppKey;

        IceConfig.mIsNeedLogin = isNeedLogin;
        IceConfig.mIsSDKInit = true;
        // When no login is required, the device token is saved as the login user id, so later
        // reads of PasswordUtils.getLoginUserId still return an id.
        if (!IceConfig.mIsNeedLogin) {
            PasswordUtils.saveLoginUserId(DeviceUtils.getDeviceToken(app));
        }

        // The WeChat API object is created and registered with appId, and the QQ pay API is
        // created with qqAppId, after all fields are in place.
        App.api = WXAPIFactory.createWXAPI(app, appId, true);
        App.api.registerApp(appId);
        App.qpayApi = OpenApiFactory.getInstance(app, qqAppId);
    }

    /**
     * 登录
     *
     * @param userName 用户名
     * @param password 密码
     * @param callback 登录回调
     */
    public static void login(String userName, String password, final Callback callback) {
        LoginVo.loginVo(userName, password, callback);
    }

    /**
     * 显示登陆界面
     *
     * @param callLoginAct  调用登录界面的上下文
     * @param mLoginCallback 登录回调
     */
    public static synchronized void loginWithUI(Activity callLoginAct,
                                                final LoginCallback mLoginCallback) {
        // Unlike the plain login, this flow needs init, and it reports failure with the literal
        // code failed.
        if (!IceConfig.mIsSDKInit) {
            mLoginCallback.failed("failed", SDKStringConfig.SDK_NOT_INIT);
            return;
        }
        // The activity and callback go into static fields because the login result arrives later,
        // outside this call. synchronized keeps two concurrent calls from interleaving these
        // assignments.
        ICESDKRequest.callLoginAct = callLoginAct;
        ICESDKRequest.mLoginCallback = mLoginCallback;
        IceConfig.isBack = false;
        //第三方登录
        if (ThirdPart.isThirdPartLogin()) {
            LoadingDialog.show(callLoginAct, SDKStringConfig.HINT_LOGIN_LOADING);
            IceConfig.isAutoLogin = true;//第三方登录成功后直接调用回调
            ICESDKRequest.thirdPartLogin(ThirdPart.getThirdPartType(), ThirdPart.getThirdPartId());
        } else {
            //从本地取用户名,密码
            String userName = PasswordUtils.getLoginUserName();
            String pas = PasswordUtils.getLoginUserPassword();
            // Example: no saved login but three stored accounts, so the last account in the list
            // is used and saved as the login user, then auto-login runs. With no stored accounts
            // the login screen opens below.
            if (userName.equals("") || pas.equals("")) {//本地账户无记录，取多账户记录,如果多账户存在取最后一条账户
                List<User> users = PasswordUtils.queryUsers();//多账户存在
                if (users.size() > 0) {
                    User user = users.get(users.size() - 1);
                    userName = user.getUserName();
                    pas = user.getPas();
                    PasswordUtils.saveLoginUser(userName, pas);
                }
            }
            //判断是否已保存用户名和密码
            if (userName.equals("") || pas.equals("")) {//本地和多账户都无记录显示登录界面
                // Only this branch shows the login screen; the other branches show a loading
                // dialog and set isAutoLogin before sending the request.
                Intent intent = new Intent();
                intent.setClass(callLoginAct, LoginActivity.class);
                callLoginAct.startActivity(intent);
            } else {//自动登录
                LoadingDialog.show(callLoginAct, SDKStringConfig.HINT_LOGIN_LOADING);
                IceConfig.isAutoLogin = true;//自动登录调用回调
                ICESDKRequest.login(userName, pas);//登录
            }
        }

    }

    /**
     * 支付
     *
     * @param activity    支付页面上下文
     * @param payInfo     商品信息
     * @param payCallback 支付回调
     */
    public static synchronized void payWithUI(Activity activity, PayInfo payInfo,
                                              PayCallback payCallback) {
        // Payment needs init. When init was called with isNeedLogin true it also needs a completed
        // login; with false it proceeds without one.
        if (!IceConfig.mIsSDKInit) {
            payCallback.failed("failed", SDKStringConfig.SDK_NOT_INIT);
            return;
        }
        if (IceConfig.mIsNeedLogin && !ICESDKRequest.isLogined()) {
            payCallback.failed("failed", SDKStringConfig.USER_NOT_LOGIN);
            return;
        }
        // The product fields are copied from payInfo into IceConfig together with the callback and
        // the activity, so PayActivity can work from these statics. payInfo must be non-null or
        // the getters throw.
        IceConfig.payInfo = payInfo;
        IceConfig.productId = payInfo.getProduct_id();
        IceConfig.productName = payInfo.getProductName();
        IceConfig.productInfo = payInfo.getProductInfo();
        IceConfig.productPrice = payInfo.getProductPrice();
        IceConfig.payCallback = payCallback;
        IceConfig.payActivity = activity;
        Intent intent = new Intent(activity, PayActivity.class);
        activity.startActivity(intent);
    }


    /**
     * 通过设备号实现游客自动登录
     */
    public static void uniqueTouristLogin(Callback callback) {
        // Passing null makes LoginVo fall back to the device token as the tourist identifier.
        LoginVo.uniqueTouristLogin(null, callback);
    }

    /**
     * 通过自定义唯一标示实现游客自动登录
     */
    public static void uniqueTouristLogin(String unique, Callback callback) {
        LoginVo.uniqueTouristLogin(unique, callback);
    }

    /**
     * 实名认证
     *
     * @param act  上下文
     * @param call 认证回调
     */
    public static void realnameAuth(final Activity act, final AuthCallback call) {
        if (!IceConfig.mIsSDKInit) {
            call.onFail("failed", SDKStringConfig.SDK_NOT_INIT);
            return;
        }
        // This variant requires a login and takes the user id saved in PasswordUtils; the userID
        // variant below skips the login check.
        if (!ICESDKRequest.isLogined()) {
            call.onFail("failed", SDKStringConfig.USER_NOT_LOGIN);
            return;
        }
        // The callback is stored in IceConfig so it stays reachable after this method returns,
        // when the verification screen is shown instead of a direct answer.
        IceConfig.mRealnameCallback = call;
        LoadingDialog.show(act, "正在检测...");
        RealnameVo.status(PasswordUtils.getLoginUserId(), new Callback() {

            @Override
            public void succeed(JSONObject json) {
                // The loading dialog is closed on every outcome before the callback runs.
                LoadingDialog.close();
                try {
                    // All of authed, forced and age must be present, or the result is
                    // CODE_EXCEPTION_JSON. forced is kept in IceConfig even for unverified users.
                    // A verified user gets onSucc with forced and age right away, while an
                    // unverified user is sent to RealnameAuthActivity and gets no callback here.
                    boolean authed = json.getBoolean("authed");
                    IceConfig.forced = json.getBoolean("forced");
                    int age = json.getInt("age");
                    if (authed) {
                        call.onSucc(IceConfig.forced, age);
                    } else {
                        Intent i = new Intent(act, RealnameAuthActivity.class);
                        act.startActivity(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    call.onFail(IceConfig.CODE_EXCEPTION_JSON, e.toString());
                }
            }

            @Override
            public void failed(String code, String msg) {
                LoadingDialog.close();
                call.onFail(code, msg);
            }
        });

    }

    /**
     * 实名认证
     *
     * @param act    上下文
     * @param userID 用户id
     * @param call   认证回调
     */
    public static void realnameAuth(final Activity act, final String userID, final AuthCallback call) {
        // This variant checks init but not login, because the caller supplies the user id.
        if (!IceConfig.mIsSDKInit) {
            call.onFail("failed", SDKStringConfig.SDK_NOT_INIT);
            return;
        }
        IceConfig.mRealnameCallback = call;
        LoadingDialog.show(act, "正在检测...");
        RealnameVo.status(userID, new Callback() {

            @Override
            public void succeed(JSONObject json) {
                LoadingDialog.close();
                try {
                    boolean authed = json.getBoolean("authed");
                    IceConfig.forced = json.getBoolean("forced");
                    int age = json.getInt("age");
                    if (authed) {
                        call.onSucc(IceConfig.forced, age);
                    } else {
                        Intent i = new Intent(act, RealnameAuthActivity.class);
                        // The explicit user id is passed to the verification screen as the user_id
                        // extra, which the first variant does not do.
                        i.putExtra("user_id", userID);
                        act.startActivity(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    call.onFail(IceConfig.CODE_EXCEPTION_JSON, e.toString());
                }
            }

            @Override
            public void failed(String code, String msg) {
                LoadingDialog.close();
                call.onFail(code, msg);
            }
        });

    }

    /**
     * No init check is made here; the request goes straight to RealnameVo with the caller's
     * callback.
     */
    public static void holidayCheck(Callback callback) {
        RealnameVo.holidayCheck(callback);
    }

    /**
     * userId is forwarded as is; PayVo sends it as user_id.
     */
    public static void queryOrders(String userId, final Callback callback) {
        // This overload sends the request through PayVo with an explicit user id; the overload
        // below leaves the request to ICESDKRequest with a QueryOrderCallback.
        PayVo.queryOrdersVo(userId, callback);
    }

    public static void queryOrders(QueryOrderCallback callback) {
        ICESDKRequest.queryOrders(callback);
    }

    /**
     * The order is looked up by outtradeno together with the stored access token.
     */
    public static void queryPaid(String outtradeno, final Callback callback) {
        PayVo.queryPaidVo(outtradeno, callback);
    }

    public static void modifyUserInfo(String userId, String nickName, String description, String phone, String mail, final Callback callback) {
        // Null profile fields are left out of the request by LoginVo, so only non-null values are
        // sent.
        LoginVo.modifyUserInfoVo(userId, nickName, description, phone, mail, callback);
    }

    public static void getServerTime(final Callback callback) {
        // Forwards to LoginVo, which rejects a null callback before sending.
        LoginVo.getServerTimeVo(callback);
    }
}
