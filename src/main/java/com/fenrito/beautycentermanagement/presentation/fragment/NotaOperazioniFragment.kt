/*
 * Shows a note for the client or employee selected in the shared view model and saves edits back
 * to Firestore, though only for a client. onCreateView inflates the layout and registers the
 * toolbar menu. onViewCreated reads the selected records, sets up the toolbar and the auth
 * listener, and fills the text field. The save item calls controlli, which copies the text into
 * the client and writes the whole client document. The auth listener added in onViewCreated keeps
 * the global Constants.isLOGGED flag current and is removed in onDestroyView.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.fenrito.beautycentermanagement.BaseFragment
import android.content.Context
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
import androidx.lifecycle.Lifecycle
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.databinding.NotaOperazioniBinding
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import dagger.hilt.android.AndroidEntryPoint

/**
 * The class extends the generated Hilt_NotaOperazioniFragment, which in turn extends the class
 * named in the annotation.
 */
@AndroidEntryPoint(BaseFragment::class)
class NotaOperazioniFragment : Hilt_NotaOperazioniFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: NotaOperazioniBinding

    private var dipendente: DipendenteModel? = null

    private var snackbar: Snackbar? = null
    private var mAuth: FirebaseAuth? = null
    private var mAuthListener: FirebaseAuth.AuthStateListener? = null

    private var dbFirestore: FirebaseFirestore? = FirebaseFirestore.getInstance()

    private var cliente: ClienteModel? = null

    /**
     * Starts as true but is overwritten whenever arguments exist; Bundle.getBoolean returns false
     * for a missing key, so a bundle without "fromCliente" switches to employee mode.
     */
    private var fromCliente: Boolean? = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        (requireActivity() as MainActivity).restoreMarginActivity()

        // Consento il ridisegno del Menu
        setMenu()

        // One Snackbar is created with empty text and reused through setText; container must be
        // non-null here or the !! throws.
        snackbar = Snackbar.make(container!!, "", Snackbar.LENGTH_LONG)

        binding = NotaOperazioniBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both records are read once when the view is created, so later changes to the view model
        // are not picked up by this screen.
        cliente = viewModel.clienteSelezionato
        dipendente = viewModel.dipendenteSelezionato

        // Titolo della toolbar
        (requireActivity() as AppCompatActivity).supportActionBar?.title = getString(R.string.nota_cliente)
        // Icona freccia indietro della toolbar
        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_back)
        // Visualizzo la freccia per il ritorno indietro
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The shared TAG is overwritten with this screen's name before being sent as the analytics
        // screen identifier.
        Constants.TAG = "NotaOperazioni"
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)

        if (CommonMethod.getInternetConnection(requireContext())) {

            // Controllo se la sessione dell'utente è attiva
            mAuth = FirebaseAuth.getInstance()
            // Any auth state change rewrites the global flag that both onViewCreated and controlli
            // read.
            mAuthListener = FirebaseAuth.AuthStateListener { Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null }
            mAuth!!.addAuthStateListener(mAuthListener!!)

            // When the flag is false the text field keeps its inflated content and nothing else
            // happens.
            if (Constants.isLOGGED) {

                // check che i parametri arguments non siano null e stabilire il valore di fromCliente
                arguments?.let {
                    fromCliente = it.getBoolean("fromCliente")
                }

                // Example: fromCliente true with a null cliente skips both branches and clears the
                // field to "".
                if (fromCliente == true && cliente != null) {
                    binding.valorenote.setText(cliente?.note)
                }
                else if (fromCliente == false && dipendente != null){
                    binding.valorenote.setText(dipendente?.noteDipendente)
                }
                else
                    binding.valorenote.setText("")
            }

        } else {
            CommonMethod.showDialogInternetAbsent(requireActivity() as AppCompatActivity, requireContext())
        }
    }

    override fun onDestroyView() {
        // mAuthListener stays null when there was no connection in onViewCreated, so nothing is
        // removed in that case.
        mAuthListener?.let { mAuth?.removeAuthStateListener(it) }
        super.onDestroyView()
    }

    // Salvataggio della nota del cliente
    private fun controlli() {

        // Prima di effettuare i controlli nascondo la tastiera
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The view's window token lets the keyboard be hidden whichever field holds focus.
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)

        // Only a present client is written; with fromCliente false the save item hides the
        // keyboard and does nothing else.
        if (fromCliente == true && cliente != null) {
            // The new text is stored in the client before the connection check, so it is already
            // set even when offline or when the write fails.
            cliente!!.note = binding.valorenote.text.toString()

            if (CommonMethod.getInternetConnection(requireContext())) {
                if (Constants.isLOGGED) {

                    // The document path is utenti/{uid}/clienti/{id_cliente}, and set replaces the
                    // whole document with the client object; a null uid or id_cliente throws at
                    // the !!.
                    dbFirestore!!.collection("utenti")
                        .document((mAuth ?: FirebaseAuth.getInstance()).currentUser?.uid!!)
                        .collection("clienti")
                        .document(cliente?.id_cliente!!)
                        .set(cliente!!)
                        .addOnSuccessListener {
                            snackbar!!.setText(R.string.inserimento_testo).show()
                            // Navigation happens only after the write succeeds; on failure the
                            // error message appears and the user stays on this screen.
                            goToFragment(ClienteDashboardFragment())
                        }
                        .addOnFailureListener {
                            snackbar!!.setText(R.string.errore_inserimento).show()
                        }
                }
            } else {
                CommonMethod.showDialogInternetAbsent(requireActivity() as AppCompatActivity, requireContext())
            }
        }
    }

    /**
     * Binding the provider to viewLifecycleOwner at RESUMED shows the items only while the
     * fragment is resumed and drops them when the view is destroyed.
     */
    private fun setMenu() {
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Add menu items here
                menuInflater.inflate(R.menu.main_menu_save_home, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handle the menu selection
                return when (menuItem.itemId) {
                    // The toolbar's up arrow acts only in client mode, yet the event is consumed
                    // in both modes.
                    android.R.id.home -> {
                        if (fromCliente == true)
                            controlloAnnulla(requireContext(), ClienteDashboardFragment())
                        true
                    }
                    // This is the app's own home item, separate from the system android.R.id.home
                    // handled above.
                    R.id.home-> {
                        goToFragment(HomeFragment())
                        true
                    }
                    // Every other item also returns true, so no further handler receives it.
                    R.id.salva -> {
                        controlli()
                        true
                    }
                    else -> true
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
}
