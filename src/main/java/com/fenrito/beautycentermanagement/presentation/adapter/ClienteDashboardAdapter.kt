/*
 * Shows a grid of client-dashboard tiles, taking each position's icon and label resources from two
 * parallel lists, and turns a tap into an action chosen by the tile's adapter position. Most
 * positions open a fragment in the activity's menuFragment container, passing a Bundle and setting
 * shared flags in Constants. Position 9 flips the client's favourite flag and writes the client to
 * Firestore. Position 12 asks for confirmation and hands the deletion to the host through
 * ClienteDashboardInterface. A Snackbar created in onCreateViewHolder is reused for the Firestore
 * results. After every tap, a dialog warns when there is no internet connection.
 */
package com.fenrito.beautycentermanagement.presentation.adapter

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.presentation.fragment.ClienteDashboardFragment
import com.fenrito.beautycentermanagement.presentation.fragment.ClienteOperazioniFragment
import com.fenrito.beautycentermanagement.presentation.fragment.DocumentoClienteFragment
import com.fenrito.beautycentermanagement.presentation.fragment.FidelityOperazioniFragment
import com.fenrito.beautycentermanagement.presentation.fragment.NotaOperazioniFragment
import com.fenrito.beautycentermanagement.presentation.fragment.PremiClienteFragment
import com.fenrito.beautycentermanagement.presentation.fragment.PreventiviClienteFragment
import com.fenrito.beautycentermanagement.presentation.fragment.SchedaClienteOperazioniFragment
import com.fenrito.beautycentermanagement.presentation.fragment.SchedaMorfologicaOperazioniFragment
import com.fenrito.beautycentermanagement.presentation.fragment.ServiziFragment
import com.fenrito.beautycentermanagement.presentation.fragment.StatisticheClienteFragment
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * iconList alone sets the item count, so textList must hold at least as many entries. cliente may
 * be null: then the favourite tile does nothing and the delete tile passes an empty ClienteModel
 * to the host.
 */
class ClienteDashboardAdapter(
    var context: Context,
    private val iconList: List<Int>,
    private val textList: List<Int>,
    private val cliente: ClienteModel?,
    private val viewModel: MainViewModel,
    private val clienteDashboardInterface: ClienteDashboardInterface
) : RecyclerView.Adapter<ClienteDashboardAdapter.ViewHolder>() {

    /**
     * Built against the RecyclerView parent in onCreateViewHolder and reused by
     * gestionePreferito's Firestore callbacks, which dereference it with !!, so at least one view
     * holder must have been created first.
     */
    private var snackbar: Snackbar? = null

    /**
     * The signed-in user's uid from mAuth forms the Firestore path
     * utenti/{uid}/clienti/{id_cliente} and the Storage path used below.
     */
    private val mAuth : FirebaseAuth? = FirebaseAuth.getInstance()
    private var dbFirestore: FirebaseFirestore? = FirebaseFirestore.getInstance()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Recreated for every new view holder; only the latest one is kept, and each is anchored
        // to the same parent.
        snackbar = Snackbar.make(parent, "", Snackbar.LENGTH_LONG)
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.cliente_dashboard_gridview_item, parent, false
        )
        val viewHolder = ViewHolder(view)
        // The listener reads layoutPosition at tap time rather than capturing a position, so the
        // action always matches the tile the holder currently shows.
        view.setOnClickListener {
            changeFragment(viewHolder.layoutPosition)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return iconList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.text.setText(textList[position])
        holder.image.setImageResource(iconList[position])
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.grid_image)
        var text: TextView = itemView.findViewById(R.id.grid_text)
    }

    /**
     * Maps a tile position to an action. Positions 0 to 7, 10 and 11 build a fragment and reach
     * the shared commit below. Position 8 commits its own transaction, while 9 and 12 leave
     * fragment null and do not navigate. Example: tapping position 4 opens NotaOperazioniFragment
     * with fromCliente=true in its arguments.
     */
    private fun changeFragment(position: Int) {
        val fragment: Fragment?
        val bundle = Bundle()
        // Cleared first, so after a tap Constants.TAG holds "ClienteDashboard", "Clienti" for the
        // delete tile, or null for an unknown position.
        Constants.TAG = null

        when (position) {
            0 -> {
                Constants.TAG = "ClienteDashboard"
                fragment = ServiziFragment()
            }
            1 -> {
                Constants.TAG = "ClienteDashboard"
                fragment = SchedaClienteOperazioniFragment()
            }
            2 -> {
                Constants.TAG = "ClienteDashboard"
                fragment = SchedaMorfologicaOperazioniFragment()
            }
            3 -> {
                Constants.TAG = "ClienteDashboard"
                fragment = PreventiviClienteFragment()
            }
            4 -> {
                Constants.TAG = "ClienteDashboard"
                fragment = NotaOperazioniFragment()
                bundle.putBoolean("fromCliente", true)
            }
            5 -> {
                Constants.TAG = "ClienteDashboard"
                fragment = FidelityOperazioniFragment()
            }
            6 -> {
                Constants.TAG = "ClienteDashboard"
                // Shared flag set for positions 6, 10 and 11; this adapter never resets it.
                Constants.fromDashboardCliente = true
                fragment = PremiClienteFragment()
            }
            7 -> {
                Constants.TAG = "ClienteDashboard"
                fragment = StatisticheClienteFragment()
            }
            8 -> {
                Constants.TAG = "ClienteDashboard"
                // Committed inline, which is why position 8 is left out of the common commit
                // below; this fragment gets no arguments bundle.
                fragment = DocumentoClienteFragment()
                (FragmentComponentManager.findActivity(context) as AppCompatActivity)
                    .supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.menuFragment, fragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
            }
            9 -> {
                Constants.TAG = "ClienteDashboard"
                fragment = null
                if (cliente != null) {
                    gestionePreferito(cliente)
                }
            }
            10 -> {
                Constants.TAG = "ClienteDashboard"
                Constants.fromDashboardCliente = true
                // Called before the client form opens, in both EDIT (10) and VIEW (11) mode.
                viewModel.resetGetImage()
                fragment = ClienteOperazioniFragment()
                bundle.putString("mode", "EDIT")
            }
            11 -> {
                Constants.TAG = "ClienteDashboard"
                Constants.fromDashboardCliente = true
                viewModel.resetGetImage()
                fragment = ClienteOperazioniFragment()
                bundle.putString("mode", "VIEW")
            }
            12 -> {
                Constants.TAG = "Clienti"
                fragment = null

                // Tapping outside cannot dismiss the dialog. The positive button is labelled
                // R.string.no and only closes it. The negative button is labelled R.string.si and
                // performs the delete through the host interface.
                val alertDialog = AlertDialog.Builder(context).create()
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.setTitle(context.getString(R.string.elimina))
                alertDialog.setMessage(context.getString(R.string.elimina_testo))
                alertDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE, context.getString(R.string.no)
                ) { dialog, _ -> dialog.dismiss() }
                alertDialog.setButton(
                    AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.si)
                ) { _, _ ->
                    clienteDashboardInterface.clienteDelete(cliente ?: ClienteModel())
                }
                alertDialog.show()
            }
            else -> fragment = null
        }

        // Shared commit for every position that built a fragment. It replaces menuFragment and
        // adds the transaction to the back stack, so Back returns to the dashboard.
        // commitAllowingStateLoss lets the commit run even after the activity's state has been
        // saved.
        if (position != 8 && position != 9 && position != 12) {
            fragment!!.arguments = bundle

            (FragmentComponentManager.findActivity(context) as AppCompatActivity)
                .supportFragmentManager
                .beginTransaction()
                .replace(R.id.menuFragment, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
        // Runs after the action has already started, so an offline user still navigates and then
        // sees this warning. For position 9, this dialog appears in addition to the one from
        // gestionePreferito.
        if (!CommonMethod.getInternetConnection(context)) {
            val alertDialog = AlertDialog.Builder(context).create()
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.setTitle(context.getString(R.string.checkinternet))
            alertDialog.setMessage(context.getString(R.string.checkinternettext))
            alertDialog.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                "Ok"
            ) { dialog, _ -> dialog.dismiss() }

            alertDialog.show()
        }
    }

    /**
     * Toggles preferred in memory before checking connectivity, so the passed client keeps the new
     * value even when offline and nothing is saved. Examples: null becomes true, true becomes
     * false, false becomes true.
     */
    private fun gestionePreferito(cliente: ClienteModel) {
        // Controllo se il cliente ha già un valore preferred
        if (cliente.preferred != null) {
            cliente.preferred = !cliente.preferred!!
        } else {
            cliente.preferred = true
        }

        if (CommonMethod.getInternetConnection(context)) {


            // Prendo un'istanza del db Firestore
            dbFirestore = FirebaseFirestore.getInstance()

            // Aggiorno il record relativo al cliente
            val settore = dbFirestore!!.collection("utenti")
                .document(mAuth?.currentUser?.uid!!)
                .collection("clienti")
                .document(cliente.id_cliente!!)
                .set(cliente)
            // On success, a fresh dashboard fragment replaces the current one so the tiles reload,
            // and the Snackbar then reports an add or a removal based on the new value.
            settore.addOnSuccessListener {
                // Se tutto ok ricarico il fragment
                (FragmentComponentManager.findActivity(context) as AppCompatActivity)
                    .supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.menuFragment, ClienteDashboardFragment())
                    .addToBackStack(null)
                    .commitAllowingStateLoss()

                //Se è stato messo ai preferiti
                if (cliente.preferred!!) {
                    snackbar!!.setText(R.string.aggiunto_preferiti_cliente).show()
                }
                else {
                    snackbar!!.setText(R.string.rimosso_preferiti_cliente).show()
                }
            }.addOnFailureListener {
                // A failed write leaves the in-memory toggle as it is and only shows the error.
                snackbar!!.setText(R.string.errore_modifica).show()
            }
        } else {
            val alertDialog = AlertDialog.Builder(context).create()
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.setTitle(context.getString(R.string.checkinternet))
            alertDialog.setMessage(context.getString(R.string.checkinternettext))
            alertDialog.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                "Ok"
            ) { dialog, _ -> dialog.dismiss() }

            alertDialog.show()
        }
    }

    /**
     * Deletes the client's profile image at immagini/{uid}/clienti/{id_cliente}/profilo in
     * Firebase Storage; success and failure are only logged.
     */
    private fun deleteProfileImage() {
        // Cancello l'immagine del profilo
        FirebaseStorage.getInstance()
            .reference.child("immagini/${mAuth?.currentUser?.uid!!}/clienti/${cliente?.id_cliente!!}/profilo")
            .delete().addOnSuccessListener {
                Log.e("PROFILE IMAGE DELETE", "Profile image deleted correctly")
            }.addOnFailureListener {
                Log.e("PROFILE IMAGE DELETE", "There is a problem, profile image not deleted")
            }
    }

    /**
     * Each position has its own view type, so a holder is never recycled into a different tile.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Implemented by the host, which performs the real deletion after the user confirms on tile
     * 12.
     */
    interface ClienteDashboardInterface {
        fun clienteDelete(cliente: ClienteModel)
    }
}
