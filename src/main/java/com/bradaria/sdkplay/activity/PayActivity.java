/*
 * Shows a purchase screen for the product held in IceConfig and lets the user pay through Alipay,
 * WeChat or mobile QQ. Each button opens a loading dialog and posts the same order parameters from
 * IceConfig.payInfo to a per-channel server endpoint. The reply either goes to Alipay's PayTask on
 * a worker thread or becomes a WeChat PayReq or QQ PayApi inside mHandler on the main thread.
 * Alipay results come back through mHandler, and QQ results through onNewIntent and
 * onOpenResponse; both report to the shared IceConfig.payCallback. The static weak mInstance
 * exposes the live activity, and tradeId keeps the trade number from the latest WeChat or QQ
 * reply.
 */
package com.bradaria.sdkplay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.config.IceConfig;
import com.bradaria.sdkplay.config.SDKStringConfig;
import com.bradaria.sdkplay.data.PayResult;
import com.bradaria.sdkplay.net.ApiRequest;
import com.bradaria.sdkplay.net.HttpUtils;
import com.bradaria.sdkplay.net.TokenUtils;
import com.bradaria.sdkplay.open.callback.PayCallback;
import com.bradaria.sdkplay.utils.CommonUtils;
import com.bradaria.sdkplay.utils.PasswordUtils;
import com.bradaria.sdkplay.utils.UiUtil;
import com.bradaria.sdkplay.view.LoadingDialog;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements IOpenApiListener {

    /**
     * Set in onCreate so other code can reach the live screen through getInstance without keeping
     * the activity from being collected; get() yields null once the activity is gone.
     */
    private static WeakReference<PayActivity> mInstance;
    private Context mContext;
    private Button mCloseBtn;

    private Button mAlipayBtn;
    private Button mWechatBtn;
    private Button mQpayBtn;
    /**
     * Trade number from the most recent WeChat or QQ server reply, written on the main thread by
     * mHandler and read through getTradeId; the Alipay path does not set it.
     */
    private String tradeId;

    /**
     * Values for msg.what that tell mHandler what msg.obj holds: a Map for Alipay, a JSONObject
     * for WeChat and QQ.
     */
    private final int PAY_ALIPAY = 1000;
    private final int PAY_WECHAT = 1001;
    private final int PAY_QPAY = 1002;

    /**
     * Runs on the main looper: Alipay's result arrives from a background thread, and callbacks
     * plus finish() must run on the UI thread. The case labels are PAY_ALIPAY, PAY_WECHAT and
     * PAY_QPAY.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // With no callback registered the handler does nothing at all, so for WeChat and QQ no
            // payment app is launched either.
            if (IceConfig.payCallback == null) return;
            switch (msg.what) {
                case PAY_ALIPAY:
                    // msg.obj is the Map returned by payV2 with the outtradeno entry added by the
                    // worker thread in payByAlipay.
                    PayResult alipayResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = alipayResult.getResultStatus();
                    // 正在创建订单
                    IceConfig.payCallback.orderCreated(alipayResult.getOutOrder());
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only success closes the screen; on cancel or failure the activity stays
                        // open and its buttons remain usable.
                        IceConfig.payCallback.succeed("succeed", alipayResult.getOutOrder());
                        finish();
                    } else {
                        // "6001"用户中途取消
                        if (resultStatus.equals("6001")) {
                            IceConfig.payCallback.failed("canceled", "ali pay canceled");
                        } else {
                            IceConfig.payCallback.failed("failed", "ali pay failed");
                        }
                    }
                    break;

                case PAY_WECHAT:
                    try {
                        // A getString on any missing key throws JSONException, which is only
                        // logged: no callback fires, and tradeId keeps its earlier value if the
                        // failing key comes before outtradeno.
                        JSONObject ret = (JSONObject) msg.obj;
                        String appId = ret.getString("appid");
                        String nonceStr = ret.getString("noncestr");
                        String partnerId = ret.getString("partnerid");
                        String prepayId = ret.getString("prepayid");
                        String sign = ret.getString("sign");
                        String timestamp = ret.getString("timestamp");
                        tradeId = ret.getString("outtradeno");

                        IceConfig.payCallback.orderCreated(tradeId);

                        PayReq request = new PayReq();
                        request.appId = appId;
                        request.partnerId = partnerId;
                        request.prepayId = prepayId;
                        request.nonceStr = nonceStr;
                        request.timeStamp = timestamp;
                        // Fixed package value sent with the server-signed fields in a WeChat
                        // app-pay request.
                        request.packageValue = "Sign=WXPay";
                        request.sign = sign;

                        // orderCreated has already been reported above, so an empty trade number
                        // gives the caller orderCreated("") followed by failed.
                        if (tradeId != null && !tradeId.equals("")) {
                            // sendReq hands the request to the WeChat app; this handler raises no
                            // success callback for this channel.
                            App.api.sendReq(request);
                        } else {
                            IceConfig.payCallback.failed("failed", "order number is null.");
                        }
                    } catch (JSONException e) {
                        Log.e("JSONException", e.toString() + "...outtradeno..." + tradeId);
                    }
                    break;

                case PAY_QPAY:
                    try {
                        JSONObject ret = (JSONObject) msg.obj;

                        PayApi api = new PayApi();
                        api.appId = ret.getString("appid");
                        api.nonce = ret.getString("nonce_str");
                        // The timestamp is read as a long here, unlike the WeChat reply where it
                        // is a string; a non-numeric value throws JSONException.
                        api.timeStamp = ret.getLong("timestamp");
                        api.tokenId = ret.getString("prepay_id");
                        api.pubAcc = "";
                        api.pubAccHint = "";
                        api.bargainorId = ret.getString("partner_id");
                        api.sig = ret.getString("sign");
                        api.sigType = ret.getString("sign_type");
                        tradeId = ret.getString("out_trade_no");
                        // The scheme is qwallet followed by the app id, so app id 123 gives
                        // qwallet123; returning intents reach onNewIntent, which passes them to
                        // qpayApi.handleIntent.
                        api.callbackScheme = "qwallet" + api.appId;
                        // The trade number rides along as serialNumber so onOpenResponse can pass
                        // it to succeed.
                        api.serialNumber = tradeId;

                        IceConfig.payCallback.orderCreated(tradeId);

                        if (tradeId != null && !tradeId.equals("")) {
                            // execApi launches mobile QQ only when the SDK's own parameter check
                            // passes.
                            if (api.checkParams()) {
                                App.qpayApi.execApi(api);
                            } else {
                                IceConfig.payCallback.failed("failed", "check qpay parameters error.");
                            }
                        } else {
                            IceConfig.payCallback.failed("failed", "order number is null.");
                        }
                    } catch (JSONException e) {
                        Log.e("JSONException", e.toString() + "...outtradeno..." + tradeId);
                    }
                default:
                    break;
            }
        }
    };

    public String getTradeId() {
        return tradeId;
    }

    /**
     * Returns the shared callback from IceConfig, which may be null; every caller in this class
     * checks it before use.
     */
    public PayCallback getPayCallback() {
        return IceConfig.payCallback;
    }

    public static PayActivity getInstance() {
        return mInstance.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaced on every creation, so after the activity is recreated getInstance returns the
        // newest one.
        mInstance = new WeakReference<PayActivity>(this);

        mContext = this;
        // Layouts and views are looked up by resource name at runtime through CommonUtils, so each
        // name used here must match a resource present in the app.
        setContentView(CommonUtils.getResourceByLayout(this, "bradaria_pay_act"));

        TextView itemName = (TextView) findViewById(CommonUtils.getResourceById(mContext, "itemName"));
        itemName.setText(IceConfig.productName);
        TextView cost = (TextView) findViewById(CommonUtils.getResourceById(mContext, "pay_cost"));
        // A productPrice of "6.999" is shown as ¥6.99 because getProductPrice truncates rather
        // than rounds.
        cost.setText("\u00a5" + getProductPrice(IceConfig.productPrice));

        mCloseBtn = (Button) findViewById(CommonUtils.getResourceById(mContext, "close"));
        mAlipayBtn = (Button) findViewById(CommonUtils.getResourceById(mContext, "alipayBtn"));
        mWechatBtn = (Button) findViewById(CommonUtils.getResourceById(mContext, "wechatBtn"));
        mQpayBtn = (Button) findViewById(CommonUtils.getResourceById(mContext, "qpayBtn"));
        initListener();
    }

    private void initListener() {
        mAlipayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed by whichever request callback in payByAlipay fires first.
                LoadingDialog.show(mContext, CommonUtils.getResourceByString(mContext, "bradaria_hint_alipay_pay"));
                payByAlipay();
            }
        });

        mWechatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.show(mContext, CommonUtils.getResourceByString(mContext, "bradaria_hint_wechat_pay"));
                payByWechat();
            }
        });

        mQpayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.show(mContext, CommonUtils.getResourceByString(mContext, "bradaria_hint_qpay_pay"));
                payByQpay();
            }
        });

        // Reports canceled before finishing; the back key in onKeyDown does the same in the
        // opposite order with a different reason string.
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IceConfig.payCallback != null) {
                    IceConfig.payCallback.canceled("canceled", "BasePayActivity canceled");
                }
                finish();
            }
        };
        mCloseBtn.setOnClickListener(closeListener);
    }

    /**
     * Parses the configured price as a decimal and truncates to two places: "12.345" gives
     * "12.34", "5" gives "5.00". A string that is not a number makes the BigDecimal constructor
     * throw.
     */
    private String getProductPrice(String sPrice) {
        BigDecimal price = new BigDecimal(sPrice);
        price = price.setScale(2, RoundingMode.DOWN);  // 保留两位小数，向下取整
        return price.toString();
    }

    /**
     * The three pay methods send the same nine parameters and differ only in endpoint and reply
     * handling; order data comes from IceConfig.payInfo, the session from TokenUtils and
     * PasswordUtils.
     */
    private void payByAlipay() {
        RequestParams params = new RequestParams();
        params.put("cp_order_id", IceConfig.payInfo.getCp_order_id());
        params.put("notify_url", IceConfig.payInfo.getNotify_url());
        params.put("pay_sign_type", IceConfig.payInfo.getPay_sign_type());
        params.put("pay_sign", IceConfig.payInfo.getPay_sign());
        params.put("channel", IceConfig.channel);
        params.put("access_token", TokenUtils.getToken());
        params.put("client_id", IceConfig.client_id);
        params.put("user_id", PasswordUtils.getLoginUserId());
        params.put("prop_id", IceConfig.productId);

        // Each callback except onStart closes the loading dialog opened by the button.
        ApiRequest.alipayPay(params, new HttpUtils.OnRequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucc(JSONObject ret) {
                LoadingDialog.close();
                try {
                    final String orderInfo = ret.getString("orderInfo");
                    final String outOrder = ret.getString("outtradeno");

                    if (IceConfig.payCallback != null) {
                        // orderCreated is reported here and again in mHandler once payV2 returns,
                        // so the caller sees it twice for one Alipay order.
                        IceConfig.payCallback.orderCreated(outOrder);
                    }

                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // payV2 blocks until the Alipay flow ends, which is why it runs on a
                            // new thread; the true argument asks the SDK to show its own loading
                            // indicator.
                            PayTask alipay = new PayTask((Activity) mContext);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            // The server's trade number is added to the result map so the handler
                            // can report it with orderCreated and succeed.
                            result.put("outtradeno", outOrder);

                            Message msg = new Message();
                            msg.what = PAY_ALIPAY;
                            msg.obj = result;
                            // Hands the result to the main thread, where the callbacks and finish
                            // must run.
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } catch (JSONException e) {
                    // A reply missing orderInfo or outtradeno is only logged; the caller gets no
                    // failed callback and the payment never starts.
                    Log.e("TAG_PAY_ALIPAY", e.toString());
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                LoadingDialog.close();
                if (IceConfig.payCallback != null) {
                    IceConfig.payCallback.failed(errCode, errMsg);
                }
                // The toast is shown whether or not a callback is registered.
                UiUtil.showToast(App.getAppContext(), "创建订单失败");
            }

            @Override
            public void onNetworkDisconnect() {
                LoadingDialog.close();
                if (IceConfig.payCallback != null) {
                    // Loss of network is reported with IceConfig's fixed code instead of a server
                    // error code.
                    IceConfig.payCallback.failed(IceConfig.CODE_NET_UNCONNECT, SDKStringConfig.NETWORK_UNAVAILABLE);
                }
                UiUtil.showToast(App.getAppContext(), SDKStringConfig.NETWORK_UNAVAILABLE);
            }
        });
    }

    private void payByQpay() {
        // Both checks return before any request is sent, so no server order is created when mobile
        // QQ is missing or lacks the pay API.
        if (!App.qpayApi.isMobileQQInstalled()) {
            UiUtil.showToast(CommonUtils.getResourceByString(mContext, "bradaria_prompt_no_qq_app"));
            return;
        }
        if (!App.qpayApi.isMobileQQSupportApi("pay")) {
            UiUtil.showToast(CommonUtils.getResourceByString(mContext, "bradaria_prompt_not_support_qpay"));
            return;
        }

        RequestParams params = new RequestParams();
        params.put("cp_order_id", IceConfig.payInfo.getCp_order_id());
        params.put("notify_url", IceConfig.payInfo.getNotify_url());
        params.put("pay_sign_type", IceConfig.payInfo.getPay_sign_type());
        params.put("pay_sign", IceConfig.payInfo.getPay_sign());
        params.put("channel", IceConfig.channel);
        params.put("access_token", TokenUtils.getToken());
        params.put("client_id", IceConfig.client_id);
        params.put("user_id", PasswordUtils.getLoginUserId());
        params.put("prop_id", IceConfig.productId);

        ApiRequest.qpayPay(params, new HttpUtils.OnRequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucc(JSONObject ret) {
                LoadingDialog.close();
                // The raw reply goes to mHandler, which builds the PayApi and launches mobile QQ
                // on the main thread.
                Message msg = new Message();
                msg.what = PAY_QPAY;
                msg.obj = ret;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                LoadingDialog.close();
                if (IceConfig.payCallback != null) {
                    IceConfig.payCallback.failed(errCode, errMsg);
                }
                UiUtil.showToast(App.getAppContext(), "创建订单失败");
            }

            @Override
            public void onNetworkDisconnect() {
                LoadingDialog.close();
                if (IceConfig.payCallback != null) {
                    IceConfig.payCallback.failed(IceConfig.CODE_NET_UNCONNECT, SDKStringConfig.NETWORK_UNAVAILABLE);
                }
                UiUtil.showToast(App.getAppContext(), SDKStringConfig.NETWORK_UNAVAILABLE);
            }
        });
    }

    private void payByWechat() {
        // Returning here means no request is sent and no server order is created when WeChat is
        // not installed.
        if (!App.api.isWXAppInstalled()) {
            UiUtil.showToast(CommonUtils.getResourceByString(mContext, "bradaria_prompt_no_wechat_app"));
            return;
        }

        RequestParams params = new RequestParams();
        params.put("cp_order_id", IceConfig.payInfo.getCp_order_id());
        params.put("notify_url", IceConfig.payInfo.getNotify_url());
        params.put("pay_sign_type", IceConfig.payInfo.getPay_sign_type());
        params.put("pay_sign", IceConfig.payInfo.getPay_sign());
        params.put("channel", IceConfig.channel);
        params.put("access_token", TokenUtils.getToken());
        params.put("client_id", IceConfig.client_id);
        params.put("user_id", PasswordUtils.getLoginUserId());
        params.put("prop_id", IceConfig.productId);

        ApiRequest.wechatPay(params, new HttpUtils.OnRequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSucc(JSONObject ret) {
                LoadingDialog.close();
                // The WeChat reply is parsed and turned into a PayReq in mHandler's PAY_WECHAT
                // case.
                Message msg = new Message();
                msg.what = PAY_WECHAT;
                msg.obj = ret;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                LoadingDialog.close();
                if (IceConfig.payCallback != null) {
                    IceConfig.payCallback.failed(errCode, errMsg);
                }
                UiUtil.showToast(App.getAppContext(), "创建订单失败");
            }

            @Override
            public void onNetworkDisconnect() {
                LoadingDialog.close();
                if (IceConfig.payCallback != null) {
                    IceConfig.payCallback.failed(IceConfig.CODE_NET_UNCONNECT, SDKStringConfig.NETWORK_UNAVAILABLE);
                }
                UiUtil.showToast(App.getAppContext(), SDKStringConfig.NETWORK_UNAVAILABLE);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent; handleIntent then reads a QQ
        // pay result from it and calls onOpenResponse on this activity as the listener.
        setIntent(intent);
        App.qpayApi.handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(BaseResponse response) {
        // As in mHandler, nothing is reported when no callback is registered.
        if (IceConfig.payCallback == null) return;
        if (response == null) {
            IceConfig.payCallback.failed("fail", "response is null.");
            return;
        }

        if (response instanceof PayResponse) {
            PayResponse payResponse = (PayResponse) response;
            if (payResponse.isSuccess()) {
                if (payResponse.isPayByWeChat()) {
                    // 通过手机QQ拉起支付但选择了微信支付，按失败处理
                    IceConfig.payCallback.failed("fail", "pay fail.");
                } else {
                    // retCode is turned into a string for succeed, and serialNumber is the trade
                    // number that was set on the PayApi before launch.
                    IceConfig.payCallback.succeed("" + payResponse.retCode, payResponse.serialNumber);
                    finish();
                }
            } else {
                // A failed or cancelled QQ payment leaves the screen open and passes the SDK's
                // code and message through unchanged.
                IceConfig.payCallback.failed("" + payResponse.retCode, payResponse.retMsg);
            }
        } else {
            IceConfig.payCallback.failed("fail", "response is not PayResponse.");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event is not passed to super, so the default back handling does not run; the
        // callback is still delivered after finish because finish only schedules the activity's
        // teardown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            if (IceConfig.payCallback != null)
                IceConfig.payCallback.canceled("back", "onKeyDown back");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
