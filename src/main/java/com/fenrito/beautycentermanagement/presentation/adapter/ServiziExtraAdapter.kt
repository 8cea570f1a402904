/*
 * Lists extra treatments held as LavoroModel records and lets the user edit or delete each one.
 * Every row uses the same layout, showing date, treatment name, employee and notes, and the
 * employee and notes bars are hidden when their value is empty. Tapping a row shows an action
 * list. The first action opens ServizioExtraOperazioniFragment in EDIT mode with the record in its
 * arguments. The second asks for confirmation, then deletes the record's document from the
 * signed-in user's Firestore "lavori" collection. After a successful delete, the menu container is
 * replaced with a new ServiziFragment so the list is rebuilt, and a snackbar reports success or
 * failure.
 */
package com.fenrito.beautycentermanagement.presentation.adapter

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.presentation.fragment.ServiziFragment
import com.fenrito.beautycentermanagement.presentation.fragment.ServizioExtraOperazioniFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import java.io.Serializable

/**
 * The list is nullable, but getItemCount dereferences it with !!, so it must be non-null before
 * the adapter is attached; mActivity is only used to reach shared preferences.
 */
class ServiziExtraAdapter(var context: Context, private var serviziList: List<LavoroModel>?, private val mActivity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced on every onCreateViewHolder and anchored to that parent; the delete callbacks use
     * the most recent one, which exists as soon as any row has been created.
     */
    private var snackbar: Snackbar? = null
    /**
     * The Firebase singletons are fetched once per adapter; the delete path reads the current
     * user's uid from mAuth at click time.
     */
    private var mAuth: FirebaseAuth? = FirebaseAuth.getInstance()
    private var dbFirestore: FirebaseFirestore? = FirebaseFirestore.getInstance()

    class ViewHolderTrattamentoExtra(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var dataextrapacchetto: TextView = itemView.findViewById(R.id.data_extra_pacchetto)
        var lavoroextrapacchetto: TextView = itemView.findViewById(R.id.lavoro_extra_pacchetto)
        var dipendenteextrapacchetto: TextView = itemView.findViewById(R.id.dipendente_extra_pacchetto)
        var noteextrapacchetto: TextView = itemView.findViewById(R.id.note_extra_pacchetto)
        var linearDipendente: LinearLayout = itemView.findViewById(R.id.barra_extra_pacchetto_dipendente)
        var linearNote: LinearLayout = itemView.findViewById(R.id.barra_extra_pacchetto_note)

        init {
            itemView.isClickable = true
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Ogni riga usa lo stesso layout per i trattamenti extra
        if (serviziList?.get(position)?.categoria_lavoro == "TR") {
            serviziList?.get(position)?.id_lavoro_padre
        }
        // Every position maps to this single type, so onCreateViewHolder and onBindViewHolder only
        // ever handle ViewHolderTrattamentoExtra.
        return TRATTAMENTO_EXTRA_VIEW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        snackbar = Snackbar.make(parent, "", Snackbar.LENGTH_LONG)
        var viewHolder: RecyclerView.ViewHolder? = null
        val view1: View
        // Both branches inflate the same layout, so any viewType yields a
        // ViewHolderTrattamentoExtra, which the cast in onBindViewHolder depends on.
        when (viewType) {
            TRATTAMENTO_EXTRA_VIEW -> {
                view1 = inflater.inflate(R.layout.riga_servizio_trattamento_extra, parent, false)
                viewHolder = ViewHolderTrattamentoExtra(view1)
            }
            else -> {
                view1 = inflater.inflate(R.layout.riga_servizio_trattamento_extra, parent, false)
                viewHolder = ViewHolderTrattamentoExtra(view1)
            }
        }
        //Implementazione onClick per i singoli oggetti della lista--> dialog con opzioni--> passaggio argomenti al fragment
        view1.setOnClickListener { view2: View? ->

            //Get Position
            val position = viewHolder!!.layoutPosition
            val builder = AlertDialog.Builder(context)
            builder.setTitle(serviziList?.get(position)?.nome_lavoro)
            // In R.array.common_action, index 0 means edit and index 1 means delete.
            builder.setItems(R.array.common_action) { di: DialogInterface?, i: Int ->
                //Create a new Fragment to be placed in the activity layout
                var newFragment: Fragment? = null
                val newArgs = Bundle()
                // The tapped record is placed in the Bundle under "servizio"; the cast throws a
                // ClassCastException if LavoroModel is not Serializable.
                newArgs.putSerializable("servizio", serviziList?.get(position) as Serializable?)
                when (i) {
                    0 -> {
                        newFragment = ServizioExtraOperazioniFragment()
                        // "EDIT" tells ServizioExtraOperazioniFragment to work on the record
                        // passed in "servizio" rather than start a new one.
                        newArgs.putString("mode", "EDIT")
                    }
                    1 -> {
                        val alertdialog = AlertDialog.Builder(context).create()
                        alertdialog.setCanceledOnTouchOutside(false)
                        alertdialog.setTitle(context.getString(R.string.elimina))
                        alertdialog.setMessage(context.getString(R.string.elimina_testo))
                        // As in the quote adapter, the positive button is labelled "no" and only
                        // dismisses, while the negative button, labelled "si", performs the
                        // delete.
                        alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.no)
                        ) { dialogInterface, _ -> dialogInterface.dismiss() }
                        // Deletes utenti/{uid}/lavori/{id_lavoro}; both ids go through !!, so a
                        // signed-out user or a record without id_lavoro throws before any request
                        // is sent.
                        alertdialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.si)
                        ) { _, _ ->
                            //cancella lavoro
                            dbFirestore!!.collection("utenti")
                                    .document(mAuth?.currentUser?.uid!!)
                                    .collection("lavori")
                                    .document(serviziList?.get(position)?.id_lavoro!!)
                                    .delete()
                                    .addOnSuccessListener {
                                        // FragmentComponentManager.findActivity unwraps the
                                        // context, which may be a Hilt context wrapper, to reach
                                        // the hosting activity and its fragment manager.
                                        val mainActivity = (FragmentComponentManager.findActivity(context) as AppCompatActivity)
                                        val fm = mainActivity.supportFragmentManager
                                        val ft = fm.beginTransaction()
                                        // Swapping in a fresh ServiziFragment reloads the list
                                        // from Firestore instead of removing the row from this
                                        // adapter; addToBackStack lets Back return to the previous
                                        // screen.
                                        ft.replace(R.id.menuFragment, ServiziFragment())
                                        ft.addToBackStack(null)
                                        // commitAllowingStateLoss avoids an exception when the
                                        // asynchronous callback arrives after the activity has
                                        // saved its state, at the cost of the transaction being
                                        // lost if that state is restored.
                                        ft.commitAllowingStateLoss()
                                        snackbar!!.setText(R.string.eliminazione_testo).show()
                                    }
                                    .addOnFailureListener { snackbar!!.setText(R.string.errore_elimina).show() }
                        }
                        alertdialog.show()
                    }
                }
                // For the edit choice (i == 0), the arguments are attached and the edit fragment
                // replaces the menu container, with a back stack entry so Back returns to the
                // list.
                if (i != 1) {
                    newFragment!!.arguments = newArgs
                    //Replace service Fragment with new fragment in onClickListener of recycleView item
                    val mainActivity = (FragmentComponentManager.findActivity(context) as AppCompatActivity)
                    val fm = mainActivity.supportFragmentManager
                    val ft = fm.beginTransaction()
                    ft.replace(R.id.menuFragment, newFragment)
                    ft.addToBackStack(null)
                    ft.commitAllowingStateLoss()
                }
            }.show()
        }
        return viewHolder!!
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        // Throws a NullPointerException if the list is null, instead of reporting zero rows.
        return serviziList?.size!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sharedPref = mActivity.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
        val moneyType = sharedPref.getString("check_monete", "")
        val serviziS = serviziList?.get(position)

        // Always true, given getItemViewType, so the cast below cannot fail.
        if (holder.itemViewType == TRATTAMENTO_EXTRA_VIEW) {
            val TrattamentoExtra = holder as ViewHolderTrattamentoExtra
            TrattamentoExtra.dataextrapacchetto.text = serviziS?.data_lavoro
            TrattamentoExtra.lavoroextrapacchetto.text = serviziS?.nome_lavoro
            TrattamentoExtra.dipendenteextrapacchetto.text = serviziS?.dipendente_lavoro
            TrattamentoExtra.noteextrapacchetto.text = serviziS?.note_lavoro
            // Both branches set the visibility explicitly because holders are recycled; otherwise
            // a bar hidden for one row would stay hidden when the holder is reused for a row that
            // has a value.
            if (serviziS?.dipendente_lavoro.isNullOrEmpty()) {
                TrattamentoExtra.linearDipendente.visibility = View.GONE
            } else {
                TrattamentoExtra.linearDipendente.visibility = View.VISIBLE
            }
            if (serviziS?.note_lavoro.isNullOrEmpty()) {
                TrattamentoExtra.linearNote.visibility = View.GONE
            } else {
                TrattamentoExtra.linearNote.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * The only view type that getItemViewType returns.
         */
        private const val TRATTAMENTO_EXTRA_VIEW = 0
        private const val UNKNOWN_VIEW = -1
    }

}
