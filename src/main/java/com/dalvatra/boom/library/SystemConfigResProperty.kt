/*
 * Delegated property holding a SystemConfigRes that stores every newly assigned object with
 * SharedUtils.writeObject under "systemConfigRes"; the initial value passed at construction is not
 * stored.
 */
package com.dalvatra.boom.library

import com.dalvatra.boom.model.SystemConfigRes
import com.dalvatra.boom.utils.SharedUtils
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class SystemConfigResProperty(private val owner: Any?, initialValue: SystemConfigRes) :
        ObservableProperty<SystemConfigRes>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: SystemConfigRes, newValue: SystemConfigRes) {
        SharedUtils.writeObject("systemConfigRes", newValue)
    }
}
