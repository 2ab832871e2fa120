/*
 * Holds process-wide runtime settings and identifiers behind a lazily built single instance
 * reached through require(). Most identifier fields are delegated to property objects seeded from
 * stored SharedUtils values at construction. getSession ties account-scoped preferences to the
 * current openId. The channel is read from the installed package, with the stored default as
 * fallback.
 */
package com.dalvatra.boom.library

import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.Constants
import com.dalvatra.boom.model.PrivacyPolicyRes
import com.dalvatra.boom.model.SystemConfigRes
import com.dalvatra.boom.utils.DeviceInfo
import com.dalvatra.boom.utils.SharedUtils
import com.meituan.android.walle.WalleChannelReader

class BoomRuntimeConfig private constructor() {

    companion object {
        const val LEVEL_LOW = 0
        const val LEVEL_MEDIUM = 1
        const val LEVEL_HIGH = 2
        /**
         * The getter creates the instance on first read, so the !! in require() cannot fail. The
         * only read shown sits inside the synchronized require.
         */
        private var instance: BoomRuntimeConfig? = null
            get() {
                if (field == null) {
                    field = BoomRuntimeConfig()
                }
                return field
            }

        /**
         * Falls back to defaultChannel, which is "none" when no channel was stored. The !! throws
         * if the reader still returns null.
         */
        val channel: String
            get() = WalleChannelReader.getChannel(Utils.getApp(), require().defaultChannel)!!

        @Synchronized
        internal fun require(): BoomRuntimeConfig {
            return instance!!
        }
    }

    /**
     * Must stay declared before systemConfig, because initializers run in order and
     * loadSystemConfig reads this field, which would still be null if moved below.
     */
    private val preferences: SharedPreferences = SharedUtils.defaultPreferences
    private var session: Session? = null
    var level: Int = 0
    var systemConfig: SystemConfigRes by SystemConfigResProperty(this, loadSystemConfig())
    var agreed: Boolean = false
    var openId: String by OpenIdProperty(this, SharedUtils.getString("openId", ""))
    var imei: String by ImeiProperty(this, SharedUtils.getString("imei", ""))
    var imeiMd5: String by ImeiMd5Property(this, SharedUtils.getString("imeiMD5", ""))
    var oaid: String by OaidProperty(this, SharedUtils.getString("oaid", ""))
    var oaidMd5: String by OaidMd5Property(this, SharedUtils.getString("oaidMD5", ""))
    var uuid: String by UuidProperty(this, SharedUtils.getString("uuid", ""))
    var token: String by TokenProperty(this, SharedUtils.getString("token", ""))
    var uniqueId: String by UniqueIdProperty(this, loadUniqueId())
    var defaultChannel: String by ChannelProperty(this, loadChannel())
    var firstLaunch: Boolean = false
    var enabled: Boolean = true
    var privacyPolicy: PrivacyPolicyRes? = null

    // The names the callers read: each one stands for the field above it names.
    val sdkConfig: SystemConfigRes get() = systemConfig
    val isFirstLaunch: Boolean get() = firstLaunch
    @set:JvmName("setIsAgreed")
    var isAgreed: Boolean by this::agreed
    var initLevel: Int by this::level
    /** Guests count as verified accounts when the server lets a guest stand as an identity. */
    val isVerified: Boolean get() = systemConfig.guestIdentity == 1

    private fun loadSystemConfig(): SystemConfigRes {
        return SharedUtils.readObject("systemConfigRes", this.preferences) as SystemConfigRes? ?: SystemConfigRes()
    }

    // Generates and stores a unique id the first time it is needed
    private fun loadUniqueId(): String {
        var uniqueId = SharedUtils.getString("uniqueId", "")
        // An empty stored value means no id exists yet. After the first call, the persisted id is
        // reused on every later construction.
        if (uniqueId.isEmpty()) {
            uniqueId = DeviceInfo.createUniqueId()
            SharedUtils.putString("uniqueId", uniqueId)
        }
        return uniqueId
    }

    private fun loadChannel(): String {
        return SharedUtils.getString("channel", "").ifEmpty { "none" }
    }

    fun clearSession() {
        session = null
    }

    // Recreates the session when the current openId has changed
    fun getSession(): Session {
        // A session built for openId "a" is replaced by one for "b" as soon as openId becomes "b",
        // so account preferences never carry over. clearSession forces the same rebuild on the
        // next call.
        if (this.session == null || this.session!!.openId != this.openId) {
            this.session = Session(this.openId)
        }
        return this.session!!
    }

    fun isLogoMarked(): Boolean {
        return systemConfig.logoMark == 1
    }

    fun isSandboxMode(): Boolean {
        // Needs both the build-time flag and a sandboxMark of exactly 1; any other value turns
        // sandbox mode off.
        return Constants.sandboxMode && systemConfig.sandboxMark == 1
    }

    inner class Session(val openId: String) {
        val sharedPreferences: SharedPreferences = SharedUtils.getAccountPreferences(openId)
    }
}
