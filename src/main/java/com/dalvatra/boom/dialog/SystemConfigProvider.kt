/*
 * Supplies the current system config from the required runtime configuration each time it is
 * invoked.
 */
package com.dalvatra.boom.dialog

import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.model.SystemConfigRes

internal object SystemConfigProvider : Function0<SystemConfigRes> {
    override fun invoke(): SystemConfigRes {
        return BoomRuntimeConfig.require().systemConfig
    }
}
