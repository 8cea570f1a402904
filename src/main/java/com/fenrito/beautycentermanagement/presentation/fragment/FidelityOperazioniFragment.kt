/*
 * Shows and edits the fidelity record (points, notes, card code) of the client taken from
 * viewModel.clienteSelezionato. onCreateView sets up the menu, snackbar and binding; onViewCreated
 * registers an auth listener, then, if online and Constants.isLOGGED, reads the user's whole
 * Firestore "fidelity" collection and fills the fields from the entry matching the client. The
 * save item calls controlli, which writes the record and navigates; the up arrow calls
 * controlloAnnulla. The two share the fidelity and fidelityCaricata fields, and both pick their
 * destination from Constants.fromFidelity and reset it.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.fenrito.beautycentermanagement.BaseFragment
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.databinding.FidelityOperazioniBinding
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID

@AndroidEntryPoint(BaseFragment::class)
class FidelityOperazioniFragment : Hilt_FidelityOperazioniFragment() {

    /************************************************** CODE  */
    private var snackbar: Snackbar? = null
    private lateinit var binding: FidelityOperazioniBinding
    /**
     * Record being edited; a null id_fidelity means no stored entry matched the client, so
     * controlli creates one with a fresh UUID.
     */
    private var fidelity = FidelityModel()
    /**
     * Becomes true only when the Firestore read succeeds; controlli refuses to create a new record
     * while false, so a failed or still pending load cannot produce a second record for a client
     * who already has one.
     */
    private var fidelityCaricata = false


    /************************************************** Firebase  */
    private var dbFirestore: FirebaseFirestore? = null
    private var mAuth: FirebaseAuth? = null
    /**
     * Kept in a field so onDestroyView can unregister the same instance.
     */
    private var mAuthListener: FirebaseAuth.AuthStateListener? = null

    /**
     * Read in onViewCreated and dereferenced with !! in the load callback and in controlli.
     */
    private var cliente: ClienteModel? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View {

        val mainActivity: MainActivity = requireActivity() as MainActivity
        mainActivity.restoreMarginActivity()

        // The provider is tied to viewLifecycleOwner and RESUMED, so the save/home items exist
        // only while this view is resumed.
        setMenu()

        // Created with empty text; each message is set with setText just before show.
        snackbar = Snackbar.make(container!!, "", Snackbar.LENGTH_LONG)
        binding = FidelityOperazioniBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cliente = viewModel.clienteSelezionato

        val mainActivity: AppCompatActivity = requireActivity() as AppCompatActivity
        if (mainActivity.supportActionBar != null) mainActivity.supportActionBar!!.setTitle(getString(
            R.string.fidelity))
        val mainActivity1: AppCompatActivity = requireActivity() as AppCompatActivity
        if (mainActivity1.supportActionBar != null) mainActivity1.supportActionBar!!.setHomeAsUpIndicator(
            R.drawable.ic_action_back)
        val mainActivity2: AppCompatActivity = requireActivity() as AppCompatActivity
        if (mainActivity2.supportActionBar != null) mainActivity2.supportActionBar!!.setDisplayHomeAsUpEnabled(
            true)

        //nomeSchermata code
        Constants.TAG = "FidelityOperazioni"
        Constants.TAG?.let { CommonMethod.setFirebaseAnalytics(it, "Fragment", context) }



        val isConnected = CommonMethod.getInternetConnection(requireContext())
        if (isConnected) {
            /************************************************** Firebase  */
            mAuth =
                FirebaseAuth.getInstance()
            // Rewrites the shared login flag on each auth change: false first, then true only if a
            // user is signed in.
            mAuthListener = FirebaseAuth.AuthStateListener { p0 ->
                // QUI DICE SE SEI LOGGATO O MENO!!
                Constants.isLOGGED = false
                val currentUser = FirebaseAuth.getInstance().currentUser
                if (currentUser != null) Constants.isLOGGED = true
            }
            mAuth!!.addAuthStateListener(mAuthListener!!)

            // Reads the flag as already set by earlier code or listener calls; it does not wait
            // for the listener registered just above.
            if (Constants.isLOGGED) {
                // The card code is shown read-only here, but controlli still saves its text.
                binding.fidelityvalore.isEnabled = false
                // Only clears the field; nothing is stored until save.
                binding.azzera.setOnClickListener { binding.puntivalore.setText("0") }


                dbFirestore = FirebaseFirestore.getInstance()
                dbFirestore?.let {
                    mAuth?.currentUser?.uid!!.let { it1 ->
                        it.collection("utenti")
                            .document(it1)
                            .collection("fidelity")
                            .get()
                            .addOnSuccessListener { task ->
                                if (!isAdded) return@addOnSuccessListener
                                // Set before the scan, so a successful read with no matching entry
                                // still allows creating a new record.
                                fidelityCaricata = true
                                //ciclo su tutti i dati della tabella
                                for (ds in task) {
                                    // Linear scan over every document of the user; the first whose
                                    // external client id equals the selected client's id is taken
                                    // and the loop stops.
                                    val fidelityModel = ds.toObject(
                                        FidelityModel::class.java)
                                    if (fidelityModel.id_cliente_esterno_fidelity.equals(
                                            cliente!!.id_cliente)) {
                                        fidelity = fidelityModel
                                        break
                                    }
                                }
                                //controllo dati
                                if (fidelity.id_fidelity != null) {
                                    // The card code comes from the client, not the fidelity
                                    // record. A null or empty code shows the placeholder string on
                                    // multiple lines, which controlli maps back to "".
                                    if (cliente!!.tessera_fidelity != null && cliente!!.tessera_fidelity != "") {
                                        binding.fidelityvalore.setText(cliente!!.tessera_fidelity)
                                        binding.fidelityvalore.isSingleLine = true
                                    } else {
                                        binding.fidelityvalore.setText(getString(R.string.aggiungi_codice_fidelity))
                                        binding.fidelityvalore.isSingleLine = false
                                    }
                                    // Points are held as text, so they go straight into the field.
                                    binding.puntivalore.setText(fidelity.punti_fidelity)
                                    binding.notevalore.setText(fidelity.note_fidelity)
                                } else {
                                    if (cliente!!.tessera_fidelity != null && cliente!!.tessera_fidelity != "") {
                                        binding.fidelityvalore.setText(cliente!!.tessera_fidelity)
                                        binding.fidelityvalore.isSingleLine = true
                                    } else {
                                        binding.fidelityvalore.setText(getString(R.string.aggiungi_codice_fidelity))
                                        binding.fidelityvalore.isSingleLine = false
                                    }
                                }
                            }
                            .addOnFailureListener { snackbar?.setText(R.string.errore_inserimento)?.show() }
                    }
                }
            }
        } else {
            CommonMethod.showDialogInternetAbsent(getActivity() as AppCompatActivity,
                requireContext())
        }
    }

    override fun onDestroyView() {
        // Removing the listener here stops it from outliving the view that registered it.
        mAuthListener?.let { mAuth?.removeAuthStateListener(it) }
        super.onDestroyView()
    }

    /******************************************************* CONTROLLI  */
    private fun controlli() {
        //spegniamo la tastiera
        val inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard before the snackbar or the next screen appears.
        inputManager.hideSoftInputFromWindow(requireView().windowToken, 0)

        var punti_fidelity = binding.puntivalore.getText().toString()
        // A blank points field is saved as "0", e.g. "" becomes "0".
        if (punti_fidelity.length == 0) punti_fidelity = "0"
        val note_fidelity = binding.notevalore.getText().toString()
        var codice_fidelity = binding.fidelityvalore.getText().toString()
        // If the field still shows the placeholder, no code was entered, so "" is stored instead
        // of the label text.
        if (codice_fidelity == getString(R.string.aggiungi_codice_fidelity)) codice_fidelity = ""

        //NUOVO ID PER LA PRINCIPALE
        if (fidelity.id_fidelity == null) {
            // A null id before a successful load means the stored entry is unknown, not absent.
            if (!fidelityCaricata) {
                snackbar?.setText(R.string.errore_inserimento)?.show()
                return
            }
            fidelity = FidelityModel()
            fidelity.id_fidelity = UUID.randomUUID().toString()
        } else {
            fidelity.id_fidelity = fidelity.id_fidelity
        }

        //associo la fidelity al cliente
        fidelity.id_cliente_esterno_fidelity = cliente!!.id_cliente
        fidelity.punti_fidelity = punti_fidelity
        fidelity.note_fidelity = note_fidelity
        fidelity.codice_fidelity = codice_fidelity

        //mi connetto al DB esterno
        //inserisco i valori
        val isConnected = CommonMethod.getInternetConnection(requireContext())
        if (isConnected) {
            if (Constants.isLOGGED) {
                // With Constants.isLOGGED false, this branch is skipped: nothing is written and no
                // message is shown.
                dbFirestore = FirebaseFirestore.getInstance()
                dbFirestore?.let {
                    (mAuth ?: FirebaseAuth.getInstance()).currentUser?.uid!!.let { it1 ->
                        it.collection("utenti")
                            .document(it1)
                            .collection("fidelity")
                            .document(fidelity.id_fidelity!!)
                            .set(fidelity)
                            .addOnSuccessListener {
                                val fragmentManager = parentFragmentManager
                                val transaction = fragmentManager.beginTransaction()
                                val fragment: Fragment
                                // Returns to the fidelity list if that is where the user came
                                // from, clearing the flag so later exits go to the client
                                // dashboard.
                                if (Constants.fromFidelity) {
                                    Constants.fromFidelity = false
                                    fragment = FidelityFragment()
                                } else {
                                    fragment = ClienteDashboardFragment()
                                }
                                transaction.replace(R.id.menuFragment, fragment)
                                transaction.addToBackStack(null)
                                // Allows the commit when the write completes after the activity
                                // has saved its state.
                                transaction.commitAllowingStateLoss()
                                snackbar?.setText(R.string.inserimento_testo)?.show()
                            }
                            .addOnFailureListener { snackbar?.setText(R.string.errore_inserimento)?.show() }

                    }
                }
            }
        } else {
            CommonMethod.showDialogInternetAbsent(getActivity() as AppCompatActivity,
                requireContext())
        }
    }


    private fun setMenu() {
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    // Add menu items here
                    menuInflater.inflate(R.menu.main_menu_save_home, menu)
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    // Handle the menu selection
                    when (menuItem.itemId) {
                        // The toolbar up arrow goes through the cancel check, not directly back.
                        android.R.id.home -> controlloAnnulla()
                        R.id.home -> goToFragment(HomeFragment())
                        R.id.salva -> controlli()
                    }
                    // Returns true for every item, including ids not handled above.
                    return true
                }
            },
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }


    private fun controlloAnnulla() {
        // Confirmation dialogs are on unless the "check_conferme" preference is stored as false.
        val sharedPref =
            requireActivity().getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
        // switch enabled and disabled
        val check_conferme = sharedPref.getBoolean("check_conferme", true)

        // GESTIONE BARRA SI/NO
        val dialog = AlertDialog.Builder(context).create()
        // Touching outside cannot dismiss the dialog; one of the two buttons must be chosen.
        dialog.setCanceledOnTouchOutside(false)

        // gestione vari casi
        if (check_conferme) {
            dialog.setTitle(getString(R.string.annulla))
            dialog.setMessage(getString(R.string.annulla_testo_inserimento))
            // The positive button carries the "no" label and only closes the dialog; leaving is on
            // the negative "si" button.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.no),
                DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.si),
                DialogInterface.OnClickListener { dialog, which ->
                    val f: Fragment
                    // Same destination rule as after a save: fidelity list once if fromFidelity,
                    // otherwise the client dashboard.
                    if (Constants.fromFidelity) {
                        Constants.fromFidelity = false
                        f = FidelityFragment()
                    } else f = ClienteDashboardFragment()
                    goToFragment(f)
                })
            dialog.show()
        } else {
            // With confirmations off, it leaves at once and discards unsaved edits.
            val f: Fragment
            if (Constants.fromFidelity) {
                Constants.fromFidelity = false
                f = FidelityFragment()
            } else f = ClienteDashboardFragment()
            goToFragment(f)
        }
    }


}
