/*
 * Reads an Android system property by calling the hidden android.os.SystemProperties.get(String)
 * through reflection.
 */
package com.dalvatra.boom.utils

import android.content.Context

object SystemPropertyReader {
    fun getSystemProperty(context: Context, property: String): String? {
        return try {
            val cl = context.classLoader
            val systemProperties = cl.loadClass("android.os.SystemProperties")
            //参数类型
            val paramTypes = arrayOfNulls<Class<*>>(1)
            paramTypes[0] = String::class.java
            val get = systemProperties.getMethod("get", *paramTypes)
            //参数
            val params = arrayOfNulls<Any>(1)
            params[0] = property
            // get is static, so the receiver is ignored; any lookup or call failure yields null.
            get.invoke(systemProperties, *params) as String
        } catch (ignored: Exception) {
            null
        }
    }
}
