/*
 * Shows a searchable list of clients in a RecyclerView, one row per client with contact fields, a
 * preferred-star, a profile picture and, when enabled, an activity dot and a credit icon. The
 * picture comes from Firebase Storage or falls back to a drawable chosen by sex. The dot and icon
 * come from a Firestore query of the client's jobs. Because both loads are asynchronous, each
 * callback first checks that the row still shows the same client before drawing. Row taps go to
 * ClientiInterface. The filter searches backupList and replaces clientiList, then redraws every
 * row.
 */
package com.fenrito.beautycentermanagement.presentation.adapter

import android.app.Activity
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
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.squareup.picasso.Picasso

import java.sql.Timestamp
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

/**
 * clientiList is what the rows show and is swapped by the filter. backupList is the unfiltered
 * source and is only read here. mActivity supplies the shared preferences read on each bind.
 */
class ClientiAdapter(
    var context: Context,
    private var clientiList: List<ClienteModel>? = ArrayList(),
    private val backupList: List<ClienteModel>?,
    private val mActivity: Activity,
    private var clientiInterface: ClientiInterface
) : RecyclerView.Adapter<ClientiAdapter.ViewHolder>(), Filterable {

    /**
     * These are set once in init and dereferenced with !! later, so they are non-null after
     * construction.
     */
    private var storageRef: StorageReference? = null
    private var mAuth: FirebaseAuth? = null
    private var snackbar: Snackbar? = null
    private var dbFirestore: FirebaseFirestore? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nomeTab: TextView = itemView.findViewById(R.id.nomeTab)
        var cognomeTab: TextView = itemView.findViewById(R.id.cognomeTab)
        var cellTab: TextView = itemView.findViewById(R.id.cellTab)
        var fidelityTab: TextView = itemView.findViewById(R.id.fidelityTab)
        var emailTab: TextView = itemView.findViewById(R.id.emailTab)
        var preferito: ImageView = itemView.findViewById(R.id.preferito)
        var attivitaCliente: ImageView = itemView.findViewById(R.id.attivita_cliente)
        var imgCliente: ImageView = itemView.findViewById(R.id.img_cliente)
        var crediti: ImageView = itemView.findViewById(R.id.crediti)

        /**
         * Makes the row view take clicks, for the listener attached in onCreateViewHolder.
         */
        init {
            itemView.isClickable = true
        }
    }

    init {
        storageRef = FirebaseStorage.getInstance().reference
        mAuth = FirebaseAuth.getInstance()
        dbFirestore = FirebaseFirestore.getInstance()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.riga_ricerca, parent, false)
        snackbar = Snackbar.make(parent, "", Snackbar.LENGTH_LONG)
        val holder = ViewHolder(v)
        v.setOnClickListener {
            // absoluteAdapterPosition is negative (NO_POSITION) when the holder is not bound, so
            // such taps are ignored. The client is read from clientiList at tap time, so after
            // filtering it matches what the row shows.
            if (holder.absoluteAdapterPosition >= 0) {
                val cliente = clientiList?.get(holder.absoluteAdapterPosition)
                if (cliente != null) {
                    clientiInterface.clienteSelected(cliente)
                }
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        // This throws if clientiList is null. The constructor default and the filter both supply a
        // non-null list.
        return clientiList!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cliente = clientiList?.get(position)

        holder.nomeTab.text = cliente?.nome
        holder.cognomeTab.text = cliente?.cognome
        holder.cellTab.text = cliente?.cellulare
        // A null or empty fidelity card or email is shown as "-".
        holder.fidelityTab.text =
            if (cliente?.tessera_fidelity.isNullOrEmpty()) "-" else cliente?.tessera_fidelity
        holder.emailTab.text = if (cliente?.email.isNullOrEmpty()) "-" else cliente?.email

        // A null preferred flag is written back into the model as false, so later binds of that
        // same object take the first branch.
        if (cliente?.preferred != null) {
            if (cliente.preferred!!) {
                holder.preferito.visibility = View.VISIBLE
            } else {
                holder.preferito.visibility = View.INVISIBLE
            }
        } else {
            cliente?.preferred = false
            holder.preferito.visibility = View.INVISIBLE
        }

        // The tag holds the client id that download's callbacks compare against, so a late Storage
        // reply for a previous client is dropped.
        holder.imgCliente.tag = cliente?.id_cliente
        // Cancels any Picasso load still pending into this view from an earlier bind.
        Picasso.get().cancelRequest(holder.imgCliente)
        if (cliente?.imageUri != null) {
            download(holder.imgCliente, cliente)

        } else {
            // With no imageUri, the picture is picked from sesso: CommonMethod.isMan, then
            // isWoman, else a neutral drawable. A null sesso throws here.
            if (CommonMethod.isMan(cliente?.sesso!!)) {
                holder.imgCliente.setImageResource(R.drawable.uomo)
            } else {
                if (CommonMethod.isWoman(cliente.sesso!!)) {
                    holder.imgCliente.setImageResource(R.drawable.donna)
                } else {
                    holder.imgCliente.setImageResource(R.drawable.uomodonna)
                }
            }
        }

        // The credit icon and activity dot are cleared before the query, so they stay empty when
        // the option is off or the client has no jobs.
        holder.crediti.visibility = View.GONE
        holder.attivitaCliente.setImageDrawable(null)

        val preferences = mActivity.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
        // "check_pallini" defaults to true. When it is false, no Firestore query runs for the row.
        if (preferences.getBoolean("check_pallini", true)) {

            dbFirestore = FirebaseFirestore.getInstance()
            // This queries utenti/{current uid}/lavori for jobs whose id_cliente_esterno equals
            // this client's id. It needs a signed-in user because of the !!.
            dbFirestore!!.collection("utenti").document(
                mAuth?.currentUser?.uid!!
            ).collection("lavori").whereEqualTo("id_cliente_esterno", cliente!!.id_cliente)
                .get().addOnSuccessListener { queryDocumentSnapshots ->
                    if (clientiList?.getOrNull(holder.absoluteAdapterPosition) !== cliente) {
                        // getOrNull returns null for a negative position, and !== compares
                        // identity, so the result is discarded unless the holder still shows this
                        // exact ClienteModel object.
                        return@addOnSuccessListener
                    }
                    val lavori: MutableList<LavoroModel> = java.util.ArrayList()
                    for (d in queryDocumentSnapshots) {
                        val m = d.toObject(LavoroModel::class.java)
                        lavori.add(m)
                    }

                    if (lavori.size > 1) {
                        // This sorts ascending by the parsed job date, then reverses the list, so
                        // lavori[0] is the most recent job. Example: 01/03 and 10/03 become
                        // [10/03, 01/03].
                        lavori.sortBy { CommonMethod.toTimestamp(it.data_lavoro) }
                    }
                    lavori.reverse()

                    if (lavori.isNotEmpty()) {
                        var data = lavori[0].data_lavoro
                        // The latest date is parsed as dd/MM/yyyy. If parsing fails, the exception
                        // is printed and date stays null, so the !! on the next line throws.
                        val sdf: DateFormat = SimpleDateFormat("dd/MM/yyyy")
                        var date: Date? = null
                        try {
                            date = sdf.parse(data)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                        val millis = date!!.time
                        val dateTime: Timestamp = Timestamp(System.currentTimeMillis())
                        val blastTime: Long = dateTime.time - millis
                        // This is the age of the latest job in days, as a double: elapsed
                        // milliseconds / 86,400,000. Example: a job 20 days ago gives 20.0, which
                        // falls in the yellow band. A future date gives a negative value, which is
                        // green.
                        val difference = blastTime / (1000 * 60 * 60 * 24).toDouble()
                        // The bands are: under 15 green, 15 to under 31 yellow, 31 to under 61
                        // red, 61 to under 91 purple, and 91 or more black.
                        if (difference < 15) {
                            holder.attivitaCliente.setImageResource(R.drawable.pallino_verde)
                        } else if (difference >= 15 && difference < 31) {
                            holder.attivitaCliente.setImageResource(R.drawable.pallino_giallo)
                        } else if (difference >= 31 && difference < 61) {
                            holder.attivitaCliente.setImageResource(R.drawable.pallino_rosso)
                        } else if (difference >= 61 && difference < 91) {
                            holder.attivitaCliente.setImageResource(R.drawable.pallino_viola)
                        } else if (difference >= 91) {
                            holder.attivitaCliente.setImageResource(R.drawable.pallino_nero)
                        }
                    }

                    if (lavori.isNotEmpty()) {
                        var exist = false
                        for (l in lavori) {
                            // The credit icon shows if any job is partly paid or unpaid.
                            // lavoroNonPagato is read only when lavoroPagatoParziale is false, and
                            // a null flag that gets read throws.
                            if (l.lavoroPagatoParziale!! || l.lavoroNonPagato!!) {
                                exist = true
                            }
                        }
                        if (exist) {
                            holder.crediti.visibility = View.VISIBLE
                        }
                    }
                }
        }
    }

    /**
     * The Storage object is immagini/{uid}/clienti/{id_cliente}/profilo. imageUri only decides
     * whether to ask Storage. The actual URL comes from downloadUrl.
     */
    fun download(imgCliente: ImageView, cliente: ClienteModel) {
        // The tag is set again here so that direct callers also get the stale-reply check.
        imgCliente.tag = cliente.id_cliente
        val spazioImmagine = storageRef!!.child(
            "immagini/" + mAuth?.currentUser?.uid!! + "/clienti/"
                    + cliente.id_cliente + "/" + "profilo"
        )
        if (cliente.imageUri != null) {
            spazioImmagine.downloadUrl.addOnSuccessListener {
                if (imgCliente.tag != cliente.id_cliente) return@addOnSuccessListener
                if (it != null) {
                    // Picasso draws the URL with a 250 px corner radius and no margin, cropped to
                    // fill the view. It shows the launcher icon while loading and on error.
                    Picasso.get().load(it.toString()).
                    transform(RoundedCornersTransformation(250, 0))
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .centerCrop()
                        .fit()
                        .into(imgCliente)
                } else {
                    if (CommonMethod.isMan(cliente.sesso!!)) {
                        imgCliente.setImageResource(R.drawable.uomo)
                    } else {
                        if (CommonMethod.isWoman(cliente.sesso!!)) {
                            imgCliente.setImageResource(R.drawable.donna)
                        } else {
                            imgCliente.setImageResource(R.drawable.uomodonna)
                        }
                    }
                }
            }.addOnFailureListener {
                // A failed URL lookup, for example when the object does not exist, falls back to
                // the drawable chosen by sex.
                if (imgCliente.tag != cliente.id_cliente) return@addOnFailureListener
                if (CommonMethod.isMan(cliente.sesso!!)) {
                    imgCliente.setImageResource(R.drawable.uomo)
                } else {
                    if (CommonMethod.isWoman(cliente.sesso!!)) {
                        imgCliente.setImageResource(R.drawable.donna)
                    } else {
                        imgCliente.setImageResource(R.drawable.uomodonna)
                    }
                }
            }
        } else {
            if (CommonMethod.isMan(cliente.sesso!!)) {
                imgCliente.setImageResource(R.drawable.uomo)
            } else {
                if (CommonMethod.isWoman(cliente.sesso!!)) {
                    imgCliente.setImageResource(R.drawable.donna)
                } else {
                    imgCliente.setImageResource(R.drawable.uomodonna)
                }
            }
        }
    }

    override fun getFilter(): Filter {
        // The same Filter instance is returned on every call.
        return filter
    }

    private val filter: Filter = object : Filter() {
        // The constraint is lowercased with the default locale and trimmed of characters up to '
        // '. Example: "  Ros " becomes "ros", which matches "Rossi". A blank constraint such as "
        // " is not empty, but it trims to "", and contains("") holds for every client, so all
        // clients are returned.
        override fun performFiltering(constraint: CharSequence): FilterResults {
            var newfiltered: MutableList<ClienteModel> =
                java.util.ArrayList<ClienteModel>()
            val results = FilterResults()
            if (constraint.isNotEmpty()) {
                val substring = constraint.toString().lowercase(Locale.getDefault())
                val restoredText = substring
                val detectedPattern = restoredText.trim { it <= ' ' }

                if (backupList != null) {
                    if (backupList.isNotEmpty()) {
                        for (c in backupList!!) {
                            // The match is a case-insensitive substring on nome, cognome or
                            // cellulare. A null field counts as "".
                            if (c.nome.orEmpty().lowercase(Locale.getDefault())
                                    .contains(detectedPattern) ||
                                c.cognome.orEmpty().lowercase(Locale.getDefault())
                                    .contains(detectedPattern) ||
                                c.cellulare.orEmpty().lowercase(Locale.getDefault())
                                    .contains(detectedPattern)
                            ) {

                                newfiltered.add(c)
                            }
                        }
                    }
                }
            } else {
                // An empty constraint restores every client from backupList.
                if (backupList != null) {
                    newfiltered.addAll(backupList)
                }
            }
            // results.values is always a fresh java.util.ArrayList, which is what the cast in
            // publishResults expects.
            results.values = newfiltered
            results.count = newfiltered.size
            return results
        }

        override fun publishResults(
            constraint: CharSequence,
            results: FilterResults
        ) {
            // The filtered list replaces the shown list, and every row is rebound. The per-row
            // Firestore queries then run again for the new rows.
            clientiList = results.values as ArrayList<ClienteModel>
            notifyDataSetChanged()
        }
    }

    /**
     * Each position gets its own view type, so RecyclerView never reuses a holder from one
     * position at another. The asynchronous Storage and Firestore callbacks below first check the
     * holder still shows the same client.
     * The credit icon and activity dot are reset at each bind.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        // The id equals the position, so equal ids mean the same position, not the same client.
        return position.toLong()
    }

    /**
     * This is implemented by the owner of the list and called with the client of the tapped row.
     */
    interface ClientiInterface {
        fun clienteSelected(cliente: ClienteModel)
    }


}
