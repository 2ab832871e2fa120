/*
 * Wraps Android SharedPreferences with typed getters and setters that work on either the shared
 * universalConfig file or a per-account file named after the open id. Every method takes the
 * target file as its last argument, defaulting to the universal one. Writes go through apply, so
 * they reach memory at once and disk later. writeObject and readObject store Java-serialized
 * objects as Base64 text under a string key, and the nested interfaces hold the key names.
 */
package com.dalvatra.boom.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Base64
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.lib.log.ILogger
import com.dalvatra.lib.util.IOUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.StreamCorruptedException

object SharedUtils {
    /**
     * Returns the object itself, so callers can write SharedUtils.instance where an instance
     * expression is expected.
     */
    val instance get() = this


    /**
     * Evaluated anew on each access, so a changed openId selects another account's file. Throws
     * IllegalArgumentException while openId is empty.
     */
    val currentAccountPreferences: SharedPreferences
        get() {
            return getAccountPreferences(BoomRuntimeConfig.require().openId)
        }

    /**
     * The open id is used directly as the file name, so each account gets its own file; an empty
     * id throws instead of opening a file with an empty name.
     */
    fun getAccountPreferences(openId: String): SharedPreferences {
        if (TextUtils.isEmpty(openId)) {
            throw IllegalArgumentException("invalid empty openid when get account preference")
        }
        return Utils.getApp().getSharedPreferences(openId, Context.MODE_PRIVATE)
    }

    const val UNIVERSAL_CONFIG_NAME = "universalConfig"


    /**
     * Looked up on each access through the application context; Android returns the same cached
     * instance for the same name within a process.
     */
    val defaultPreferences: SharedPreferences
        get() = Utils.getApp().getSharedPreferences(
            UNIVERSAL_CONFIG_NAME,
            Context.MODE_PRIVATE
        )

    /**
     * If a value of another type is stored under the same key, the platform getters throw
     * ClassCastException rather than return the default.
     */
    fun getBoolean(key: String?, defaultValue: Boolean, sp: SharedPreferences = defaultPreferences): Boolean {
        return sp.getBoolean(key, defaultValue)
    }

    /**
     * apply reports no failure, so a disk write error is not seen here; the in-memory value is
     * visible to later reads at once.
     */
    fun putBoolean(key: String?, value: Boolean, sp: SharedPreferences = defaultPreferences) {
        val editor = sp.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun getFloat(
        key: String?,
        defaultValue: Float,
        sp: SharedPreferences = defaultPreferences
    ): Float {
        return sp.getFloat(key, defaultValue)
    }

    fun getInt(key: String?, defaultValue: Int, sp: SharedPreferences = defaultPreferences): Int {
        return sp.getInt(key, defaultValue)
    }

    fun putFloat(key: String?, value: Float, sp: SharedPreferences = defaultPreferences) {
        val editor = sp.edit()
        editor.putFloat(key, value)
        editor.apply()
    }

    fun getLong(key: String?, defaultValue: Long, sp: SharedPreferences = defaultPreferences): Long {
        return sp.getLong(key, defaultValue)
    }

    /**
     * Unlike the platform call, this never returns null: a missing key with a null default gives
     * an empty string.
     */
    fun getString(key: String?, defaultValue: String?, sp: SharedPreferences = defaultPreferences): String {
        return (sp.getString(key, defaultValue)) ?: ""
    }

    fun putInt(key: String?, value: Int, sp: SharedPreferences = defaultPreferences) {
        val editor = sp.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    /**
     * 写入一个对象
     *
     * @param value java.io.Serializable
     */
    fun writeObject(key: String?, value: Any?, sp: SharedPreferences = defaultPreferences) {
        // The value and everything it references must be Serializable. Otherwise
        // ObjectOutputStream throws NotSerializableException, an IOException, which is logged and
        // nothing is stored. A null value is serialized too and later reads back as null.
        var baos: ByteArrayOutputStream? = null
        var oos: ObjectOutputStream? = null
        try {
            // 将对象放到OutputStream中
            // 将对象转换成byte数组，并将其进行base64编码
            // 将base64编码后的字符串推入SharedPreferences中保存
            baos = ByteArrayOutputStream()
            oos = ObjectOutputStream(baos)
            oos.writeObject(value)
            // DEFAULT inserts line breaks into the output; readObject decodes with the same flag,
            // which accepts them.
            val objectStr = Base64.encodeToString(
                baos.toByteArray(),
                Base64.DEFAULT
            )
            val editor = sp.edit()
            editor.putString(key, objectStr)
            editor.apply()
        } catch (e: IOException) {
            ILogger.getLogger("BOOM").warn("save object value error", e)
        } finally {
            IOUtils.close(baos)
            IOUtils.close(oos)
        }
    }

    /**
     * 读取一个对象
     */
    fun readObject(key: String, sp: SharedPreferences = defaultPreferences): Any? {
        // 得到base64编码后的对象字符串
        val objectBase64 = sp.getString(key, "")
        // A missing key or an empty string returns null at once, without the warning logged on
        // failure.
        if (objectBase64 == null || objectBase64.isEmpty()) {
            return null
        }
        var bais: ByteArrayInputStream? = null
        var ois: ObjectInputStream? = null
        try {
            // 将字符串转换为byte数组后，由进行base64解码的对象
            // 将byte数组放入ByteArrayInputStream中，
            // 使用ObjectInputStream对象进行反序列化以将字节流转换成对象。
            val base64 = Base64.decode(
                objectBase64.toByteArray(),
                Base64.DEFAULT
            )
            bais = ByteArrayInputStream(base64)
            ois = ObjectInputStream(bais)
            // The caller must cast the result to its type; the finally block still closes both
            // streams before this return completes.
            return ois.readObject()
        } catch (e: StreamCorruptedException) {
            ILogger.getLogger("BOOM").warn("read object value error", e)
        } catch (e: ClassNotFoundException) {
            ILogger.getLogger("BOOM").warn("read object value error", e)
        } catch (e: IOException) {
            ILogger.getLogger("BOOM").warn("read object value error", e)
        } finally {
            IOUtils.close(bais)
            IOUtils.close(ois)
        }
        // Reached only after one of the caught exceptions, adding the key to the log.
        ILogger.getLogger("BOOM").warn("read null object with key: $key")
        return null
    }

    /**
     * A null value removes the key, as SharedPreferences.Editor.putString does for null.
     */
    fun putString(key: String?, value: String?, sp: SharedPreferences = defaultPreferences) {
        val editor = sp.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun putLong(key: String?, value: Long, sp: SharedPreferences = defaultPreferences) {
        val editor = sp.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    /**
     * True whatever type is stored under the key, including an object string written by
     * writeObject.
     */
    fun contains(key: String?, sp: SharedPreferences = defaultPreferences): Boolean {
        return sp.contains(key)
    }

    fun remove(key: String?, sp: SharedPreferences = defaultPreferences) {
        val editor = sp.edit()
        editor.remove(key)
        editor.apply()
    }

    /**
     * Removes every key from the given file only; clearing the universal file leaves account files
     * intact, and the reverse.
     */
    fun clear(sp: SharedPreferences = defaultPreferences) {
        val editor = sp.edit()
        editor.clear()
        editor.apply()
    }

    interface KeyAccountConst {
        companion object {
            const val HAS_REAL_NAME_AUTHENTICATION_REMIND = "hasRealNameAuthenticationRemind"
        }
    }

    /**
     * These strings are the stored key names; renaming one leaves data saved under the old name
     * unreachable by code that uses the constant.
     */
    interface KeyUniversalConst {
        companion object {
            const val OPEN_ID = "openId"
            const val TOKEN = "token"
            const val NICK_NAME = "nickName"
            const val OAID = "oaid"
            const val OAID_MD5 = "oaidMD5"
            const val IMEI = "imei"
            const val IMEI_MD5 = "imeiMD5"
            const val UUID = "uuid"
            const val CHANNEL = "channel"

            const val UNIQUE_ID = "uniqueId"
            const val DATA_COLLECTION_LIST = "dataCollectionList"
            const val SHAN_YAN_PHONE_INFO = "ShanYanPhoneInfoRes"
            const val IS_GET_PHONE_INFO_SUCCESS = "isGetPhoneInfoSuccess"
            const val SYSTEM_CONFIG_RES = "systemConfigRes"
            const val LOGIN_TYPE = "loginType"
            const val REGISTER_TYPE = "registerType"
            const val PRIVACY_POLICY_VERSION = "privacyPolicyVersion"
            const val IS_YD_INIT_SUCCESS = "isYDInitSuccess"
            const val ORDER_INFO = "orderInfo"
            const val IS_REGISTER = "isRegister"

            const val DIALOG_CORNER_RADIUS = "dialogCornerRadius"

            const val DIALOG_MAIN_COLOR = "dialogMainColor"

            const val DIALOG_PHONE_ICON_COLOR = "dialogPhoneIconColor"

            const val DIALOG_GUEST_ICON_COLOR = "dialogGuestIconColor"

            const val DIALOG_CHECK_BOX_MAIN_COLOR = "dialogCheckBoxMainColor"

            const val DIALOG_CANCEL_TEXT_COLOR = "dialogCancelTextColor"
            const val DIALOG_CONFIRM_TEXT_COLOR = "dialogConfirmTextColor"
            const val DIALOG_TITLE_FONT = "dialogTitleFont"
            const val DIALOG_BUTTON_FONT = "dialogButtonFont"
        }
    }
}
