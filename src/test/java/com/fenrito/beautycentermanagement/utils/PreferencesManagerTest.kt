/*
 * A Robolectric test checks that PreferencesManager writes to the "sharedPref" file in private
 * mode, reading the boolean back from the raw SharedPreferences and the string back through a new
 * PreferencesManager.
 */
package com.fenrito.beautycentermanagement.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesManagerTest {
    @Test
    fun settingsLandInTheFileThatBaseFragmentReads() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        PreferencesManager(context).saveDataBoolean("check_conferme", false)
        PreferencesManager(context).saveDataString("check_giacenza_prodotto", "3")
        val raw = context.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
        // The default true makes a stored false visible: had nothing been saved, the call would
        // return true.
        assertEquals(false, raw.getBoolean("check_conferme", true))
        assertEquals("3", PreferencesManager(context).getDataString("check_giacenza_prodotto", "0"))
    }
}
