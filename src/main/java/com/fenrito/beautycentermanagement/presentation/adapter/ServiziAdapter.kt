/*
 * Shows a list of LavoroModel records in a RecyclerView, with one of four row layouts picked from
 * each record's categoria_lavoro: treatment, product, package or gift voucher. Tapping a row opens
 * an action dialog. One action opens an edit screen. The other deletes the record and its extra
 * records from Firestore, under the signed-in user's document, and lowers the matching client's
 * fidelity points. Package and voucher rows hold a nested list of their extra records, newest
 * first, and a button that adds a new extra. Voucher rows also show a residual value, computed
 * from three Firestore queries. A Filter searches backupList by name or date, swaps the result
 * into serviziList and refreshes the rows.
 */
package com.fenrito.beautycentermanagement.presentation.adapter

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.fragment.ServiziFragment
import com.fenrito.beautycentermanagement.presentation.fragment.ServizioExtraOperazioniFragment
import com.fenrito.beautycentermanagement.presentation.fragment.ServizioOperazioniFragment
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Enums
import dagger.hilt.android.internal.managers.FragmentComponentManager
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * serviziList is the list that is shown, and publishResults replaces it after filtering.
 * backupList is never changed here and is the only source the filter searches. mActivity supplies
 * the SharedPreferences that hold the currency and is handed to each nested ServiziExtraAdapter.
 * Both lists are nullable, but getItemCount and onBindViewHolder use !! on serviziList, so it must
 * be non-null once rows are requested.
 */
class ServiziAdapter(
    context: Context,
    private var serviziList: List<LavoroModel>?,
    private val backupList: List<LavoroModel>?,
    private val mActivity: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {
    /**
     * Assigned in init from the constructor argument. It is used for string lookups, dialog
     * builders and FragmentComponentManager.findActivity, and every navigation path casts that
     * result to AppCompatActivity.
     */
    var context: Context
    /**
     * All Firestore paths below start at "utenti" / current uid and apply !! to the uid, so every
     * row action and every voucher bind needs a signed-in user.
     */
    private var mAuth: FirebaseAuth? = FirebaseAuth.getInstance()
    private var dbFirestore: FirebaseFirestore? = FirebaseFirestore.getInstance()
    /**
     * Set when deletion is confirmed and read later inside the asynchronous fidelity listeners.
     * Those listeners see whatever value the field holds when they run, not the value at the
     * moment of the tap.
     */
    private var lavoroDeletePoints: LavoroModel? = null
    /**
     * Null until the first holder is created. The delete callbacks show their result message
     * through it.
     */
    private var snackbar: Snackbar? = null

    init {
        this.context = context
    }

    /**
     * Inflates the layout for the view type, with any unrecognised type getting the treatment
     * layout, and attaches the row's click listener once per holder rather than on each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Rebuilt against the parent each time a holder is created, so the shared field always
        // holds the most recently made Snackbar.
        snackbar = Snackbar.make(parent, "", Snackbar.LENGTH_LONG)
        lateinit var view: View
        lateinit var holder: RecyclerView.ViewHolder
        when (viewType) {
            PRODOTTO_VIEW -> {
                view = inflater.inflate(R.layout.riga_servizio_prodotto, parent, false)
                holder = ViewHolderProdotto(view)
            }
            PACCHETTO_VIEW -> {
                view = inflater.inflate(R.layout.riga_servizio_pacchetto, parent, false)
                holder = ViewHolderPacchetto(view)
            }
            BUONO_VIEW -> {
                view = inflater.inflate(R.layout.riga_servizio_buono, parent, false)
                holder = ViewHolderBuono(view)
            }
            else -> {
                view = inflater.inflate(R.layout.riga_servizio_trattamento, parent, false)
                holder = ViewHolderTrattamento(view)
            }
        }
        // The listener is attached here, not in onBindViewHolder, so it must work out at click
        // time which item the holder currently shows.
        view.setOnClickListener {
            // layoutPosition is read at tap time, so a recycled holder acts on the item it is
            // showing now, not the one it was created for.
            val position = holder.layoutPosition
            AlertDialog.Builder(context)
                .apply {
                    setTitle(serviziList?.get(position)?.nome_lavoro)
                    // The index of the chosen entry in R.array.common_action picks the action: 0
                    // leads to the edit fragment and 1 to the delete confirmation. Only index 0
                    // assigns newFragment.
                    setItems(
                        R.array.common_action
                    ) { dialog, which ->
                        val args = Bundle()
                        // The tapped record goes into args as a Serializable under "servizio".
                        // Only the non-delete path attaches args to a fragment.
                        args.putSerializable("servizio", serviziList?.get(position))
                        var newFragment: Fragment? = null
                        when (which) {
                            0 -> {
                                newFragment = ServizioOperazioniFragment()
                                args.putString("mode", "EDIT")
                            }
                            1 -> {
                                // Inside the following apply block, the receiver is the
                                // AlertDialog, so a bare context refers to the dialog's own
                                // context, while the builder above uses the adapter's field
                                // explicitly.
                                val deleteAlertDialog = AlertDialog.Builder(this@ServiziAdapter.context).create()
                                deleteAlertDialog.apply {
                                    // A tap outside the dialog does not close it, so one of the
                                    // two buttons must be chosen.
                                    setCanceledOnTouchOutside(false)
                                    setTitle(context!!.getString(R.string.elimina))
                                    // Se è un pacchetto o un buono regalo indico che vengono eliminati anche i lavori extra
                                    if (serviziList?.get(position)?.categoria_lavoro == "BR" || serviziList?.get(position)?.categoria_lavoro == "PR") {
                                        setMessage(context!!.getString(R.string.elimina_testo_extra))
                                    } else
                                        setMessage(context!!.getString(R.string.elimina_testo))
                                    // The button in the positive slot, labelled from R.string.no,
                                    // only dismisses the dialog.
                                    setButton(
                                        AlertDialog.BUTTON_POSITIVE, context!!.getString(R.string.no)
                                    ) { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                    // The button in the negative slot, labelled from R.string.si,
                                    // starts three Firestore operations in the same click: the
                                    // fidelity adjustment chain, deletion of the extras and
                                    // deletion of the record. None of them waits for another, so
                                    // the record can be gone before the fidelity update finishes.
                                    setButton(
                                        AlertDialog.BUTTON_NEGATIVE,
                                        context!!.getString(R.string.si)
                                    ) { dialog, which ->
                                        lavoroDeletePoints = serviziList?.get(position)
                                        // Looks up the client whose id_cliente equals the record's
                                        // id_cliente_esterno, inside the current user's "clienti"
                                        // collection.
                                        dbFirestore!!
                                            .collection("utenti")
                                            .document(mAuth?.currentUser?.uid!!).collection("clienti")
                                            .whereEqualTo(
                                                "id_cliente",
                                                lavoroDeletePoints?.id_cliente_esterno
                                            ).get().addOnSuccessListener {
                                                // If several documents match, the loop keeps the
                                                // last one. If none match, clienteModel stays a
                                                // default instance with a null id and nothing
                                                // further happens.
                                                var clienteModel = ClienteModel()
                                                for (document in it) {
                                                    clienteModel = document.toObject(ClienteModel::class.java)
                                                }
                                                if (clienteModel.id_cliente != null
                                                ) {
                                                    // Second query: the fidelity document whose
                                                    // id_cliente_esterno_fidelity equals the client's
                                                    // id. As with the client lookup, the last match
                                                    // wins.
                                                    dbFirestore?.let { dbfirebase ->
                                                        dbfirebase
                                                            .collection("utenti")
                                                            .document(mAuth?.currentUser?.uid!!)
                                                            .collection("fidelity")
                                                            .whereEqualTo(
                                                                "id_cliente_esterno_fidelity",
                                                                clienteModel.id_cliente
                                                            ).get().addOnSuccessListener {
                                                                var fidelity = FidelityModel()
                                                                for (doc in it) {
                                                                    fidelity =
                                                                        doc.toObject(
                                                                            FidelityModel::class.java
                                                                        )
                                                                }
                                                                // The update stops when there is no fidelity
                                                                // document with an id, or when the deleted record
                                                                // carries no points.
                                                                if (fidelity.id_fidelity.isNullOrEmpty())
                                                                    return@addOnSuccessListener
                                                                if (lavoroDeletePoints?.fidelity_points_lavoro == null)
                                                                    return@addOnSuccessListener
                                                                // Stored points may hold a decimal part. Only the
                                                                // integer part before the dot is kept before
                                                                // subtracting. For example, "12.5" with a record
                                                                // worth "3" gives 12 - 3 = 9, which is stored as
                                                                // "9". The record's points are parsed with toInt, so
                                                                // they must be a whole-number string.
                                                                if (fidelity.punti_fidelity?.contains(
                                                                        "."
                                                                    ) == true
                                                                ) {
                                                                    fidelity.punti_fidelity =
                                                                        fidelity.punti_fidelity?.let {
                                                                            it.split(".")[0].toInt()
                                                                                .minus(
                                                                                    lavoroDeletePoints?.fidelity_points_lavoro?.toInt()!!
                                                                                )
                                                                        }.toString()
                                                                } else {
                                                                    // Without a dot, the whole value is parsed as an
                                                                    // integer: "20" minus "5" gives "15". The result can
                                                                    // go below zero, because no clamp is applied here.
                                                                    fidelity.punti_fidelity =
                                                                        fidelity.punti_fidelity?.let {
                                                                            it.toInt()
                                                                                .minus(
                                                                                    lavoroDeletePoints?.fidelity_points_lavoro?.toInt()!!
                                                                                )
                                                                        }.toString()
                                                                }

                                                                // set() writes the whole updated FidelityModel back
                                                                // to its own document id, replacing the stored
                                                                // fields with the object's current values.
                                                                dbfirebase.collection("utenti")
                                                                    .document(mAuth?.currentUser?.uid!!)
                                                                    .collection("fidelity")
                                                                    .document(fidelity.id_fidelity!!).set(fidelity)
                                                            }
                                                    }
                                                }
                                            }
                                        // Elimino i lavori extra relativi
                                        if (serviziList?.get(position)?.listaLavoriExtra?.size!! > 0) {
                                            // Each extra needs a non-null id_lavoro. The deletes
                                            // are started one by one and not awaited, and they run
                                            // regardless of whether the main deletion succeeds.
                                            serviziList?.get(position)?.listaLavoriExtra?.forEach {
                                                dbFirestore!!.collection(
                                                    "utenti"
                                                ).document(
                                                    mAuth?.currentUser?.uid!!
                                                )
                                                    .collection(
                                                        "lavori"
                                                    ).document(it.id_lavoro!!).delete()
                                            }
                                        }
                                        // Elimino il lavoro
                                        val docRef = dbFirestore!!.collection(
                                            "utenti"
                                        ).document(
                                            mAuth?.currentUser?.uid!!
                                        )
                                            .collection(
                                                "lavori"
                                            ).document(serviziList?.get(position)?.id_lavoro!!)
                                        // Only success of the main record's deletion triggers the
                                        // reload and the confirmation message. A failure shows
                                        // R.string.errore_elimina instead.
                                        docRef.delete().addOnSuccessListener {
                                            // findActivity unwraps the adapter context to its host
                                            // activity, which must be an AppCompatActivity for the
                                            // cast to hold.
                                            val activity = FragmentComponentManager.findActivity(this@ServiziAdapter.context) as AppCompatActivity
                                            val transaction =
                                                activity.supportFragmentManager.beginTransaction()

                                            // Replacing the container with a new ServiziFragment
                                            // rebuilds the list without the deleted row. The old
                                            // screen goes onto the back stack, and
                                            // commitAllowingStateLoss lets the commit go through
                                            // even if the activity has already saved its state.
                                            transaction.replace(
                                                R.id.menuFragment,
                                                ServiziFragment()
                                            )
                                                .addToBackStack(
                                                    null
                                                ).commitAllowingStateLoss()
                                            snackbar!!.setText(R.string.eliminazione_testo).show()
                                        }
                                            .addOnFailureListener {
                                                snackbar!!.setText(R.string.errore_elimina).show()
                                            }
                                    }
                                    show()
                                }
                            }
                        }
                        // Runs for every choice except delete. The edit fragment receives args
                        // with "servizio" and mode "EDIT", then replaces R.id.menuFragment and is
                        // added to the back stack.
                        if (which != 1) {
                            newFragment!!.arguments = args
                            val activity = FragmentComponentManager.findActivity(this@ServiziAdapter.context) as AppCompatActivity
                            val transaction =
                                activity.supportFragmentManager.beginTransaction()
                            transaction.replace(
                                R.id.menuFragment,
                                newFragment!!
                            )
                                .addToBackStack(null).commitAllowingStateLoss()
                        }
                    }
                    // Shows the action dialog titled with the tapped record's nome_lavoro.
                    show()
                }
        }

        return holder
    }

    /**
     * Counts the current, possibly filtered, list, which must be non-null.
     */
    override fun getItemCount(): Int {
        return serviziList?.size!!
    }

    /**
     * Maps the category code to a view type: "P" to product, "PR" to package, "BR" to voucher,
     * anything else to treatment. A "TR" record with a non-null id_lavoro_padre fails the first
     * test but still reaches the final else, so it also gets TRATTAMENTO_VIEW.
     */
    override fun getItemViewType(position: Int): Int {
        return if (serviziList?.get(position)?.categoria_lavoro == "TR"
            && serviziList?.get(position)?.id_lavoro_padre == null
        ) TRATTAMENTO_VIEW else if (serviziList?.get(position)?.categoria_lavoro == "P") PRODOTTO_VIEW else if (serviziList?.get(position)?.categoria_lavoro == "PR") PACCHETTO_VIEW else if (serviziList?.get(position)?.categoria_lavoro == "BR") BUONO_VIEW else TRATTAMENTO_VIEW
    }

    /**
     * Fills the holder field by field for its view type. Every optional element is set explicitly
     * to VISIBLE or GONE, so a recycled holder keeps no visibility from its previous record.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The currency suffix is read from SharedPreferences on every bind, under key
        // "check_monete" in "sharedPref", with an empty default, so a missing value leaves only
        // the trailing space after the price.
        val currencySharedPref =
            mActivity.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
        val currency =
            currencySharedPref.getString("check_monete", "")
        // The record at this position must be non-null, like the list itself.
        val lavoro: LavoroModel = serviziList!![position]!!
        when (holder.itemViewType) {
            // Treatment rows show title, payment status, date, name, price with currency, payment
            // icon, employee, notes and fidelity points.
            TRATTAMENTO_VIEW -> {
                val holderTrattamento = holder as ViewHolderTrattamento
                // The category must be non-null here. getLabelFromCategory turns the code into a
                // localized label.
                holderTrattamento.title.text = getLabelFromCategory(lavoro.categoria_lavoro!!)
                // The unpaid flag takes precedence: a record marked both unpaid and partly paid
                // shows only the unpaid label. With neither flag set, the label is hidden.
                when {
                    lavoro.lavoroNonPagato == true -> {
                        holderTrattamento.statoPagamento.text =
                            context!!.getString(R.string.nonpagato_alert)
                        holderTrattamento.statoPagamento.visibility = View.VISIBLE
                    }
                    lavoro.lavoroPagatoParziale == true -> {
                        holderTrattamento.statoPagamento.text =
                            context!!.getString(R.string.pagatoparziale_alert)
                        holderTrattamento.statoPagamento.visibility = View.VISIBLE
                    }
                    else -> {
                        holderTrattamento.statoPagamento.visibility = View.GONE
                    }
                }

                holderTrattamento.datalavoro.text = lavoro.data_lavoro
                holderTrattamento.lavoro.text = lavoro.nome_lavoro
                holderTrattamento.prezzo.text = lavoro.prezzo_lavoro + " " + currency

                // The payment icon is shown only when a method is set and is not the NONE enum
                // value. Any other string is resolved by setImagePaymentMethod.
                if (!lavoro.metodo_pagamento.isNullOrEmpty() && !lavoro.metodo_pagamento.equals(Enums.MethodPayment.NONE.toString())) {
                    holderTrattamento.metodoPagamento.visibility = View.VISIBLE
                    holderTrattamento.metodoPagamento.setImageResource(
                        setImagePaymentMethod(
                            lavoro.metodo_pagamento
                        )
                    )
                } else {
                    holderTrattamento.metodoPagamento.visibility = View.GONE
                }

                holderTrattamento.dipendente.text = lavoro.dipendente_lavoro
                holderTrattamento.note.text = lavoro.note_lavoro
                // Missing fidelity points are shown as "0", not as an empty field.
                if (lavoro.fidelity_points_lavoro == null) {
                    holderTrattamento.fidelity.text = "0"
                } else {
                    holderTrattamento.fidelity.text = lavoro.fidelity_points_lavoro
                }
                // The notes bar is hidden for null or empty notes, so an empty notes row is never
                // shown.
                if (lavoro.note_lavoro.isNullOrEmpty()) {
                    holderTrattamento.barraNote.visibility = View.GONE
                } else {
                    holderTrattamento.barraNote.visibility = View.VISIBLE
                }
            }
            // Product rows add weight and product code to the treatment fields. Those two views
            // are nullable and are written through safe calls.
            PRODOTTO_VIEW -> {
                val holderProdotto = holder as ViewHolderProdotto
                holderProdotto.title.text = getLabelFromCategory(lavoro.categoria_lavoro!!)
                when {
                    lavoro.lavoroNonPagato == true -> {
                        holderProdotto.statoPagamento.text =
                            context!!.getString(R.string.nonpagato_alert)
                        holderProdotto.statoPagamento.visibility = View.VISIBLE
                    }
                    lavoro.lavoroPagatoParziale == true -> {
                        holderProdotto.statoPagamento.text =
                            context!!.getString(R.string.pagatoparziale_alert)
                        holderProdotto.statoPagamento.visibility = View.VISIBLE
                    }
                    else -> {
                        holderProdotto.statoPagamento.visibility = View.GONE
                    }
                }
                holderProdotto.datalavoro.text = lavoro.data_lavoro
                holderProdotto.lavoro.text = lavoro.nome_lavoro
                holderProdotto.prezzo.text = lavoro.prezzo_lavoro + " " + currency

                if (!lavoro.metodo_pagamento.isNullOrEmpty() && !lavoro.metodo_pagamento.equals(Enums.MethodPayment.NONE.toString())) {
                    holderProdotto.metodoPagamento.visibility = View.VISIBLE
                    holderProdotto.metodoPagamento.setImageResource(
                        setImagePaymentMethod(
                            lavoro.metodo_pagamento
                        )
                    )
                } else {
                    holderProdotto.metodoPagamento.visibility = View.GONE
                }

                holderProdotto.dipendente.text = lavoro.dipendente_lavoro
                // Missing weight or code becomes an empty string, which clears any text left from
                // a recycled record.
                holderProdotto.peso?.text = lavoro.peso_prodotto_lavoro ?: ""
                holderProdotto.codice?.text = lavoro.codice_prodotto_lavoro ?: ""
                holderProdotto.note.text = lavoro.note_lavoro
                if (lavoro.fidelity_points_lavoro == null) {
                    holderProdotto.fidelity.text = "0"
                } else {
                    holderProdotto.fidelity.text = lavoro.fidelity_points_lavoro
                }
                if (lavoro.note_lavoro.isNullOrEmpty()) {
                    holderProdotto.barraNote.visibility = View.GONE
                } else {
                    holderProdotto.barraNote.visibility = View.VISIBLE
                }
            }
            // Package rows replace the employee with a quantity and add a nested list of extras
            // plus an add-extra button.
            PACCHETTO_VIEW -> {
                val holderPacchetto = holder as ViewHolderPacchetto
                holderPacchetto.title.text = getLabelFromCategory(lavoro.categoria_lavoro!!)
                when {
                    lavoro.lavoroNonPagato == true -> {
                        holderPacchetto.statoPagamento.text =
                            context!!.getString(R.string.nonpagato_alert)
                        holderPacchetto.statoPagamento.visibility = View.VISIBLE
                    }
                    lavoro.lavoroPagatoParziale == true -> {
                        holderPacchetto.statoPagamento.text =
                            context!!.getString(R.string.pagatoparziale_alert)
                        holderPacchetto.statoPagamento.visibility = View.VISIBLE
                    }
                    else -> {
                        holderPacchetto.statoPagamento.visibility = View.GONE
                    }
                }
                holderPacchetto.datalavoro.text = lavoro.data_lavoro
                holderPacchetto.lavoro.text = lavoro.nome_lavoro
                holderPacchetto.prezzo.text = lavoro.prezzo_lavoro + " " + currency

                if (!lavoro.metodo_pagamento.isNullOrEmpty() && !lavoro.metodo_pagamento.equals(Enums.MethodPayment.NONE.toString())) {
                    holderPacchetto.metodoPagamento.visibility = View.VISIBLE
                    holderPacchetto.metodoPagamento.setImageResource(
                        setImagePaymentMethod(
                            lavoro.metodo_pagamento
                        )
                    )
                } else {
                    holderPacchetto.metodoPagamento.visibility = View.GONE
                }

                holderPacchetto.quantita.text = lavoro.quantita_pacchetto_lavoro
                holderPacchetto.note.text = lavoro.note_lavoro
                if (lavoro.fidelity_points_lavoro == null) {
                    holderPacchetto.fidelity.text = "0"
                } else {
                    holderPacchetto.fidelity.text = lavoro.fidelity_points_lavoro
                }
                if (lavoro.note_lavoro.isNullOrEmpty()) {
                    holderPacchetto.barraNote.visibility = View.GONE
                } else {
                    holderPacchetto.barraNote.visibility = View.VISIBLE
                }
                // listaLavoriExtra must be non-null. The nested list is set up only when there is
                // at least one extra; otherwise the RecyclerView keeps whatever adapter a recycled
                // holder last had.
                if (lavoro.listaLavoriExtra?.size!! > 0) {
                    holderPacchetto.listaextra.layoutManager = LinearLayoutManager(context)
                    // ordino la lista dei lavori extra per data
                    val sdf = SimpleDateFormat("dd/MM/yyyy")
                    // Sorts the record's own list in place by parsing each data_lavoro as
                    // dd/MM/yyyy. Every extra needs a non-null date in that form, or parse throws.
                    lavoro.listaLavoriExtra?.sortWith { o1, o2 ->
                        sdf.parse((o1!!.data_lavoro!!)).compareTo(
                            sdf.parse(o2!!.data_lavoro!!)
                        )
                    }
                    // Reversing the ascending sort puts the latest date first. Because the model
                    // list itself is changed, each rebind sorts it again and gets the same order.
                    lavoro.listaLavoriExtra?.reverse()
                    // A new nested adapter is built on every bind, over the same list object that
                    // was just sorted.
                    val adapter =
                        ServiziExtraAdapter(
                            context!!,
                            lavoro.listaLavoriExtra, mActivity
                        )
                    holderPacchetto.listaextra.adapter = adapter
                }
                // The add-extra button opens ServizioExtraOperazioniFragment in "NEW" mode. It
                // passes an empty LavoroModel to fill in and this record as "lavoroPadre" so the
                // new extra can be linked to it.
                holderPacchetto.addExtraBtn.setOnClickListener {
                    val newFragment = ServizioExtraOperazioniFragment()
                    val args = Bundle()
                    args.putString("mode", "NEW")
                    args.putSerializable("servizio", LavoroModel())
                    args.putSerializable("lavoroPadre", lavoro)
                    newFragment.arguments = args

                    val activity = FragmentComponentManager.findActivity(context) as AppCompatActivity
                    val transaction =
                        activity.supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.menuFragment, newFragment)
                        .addToBackStack(
                            null
                        ).commitAllowingStateLoss()
                }
            }
            // Voucher rows show giver, recipient and expiry. They also show a residual value
            // derived from the voucher price and its extras.
            BUONO_VIEW -> {
                val holderBuono = holder as ViewHolderBuono
                holderBuono.title.text = getLabelFromCategory(lavoro.categoria_lavoro!!)
                when {
                    lavoro.lavoroNonPagato == true -> {
                        holderBuono.statoPagamento.text =
                            context!!.getString(R.string.nonpagato_alert)
                        holderBuono.statoPagamento.visibility = View.VISIBLE
                    }
                    lavoro.lavoroPagatoParziale == true -> {
                        holderBuono.statoPagamento.text =
                            context!!.getString(R.string.pagatoparziale_alert)
                        holderBuono.statoPagamento.visibility = View.VISIBLE
                    }
                    else -> {
                        holderBuono.statoPagamento.visibility = View.GONE
                    }
                }
                holderBuono.datalavoro.text = lavoro.data_lavoro
                holderBuono.lavoro.text = lavoro.nome_lavoro
                holderBuono.prezzo.text = lavoro.prezzo_lavoro + " " + currency

                if (!lavoro.metodo_pagamento.isNullOrEmpty() && !lavoro.metodo_pagamento.equals(Enums.MethodPayment.NONE.toString())) {
                    holderBuono.metodoPagamento.visibility = View.VISIBLE
                    holderBuono.metodoPagamento.setImageResource(
                        setImagePaymentMethod(
                            lavoro.metodo_pagamento
                        )
                    )
                } else {
                    holderBuono.metodoPagamento.visibility = View.GONE
                }

                holderBuono.dachi.text = lavoro.da_chi_buono_lavoro
                holderBuono.achi.text = lavoro.a_chi_buono_lavoro
                holderBuono.scadenza.text = lavoro.scadenza_buono_lavoro
                holderBuono.note.text = lavoro.note_lavoro
                if (lavoro.fidelity_points_lavoro == null) {
                    holderBuono.fidelity.text = "0"
                } else {
                    holderBuono.fidelity.text = lavoro.fidelity_points_lavoro
                }
                if (lavoro.note_lavoro.isNullOrEmpty()) {
                    holderBuono.barraNote.visibility = View.GONE
                } else {
                    holderBuono.barraNote.visibility = View.VISIBLE
                }
                // Se esiste un lavoro o prodotto o trattamento promo lo scalo dal buono
                // 1. Calcolare il prezzo residuo in base ai trattamenti extra
                // 1.1 Se esistono scalare via via i trattamenti extra dal prezzo residuo
                holderBuono.residuo.text = lavoro.prezzo_lavoro + " " + currency
                // The running residual starts as the voucher price string. The three query
                // callbacks below all capture this same variable, so each one subtracts from
                // whatever the earlier-finishing ones left.
                var prezzo_residuo = lavoro.prezzo_lavoro
                // A fresh token is stored in the view's tag on each bind. A callback whose token
                // no longer matches belongs to an earlier bind of a recycled holder and returns
                // without touching the view.
                val residuoToken = Any()
                holderBuono.residuo.tag = residuoToken

                // Loads every treatment of the user. Each extra whose nome_lavoro equals a
                // treatment's nome_trattamento reduces the residual by that treatment's price.
                dbFirestore!!.collection("utenti")
                    .document(mAuth?.currentUser?.uid!!).collection("trattamenti").get()
                    .addOnSuccessListener { result ->
                        if (holderBuono.residuo.tag !== residuoToken) return@addOnSuccessListener
                        // Matching is by exact name only, so an extra that matches several
                        // catalogue entries is subtracted once per match.
                        var listaTrattamenti = mutableListOf<TrattamentoModel>()
                        for (doc in result) {
                            listaTrattamenti?.add(doc.toObject(TrattamentoModel::class.java))
                        }
                        if (lavoro.listaLavoriExtra?.size!! > 0) {
                            lavoro.listaLavoriExtra?.forEach { lavoroExtra ->
                                listaTrattamenti?.forEach { trattamento ->
                                    if (lavoroExtra.nome_lavoro == trattamento.nome_trattamento) {
                                        // Worked case: a voucher of "50" with one extra matching a
                                        // treatment priced "20" gives 50 - 20 = 30.0, stored as
                                        // the string "30.0".
                                        prezzo_residuo = prezzo_residuo?.toFloat()
                                            ?.minus(trattamento.prezzo_trattamento!!.toFloat()).toString()
                                        // The residual is clamped at zero after each subtraction:
                                        // 30 minus a 40 match gives "0.00", and later matches
                                        // subtract from zero again and are clamped again.
                                        if (prezzo_residuo!!.toFloat() < 0) prezzo_residuo = "0.00"
                                    }
                                }
                            }
                            // The text is refreshed only when there are extras; otherwise the full
                            // price set just before the queries stays.
                            holderBuono.residuo.text =
                                CommonMethod.calcolaDecimali(prezzo_residuo!!) + " " + currency
                        }
                    }

                // 2. Calcolare il prezzo residuo in base ai prodotti extra
                // 2.1 Se esistono scalare via via i prodotti extra dal prezzo residuo
                dbFirestore!!.collection("utenti")
                    .document(mAuth?.currentUser?.uid!!).collection("prodotti").get()
                    .addOnSuccessListener { result ->
                        if (holderBuono.residuo.tag !== residuoToken) return@addOnSuccessListener
                        // Same scheme for products: an extra whose name equals nome_prodotto
                        // reduces the residual by prezzo_prodotto, with the same zero clamp.
                        var listaProdotti = mutableListOf<ProdottoModel>()
                        for (doc in result) {
                            listaProdotti?.add(doc.toObject(ProdottoModel::class.java))
                        }
                        if (lavoro.listaLavoriExtra?.size!! > 0) {
                            lavoro.listaLavoriExtra?.forEach { lavoroExtra ->
                                listaProdotti?.forEach { prodotto ->
                                    if (lavoroExtra.nome_lavoro == prodotto.nome_prodotto) {
                                        prezzo_residuo = prezzo_residuo?.toFloat()
                                            ?.minus(prodotto.prezzo_prodotto!!.toFloat()).toString()
                                        if (prezzo_residuo!!.toFloat() < 0) prezzo_residuo = "0.00"
                                    }
                                }
                            }
                            holderBuono.residuo.text =
                                CommonMethod.calcolaDecimali(prezzo_residuo!!) + " " + currency
                        }
                    }

                // 3. Calcolare il prezzo residuo a fronte delle promozioni
                // 3.1 Se esistono scalare via via le promozioni dal prezzo residuo
                // Lettura promo da cloud
                dbFirestore!!.collection("utenti")
                    .document(mAuth?.currentUser?.uid!!).collection("promozioni").get()
                    .addOnSuccessListener { result ->
                        if (holderBuono.residuo.tag !== residuoToken) return@addOnSuccessListener
                        // Same scheme for promotions, using the promotion's
                        // nuovo_prezzo_promozione as the amount to subtract.
                        var listaPromo = mutableListOf<PromozioneModel>()
                        for (doc in result) {
                            listaPromo?.add(doc.toObject(PromozioneModel::class.java))
                        }
                        if (lavoro.listaLavoriExtra?.size!! > 0) {
                            lavoro.listaLavoriExtra?.forEach { lavoroExtra ->
                                listaPromo?.forEach { promozione ->
                                    if (lavoroExtra.nome_lavoro == promozione.nome_promozione) {
                                        prezzo_residuo = prezzo_residuo?.toFloat()
                                            ?.minus(promozione.nuovo_prezzo_promozione!!.toFloat()).toString()
                                        if (prezzo_residuo!!.toFloat() < 0) prezzo_residuo = "0.00"
                                    }
                                }
                            }
                            holderBuono.residuo.text =
                                CommonMethod.calcolaDecimali(prezzo_residuo!!) + " " + currency
                        }
                    }

                // Nested extras list for vouchers, sorted newest first in place in the same way as
                // for packages.
                if (lavoro.listaLavoriExtra?.size!! > 0) {
                    holderBuono.listaextra.layoutManager = LinearLayoutManager(context)
                    // ordino la lista dei lavori extra per data
                    val sdf = SimpleDateFormat("dd/MM/yyyy")
                    lavoro.listaLavoriExtra?.sortWith { o1, o2 ->
                        sdf.parse((o1!!.data_lavoro!!)).compareTo(
                            sdf.parse(o2!!.data_lavoro!!)
                        )
                    }
                    lavoro.listaLavoriExtra?.reverse()
                    val adapter =
                        ServiziExtraAdapter(
                            context!!,
                            lavoro.listaLavoriExtra, mActivity
                        )
                    holderBuono.listaextra.adapter = adapter
                }
                // Opens the same extra-entry screen as packages, with this voucher as
                // "lavoroPadre".
                holderBuono.addExtraBtn.setOnClickListener {
                    val newFragment = ServizioExtraOperazioniFragment()
                    val args = Bundle()
                    args.putString("mode", "NEW")
                    args.putSerializable("servizio", LavoroModel())
                    args.putSerializable("lavoroPadre", lavoro)
                    newFragment.arguments = args

                    val activity = FragmentComponentManager.findActivity(context) as AppCompatActivity
                    val transaction =
                        activity.supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.menuFragment, newFragment)
                        .addToBackStack(
                            null
                        ).commitAllowingStateLoss()
                }
            }
        }

    }

    /**
     * Returns the single filter instance built when the adapter was created.
     */
    override fun getFilter(): Filter {
        return filter
    }

    /**
     * performFiltering reads only backupList and builds a new list. publishResults swaps that list
     * in and redraws every row.
     */
    private val filter: Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val filteredList: MutableList<LavoroModel> = ArrayList()
            val filterResults = FilterResults()
            // An empty query restores every record from backupList, or an empty list if backupList
            // is null.
            if (charSequence.isEmpty()) {
                if (backupList != null) {
                    filteredList.addAll(backupList)
                }
            } else {
                // The query is lowercased in the default locale and trimmed of characters up to
                // space, so "  MAN " becomes "man".
                val filterPattern = charSequence.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }
                if (backupList != null) {
                    for (model in backupList) {
                        // A record matches when its name or its date string contains the pattern,
                        // so "man" matches a "Manicure" row and "03/" matches dates containing
                        // that text. Both fields must be non-null.
                        if (model.nome_lavoro!!.lowercase(Locale.getDefault())
                                .contains(filterPattern) || (model.data_lavoro)!!.lowercase(
                                Locale.getDefault()
                            )
                                .contains(filterPattern)
                        ) {
                            filteredList.add(model)
                        }

                    }
                }
            }
            // The count is set alongside the values, though publishResults reads only the values.
            filterResults.values = filteredList
            filterResults.count = filteredList.size
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // The filtered list replaces the shown list outright. notifyDataSetChanged rebinds
            // every row, and each voucher row starts new Firestore queries.
            serviziList = filterResults.values as ArrayList<LavoroModel>
            notifyDataSetChanged()
        }
    }

    /**
     * Holds the treatment row's views, looked up once when the holder is created.
     */
    class ViewHolderTrattamento internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.title_servizio)
        var statoPagamento: TextView = itemView.findViewById(R.id.label_stato_pagamento)
        var datalavoro: TextView = itemView.findViewById(R.id.datalavoro)
        var lavoro: TextView = itemView.findViewById(R.id.lavoro)
        var prezzo: TextView = itemView.findViewById(R.id.prezzo)
        var metodoPagamento: ImageView = itemView.findViewById(R.id.metodoPagamento)
        var dipendente: TextView = itemView.findViewById(R.id.dipendente)
        var note: TextView = itemView.findViewById(R.id.note)
        var fidelity: TextView = itemView.findViewById(R.id.valorefidelity)
        val barraNote: LinearLayout = itemView.findViewById(R.id.barra_persona3)

        /**
         * Makes the row clickable so the click listener set in onCreateViewHolder receives taps.
         */
        init {
            itemView.isClickable = true
        }
    }

    /**
     * Product row holder. Code and weight are typed nullable, so findViewById returning null for
     * them does not fail here.
     */
    class ViewHolderProdotto internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.title_servizio)
        var statoPagamento: TextView = itemView.findViewById(R.id.label_stato_pagamento)
        var datalavoro: TextView = itemView.findViewById(R.id.datalavoro)
        var lavoro: TextView = itemView.findViewById(R.id.lavoro)
        var prezzo: TextView = itemView.findViewById(R.id.prezzo)
        var metodoPagamento: ImageView = itemView.findViewById(R.id.metodoPagamento)
        var dipendente: TextView = itemView.findViewById(R.id.dipendente)
        var codice: TextView? = itemView.findViewById(R.id.valorecodice)
        var peso: TextView? = itemView.findViewById(R.id.valorepeso)
        var note: TextView = itemView.findViewById(R.id.note)
        var fidelity: TextView = itemView.findViewById(R.id.valorefidelity)
        val barraNote: LinearLayout = itemView.findViewById(R.id.barra_persona3)

        init {
            itemView.isClickable = true
        }
    }

    /**
     * Package row holder, with the add button and the nested RecyclerView for extras.
     */
    class ViewHolderPacchetto internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.title_servizio)
        var statoPagamento: TextView = itemView.findViewById(R.id.label_stato_pagamento)
        var datalavoro: TextView = itemView.findViewById(R.id.datalavoro)
        var lavoro: TextView = itemView.findViewById(R.id.lavoro)
        var prezzo: TextView = itemView.findViewById(R.id.prezzo)
        var metodoPagamento: ImageView = itemView.findViewById(R.id.metodoPagamento)
        var quantita: TextView = itemView.findViewById(R.id.valorequantita)
        var note: TextView = itemView.findViewById(R.id.note)
        var fidelity: TextView = itemView.findViewById(R.id.valorefidelity)
        var addExtraBtn: ImageView = itemView.findViewById(R.id.add_extra_btn_pacchetto)
        var listaextra: RecyclerView = itemView.findViewById(R.id.listaExtraPacchetto)
        val barraNote: LinearLayout = itemView.findViewById(R.id.barra_persona3)

        init {
            itemView.isClickable = true
        }
    }

    /**
     * Voucher row holder. Its notes bar uses barra_persona4, unlike the other three layouts.
     */
    class ViewHolderBuono internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.title_servizio)
        var statoPagamento: TextView = itemView.findViewById(R.id.label_stato_pagamento)
        var datalavoro: TextView = itemView.findViewById(R.id.datalavoro)
        var lavoro: TextView = itemView.findViewById(R.id.lavoro)
        var prezzo: TextView = itemView.findViewById(R.id.prezzo)
        var metodoPagamento: ImageView = itemView.findViewById(R.id.metodoPagamento)
        var dachi: TextView = itemView.findViewById(R.id.valoredachi)
        var scadenza: TextView = itemView.findViewById(R.id.valorescadenza)
        var achi: TextView = itemView.findViewById(R.id.valoreachi)
        /**
         * Shows the residual value. Its tag carries the bind token that the Firestore callbacks
         * check before writing.
         */
        var residuo: TextView = itemView.findViewById(R.id.residuovalore)
        var note: TextView = itemView.findViewById(R.id.note)
        var fidelity: TextView = itemView.findViewById(R.id.valorefidelity)
        var addExtraBtn: ImageView = itemView.findViewById(R.id.add_extra_btn_buono)
        var listaextra: RecyclerView = itemView.findViewById(R.id.listaExtraBuono)
        val barraNote: LinearLayout = itemView.findViewById(R.id.barra_persona4)

        init {
            itemView.isClickable = true
        }
    }

    /**
     * The id is the position in the current list, so it refers to a different record after
     * filtering changes the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Maps the four category codes to localized labels. Any other code gets the treatment label,
     * matching getItemViewType's fallback.
     */
    private fun getLabelFromCategory(category: String): String {
        return when (category) {
            "TR" -> {
                context!!.getString(R.string.trattamento)
            }
            "P" -> {
                context!!.getString(R.string.prodotto)
            }
            "PR" -> {
                context!!.getString(R.string.pacchetto)
            }
            "BR" -> {
                context!!.getString(R.string.buonoregalo)
            }
            else -> {
                context!!.getString(R.string.trattamento)
            }
        }
    }

    /**
     * Compares the stored string with each MethodPayment constant's toString and returns the
     * matching drawable. An unmatched value returns 0. onBindViewHolder filters out null, empty
     * and NONE before calling it.
     */
    private fun setImagePaymentMethod(metodo: String?): Int {
        if (metodo == Enums.MethodPayment.CARD.toString()) {
            return R.drawable.carta
        } else if (metodo == Enums.MethodPayment.CASH.toString()) {
            return R.drawable.contanti
        } else if (metodo == Enums.MethodPayment.GIFT.toString()) {
            return R.drawable.cartaregalo
        } else if (metodo == Enums.MethodPayment.CRYPTO.toString()) {
            return R.drawable.crypto
        } else if (metodo == Enums.MethodPayment.OTHER_DIGITAL.toString()) {
            return R.drawable.pagamentodigitale
        } else if (metodo == Enums.MethodPayment.OTHER_PAPER.toString()) {
            return R.drawable.pagamentocartaceo
        } else return 0
    }

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        private const val TRATTAMENTO_VIEW = 0
        private const val PRODOTTO_VIEW = 1
        private const val PACCHETTO_VIEW = 2
        private const val BUONO_VIEW = 3
    }
}
