/*
 * Shows a list of clients as rows with a full name and a profile image, and hands a tapped client
 * to the caller through ClientiInterface after setting Constants.fromDocumenti. Two lists are
 * kept: backupList holds every client and is only read, while clientiList is what the rows show
 * and is replaced by the filter's results. Each bound image view is tagged with its client's id,
 * so downloads that finish after the view was recycled are dropped. Images come from Firebase
 * Storage under a path built from the signed-in user's uid and the client id; without one, an icon
 * chosen from the client's sex is shown.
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
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import java.util.Locale

/**
 * clientiList is the visible list and publishResults swaps it, while backupList is the source
 * every search runs against.
 */
class DocumentiAdapter(var context: Context, private var clientiList: MutableList<ClienteModel>?,
                       private val backupList: List<ClienteModel>?, private var clientiInterface: ClientiInterface)
    : RecyclerView.Adapter<DocumentiAdapter.ViewHolder>(), Filterable {

    /**
     * Looks up the name and image views once per inflated row so binding does not search the view
     * tree again.
     */
    class ViewHolder ( itemView:View): RecyclerView.ViewHolder(itemView) {

        var nomeCognomeTab : TextView = itemView.findViewById(R.id.nomeCognomeTab)
        var imgCliente: ImageView = itemView.findViewById(R.id.img_cliente)

        init {
            itemView.isClickable = true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.riga_documenti, parent,false)
        snackbar = Snackbar.make(parent, "", Snackbar.LENGTH_LONG)
        val holder =  ViewHolder(v)

        v.setOnClickListener {

            // The position is read at tap time, not at creation, because the holder is reused for
            // other rows; NO_POSITION occurs while an item is being removed or layout is pending.
            val pos = holder.absoluteAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            // The shared flag is set before the callback, so code reached from clienteSelected
            // already sees it as true.
            Constants.fromDocumenti = true
            clientiInterface.clienteSelected(clientiList?.get(pos)!!)
        }

        return holder
    }

    override fun getItemCount(): Int {
        // Counts the visible, possibly filtered list, not backupList.
        return clientiList?.size!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cliente : ClienteModel? = clientiList?.get(position)

        holder.nomeCognomeTab.text = cliente?.nome + " " + cliente?.cognome

        // The tag is set before any load starts so the download callbacks can tell whether this
        // view still shows the same client.
        holder.imgCliente.tag = cliente?.id_cliente
        // Stops a pending Picasso load for the client previously bound to this recycled view, so
        // it cannot overwrite the new row's image.
        Picasso.get().cancelRequest(holder.imgCliente)
        // With an image uri the picture is fetched; otherwise the icon follows the client's sex:
        // man, woman, or the neutral icon for anything else.
        if(cliente?.imageUri != null) {
            download(holder.imgCliente, cliente)
        }
        else if(CommonMethod.isMan(cliente?.sesso!!)){
            holder.imgCliente.setImageResource(R.drawable.uomo)
        }
        else if(CommonMethod.isWoman(cliente?.sesso!!)){
            holder.imgCliente.setImageResource(R.drawable.donna)
        }
        else{
            holder.imgCliente.setImageResource(R.drawable.uomodonna)
        }

    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Storage root and auth instance are obtained once per adapter and used by download to build
     * the image path.
     */
    private var storageRef: StorageReference = FirebaseStorage.getInstance().reference
    private var mAuth: FirebaseAuth = FirebaseAuth.getInstance()

    // Loads the client's profile picture from storage, falling back to a gender icon
    fun download(imgCliente: ImageView, cliente: ClienteModel){
        // Tagging here too gives callers outside onBindViewHolder the same check against stale
        // results.
        imgCliente.tag = cliente.id_cliente

        // Requires a signed-in user, since the uid is forced non-null; for uid "u1" and client id
        // 7 the path is "immagini/u1/clienti/7/profilo".
        val userProfile: StorageReference = storageRef.child(
            "immagini/"+mAuth.currentUser?.uid!!+"/clienti/"+cliente?.id_cliente+"/profilo")

        if(cliente?.imageUri != null) {
            // The download URL arrives asynchronously, so both listeners first compare the view's
            // tag with this client's id and do nothing on a mismatch.
            userProfile.downloadUrl.addOnSuccessListener { uri ->
                if (imgCliente.tag != cliente.id_cliente) return@addOnSuccessListener
                if(uri!=null) {

                    // Scales the image to the view's bounds with centre cropping and rounded
                    // corners, showing the launcher icon while loading or if the load fails.
                    Picasso.get().load(uri.toString())
                        .transform(RoundedCornersTransformation(250, 0))
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .centerCrop()
                        .fit()
                        .into(imgCliente)
                }else{
                    if(CommonMethod.isMan(cliente?.sesso!!)){
                        imgCliente.setImageResource(R.drawable.uomo)
                    }
                    else if(CommonMethod.isWoman(cliente?.sesso!!)){
                        imgCliente.setImageResource(R.drawable.donna)
                    }
                    else{
                        imgCliente.setImageResource(R.drawable.uomodonna)
                    }
                }
            }.addOnFailureListener{
                // A failed lookup, such as a missing object, falls back to the same sex-based icon
                // as a null uri.
                if (imgCliente.tag != cliente.id_cliente) return@addOnFailureListener
                if(CommonMethod.isMan(cliente?.sesso!!)){
                    imgCliente.setImageResource(R.drawable.uomo)
                }
                else if(CommonMethod.isWoman(cliente?.sesso!!)){
                    imgCliente.setImageResource(R.drawable.donna)
                }
                else{
                    imgCliente.setImageResource(R.drawable.uomodonna)
                }
            }
        }
        else if(CommonMethod.isMan(cliente?.sesso!!)){
            imgCliente.setImageResource(R.drawable.uomo)
        }
        else if(CommonMethod.isWoman(cliente?.sesso!!)){
            imgCliente.setImageResource(R.drawable.donna)
        }
        else{
            imgCliente.setImageResource(R.drawable.uomodonna)
        }
    }

    /**
     * Implemented by the screen that owns the list to receive the tapped client.
     */
    interface ClientiInterface {
        fun clienteSelected(cliente: ClienteModel)
    }

    private var snackbar: Snackbar? = null

    private val filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val filterList: MutableList<ClienteModel> = mutableListOf<ClienteModel>()
            val results = FilterResults()
            // An empty query restores every client from backupList.
            if(charSequence.isNotEmpty()){
                // Lowercases with the default locale and strips leading and trailing spaces and
                // control characters, so "  Ros " becomes "ros" and matches a surname "Rossi".
                val char = charSequence.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }

                backupList?.forEach loop@{
                    // A client matches when the query appears anywhere in either the first name or
                    // the surname; a null name counts as "".
                    if(it.nome.orEmpty().lowercase(Locale.getDefault()).contains(char) || it.cognome.orEmpty().lowercase(Locale.getDefault()).contains(char)){
                        filterList.add(it)
                    }
                }

            } else {
                // With no backupList, the results are an empty list.
                if (backupList != null) {
                    filterList.addAll(backupList)
                }
            }

            results.values = filterList
            results.count = filterList.size

            return results

        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // The cast holds because performFiltering builds its list with mutableListOf, which
            // yields an ArrayList; every row is then redrawn.
            clientiList = filterResults.values as ArrayList<ClienteModel>
            notifyDataSetChanged()
        }
    }

    /**
     * Always returns the same filter instance.
     */
    override fun getFilter(): Filter {
        return filter
    }


}
