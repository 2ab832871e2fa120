package com.dalvatra.boom.utils

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

/**
 * Finds the type arguments that a class gives a generic supertype, following its superclasses
 * and interfaces. Null when the class doesn't name them concretely.
 */
object TypeResolver {
    fun getGenericTypes(clazz: Class<*>, target: Class<*>): Array<Type>? = resolve(clazz, target, emptyMap())

    private fun resolve(type: Type, target: Class<*>, bound: Map<TypeVariable<*>, Type>): Array<Type>? {
        val raw = when (type) {
            is Class<*> -> type
            is ParameterizedType -> type.rawType as? Class<*> ?: return null
            else -> return null
        }
        // The type variables of raw, bound to what this use of it gives them
        val args: Map<TypeVariable<*>, Type> = if (type is ParameterizedType) {
            raw.typeParameters.zip(type.actualTypeArguments.map { bound[it] ?: it }).toMap()
        } else emptyMap()
        if (raw == target) {
            val types = raw.typeParameters.map { args[it] ?: return null }
            return if (types.any { it is TypeVariable<*> || it is WildcardType }) null else types.toTypedArray()
        }
        for (superType in raw.genericInterfaces + listOfNotNull(raw.genericSuperclass)) {
            resolve(superType, target, args)?.let { return it }
        }
        return null
    }
}
