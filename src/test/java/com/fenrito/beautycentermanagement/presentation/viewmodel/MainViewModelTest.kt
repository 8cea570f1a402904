/*
 * Robolectric tests with Hilt check that MainViewModel, built by Hilt's factory inside a Hilt
 * activity, publishes Firestore loads to its LiveData. The first test seeds a reminder for a new
 * user and waits for State.Success with that reminder; the second signs out and waits for
 * State.Failed. Each test calls a load method first, then polls the LiveData with settle.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.utils.State
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A bare Hilt activity that only hosts the ViewModelProvider, so that Hilt supplies the ViewModel
 * factory.
 */
@AndroidEntryPoint(ComponentActivity::class)
class VmHostActivity : Hilt_VmHostActivity()

@HiltAndroidTest
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestApplication::class)
class MainViewModelTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    // Hilt's factory of a Hilt activity builds MainViewModel with its use cases.
    private fun viewModel(): MainViewModel =
        ViewModelProvider(Robolectric.buildActivity(VmHostActivity::class.java).setup().get())[MainViewModel::class.java]

    /**
     * Up to 200 rounds: each idles the main looper, returns as soon as done accepts the value, and
     * otherwise sleeps 10 ms, about two seconds of real time in all. Once the rounds run out it
     * returns the last value whether or not done accepted it, so the caller's assertion decides
     * the result.
     */
    private fun <T> settle(live: LiveData<T>, done: (T?) -> Boolean): T? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(live.value)) return live.value
            Thread.sleep(10)
        }
        return live.value
    }

    @Test
    fun storedRemindersReachTheLiveDataTheScreensObserve() {
        val auth = FirebaseAuth.getInstance()
        // nanoTime makes the e-mail unique, so a new account is created on each run.
        auth.createUserWithEmailAndPassword("vm${System.nanoTime()}@test.it", "segreto1")
        FirebaseFirestore.getInstance().collection("utenti").document(auth.currentUser!!.uid)
            .collection("promemorie").document("p1").set(PromemoriaModel(id_promemoria = "p1", titolo_promemoria = "Ordinare creme"))
        val vm = viewModel()
        vm.getAllPromemorie()
        val state = settle(vm.getListaPromemorieLiveData) { it is State.Success }
        assertEquals(listOf("Ordinare creme"), (state as State.Success).data.map { it.titolo_promemoria })
    }

    @Test
    fun aLoadWithoutSignedInUserReachesTheLiveDataAsFailed() {
        FirebaseAuth.getInstance().signOut()
        val vm = viewModel()
        vm.getAllProdotti()
        // Asserting the type of the returned value also fails if no Failed state arrived within
        // the time settle allows.
        assertTrue(settle(vm.getListaProdottiLiveData) { it is State.Failed } is State.Failed)
    }
}
