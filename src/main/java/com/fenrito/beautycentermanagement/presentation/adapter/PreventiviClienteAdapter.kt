/*
 * Shows a list of quotes in a RecyclerView, each row with its name, date, notes, employee, client,
 * prices and an inner list of line items, and narrows that list with a text filter. Tapping a row
 * opens a dialog whose actions hand the quote to the caller through PreventivoClienteInterface,
 * open an edit fragment chosen by fromCliente, or delete the quote from Firestore after a
 * confirmation and then reload PreventiviFragment. The filter always searches backupList and
 * replaces preventiviList, which both binding and the click handlers read.
 */
package com.fenrito.beautycentermanagement.presentation.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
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
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.presentation.fragment.PreventiviFragment
import com.fenrito.beautycentermanagement.presentation.fragment.PreventivoClienteOperazioniFragment
import com.fenrito.beautycentermanagement.presentation.fragment.PreventivoOperazioniFragment
import com.fenrito.beautycentermanagement.utils.Constants
import dagger.hilt.android.internal.managers.FragmentComponentManager
import java.util.ArrayList
import java.util.Locale

/**
 * preventiviList is the list on screen and is replaced by each filter run; backupList is the
 * source the filter searches and is never changed here; fromCliente picks the edit fragment and
 * sets Constants.fromPreventivi.
 */
class PreventiviClienteAdapter(
    var context: Context,
    private var preventiviList: List<PreventivoModel>?,
    private val backupList: List<PreventivoModel>?,
    private val mActivity: Activity,
    private val fromCliente: Boolean,
    private var preventivoClienteInterface: PreventivoClienteInterface
) : RecyclerView.Adapter<PreventiviClienteAdapter.ViewHolder>(), Filterable {

    /**
     * Both Firebase handles are read only by the delete action, which forces them and the
     * signed-in user's uid to be non-null.
     */
    private var mAuth : FirebaseAuth? = FirebaseAuth.getInstance()
    private var dbFirestore : FirebaseFirestore? = FirebaseFirestore.getInstance()
    /**
     * Rebuilt on every onCreateViewHolder against the latest parent, so it stays null until a
     * first row has been created; the delete callbacks dereference it with !!.
     */
    private var snackbar: Snackbar? = null

    /**
     * Each holder looks up its views once; barra is the container that onBindViewHolder refills
     * with one row per line item.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var nome: TextView = itemView.findViewById(R.id.nome)
        var data: TextView = itemView.findViewById(R.id.data)
        var cliente: TextView =  itemView.findViewById(R.id.cliente)
        var note: TextView =  itemView.findViewById(R.id.note)
        var dipendente: TextView =  itemView.findViewById(R.id.dipendente)
        var barra: LinearLayout =  itemView.findViewById(R.id.barra3)
        var prezzoIntero: TextView = itemView.findViewById<TextView>(R.id.prezzo_intero)
        var prezzoScontato: TextView = itemView.findViewById<TextView>(R.id.prezzo_scontato)

        init {
            itemView.isClickable = true
        }
    }

    @SuppressLint("ResourceType")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.riga_preventivo, parent, false)

        snackbar = Snackbar.make(parent, "", Snackbar.LENGTH_LONG)
        val holder = ViewHolder(view)
        // The listener is set once per holder and reads layoutPosition only at click time, so
        // after recycling or filtering it still points at the row being shown.
        holder.itemView.setOnClickListener {
            val layoutPosition = holder.layoutPosition
            val builder = AlertDialog.Builder(context)
            builder.setTitle(preventiviList?.get(layoutPosition)?.nome_preventivo)
            builder.setItems(R.array.preventivi_action,
                DialogInterface.OnClickListener { dialog, which ->
                    val bundle = Bundle()
                    // The bundle is filled for every action but is attached to a fragment only by
                    // the edit action.
                    bundle.putSerializable("preventivo", preventiviList?.get(layoutPosition))
                    var fragment: Fragment? = null
                    // which is the index tapped in R.array.preventivi_action: 0 passes the quote
                    // to the callback, 1 opens the edit screen, 2 asks to confirm deletion.
                    when (which) {
                        0 -> {
                            // Set before the callback runs, so code reading it during
                            // preventivoSelected sees the value for this list.
                            Constants.fromPreventivi = !fromCliente
                            preventiviList?.get(layoutPosition)?.let { it1 ->
                                preventivoClienteInterface.preventivoSelected(
                                    it1
                                )
                            }
                        }

                        1 -> {
                            fragment = if (fromCliente){
                                PreventivoClienteOperazioniFragment()
                            } else{
                                PreventivoOperazioniFragment()
                            }
                            // The edit fragment receives the quote under "preventivo" and this
                            // mode flag under "mode".
                            bundle.putString("mode", "EDIT")
                        }

                        2 -> {
                            // create() returns the dialog itself, so the buttons are attached with
                            // setButton rather than through the builder.
                            val builderEl = AlertDialog.Builder(context).create()
                            builderEl.setCanceledOnTouchOutside(false)
                            builderEl.setTitle(context.getString(R.string.elimina))
                            builderEl.setMessage(context.getString(R.string.elimina_testo))

                            // The positive button cancels, the negative one confirms the deletion
                            builderEl.setButton(
                                DialogInterface.BUTTON_POSITIVE,
                                context.getString(R.string.no),
                                DialogInterface.OnClickListener { dialog1, which1 -> dialog1.dismiss() })
                            // Confirming deletes utenti/{uid}/preventivi/{id_preventivo}; on
                            // success a new PreventiviFragment replaces menuFragment, so the list
                            // is reloaded rather than the row being removed from this adapter.
                            builderEl.setButton(
                                DialogInterface.BUTTON_NEGATIVE,
                                context.getString(R.string.si),
                                DialogInterface.OnClickListener { dialog1, which1 ->
                                    dbFirestore!!.collection("utenti").document(mAuth?.currentUser?.uid!!).collection("preventivi")
                                        .document(preventiviList?.get(layoutPosition)?.id_preventivo!!).delete()
                                        .addOnSuccessListener { aVoid ->
                                            val supportfragmentmanager =
                                                FragmentComponentManager.findActivity(context) as AppCompatActivity
                                            val finalTransaction = supportfragmentmanager.supportFragmentManager.beginTransaction()
                                            finalTransaction.replace(R.id.menuFragment, PreventiviFragment())
                                            finalTransaction.addToBackStack(null)
                                            // The commit runs inside an asynchronous Firestore
                                            // callback, and commitAllowingStateLoss lets it go
                                            // through even if the activity state was already saved
                                            // by then.
                                            finalTransaction.commitAllowingStateLoss()

                                            snackbar!!.setText(R.string.eliminazione_testo).show()
                                        }
                                        .addOnFailureListener { e ->
                                            snackbar!!.setText(R.string.errore_elimina).show()
                                        }
                                })
                            builderEl.show()
                        }
                    }
                    // Only index 1 assigns fragment; indexes 0 and 2 finish inside the when, so
                    // this block opens the edit screen.
                    if (which != 0 && which != 2) {
                        fragment!!.arguments = bundle
                        val supportfragmentmanager =
                            FragmentComponentManager.findActivity(context) as AppCompatActivity
                        val finalTransaction = supportfragmentmanager.supportFragmentManager.beginTransaction()
                        finalTransaction.replace(R.id.menuFragment, fragment)
                        finalTransaction.addToBackStack(null)
                        finalTransaction.commitAllowingStateLoss()
                    }
                })
            builder.show()
        }

        return holder
    }

    override fun getItemCount(): Int {
        // Forced non-null; after any filter run the list is the ArrayList built by
        // performFiltering.
        return preventiviList!!.size
    }

    @SuppressLint("RestrictedApi")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The currency suffix is read on every bind; when the key is absent the price text ends
        // with just a space.
        val prefs = mActivity.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
        val valuta = prefs.getString("check_monete", "")
        holder.nome.text = preventiviList?.get(position)?.nome_preventivo
        holder.data.text = preventiviList?.get(position)?.data_preventivo
        holder.note.text = preventiviList?.get(position)?.note_preventivo
        holder.dipendente.text = preventiviList?.get(position)?.dipendente_preventivo
        // Built with a string template, so a missing first or last name shows as the text null.
        holder.cliente.text = "${preventiviList?.get(position)?.nome_cliente_preventivo} " +
                "${preventiviList?.get(position)?.cognome_cliente_preventivo}"
        // A discounted quote shows both prices with the full one struck through; for full 50,
        // discounted 40 and currency "€", the row shows a struck "50 €" and "40 €".
        if (preventiviList?.get(position)?.isScontato == true){
            holder.prezzoScontato.text = "${preventiviList!![position].prezzo_totale_scontato_preventivo} $valuta"
            holder.prezzoScontato.visibility = View.VISIBLE
            holder.prezzoIntero.paintFlags = holder.prezzoIntero.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            holder.prezzoScontato.visibility = View.GONE
            // Only the strike-through left by a discounted row is cleared; other paint flags on
            // this view are kept.
            holder.prezzoIntero.paintFlags = holder.prezzoIntero.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        holder.prezzoIntero.text = "${preventiviList?.get(position)?.prezzo_totale_preventivo} $valuta"

        // Recycled holders still hold the inner rows of the quote bound before; without clearing,
        // rows would pile up on each bind.
        holder.barra.removeAllViews()
        for (operations in preventiviList?.get(position)?.lista_voci_preventivo.orEmpty()) {
            val inflater =
                LayoutInflater.from(context)
            // Each line item gets its own inflated row, with no parent given; the barraItem
            // LinearLayout found in it is what goes into barra.
            val barraItem = inflater.inflate(R.layout.riga_preventivo_inner, null, false)
            val riga = barraItem.findViewById<LinearLayout>(R.id.barraItem)
            val quantita = barraItem.findViewById<TextView>(R.id.quantita)
            val nome = barraItem.findViewById<TextView>(R.id.nome_tratt)
            val costo = barraItem.findViewById<TextView>(R.id.prezzo)
            // A line item with quantity 2 and price 15 in "€" reads "2 x", its name, and "15 €".
            quantita.text = "${operations.quantita_item_preventivo} x"
            nome.text = operations.nome_item_preventivo
            costo.text = "${operations.prezzo_item_preventivo} $valuta"
            holder.barra.addView(riga)
        }
    }

    override fun getFilter(): Filter {
        return filter
    }

    /**
     * The id is just the position, so it changes whenever the filtered list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position has its own view type, and RecyclerView reuses a holder only for the same
     * type, so holders are not shared between positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    private val filter: Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val filteredList = ArrayList<PreventivoModel>()
            val results = FilterResults()
            // An empty query restores every quote in backupList.
            if (charSequence.isEmpty()) {
                filteredList.addAll(backupList.orEmpty())
            } else {
                val filterPattern =
                    charSequence.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }
                for (item in backupList.orEmpty()) {
                    // A quote matches when its name, notes or client first name contains the
                    // pattern. A field is read only if the ones before it did not match, and a
                    // null field does not match.
                    if (item.nome_preventivo?.lowercase(Locale.getDefault())
                            ?.contains(filterPattern) == true
                        || item.note_preventivo?.lowercase(Locale.getDefault())
                            ?.contains(filterPattern) == true
                        || item.nome_cliente_preventivo?.lowercase(Locale.getDefault())?.contains(filterPattern) == true
                    ) {
                        filteredList.add(item)
                    }
                }
            }
            results.values = filteredList
            results.count = filteredList.size
            return results
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // The displayed list is swapped for the filter result and the whole list is redrawn.
            preventiviList = filterResults.values as ArrayList<PreventivoModel>
            notifyDataSetChanged()
        }
    }

    /**
     * Receives the quote chosen with the first dialog action.
     */
    interface PreventivoClienteInterface {
        fun preventivoSelected(preventivo: PreventivoModel)
    }
}
