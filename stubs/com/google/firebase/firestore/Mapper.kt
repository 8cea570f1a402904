// Part of the Cloud Firestore stand-in: turns objects into field maps and back through their bean
// properties, named as Firestore names them (getX/isX/setX -> "x", a leading upper-case run lower-cased).
// Whole numbers are stored as Long, others as Double.
package com.google.firebase.firestore

import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

internal object Mapper {

    fun toStore(v: Any?): Any? = when (v) {
        null, is String, is Boolean -> v
        is Int, is Long, is Short, is Byte -> (v as Number).toLong()
        is Float, is Double -> (v as Number).toDouble()
        is Enum<*> -> v.name
        is Map<*, *> -> v.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, x) ->
            (k as? String ?: throw IllegalArgumentException("Maps with non-string keys are not supported")) to toStore(x)
        }
        is Collection<*> -> v.mapTo(ArrayList()) { toStore(it) }
        is Array<*>, is Char -> throw IllegalArgumentException("Serializing ${v.javaClass.simpleName} is not supported")
        else -> LinkedHashMap<String, Any?>().also { map ->
            for (m in v.javaClass.methods) if (isGetter(m)) map[propertyName(m.name)] = toStore(m.invoke(v))
            for (f in v.javaClass.fields) if (!Modifier.isStatic(f.modifiers)) map[f.name] = toStore(f.get(v))
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> toObject(fields: Map<String, Any?>, clazz: Class<T>): T = convert(fields, clazz) as T

    private fun isGetter(m: Method) = m.parameterCount == 0 && !Modifier.isStatic(m.modifiers) && !m.isBridge &&
        m.declaringClass != Any::class.java && m.returnType != Void.TYPE &&
        (m.name.length > 3 && m.name.startsWith("get") || m.name.length > 2 && m.name.startsWith("is"))

    private fun propertyName(method: String): String {
        val chars = method.removePrefix(if (method.startsWith("is")) "is" else method.take(3)).toCharArray()
        var i = 0
        while (i < chars.size && chars[i].isUpperCase()) {
            chars[i] = chars[i].lowercaseChar()
            i++
        }
        return String(chars)
    }

    private fun convert(v: Any?, type: Type): Any? {
        if (v == null) return null
        val raw = rawClass(type)
        fun fail(): Nothing = throw RuntimeException("Could not deserialize object. Failed to convert value of type ${v.javaClass.name} to ${raw.simpleName}")
        return when {
            raw == Any::class.java -> v
            raw == String::class.java -> v as? String ?: fail()
            raw == java.lang.Boolean::class.java || raw == java.lang.Boolean.TYPE -> v as? Boolean ?: fail()
            // Out-of-range numbers wrap silently here; Firestore's mapper throws for a value
            // outside the int range.
            raw == Integer::class.java || raw == Integer.TYPE -> (v as? Number ?: fail()).toInt()
            raw == java.lang.Long::class.java || raw == java.lang.Long.TYPE -> (v as? Number ?: fail()).toLong()
            raw == java.lang.Double::class.java || raw == java.lang.Double.TYPE -> (v as? Number ?: fail()).toDouble()
            raw == java.lang.Float::class.java || raw == java.lang.Float.TYPE -> (v as? Number ?: fail()).toFloat()
            raw.isEnum -> raw.enumConstants.firstOrNull { (it as Enum<*>).name == v } ?: fail()
            Collection::class.java.isAssignableFrom(raw) ->
                (v as? List<*> ?: fail()).mapTo(if (Set::class.java.isAssignableFrom(raw)) HashSet() else ArrayList()) { convert(it, typeArgument(type, 0)) }
            Map::class.java.isAssignableFrom(raw) ->
                (v as? Map<*, *> ?: fail()).entries.associateTo(HashMap()) { (k, x) -> k to convert(x, typeArgument(type, 1)) }
            else -> bean(v as? Map<*, *> ?: fail(), raw)
        }
    }

    private fun bean(fields: Map<*, *>, clazz: Class<*>): Any {
        val o = try {
            clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Could not deserialize object. Class ${clazz.name} does not define a no-argument constructor.")
        }
        val setters = clazz.methods.filter { it.parameterCount == 1 && it.name.length > 3 && it.name.startsWith("set") && !it.isBridge }
            .associateBy { propertyName(it.name) }
        for ((k, x) in fields) {
            val setter = setters[k]
            if (setter != null) {
                if (x != null || !setter.parameterTypes[0].isPrimitive) setter.invoke(o, convert(x, setter.genericParameterTypes[0]))
                continue
            }
            val field = generateSequence<Class<*>>(clazz) { it.superclass }.mapNotNull { c ->
                c.declaredFields.firstOrNull { it.name == k && !Modifier.isStatic(it.modifiers) }
            }.firstOrNull() ?: continue
            if (x != null || !field.type.isPrimitive) field.apply { isAccessible = true }.set(o, convert(x, field.genericType))
        }
        return o
    }

    private fun rawClass(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> rawClass(type.rawType)
        is WildcardType -> rawClass(type.upperBounds[0])
        else -> Any::class.java
    }

    private fun typeArgument(type: Type, i: Int): Type =
        (type as? ParameterizedType)?.actualTypeArguments?.getOrNull(i) ?: Any::class.java
}
