/*
 * Encrypts and decrypts byte arrays with AES under one fixed key held in the class. It also
 * converts ciphertext to and from lowercase hex so it can be stored as text. encryptString and
 * decryptString chain these steps: text to bytes to cipher to hex, and back.
 */
package com.bradaria.sdkplay.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";

    private static final byte[] KEY = "YOUR_AES_KEY_16B".getBytes();

    /**
     * On any failure this prints the stack trace and returns null. Failures include input whose
     * length is not a multiple of the 16-byte block and bad padding.
     */
    public static byte[] decrypt(byte[] content) {
        try {
            SecretKeySpec key = new SecretKeySpec(KEY, "AES");
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public static byte[] encrypt(byte[] content) {
        try {
            SecretKeySpec key = new SecretKeySpec(KEY, "AES");
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each byte always yields exactly two characters. For example, bytes {-1, 10} become 255 and
     * 10, giving "ff0a".
     */
    public static String byteArr2HexStr(byte[] arrB) throws Exception {
        int iLen = arrB.length;
        // 每个byte用两个字符才能表示，所以字符串的长度是数组长度的两倍
        StringBuffer sb = new StringBuffer(iLen * 2);
        for (int i = 0; i < iLen; i++) {
            int intTmp = arrB[i];
            // 把负数转化为正数
            while (intTmp < 0) {
                intTmp = intTmp + 256;
            }
            // 小于0F的数需要在前面补0
            if (intTmp < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(intTmp));
        }
        return sb.toString();
    }

    /**
     * The string is read two characters per byte, so it must have an even length and contain only
     * hex digits. For example, "ff0a" gives {-1, 10}, because the cast to byte wraps 255 to -1.
     */
    public static byte[] hexStr2ByteArr(String strIn) throws Exception {
        byte[] arrB = strIn.getBytes();
        int iLen = arrB.length;

        // 两个字符表示一个字节，所以字节数组长度是字符串长度除以2
        byte[] arrOut = new byte[iLen / 2];
        for (int i = 0; i < iLen; i = i + 2) {
            String strTmp = new String(arrB, i, 2);
            arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
        }
        return arrOut;
    }

    public static String encryptString(String src) throws Exception {
        if (src == null)
            return null;
        // This uses the platform default charset. decryptString decodes with the default charset
        // too, so both sides must run with the same charset.
        byte[] input = src.getBytes();
        byte[] encrypted = encrypt(input);
        return byteArr2HexStr(encrypted);
    }

    public static String decryptString(String cipher) throws Exception {
        if (cipher == null)
            return null;
        byte[] encrypted = hexStr2ByteArr(cipher);
        return new String(decrypt(encrypted));
    }
}
