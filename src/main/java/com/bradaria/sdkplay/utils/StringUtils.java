/*
 * String helpers for emptiness checks, whitespace removal, integer checks and money conversion
 * between fen (hundredths) and yuan text. The money methods log parse failures and return "0.00".
 */
package com.bradaria.sdkplay.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static boolean isNullOrEmpty(String v) {
        // The literal text "null" also counts as empty.
        if (TextUtils.isEmpty(v) || "null".equals(v)) {
            return true;
        }
        return false;
    }

    public static String replaceSpace(String str){
        String newStr = "";
        if(str!=null){
            // Example: "+86 138-0000" becomes " 138-0000" here, and after whitespace and dashes
            // are removed, "1380000".
            if(str.contains("+86")){
                str = str.substring(3,str.length());
            }
            // The character class also contains '|', so pipe characters are removed together with
            // whitespace.
            Pattern p = Pattern.compile("[\\s|\t|\r|\n]*");
            Matcher m = p.matcher(str);
            newStr = m.replaceAll("").replace("-","");
        }
        return newStr;
    }

    public static String replace(String str){
        String newStr = "";
        if(str!=null){
            Pattern p = Pattern.compile("[\\s|\t|\r|\n]*");
            Matcher m = p.matcher(str);
            newStr = m.replaceAll("");
        }
        return newStr;
    }

    public static boolean isInteger(String str) {
        try {
            // Values outside the int range fail, e.g. "3000000000" gives false; null input also
            // throws NumberFormatException and gives false.
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String convertToYuan(String money) {
        double m;
        try {
            m = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            Log.e("StringUtils", "parseDouble(money) exception!");
            return "0.00";
        }
        return convertToYuan(m);
    }

    public static String convertToYuan(double m) {
        // The input is in fen: 1234 gives 12.34, formatted as "12.34". The default locale can make
        // the decimal separator a comma.
        return yuanFormat(m * 0.01);
    }

    public static String yuanFormat(double yuan) {
        return String.format(Locale.getDefault(), "%.2f", yuan);
    }

    public static String convertToFen(String money) {
        double m;
        try {
            m = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            Log.e("StringUtils", "parseDouble(money) exception!");
            // On a parse failure this returns "0.00", although a successful call returns
            // whole-number text.
            return "0.00";
        }
        return convertToFen(m);
    }

    private static String convertToFen(double yuan) {
        double temp = yuan * 100;
        // Adding 0.5 before truncating rounds non-negative amounts to the nearest fen, so 12.34
        // gives 1234 even when the product comes out slightly below 1234.
        temp = temp + 0.5;
        int fen = (int) temp;
        return String.valueOf(fen);
    }


}
