/*
 * Delegated String property that writes each newly assigned value to SharedUtils under "oaidMD5";
 * the initial value is never written.
 */
package com.dalvatra.boom.library

import com.dalvatra.boom.utils.SharedUtils
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class OaidMd5Property(private val owner: Any?, initialValue: String) :
        ObservableProperty<String>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        SharedUtils.putString("oaidMD5", newValue)
    }
}
