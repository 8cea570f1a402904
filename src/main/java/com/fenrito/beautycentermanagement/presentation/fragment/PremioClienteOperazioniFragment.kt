/*
 * Records a new prize redeemed by the selected customer, or edits a stored one, in Firestore under
 * the signed-in user's document. onViewCreated reads the prize, the mode and the cached prize and
 * employee lists. It fills the fields and the two spinners, and starts an asynchronous load of the
 * customer's fidelity card into the shared `fidelity` object. The save menu item runs controlli,
 * which validates the input and builds the prize. If automatic point removal is checked, controlli
 * first writes the reduced card balance and only then calls insertPremio; otherwise it calls
 * insertPremio directly. insertPremio writes the prize document and returns to the prize list, and
 * `mode` ("NEW" or "EDIT") decides the id, the timestamp, the spinner order and the messages.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.fenrito.beautycentermanagement.BaseFragment
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle

import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.databinding.PremioClienteOperazioniBinding
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants

import dagger.hilt.android.AndroidEntryPoint

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.UUID

/**
 * Fragment Class for PremioClienteOperazioni file page
 */
@AndroidEntryPoint(BaseFragment::class)
class PremioClienteOperazioniFragment : Hilt_PremioClienteOperazioniFragment() {

    /**
     * Replaced in onViewCreated by the customer held in the view model; its id becomes
     * id_cliente_esterno of the saved prize.
     */
    private var cliente: ClienteModel? = ClienteModel()
    /**
     * In EDIT this is the prize passed in the arguments. In NEW it is replaced by a fresh model at
     * save time, and its id_premio is used as the Firestore document id.
     */
    private var premio: PremioModel? = PremioModel()
    /**
     * Assigned the same list object as Constants.cachePremi, so sorting it in onViewCreated
     * reorders that cached list too.
     */
    private var listaPremi: MutableList<PremioModel> = mutableListOf<PremioModel>()
    /**
     * Set only when the spinner text equals a catalogue name; it supplies the name, target points,
     * value, expiry and code copied into the saved prize.
     */
    private var premioSelezionato: PremioModel? = null
    // Points already taken from the card by the stored prize, read once when the prize is loaded
    private var puntiGiaSottratti = 0
    /**
     * Empty until the Firestore query in onViewCreated finds this customer's card; id_fidelity
     * stays null when no card matches, and controlli then creates a new card with 0 points.
     */
    private val fidelity: FidelityModel = FidelityModel()
    /**
     * Spinner labels: in EDIT the stored prize name first, then the "---" placeholder, then the
     * catalogue names.
     */
    private var premiDropDown: MutableList<String?> = mutableListOf<String?>()
    private var listaDipendenti: MutableList<DipendenteModel> = mutableListOf<DipendenteModel>()
    private var dipendentiDropDown: MutableList<String?> = mutableListOf<String?>()
    /**
     * Compared with equals against "NEW" and "EDIT", so a null or other value takes the non-NEW
     * branches without an id or timestamp being generated.
     */
    private var mode: String? = null
    /**
     * Built against the container in onCreateView, then re-texted and shown for every validation,
     * success and failure message.
     */
    private var snackbar: Snackbar? = null
    private lateinit var binding : PremioClienteOperazioniBinding
    /**
     * Set only when an internet connection is found; without it the card query in onViewCreated is
     * skipped, because the user id comes from here.
     */
    private var mAuth: FirebaseAuth? = null
    /**
     * Keeps Constants.isLOGGED in line with the current Firebase user; removed again in
     * onDestroyView.
     */
    private var mAuthListener: FirebaseAuth.AuthStateListener? = null

    /**
     * Connection to databse Firebase Firestore
     */
    private var dbFirestore: FirebaseFirestore? = FirebaseFirestore.getInstance()

    /**
     * onCreateView method for inflate PremioClienteOperazioni xml in the activity
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity() as MainActivity
        activity.restoreMarginActivity()

        // Registers the save/home/back menu before the layout is inflated; the provider is tied to
        // the view lifecycle.
        setMenu()
        // The non-null assertion requires a parent container, since the snackbar is anchored to
        // it.
        snackbar  = Snackbar.make(container!!, "", Snackbar.LENGTH_LONG)
        binding = PremioClienteOperazioniBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Called immediately after onCreateView()
     * Use this method to inizialize variabiles and connection to DB
     *
     * @param view View
     * @param savedInstanceState Bundle
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get the selected customer
        cliente = viewModel.clienteSelezionato

        // Set title app bar
        (requireActivity() as AppCompatActivity).supportActionBar?.title = getString(R.string.premi)

        // Set back arrow in ActionBar
        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_back)

        // Set back arrow in ActionBar
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Firebase analytics
        Constants.TAG = "PremioClienteOperazioni"
        // Constants.TAG is set on the line above, so the assertion here holds.
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", this.context)

        // Check for an internet connection else show a warning dialog
        if (CommonMethod.getInternetConnection(requireContext())) {
            mAuth = FirebaseAuth.getInstance()
            mAuthListener = FirebaseAuth.AuthStateListener {
                Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
            }
            // The listener is attached only in the connected branch, so onDestroyView removes it
            // only when it was added.
            mAuth!!.addAuthStateListener(mAuthListener!!)
        } else {
            // else show a warning
            CommonMethod.showDialogInternetAbsent(activity as AppCompatActivity, requireContext())
        }

        // Get Arguments
        arguments?.let {
            premio = it.getSerializable("premio") as PremioModel?
            listaPremi = Constants.cachePremi
            // The cached employee list is cast to a mutable list, and the same object is used for
            // the second spinner.
            listaDipendenti = Constants.cacheDipendenti as MutableList<DipendenteModel>
            mode = it.getString("mode")
        }

        // Start DatePicker Dialog
        binding.datapremio.setOnClickListener {
            // Opens the date picker, which writes the chosen day back into this field as
            // dd/MM/yyyy.
            showDatePicker()
        }

        // Set Spinner
        binding.valorenomepremio.setTitle(getString(R.string.premi))
        binding.valorenomepremio.setPositiveButton(getString(R.string.vuoto))

        // Fill the fields for a new or an existing prize
        if (mode.equals("NEW")) {
            // NEW starts with empty notes and points and today's date from CommonMethod.
            binding.valorenotepremio.setText("")
            binding.puntiFidelityPremio.setText("")
            binding.datapremio.setText(CommonMethod.getDDMMYYYY())
        } else {
            // The non-null assertions require a prize argument in any mode other than NEW.
            binding.valorenotepremio.setText(premio!!.note_premio)
            binding.puntiFidelityPremio.setText(premio!!.punti_fidelity_da_sottrarre)
            binding.datapremio.setText(premio!!.data_riscatto_premio)
            // Example: a stored prize of "30" points with automatic removal gives 30, so saving it
            // again with 50 takes only 20 more from the card. Non-numeric text, NEW mode or an
            // unchecked flag give 0.
            puntiGiaSottratti = if (mode.equals("EDIT") && premio?.fidelity_rimossi_automaticamente == true) premio?.punti_fidelity_da_sottrarre?.toIntOrNull() ?: 0 else 0
        }

        premiDropDown = mutableListOf<String?>()
        if (mode.equals("EDIT")){
            // The stored name comes first, so the spinner opens on it; position 0 is the default
            // selection.
            premiDropDown.add(premio?.nome_premio)
        }
        premiDropDown.add("---")
        if (listaPremi.isNotEmpty()) {
            // Sorts in place by name; any catalogue prize with a null name makes the non-null
            // assertion throw.
            Collections.sort(listaPremi) { premio1, premio2 -> premio1.nome_premio!!.compareTo(premio2.nome_premio!!)}
            for (app in listaPremi) {
                premiDropDown.add(app.nome_premio)
            }
        }
        val spinnerArrayAdapterRooms = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, premiDropDown)
        spinnerArrayAdapterRooms.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.valorenomepremio.adapter = spinnerArrayAdapterRooms
        // Spinners also report their initial selection, so this runs once when the screen opens as
        // well as on each user choice.
        binding.valorenomepremio.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
                val item = binding.valorenomepremio.selectedItem.toString()
                // No break, so with duplicate names the last match wins; the points loop below
                // stops at the first match.
                for (premio in listaPremi) {
                    if (premio.nome_premio == item) {
                        premioSelezionato = premio
                    }
                }
                // Choosing "---" leaves the points field as it is.
                if (item != "---") {
                    var point: String? = null
                    for (app in listaPremi) {
                        if (app.nome_premio.equals(item)) {
                            point = app.punti_fidelity_da_sottrarre
                            break
                        }
                    }

                    // Re-selecting the stored prize in EDIT shows its saved points, not the
                    // catalogue value, so points edited earlier are kept.
                    if (mode.equals("EDIT") && (item == premio!!.nome_premio)) {
                        binding.puntiFidelityPremio.setText(premio!!.punti_fidelity_da_sottrarre)
                    } else {
                        binding.puntiFidelityPremio.setText(point)
                    }
                }
            }
            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }
        }

        // Employees spinner
        dipendentiDropDown = mutableListOf<String?>()
        if (mode.equals("EDIT")){
            // In EDIT the saved employee label comes first, so that entry is selected when the
            // screen opens.
            dipendentiDropDown.add(premio!!.dipendente_premio)
        }
        dipendentiDropDown.add("---")
        if (listaDipendenti.isNotEmpty()) {
            for (app in listaDipendenti) {
                // Labels are "name surname"; this text, not an id, is what controlli stores in
                // dipendente_premio.
                dipendentiDropDown.add(app.nomeDipendente + " " + app.cognomeDipendente)
            }
        }
        val spinnerArrayAdapterDipendenti = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, dipendentiDropDown)
        spinnerArrayAdapterRooms.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.elencoDipendenti.adapter = spinnerArrayAdapterDipendenti

        // Load the fidelity card of the selected customer
        val dRefIdFidelity = mAuth?.currentUser?.uid?.let { dbFirestore?.collection("utenti")?.document(it)?.collection("fidelity") }
        // Asynchronous: a save made before this succeeds sees an empty card and creates a new one.
        dRefIdFidelity?.get()?.addOnSuccessListener {
            for (document in it) {
                val model: FidelityModel = document.toObject(FidelityModel::class.java)
                if (cliente != null) {
                    if (model.id_cliente_esterno_fidelity.equals(cliente!!.id_cliente)) {
                        fidelity.id_fidelity = model.id_fidelity
                        fidelity.id_cliente_esterno_fidelity = cliente!!.id_cliente
                        fidelity.note_fidelity = model.note_fidelity
                        fidelity.punti_fidelity = model.punti_fidelity
                        // Only the first card with this customer id is copied.
                        break
                    }
                }
            }
        }

        if(mode == "NEW") {
            binding.puntiRimossiAutomaticamente.isChecked = false
        } else {
            // The non-null assertion requires a stored flag on every prize opened outside NEW.
            binding.puntiRimossiAutomaticamente.isChecked = premio?.fidelity_rimossi_automaticamente!!
        }

        binding.puntiRimossiAutomaticamente.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.puntiRimossiAutomaticamente.isChecked = isChecked
        }
    }

    /**
     * Validate the field before store or update the data in the database
     */
    private fun controlli() {
        // Hide the keyboard in a fragment
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard before validation messages or the loader appear.
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)

        val data: String = binding.datapremio.text.toString()
        // Any null or "---" selection becomes "---", which is rejected just below.
        val nomepremio: String = if (binding.valorenomepremio.selectedItem != null) {
            if (binding.valorenomepremio.selectedItem != "---") {
                binding.valorenomepremio.selectedItem.toString()
            } else {
                "---"
            }
        } else {
            "---"
        }
        // The "---" placeholder is stored as an empty employee.
        val dipendenti: String = if (binding.elencoDipendenti.selectedItem.toString() == "---") {
            ""
        } else {
            binding.elencoDipendenti.selectedItem.toString()
        }

        // Set a message in Snackbar of error instead the date or type of person
        if (data == "") {
            // The date is checked before the prize, so only one message is shown at a time.
            snackbar!!.setText(R.string.erroreData).show()
        } else if (nomepremio == "---") {
            snackbar!!.setText(R.string.erroreElementoPersona).show()
        } else {
            // Show the custom loader in progress
            CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())

            // NEW discards the argument model and gets a random UUID, so each save in NEW writes a
            // new document.
            if (mode.equals("NEW")) {
                premio = PremioModel()
                premio!!.id_premio = UUID.randomUUID().toString()
            }
            if (mode.equals("EDIT")) {
                premio?.id_premio = premio?.id_premio
            }
            premio?.id_cliente_esterno = cliente?.id_cliente
            premio?.data_riscatto_premio = binding.datapremio.text.toString()

            // The name and catalogue fields come from premioSelezionato, not from the spinner
            // text. In EDIT they keep their stored values unless a cached prize was matched.
            if (premioSelezionato != null) {
                // Without a catalogue match the stored name is kept, so in EDIT the spinner text
                // alone does not rename the prize.
                premio?.nome_premio = premioSelezionato?.nome_premio
            }

            // An empty field is saved as "0". The card check below reads the text field again, so
            // an empty field skips the card update.
            var punti: String? = binding.puntiFidelityPremio.text.toString()
            if (punti == "" || punti.equals(null)) {
                punti = "0"
            }
            premio?.punti_fidelity_da_sottrarre = punti
            if (premioSelezionato != null) {
                // Catalogue details are copied only when a match exists; otherwise the values
                // already on the model stay.
                premio?.punti_fidelity_da_raggiungere = premioSelezionato?.punti_fidelity_da_raggiungere
                premio?.valore_premio = premioSelezionato?.valore_premio
                premio?.scadenza_premio = premioSelezionato?.scadenza_premio
                premio?.codice_premio = premioSelezionato?.codice_premio
            }
            premio?.dipendente_premio = dipendenti
            premio?.note_premio = binding.valorenotepremio.text.toString()
            // The saved flag is what makes a later EDIT count these points as already taken,
            // through puntiGiaSottratti.
            premio?.fidelity_rimossi_automaticamente = binding.puntiRimossiAutomaticamente.isChecked

            val date = Date()
            val calendar: Calendar = GregorianCalendar.getInstance()
            calendar.time = date
            val hourCoffee: Int = calendar.get(Calendar.HOUR_OF_DAY)
            val minuteCoffee: Int = calendar.get(Calendar.MINUTE)
            // Only the minutes are zero-padded: 9:05 gives "9:05" and 14:30 gives "14:30".
            val hour: String = if (minuteCoffee.toString().length < 2) {
                "$hourCoffee:0$minuteCoffee"
            } else {
                "$hourCoffee:$minuteCoffee"
            }
            // Seconds since the epoch, written only in NEW, so an edit keeps the first redemption
            // timestamp.
            val timestamp = System.currentTimeMillis() / 1000
            val ts: String = timestamp.toString()
            premio?.ora_riscatto_premio = hour
            if (mode.equals("NEW")) {
                premio?.timestamp_riscatto_premio = ts
            }

            // Check the customer for their fidelity points
            if (binding.puntiRimossiAutomaticamente.isChecked) {
                // No card was loaded for this customer, so a new card is created with 0 points and
                // written by the set call below.
                if (fidelity.id_fidelity == null) {
                    fidelity.id_fidelity = UUID.randomUUID().toString()
                    fidelity.id_cliente_esterno_fidelity = cliente!!.id_cliente
                    fidelity.note_fidelity = ""
                    fidelity.punti_fidelity = "0"
                }

                // If the points field is empty, the card is not written and only the prize is saved.
                if (binding.puntiFidelityPremio.text.toString() != "") {
                    // Compares the balance with the extra points this save needs. Example: balance
                    // 40, field 50, already taken 30 needs 20, and since 40 is not less than 20
                    // there is no dialog. Non-numeric text makes parseInt throw.
                    if (fidelity.punti_fidelity?.let { Integer.parseInt(it) }!! < Integer.parseInt(binding.puntiFidelityPremio.text.toString()) - puntiGiaSottratti) {
                        // Set Message of Alert Dialog
                        val dialog = AlertDialog.Builder(requireActivity()).create()
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setTitle(getString(R.string.fidelity_points))
                        dialog.setMessage(getString(R.string.fidelity_points_negativi))
                        // The positive button is labelled "no" and cancels: the loader is hidden
                        // and nothing is written.
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.no)) { dialog, _ ->
                            CommonMethod.hideLoader(activity as AppCompatActivity?)
                            dialog.dismiss()
                        }
                        // The negative button is labelled "yes" and goes on, leaving the card with
                        // a negative balance.
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.si)) { _, _ ->
                            fidelity.punti_fidelity = fidelity.punti_fidelity?.let { Integer.parseInt(it) }?.minus(Integer.parseInt(binding.puntiFidelityPremio.text.toString()) - puntiGiaSottratti).toString()
                            // set overwrites the whole card document, and the prize is written
                            // only after this write succeeds.
                            val dRef = dbFirestore!!.collection("utenti").document(mAuth?.currentUser?.uid!!).collection("fidelity").document(fidelity.id_fidelity!!).set(fidelity)
                            dRef.addOnSuccessListener {
                                // Add
                                insertPremio()
                            }.addOnFailureListener {
                                // A failed card write stops the save: the prize is not stored and
                                // the loader is hidden.
                                if (mode.equals("NEW")) {
                                    snackbar?.setText(R.string.errore_inserimento)?.show()
                                } else {
                                    if (mode.equals("EDIT")) {
                                        snackbar?.setText(R.string.errore_modifica)?.show()
                                    }
                                }
                                CommonMethod.hideLoader(activity as AppCompatActivity?)
                            }
                        }
                        dialog.show()
                    } else {
                        // Same update without confirmation when the balance covers the points;
                        // with balance 40 and 20 needed, "20" is stored.
                        fidelity.punti_fidelity = fidelity.punti_fidelity?.let { Integer.parseInt(it) }?.minus(Integer.parseInt(binding.puntiFidelityPremio.text.toString()) - puntiGiaSottratti).toString()
                        val dRef = dbFirestore!!.collection("utenti").document(mAuth?.currentUser?.uid!!).collection("fidelity").document(fidelity.id_fidelity!!).set(fidelity)
                        dRef.addOnSuccessListener {
                            // Add
                            insertPremio()
                        }.addOnFailureListener {
                            if (mode.equals("NEW")) {
                                snackbar?.setText(R.string.errore_inserimento)?.show()
                            } else {
                                if (mode.equals("EDIT")) {
                                    snackbar?.setText(R.string.errore_modifica)?.show()
                                }
                            }
                            CommonMethod.hideLoader(activity as AppCompatActivity?)
                        }
                    }
                } else {
                    // An empty points field saves the prize without touching the card.
                    insertPremio()
                }
            } else {
                // Unchecked removal stores the prize alone and leaves the card balance unchanged.
                insertPremio()
            }
        }
    }

    /**
     * Writes the prize under premiCliente with set, replacing any document with the same id, so an
     * EDIT overwrites the stored prize in place.
     */
    private fun insertPremio() {
        // Store the prize of the customer in the database
        val dRef = dbFirestore!!.collection("utenti").document(mAuth?.currentUser?.uid!!).collection("premiCliente").document(premio!!.id_premio!!).set(premio!!)
        dRef.addOnSuccessListener {
            // Set before leaving this screen; the Home menu item sets it to false instead.
            Constants.fromDashboardCliente = true

            // Navigation happens before the message, so the snackbar built in onCreateView shows
            // the result after the switch.
            goToFragment(PremiClienteFragment())

            if (mode.equals("NEW")) {
                snackbar?.setText(R.string.inserimento_testo)?.show()
            } else {
                if (mode.equals("EDIT")) {
                    snackbar?.setText(R.string.aggiornamento_testo)?.show()
                }
            }
            CommonMethod.hideLoader(activity as AppCompatActivity?)
        }.addOnFailureListener {
            // On failure the screen stays open, so the user can save again with the same fields.
            if (mode.equals("NEW")) {
                snackbar!!.setText(R.string.errore_inserimento).show()
            } else {
                if (mode.equals("EDIT")) {
                    snackbar!!.setText(R.string.errore_modifica).show()
                }
            }
            CommonMethod.hideLoader(activity as AppCompatActivity?)
        }
    }

    override fun onDestroyView() {
        // Detaches the auth listener added in onViewCreated so it no longer updates
        // Constants.isLOGGED after the view is gone.
        mAuthListener?.let { mAuth?.removeAuthStateListener(it) }
        super.onDestroyView()
    }

    /**
     * DatePicker calendar to select the redemption date of the prize
     */
    private fun showDatePicker() {
        // Create the MaterialDatePicker
        val builder = MaterialDatePicker.Builder.datePicker()
        // Default builder, so no date is preselected and any day can be chosen.
        val materialDatePicker = builder.build()
        materialDatePicker.show(parentFragmentManager, materialDatePicker.toString())
        materialDatePicker.addOnPositiveButtonClickListener {
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            // The picker's selection is UTC midnight in milliseconds; formatting it in UTC keeps
            // the chosen day, while a local time zone west of UTC would show the day before.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val data = sdf.format(Date(it))
            binding.datapremio.setText(data)
        }
    }

    /**
     * Set the menu with the save and home actions
     */
    private fun setMenu() {
        // Bound to viewLifecycleOwner and RESUMED, so the menu is removed with the view and is not
        // added twice when the view is recreated.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.main_menu_save_home, menu)
            }
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        // Back arrow in the action bar; the cancel flow and its
                        // PremiClienteFragment target are handled in the base class.
                        controlloAnnulla(requireContext(), PremiClienteFragment())
                    }
                    R.id.salva -> {
                        // Function for creare a data
                        controlli()
                    }
                    R.id.home -> {
                        // Reset variables for resetDashboard
                        Constants.fromDashboardCliente = false
                        goToFragment(HomeFragment())
                    }
                    else -> {
                        // Do nothing
                    }
                }
                // Returns true for every item, including unknown ones, so no other provider
                // handles the event.
                return true
            }
        }, this.viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
}
