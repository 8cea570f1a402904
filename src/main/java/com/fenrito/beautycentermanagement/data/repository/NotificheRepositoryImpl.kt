/*
 * Loads today's notification lists for the signed-in user from Firestore: birthdays, low-stock
 * products, and reminders, promotions and prizes that expire today. Each method returns a cold
 * flow that emits loading first, then either success with the matched documents mapped to model
 * objects or failed with the exception message. Every query reads a subcollection under
 * utenti/{uid}, with uid taken from the current Firebase Auth user when the flow is collected.
 * Work runs on Dispatchers.IO through flowOn.
 */
package com.fenrito.beautycentermanagement.data.repository

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromemoriaModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.State
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.tasks.await

class NotificheRepositoryImpl @Inject constructor() : NotificheRepository {

    /**
     * Both handles come from the default Firebase instances when the repository is built, so
     * injection does not pass them in.
     */
    val mAuth: FirebaseAuth = FirebaseAuth.getInstance()
    val dbFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * If no user is signed in, the !! on uid throws and the catch below turns that into a failed
     * state instead of crashing the collector.
     */
    override fun getNotificheCompleanni(): Flow<State<ArrayList<ClienteModel>>> = flow {
        emit(State.loading())

        // Prefix match: birth dates starting with today's day and month
        val snapshot =
            dbFirestore.collection("utenti").document(mAuth.currentUser?.uid!!).collection("clienti")
                .orderBy("data_nasc").startAt(CommonMethod.getDDMM()).endAt(CommonMethod.getDDMM() + '\uf8ff').get().await()
        val notificheCompleanni = snapshot?.toObjects(ClienteModel::class.java) as ArrayList<ClienteModel>
        emit(State.success(notificheCompleanni))
    }.catch {
        // A null message becomes the text "null" here, because toString is applied to the nullable
        // message.
        emit(State.failed(it.message.toString()))
    }.flowOn(Dispatchers.IO)

    /**
     * checkGiacenzaProdotto is the stock threshold as text; products whose quantity is at or below
     * it are returned.
     */
    override fun getNotificheProdotti(checkGiacenzaProdotto: String): Flow<State<ArrayList<ProdottoModel>>> = flow {
        emit(State.loading())

        // Quantities are compared numerically on the device, whether quantita_prodotto is stored
        // as a number or as text.
        val soglia = checkGiacenzaProdotto.trim().toDoubleOrNull()
        // The whole products subcollection is downloaded and filtered locally, so no Firestore
        // index or field type is required for the threshold check.
        val snapshot =
            dbFirestore.collection("utenti").document(mAuth.currentUser?.uid!!).collection("prodotti")
                .get().await()
        val notificheProdotti = ArrayList(snapshot.documents.filter { doc ->
            val quantita = doc.get("quantita_prodotto")
            // Numbers are used as they are, and anything else is parsed from its trimmed text; a
            // missing or unparsable field gives null.
            val valore = (quantita as? Number)?.toDouble() ?: quantita?.toString()?.trim()?.toDoubleOrNull()
            // For example, a threshold of "5" keeps a stored "3" or 5 and drops 7, while a
            // threshold of "abc" yields an empty list.
            soglia != null && valore != null && valore <= soglia
        }.mapNotNull { it.toObject(ProdottoModel::class.java) })
        emit(State.success(notificheProdotti))
    }.catch {
        emit(State.failed(it.message.toString()))
    }.flowOn(Dispatchers.IO)

    override fun getNotifichePromemorie(): Flow<State<ArrayList<PromemoriaModel>>> = flow {
        emit(State.loading())

        // Exact match on today's date string, so items that expired earlier are not returned.
        // Stored dates must use the same format as CommonMethod.getDDMMYYYY().
        val snapshot = dbFirestore.collection("utenti").document(mAuth.currentUser?.uid!!)
            .collection("promemorie").whereEqualTo("scadenza_promemoria", CommonMethod.getDDMMYYYY()).get().await()
        val notifichePromemorie = snapshot?.toObjects(PromemoriaModel::class.java) as ArrayList<PromemoriaModel>
        emit(State.success(notifichePromemorie))
    }.catch {
        emit(State.failed(it.message.toString()))
    }.flowOn(Dispatchers.IO)

    /**
     * Follows the same exact-date pattern as getNotifichePromemorie, matching scadenza_promozione
     * against today's date.
     */
    override fun getNotifichePromozioni(): Flow<State<ArrayList<PromozioneModel>>> = flow {
        emit(State.loading())

        val snapshot = dbFirestore.collection("utenti").document(mAuth.currentUser?.uid!!)
            .collection("promozioni").whereEqualTo("scadenza_promozione", CommonMethod.getDDMMYYYY()).get().await()
        val notifichePromozioni = snapshot?.toObjects(PromozioneModel::class.java) as ArrayList<PromozioneModel>
        emit(State.success(notifichePromozioni))
    }.catch {
        emit(State.failed(it.message.toString()))
    }.flowOn(Dispatchers.IO)

    /**
     * Prizes expiring today are matched on scadenza_premio in the same way as reminders and
     * promotions.
     */
    override fun getNotifichePremi(): Flow<State<ArrayList<PremioModel>>> = flow {
        emit(State.loading())

        val snapshot = dbFirestore.collection("utenti").document(mAuth.currentUser?.uid!!)
            .collection("premi").whereEqualTo("scadenza_premio", CommonMethod.getDDMMYYYY()).get().await()
        val notifichePremi = snapshot?.toObjects(PremioModel::class.java) as ArrayList<PremioModel>
        emit(State.success(notifichePremi))
    }.catch {
        emit(State.failed(it.message.toString()))
    }.flowOn(Dispatchers.IO)

}
