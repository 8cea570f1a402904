/*
 * Wraps one private SharedPreferences file for saving and reading string and boolean settings by
 * key.
 */
package com.fenrito.beautycentermanagement.utils

import android.content.Context

/**
 * The settings live in the "sharedPref" file, which some screens also read directly.
 */
class PreferencesManager(context: Context) {
    /**
     * MODE_PRIVATE limits the file to this app, and every instance opened with this name shares
     * the same values.
     */
    private val sharedPreferences = context.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)

    /**
     * apply() writes to disk asynchronously, while an immediate read already sees the new value in
     * memory.
     */
    fun saveDataString(key: String, value: String) = sharedPreferences.edit().putString(key, value).apply()

    /**
     * The elvis covers the nullable platform return, so a missing key yields the default.
     */
    fun getDataString(key: String, defaultValue: String): String =
        sharedPreferences.getString(key, defaultValue) ?: defaultValue

    fun saveDataBoolean(key: String, value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()

    fun getDataBoolean(key: String, defaultValue: Boolean): Boolean =
        sharedPreferences.getBoolean(key, defaultValue)
}
