/*
 * Runs the form that creates or edits an appointment and saves it as a Firestore document in the
 * signed-in user's appuntamenti collection. onViewCreated reads the mode and the appointment from
 * the arguments, wires the client, category, staff, cabin and colour controls, and starts five
 * list loads on the view model; attachObserves turns the results into spinner labels. In EDIT mode
 * each list puts the stored value at position 0, so the default selection keeps it. The fields
 * categoria, rdtrattamento, rdpromozione, rdprodotto and genericDropDown record which catalog
 * feeds elencoAppuntamento and where price lookups go. The menu's save item runs controlli, which
 * validates, builds the model, writes it and opens the calendar on success.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.fenrito.beautycentermanagement.BaseFragment
import android.app.AlertDialog
import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.databinding.AppuntamentoOperazioniBinding
import com.fenrito.beautycentermanagement.domain.model.AppuntamentoModel
import com.fenrito.beautycentermanagement.domain.model.CabinaModel
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.Enums
import com.fenrito.beautycentermanagement.utils.State
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID

/**
 * Marks the fragment as a Hilt entry point, so Hilt performs injection into it when it attaches.
 */
@AndroidEntryPoint(BaseFragment::class)
class AppuntamentoOperazioniFragment : Hilt_AppuntamentoOperazioniFragment() {

    /**
     * Inflated in onCreateView. Every method below reads it, so none of them may run before the
     * view exists.
     */
    private lateinit var binding: AppuntamentoOperazioniBinding
    /**
     * Category code written to categoria_appuntamento: "TR" for treatments, "PR" for promotions,
     * "P" for products. Every branch that changes it also sets the three rd flags below, so the
     * code and the flags always describe the same category.
     */
    private var categoria: String = "TR" //Trattamento
    /**
     * After any category branch exactly one of the three flags is true. The price lookup in the
     * elencoAppuntamento listener and setDropdownValues read these flags, not categoria.
     */
    private var rdtrattamento: Boolean = true
    private var rdpromozione: Boolean = false
    private var rdprodotto: Boolean = false
    /**
     * Loaded catalogs. The Success handlers in attachObserves replace them wholesale and sort them
     * by name. They are only read to find a price, a duration or a client by the label shown in a
     * spinner.
     */
    private var listaTrattamenti: MutableList<TrattamentoModel>? = arrayListOf()
    private var listaPromozioni: MutableList<PromozioneModel>? = arrayListOf()
    private var listaProdotti: MutableList<ProdottoModel>? = arrayListOf()
    private var listaDipendenti: MutableList<DipendenteModel>? = arrayListOf()
    private var listaClienti: MutableList<ClienteModel>? = arrayListOf()
    private var listaCabine: MutableList<CabinaModel>? = arrayListOf()
    /**
     * Label lists behind the spinners. Each one is replaced by a new list whenever data arrives.
     * In EDIT mode position 0 holds the stored value, then comes the "---" placeholder, then the
     * sorted catalog labels.
     */
    private var clientiDropDown: MutableList<String>? = arrayListOf()
    private var trattamentiDropDown: MutableList<String?>? = arrayListOf()
    private var promozioniDropDown: MutableList<String?>? = arrayListOf()
    private var prodottiDropDown: MutableList<String?>? = arrayListOf()
    /**
     * Refers to one of the three category label lists and does not hold a copy. When those fields
     * get new list objects it must be pointed at them again, which setDropdownValues does.
     */
    private var genericDropDown: MutableList<String?>? = arrayListOf()
    private var dipendentiDropDown: MutableList<String?>? = arrayListOf()
    private var cabineDropDown: MutableList<String?>? = arrayListOf()
    /**
     * Replaced from the arguments when a bundle is present. In NEW mode controlli replaces it
     * again with a fresh model at save time. In EDIT mode controlli updates this object and writes
     * it back.
     */
    private var appuntamento: AppuntamentoModel? = AppuntamentoModel()
    /**
     * Read from the "mode" argument. The code branches on the values "EDIT" and "NEW".
     */
    private var mode: String? = null
    /**
     * Colour saved with the appointment. It starts as BLUE, takes the stored colour in non-NEW
     * modes, and changes only when the colour dialog is confirmed with OK.
     */
    private var coloreSelezionato: String? = Enums.Colors.BLUE.toString()
    /**
     * Set only by the client spinner listener, and only when an entry matches a loaded client;
     * selecting "---" leaves the previous value. A NEW save with the dropdown section visible
     * copies its id, name, surname and phone.
     */
    private var clienteDropDownSelezionato: ClienteModel? = null
    private var dbFirestore: FirebaseFirestore? = FirebaseFirestore.getInstance()
    private var mAuth: FirebaseAuth? = null
    private var mAuthListener: FirebaseAuth.AuthStateListener? = null
    /**
     * Created once and reused for every message by changing its text, so a message shown later
     * replaces the one before it.
     */
    private var snackbar: Snackbar? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).restoreMarginActivity()
        // setMenu ties its menu provider to viewLifecycleOwner, so the menu items exist only as
        // long as this view.
        setMenu()
        // The snackbar is anchored to the parent container. The !! means the fragment must be
        // added into a container view.
        snackbar = Snackbar.make(container!!, "", Snackbar.LENGTH_LONG)

        binding = AppuntamentoOperazioniBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Modifica il titolo della ActionBar
        (requireActivity() as AppCompatActivity).supportActionBar?.setTitle(getString(R.string.appuntamento))
        // Modifica l'icona della ACtionBar
        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_back)
        // Mostra il pulsanto"Indietro" nella ActionBar
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Constants.TAG is shared. It is set here, before the analytics call that receives it and
        // before anything else reads it for this screen.
        Constants.TAG = "AppuntamentoOperazioni"
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)

        attachObserves()

        mAuth = FirebaseAuth.getInstance()
        // Without a connection only the absence dialog is shown. No auth listener, loads, pickers
        // or spinner handlers are set up, so the form stays inert.
        if (CommonMethod.getInternetConnection(requireContext())) {
            // The listener refreshes the shared Constants.isLOGGED whenever Firebase reports an
            // auth change. Firebase also calls it once after registration.
            mAuthListener = FirebaseAuth.AuthStateListener {
                val user: FirebaseUser? = FirebaseAuth.getInstance().currentUser
                Constants.isLOGGED = user != null

            }
            mAuth!!.addAuthStateListener(mAuthListener!!)
            // The check reads Constants.isLOGGED as it stands at this moment. The lists are loaded
            // and the form is wired only when it is true.
            if (Constants.isLOGGED) {
                // The loads start after attachObserves has registered its observers. LiveData
                // delivers to an observer only while viewLifecycleOwner is at least STARTED, which
                // comes after onViewCreated returns, so mode and appuntamento, read just below,
                // are already set when any result is handled.
                viewModel.getAllClienti()
                viewModel.getAllTrattamenti()
                viewModel.getAllPromozioni()
                viewModel.getAllProdotti()
                viewModel.getAllDipendenti()

                val bundle = arguments
                if (bundle != null) {
                    mode = bundle.getString("mode")
                    // EDIT mode requires the bundle to carry a non-null appointment under this
                    // key, because the EDIT branches below dereference it with !!.
                    appuntamento = bundle.getSerializable("appuntamento") as AppuntamentoModel?
                }

                // Both fields are filled only through the pickers, which write formatted text into
                // them.
                binding.valoredataapp.setOnClickListener {
                    showDatePicker()
                }
                binding.valoreoraapp.setOnClickListener {
                    showTimePicker()
                }

                // Initial title. The category branches below and the radio listener change it to
                // match the chosen list.
                binding.elencoAppuntamento.setTitle(getString(R.string.trattamenti))
                binding.elencoAppuntamento.setPositiveButton(getString(R.string.vuoto))

                //Setto il radiobutton della sezione cliente come "oldcustomer=esiste" presente quindi la parte del ListDialog, "newcustomer=nuovo" la parte del textview
                binding.oldcustomer.visibility = View.VISIBLE
                binding.newcustomer.visibility = View.GONE
                // Switches between the existing-client dropdown (oldcustomer) and the typed fields
                // (newcustomer). controlli decides what to validate and save from oldcustomer's
                // visibility alone, so these visibility changes are what switch between the two
                // ways of naming the client.
                binding.radioGroupCliente.setOnCheckedChangeListener { group, checkedId ->
                    when (checkedId) {
                        R.id.newcustomercheck -> {
                            binding.oldcustomer.visibility = View.GONE
                            binding.newcustomer.visibility = View.VISIBLE
                        }

                        R.id.oldcustomercheck -> {
                            binding.oldcustomer.visibility = View.VISIBLE
                            binding.newcustomer.visibility = View.GONE
                        }
                    }
                }

                // mode.equals here is Kotlin's equals on String?, which returns false for a null
                // mode and does not throw, so a missing mode takes the else branches.
                if (mode.equals("EDIT")) {

                    // In EDIT mode the client cannot be changed. The radio bar is hidden and the
                    // typed section shows the stored name, surname and phone, disabled. Because
                    // oldcustomer is GONE, controlli validates these typed values, so the stored
                    // ones must be non-empty for a save to pass.
                    binding.barraRadiobuttonclienti.visibility = View.GONE
                    binding.oldcustomer.visibility = View.GONE
                    binding.newcustomer.visibility = View.VISIBLE
                    binding.valorenome.setText(appuntamento!!.nome_appuntamento)
                    binding.valorecognome.setText(appuntamento!!.cognome_appuntamento)
                    binding.valorecellulare.setText(appuntamento!!.cellulare_appuntamento)
                    binding.nome.isEnabled = false
                    binding.valorenome.isEnabled = false
                    binding.cognome.isEnabled = false
                    binding.valorecognome.isEnabled = false
                    binding.cellulare.isEnabled = false
                    binding.valorecellulare.isEnabled = false
                    binding.aggiuntoAutomaticoLabel.visibility = View.GONE

                    // Price and duration start from the stored appointment. The elencoAppuntamento
                    // listener rewrites them when an item is selected.
                    binding.valoredataapp.setText(appuntamento!!.data_appuntamento)
                    binding.valoreoraapp.setText(appuntamento!!.ora_appuntamento)
                    binding.valorenote.setText(appuntamento!!.note_appuntamento)
                    binding.valoreprezzo.setText(appuntamento!!.prezzo_appuntamento)
                    binding.valoredurata.setText(appuntamento!!.durata_appuntamento)

                } else {

                    binding.barraRadiobuttonclienti.visibility = View.VISIBLE
                    binding.oldcustomer.visibility = View.VISIBLE
                    binding.newcustomer.visibility = View.GONE

                }

                // Categoria
                if (mode.equals("EDIT")) {

                    // The stored category picks the initial radio, list and title. A null or
                    // unrecognised code falls to the last branch and is treated as a treatment,
                    // the same as NEW mode.
                    if (appuntamento!!.categoria_appuntamento.equals("TR")) {
                        genericDropDown = trattamentiDropDown
                        binding.radioGroup.check(R.id.tr)
                        categoria = "TR"
                        rdtrattamento = true
                        rdpromozione = false
                        rdprodotto = false
                        binding.durataapp.setVisibility(View.VISIBLE)
                        binding.elencoAppuntamento.setTitle(getString(R.string.trattamenti))
                    } else if (appuntamento!!.categoria_appuntamento.equals("PR")) {
                        genericDropDown = promozioniDropDown
                        binding.radioGroup.check(R.id.pr)
                        categoria = "PR"
                        rdtrattamento = false
                        rdpromozione = true
                        rdprodotto = false
                        binding.durataapp.setVisibility(View.VISIBLE)
                        binding.elencoAppuntamento.setTitle(getString(R.string.promozioni))
                    } else if (appuntamento!!.categoria_appuntamento.equals("P")) {
                        genericDropDown = prodottiDropDown
                        binding.radioGroup.check(R.id.prod)
                        categoria = "P"
                        rdtrattamento = false
                        rdpromozione = false
                        rdprodotto = true
                        // Products have no duration, so the duration row is hidden. INVISIBLE
                        // keeps its space in the layout, unlike GONE.
                        binding.durataapp.setVisibility(View.INVISIBLE)
                        binding.elencoAppuntamento.setTitle(getString(R.string.prodotti))
                    } else {
                        genericDropDown = trattamentiDropDown
                        binding.radioGroup.check(R.id.tr)
                        categoria = "TR"
                        rdtrattamento = true
                        rdpromozione = false
                        rdprodotto = false
                        binding.durataapp.setVisibility(View.VISIBLE)
                        binding.elencoAppuntamento.setTitle(getString(R.string.trattamenti))
                    }
                } else {
                    genericDropDown = trattamentiDropDown
                    binding.radioGroup.check(R.id.tr)
                    categoria = "TR"
                    rdtrattamento = true
                    rdpromozione = false
                    rdprodotto = false
                    binding.durataapp.setVisibility(View.VISIBLE)
                    binding.elencoAppuntamento.setTitle(getString(R.string.trattamenti))
                }

                // Registered after the initial check() calls above, so those calls do not trigger
                // it; only later changes of the radio do. Each branch points genericDropDown at
                // the matching list and sets a new adapter. That puts the selection back at
                // position 0, which runs the price lookup again.
                binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
                    when (checkedId) {
                        R.id.tr -> {
                            genericDropDown = trattamentiDropDown
                            binding.elencoAppuntamento.setTitle(getString(R.string.trattamenti))
                            categoria = "TR"
                            rdtrattamento = true
                            rdpromozione = false
                            rdprodotto = false
                            binding.durataapp.visibility = View.VISIBLE
                            val adapter = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                genericDropDown!!
                            )
                            binding.elencoAppuntamento.setAdapter(adapter)
                        }

                        R.id.pr -> {
                            genericDropDown = promozioniDropDown
                            binding.elencoAppuntamento.setTitle(getString(R.string.promozioni))
                            categoria = "PR"
                            rdtrattamento = false
                            rdpromozione = true
                            rdprodotto = false
                            binding.durataapp.visibility = View.VISIBLE
                            val adapter = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                genericDropDown!!
                            )
                            binding.elencoAppuntamento.setAdapter(adapter)
                        }

                        R.id.prod -> {
                            genericDropDown = prodottiDropDown
                            binding.elencoAppuntamento.setTitle(getString(R.string.prodotti))
                            categoria = "P"
                            rdtrattamento = false
                            rdpromozione = false
                            rdprodotto = true
                            binding.durataapp.visibility = View.INVISIBLE
                            val adapter = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                genericDropDown!!
                            )
                            binding.elencoAppuntamento.setAdapter(adapter)
                        }
                    }
                }

                // DROPDOWN DEI CLIENTI ESISTENTI
                clientiDropDown = arrayListOf()
                // Provisional list, shown until the clients arrive. In EDIT mode its first entry
                // is only name and surname. The Success handler in attachObserves rebuilds the
                // list with name, surname and phone.
                if (mode.equals("EDIT") && clientiDropDown != null) {
                    clientiDropDown?.add(appuntamento!!.nome_appuntamento + " " + appuntamento!!.cognome_appuntamento)
                }
                // "---" is always appended, so the list is never empty and the spinner always has
                // an item to select.
                clientiDropDown?.add("---")

                val adapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_dropdown_item,
                    clientiDropDown!!
                )
                binding.elencoClienti.setAdapter(adapter)

                // This listener only records a matching client and changes nothing on screen. The
                // "---" placeholder, or an entry that matches no client, leaves
                // clienteDropDownSelezionato as it was.
                binding.elencoClienti.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parentView: AdapterView<*>?,
                            selectedItemView: View?,
                            position: Int,
                            id: Long
                        ) {
                            // The label is read from the spinner itself; the position argument is
                            // not used here.
                            val clienteSelezionato: String =
                                binding.elencoClienti.selectedItem.toString()

                            if (!clienteSelezionato.equals(null) && clienteSelezionato != "---") {
                                // A client is taken when the entry text equals its
                                // "nome cognome cellulare" label, the form used to build the list.
                                // There is no break, so when several clients have the same label,
                                // the last one in listaClienti wins.
                                listaClienti?.forEach { cliente ->
                                    if (clienteSelezionato == cliente.nome + " " + cliente.cognome + " " + cliente.cellulare
                                    ) {
                                        clienteDropDownSelezionato = cliente
                                    }
                                }
                            }
                        }

                        override fun onNothingSelected(adapterView: AdapterView<*>?) {

                        }
                    }

                // DROPDOWN DI TRATTAMENTI/PROMOZIONI
                trattamentiDropDown = arrayListOf()
                // Same rule as the Success handlers in attachObserves: the stored name heads only
                // the list of its own category, and a null or unrecognised category counts as
                // treatments. Each of these provisional lists is replaced when its catalog loads.
                if (mode.equals("EDIT") && !appuntamento!!.categoria_appuntamento.equals("PR") && !appuntamento!!.categoria_appuntamento.equals("P") && trattamentiDropDown != null) {
                    trattamentiDropDown?.add(appuntamento!!.trattamento_appuntamento)
                }
                trattamentiDropDown?.add("---")

                promozioniDropDown = arrayListOf()
                if (mode.equals("EDIT") && appuntamento!!.categoria_appuntamento.equals("PR") && promozioniDropDown != null) {
                    promozioniDropDown?.add(appuntamento!!.trattamento_appuntamento)
                }
                promozioniDropDown?.add("---")

                prodottiDropDown = arrayListOf()
                if (mode.equals("EDIT") && appuntamento!!.categoria_appuntamento.equals("P") && prodottiDropDown != null) {
                    prodottiDropDown?.add(appuntamento!!.trattamento_appuntamento)
                }
                prodottiDropDown?.add("---")


                // The adapter shows whatever list genericDropDown refers to at this point. Each
                // catalog Success handler later calls setDropdownValues, which replaces this
                // adapter.
                val adapter2 = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_dropdown_item,
                    genericDropDown!!
                )
                binding.elencoAppuntamento.setAdapter(adapter2)

                // Spinner also reports the initial selection when an adapter is set. In EDIT mode
                // the stored treatment sits at position 0; selecting it restores the price and
                // duration loaded from the appointment.
                binding.elencoAppuntamento.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parentView: AdapterView<*>?,
                            selectedItemView: View?,
                            position: Int,
                            id: Long
                        ) {
                            val trattamentoPromozioneSelezionata =
                                binding.elencoAppuntamento.selectedItem.toString()
                            if (mode.equals("EDIT") && position == 0 && trattamentoPromozioneSelezionata != "---") {
                                binding.valoreprezzo.setText(appuntamento!!.prezzo_appuntamento)
                                binding.valoredurata.setText(appuntamento!!.durata_appuntamento)
                            } else if (!trattamentoPromozioneSelezionata.equals(null) && trattamentoPromozioneSelezionata != "---") {
                                // In other cases the price and duration come from the loaded
                                // catalog of the active category, matched on the exact displayed
                                // name, and break makes the first match win. Both values start
                                // empty, so a name found in no catalog clears the two fields.
                                // Example: a treatment "Viso" with prezzo_trattamento "40" and
                                // durata_trattamento "60" writes 40 and 60. A promotion writes
                                // nuovo_prezzo_promozione and an empty duration.
                                var prezzoTrattamentoPromozioneProdotto: String? = ""
                                var durataTrattamentoPromozioneProdotto: String? = ""
                                // Only one rd flag is true, so only one of the three loops runs.
                                // In EDIT mode the stored name can also appear further down in the
                                // catalog part of the list. Picking it there, and not at position
                                // 0, takes the catalog's current price and not the stored one.
                                if (rdtrattamento) {
                                    for (singoloTrattamento in listaTrattamenti!!) {
                                        if (singoloTrattamento.nome_trattamento.equals(
                                                trattamentoPromozioneSelezionata
                                            )
                                        ) {
                                            prezzoTrattamentoPromozioneProdotto =
                                                singoloTrattamento.prezzo_trattamento
                                            durataTrattamentoPromozioneProdotto =
                                                singoloTrattamento.durata_trattamento
                                            break
                                        }
                                    }
                                }

                                if (rdpromozione) {
                                    for (singolaPromozione in listaPromozioni!!) {
                                        if (singolaPromozione.nome_promozione.equals(
                                                trattamentoPromozioneSelezionata
                                            )
                                        ) {
                                            prezzoTrattamentoPromozioneProdotto =
                                                singolaPromozione.nuovo_prezzo_promozione
                                            durataTrattamentoPromozioneProdotto = ""
                                            break
                                        }
                                    }
                                }

                                if (rdprodotto) {
                                    for (singoloProdotto in listaProdotti!!) {
                                        if (singoloProdotto.nome_prodotto.equals(
                                                trattamentoPromozioneSelezionata
                                            )
                                        ) {
                                            prezzoTrattamentoPromozioneProdotto =
                                                singoloProdotto.prezzo_prodotto
                                            durataTrattamentoPromozioneProdotto = ""
                                            break
                                        }
                                    }
                                }

                                // Written in every non-placeholder case, so switching to a
                                // promotion or a product also clears a duration left by a
                                // treatment.
                                binding.valoreprezzo.setText(prezzoTrattamentoPromozioneProdotto)
                                binding.valoredurata.setText(durataTrattamentoPromozioneProdotto)
                            }

                        }

                        override fun onNothingSelected(adapterView: AdapterView<*>?) {
                        }
                    }

                dipendentiDropDown = arrayListOf()
                // The stored staff name goes first only when it is non-empty. Otherwise "---" sits
                // at position 0, and a save without a choice stores an empty string.
                if (mode.equals("EDIT") && appuntamento?.dipendente_appuntamento?.isEmpty() == false &&
                    dipendentiDropDown != null
                ) {
                    dipendentiDropDown?.add(appuntamento?.dipendente_appuntamento)
                }
                dipendentiDropDown?.add("---")

                val adapter3 = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_dropdown_item,
                    dipendentiDropDown!!
                )
                // Provisional staff adapter. The staff Success handler sets a new one with the
                // loaded names.
                binding.elencoDipendenti.setAdapter(adapter3)

                // DROPDOWN DELLE CABINE
                cabineDropDown = arrayListOf()
                // Cabins follow the same rule as staff: a stored non-empty cabin comes first, and
                // "---" means none.
                if (mode.equals("EDIT") && appuntamento?.cabina_appuntamento?.isEmpty() == false && cabineDropDown != null) {
                    cabineDropDown?.add(appuntamento?.cabina_appuntamento)
                }
                cabineDropDown?.add("---")
                if (listaCabine != null && !listaCabine!!.isEmpty()) {
                    listaCabine?.forEach { singolaCabina ->
                        cabineDropDown?.add(singolaCabina.nome_cabina)
                    }
                }

                val adapter4 = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_dropdown_item,
                    cabineDropDown!!
                )
                binding.elencoCabine.setAdapter(adapter4)

                //Colore evento
                if (mode.equals("NEW")) {
                    // In NEW mode the badge is tinted blue, matching the BLUE default of
                    // coloreSelezionato.
                    binding.coloreapp.background.setTint(
                        requireContext().getColor(R.color.color_blue)
                    )
                    if (appuntamento?.colore_appuntamento != null) {
                        appuntamento?.colore_appuntamento = Enums.Colors.BLUE.toString()
                    }
                } else {
                    binding.coloreapp.background.setTint(
                        requireContext().getColor(R.color.color_blue)
                    )
                    // An edit saved without opening the colour dialog keeps the stored colour. A
                    // null or unrecognised value tints the badge blue through else, but
                    // coloreSelezionato still holds that value, and that value is what gets saved.
                    coloreSelezionato = appuntamento?.colore_appuntamento
                    when (appuntamento?.colore_appuntamento) {
                        Enums.Colors.BLUE.toString() -> binding.coloreapp.background.setTint(
                            requireContext().getColor(R.color.color_blue)
                        )

                        Enums.Colors.ORANGE.toString() -> binding.coloreapp.background.setTint(
                            requireContext().getColor(R.color.color_orange)
                        )

                        Enums.Colors.GREEN.toString() -> binding.coloreapp.background.setTint(
                            requireContext().getColor(R.color.color_green)
                        )

                        Enums.Colors.PURPLE.toString() -> binding.coloreapp.background.setTint(
                            requireContext().getColor(R.color.color_purple)
                        )

                        Enums.Colors.RED.toString() -> binding.coloreapp.background.setTint(
                            requireContext().getColor(R.color.color_red)
                        )

                        else -> binding.coloreapp.background.setTint(
                            requireContext().getColor(R.color.color_blue)
                        )
                    }
                }

                // Opens a dialog with five colour radio buttons. Nothing changes unless OK is
                // pressed.
                binding.coloreapp.setOnClickListener {
                    val builder = AlertDialog.Builder(requireContext())
                    val v = layoutInflater.inflate(R.layout.colori_dialog, null, false)
                    val checkBlue: RadioButton = v.findViewById(R.id.edit_event_blue)
                    val checkRed: RadioButton = v.findViewById(R.id.edit_event_red)
                    val checkOrange: RadioButton = v.findViewById(R.id.edit_event_orange)
                    val checkGreen: RadioButton = v.findViewById(R.id.edit_event_green)
                    val checkPurple: RadioButton = v.findViewById(R.id.edit_event_purple)
                    // Blue is checked first as the default, and the stored colour then overrides
                    // it. The preselection reads appuntamento.colore_appuntamento, not
                    // coloreSelezionato, so reopening the dialog after an OK shows the stored
                    // colour again and not the last choice.
                    checkBlue.isChecked = true
                    if (appuntamento != null) {
                        when {
                            appuntamento?.colore_appuntamento != null -> {
                                when (appuntamento?.colore_appuntamento) {
                                    Enums.Colors.BLUE.toString() -> checkBlue.isChecked = true
                                    Enums.Colors.ORANGE.toString() -> checkOrange.isChecked = true
                                    Enums.Colors.GREEN.toString() -> checkGreen.isChecked = true
                                    Enums.Colors.PURPLE.toString() -> checkPurple.isChecked = true
                                    Enums.Colors.RED.toString() -> checkRed.isChecked = true
                                    else -> checkBlue.isChecked = true
                                }
                            }
                        }
                    }
                    builder.setOnCancelListener {
                    }
                    builder.setView(v)
                    // OK reads the buttons in the order blue, orange, green, purple, red, and the
                    // first one checked wins. With none checked it falls back to blue. The badge
                    // tint then follows the chosen value.
                    builder.setPositiveButton(getString(R.string.ok)) { dialogInterface, i ->
                        coloreSelezionato = when {
                            checkBlue.isChecked -> Enums.Colors.BLUE.toString()
                            checkOrange.isChecked -> Enums.Colors.ORANGE.toString()
                            checkGreen.isChecked -> Enums.Colors.GREEN.toString()
                            checkPurple.isChecked -> Enums.Colors.PURPLE.toString()
                            checkRed.isChecked -> Enums.Colors.RED.toString()
                            else -> Enums.Colors.BLUE.toString()
                        }

                        when (coloreSelezionato) {
                            Enums.Colors.BLUE.toString() -> binding.coloreapp.background.setTint(
                                requireContext().getColor(R.color.color_blue)
                            )

                            Enums.Colors.ORANGE.toString() -> binding.coloreapp.background.setTint(
                                requireContext().getColor(R.color.color_orange)
                            )

                            Enums.Colors.GREEN.toString() -> binding.coloreapp.background.setTint(
                                requireContext().getColor(R.color.color_green)
                            )

                            Enums.Colors.PURPLE.toString() -> binding.coloreapp.background.setTint(
                                requireContext().getColor(R.color.color_purple)
                            )

                            Enums.Colors.RED.toString() -> binding.coloreapp.background.setTint(
                                requireContext().getColor(R.color.color_red)
                            )

                            else -> binding.coloreapp.background.setTint(
                                requireContext().getColor(R.color.color_blue)
                            )
                        }
                        dialogInterface.dismiss()
                    }
                    builder.setNegativeButton(getString(R.string.annulla)) { dialogInterface, i ->
                        dialogInterface.dismiss()
                    }
                    builder.show()
                }
            }
        } else {
            CommonMethod.showDialogInternetAbsent(
                activity as AppCompatActivity,
                requireContext()
            )
        }
    }

    private fun getDatiCliente() {
    }

    override fun onDestroyView() {
        // The listener is registered on the FirebaseAuth instance, which outlives this view, so
        // removing it here stops callbacks once the view is gone. With no connection the listener
        // was never created, and let skips the call.
        mAuthListener?.let { mAuth?.removeAuthStateListener(it) }
        super.onDestroyView()
    }

    private fun attachObserves() {

        // Every observer here has the same shape. Loading shows the shared loader, and Success,
        // Failed or any other state hides it. Only Success changes lists and adapters; on failure
        // each spinner keeps the adapter it already had.
        viewModel.getListaClientiLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }
                is State.Success -> {
                    // Labels take the form "nome cognome cellulare", which is the form the client
                    // spinner listener compares against to find the chosen client.
                    listaClienti = state.data
                    clientiDropDown = arrayListOf()

                    // In EDIT mode position 0 is the appointment's own client label. If that
                    // client is also in the catalog, its label appears a second time further down.
                    if(mode.equals("EDIT") && clientiDropDown != null) {
                        clientiDropDown?.add(appuntamento?.nome_appuntamento + " " + appuntamento?.cognome_appuntamento + " " + appuntamento?.cellulare_appuntamento)
                    }
                    clientiDropDown?.add("---")

                    if (clientiDropDown != null && clientiDropDown!!.isNotEmpty()) {
                        // sortWith sorts the list object received in state.data in place. A null
                        // nome counts as "", so for names "b", null and "a" the order becomes
                        // null, "a", "b".
                        listaClienti?.sortWith { o1, o2 ->
                            val obj1: String = o1.nome?: ""
                            val obj2:String= o2.nome?: ""
                            obj1.compareTo(obj2)
                        }
                        // Labels are added after the sort, so the dropdown order matches the
                        // sorted listaClienti.
                        listaClienti!!.forEach{ singoloCliente ->
                            clientiDropDown?.add(singoloCliente.nome + " " + singoloCliente.cognome + " " + singoloCliente.cellulare)
                        }
                    }

                    val adapter = ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_dropdown_item,
                        clientiDropDown!!
                    )
                    binding.elencoClienti.setAdapter(adapter)
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                is State.Failed -> {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                else -> {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
            }
        }

        viewModel.getListaTrattamentiLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }
                is State.Success -> {
                    // Treatments, promotions, products and staff are sorted with !!, so whenever
                    // such a list has two or more entries, every name used for sorting must be
                    // non-null.
                    listaTrattamenti = state.data
                    trattamentiDropDown = arrayListOf()
                    // In EDIT mode the stored name goes before "---", so position 0, the default
                    // selection, shows it. The stored name is put only at the top of the list of
                    // the stored category.
                    if(mode.equals("EDIT") && !appuntamento!!.categoria_appuntamento.equals("PR") && !appuntamento!!.categoria_appuntamento.equals("P") && trattamentiDropDown != null) {
                        trattamentiDropDown?.add(appuntamento!!.trattamento_appuntamento)
                    }
                    trattamentiDropDown?.add("---")

                    if (listaTrattamenti != null && listaTrattamenti!!.isNotEmpty()) {
                        listaTrattamenti?.sortWith { o1, o2 ->
                            o1.nome_trattamento!!.compareTo(o2.nome_trattamento!!)
                        }
                        listaTrattamenti!!.forEach{ singoloTrattamento ->
                            trattamentiDropDown?.add(singoloTrattamento.nome_trattamento)
                        }
                    }
                    // Called after each catalog arrives, so elencoAppuntamento always shows the
                    // list of the current category, even when another category's catalog loads
                    // later. Each call also puts the selection back at position 0. In EDIT mode
                    // with the stored category active, that brings back the stored price and
                    // duration.
                    setDropdownValues()
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                is State.Failed -> {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                else -> {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
            }
        }

        viewModel.getListaPromozioniLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }
                is State.Success -> {
                    listaPromozioni = state.data
                    promozioniDropDown = arrayListOf()
                    if(mode.equals("EDIT") && appuntamento!!.categoria_appuntamento.equals("PR") && promozioniDropDown != null) {
                        promozioniDropDown?.add(appuntamento!!.trattamento_appuntamento)
                    }
                    promozioniDropDown?.add("---")

                    if (listaPromozioni != null && listaPromozioni!!.isNotEmpty()) {
                        listaPromozioni?.sortWith { o1, o2 ->
                            o1.nome_promozione!!.compareTo(o2.nome_promozione!!)
                        }
                        listaPromozioni!!.forEach{ singolaPromozione ->
                            promozioniDropDown?.add(singolaPromozione.nome_promozione)
                        }
                    }
                    // Rebuilds elencoAppuntamento even when promotions are not the active
                    // category, so the current selection returns to position 0 each time any
                    // catalog loads.
                    setDropdownValues()
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                is State.Failed -> {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                else -> {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
            }
        }

        viewModel.getListaProdottiLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }
                is State.Success -> {
                    listaProdotti = state.data
                    prodottiDropDown = arrayListOf()
                    if(mode.equals("EDIT") && appuntamento!!.categoria_appuntamento.equals("P") && prodottiDropDown != null) {
                        prodottiDropDown?.add(appuntamento!!.trattamento_appuntamento)
                    }
                    prodottiDropDown?.add("---")

                    if (listaProdotti != null && listaProdotti!!.isNotEmpty()) {
                        listaProdotti?.sortWith { o1, o2 ->
                            o1.nome_prodotto!!.compareTo(o2.nome_prodotto!!)
                        }
                        listaProdotti!!.forEach{ singoloProdotto ->
                            prodottiDropDown?.add(singoloProdotto.nome_prodotto)
                        }
                    }
                    // Same refresh as after treatments and promotions. Whichever of the three
                    // catalogs arrives last sets the adapter that stays.
                    setDropdownValues()
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                is State.Failed -> {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                else -> {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
            }
        }

        viewModel.getListaDipendentiLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }
                is State.Success -> {
                    // Staff labels are "nomeDipendente cognomeDipendente". The selected label is
                    // the string controlli saves as dipendente_appuntamento.
                    listaDipendenti = state.data
                    dipendentiDropDown = arrayListOf()
                    if(mode.equals("EDIT") && appuntamento?.dipendente_appuntamento?.isEmpty() == false &&
                        dipendentiDropDown != null) {
                        dipendentiDropDown?.add(appuntamento?.dipendente_appuntamento)
                    }
                    dipendentiDropDown?.add("---")

                    if (listaDipendenti != null && listaDipendenti!!.isNotEmpty()) {
                        listaDipendenti?.sortWith { o1, o2 ->
                            o1.nomeDipendente!!.compareTo(o2.nomeDipendente!!)
                        }
                        listaDipendenti!!.forEach{ singoloDipendente ->
                            dipendentiDropDown?.add(singoloDipendente.nomeDipendente + " " + singoloDipendente.cognomeDipendente)
                        }
                    }
                    val adapter3 = ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_dropdown_item,
                        dipendentiDropDown!!
                    )
                    binding.elencoDipendenti.setAdapter(adapter3)
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                is State.Failed -> {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                else -> {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
            }
        }

    }

    /**
     * This picks the list for elencoAppuntamento from the category currently chosen, as set from
     * the stored category in EDIT mode and by the radio buttons. Setting a new adapter puts the
     * selection back at position 0.
     */
    private fun setDropdownValues() {
        // rdpromozione is tested before rdprodotto, and treatments are the fallback when neither
        // is set. Example: after the "prod" radio, rdprodotto is true and the products list is
        // shown.
        genericDropDown = when {
            rdpromozione -> promozioniDropDown
            rdprodotto -> prodottiDropDown
            else -> trattamentiDropDown
        }

        val adapter2 = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            genericDropDown!!
        )
        binding.elencoAppuntamento.setAdapter(adapter2)
    }

    /**
     * Validates the form and, when every check passes, builds the appointment and writes it to
     * Firestore. It is called only from the save menu item. The soft keyboard is hidden first.
     */
    private fun controlli() {
        val imm: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
        val nomeInserito = binding.valorenome.text.toString()
        val cognomeInserito = binding.valorecognome.text.toString()
        val cellInserito = binding.valorecellulare.text.toString()

        val data = binding.valoredataapp.text.toString()
        val ora = binding.valoreoraapp.text.toString()

        // An empty spinner has no selected item. That case counts as "---", so the treatment check
        // below rejects it.
        val trattamento: String = if (binding.elencoAppuntamento.selectedItem == null) {
            "---" } else {
                binding.elencoAppuntamento.selectedItem.toString()
            }

        val prezzoTrattamentoPromozioneProdotto = binding.valoreprezzo.text.toString()
        val durataTrattamentoPromozioneProdotto = binding.valoredurata.text.toString()
        val categoriaAppuntamento = categoria
        val note = binding.valorenote.text.toString()
        // The "---" placeholder is stored as an empty string, for staff here and for the cabin
        // below.
        val dipendente: String = if (binding.elencoDipendenti.selectedItem.toString() == "---") {
            ""
        } else {
            binding.elencoDipendenti.selectedItem.toString()
        }

        var cabina: String = if (binding.elencoCabine.selectedItem.toString() == "---") {
            ""
        } else {
            binding.elencoCabine.selectedItem.toString()
        }

        // ok turns true when any check fails, and the save runs only while it stays false. Each
        // failing check sets the same snackbar's text, so the last failure is the message left on
        // screen. Example: an empty name together with an empty time shows oravuota.
        var ok = false
        // nomeInserito = nome
        if (binding.oldcustomer.visibility == View.VISIBLE) {
            // With the dropdown section visible, only a real client entry counts; an empty label
            // or "---" fails. The typed fields are then ignored.
            if (binding.elencoClienti.selectedItem.toString() == "" || binding.elencoClienti.selectedItem.toString() == "---" || binding.elencoClienti.selectedItem.toString().equals(null)) {
                snackbar!!.setText(R.string.nomevuoto).show()
                ok = true
            }
        } else {
            // With the typed section visible, name, surname and phone are each required.
            if (nomeInserito == "" || nomeInserito.equals(null)) {
                snackbar!!.setText(R.string.nomevuoto).show()
                ok = true
            }
            // cognomeInserito = cognome
            if (cognomeInserito == "" || cognomeInserito.equals(null)) {
                snackbar!!.setText(R.string.cognomevuoto).show()
                ok = true
            }
            // cellInserito = cellulare
            if (cellInserito == "" || cellInserito.equals(null)) {
                snackbar!!.setText(R.string.cellvuoto).show()
                ok = true
            }
        }
        // data appuntamento
        if (data == "" || data.equals(null)) {
            // Date and time are required in both client modes, and so is a treatment, promotion or
            // product other than the placeholder.
            snackbar!!.setText(R.string.datavuota).show()
            ok = true
        }
        // ora appuntamento
        if (ora == "" || ora.equals(null)) {
            snackbar!!.setText(R.string.oravuota).show()
            ok = true
        }
        // trattamenti
        if (trattamento == "---" || trattamento.equals(null)) {
            snackbar!!.setText(R.string.sceglielemento).show()
            ok = true
        }

        if (!ok) {
            // Salvare l'appuntamento in CloudFirestore
            if (mode.equals("NEW")) {

                // Any mode other than "NEW", including null, takes the update branch further down.
                // Here a fresh model and a random UUID make every NEW save a new document, and any
                // appointment passed in the arguments is discarded.
                appuntamento = AppuntamentoModel()
                appuntamento!!.id_appuntamento = UUID.randomUUID().toString()

                if (binding.oldcustomer.visibility == View.VISIBLE) {
                    // Copied from the client picked in the dropdown. If no entry matched a loaded
                    // client, clienteDropDownSelezionato is null and these four fields stay null.
                    appuntamento!!.id_cliente_esterno_appuntamento = clienteDropDownSelezionato?.id_cliente
                    appuntamento!!.nome_appuntamento = clienteDropDownSelezionato?.nome
                    appuntamento!!.cognome_appuntamento = clienteDropDownSelezionato?.cognome
                    appuntamento!!.cellulare_appuntamento = clienteDropDownSelezionato?.cellulare
                } else {
                    // A typed client gets a new random id. The appointment and the ClienteModel
                    // built below share it, which links the two records.
                    appuntamento!!.id_cliente_esterno_appuntamento = UUID.randomUUID().toString()
                    appuntamento!!.nome_appuntamento = nomeInserito
                    appuntamento!!.cognome_appuntamento = cognomeInserito
                    appuntamento!!.cellulare_appuntamento = cellInserito

                    // Seconds since the epoch, as text. Integer division drops the milliseconds,
                    // so 123456789 ms becomes "123456".
                    val timeStamp = (System.currentTimeMillis() / 1000).toString()
                    val nuovoCliente = ClienteModel()
                    nuovoCliente.id_cliente = appuntamento!!.id_cliente_esterno_appuntamento
                    nuovoCliente.nome = appuntamento!!.nome_appuntamento
                    nuovoCliente.cognome = appuntamento!!.cognome_appuntamento
                    // The sex field takes the first entry of R.array.array_sesso. The adapter is
                    // used only to read item 0, so the array must not be empty.
                    val sessoSpinnerClienti = resources.getStringArray(R.array.array_sesso)
                    nuovoCliente.sesso = ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_dropdown_item,
                        sessoSpinnerClienti
                    ).getItem(0).toString()
                    nuovoCliente.professione = ""
                    nuovoCliente.data_nasc = ""
                    nuovoCliente.nazione_nasc = ""
                    nuovoCliente.luogo_nasc = ""
                    nuovoCliente.indirizzo = ""
                    nuovoCliente.numero = ""
                    nuovoCliente.cap = ""
                    nuovoCliente.citta = ""
                    nuovoCliente.provincia = ""
                    nuovoCliente.telefono = ""
                    nuovoCliente.cellulare = appuntamento!!.cellulare_appuntamento
                    nuovoCliente.cellulare2 = ""
                    nuovoCliente.email = ""
                    nuovoCliente.note = ""
                    nuovoCliente.codice_cliente = ""
                    nuovoCliente.tessera_fidelity = ""
                    nuovoCliente.timestamp_inserimento = timeStamp
                    nuovoCliente.imageUri = null

                    // This write to utenti/{uid}/clienti/{id_cliente} is not awaited and its
                    // result is not checked; the appointment below is saved whether or not it
                    // succeeds. The uid !! requires a signed-in user.
                    dbFirestore?.collection("utenti")
                        ?.document(mAuth?.currentUser?.uid!!)
                        ?.collection("clienti")
                        ?.document(nuovoCliente.id_cliente!!)
                        ?.set(nuovoCliente)
                }

                // These fields are set the same way in both branches, from the form as it stands
                // at save time.
                appuntamento!!.data_appuntamento = data
                appuntamento!!.ora_appuntamento = ora
                appuntamento!!.trattamento_appuntamento = trattamento
                // Only the price goes through CommonMethod.calcolaDecimali. The duration text is
                // stored as typed or looked up, and it is empty for promotions and products.
                appuntamento!!.prezzo_appuntamento =
                    CommonMethod.calcolaDecimali(prezzoTrattamentoPromozioneProdotto)
                appuntamento!!.durata_appuntamento = durataTrattamentoPromozioneProdotto
                appuntamento!!.categoria_appuntamento = categoriaAppuntamento
                appuntamento!!.note_appuntamento = note
                appuntamento!!.dipendente_appuntamento = dipendente
                appuntamento!!.cabina_appuntamento = cabina
                appuntamento!!.colore_appuntamento = coloreSelezionato
                val timeStamp = (System.currentTimeMillis() / 1000).toString()
                appuntamento!!.timestamp_appuntamento = timeStamp


                // set() writes the whole document at utenti/{uid}/appuntamenti/{id_appuntamento},
                // replacing any earlier content there. The screen moves to the calendar only on
                // success; on failure the form stays open with an error message.
                dbFirestore?.collection("utenti")
                    ?.document(mAuth?.currentUser?.uid!!)
                    ?.collection("appuntamenti")
                    ?.document(appuntamento?.id_appuntamento!!)
                    ?.set(appuntamento!!)
                    ?.addOnSuccessListener {
                        snackbar!!.setText(R.string.inserimento_testo).show()
                        goToFragment(CalendarioFragment())
                    }
                    ?.addOnFailureListener {
                        snackbar!!.setText(R.string.errore_inserimento).show()
                    }
            } else {

                // In EDIT mode the id and the client fields keep the loaded values, so the write
                // below replaces the same document and the client stays as loaded.
                appuntamento!!.id_appuntamento = appuntamento!!.id_appuntamento
                appuntamento!!.id_cliente_esterno_appuntamento = appuntamento!!.id_cliente_esterno_appuntamento
                appuntamento!!.nome_appuntamento = appuntamento!!.nome_appuntamento
                appuntamento!!.cognome_appuntamento = appuntamento!!.cognome_appuntamento
                appuntamento!!.cellulare_appuntamento = appuntamento!!.cellulare_appuntamento

                appuntamento!!.data_appuntamento = data
                appuntamento!!.ora_appuntamento = ora
                appuntamento!!.trattamento_appuntamento = trattamento
                appuntamento!!.prezzo_appuntamento =
                    CommonMethod.calcolaDecimali(prezzoTrattamentoPromozioneProdotto)
                appuntamento!!.durata_appuntamento = durataTrattamentoPromozioneProdotto
                appuntamento!!.categoria_appuntamento = categoriaAppuntamento
                appuntamento!!.note_appuntamento = note
                appuntamento!!.dipendente_appuntamento = dipendente
                appuntamento!!.cabina_appuntamento = cabina
                appuntamento!!.colore_appuntamento = coloreSelezionato
                val timeStamp = (System.currentTimeMillis() / 1000).toString()

                // Same path as the NEW branch. Because id_appuntamento comes from the loaded
                // appointment, set() overwrites the stored document with the full model, and
                // fields the form does not touch are written back as they were loaded.
                dbFirestore?.collection("utenti")
                    ?.document(mAuth?.currentUser?.uid!!)
                    ?.collection("appuntamenti")
                    ?.document(appuntamento?.id_appuntamento!!)
                    ?.set(appuntamento!!)
                    ?.addOnSuccessListener {
                        snackbar!!.setText(R.string.aggiornamento_testo).show()
                        goToFragment(CalendarioFragment())
                    }
                    ?.addOnFailureListener {
                        snackbar!!.setText(R.string.errore_modifica).show()
                    }
            }
        }
    }

    private fun showDatePicker() {
        val builder = MaterialDatePicker.Builder.datePicker()
        val picker = builder.build()
        picker.show(parentFragmentManager, picker.toString())

        // The listener is attached right after show(). The dialog appears asynchronously, so no
        // click can arrive before the listener is in place.
        picker.addOnPositiveButtonClickListener {
            // MaterialDatePicker reports the chosen day as milliseconds at midnight UTC.
            // Formatting in UTC keeps that day; formatting in a zone behind UTC would show the
            // previous day. The text has a two-digit day and month and a four-digit year,
            // separated by slashes.
            val simpleFormat = SimpleDateFormat("dd/MM/yyyy")
            simpleFormat.timeZone = TimeZone.getTimeZone("UTC")
            val dateString: String = simpleFormat.format(Date(it))
            binding.valoredataapp.setText(dateString)
        }
    }

    private fun showTimePicker() {
        // 24-hour clock, so hour runs from 0 to 23 and minute from 0 to 59.
        val picker: MaterialTimePicker =
            MaterialTimePicker.Builder().setTimeFormat(TimeFormat.CLOCK_24H).build()

        picker.show(parentFragmentManager, picker.toString())

        picker.addOnPositiveButtonClickListener {
            var orario: String = "00"

            // Single-digit values get a leading zero, so the text is always HH:mm. Example: hour 9
            // and minute 5 give "09:05"; hour 14 and minute 30 give "14:30".
            if (picker.hour.toString().length == 1) {
                orario = "0" + picker.hour
            } else {
                orario = picker.hour.toString()
            }

            if (picker.minute.toString().length == 1) {
                orario = orario + ":" + "0" + picker.minute
            } else {
                orario = orario + ":" +picker.minute.toString()
            }

            binding.valoreoraapp.setText(orario)
        }
    }

    private fun setMenu() {
        // The provider is bound to viewLifecycleOwner at RESUMED, so its items appear only while
        // this view is resumed and are removed when the view is destroyed, with no separate remove
        // call.
        requireActivity().addMenuProvider(object : MenuProvider {
            // Usiamo il menu predefinito con le icone per "Salva", "Aiuto" e "Home"
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.main_menu_save_help_home, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    // android.R.id.home is the action bar's up arrow, enabled in onViewCreated. It
                    // does not save; it goes through controlloAnnulla with the calendar as the
                    // destination.
                    android.R.id.home -> {
                        controlloAnnulla(requireContext(), CalendarioFragment())
                        return true
                    }

                    // Saving happens only here. controlli does its own validation and decides
                    // whether to write.
                    R.id.salva -> {
                        controlli()
                        return true
                    }

                    R.id.help -> {
                        AlertDialog.Builder(this@AppuntamentoOperazioniFragment.context)
                            .setTitle(R.string.help)
                            .setMessage(R.string.guida_inserisciappuntamento_descr)
                            .setNeutralButton(getText(R.string.okricordo)) { dialog, which ->
                                dialog.dismiss()
                            }
                            .show()
                        return true
                    }

                    // R.id.home is the menu's own home item, distinct from android.R.id.home. It
                    // clears viewModel.dataCambiata and opens the home screen directly, without
                    // controlloAnnulla.
                    R.id.home -> {
                        viewModel.dataCambiata = false
                        goToFragment(HomeFragment())
                        return true
                    }
                }

                // Every other id is also reported as handled, so it is not passed on to other menu
                // handlers.
                return true
            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
}
