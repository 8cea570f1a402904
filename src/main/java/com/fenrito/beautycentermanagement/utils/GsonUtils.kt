/*
 * Serializes any value to a JSON string, building a new default Gson on each call.
 */
package com.fenrito.beautycentermanagement.utils

import com.google.gson.Gson

object GsonUtils {
    fun convertToJson(obj: Any?): String = Gson().toJson(obj)
}
