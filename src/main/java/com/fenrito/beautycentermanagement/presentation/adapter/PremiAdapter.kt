/*
 * Shows a list of rewards (PremioModel) in a RecyclerView, with a text filter and a tap menu that
 * edits or deletes a reward. A tap opens an action dialog: the first action opens
 * PremioClienteOperazioniFragment in "EDIT" mode with the reward passed as "premio". The second
 * action asks for confirmation, then deletes the reward's Firestore document under the signed-in
 * user's "premiCliente" or "premi" collection, chosen by Constants.fromDashboardCliente. When the
 * reward's fidelity_rimossi_automaticamente flag is true, the delete also adds the reward's
 * subtracted points back to the client's fidelity record. Filtering reads backupList and swaps its
 * result into premiList, which binding, counting and the click handler all read.
 */
package com.fenrito.beautycentermanagement.presentation.adapter

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.fenrito.beautycentermanagement.BaseFragment
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.presentation.fragment.PremiClienteFragment
import com.fenrito.beautycentermanagement.presentation.fragment.PremiFragment
import com.fenrito.beautycentermanagement.presentation.fragment.PremioClienteOperazioniFragment
import com.fenrito.beautycentermanagement.utils.Constants
import dagger.hilt.android.internal.managers.FragmentComponentManager
import java.util.Locale

/**
 * Adapter for reward rows. context is used for dialogs, strings and finding the hosting activity,
 * while mActivity is used only to read shared preferences.
 */
class PremiAdapter(
    var context: Context,
    premiList: List<PremioModel>?,
    backupList: List<PremioModel>?,
    mActivity: Activity
) : RecyclerView.Adapter<PremiAdapter.ViewHolder>(), Filterable {
    /**
     * premiList is the list currently shown and is replaced by the filter; backupList is the
     * unfiltered source the filter searches. Both are assigned in the init block at the end of the
     * class.
     */
    private var premiList: List<PremioModel>?
    private val backupList: List<PremioModel>?
    private val mActivity: Activity = mActivity
    /**
     * Every Firestore path starts at utenti/<current user uid>, so the !! calls on currentUser
     * below expect a signed-in user.
     */
    private var mAuth: FirebaseAuth? = FirebaseAuth.getInstance()
    private var dbFirestore: FirebaseFirestore? = FirebaseFirestore.getInstance()
    /**
     * Recreated on each onCreateViewHolder against the parent, so it holds the one from the latest
     * holder created; used only for delete result messages.
     */
    private var snackbar: Snackbar? = null
    /**
     * Holds the reward being deleted so the nested Firestore callbacks can read it; starting
     * another delete before those callbacks run overwrites it.
     */
    private var premioDeletePoints: PremioModel? = null

    /**
     * The click listener is attached once per holder here rather than in onBindViewHolder, so it
     * must look up the row at click time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.riga_premio_persona, parent, false)
        snackbar = Snackbar.make(parent, "", Snackbar.LENGTH_LONG)
        val vh = ViewHolder(v)
        vh.itemView.setOnClickListener {
            // layoutPosition is read at click time, so it indexes premiList as currently shown,
            // including after filtering.
            val position = vh.layoutPosition
            val builder = AlertDialog.Builder(context)
            builder.setTitle(premiList?.get(position)?.nome_premio)
            // Item 0 of R.array.common_action is edit and item 1 is delete.
            builder.setItems(R.array.common_action) { _: DialogInterface?, item ->
                var fragment: Fragment? = null
                val args = Bundle()
                // The reward travels to the next fragment as a Serializable under "premio"; only
                // the edit path attaches these args.
                args.putSerializable("premio", premiList?.get(position))
                when (item) {
                    0 -> {
                        fragment = PremioClienteOperazioniFragment()
                        args.putString("mode", "EDIT")
                    }

                    1 -> {
                        // The client dashboard keeps per-client rewards in "premiCliente";
                        // otherwise the reward lives in "premi".
                        val tabellaPremio: String = if (Constants.fromDashboardCliente) {
                            "premiCliente"
                        } else {
                            "premi"
                        }
                        val alertDialog = AlertDialog.Builder(context).create()
                        alertDialog.setCanceledOnTouchOutside(false)
                        alertDialog.setTitle(context.getString(R.string.elimina))
                        alertDialog.setMessage(context.getString(R.string.elimina_testo))
                        // The positive button is labelled "no" and only dismisses; the negative
                        // button, labelled "si", performs the delete.
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.no)
                        ) { dialogInterface, _ -> dialogInterface.dismiss() }
                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.si)
                        ) { _, _ ->
                            premioDeletePoints = premiList?.get(position)
                            // The point refund is started only when the flag is true. It runs
                            // independently of the delete at the end of this handler, which does
                            // not wait for it.
                            if (premioDeletePoints?.fidelity_rimossi_automaticamente == true) {
                                dbFirestore!!.let { baseDB ->
                                    baseDB.collection("utenti").let {
                                        // Finds the client whose id_cliente equals the reward's
                                        // id_cliente_esterno. If several documents match, the loop
                                        // keeps the last one.
                                        it.document(mAuth!!.currentUser!!.uid).collection("clienti").whereEqualTo(
                                            "id_cliente", premioDeletePoints?.id_cliente_esterno  //questo è l'ID
                                        ).get()
                                            .addOnSuccessListener { queryDocumentSnapshots: QuerySnapshot ->
                                                var clienteModel = ClienteModel()
                                                for (documentSnapshot in queryDocumentSnapshots) {
                                                    clienteModel = documentSnapshot.toObject(
                                                        ClienteModel::class.java
                                                    )
                                                }
                                                // The refund goes on only when the kept client model
                                                // has a non-null id_cliente.
                                                if (clienteModel.id_cliente != null) {
                                                    dbFirestore?.let { baseDB ->
                                                        baseDB.collection("utenti").let {
                                                            // Looks up the client's fidelity card by
                                                            // id_cliente_esterno_fidelity; as above, the last
                                                            // match wins.
                                                            it.document(mAuth!!.currentUser!!.uid).collection("fidelity")
                                                                .whereEqualTo(
                                                                    "id_cliente_esterno_fidelity", clienteModel.id_cliente  //questo è l'ID
                                                                ).get().addOnSuccessListener { queryDocumentSnapshots1: QuerySnapshot ->
                                                                    var fidelityModel = FidelityModel()
                                                                    for (documentSnapshot1 in queryDocumentSnapshots1) {
                                                                        fidelityModel =
                                                                            documentSnapshot1.toObject(FidelityModel::class.java)
                                                                    }
                                                                    // A card is updated only when it has a non-empty
                                                                    // id_fidelity, which is also the document id written
                                                                    // to.
                                                                    if (fidelityModel.id_fidelity != null && fidelityModel.id_fidelity!!.isNotEmpty()) {
                                                                        val puntiFidelityDB: Int?
                                                                        val puntiFidelityDaSottrarre = fidelityModel.punti_fidelity
                                                                        val puntiFidelityDaRimuovere = premioDeletePoints?.punti_fidelity_da_sottrarre
                                                                        // Adds the reward's subtracted points back to the
                                                                        // balance, both stored as text. Example: balance
                                                                        // "40" and punti_fidelity_da_sottrarre "15" give 55,
                                                                        // saved as "55".
                                                                        puntiFidelityDB = if (puntiFidelityDaSottrarre != null) {
                                                                            puntiFidelityDaSottrarre.toInt() + puntiFidelityDaRimuovere?.toInt()!!
                                                                        } else {
                                                                            null
                                                                        }
                                                                        // The whole model is written back with set(),
                                                                        // replacing the fidelity document at id_fidelity.
                                                                        fidelityModel.punti_fidelity = puntiFidelityDB.toString()
                                                                        dbFirestore!!.let { baseDB_2 ->
                                                                            baseDB_2.collection("utenti").let {
                                                                                it.document(mAuth!!.currentUser!!.uid).collection("fidelity")
                                                                                    .document(fidelityModel.id_fidelity!!).set(fidelityModel)
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                        }
                                                    }
                                                }
                                            }
                                    }
                                }
                            }
                            // Deletes the reward document by id_premio from the chosen collection,
                            // whether or not a refund was started.
                            dbFirestore!!.let { baseDB ->
                                baseDB.collection("utenti").let {
                                    it.document(mAuth!!.currentUser!!.uid).collection(tabellaPremio)
                                        .document(premiList?.get(position)?.id_premio!!)
                                        .delete()
                                        .addOnSuccessListener {
                                            // On success a fresh list fragment of the matching
                                            // kind replaces the current one, so the list is
                                            // reloaded without the deleted reward.
                                            val fragment: BaseFragment = if (Constants.fromDashboardCliente) {
                                                PremiClienteFragment()
                                            } else {
                                                PremiFragment()
                                            }
                                            // Resolves the AppCompatActivity behind context, which
                                            // may be a wrapped context.
                                            val activity = FragmentComponentManager.findActivity(context) as AppCompatActivity
                                            val fm: FragmentManager = activity.supportFragmentManager
                                            val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
                                            fragmentTransaction.replace(R.id.menuFragment, fragment)
                                            fragmentTransaction.addToBackStack(null)
                                            // commitAllowingStateLoss lets the transaction proceed
                                            // even if the callback arrives after the activity
                                            // saved its state.
                                            fragmentTransaction.commitAllowingStateLoss()
                                            snackbar!!.setText(R.string.eliminazione_testo).show()
                                        }
                                        .addOnFailureListener { snackbar!!.setText(R.string.errore_elimina).show() }
                                }
                            }
                        }
                        // Only shows the confirmation; the navigation block below is skipped for
                        // item 1, so nothing else happens until a button is pressed.
                        alertDialog.show()
                    }
                }
                // Edit path: replaces the content of R.id.menuFragment with the chosen fragment
                // and adds the transaction to the back stack.
                if (item != 1) {
                    fragment!!.arguments = args
                    val activity = FragmentComponentManager.findActivity(context) as AppCompatActivity
                    val fm: FragmentManager = activity.supportFragmentManager
                    val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
                    fragmentTransaction.replace(R.id.menuFragment, fragment)
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.commitAllowingStateLoss()
                }
            }
            builder.show()
        }
        return vh
    }

    /**
     * Fills a row from premiList at position. The currency suffix is read from the "check_monete"
     * preference on each bind, with an empty default.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val prefs: SharedPreferences?
        prefs = mActivity.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
        val valutaDefault = prefs.getString("check_monete","")

        val offerteList = premiList?.get(position)
        holder.nome.text = offerteList?.nome_premio
        // Example: valore_premio "20" and preference "€" give "<valore label>: 20 €".
        holder.valore.text =
            context.getString(R.string.valore) + ": " + offerteList?.valore_premio+ " " + valutaDefault

        holder.fidelitynecessari.text = offerteList?.punti_fidelity_da_raggiungere
        holder.fidelitysottrarre.text = offerteList?.punti_fidelity_da_sottrarre
        // dipendente, data, scadenza and barraTrattamenti6 are nullable because the inflated row
        // may not contain them, so each is set only when present.
        if(holder.dipendente != null) {
            holder.dipendente!!.text = offerteList?.dipendente_premio
        }
        holder.codice.text = offerteList?.codice_premio
        holder.note.text = offerteList?.note_premio

        // From the client dashboard the row shows the redemption date, plus the employee bar when
        // an employee is set; otherwise it shows the expiry. In both modes the notes bar is
        // visible only for non-empty notes.
        if (Constants.fromDashboardCliente) {
            if (holder.data != null) {
                holder.data!!.text = offerteList?.data_riscatto_premio
            }
            if (!offerteList?.note_premio.isNullOrEmpty()) {
                holder.barraTrattamenti5.visibility = View.VISIBLE
            } else {
                holder.barraTrattamenti5.visibility = View.GONE
            }
            if (!offerteList?.dipendente_premio.isNullOrEmpty()) {
                holder.barraTrattamenti6?.visibility = View.VISIBLE
            } else {
                holder.barraTrattamenti6?.visibility = View.GONE
            }
        } else {
            if (holder.scadenza != null) {
                holder.scadenza!!.text = offerteList?.scadenza_premio
            }
            if (!offerteList?.note_premio.isNullOrEmpty()) {
                holder.barraTrattamenti5.visibility = View.VISIBLE
            } else {
                holder.barraTrattamenti5.visibility = View.GONE
            }
        }
    }

    /**
     * premiList must be non-null here; the filter assigns the non-null list it builds.
     */
    override fun getItemCount(): Int {
        return premiList!!.size
    }

    /**
     * The id is just the position, so it changes as filtering moves rows.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getFilter(): Filter {
        return filter
    }

    /**
     * Searches backupList on a background thread and hands the matching rows to publishResults.
     */
    private val filter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filteredList: MutableList<PremioModel> = ArrayList()
            val results = FilterResults()
            // An empty query restores every reward from backupList.
            if (constraint.isEmpty()) {
                if (backupList != null) {
                    filteredList.addAll(backupList)
                }
            } else {
                // Lowercases with the default locale and trims characters up to space, so "  Gel "
                // becomes "gel".
                val filterPattern = constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }
                if (backupList != null) {
                    for (item in backupList) {
                        // A reward matches when its name, code or notes contain the pattern. A
                        // null field matches nothing.
                        if (item.nome_premio?.lowercase(Locale.getDefault())?.contains(filterPattern) == true ||
                            item.codice_premio?.lowercase(Locale.getDefault())?.contains(filterPattern) == true ||
                            item.note_premio?.lowercase(Locale.getDefault())?.contains(filterPattern) == true) {
                            filteredList.add(item)
                        }
                    }
                }
            }
            // The list is built as an ArrayList, which the cast in publishResults relies on.
            results.values = filteredList
            results.count = filteredList.size
            return results
        }

        // Runs on the main thread; swaps the shown list and redraws every row, leaving backupList
        // untouched for later searches.
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            this@PremiAdapter.premiList = results.values as ArrayList<PremioModel>
            notifyDataSetChanged()
        }
    }

    /**
     * Caches the row's views once per holder so binding avoids repeated lookups.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nome: TextView
        var valore: TextView
        var fidelitynecessari: TextView
        var fidelitysottrarre: TextView
        var dipendente: TextView?
        var codice: TextView
        var note: TextView
        var data: TextView?
        var scadenza: TextView?
        val barraTrattamenti6: LinearLayout? = itemView.findViewById(R.id.barra_trattamenti6)
        val barraTrattamenti5: LinearLayout

        init {
            // Keeps the row clickable so the listener set in onCreateViewHolder receives taps.
            itemView.isClickable = true
            nome = itemView.findViewById(R.id.nome)
            valore = itemView.findViewById(R.id.valore)
            fidelitynecessari = itemView.findViewById(R.id.fidelitynecessari)
            fidelitysottrarre = itemView.findViewById(R.id.fidelitydasottrarre)
            dipendente = itemView.findViewById(R.id.dipendente)
            codice = itemView.findViewById(R.id.codice)
            note = itemView.findViewById(R.id.valorenote)
            barraTrattamenti5 = itemView.findViewById(R.id.barra_trattamenti5)
            data = itemView.findViewById(R.id.data)
            scadenza = itemView.findViewById(R.id.scadenza)
        }
    }

    /**
     * Each position gets its own view type, so a holder is reused only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Assigns the constructor lists to the private properties that the filter and binding read.
     */
    init {
        this.premiList = premiList
        this.backupList = backupList
    }
}
