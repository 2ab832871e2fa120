/*
 * Gathers device facts from Build fields, system settings and the /proc and /sys files, and
 * converts between dp and pixels. getUniqueId derives a UUID from build fields and from the CPU
 * hardware and serial values that getCPUIdentity reads. It stores the UUID Base64-encoded in the
 * "jmconfig" preferences under a hashed key, so later calls read it back instead of rebuilding it.
 * The other methods are independent static calls that read system values or change the window or
 * view passed in.
 */
package com.dalvatra.lib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dalvatra.lib.log.ILogger;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Locale;
import java.util.UUID;

/**
 * <p/>
 * 获取硬件发布的信息
 * <p/>
 *
 */
public class DeviceUtil {

    private static String TAG = "DeviceUtil";
    private static DisplayMetrics dm;

    /**
     * 检测某包名的APP是否安装
     *
     * @param context Context对象
     * @param packageName 要检测的包名
     * @return true or false
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // a false result normally comes from the catch branch below.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            ILogger.getLogger(Log.DEBUG).warn(String.format(Locale.getDefault(), "%s not installed!", packageName));
            return false;
        }
    }

    /**
     * The storage key is the hashed form of "deviceid". On a miss the raw identity is returned and
     * its Base64 form is stored. On a hit the stored Base64 is decoded, so both paths give the
     * caller the same text.
     */
    public static String getUniqueId() {
        String key = DataUtil.getHashed("deviceid");
        String device = SPUtils.getInstance("jmconfig").getString(key);
        if (TextUtils.isEmpty(device)) {
            ILogger.getLogger(Log.DEBUG).info("generate device identity");
            device = getDeviceIdentity();
            SPUtils.getInstance("jmconfig").put(key, EncodeUtils.base64Encode2String(device.getBytes()));
        } else {
            ILogger.getLogger(Log.DEBUG).info("get device from storage");
            device = DataUtil.byteToString(EncodeUtils.base64Decode(device));
        }
        return device;
    }

    public static boolean isNeedInitVoiceCallSound() {
        String deviceInfo = getDevice();
        // Because && binds tighter than ||, this is true for any non-empty model on API 21 or
        // later, and on any API level when the model contains one of the listed names.
        return !TextUtils.isEmpty(deviceInfo) && DeviceUtil.checkVersion(Build.VERSION_CODES.LOLLIPOP) ||
                deviceInfo.contains("Hol-U10") || deviceInfo.contains("2014") || deviceInfo.contains("MI 3")
                || deviceInfo.contains("GT-I9500") || deviceInfo.contains("SM-G9006") || deviceInfo.contains("SM-G9008")
                || deviceInfo.contains("SM-G9009") || deviceInfo.contains("SM-G9098") || deviceInfo.contains("H60-L01")
                || deviceInfo.contains("H60-L02") || deviceInfo.contains("H60-L11") || deviceInfo.contains("H60-L12")
                || deviceInfo.contains("H60-L21");
    }

    private static String getDeviceIdentity() {

        // The five build fields are concatenated with no separator, and only the hashCode of the
        // result is used, as the UUID's high 64 bits.
        String hashString = String.format("%s%s%s%s%s", Build.HARDWARE, Build.BOARD, Build.SERIAL, Build.FINGERPRINT, Build.ID);

        String cpuInfo = getCPUIdentity();
        // getCPUIdentity returns null when neither a Hardware nor a Serial line yields a value, or
        // when reading fails; the build serial then supplies the low half.
        if (null == cpuInfo) {
            cpuInfo = Build.SERIAL;
        }

        // Each int hash is sign-extended to a long, so a negative hash fills the upper 32 bits
        // with ones. The same build values and cpuinfo always give the same UUID string.
        return (new UUID(hashString.hashCode(), cpuInfo.hashCode())).toString();
    }

    /**
     * 获取cpu相关信息
     */

    public static String getCPUIdentity() {
        LineNumberReader lnr = null;
        InputStreamReader lir = null;
        String hardware = null;
        String serial = null;
        boolean hasHardware = false;
        boolean hasSerial = false;

        // The file is read by running cat in a separate process and parsing its standard output
        // line by line.
        try {
            Process exec = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            lir = new InputStreamReader(exec.getInputStream());
            lnr = new LineNumberReader(lir);
            String line = "";
            while ((line = lnr.readLine()) != null) {
                // Serial is tested first, so a line containing both words counts as the serial. A
                // value that itself contains a colon splits into more than two parts: it leaves
                // the value null but still sets the flag.
                if (line.contains("Serial")) {
                    String[] split = line.split(":");
                    if (split.length == 2) {
                        serial = split[1].trim();
                    }
                    hasSerial = true;
                } else if (line.contains("Hardware")) {
                    String[] split = line.split(":");
                    if (split.length == 2) {
                        hardware = split[1].trim();
                    }
                    hasHardware = true;
                }
                // Reading stops once both kinds of line have been seen, even if one of their
                // values was unusable.
                if (hasHardware && hasSerial) {
                    break;
                }
            }
        } catch (Exception e) {
            ILogger.getLogger(Log.DEBUG).warn(e.toString());
            e.printStackTrace();
        } finally {
            IOUtils.close(lir);
            IOUtils.close(lnr);
        }

        // With hardware "X" and serial "Y" the result is "X:Y". With only one of them, that value
        // alone is returned; with neither, null.
        if (hardware != null && serial != null) {
            return hardware + ":" + serial;
        } else if (hardware != null) {
            return hardware;
        } else {
            return serial;
        }

    }

    /**
     * Returns the trimmed first line of the wlan0 address file. The result is null when the file
     * is empty or the command fails.
     */
    public static String getMACIdentity() {

        LineNumberReader ler = null;
        InputStreamReader lir = null;
        String mac = null;

        try {
            Process exec = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            lir = new InputStreamReader(exec.getInputStream());
            ler = new LineNumberReader(lir);

            String line = ler.readLine();
            if (line != null) {
                mac = line.trim();
            }

        } catch (Exception e) {
            ILogger.getLogger(Log.DEBUG).warn(e.toString());
            e.printStackTrace();
        } finally {
            IOUtils.close(lir);
            IOUtils.close(ler);
        }

        return mac;

    }




    public static boolean isAirplaneModeOn(Context context) {
        int apiVersion = Build.VERSION.SDK_INT;
        // A missing setting defaults to 0, which reads as airplane mode off; any nonzero value
        // means on.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }


    public static String getDevice() {
        return Build.MODEL;
    }

    public static String getVendor() {
        return Build.BRAND;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * The top edge of the window's visible display frame is taken as the status bar height. A
     * missing window or decor view gives 0.
     */
    public static int getStatusBarHeight(Window window) {

        if (null == window) {
            return 0;
        }

        View decorView = window.getDecorView();
        if (null == decorView) {
            return 0;
        }

        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    public static void keepScreenOn(AppCompatActivity activity) {
        // The flag stays on the window until cancelScreenOn clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void cancelScreenOn(AppCompatActivity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * True when the running API level is equal to or above the given level.
     */
    public static boolean checkVersion(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    public static void checkCompatWebViewAnim(View view) {
        // Only MIUI ROMs below API 21 are affected. There the view is moved to a software layer,
        // and any running drawable state transitions are jumped to their end.
        if (RomUtils.checkIsMiuiRom() && getSDKVersion() < Build.VERSION_CODES.LOLLIPOP) {
            ILogger.getLogger(Log.DEBUG).info("兼容" + getVendor() + " " + getDevice() + "机型的动画播放");
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, new Paint());
            view.jumpDrawablesToCurrentState();
        }
    }

    public static int dip2px(Context context, float dipValue) {
        return (int) dip2pxFloat(context, dipValue);
    }

    public static float dip2pxFloat(Context context, float dipValue) {
        // Adding 0.5 makes the int cast in dip2px round to nearest: at density 2.75, 10dp gives
        // 27.5 + 0.5 = 28.0, so 28px. The float result keeps this extra 0.5.
        return getDensity(context) * dipValue + 0.5f;
    }

    public static int px2dip(Context context, float pxValue) {
        // Rounds the same way: 30px at density 2.75 is 10.909 + 0.5 = 11.409, which truncates to
        // 11dp.
        return (int) (pxValue / getDensity(context) + 0.5f);
    }
}
