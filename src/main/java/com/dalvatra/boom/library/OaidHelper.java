/*
 * Obtains the device OAID through the MDID SDK and reports it, or an IMEI fallback, to a single
 * callback. init stores the callback and starts the SDK. Most error codes go straight to
 * fallbackToImei, which requests READ_PHONE_STATE. The delayed-result code instead arms a
 * main-thread timeout, which OnSupport cancels when the SDK answers. Results pass through
 * deliverOaid, which clears the callback after calling it, so only the first result per init
 * reaches it.
 */
package com.dalvatra.boom.library;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.dalvatra.boom.utils.permission.PermissionHelper;
import com.dalvatra.lib.log.ILogger;

/**
 * 移动安全联盟广告标识符
 * 降级读取IMEI
 */

public class OaidHelper implements IIdentifierListener {
    private static final String TAG = "MiitHelper";
    public static final long TIMEOUT_MS = 2000L;
    private static final Object LOCK = new Object();
    /**
     * Set by init and cleared after one delivery; null means nothing is waiting for a result.
     */
    private OaidCallback callback;

    private static volatile OaidHelper instance;

    public static void warmUp(Context context) {
    }

    /**
     * This is kept as one object because removeCallbacks in OnSupport cancels by Runnable
     * identity, and a new Runnable there would not remove the posted one.
     */
    private final Runnable timeoutTask = new OaidTimeoutTask(this);

    private OaidHelper() {
    }

    /**
     * Calling init again replaces the callback, so a later result goes to the newest one. Codes
     * other than the five checked start neither a fallback nor a timeout, which leaves the result
     * to OnSupport.
     */
    public void init(Context context, OaidCallback callback) {
        this.callback = callback;
        int errCode = initSdk(context);
        // error codes returned by the MDID SDK init
        if (errCode == 1008612) {
            ILogger.getLogger(TAG).warn("MiitHelper error->不支持的设备");
            fallbackToImei();
        } else if (errCode == 1008613) {
            ILogger.getLogger(TAG).warn("MiitHelper error->加载配置文件出错");
            fallbackToImei();
        } else if (errCode == 1008611) {
            ILogger.getLogger(TAG).warn("MiitHelper error->不支持的设备厂商");
            fallbackToImei();
        } else if (errCode == 1008614) {
            ILogger.getLogger(TAG).warn("MiitHelper error->INIT_ERROR_RESULT_DELAY");
            // Only this code arms the timeout: if OnSupport does not arrive within 2000 ms, the
            // IMEI path runs.
            ThreadUtils.getMainHandler().postDelayed(timeoutTask, TIMEOUT_MS);
        } else if (errCode == 1008615) {
            ILogger.getLogger(TAG).warn("MiitHelper error->反射调用出错");
            fallbackToImei();
        }
    }

    private int initSdk(Context context) {
        int errCode;
        try {
            errCode = MdidSdkHelper.InitSdk(context, true, this);
        } catch (Exception e) {
            ILogger.getLogger(TAG).warn("init mdid sdk error", e);
            // Mapping a thrown exception to this code routes it into the fallback branch of init.
            errCode = 1008615;
        }
        return errCode;
    }

    final void fallbackToImei() {
        ILogger.getLogger("BOOM").warn("down to imei");
        PermissionHelper.request(Manifest.permission.READ_PHONE_STATE, new PhoneStatePermissionCallback(this));
    }

    @Override
    public void OnSupport(boolean support, IdSupplier id) {
        String oaid = "";
        ILogger.getLogger(TAG).debug("MiitHelper OnSupport start ");
        // The timeout is cancelled first, so an SDK answer that does arrive does not also trigger
        // the timed fallback.
        ThreadUtils.getMainHandler().removeCallbacks(timeoutTask);
        if (id == null || !id.isSupported()) {
            fallbackToImei();
        } else {
            try {
                String imei = "";
                oaid = id.getOAID();
                deliverOaid(oaid, imei);
            } catch (Exception e) {
                ILogger.getLogger(TAG).error("MiitHelper getOAID error" + e.toString());
                // If getOAID threw, oaid is still empty here, and the IMEI is read directly
                // without asking for the permission.
                deliverOaid(oaid, readImei());
            }
        }
    }

    /**
     * Returns an empty string when the service is missing, when the device id is null, or when the
     * call throws, for example without READ_PHONE_STATE.
     */
    static String readImei() {
        TelephonyManager tm = null;
        String imei = "";
        try {
            tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                if (tm.getDeviceId() != null) {
                    imei = tm.getDeviceId();
                    ILogger.getLogger(TAG).debug("MiitHelper deviceIMEI -> " + imei);
                }
            }
        } catch (Exception e) {
            ILogger.getLogger(TAG).error("getIMEI error", e);
        }
        return imei;
    }

    final void deliverOaid(String oaid, String imei) {
        if (callback != null) {
            callback.onResult(oaid, imei);
            callback = null;
        } else {
            ILogger.getLogger(TAG).warn("receive oaid call back duplicate, ignore");
        }
    }


    public static OaidHelper getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new OaidHelper();
                }

            }
        }
        return instance;
    }

    /**
     * Receives the OAID, or the IMEI when falling back.
     */
    public interface OaidCallback {
        /**
         * On fallback paths oaid is empty; on the normal SDK path imei is empty.
         */
        void onResult(String oaid,String imei);

    }

}
