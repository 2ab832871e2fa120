/*
 * Loads a properties file from the classpath under /assets/ and caches one loaded instance per
 * file name, so later requireInstance calls for the same name reuse the first load. Lookups then
 * return the value or null, or throw for a required key.
 */
package com.dalvatra.boom.utils

import java.util.Properties

class PropertiesUtils private constructor(propertiesName: String){
    private val properties = Properties()

    init {
        // A missing resource gives a null stream, on which Properties.load throws, so
        // requireInstance fails for an unknown file name.
        properties.load(PropertiesUtils::class.java.getResourceAsStream("/assets/$propertiesName"))
    }

    companion object {
        private val instances = mutableMapOf<String, PropertiesUtils>()

        fun requireInstance(propertiesName: String): PropertiesUtils {
            instances[propertiesName] ?: let {
                instances[propertiesName] = PropertiesUtils(propertiesName)
            }
            return instances[propertiesName]!!
        }
    }

    fun getRequiredProperty(key: String): String {
        return getProperty(key) ?: throw NullPointerException()
    }

    /**
     * get value of key, return null if key is nohow
     */
    fun getProperty(key: String): String? {
        return if (properties.containsKey(key)) {
            properties.getProperty(key)
        } else {
            null
        }
    }
}
