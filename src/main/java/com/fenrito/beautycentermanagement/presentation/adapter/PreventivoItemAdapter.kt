/*
 * Shows the lines of a quote in a RecyclerView and lets the user delete one after confirming. Each
 * row is bound from the list passed in, showing the name, the quantity with an " x" suffix, and a
 * formatted price followed by the currency symbol stored in shared preferences. Tapping a row
 * opens an action list titled with the item name. Choosing the first action opens a yes/no dialog,
 * and confirming it passes the row position to PreventivoItemInterface.deleteItem. The adapter
 * itself never changes the list; removing the item and refreshing the view is left to the
 * implementer.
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
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.PreventivoItemModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import java.io.Serializable

/**
 * The list is nullable, but getItemCount and onBindViewHolder dereference it with !!, so it must
 * be non-null by the time RecyclerView asks for the item count.
 */
class PreventivoItemAdapter(var context: Context, private var preventiviItemList: List<PreventivoItemModel>?, private val mActivity: Activity, private var preventivoItemInterface:PreventivoItemInterface) : RecyclerView.Adapter<PreventivoItemAdapter.ViewHolder>() {

    //Interfaccia per eliminare un elemento dal fragment
    interface PreventivoItemInterface {
        /**
         * Receives the position chosen in the confirmation dialog; the implementer must remove
         * that entry and notify the adapter, because nothing here updates the list.
         */
        fun deleteItem(position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nome: TextView = itemView.findViewById(R.id.nome)
        var quantita: TextView = itemView.findViewById(R.id.quantita)
        var prezzo: TextView = itemView.findViewById(R.id.prezzo)

        init {
            itemView.isClickable = true
        }
    }

    /**
     * Using the position as the view type makes RecyclerView treat every row as its own type, so
     * holders are only recycled for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view1 = inflater.inflate(R.layout.riga_preventivo_item, parent, false)
        val viewHolder1 = ViewHolder(view1)

        //Implementazione onClick per i singoli oggetti della lista--> dialog con opzioni--> passaggio argomenti al fragment
        view1.setOnClickListener { view2: View? ->
            //Get Position
            val position = viewHolder1.layoutPosition
            // The position is read when the row is tapped rather than when the holder was created,
            // so the dialog always refers to the item the row shows at that moment.
            val builder = AlertDialog.Builder(context)
            builder.setTitle(preventiviItemList?.get(position)?.nome_item_preventivo)
            // The labels come from R.array.delete_action; only index 0 is acted on, and it opens
            // the delete confirmation.
            builder.setItems(R.array.delete_action) { di: DialogInterface?, i: Int ->
                val newArgs = Bundle()
                newArgs.putSerializable("preventivo", preventiviItemList?.get(position) as Serializable?)
                val newFragment: Fragment? = null
                if (i == 0) {
                    val alertdialog = AlertDialog.Builder(context).create()
                    alertdialog.setCanceledOnTouchOutside(false)
                    alertdialog.setTitle(context.getString(R.string.elimina))
                    alertdialog.setMessage(context.getString(R.string.elimina_testo))
                    // The roles are swapped against the labels: the positive button carries "no"
                    // and only dismisses, while the negative button carries "si" and triggers the
                    // delete.
                    alertdialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.no)
                    ) { dialogInterface, _ -> dialogInterface.dismiss() }
                    alertdialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.si)
                    ) { _, _ ->
                        //cancella elemento
                        preventivoItemInterface.deleteItem(position)
                    }
                    alertdialog.show()
                }
                if (i != 0) {
                    newFragment!!.arguments = newArgs
                }
            }.show()
        }
        return viewHolder1
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        // Throws a NullPointerException if the list is null, instead of reporting zero rows.
        return preventiviItemList?.size!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The currency symbol is looked up on every bind, so a change in preferences shows up on
        // the next rebind without recreating the adapter.
        val sharedPref = mActivity.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
        val moneyType = sharedPref.getString("check_monete", "")
        val preventivoS = preventiviItemList?.get(position)
        holder.nome.text = preventivoS?.nome_item_preventivo
        holder.quantita.text = preventivoS?.quantita_item_preventivo + " x"
        // The price is formatted by CommonMethod.calcolaDecimali and must be non-null, because of
        // the !!; for example a price of 12.5 with currency "€" is shown as the formatted number,
        // a space, then "€".
        holder.prezzo.text = CommonMethod.calcolaDecimali(preventivoS?.prezzo_item_preventivo!!) + " " + moneyType
    }

}
