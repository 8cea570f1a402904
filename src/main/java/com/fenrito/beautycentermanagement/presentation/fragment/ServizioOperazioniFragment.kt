/*
 * Adds or edits one service record for the selected client, then saves it to Firestore along with
 * the stock and loyalty-point changes it causes. onViewCreated reads the record and a mode of
 * "NEW" or "EDIT" from the arguments, asks the shared view model for treatments, promotions,
 * products, buoni and staff, and fills the form. The observers set up in attachObserves rebuild
 * each spinner list when its data arrives. The radio buttons, the categoria code and the four rd
 * flags decide which list the work spinner shows and which catalogue supplies its price and
 * points. On save, controlli checks the form and writes the work, then the product stock, then the
 * client's loyalty card, and only then goes back to ServiziFragment.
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
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import com.fenrito.beautycentermanagement.R
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.databinding.ServizioOperazioniBinding
import com.fenrito.beautycentermanagement.domain.model.BuonoModel
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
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
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.GregorianCalendar
import java.util.UUID
import java.util.TimeZone

/**
 * Expects the arguments "servizio" (a LavoroModel) and "mode", and reads the selected client and
 * every catalogue through the inherited viewModel. Everything it writes goes under the signed-in
 * user's document in the "utenti" collection.
 */
@AndroidEntryPoint(BaseFragment::class)
class ServizioOperazioniFragment : Hilt_ServizioOperazioniFragment() {

    private lateinit var binding: ServizioOperazioniBinding

    /**
     * Kept in fields so that onDestroyView can remove the listener added in onViewCreated. The
     * listener only updates the shared Constants.isLOGGED flag.
     */
    private var mAuth: FirebaseAuth? = null
    private var mAuthListener: FirebaseAuth.AuthStateListener? = null

    /**
     * Built once in onCreateView on the container and reused for every message. Each use replaces
     * its text with setText before calling show.
     */
    private var snackbar: Snackbar? = null
    /**
     * Replaced in onViewCreated by the view model's selected client, which may be null. While it
     * is null the loyalty lookup skips every card. The save links the work to this client's id
     * and, when no card exists yet, uses that id for a new card with !!.
     */
    private var cliente: ClienteModel? = ClienteModel()
    /**
     * Comes from the "servizio" argument. Outside NEW mode the form and the spinner lists
     * dereference it with !!, so an EDIT call must pass it. A NEW save replaces it with a fresh
     * model, so the passed object is never written.
     */
    private var lavoro: LavoroModel? = LavoroModel()
    /**
     * Expected to be "NEW" or "EDIT". With any other value the form is still filled from the saved
     * record. However, saved names are not put at the head of the spinners, nothing is taken from
     * stock, and no success or error message is shown.
     */
    private var mode: String? = null

    /**
     * Category code saved with the work: "TR" goes with the trattamenti list, "PR" with
     * promozioni, "P" with prodotti and "BR" with buoni. Every branch that changes it also resets
     * the four rd flags below.
     */
    private var categoria: String? = "TR"

    /**
     * Exactly one of these four flags is true at a time, because every branch that sets one clears
     * the other three. They choose the catalogue in onItemSelected and setDropdownValues, and the
     * extra save steps in controlli.
     */
    private var rdbuono = false
    private var rdpromozione = false
    private var rdprodotto = false
    private var rdtrattamento = true

    /**
     * Catalogues as delivered by the view-model observers, sorted in place by name there.
     * onItemSelected and controlli search them by the text shown in the spinner, and the first
     * match wins.
     */
    private var listaTrattamenti: List<TrattamentoModel> = ArrayList()
    private var listaPromozioni: List<PromozioneModel> = ArrayList()
    private var listaProdotti: List<ProdottoModel> = ArrayList()
    private var listaBuoni: List<BuonoModel> = ArrayList()

    /**
     * Loyalty card of the current client. The Firestore query in onViewCreated fills it when a
     * matching card exists. If its id is still null at save time, controlli creates a new card
     * instead of adding to an existing one.
     */
    private val fidelity = FidelityModel()
    /**
     * Integer points the edited work carried before this edit, and 0 in NEW mode. The save
     * subtracts it so that changing a work's points moves the card by the difference only.
     */
    private var oldFidelityPoints = 0

    /**
     * Spinner entries for each category. In EDIT mode the saved work name comes first, then the
     * "---" placeholder, then the catalogue names. Each rebuild replaces the list object instead
     * of clearing it.
     */
    private var trattamentiDropDown: MutableList<String?> = ArrayList()
    private var promozioniDropDown: MutableList<String?> = ArrayList()
    private var prodottiDropDown: MutableList<String?> = ArrayList()
    private var buoniDropDown: MutableList<String?> = ArrayList()

    /**
     * Points at whichever of the four lists the work spinner shows. Because rebuilds create new
     * list objects, it must be pointed at the new one by setDropdownValues or a radio handler
     * before it matches the data again.
     */
    private var genericDropDown: MutableList<String?> = ArrayList()

    /**
     * Staff list and its spinner entries, shown as first name and surname. The chosen text itself
     * is what gets saved, not an id.
     */
    private var listaDipendenti: List<DipendenteModel> = ArrayList()
    private var dipendentiDropDown: MutableList<String?> = ArrayList()

    private var dbFirestore: FirebaseFirestore? = FirebaseFirestore.getInstance()

    /**
     * Inflates the form and prepares the menu and the reusable snackbar. The container must be
     * non-null, because the snackbar is anchored on it through !!.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        (requireActivity() as MainActivity).restoreMarginActivity()
        setMenu()
        snackbar = Snackbar.make(container!!, "", Snackbar.LENGTH_LONG)
        binding = ServizioOperazioniBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    /**
     * Removes the auth listener registered in onViewCreated so it does not outlive the view. When
     * it was never added, as on the offline path, the let block does nothing.
     */
    override fun onDestroyView() {
        mAuthListener?.let { mAuth?.removeAuthStateListener(it) }
        super.onDestroyView()
    }

    /**
     * Wires the whole form once the view exists. It loads the catalogues, fills the fields from
     * the passed work or with defaults, sets up the category radios, spinners and payment flags,
     * and starts the loyalty-card lookup. Nothing past the connection and login checks runs when
     * either fails.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read before any Firestore work, so the loyalty lookup and the save both use this client.
        cliente = viewModel.clienteSelezionato

        (requireActivity() as AppCompatActivity).supportActionBar?.setTitle(getString(R.string.servizi))
        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_back)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Constants.TAG is shared state that each screen overwrites; here it names this screen for
        // the analytics call.
        Constants.TAG = "ServizioOperazioni"
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)


        // Observers are attached before the load calls below, so each list's Loading and Success
        // states reach this screen.
        attachObserves()

        mAuth = FirebaseAuth.getInstance()
        // With no connection nothing is loaded or wired, and only the missing-internet dialog is
        // shown.
        if (CommonMethod.getInternetConnection(requireContext())) {
            mAuthListener =
                FirebaseAuth.AuthStateListener { firebaseAuth: FirebaseAuth ->
                    val user =
                        FirebaseAuth
                            .getInstance().currentUser
                    // The listener only records whether a user is signed in; it never reloads or
                    // closes this screen.
                    Constants.isLOGGED = user != null
                }
            mAuth!!.addAuthStateListener(mAuthListener!!)
            // Reads the shared flag as it stands at this point. When it is false, the form is left
            // without data, listeners or pre-filled values.
            if (Constants.isLOGGED) {

                // Each call answers through the matching LiveData observed in attachObserves, not
                // through a return value.
                viewModel.getAllTrattamenti()
                viewModel.getAllPromozioni()
                viewModel.getAllProdotti()
                viewModel.getAllBuoni()
                viewModel.getAllDipendenti()

                val bundle = this.arguments
                if (bundle != null) {
                    // In NEW mode the passed work is only looked at for its category, to decide
                    // whether the "BR" fields are cleared.
                    lavoro = bundle.getSerializable("servizio") as LavoroModel?
                    mode = bundle.getString("mode")
                }

                binding.datalavoro.setOnClickListener { showDatePicker() }

                binding.elencoLavoro.setTitle(getString(R.string.trattamenti))
                binding.elencoLavoro.setPositiveButton(getString(R.string.vuoto))

                binding.valorescadenza.setOnClickListener { showDatePickerScadenza() }
                binding.barradachiachi.visibility = View.GONE

                // NEW starts with empty notes and price and today's date. Any other mode copies
                // the saved notes, price, date and category into the form.
                if ((mode == "NEW")) {
                    binding.valorenotelavoro.setText("")
                    binding.valoreprezzolavoro.setText("")
                    binding.datalavoro.setText(CommonMethod.getDDMMYYYY())
                    if (lavoro?.categoria_lavoro == "BR") {
                        binding.valoredachi.setText("")
                        binding.valoreachi.setText("")
                        binding.valorescadenza.setText("")
                    }
                    oldFidelityPoints = 0
                } else {
                    binding.valorenotelavoro.setText(lavoro!!.note_lavoro)
                    binding.valoreprezzolavoro.setText(lavoro!!.prezzo_lavoro)
                    binding.datalavoro.setText(lavoro!!.data_lavoro)
                    categoria = lavoro!!.categoria_lavoro
                    if (lavoro?.categoria_lavoro == "BR") {
                        binding.valoredachi.setText(lavoro!!.da_chi_buono_lavoro)
                        binding.valoreachi.setText(lavoro!!.a_chi_buono_lavoro)
                        binding.valorescadenza.setText(lavoro!!.scadenza_buono_lavoro)
                    }

                    // Keeps only the integer part of the saved points: "12.5" gives 12, "7" gives
                    // 7, and null gives 0. A non-numeric string throws NumberFormatException here.
                    oldFidelityPoints = if (lavoro?.fidelity_points_lavoro != null && lavoro?.fidelity_points_lavoro!!.contains(".")) Integer.parseInt(
                        lavoro?.fidelity_points_lavoro!!.split(".")[0]
                    ) else if (lavoro?.fidelity_points_lavoro != null) Integer.parseInt(lavoro?.fidelity_points_lavoro!!) else 0
                }

                // In EDIT the saved category decides which radio is checked, which list the
                // spinner uses and whether the "BR" fields show. An unknown code falls back to
                // treatments. The change listeners are attached only after this, so these check
                // calls do not run them.
                if ((mode == "EDIT")) {
                    when (lavoro!!.categoria_lavoro) {
                        "TR" -> {
                            binding.radioGroup.check(R.id.tr)
                            genericDropDown = trattamentiDropDown
                            categoria = "TR"
                            rdtrattamento = true
                            rdpromozione = false
                            rdprodotto = false
                            rdbuono = false
                            binding.elencoLavoro.setTitle(getString(R.string.trattamenti))
                            binding.radioGroup2.clearCheck()
                            binding.barradachiachi.visibility = View.GONE
                            binding.valorescadenza.visibility = View.GONE
                        }

                        "PR" -> {
                            binding.radioGroup.check(R.id.pr)
                            genericDropDown = promozioniDropDown
                            categoria = "PR"
                            rdtrattamento = false
                            rdpromozione = true
                            rdprodotto = false
                            rdbuono = false
                            binding.elencoLavoro.setTitle(getString(R.string.promozioni))
                            binding.radioGroup2.clearCheck()
                            binding.barradachiachi.visibility = View.GONE
                            binding.valorescadenza.visibility = View.GONE
                        }

                        "P" -> {
                            binding.radioGroup.check(R.id.prod)
                            genericDropDown = prodottiDropDown
                            categoria = "P"
                            rdtrattamento = false
                            rdpromozione = false
                            rdprodotto = true
                            rdbuono = false
                            binding.elencoLavoro.setTitle(getString(R.string.prodotti))
                            binding.radioGroup2.clearCheck()
                            binding.barradachiachi.visibility = View.GONE
                            binding.valorescadenza.visibility = View.GONE
                        }

                        "BR" -> {
                            // "BR" is the only choice in the second radio group, so that group is
                            // checked and the first is cleared. barradachiachi and valorescadenza
                            // are visible only for this category.
                            binding.radioGroup2.check(R.id.br)
                            genericDropDown = buoniDropDown
                            categoria = "BR"
                            rdtrattamento = false
                            rdpromozione = false
                            rdprodotto = false
                            rdbuono = true
                            binding.elencoLavoro.setTitle(getString(R.string.buoni))
                            binding.radioGroup.clearCheck()
                            binding.barradachiachi.visibility = View.VISIBLE
                            binding.valorescadenza.visibility = View.VISIBLE
                        }

                        else -> {
                            binding.radioGroup.check(R.id.tr)
                            genericDropDown = trattamentiDropDown
                            categoria = "TR"
                            rdtrattamento = true
                            rdpromozione = false
                            rdprodotto = false
                            rdbuono = false
                            binding.elencoLavoro.setTitle(getString(R.string.trattamenti))
                            binding.radioGroup2.clearCheck()
                            binding.barradachiachi.visibility = View.GONE
                            binding.valorescadenza.visibility = View.GONE
                        }
                    }

                } else {
                    // NEW, and any mode other than EDIT, always starts on treatments.
                    binding.radioGroup.check(R.id.tr)
                    genericDropDown = trattamentiDropDown
                    categoria = "TR"
                    rdtrattamento = true
                    rdpromozione = false
                    rdprodotto = false
                    rdbuono = false
                    binding.elencoLavoro.setTitle(getString(R.string.trattamenti))
                    binding.radioGroup2.clearCheck()
                    binding.barradachiachi.visibility = View.GONE
                    binding.valorescadenza.visibility = View.GONE
                }

                // The two radio groups act as one choice: picking here clears radioGroup2, and its
                // handler clears this group. clearCheck fires the other group's listener with -1,
                // which matches no branch. Re-checking the id already checked returns at once, so
                // the handlers do not loop.
                binding.radioGroup.setOnCheckedChangeListener { radioButton, i ->
                    when (i) {
                        R.id.pr -> {
                            genericDropDown = promozioniDropDown
                            categoria = "PR"
                            binding.elencoLavoro.setTitle(getString(R.string.promozioni))
                            rdtrattamento = false
                            rdpromozione = true
                            rdprodotto = false
                            rdbuono = false
                            // A fresh adapter is bound on each switch, which puts the spinner back
                            // on its first entry for the new list.
                            val adapter = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                genericDropDown
                            )
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.elencoLavoro.setAdapter(adapter)
                            binding.radioGroup2.clearCheck()
                            radioButton.check(R.id.pr)
                            binding.barradachiachi.visibility = View.GONE
                            binding.valorescadenza.visibility = View.GONE
                        }

                        R.id.prod -> {
                            genericDropDown = prodottiDropDown
                            categoria = "P"
                            binding.elencoLavoro.setTitle(getString(R.string.prodotti))
                            rdtrattamento = false
                            rdpromozione = false
                            rdprodotto = true
                            rdbuono = false
                            val adapter2 = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                genericDropDown
                            )
                            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.elencoLavoro.setAdapter(adapter2)
                            binding.radioGroup2.clearCheck()
                            radioButton.check(R.id.prod)
                            binding.barradachiachi.visibility = View.GONE
                            binding.valorescadenza.visibility = View.GONE
                        }

                        R.id.tr -> {
                            genericDropDown = trattamentiDropDown
                            categoria = "TR"
                            binding.elencoLavoro.setTitle(getString(R.string.trattamenti))
                            rdtrattamento = true
                            rdpromozione = false
                            rdprodotto = false
                            rdbuono = false
                            val adapter2 = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                genericDropDown
                            )
                            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.elencoLavoro.setAdapter(adapter2)
                            binding.radioGroup2.clearCheck()
                            radioButton.check(R.id.tr)
                            binding.barradachiachi.visibility = View.GONE
                            binding.valorescadenza.visibility = View.GONE
                        }
                    }
                }

                // Mirrors the first group's handling for "BR" and also shows the fields only "BR"
                // uses.
                binding.radioGroup2.setOnCheckedChangeListener { radioButton, i ->
                    when (i) {
                        R.id.br -> {
                            genericDropDown = buoniDropDown
                            categoria = "BR"
                            binding.elencoLavoro.setTitle(getString(R.string.buoni))
                            rdtrattamento = false
                            rdpromozione = false
                            rdprodotto = false
                            rdbuono = true
                            val adapter2 = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                genericDropDown
                            )
                            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.elencoLavoro.setAdapter(adapter2)
                            binding.radioGroup.clearCheck()
                            radioButton.check(R.id.br)
                            binding.barradachiachi.visibility = View.VISIBLE
                            binding.valorescadenza.visibility = View.VISIBLE
                        }
                    }
                }

                // Placeholder lists for the first binding, shaped as the observers will rebuild
                // them: the saved name first in EDIT, then "---".
                trattamentiDropDown = ArrayList()
                if ((mode == "EDIT")) {
                    trattamentiDropDown.add(lavoro!!.nome_lavoro)
                }
                trattamentiDropDown.add("---")

                promozioniDropDown = ArrayList()
                if ((mode == "EDIT")) {
                    promozioniDropDown.add(lavoro!!.nome_lavoro)
                }
                promozioniDropDown.add("---")

                prodottiDropDown = ArrayList()
                if ((mode == "EDIT")) {
                    prodottiDropDown.add(lavoro!!.nome_lavoro)
                }
                prodottiDropDown.add("---")

                buoniDropDown = ArrayList()
                if ((mode == "EDIT")) {
                    buoniDropDown.add(lavoro!!.nome_lavoro)
                }
                buoniDropDown.add("---")

                // This first adapter is replaced once a catalogue arrives and its observer calls
                // setDropdownValues.
                val adapter =
                    ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_dropdown_item,
                        genericDropDown
                    )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.elencoLavoro.setAdapter(adapter)
                binding.elencoLavoro.setOnItemSelectedListener(
                    object : AdapterView.OnItemSelectedListener {

                        // Fills price and points from the catalogue of the active category.
                        // Choosing "---" leaves both fields as they are.
                        override fun onItemSelected(
                            parent: AdapterView<*>?, view: View?,
                            position: Int, id: Long
                        ) {
                            binding.elencoLavoro.selectedItem.toString()
                            val selezione = binding.elencoLavoro.selectedItem.toString()
                            if (selezione != "---") {
                                var prezzo_trattamento: String? = null
                                var fidelity_points_trattamento: String? = null
                                if (rdtrattamento) {
                                    val trattamento =
                                        listaTrattamenti.firstOrNull { it.nome_trattamento == selezione }
                                    if (trattamento != null) {
                                        prezzo_trattamento =
                                            trattamento.prezzo_trattamento
                                        fidelity_points_trattamento =
                                            trattamento.fidelity_points_trattamento
                                    }
                                }
                                if (rdpromozione) {
                                    val promozione =
                                        listaPromozioni.firstOrNull { it.nome_promozione == selezione }
                                    if (promozione != null) {
                                        prezzo_trattamento =
                                            promozione.nuovo_prezzo_promozione
                                        fidelity_points_trattamento =
                                            promozione.fidelity_points_promozione
                                    }
                                }
                                if (rdprodotto) {
                                    // Product entries read "name - code", so only the text before
                                    // the first " - " is matched against nome_prodotto.
                                    val nome_prodotto2 =
                                        selezione.split(" - ").toTypedArray()[0]
                                    val prodotto =
                                        listaProdotti.firstOrNull { it.nome_prodotto == nome_prodotto2 }
                                    if (prodotto != null) {
                                        prezzo_trattamento =
                                            prodotto.prezzo_prodotto
                                        fidelity_points_trattamento =
                                            prodotto.fidelity_points_prodotto
                                    }
                                }
                                // Buoni take their price but always carry "0" points.
                                if (rdbuono) {
                                    val buono =
                                        listaBuoni.firstOrNull { it.nome_buono == selezione }
                                    if (buono != null) {
                                        prezzo_trattamento =
                                            buono.prezzo_buono
                                        fidelity_points_trattamento = "0"
                                    }
                                }
                                // In EDIT, choosing the saved name again restores the saved price
                                // and points instead of the current catalogue values, so a later
                                // catalogue price does not change an existing work. If nothing in
                                // the catalogue matches, both stay null and setText(null) empties
                                // the fields.
                                if ((mode == "EDIT")) {
                                    if ((selezione == lavoro!!.nome_lavoro)) {
                                        binding.valoreprezzolavoro.setText(lavoro!!.prezzo_lavoro)
                                        binding.puntiFidelity.setText(lavoro!!.fidelity_points_lavoro)
                                    } else {
                                        binding.valoreprezzolavoro.setText(
                                            prezzo_trattamento
                                        )
                                        binding.puntiFidelity.setText(
                                            fidelity_points_trattamento
                                        )
                                    }
                                } else {
                                    binding.valoreprezzolavoro.setText(prezzo_trattamento)
                                    binding.puntiFidelity.setText(fidelity_points_trattamento)
                                }
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {
                        }
                    }
                )

                // The saved employee comes first in EDIT when one was recorded, then "---". The
                // staff observer later rebuilds this list with everyone.
                dipendentiDropDown = ArrayList()
                if ((mode == "EDIT")) {
                    if (!lavoro?.dipendente_lavoro.isNullOrEmpty()) {
                        dipendentiDropDown.add(lavoro!!.dipendente_lavoro)
                    }

                }
                dipendentiDropDown.add("---")

                val adapter2 = ArrayAdapter(
                    requireContext(), android.R.layout.simple_spinner_dropdown_item,
                    dipendentiDropDown
                )
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.elencoDipendenti.setAdapter(adapter2)

                // In EDIT, the stored enum name is turned into its label and inserted at index 0,
                // so the spinner starts on it; for example "CASH" becomes the contanti string.
                // Unknown stored values show as the carte label. getPaymentMethod maps the label
                // back on save.
                var metodiPagamento: Array<String> =
                    requireContext().resources.getStringArray(R.array.array_metodi_pagamento)
                if ((mode == "EDIT")) {
                    val modalita = metodiPagamento.toMutableList()
                    if (!lavoro?.metodo_pagamento.isNullOrEmpty()) {
                        val metodo_pagamento = when (lavoro?.metodo_pagamento) {
                            Enums.MethodPayment.NONE.toString() -> requireContext().getString(R.string.trattini)
                            Enums.MethodPayment.CARD.toString() -> requireContext().getString(R.string.carte)
                            Enums.MethodPayment.CASH.toString() -> requireContext().getString(R.string.contanti)
                            Enums.MethodPayment.GIFT.toString() -> requireContext().getString(R.string.buonoregalo)
                            Enums.MethodPayment.CRYPTO.toString() -> requireContext().getString(R.string.cryptovalute)
                            Enums.MethodPayment.OTHER_DIGITAL.toString() -> requireContext().getString(R.string.altri_pagamenti_digitali)
                            Enums.MethodPayment.OTHER_PAPER.toString() -> requireContext().getString(R.string.altri_pagamenti_cartacei)
                            else -> requireContext().getString(R.string.carte)
                        }
                        modalita.add(0, metodo_pagamento)
                    }
                    metodiPagamento = modalita.toTypedArray()
                }
                val adapter3 = ArrayAdapter(
                    requireContext(), android.R.layout.simple_spinner_dropdown_item,
                    metodiPagamento
                )
                adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.elencoMetodiPagamento.setAdapter(adapter3)

                // Scans every loyalty card of the user for the one whose
                // id_cliente_esterno_fidelity equals the selected client's id, and copies it into
                // fidelity. The query is asynchronous. Until a match is copied, id_fidelity keeps
                // whatever FidelityModel() started with, and controlli creates a new card when
                // that is null.
                dbFirestore?.collection("utenti")?.document(
                    mAuth?.currentUser?.uid!!
                )?.collection("fidelity")
                    ?.get()
                    ?.addOnSuccessListener { queryDocumentSnapshots ->
                        for (fiedelityRetrofitted in queryDocumentSnapshots) {
                            val fidelityLocal =
                                fiedelityRetrofitted.toObject(FidelityModel::class.java)
                            if (cliente == null) {
                                continue
                            }
                            if (fidelityLocal.id_cliente_esterno_fidelity == cliente!!.id_cliente) {
                                fidelity.id_fidelity = fidelityLocal.id_fidelity
                                fidelity.id_cliente_esterno_fidelity = cliente!!.id_cliente
                                fidelity.note_fidelity = fidelityLocal.note_fidelity
                                fidelity.punti_fidelity = fidelityLocal.punti_fidelity
                                break
                            }
                        }
                    }

                // NEW starts as fully paid with a residual of calcolaDecimali("0"). Otherwise the
                // saved flags and residual must be non-null. The residual field is editable only
                // while the partial flag is on.
                if (mode == "NEW") {
                    binding.nonpagato.isChecked = false
                    binding.pagatoParziale.isChecked = false
                    binding.valoreResiduoPagamento.setText(CommonMethod.calcolaDecimali("0"))
                } else {
                    binding.nonpagato.isChecked = lavoro!!.lavoroNonPagato!!
                    binding.pagatoParziale.isChecked = lavoro!!.lavoroPagatoParziale!!
                    binding.valoreResiduoPagamento.setText(lavoro!!.rimanenteDaPagare!!)
                    binding.valoreResiduoPagamento.isEnabled = binding.pagatoParziale.isChecked
                }

                // The two unpaid flags exclude each other: checking one while the other is on
                // shows the error and unchecks the one just checked. The residual field's enabled
                // state follows the partial flag.
                binding.nonpagato.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                    if (binding.pagatoParziale.isChecked) {
                        snackbar!!.setText(R.string.erroreCheckDaPagare).show()
                        binding.nonpagato.isChecked = false
                    }
                }
                binding.pagatoParziale.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                    if (binding.nonpagato.isChecked) {
                        snackbar!!.setText(R.string.erroreCheckDaPagare).show()
                        binding.pagatoParziale.isChecked = false
                    }
                    binding.valoreResiduoPagamento.isEnabled = binding.pagatoParziale.isChecked
                }
            }
        } else {
            CommonMethod.showDialogInternetAbsent(activity as AppCompatActivity, requireContext())
        }
    }

    /**
     * Connects the five list LiveData objects to this view. Each shows the loader on Loading,
     * hides it on every other state, and on Success rebuilds its spinner list. The observers are
     * bound to viewLifecycleOwner, so they stop with the view.
     */
    private fun attachObserves() {
        viewModel.getListaTrattamentiLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }

                is State.Success -> {
                    // The list is sorted in place with String.compareTo, which is case-sensitive,
                    // so "Zeta" sorts before "alfa". A null name throws through !!.
                    listaTrattamenti = it.data
                    trattamentiDropDown = ArrayList()
                    if ((mode == "EDIT")) {
                        trattamentiDropDown.add(lavoro!!.nome_lavoro)
                    }
                    trattamentiDropDown.add("---")
                    if (listaTrattamenti.isNotEmpty()) {
                        // sort catalog
                        Collections.sort(
                            listaTrattamenti
                        ) { trattamentoModel, trattamentoModel2 ->
                            trattamentoModel.nome_trattamento!!.compareTo(
                                trattamentoModel2.nome_trattamento!!
                            )
                        }
                        for (trattamento in listaTrattamenti) {
                            trattamentiDropDown.add(trattamento.nome_trattamento!!)
                        }
                    }

                    // Rebinds the work spinner, because the list built above is a new object that
                    // genericDropDown does not point to yet.
                    setDropdownValues()
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }

                is State.Failed -> {
                    // Failed and any other state only hide the loader, so the spinner keeps its
                    // previous list.
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }

                else -> {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
            }

        }
        // Same rebuild as for treatments, keyed on nome_promozione.
        viewModel.getListaPromozioniLiveData.observe(viewLifecycleOwner) {

            when (it) {
                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }

                is State.Success -> {
                    listaPromozioni = it.data
                    promozioniDropDown = ArrayList()
                    if ((mode == "EDIT")) {
                        promozioniDropDown.add(lavoro!!.nome_lavoro)
                    }
                    promozioniDropDown.add("---")
                    if (listaPromozioni.isNotEmpty()) {
                        // sort catalog
                        Collections.sort(
                            listaPromozioni
                        ) { a, b -> a.nome_promozione!!.compareTo(b.nome_promozione!!) }
                        for (promozione in listaPromozioni) {
                            promozioniDropDown.add(promozione.nome_promozione!!)
                        }
                    }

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
        viewModel.getListaProdottiLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }

                is State.Success -> {
                    // Entries read "name - code", sorted by name only. onItemSelected and
                    // controlli cut the code off again at the first " - ".
                    listaProdotti = it.data
                    prodottiDropDown = ArrayList()
                    if ((mode == "EDIT")) {
                        prodottiDropDown.add(lavoro!!.nome_lavoro)
                    }
                    prodottiDropDown.add("---")
                    if (listaProdotti.isNotEmpty()) {
                        // sort catalog
                        Collections.sort(
                            listaProdotti
                        ) { a, b -> a.nome_prodotto!!.compareTo(b.nome_prodotto!!) }
                        for (prodotto in listaProdotti) {
                            prodottiDropDown.add(prodotto.nome_prodotto!! + " - " + prodotto.codice_prodotto!!)
                        }
                    }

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
        // Same rebuild for buoni, keyed on nome_buono.
        viewModel.getListaBuoniLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }

                is State.Success -> {
                    listaBuoni = it.data
                    buoniDropDown = ArrayList()
                    if ((mode == "EDIT")) {
                        buoniDropDown.add(lavoro!!.nome_lavoro)
                    }
                    buoniDropDown.add("---")
                    if (listaBuoni.isNotEmpty()) {
                        // sort catalog
                        Collections.sort(
                            listaBuoni
                        ) { a, b -> a.nome_buono!!.compareTo(b.nome_buono!!) }
                        for (buono in listaBuoni) {
                            buoniDropDown.add(buono.nome_buono!!)
                        }
                    }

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
        viewModel.getListaDipendentiLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }

                is State.Success -> {
                    // Sorted by first name only, then shown as first name and surname with a space
                    // between. This observer binds the staff spinner directly, because
                    // setDropdownValues only handles the work spinner.
                    listaDipendenti = it.data
                    dipendentiDropDown = ArrayList()
                    if ((mode == "EDIT")) {
                        if (!lavoro?.dipendente_lavoro.isNullOrEmpty()) {
                            dipendentiDropDown.add(lavoro!!.dipendente_lavoro)
                        }
                    }
                    dipendentiDropDown.add("---")
                    if (listaDipendenti.isNotEmpty()) {
                        // sort catalog
                        Collections.sort(
                            listaDipendenti
                        ) { a, b -> a.nomeDipendente!!.compareTo(b.nomeDipendente!!) }
                        for (dipendente in listaDipendenti) {
                            dipendentiDropDown.add(dipendente.nomeDipendente + " " + dipendente.cognomeDipendente)
                        }
                    }

                    val adapter =
                        ArrayAdapter(
                            requireContext(),
                            android.R.layout.simple_spinner_dropdown_item,
                            dipendentiDropDown
                        )
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    binding.elencoDipendenti.setAdapter(adapter)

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
     * Points the work spinner at the list for the category currently chosen, as set from the saved
     * category on an edit and by the radio buttons.
     */
    private fun setDropdownValues() {
        // The flags are tested in a fixed order: promozioni, prodotti, buoni. With none set,
        // treatments are shown.
        genericDropDown = if (rdpromozione) {
            promozioniDropDown
        } else if (rdprodotto) {
            prodottiDropDown
        } else if (rdbuono) {
            buoniDropDown
        } else {
            trattamentiDropDown
        }
        val adapterTrattamenti =
            ArrayAdapter(
                requireContext(), android.R.layout.simple_spinner_dropdown_item,
                genericDropDown
            )
        binding.elencoLavoro.setAdapter(adapterTrattamenti)
    }

    /**
     * Checks the form and saves it. The work document is written first. Only after that write
     * succeeds are the stock change and then the loyalty card written, and only after the card
     * succeeds does the screen go back to ServiziFragment. A failed work write leaves stock and
     * card untouched.
     */
    private fun controlli() {

        // Hides the keyboard before any snackbar or dialog appears.
        val imm1 = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm1.hideSoftInputFromWindow(requireView().windowToken, 0)

        val data = binding.datalavoro.text.toString()
        val tipo_lavoro = binding.elencoLavoro.selectedItem.toString()
        // "---" means no employee and is saved as an empty string.
        val tipo_dipendente =
            if (binding.elencoDipendenti.selectedItem.toString() == "---") "" else binding.elencoDipendenti.selectedItem.toString()
        // Only the date and the work choice are required; price, points, staff and notes may be
        // empty.
        if (data == "") {
            snackbar!!.setText(R.string.erroreData).show()
        } else if (tipo_lavoro == "---") {
            snackbar!!.setText(R.string.erroreElementoPersona).show()
        } else {
            CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
            // The stock change is built here but runs only from the work write's success listener,
            // so a failed save leaves stock as it was.
            var aggiornaGiacenza: (() -> Unit)? = null
            // aggiorno giacenza
            if (rdprodotto) {
                val nome_prodotto2 = tipo_lavoro.split(" - ")
                    .toTypedArray()[0]
                var prodottoNew: ProdottoModel = ProdottoModel()
                for (prodotto in listaProdotti) {
                    if ((prodotto.nome_prodotto == nome_prodotto2)) {
                        prodottoNew = prodotto
                        break
                    }
                }
                // The warning threshold is kept in shared preferences and is "0" when never set. A
                // stored value that is not an integer throws in toInt below.
                val stringSalavata =
                    requireActivity().getSharedPreferences(
                        "sharedPref",
                        Context.MODE_PRIVATE
                    )
                        .getString(
                            "check_giacenza_prodotto",
                            "0"
                        )

                // Integer part of the stored quantity: "5.0" gives 5, and null gives 0.
                var giacenza =
                    if (prodottoNew.quantita_prodotto != null && prodottoNew.quantita_prodotto!!.contains(
                            "."
                        )
                    ) Integer.parseInt(
                        prodottoNew.quantita_prodotto!!.split(".")[0]
                    ) else if (prodottoNew.quantita_prodotto != null) Integer.parseInt(
                        prodottoNew.quantita_prodotto!!
                    ) else 0
                // In EDIT, stock drops only when the product differs from the one already saved,
                // compared by the part of nome_lavoro before " - ". Re-saving the same product
                // keeps the count. Example: stock 3, threshold 2, a different product: 3 becomes
                // 2, which is at the threshold, so the low-stock dialog appears. Stock 1 becomes 0
                // and shows the out-of-stock wording.
                if ((mode == "EDIT")) {
                    val nome_lavoro2 = lavoro?.nome_lavoro?.split(" - ")!!.toTypedArray()
                    if ((nome_lavoro2[0] != prodottoNew.nome_prodotto)) {
                        // The count never goes below zero.
                        if (giacenza > 0) {
                            giacenza -= 1
                        }
                        // The dialog is only a warning; the save goes on whatever the count.
                        if (giacenza <= stringSalavata!!.toInt()) {
                            val dialogBuilder =
                                AlertDialog.Builder(context).create()
                            dialogBuilder.setCanceledOnTouchOutside(false)
                            dialogBuilder.setTitle(getString(R.string.prodotti))
                            val messaggio: String = if (giacenza <= 0) {
                                getString(R.string.prodotto_terminato_parte1) + " " +
                                        prodottoNew.nome_prodotto + " " +
                                        getString(R.string.prodotto_terminato_parte2)
                            } else {
                                getString(R.string.prodotto_terminato_parte1) + " " +
                                        prodottoNew.nome_prodotto + " " +
                                        getString(R.string.prodotto_terminato_parte2_variant)
                            }
                            dialogBuilder.setMessage(messaggio)
                            dialogBuilder.setButton(
                                DialogInterface.BUTTON_NEGATIVE,
                                getString(R.string.ok)
                            ) { dialog: DialogInterface, id: Int -> dialogBuilder.dismiss() }
                            dialogBuilder.show()
                        }
                    }
                } else {
                    // NEW always takes one unit, with the same warning rules.
                    if (mode == "NEW") {
                        if (giacenza > 0) {
                            giacenza -= 1
                        }
                        if (giacenza <= stringSalavata!!.toInt()) {
                            val dialogBuilder =
                                AlertDialog.Builder(context).create()
                            dialogBuilder.setCanceledOnTouchOutside(false)
                            dialogBuilder.setTitle(getString(R.string.prodotti))
                            val messaggio: String = if (giacenza <= 0) {
                                getString(R.string.prodotto_terminato_parte1) + " " +
                                        prodottoNew.nome_prodotto + " " +
                                        getString(R.string.prodotto_terminato_parte2)
                            } else {
                                getString(R.string.prodotto_terminato_parte1) + " " +
                                        prodottoNew.nome_prodotto + " " +
                                        getString(R.string.prodotto_terminato_parte2_variant)
                            }
                            dialogBuilder.setMessage(messaggio)
                            dialogBuilder.setButton(
                                DialogInterface.BUTTON_NEGATIVE,
                                getString(R.string.ok)
                            ) { dialog: DialogInterface, id: Int -> dialogBuilder.dismiss() }
                            dialogBuilder.show()
                        }
                    }
                }
                // Writes the whole product back with its integer count, so "5.0" is stored as "5"
                // even when nothing was taken. When the matched model's id is null, as with the
                // blank ProdottoModel used when no name matched, nothing is written.
                aggiornaGiacenza = {
                    prodottoNew.quantita_prodotto = giacenza.toString()
                    if (prodottoNew.id_prodotto != null) {
                        dbFirestore?.collection("utenti")
                            ?.document(
                                mAuth?.currentUser?.uid!!
                            )?.collection("prodotti")?.document(
                                prodottoNew.id_prodotto!!
                            )
                            ?.set(prodottoNew)
                    }
                }
            }

            // NEW builds a fresh model with a random UUID. EDIT keeps the passed id, so the set
            // call below overwrites that work's document.
            if ((mode == "NEW")) {
                lavoro = LavoroModel()
                lavoro?.id_lavoro = UUID.randomUUID().toString()
            }
            if ((mode == "EDIT")) {
                lavoro?.id_lavoro = lavoro?.id_lavoro
            }
            lavoro?.id_cliente_esterno = cliente?.id_cliente
            lavoro?.data_lavoro = binding.datalavoro.text.toString()
            // Only the text before " - " is stored, so products keep their name without the code.
            // Any catalogue name containing " - " is cut the same way.
            lavoro?.nome_lavoro = tipo_lavoro.split(" - ").toTypedArray()[0]
            // An empty price is saved as calcolaDecimali("0").
            var importo = binding.valoreprezzolavoro.text.toString()
            if (importo == "" || importo.equals(null)) {
                importo = "0"
            }
            lavoro?.prezzo_lavoro = CommonMethod.calcolaDecimali(importo)
            lavoro?.categoria_lavoro = categoria
            lavoro?.metodo_pagamento =
                getPaymentMethod(binding.elencoMetodiPagamento.selectedItem.toString())
            lavoro?.dipendente_lavoro = tipo_dipendente
            lavoro?.note_lavoro = binding.valorenotelavoro.text.toString()
            lavoro?.lavoroNonPagato = binding.nonpagato.isChecked
            lavoro?.lavoroPagatoParziale = binding.pagatoParziale.isChecked
            // The residual is kept only for a partial payment; otherwise it is reset to the zero
            // form.
            if (binding.pagatoParziale.isChecked) {
                lavoro?.rimanenteDaPagare =
                    CommonMethod.calcolaDecimali(binding.valoreResiduoPagamento.text.toString())
            } else {
                lavoro?.rimanenteDaPagare = CommonMethod.calcolaDecimali("0")
            }

            // Empty points are stored as "0"; any other text is stored as typed.
            if (!(binding.puntiFidelity.text.toString().length > 0)) {
                lavoro?.fidelity_points_lavoro = "0"
            } else {
                lavoro?.fidelity_points_lavoro = binding.puntiFidelity.text.toString()
            }

            // Time of saving as hour:minute, padding only the minutes: 9 and 5 give "9:05", and 14
            // and 30 give "14:30". It is refreshed on every save, edits included.
            val date = Date()
            val cal = GregorianCalendar.getInstance()
            cal.time = date
            val ore = cal[Calendar.HOUR_OF_DAY]
            val minuti2 = cal[Calendar.MINUTE]
            var orario: String? =
                if (minuti2.toString().length < 2) "$ore:0$minuti2" else "$ore:$minuti2"
            // Seconds since the epoch, set only for NEW, so an edit keeps the timestamp it was
            // passed with.
            val dataAttuale2 = (System.currentTimeMillis() / 1000).toString()

            lavoro?.ora_lavoro = orario
            if ((mode == "NEW")) {
                lavoro?.timestamp_lavoro = dataAttuale2
            }

            // Copies code and weight from the product matched by name. With no match they come
            // from an empty ProdottoModel.
            if (rdprodotto) {
                val prodotto: String = tipo_lavoro
                val nome_prodotto2 = prodotto.split(" - ").toTypedArray()[0]
                var prodottoNew: ProdottoModel = ProdottoModel()
                for (prodotto2 in listaProdotti) {
                    if ((prodotto2.nome_prodotto == nome_prodotto2)) {
                        prodottoNew = prodotto2
                        break
                    }
                }

                lavoro?.codice_prodotto_lavoro = prodottoNew.codice_prodotto
                lavoro?.peso_prodotto_lavoro = prodottoNew.peso_prodotto
            }

            // The package size saved with a promotion is the sum of the quantities of its entries.
            if (rdpromozione) {
                val promozione: String = tipo_lavoro
                val nome_promozione1 = promozione.split(" - ").toTypedArray()[0]
                var promozioneNew: PromozioneModel = PromozioneModel()
                for (promozione2 in listaPromozioni) {
                    if ((promozione2.nome_promozione == nome_promozione1)) {
                        promozioneNew = promozione2
                        break
                    }
                }

                var quantita = 0

                // new versione
                if (promozioneNew.lista_voci_promozione != null && promozioneNew.lista_voci_promozione!!.isNotEmpty()) {
                    for (promozione_item in promozioneNew.lista_voci_promozione!!) {
                        quantita += if (promozione_item.quantita_item_promozione != null) promozione_item.quantita_item_promozione!!.toInt() else 0
                    }
                    lavoro?.quantita_pacchetto_lavoro = quantita.toString()
                } else {
                    // old versione
                    if ((promozioneNew.nome_trattamento_promozione1 != null && promozioneNew.nome_trattamento_promozione1!!.length != 0)) quantita =
                        (if ((promozioneNew.quantita_trattamento_promozione1 != null)) promozioneNew.quantita_trattamento_promozione1!!
                            .toInt() else 0)
                    // Older promotions use five fixed slots, each counted only when its name is
                    // non-empty. Example: slot 1 named with "3", slot 2 named with "2", slot 3
                    // unnamed with "4" gives 5.
                    if ((promozioneNew.nome_trattamento_promozione2 != null && promozioneNew.nome_trattamento_promozione2!!.length != 0)) quantita += (if ((promozioneNew.quantita_trattamento_promozione2 != null)) promozioneNew.quantita_trattamento_promozione2!!
                        .toInt() else 0)
                    if ((promozioneNew.nome_trattamento_promozione3 != null && promozioneNew.nome_trattamento_promozione3!!.length != 0)) quantita += (if (promozioneNew.quantita_trattamento_promozione3 != null) promozioneNew.quantita_trattamento_promozione3!!
                        .toInt() else 0)
                    if ((promozioneNew.nome_trattamento_promozione4 != null && promozioneNew.nome_trattamento_promozione4!!.length != 0)) quantita += (if ((promozioneNew.quantita_trattamento_promozione4 != null)) promozioneNew.quantita_trattamento_promozione4!!
                        .toInt() else 0)
                    if ((promozioneNew.nome_trattamento_promozione5 != null && promozioneNew.nome_trattamento_promozione5!!.length != 0)) quantita += (if (promozioneNew.quantita_trattamento_promozione5 != null) promozioneNew.quantita_trattamento_promozione5!!
                        .toInt() else 0)

                    lavoro?.quantita_pacchetto_lavoro = quantita.toString()
                }
            }
            // Only "BR" works take these three extra fields from the form.
            if (rdbuono) {
                lavoro?.da_chi_buono_lavoro = binding.valoredachi.text.toString()
                lavoro?.a_chi_buono_lavoro = binding.valoreachi.text.toString()
                lavoro?.scadenza_buono_lavoro = binding.valorescadenza.text.toString()
            }

            if (mode == "EDIT") {
                // Every edit stores an empty listaLavoriExtra.
                lavoro?.listaLavoriExtra = arrayListOf<LavoroModel>()
            }

            // set replaces the whole document at utenti/{uid}/lavori/{id_lavoro}. If no user is
            // signed in, the uid !! throws before anything is written.
            dbFirestore!!.collection("utenti")
                .document(
                    mAuth?.currentUser?.uid!!
                ).collection("lavori").document(
                    lavoro!!.id_lavoro!!
                ).set(lavoro!!).addOnSuccessListener { v ->

                    aggiornaGiacenza?.invoke()
                    // No card was found for the client, so a new one starts from this work's
                    // points alone, or "0".
                    if (fidelity.id_fidelity == null) {
                        fidelity.id_fidelity = UUID.randomUUID().toString()
                        fidelity.id_cliente_esterno_fidelity = cliente!!.id_cliente
                        fidelity.note_fidelity = ""
                        fidelity.punti_fidelity =
                            if ((binding.puntiFidelity.text.toString().isEmpty())) "0" else binding.puntiFidelity.text.toString()
                    } else {
                        // The points to add are the integer part of the field. A blank or
                        // single-space field is first set to "0" so the parse gets a number.
                        var puntiFidelityDaAggiungere = 0
                        puntiFidelityDaAggiungere =
                            if (binding.puntiFidelity.text.toString().contains(".")) binding.puntiFidelity.text.toString()
                                .split(".").toTypedArray()[0].toInt() else {
                                if ((binding.puntiFidelity.text.toString() == " " || binding.puntiFidelity.text.toString().length == 0)) binding.puntiFidelity.setText(
                                    "0"
                                )
                                binding.puntiFidelity.text.toString().toInt()
                            }
                        val fidelityPoints =
                            fidelity.punti_fidelity
                        if (!((fidelityPoints == null) || (fidelityPoints == ""))) {
                            var puntiFidelityOld = 0
                            puntiFidelityOld = if (fidelityPoints.contains(".")) fidelityPoints.split(".")
                                .toTypedArray()[0].toInt() else fidelityPoints.toInt()

                            // On an edit the work's previous points are taken back before adding,
                            // so the card moves by the difference. Example: card 50, work had 10
                            // and now has 15: 15 − 10 + 50 = 55. A NEW work with 15 points gives
                            // 65. If the card's stored points are empty, it gets just the field
                            // value.
                            if (mode != "NEW") {
                                puntiFidelityDaAggiungere -= oldFidelityPoints
                            }
                            puntiFidelityDaAggiungere += puntiFidelityOld
                        }

                        fidelity.punti_fidelity =
                            puntiFidelityDaAggiungere.toString()
                    }

                    // The card is written whole at utenti/{uid}/fidelity/{id_fidelity}, creating
                    // it when the id is new.
                    dbFirestore!!.collection("utenti")
                        .document(
                            mAuth?.currentUser?.uid!!
                        )
                        .collection(
                            "fidelity"
                        )
                        .document(
                            fidelity.id_fidelity!!
                        )
                        .set(
                            fidelity
                        )
                        .addOnSuccessListener { v ->

                            goToFragment(ServiziFragment())
                            // The success message depends on the mode; any other mode navigates
                            // without a message.
                            if (mode == "NEW") {
                                snackbar?.setText(R.string.inserimento_testo)?.show()
                            } else if (mode == "EDIT") {
                                snackbar?.setText(R.string.aggiornamento_testo)?.show()
                            }
                            CommonMethod.hideLoader(activity as AppCompatActivity?)
                        }
                        .addOnFailureListener {
                            if (mode == "NEW") {
                                snackbar?.setText(R.string.errore_inserimento)?.show()
                            } else if (mode == "EDIT") {
                                snackbar?.setText(R.string.errore_modifica)?.show()
                            }
                            CommonMethod.hideLoader(activity as AppCompatActivity?)
                        }

                }
                .addOnFailureListener {
                    // On a failed work write, only the message and loader change; the stock and
                    // card steps never run.
                    if (mode == "NEW") {
                        snackbar!!.setText(R.string.errore_inserimento).show()
                    } else if (mode == "EDIT") {
                        snackbar!!.setText(R.string.errore_modifica).show()
                    }
                    CommonMethod.hideLoader(activity as AppCompatActivity?)
                }
        }
    }

    /**
     * Opens the material date picker and writes the chosen day into the work date as dd/MM/yyyy.
     * The picker returns milliseconds at UTC midnight, so formatting in UTC keeps the same
     * calendar day on devices west of UTC.
     */
    private fun showDatePicker() {
        val builder: MaterialDatePicker.Builder<Long> = MaterialDatePicker.Builder.datePicker()
        val picker: MaterialDatePicker<Long> = builder.build()
        picker.show(parentFragmentManager, picker.toString())
        picker.addOnPositiveButtonClickListener(MaterialPickerOnPositiveButtonClickListener {
            var date: String
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            date = sdf.format(Date(it!!))
            binding.datalavoro.setText(date)
        })
    }

    /**
     * Same picker and format, writing into valorescadenza.
     */
    private fun showDatePickerScadenza() {
        val builder: MaterialDatePicker.Builder<Long> = MaterialDatePicker.Builder.datePicker()
        val picker: MaterialDatePicker<Long> = builder.build()
        picker.show(parentFragmentManager, picker.toString())
        picker.addOnPositiveButtonClickListener(MaterialPickerOnPositiveButtonClickListener {
            var date: String
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            date = sdf.format(Date(it!!))
            binding.valorescadenza.setText(date)
        })
    }

    /**
     * Turns the chosen spinner label back into the stored enum name by comparing it with the
     * current locale's strings. For example, the contanti label gives "CASH". An unmatched label
     * gives NONE, whereas onViewCreated shows an unknown stored value as the carte label.
     */
    private fun getPaymentMethod(method: String): String {
        return when (method) {
            requireContext().getString(R.string.trattini) -> Enums.MethodPayment.NONE.toString()
            requireContext().getString(R.string.carte) -> Enums.MethodPayment.CARD.toString()
            requireContext().getString(R.string.contanti) -> Enums.MethodPayment.CASH.toString()
            requireContext().getString(R.string.buonoregalo) -> Enums.MethodPayment.GIFT.toString()
            requireContext().getString(R.string.cryptovalute) -> Enums.MethodPayment.CRYPTO.toString()
            requireContext().getString(R.string.altri_pagamenti_digitali) -> Enums.MethodPayment.OTHER_DIGITAL.toString()
            requireContext().getString(R.string.altri_pagamenti_cartacei) -> Enums.MethodPayment.OTHER_PAPER.toString()
            else ->  Enums.MethodPayment.NONE.toString()
        }
    }


    /**
     * Adds the save/home menu while the view is at least RESUMED. The provider is removed with the
     * view lifecycle.
     */
    private fun setMenu() {
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.main_menu_save_home, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    // The toolbar back arrow goes through controlloAnnulla with ServiziFragment as
                    // the target, while the app's own home item jumps straight to HomeFragment.
                    android.R.id.home -> {
                        controlloAnnulla(requireContext(), ServiziFragment())
                    }

                    R.id.home -> {
                        goToFragment(HomeFragment())
                    }

                    R.id.salva -> controlli()
                }
                // Every item, handled or not, is reported as consumed.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

}
