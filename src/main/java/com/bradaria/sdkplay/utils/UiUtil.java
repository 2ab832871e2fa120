/*
 * Shows user messages as toasts, turns server error codes into Chinese text and installs input
 * filters on EditText fields. Every toast path ends in showToast(Context, String), which skips
 * empty text and does nothing while App reports the app is in the background. It cancels the
 * previous ToastCompat toast held in TOAST and then picks the platform Toast or ToastCompat
 * depending on the overlay permission. It also holds a hit-test helper for views.
 */
package com.bradaria.sdkplay.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.utils.toast.IToast;
import com.bradaria.sdkplay.utils.toast.ToastCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UiUtil {
    /**
     * Holds only toasts made by ToastCompat, so closeToast and the cancel step reach only those.
     */
    private static IToast TOAST;

    public static void showToUser(Context context, String errorCode) {
        String msg = getErrorMsg(errorCode);
        // Codes not in the table map to "", which is replaced by a generic unknown-error text.
        if (msg.equals("")) msg = "未知错误";
        if (context != null) {
            showToast(context, msg);
        } else {
            // Without a context, App's context is used, and nothing is shown if that is null too.
            showToast(msg);
        }
    }

    /**
     * Codes are compared as strings; null or unknown codes give "". Codes 100034 and 200015 map to
     * the same wrong-credentials text.
     */
    private static String getErrorMsg(String errorCode) {
        if ("100001".equals(errorCode)) {
            return "手机号已被使用";
        } else if ("100002".equals(errorCode)) {
            return "用户名已经被使用";
        } else if ("100020".equals(errorCode)) {
            return "手机号已绑定别的账号";
        } else if ("100034".equals(errorCode)) {
            return "用户名或密码错误";
        } else if ("100043".equals(errorCode)) {
            return "用户名不存在";
        } else if ("100045".equals(errorCode)) {
            return "验证码错误";
        } else if ("100048".equals(errorCode)) {
            return "验证码过期";
        } else if ("100049".equals(errorCode)) {
            return "操作超时";
        } else if ("100050".equals(errorCode)) {
            return "账户已经绑定过手机号";
        } else if ("110001".equals(errorCode)) {
            return "用户不存在";
        } else if ("110002".equals(errorCode)) {
            return "真实姓名不合法";
        } else if ("110003".equals(errorCode)) {
            return "身份证号码不合法";
        } else if ("110004".equals(errorCode)) {
            return "身份证号码已被使用";
        } else if ("110005".equals(errorCode)) {
            return "用户已认证";
        } else if ("110006".equals(errorCode)) {
            return "姓名与身份证号不匹配";
        } else if ("110011".equals(errorCode)) {
            return "用户未认证";
        } else if ("200016".equals(errorCode)) {
            return "验证码失效";
        } else if ("200015".equals(errorCode)) {
            return "用户名或密码错误";
        } else if ("200018".equals(errorCode)) {
            return "请勿频繁发送验证码";
        } else {
            return "";
        }
    }

    public static void showToast(String msg) {
        if (App.getAppContext() != null) {
            showToast(App.getAppContext(), msg);
        }
    }

    public static void showToast(Context context, String msg) {
        if (StringUtils.isNullOrEmpty(msg)) return;
        if (App.isBackground()) return; // 在手机后台不显示Toast
        try {
            if (TOAST != null) {
                TOAST.cancel();
            }
            // Without SYSTEM_ALERT_WINDOW, the platform Toast is used; it is not kept in TOAST, so
            // a later cancel does not reach it.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            } else {
                TOAST = ToastCompat.makeText(context, msg, Toast.LENGTH_SHORT);
                TOAST.show();
            }
        } catch (Exception e) {
            // Failures while showing are only printed.
            e.printStackTrace();
        }
    }

    public static void closeToast() {
        if (TOAST != null)
            TOAST.cancel();
    }

    public static void showToast(final int strId) {
        if (!App.isBackground()) {
            showToast(App.getAppContext().getString(strId));
        }
    }

    public static void showToast(Context context, int strId) {
        if (!App.isBackground()) {
            // The given context is used only to resolve the string; the toast itself is shown with
            // App's context.
            showToast(context.getString(strId));
        }
    }


    /**
     * @param v
     * @param x
     * @param y
     * @return 是否命中view
     */
    public static boolean contains(View v, int x, int y) {
        Log.i("UITest", "left = " + v.getLeft() + ",right = " + v.getRight() + ",x = " + x);
        // Left, right, top and bottom are relative to the view's parent, so x and y must be in
        // parent coordinates; points on the edges count as hits.
        return v.getLeft() <= x && v.getRight() >= x
                && v.getTop() <= y && v.getBottom() >= y;
    }

    /**
     * 禁止EditText输入空格
     *
     * @param editText
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only input that is exactly one space is rejected; pasted text that contains
                // spaces passes, and returning null keeps the input as typed.
                if (source.equals(" "))
                    return "";
                return null;
            }
        };
        // setFilters replaces any filters already on the field, such as a length limit.
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * 禁止EditText输入特殊字符
     *
     * @param editText
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            Pattern pattern;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？  ]");
                Matcher matcher = pattern.matcher(source.toString());
                // Any match rejects the whole inserted text, so pasting "ab@c" inserts nothing.
                if (matcher.find())
                    return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }
}
