/*
 * A delegated String property that, after each assignment, writes the new value under the
 * "channel" key through SharedUtils.putString.
 */
package com.dalvatra.boom.library

import com.dalvatra.boom.utils.SharedUtils
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ChannelProperty(val owner: Any?, initialValue: String) : ObservableProperty<String>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        val newTV = newValue as String?
        val oldTV = oldValue as String?
        SharedUtils.putString("channel", newTV)
    }
}
