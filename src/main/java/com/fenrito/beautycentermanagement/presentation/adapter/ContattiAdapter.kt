/*
 * Lists contacts with a checkbox each and reports selection changes to the host. Checked state
 * lives in two places: the shared Constants.arrCb array, which sets what each bound row shows, and
 * the checked field of the matching ContactModel. A tap updates both, then calls
 * totaleContattiSelezioni followed by updateListaSelezionati with the whole list.
 */
package com.fenrito.beautycentermanagement.presentation.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.presentation.fragment.ContattiFragment
import com.fenrito.beautycentermanagement.utils.Constants

class ContattiAdapter(
    var context: Context,
    private val lista: MutableList<ContattiFragment.ContactModel>?,
    private val mActivity: Activity,
    private val contattiInterface: ContattiInterface
) : RecyclerView.Adapter<ContattiAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.riga_contatti,
                parent,
                false
            )
        )
    }

    /**
     * lista must be non-null while the adapter is attached, and Constants.arrCb must have at least
     * as many entries as lista.
     */
    override fun getItemCount(): Int {
        return lista!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Restored from arrCb rather than from the model, so both must be kept in step.
        holder.checkTab.isChecked = Constants.arrCb[position]
        // The listener is replaced on every bind, so it writes to the position the row was last
        // bound with.
        holder.checkTab.setOnClickListener {
            Constants.arrCb[position] = holder.checkTab.isChecked
            lista?.get(position)?.checked = holder.checkTab.isChecked
            contattiInterface.totaleContattiSelezioni()
            contattiInterface.updateListaSelezionati(lista)
        }
        val lib = lista?.get(position)

        holder.checkTab.tag = position
        holder.nomeTab.text = lib?.name
        holder.cognomeTab.text = lib?.surname
        holder.cellTab.text = lib?.mobileNumber

    }

    /**
     * One view type per position, so a row is never recycled into another position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkTab: CheckBox = itemView.findViewById(R.id.checkTab)
        val nomeTab: TextView = itemView.findViewById(R.id.nomeTab)
        val cognomeTab: TextView = itemView.findViewById(R.id.cognomeTab)
        val cellTab: TextView = itemView.findViewById(R.id.cellTab)

        init {
            itemView.isClickable = true
        }
    }

    /**
     * Host callbacks; the full list is passed so the host can read each contact's checked field.
     */
    interface ContattiInterface {
        fun totaleContattiSelezioni()
        fun updateListaSelezionati(lista: MutableList<ContattiFragment.ContactModel>?)
    }
}
