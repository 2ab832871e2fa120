/*
 * Holds system configuration with defaults that stay in effect until they are overwritten. Most
 * integer fields start at 0, while codeLength starts at 4, loginSwitchTime at 3, and yidunMode and
 * logoMark at 1.
 */
package com.dalvatra.boom.model

class SystemConfigRes : BaseModel() {
    companion object {
        /**
         * Pins the Java serialization version identifier for this class.
         */
        private const val serialVersionUID = 7065248432713856392L
    }

    var antiAddictionGuestLimitMinute = 0
    var antiAddictionInterval = 0
    var antiAddictionSwitch = 0
    var guestIdentity = 0
    var loginRealNameVerify = 0
    var payRealNameVerify = 0
    var realNameRechargeLimit = 0
    var sandboxMark = 0
    var codeLength = 4
    var loginSwitchTime = 3
    var loginStyle: List<String> = mutableListOf()
    var purchaseChannel: List<String> = mutableListOf()
    var purchaseNotice: String? = ""
    var serviceMail: String? = ""
    var serviceTel: String? = ""
    var antiAddictionWarmPrompt: String? = ""
    var yidunMode = 1
    var logoMark = 1
}
