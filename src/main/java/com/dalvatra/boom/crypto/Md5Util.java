/*
 * Computes MD5 digests as hex text. The String overload hands the formatting to DataUtil and
 * returns null on any exception. The byte[] overload writes two lowercase hex digits per byte, 32
 * characters in all, and returns an empty string if MD5 is unavailable.
 */
package com.dalvatra.boom.crypto;

import com.dalvatra.lib.log.ILogger;
import com.dalvatra.lib.util.DataUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5Hex(String content) {
        try {
            byte datas[] = content.getBytes("utf_8");
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(datas);
            return DataUtil.toHex(md5.digest(), false);
        } catch (Exception e) {
            ILogger.getLogger("BOOM").error(e.toString());

        }
        return null;
    }

    public static String md5Hex(byte[] data) {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(data);
            byte[] bytes = md.digest();
            for (byte aByte : bytes) {
                // Masking removes sign extension, so byte -16 becomes 240 and toHexString gives
                // "f0" instead of "fffffff0".
                int number = aByte & 0xFF;// 加上0xFF才会正确显示
                // Values below 16 give one digit, so a zero is prepended: 10 gives "a", which is
                // written as "0a".
                if (Integer.toHexString(number).length() == 1) {
                    sb.append("0");
                    sb.append(Integer.toHexString(number));
                } else {
                    sb.append(Integer.toHexString(number));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            ILogger.getLogger("BOOM").error(e.toString());
            e.printStackTrace();
        }
        return sb.toString();
    }
}
