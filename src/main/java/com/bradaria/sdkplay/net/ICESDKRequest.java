/*
 * Drives the SDK's account flows against the server: password login, third-party login,
 * device-tourist creation, anonymous token fetch, phone binding, password reset by phone and order
 * lookup. Each method builds request parameters and hands them to ApiRequest, then reacts in an
 * anonymous callback. On success the callback stores tokens through TokenUtils, saves credentials
 * through PasswordUtils, updates IceConfig flags and reports to the static callbacks. The static
 * fields mUser, callLoginAct, mLoginCallback and mBindCallback are shared by all flows, so callers
 * set the callback and activity before starting a request. A main-thread handler sends failed
 * auto-logins back to LoginActivity and delivers the delayed success notification.
 */
package com.bradaria.sdkplay.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.activity.ActivityManager;
import com.bradaria.sdkplay.activity.LoginActivity;
import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.config.SDKStringConfig;
import com.bradaria.sdkplay.open.callback.BindCallback;
import com.bradaria.sdkplay.open.callback.LoginCallback;
import com.bradaria.sdkplay.open.callback.QueryOrderCallback;
import com.bradaria.sdkplay.open.info.ThirdPart;
import com.bradaria.sdkplay.open.info.User;
import com.bradaria.sdkplay.utils.CommonUtils;
import com.bradaria.sdkplay.utils.DeviceUtils;
import com.bradaria.sdkplay.utils.GetCannelUtils;
import com.bradaria.sdkplay.utils.PasswordUtils;
import com.bradaria.sdkplay.utils.UiUtil;
import com.bradaria.sdkplay.view.LoadingDialog;
import com.bradaria.sdkplay.view.SwitchAccountDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ICESDKRequest {
    /**
     * Holds the last user parsed from a password or third-party login reply. Each success replaces
     * it, and LOGIN_DELAY messages carry it to the login callback.
     */
    public static User mUser;
    /**
     * Used to launch LoginActivity after a failed auto-login and to host the switch-account
     * dialog. When it is null, those screens are skipped.
     */
    public static Activity callLoginAct;
    public static LoginCallback mLoginCallback;
    /**
     * Used once: bindPhone clears it after reporting success, so it must be set again before each
     * bind.
     */
    public static BindCallback mBindCallback;
    private static final int LOGIN_NORMAL_FAILED = 1000;
    private static final int LOGIN_THIRD_FAILED = 1001;
    private static final int LOGIN_DELAY = 1002;
    /**
     * Number of milliseconds an auto-login waits before reporting success, which gives the user 2
     * s to tap the loading dialog and switch accounts.
     */
    private static final int TIME_LOGIN_DELAY = 2000;
    private static boolean mIsLogined;
    /**
     * The handler is bound to the main looper, so the activity launches, dialog closing and
     * callbacks below run on the UI thread, whichever thread posts the message.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                /**
                 * 账号密码-登录失败
                 */
                case LOGIN_NORMAL_FAILED:
                    if (null != callLoginAct) {
                        callLoginAct.startActivity(new Intent(callLoginAct, LoginActivity.class));
                    }
                    IceConfig.isAutoLogin = false;
                    // Clearing the saved name and password keeps the next start from auto-logging
                    // in with the credentials that just failed.
                    PasswordUtils.saveLoginUser("", "");
                    break;
                /**
                 * 第三方登录失败
                 */
                case LOGIN_THIRD_FAILED:
                    if (null != callLoginAct) {
                        callLoginAct.startActivity(new Intent(callLoginAct, LoginActivity.class));
                    }
                    IceConfig.isAutoLogin = false;
                    // Resets the stored third-party identity to UNKNOWN with an empty id and
                    // false, so the failed identity is not reused.
                    ThirdPart.saveThirdPartInfo(ThirdPart.Type.UNKNOWN, "", false);
                    break;
                case LOGIN_DELAY:
                    LoadingDialog.close();
                    // The user is taken from the message, captured when it was built, rather than
                    // read from mUser at delivery time.
                    User user = (User) msg.obj;
                    if (null != mLoginCallback) {
                        mLoginCallback.succeed("succeed", user);
                    }
                    break;
            }
        }
    };

    public static boolean isLogined() {
        return mIsLogined;
    }

    public static void setLogined(boolean isLogined) {
        mIsLogined = isLogined;
    }

    /**
     * Exchanges the client credentials plus the provider name and openId for tokens and a user
     * record. On success the identity is saved through ThirdPart; on failure during auto-login the
     * handler returns to LoginActivity.
     */
    public static void thirdPartLogin(final ThirdPart.Type type, final String openId) {
        RequestParams params = new RequestParams();
        params.put("client_id", IceConfig.client_id);
        params.put("client_secret", IceConfig.client_secret);
        params.put("grant_type", "client_credentials");
        params.put("type", "thirdpart");
        params.put("thirdpart_type", ThirdPart.getThirdPartName(type));
        params.put("user_id", openId);
        ApiRequest.thirdPartLogin(params, new HttpUtils.OnRequestCallback() {

            @Override
            public void onSucc(JSONObject jsonData) {
                // Set before parsing and reset in the catch block, so a malformed reply leaves the
                // session logged out.
                mIsLogined = true;
                try {
                    TokenUtils.setToken(jsonData.getString("access_token"));
                    TokenUtils.setRefreshToken(jsonData.getString("refresh_token"));
                    long tokenUselessTime = jsonData.getLong("expires_in");
                    TokenUtils.setTokenUselessTime(tokenUselessTime);
                    // Records when these tokens were issued; TokenUtils.initToken measures the
                    // elapsed lifetime from this stamp.
                    TokenUtils.setNewTokenTime();
                    mUser = new User();
                    mUser.setProperty(jsonData.getJSONObject("user"));
                    IceConfig.isAnnoy = false;
                    IceConfig.isBinded = true;

                } catch (JSONException e) {
                    e.printStackTrace();
                    mIsLogined = false;
                    LoadingDialog.close();
                    if (null != mLoginCallback) {
                        mLoginCallback.failed(IceConfig.CODE_EXCEPTION_JSON, e.toString());
                    }
                    // Returning here means no user id or identity is saved and no refresh is
                    // scheduled for a reply that could not be parsed.
                    return;
                }
                PasswordUtils.saveLoginUserId(mUser.getUserId());
                ThirdPart.saveThirdPartInfo(type, openId, true);
                // Schedules the first refresh after the lifetime just stored by
                // setTokenUselessTime.
                TokenUtils.startRefreshToken();
                ActivityManager.finishAllActivity();
                // Only an automatic login that still needs the login step goes through the 2 s
                // delay in setLoginLoadingDialog. Every other login reports success at once.
                if (IceConfig.isAutoLogin && IceConfig.mIsNeedLogin) {
                    setLoginLoadingDialog();
                } else {
                    LoadingDialog.close();
                    if (null != mLoginCallback) {
                        mLoginCallback.succeed("succeed", mUser);
                    }
                }
            }

            @Override
            public void onNetworkDisconnect() {
                LoadingDialog.close();
                // Only an automatic attempt falls back to the login screen; a manual attempt only
                // gets the failure callback and the toast.
                if (IceConfig.isAutoLogin) {
                    mHandler.sendEmptyMessage(LOGIN_THIRD_FAILED);
                }
                if (null != mLoginCallback) {
                    mLoginCallback.failed(IceConfig.CODE_NET_UNCONNECT, SDKStringConfig.NETWORK_UNAVAILABLE);
                }
                UiUtil.showToast(App.getAppContext(), SDKStringConfig.NETWORK_UNAVAILABLE);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LoadingDialog.close();
                if (IceConfig.isAutoLogin){
                    mHandler.sendEmptyMessage(LOGIN_THIRD_FAILED);
                }
                if (null != mLoginCallback) {
                    mLoginCallback.failed(errorCode, errorMsg);
                }
                UiUtil.showToast(App.getAppContext(), "登录失败");
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Fetches an anonymous token with the client credentials and stores it through TokenUtils.
     * Unlike the login paths, it sets no user and no login flag, and it reports no success
     * callback. A reply missing a field only prints the stack trace.
     */
    public static synchronized void getVerifyCodeToken() {
        RequestParams params = new RequestParams();
        params.put("type", "annoy");
        params.put("client_id", IceConfig.client_id);
        params.put("client_secret", IceConfig.client_secret);
        params.put("grant_type", "client_credentials");

        ApiRequest.createUniqueTourist(params, new HttpUtils.OnRequestCallback() {

            @Override
            public void onSucc(JSONObject jsonData) {
                LoadingDialog.close();
                try {
                    TokenUtils.setToken(jsonData.getString("access_token"));
                    TokenUtils.setRefreshToken(jsonData.getString("refresh_token"));
                    long tokenUselessTime = jsonData.getLong("expires_in");
                    TokenUtils.setTokenUselessTime(tokenUselessTime);
                    TokenUtils.setNewTokenTime();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkDisconnect() {
                LoadingDialog.close();
                if (null != mLoginCallback) {
                    mLoginCallback.failed(IceConfig.CODE_NET_UNCONNECT, SDKStringConfig.NETWORK_UNAVAILABLE);
                }
                UiUtil.showToast(App.getAppContext(), SDKStringConfig.NETWORK_UNAVAILABLE);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LoadingDialog.close();
                if (null != mLoginCallback) {
                    mLoginCallback.failed(errorCode, errorMsg);
                }
                UiUtil.showToUser(App.getAppContext(), errorCode);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Creates a device-bound tourist account. The server returns a generated user name and
     * password, which are saved locally and then used for an ordinary password login. The device
     * token is sent both as a parameter and as an argument to createTourist.
     */
    public synchronized static void uniqueTouristLogin() {
        Log.e("BRADARIA-DD", DeviceUtils.getDeviceToken(App.getAppContext()));
        RequestParams params = new RequestParams();
        params.put("device_id", DeviceUtils.getDeviceToken(App.getAppContext()));
        params.put("channel", GetCannelUtils.getChannelName(App.getAppContext()));
        params.put("login_type", "stang_alone");
        params.put("game_id", IceConfig.client_id);

        ApiRequest.createTourist(params, DeviceUtils.getDeviceToken(App.getAppContext()), new HttpUtils.OnRequestCallback() {
            @Override
            public void onSucc(JSONObject jsonData) {

                try {
                    String userName = jsonData.getString("username");
                    String password = jsonData.getString("password");
                    // The generated credentials are stored first, then login performs the token
                    // exchange and reports through mLoginCallback.
                    PasswordUtils.addOneUser(userName, password);
                    login(userName, password);
                } catch (JSONException e) {
                    // A reply without both fields only closes the loading dialog; no callback is
                    // invoked.
                    LoadingDialog.close();
                }
            }

            @Override
            public void onNetworkDisconnect() {
                LoadingDialog.close();
                if (null != mLoginCallback) {
                    mLoginCallback.failed(IceConfig.CODE_NET_UNCONNECT, SDKStringConfig.NETWORK_UNAVAILABLE);
                }
                UiUtil.showToast(App.getAppContext(), SDKStringConfig.NETWORK_UNAVAILABLE);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LoadingDialog.close();
                if (null != mLoginCallback) {
                    mLoginCallback.failed(errorCode, errorMsg);
                }
                UiUtil.showToUser(App.getAppContext(), errorCode);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Performs a password login. On success it clears the stored third-party identity, saves the
     * credentials, tokens and user, and derives the bound and annoy flags from the user's phone. A
     * failure during auto-login goes through LOGIN_NORMAL_FAILED.
     */
    public static void login(final String userName, final String password) {
        ApiRequest.login(userName, password, new HttpUtils.OnRequestCallback() {
            @Override
            public void onSucc(JSONObject jsonData) {
                ThirdPart.saveThirdPartInfo(ThirdPart.Type.UNKNOWN, "", false);
                mIsLogined = true;
                IceConfig.password = password;
                PasswordUtils.saveLoginUser(userName, password);
                try {
                    TokenUtils.setToken(jsonData.getString("access_token"));
                    TokenUtils.setRefreshToken(jsonData.getString("refresh_token"));
                    long tokenUselessTime = jsonData.getLong("expires_in");
                    TokenUtils.setTokenUselessTime(tokenUselessTime);
                    TokenUtils.setNewTokenTime();
                    mUser = new User();
                    mUser.setProperty(jsonData.getJSONObject("user"));
                    IceConfig.oldPhone = mUser.getPhone();
                    // A user whose phone is the empty string counts as unbound, with isAnnoy true.
                    // Any other phone value counts as bound.
                    if (!"".equals(IceConfig.oldPhone)) {
                        IceConfig.isBinded = true;
                        IceConfig.isAnnoy = false;
                    } else {
                        IceConfig.isBinded = false;
                        IceConfig.isAnnoy = true;
                    }
                } catch (JSONException e) {
                    // The credentials were already saved above. Only the login flag is reset, and
                    // the parse error is reported.
                    mIsLogined = false;
                    LoadingDialog.close();
                    if (null != mLoginCallback) {
                        mLoginCallback.failed(IceConfig.CODE_EXCEPTION_JSON, e.toString());
                    }
                    return;
                }
                PasswordUtils.saveLoginUserId(mUser.getUserId());
                TokenUtils.startRefreshToken();
                // Closes every activity tracked by ActivityManager before success is reported.
                ActivityManager.finishAllActivity();
                if (IceConfig.isAutoLogin && IceConfig.mIsNeedLogin) {
                    setLoginLoadingDialog();
                } else {
                    LoadingDialog.close();
                    if (null != mLoginCallback) {
                        mLoginCallback.succeed("succeed", mUser);
                    }
                }
            }

            @Override
            public void onNetworkDisconnect() {
                LoadingDialog.close();
                if (IceConfig.isAutoLogin) {
                    mHandler.sendEmptyMessage(LOGIN_NORMAL_FAILED);
                }
                if (null != mLoginCallback) {
                    mLoginCallback.failed(IceConfig.CODE_NET_UNCONNECT, SDKStringConfig.NETWORK_UNAVAILABLE);
                }
                UiUtil.showToast(App.getAppContext(), SDKStringConfig.NETWORK_UNAVAILABLE);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LoadingDialog.close();
                if (IceConfig.isAutoLogin) {
                    mHandler.sendEmptyMessage(LOGIN_NORMAL_FAILED);
                }
                if (null != mLoginCallback) {
                    mLoginCallback.failed(errorCode, errorMsg);
                }
                UiUtil.showToUser(App.getAppContext(), errorCode);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Posts LOGIN_DELAY at once with the current mUser, so the handler closes the loading dialog
     * and reports success to mLoginCallback. bindPhone uses it to report the logged-in user again
     * after a bind.
     */
    public static void reSendLoginMsg() {
        Message msg = mHandler.obtainMessage(LOGIN_DELAY);
        msg.obj = mUser;
        mHandler.sendMessage(msg);
    }

    /**
     * Shows the auto-login hint and posts LOGIN_DELAY after TIME_LOGIN_DELAY. A tap on the dialog
     * view within that window removes the pending message, turns auto-login off and opens the
     * switch-account dialog, so this attempt's success is not reported.
     */
    private static void setLoginLoadingDialog() {
        LoadingDialog.setText(SDKStringConfig.HINT_CLICK_CHECKOUT);
        Message msg = Message.obtain();
        msg.what = LOGIN_DELAY;
        msg.obj = mUser;
        mHandler.sendMessageDelayed(msg, TIME_LOGIN_DELAY);
        // Without a view there is nothing to tap, so the delayed success is always delivered.
        View view = LoadingDialog.getView();
        if (null != view) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    IceConfig.isAutoLogin = false;
                    mHandler.removeMessages(LOGIN_DELAY);
                    LoadingDialog.close();
                    if (null != callLoginAct) {
                        SwitchAccountDialog.InitDialog(callLoginAct).show();
                    }
                }
            });
        }
    }

    /**
     * Binds a phone to the logged-in user. The bearer header is added to HttpUtils before the
     * request and carries the token stored by the last login or refresh. The server receives the
     * MD5 of the password, while PasswordUtils receives the password as typed.
     */
    public static void bindPhone(final String phoneNumber, final String password, final String auth_code) {
        HttpUtils.addHeader("Authorization", "bearer " + TokenUtils.getToken());
        RequestParams params = new RequestParams();
        params.put("phone", phoneNumber);
        params.put("user_id", PasswordUtils.getLoginUserId());
        params.put("verification_code", auth_code);
        params.put("password", CommonUtils.MD5(password));
        ApiRequest.bindPhone(params, new HttpUtils.OnRequestCallback() {
            @Override
            public void onSucc(JSONObject jsonData) {
                LoadingDialog.close();
                IceConfig.oldPhone = phoneNumber;
                IceConfig.password = password;
                // The phone number becomes the saved login name, so later auto-logins use the
                // phone and this password.
                PasswordUtils.modifyUser(phoneNumber, password);
                PasswordUtils.saveLoginUser(phoneNumber, password);
                User user = new User();
                user.setProperty(jsonData);
                if (null != mBindCallback) {
                    mBindCallback.succeed("succeed", user);
                    IceConfig.isBinded = true;
                    // Cleared after use, so a later bind without a fresh callback shows the
                    // success toast instead.
                    mBindCallback = null;
                } else {
                    UiUtil.showToast(CommonUtils.getResourceByString(App.getAppContext(), "bradaria_prompt_bind_success"));
                }
                // Re-reports the login only when both a logged-in user and a login callback exist.
                if (null != mUser && null != mLoginCallback) {
                    reSendLoginMsg();
                }
                IceConfig.isAnnoy = false;
                IceConfig.isBinded = true;
                ActivityManager.finishAllActivity();
            }

            @Override
            public void onNetworkDisconnect() {
                LoadingDialog.close();
                if (null != mBindCallback) {
                    mBindCallback.failed(IceConfig.CODE_NET_UNCONNECT, SDKStringConfig.NETWORK_UNAVAILABLE);
                } else {
                    UiUtil.showToast(SDKStringConfig.NETWORK_UNAVAILABLE);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LoadingDialog.close();
                if (null != mBindCallback) {
                    mBindCallback.failed(errorCode, errorMsg);
                } else {
                    UiUtil.showToUser(null, errorCode);
                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Resets the password of a phone account using a verification code, then logs in again with
     * the new credentials. The final outcome therefore reaches mLoginCallback through login.
     * Unlike bindPhone, the password is sent as given, not hashed.
     */
    public static void resetPhone(final String phoneNumber, final String password, final String auth_code) {
        HttpUtils.addHeader("Authorization", "bearer " + TokenUtils.getToken());
        RequestParams params = new RequestParams();
        params.put("credential", phoneNumber);
        params.put("password", password);
        params.put("type", "phone");
        params.put("verification_code", auth_code);
        ApiRequest.resetPhone(params, new HttpUtils.OnRequestCallback() {
            @Override
            public void onSucc(JSONObject jsonData) {
                LoadingDialog.close();
                PasswordUtils.addOneUser(phoneNumber, password);
                PasswordUtils.saveLoginUser(phoneNumber, password);
                UiUtil.showToast("修改成功");
                // The toast is shown before this login starts, so it appears even if the new login
                // then fails.
                ICESDKRequest.login(phoneNumber, password);

            }

            @Override
            public void onNetworkDisconnect() {
                LoadingDialog.close();
                UiUtil.showToast(SDKStringConfig.NETWORK_UNAVAILABLE);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LoadingDialog.close();
                UiUtil.showToUser(null, errorCode);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * 查询订单.
     *
     * @param callback 回调对象
     */
    public static void queryOrders(final QueryOrderCallback callback) {
        // Lists the ids of the logged-in user's orders for this client, using the bearer header
        // built from the currently stored token.
        HttpUtils.addHeader("Authorization", "bearer " + TokenUtils.getToken());
        RequestParams params = new RequestParams();
        params.put("client_id", IceConfig.client_id);
        params.put("user_id", PasswordUtils.getLoginUserId());
        ApiRequest.queryOrders(params, new HttpUtils.OnRequestCallback() {
            @Override
            public void onSucc(JSONObject jsonData) {
                LoadingDialog.close();
                try {
                    Log.e("BRADARIA", jsonData.get("orders").toString());
                    // A JSON null under "orders" prints as "null" and yields an empty list. A
                    // missing key throws and is reported as CODE_EXCEPTION_JSON.
                    if (jsonData.get("orders").toString().equals("null")) {
                        ArrayList<String> list = new ArrayList<String>();
                        callback.succeed(list);
                    } else {
                        JSONArray array = jsonData.getJSONArray("orders");
                        ArrayList<String> list = new ArrayList<String>();
                        // Collects each element's "id" in order; for example,
                        // [{"id":"a"},{"id":"b"}] gives [a, b]. An element without an id fails the
                        // whole query.
                        for (int i = 0; i < array.length(); i++) {
                            list.add(array.getJSONObject(i).getString("id"));
                        }
                        callback.succeed(list);
                    }
                } catch (JSONException e) {
                    // Parse errors go to the caller's callback; unlike the login flows, no toast
                    // is shown.
                    callback.failed(IceConfig.CODE_EXCEPTION_JSON, e.toString());
                }
            }

            @Override
            public void onNetworkDisconnect() {
                LoadingDialog.close();
                callback.failed(IceConfig.CODE_NET_UNCONNECT, SDKStringConfig.NETWORK_UNAVAILABLE);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LoadingDialog.close();
                callback.failed(errorCode, errorMsg);
            }

            @Override
            public void onStart() {
            }
        });
    }

}
