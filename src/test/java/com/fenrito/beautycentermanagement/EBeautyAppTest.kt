/*
 * Checks under Robolectric that the manifest's application is EBeautyApp and that its Hilt
 * component exists.
 */
package com.fenrito.beautycentermanagement

import androidx.test.core.app.ApplicationProvider
import dagger.hilt.internal.GeneratedComponentManagerHolder
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EBeautyAppTest {

    @Test
    fun manifestCreatesTheHiltApplication() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertTrue(app is EBeautyApp)
        // The cast succeeds only for a Hilt-generated application class, whose component must then
        // be built.
        assertNotNull((app as GeneratedComponentManagerHolder).componentManager().generatedComponent())
    }
}
