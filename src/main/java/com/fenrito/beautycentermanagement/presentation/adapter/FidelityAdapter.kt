/*
 * Shows a filterable list of clients, each with name, surname, fidelity card number, fidelity
 * points and a profile picture, and reports a tapped client through ClientiInterface. The filter
 * searches the full backupList and swaps the result into clientiList, which every bind, count and
 * click reads. For each row, onBindViewHolder finds the client's FidelityModel in fidelityList by
 * id to get the points. The photo comes from a Firebase Storage download URL loaded with Picasso;
 * otherwise a drawable chosen by the client's sex is shown. The client id stored as the ImageView
 * tag lets late async callbacks see that a recycled row now shows someone else.
 */
package com.fenrito.beautycentermanagement.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import java.util.Locale

/**
 * clientiList is what is displayed and gets replaced by the filter; backupList is the unfiltered
 * source and is only read; fidelityList is scanned linearly on every bind.
 */
class FidelityAdapter(
    var context: Context,
    private var clientiList: List<ClienteModel>?,
    private val backupList: List<ClienteModel>?,
    private val fidelityList: List<FidelityModel>?,
    private var clientiInterface: ClientiInterface
) :
    RecyclerView.Adapter<FidelityAdapter.ViewHolder>(), Filterable {

    private var snackbar: Snackbar? = null
    private var storageRef: StorageReference? = FirebaseStorage.getInstance().reference
    private var mAuth: FirebaseAuth? = FirebaseAuth.getInstance()

    /**
     * Receives the ClienteModel behind the row the user tapped.
     */
    interface ClientiInterface {
        fun clienteSelected(cliente: ClienteModel)
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the UI thread.
     */
    private val filter: Filter = object : Filter() {
        override fun performFiltering(
            charSequence: CharSequence,
        ): FilterResults {
            val list = ArrayList<ClienteModel>()
            val filterList = FilterResults()

            // An empty query restores the whole backupList; a null backupList yields an empty list
            // either way.
            if (charSequence.isEmpty())
                backupList?.let { list.addAll(it) }
            else {
                // The query is lowercased and stripped of leading and trailing characters up to
                // space, so "  Ros " becomes "ros" and matches nome "Rossi" or an email containing
                // "ros".
                val itemToSearch =
                    charSequence.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }
                if (backupList != null)
                    for (model in backupList)
                        // A null nome, cognome, cellulare, email or tessera_fidelity just fails to
                        // match.
                        if (model.nome?.lowercase(Locale.getDefault())?.contains(itemToSearch) == true
                            || model.cognome?.lowercase(Locale.getDefault())?.contains(itemToSearch) == true
                            || model.cellulare?.lowercase(Locale.getDefault())?.contains(itemToSearch) == true
                            || model.email?.lowercase(Locale.getDefault())?.contains(itemToSearch) == true
                            || model.tessera_fidelity?.lowercase(Locale.getDefault())
                                ?.contains(itemToSearch) == true
                        )
                            list.add(model)
            }
            filterList.values = list
            filterList.count = list.size

            return filterList
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // The cast holds because performFiltering always stores an ArrayList in values.
            clientiList = filterResults.values as ArrayList<ClienteModel>
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.riga_fidelity, parent, false)
        snackbar = Snackbar.make(parent, "", Snackbar.LENGTH_LONG)
        val holder = ViewHolder(itemView)

        // The position is read at click time, so it matches the current filtered list; NO_POSITION
        // is skipped while a layout update is pending.
        itemView.setOnClickListener {
            val pos = holder.absoluteAdapterPosition
            if (pos != RecyclerView.NO_POSITION)
                clientiInterface.clienteSelected(clientiList!![pos])
        }

        return holder

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cliente = clientiList?.get(position)
        holder.nomeTab.text = cliente?.nome
        holder.cognomeTab.text = cliente?.cognome
        // Card "123" shows as "<fidelity> n°: 123"; a null or empty card shows "-".
        if(cliente?.tessera_fidelity != null && cliente.tessera_fidelity != "")
            holder.fidelityTab.text = context.getString(R.string.fidelity)+" n°: "+cliente.tessera_fidelity
        else
            holder.fidelityTab.text = context.getString(R.string.fidelity)+" n°: -"


        holder.puntifidelityTab.text = ""
        // If no entry matches, this blank model stays, and the id_fidelity check below treats it
        // as having no points.
        var fidelityCliente = FidelityModel()

        if(fidelityList != null){
            for(f in fidelityList){
                // The first entry whose external client id equals the client's id, ignoring case,
                // wins.
                if(f.id_cliente_esterno_fidelity.equals(cliente?.id_cliente, true)) {
                    fidelityCliente = f
                    break
                }
            }
        }

        // Points show as the stored string, or "0" when there is no record or its points are null
        // or empty.
        if (fidelityCliente.id_fidelity != null) {
            if (fidelityCliente.punti_fidelity != null && fidelityCliente.punti_fidelity != "") {
                holder.puntifidelityTab.text =
                    fidelityCliente.punti_fidelity + " " + context.getString(R.string.punti_fedelta)
            } else
                holder.puntifidelityTab.text = "0" + " " + context.getString(R.string.punti_fedelta)
        } else
            holder.puntifidelityTab.text = "0" + " " + context.getString(R.string.punti_fedelta)

        // The tag marks which client this view shows, and cancelRequest stops any Picasso load
        // still aimed at this recycled view.
        holder.imgCliente.tag = cliente?.id_cliente
        Picasso.get().cancelRequest(holder.imgCliente)
        if (cliente?.imageUri != null)
            download(holder.imgCliente,cliente)
        else {
            // sesso must be non-null here, because !! throws otherwise.
            if (CommonMethod.isMan(cliente?.sesso!!))
                holder.imgCliente.setImageResource(R.drawable.uomo)
            else if (CommonMethod.isWoman(cliente.sesso!!))
                holder.imgCliente.setImageResource(R.drawable.donna)
            else
                holder.imgCliente.setImageResource(R.drawable.uomodonna)
        }

    }

    /**
     * Looks up the row's views once per inflated row, so binds reuse them.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nomeTab: TextView = itemView.findViewById(R.id.nomeTab)
        var cognomeTab: TextView = itemView.findViewById(R.id.cognomeTab)
        var fidelityTab: TextView = itemView.findViewById(R.id.fidelityTab)
        var puntifidelityTab: TextView = itemView.findViewById(R.id.puntifidelityTab)
        var imgCliente: ImageView = itemView.findViewById(R.id.img_cliente)

        init {
            itemView.isClickable = true
        }
    }

    /**
     * clientiList must be non-null here, because !! throws otherwise.
     */
    override fun getItemCount(): Int {
        return clientiList!!.size
    }


    /**
     * Builds the path immagini/<current user uid>/clienti/<client id>/profilo, so a signed-in user
     * is required or the !! throws.
     */
    fun download(imgCliente: ImageView, cliente: ClienteModel) {
        imgCliente.tag = cliente.id_cliente
        val storage = storageRef!!
        val ref = storage.child("immagini/" + mAuth?.currentUser?.uid!! + "/clienti/" + cliente.id_cliente + "/profilo")
        //Controllo se esiste una immagine collegata al cliente
        if (cliente.imageUri != null) {
            // The URL arrives asynchronously, after the view may have been rebound; each callback
            // first checks the tag and drops results for a client the row no longer shows.
            ref.downloadUrl
                .addOnSuccessListener { uri ->
                    if (imgCliente.tag != cliente.id_cliente) return@addOnSuccessListener
                    if (uri != null) {
                        // The launcher icon shows while loading and on a Picasso error; fit waits
                        // for the view's size before loading.
                        Picasso.get()
                            .load(uri.toString())
                            .transform(RoundedCornersTransformation(250, 0))
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .centerCrop()
                            .fit()
                            .into(imgCliente)
                    } else
                        if (CommonMethod.isMan(cliente.sesso!!))
                            imgCliente.setImageResource(R.drawable.uomo)
                        else if (CommonMethod.isWoman(cliente.sesso!!))
                            imgCliente.setImageResource(R.drawable.donna)
                        else
                            imgCliente.setImageResource(R.drawable.uomodonna)
                }
                .addOnFailureListener { exception ->
                    if (imgCliente.tag != cliente.id_cliente) return@addOnFailureListener
                    // A failed URL lookup, such as no file at the path, falls back to the same
                    // sex-based drawable.
                    if (CommonMethod.isMan(cliente.sesso!!))
                        imgCliente.setImageResource(R.drawable.uomo)
                    else if (CommonMethod.isWoman(cliente.sesso!!))
                        imgCliente.setImageResource(R.drawable.donna)
                    else
                        imgCliente.setImageResource(R.drawable.uomodonna)
                }
        } else {
            if (CommonMethod.isMan(cliente.sesso!!))
                imgCliente.setImageResource(R.drawable.uomo)
            else if (CommonMethod.isWoman(cliente.sesso!!))
                imgCliente.setImageResource(R.drawable.donna)
            else
                imgCliente.setImageResource(R.drawable.uomodonna)
        }
    }

    override fun getFilter(): Filter {
        return filter
    }

    /**
     * Each position gets its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The id is the position, so after filtering the same id can refer to a different client.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


}
