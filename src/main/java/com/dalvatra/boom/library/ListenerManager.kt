/*
 * Holds one nullable CommonListener<String> in a lazily created singleton. setListener replaces
 * any earlier listener, and getListener returns null until one is set.
 */
package com.dalvatra.boom.library

import com.dalvatra.boom.callback.CommonListener

class ListenerManager {
    companion object {
        @JvmStatic
        var instance: ListenerManager? = null
            get() {
                // Double-checked creation under the class lock. If instance is assigned null, the
                // next read creates a new manager, so get() never meets null.
                if (field == null) { // 若第一次判断instance为null
                    synchronized(ListenerManager::class.java) { // 则加锁
                        if (field == null) { // 若依旧为null，才创建实例
                            field = ListenerManager()
                        }
                    }
                }
                return field
            }

        fun get(): ListenerManager {
            return instance!!
        }
    }

    private var listener: CommonListener<String>? = null

    fun getListener(): CommonListener<String>? {
        return listener
    }

    fun setListener(listener: CommonListener<String>?) {
        this.listener = listener
    }
}
