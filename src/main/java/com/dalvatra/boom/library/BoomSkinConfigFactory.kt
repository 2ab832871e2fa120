/*
 * Function object that returns a new default BoomSkinConfig on every call.
 */
package com.dalvatra.boom.library

private object BoomSkinConfigFactory : () -> BoomSkinConfig {
    override fun invoke(): BoomSkinConfig {
        return BoomSkinConfig()
    }
}
