/*
 * Converts money amounts between yuan and cents as strings, and cleans text input such as phone
 * numbers.
 */
package com.bradaria.weak.networking.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MoneyUtils {

    private static boolean isValid(String contents) {
        return true;
    }

    private static boolean isEmptyOrNull(String contents) {
        // The literal text "null" counts as empty, just like a null or zero-length string.
        return TextUtils.isEmpty(contents) || "null".equals(contents);
    }

    private static String removeWhitespace(String contents) {
        if (null != contents) {
            // The character class also contains '|', so pipe characters are stripped along with
            // whitespace; null input gives "".
            final Pattern pattern = Pattern.compile("[\\s|\t|\r|\n]*");
            final Matcher matcher = pattern.matcher(contents);
            return matcher.replaceAll("");
        }
        return "";
    }

    //removes a "+86" prefix, all blank characters and dashes
    private static String normalizePhoneNumber(String contents) {

        if (contents == null) {
            return "";
        }

        String mobileNumber = contents;
        // The first three characters are cut whenever "+86" appears in the text; whitespace, '|'
        // and dashes are then removed.
        if (mobileNumber.contains("+86")) {
            mobileNumber = mobileNumber.substring(3, mobileNumber.length());
        }
        final Pattern pattern = Pattern.compile("[\\s|\t|\r|\n]*");
        final Matcher matcher = pattern.matcher(mobileNumber);
        return matcher.replaceAll("").replace("-", "");

    }

    //formats a yuan value with two decimals
    private static String formatAmount(double money) {
        return String.format(Locale.getDefault(), "%.2f", money);
    }

    /**
     * 元转分
     *
     * @param price：元价格
     * @return 分价格
     */
    private static String yuanToCents(double price) {
        // Adding 0.5 before truncating to int rounds half up for non-negative amounts. For
        // example, 0.125 gives 12.5 + 0.5 = 13.0, which returns "13".
        int money = (int) (price * 100 + 0.5);
        return String.valueOf(money);
    }

    /**
     * 元转分
     * <p>
     * String price：元价格
     *
     * @return 分价格，解析失败时为 "0.00"
     */
    private static String yuanStringToCents(String price) {
        try {
            double money = Double.parseDouble(price);
            return String.valueOf((int) (money * 100 + 0.5));
        } catch (NumberFormatException e) {
            Log.e("StringUtils", "parseDouble(money) exception!");
        }

        // This is reached only when parsing fails, so callers see "0.00" on error but a
        // whole-number string such as "13" on success.
        return "0.00";
    }

    /**
     * 分转元
     *
     * @param price：分价格
     * @return 元价格，保留两位小数
     */
    private static String centsToYuan(double price) {
        double money = price * 0.01;
        // The default locale decides the decimal separator: 150 cents gives "1.50", or "1,50" in a
        // locale that uses commas.
        return String.format(Locale.getDefault(), "%.2f", money);
    }

    private static String centsStringToYuan(String price) {
        double money;
        try {
            money = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            Log.e("StringUtils", "parseDouble(money) exception!");
            return "0.00";
        }
        money *= 0.01;
        return String.format(Locale.getDefault(), "%.2f", money);
    }

}
