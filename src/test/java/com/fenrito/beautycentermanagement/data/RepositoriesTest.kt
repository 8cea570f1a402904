/*
 * Exercises the Firestore-backed repositories through their use cases under Robolectric, signing
 * up a fresh random user for each scenario so each account's data stays separate. Every flow is
 * collected to the end with settled, which runs the main looper so callback results arrive. The
 * last helper asserts exactly two emissions, Loading then one result, and data unwraps that result
 * as Success. Some fixtures are written straight into the signed-in user's document with the
 * Firestore SDK, skipping the repositories.
 */
package com.fenrito.beautycentermanagement.data

import com.fenrito.beautycentermanagement.data.repository.ClientiRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.LavoriRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.NotificheRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.PreventiviRepositoryImpl
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.domain.usecase.ClientiUseCase
import com.fenrito.beautycentermanagement.domain.usecase.LavoriUseCase
import com.fenrito.beautycentermanagement.domain.usecase.NotificheUseCase
import com.fenrito.beautycentermanagement.domain.usecase.PreventiviUseCase
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.State
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import com.fenrito.beautycentermanagement.settled
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    /**
     * The current user held here decides whose data the use cases and userDoc read and write.
     */
    private val auth = FirebaseAuth.getInstance()
    private val clienti = ClientiUseCase(ClientiRepositoryImpl())

    /**
     * Creating the account also signs it in. The random address is returned so a test can sign
     * back in with the same password.
     */
    private fun signUp(): String = runBlocking {
        val email = "u${UUID.randomUUID()}@test.example"
        auth.createUserWithEmailAndPassword(email, "secret1").await()
        email
    }

    /**
     * A flow that emits extra states, no Loading first, or nothing at all fails here before its
     * result is used.
     */
    private fun <T> Flow<State<T>>.last(): State<T> = settled { toList() }.also {
        assertTrue(it.first() is State.Loading)
        assertEquals(2, it.size)
    }.last()

    /**
     * A Failed result makes the cast throw, failing the test instead of returning data.
     */
    private fun <T> Flow<State<T>>.data(): T = (last() as State.Success<T>).data

    /**
     * Requires insertCliente to end in Success with true. The birth date only matters for the
     * date-based searches.
     */
    private fun addCliente(id: String, nome: String, dataNasc: String = "01/01/1990") =
        assertEquals(true, clienti.insertCliente(ClienteModel(id_cliente = id, nome = nome, data_nasc = dataNasc)).data())

    /**
     * Resolves to utenti/{uid} of the signed-in user and throws if nobody is signed in.
     */
    private fun userDoc() = FirebaseFirestore.getInstance().collection("utenti").document(auth.currentUser!!.uid)

    @Test
    fun insertedClientsAreListedOnlyForTheirUser() {
        // Keeps the first account's address for signing back in later.
        val first = signUp()
        addCliente("a1", "Anna")
        addCliente("a2", "Bruno")
        // This sign-up switches the current user, so Carla belongs to a different account from
        // Anna and Bruno.
        signUp()
        addCliente("b1", "Carla")
        assertEquals(listOf("Carla"), clienti.getAllClienti().data().map { it.nome })
        runBlocking { auth.signInWithEmailAndPassword(first, "secret1").await() }
        // A set, because the order of the two clients is not asserted.
        assertEquals(setOf("Anna", "Bruno"), clienti.getAllClienti().data().map { it.nome }.toSet())
        // The field and value overload matches by equality, so id_cliente a2 gives only Bruno.
        assertEquals(listOf("Bruno"), clienti.getAllClienti("id_cliente", "a2").data().map { it.nome })
    }

    @Test
    fun prefixSearchAndWhereEqualTo() {
        signUp()
        // A range from 15/06 to 16/06 must return 15/06/1980 and 16/06/2000 but not 14/06 or
        // 17/06. Because "16/06/2000" sorts above "16/06", the end value acts as a prefix, not a
        // plain upper bound.
        addCliente("1", "A", "14/06/1990")
        addCliente("2", "B", "15/06/1980")
        addCliente("3", "C", "16/06/2000")
        addCliente("4", "D", "17/06/1970")
        // The birthday tab searches data_nasc from today's DD/MM to tomorrow's.
        assertEquals(listOf("B", "C"), clienti.getAllClientiFiltered("data_nasc", "15/06", "16/06").data().map { it.nome })

        val lavori = LavoriUseCase(LavoriRepositoryImpl())
        // id_cliente_esterno links jobs to clients: l1 belongs to client 2 and l2 to client 3.
        lavori.insertLavoro(LavoroModel(id_lavoro = "l1", id_cliente_esterno = "2", nome_lavoro = "Taglio")).data()
        lavori.insertLavoro(LavoroModel(id_lavoro = "l2", id_cliente_esterno = "3", nome_lavoro = "Piega")).data()
        assertEquals(listOf("Taglio"), lavori.getAllLavori("id_cliente_esterno", "2").data().map { it.nome_lavoro })
        // A job matching both conditions is listed once.
        lavori.insertLavoro(LavoroModel(id_lavoro = "l3", nome_lavoro = "Colore", lavoroNonPagato = true, lavoroPagatoParziale = true)).data()
        // The four-argument form takes two field and value pairs. l1 and l2, inserted without
        // these flags, must not appear.
        assertEquals(listOf("Colore"), lavori.getAllLavori("lavoroNonPagato", true, "lavoroPagatoParziale", true).data().map { it.nome_lavoro })
    }

    @Test
    fun notificationsAndQuoteDelete() {
        signUp()
        // Oggi is born on today's day and month. Altro's date is chosen so it never falls on
        // today, even when today is 01/01.
        addCliente("1", "Oggi", CommonMethod.getDDMM() + "/1990")
        addCliente("2", "Altro", if (CommonMethod.getDDMM() == "01/01") "02/01/1990" else "01/01/1990")
        // Products are written directly with string quantities to test how the threshold compares
        // them.
        listOf("2", "4", "8", "10").forEach {
            userDoc().collection("prodotti").document("p$it").set(ProdottoModel(id_prodotto = "p$it", quantita_prodotto = it))
        }
        // r1 is due today and r2 is long past, and only r1 is expected.
        userDoc().collection("promemorie").document("r1")
            .set(PromemoriaModel(id_promemoria = "r1", scadenza_promemoria = CommonMethod.getDDMMYYYY()))
        userDoc().collection("promemorie").document("r2").set(PromemoriaModel(id_promemoria = "r2", scadenza_promemoria = "01/01/2000"))

        val notifiche = NotificheUseCase(NotificheRepositoryImpl())
        // Only the client whose DD/MM equals today appears among the birthday notifications.
        assertEquals(listOf("Oggi"), notifiche.getNotificheCompleanni().data().map { it.nome })
        // With threshold "5", 2 and 4 are listed but not 10. Compared as text, "10" sorts below
        // "5", so the check must be numeric.
        assertEquals(listOf("2", "4"), notifiche.getNotificheProdotti("5").data().map { it.quantita_prodotto })
        assertEquals(listOf("r1"), notifiche.getNotifichePromemorie().data().map { it.id_promemoria })

        val preventivi = PreventiviUseCase(PreventiviRepositoryImpl())
        // The quote is written directly, then counted, deleted by id through the use case, and
        // counted again.
        userDoc().collection("preventivi").document("q1").set(PreventivoModel(id_preventivo = "q1"))
        assertEquals(1, preventivi.getAllPreventivi().data().size)
        assertEquals(true, preventivi.deletePreventivo("q1").data())
        assertEquals(0, preventivi.getAllPreventivi().data().size)
    }

    @Test
    fun withNoSignedInUserTheFlowEndsInFailed() {
        signUp()
        // With no current user, each call below must still emit Loading and then Failed instead of
        // throwing.
        auth.signOut()
        assertTrue(clienti.getAllClienti().last() is State.Failed)
        assertTrue(clienti.insertCliente(ClienteModel(id_cliente = "x")).last() is State.Failed)
        // The notifications repository follows the same rule, checked with the same threshold.
        assertTrue(NotificheUseCase(NotificheRepositoryImpl()).getNotificheProdotti("5").last() is State.Failed)
    }
}
