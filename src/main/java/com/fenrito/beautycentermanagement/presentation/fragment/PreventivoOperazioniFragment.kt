/*
 * Builds a quote for a client as a list of priced items and saves it to Firestore under the
 * signed-in user's "preventivi" collection, either as a new document or over the one passed in the
 * arguments. onViewCreated wires the views and asks the viewModel for clients, treatments,
 * promotions, products and employees. The observers registered in attachObserves turn each
 * returned list into spinner labels. The add button runs controlliBottoneAggiungi, which appends
 * to listaVoci, and updateAdapterAndTotal then redraws the items and recomputes the total. The
 * save menu item runs controlli, which validates the form and writes the quote and, for a typed
 * new client, also a client document.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.fenrito.beautycentermanagement.BaseFragment
import android.app.Activity
import android.app.AlertDialog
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
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.databinding.PreventivoOperazioniBinding
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoItemModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.adapter.PreventivoItemAdapter
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.TimeZone
import java.util.UUID

/**
 * Implements PreventivoItemInterface so the item adapter can call deleteItem back with a row
 * position.
 */
@AndroidEntryPoint(BaseFragment::class)
class PreventivoOperazioniFragment : Hilt_PreventivoOperazioniFragment(),
    PreventivoItemAdapter.PreventivoItemInterface {
    /**
     * Category code stored in each item added by controlliBottoneAggiungi: "TR", "PR" or "P", set
     * together with the rd flags whenever the category radio changes. The default matches R.id.tr,
     * which onViewCreated checks first.
     */
    private var categoria: String = "TR"

    /**
     * Obtained when the fragment is constructed, so it exists even when onViewCreated skips setup
     * for lack of connection.
     */
    private var dbFirestore: FirebaseFirestore? = FirebaseFirestore.getInstance()
    private var mAuth: FirebaseAuth? = null
    /**
     * Registered in onViewCreated only when a connection is present, and removed in onDestroyView.
     */
    private var mAuthListener: FirebaseAuth.AuthStateListener? = null
    /**
     * The quote's line items, read by updateAdapterAndTotal and controlli. In EDIT mode it is
     * replaced by the quote's own list, and adds and deletes then act on that list.
     */
    private var listaVoci: ArrayList<PreventivoItemModel>? = ArrayList()
    /**
     * The client matched by the client spinner listener, or null after "---" is chosen. Only the
     * NEW save path reads it.
     */
    private var clienteDropDownSelezionato: ClienteModel? = null
    private var snackbar: Snackbar? = null
    /**
     * Comes from the "mode" argument. onViewCreated compares it to "EDIT" and controlli compares
     * it to "NEW", both case-sensitive.
     */
    private var mode: String? = null
    /**
     * Starts as an empty model. In EDIT mode it is the quote passed in, and on a NEW save
     * controlli replaces it with a fresh model.
     */
    private var preventivo: PreventivoModel? = PreventivoModel()
    private var preventivoItemAdapter: PreventivoItemAdapter? = null
    private lateinit var binding: PreventivoOperazioniBinding

    /**
     * Builds the view and registers the menu. The view must exist before anything in onViewCreated
     * touches the binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).restoreMarginActivity()
        setMenu()
        // One Snackbar is reused for every message. When several checks fail in a single pass,
        // each setText overwrites the text, so the message of the last failing check is the one
        // left showing.
        snackbar = Snackbar.make(container!!, "", Snackbar.LENGTH_LONG)
        binding = PreventivoOperazioniBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Runs all setup in sequence: toolbar, analytics, observers, auth listener, data requests,
     * argument parsing, and then the client, item, discount and employee widgets. Everything after
     * the connection check is skipped when offline.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).supportActionBar?.setTitle(getString(R.string.preventivo))
        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_back)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Constants.TAG is global state, overwritten by each screen that sets it, and is passed as
        // the screen name to analytics.
        Constants.TAG = "PreventivoOperazioni"
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)
        // The observers are attached before the requests below start. LiveData only delivers
        // values once the view lifecycle reaches STARTED, which is after this method returns, so
        // every placeholder list built further down is in place before any result replaces it.
        attachObserves()
        mAuth = FirebaseAuth.getInstance()
        if (CommonMethod.getInternetConnection(requireContext())) {
            // The listener updates the global login flag only when Firebase invokes it. The check
            // below reads whatever value the flag holds at that moment.
            mAuthListener = FirebaseAuth.AuthStateListener {
                Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
            }
            mAuth!!.addAuthStateListener(mAuthListener!!)

            if (Constants.isLOGGED) {
                // Five independent loads. Each result arrives through its own observer in
                // attachObserves, and those observers can run in any order.
                viewModel.getAllClienti()
                viewModel.getAllTrattamenti()
                viewModel.getAllPromozioni()
                viewModel.getAllProdotti()
                viewModel.getAllDipendenti()
                if (arguments != null) {
                    mode = arguments?.getString("mode")
                    // The cast accepts null. A missing "preventivo" argument leaves preventivo
                    // null, and the EDIT branch below dereferences it with !!.
                    preventivo = arguments?.getSerializable("preventivo") as PreventivoModel?
                }

                binding?.listaItem?.layoutManager = LinearLayoutManager(requireContext())

                binding?.valoredata?.setOnClickListener { showDatePicker() }

                binding?.elencoPreventivo?.setTitle(getString(R.string.trattamenti))
                binding?.elencoPreventivo?.setPositiveButton(getString(R.string.vuoto))

                //INIZIO PARTE NUOVO CLIENTE
                binding?.oldcustomer?.visibility = View.VISIBLE
                binding?.newcustomer?.visibility = View.GONE
                // The visible block decides the client source at save time: controlli validates
                // the spinner when oldcustomer is visible and the typed fields otherwise.
                binding?.radioGroupCliente!!.setOnCheckedChangeListener { group, clickedId ->
                    when (clickedId) {
                        R.id.newcustomercheck -> {
                            binding?.oldcustomer?.visibility = View.GONE
                            binding?.newcustomer?.visibility = View.VISIBLE
                        }

                        R.id.oldcustomercheck -> {
                            binding?.oldcustomer?.visibility = View.VISIBLE
                            binding?.newcustomer?.visibility = View.GONE

                        }
                    }
                }

                // In EDIT mode the client is fixed. The radio bar is hidden, and the typed-client
                // block is shown disabled and filled from the quote, so controlli validates those
                // prefilled fields and the update path keeps the stored client.
                if (mode.equals("EDIT", ignoreCase = false)) {
                    binding?.barraRadiobuttonclienti?.visibility = View.GONE
                    binding?.oldcustomer?.visibility = View.GONE
                    binding?.newcustomer?.visibility = View.VISIBLE
                    binding?.valorenome?.setText(preventivo!!.nome_cliente_preventivo)
                    binding?.valorecognome?.setText(preventivo!!.cognome_cliente_preventivo)
                    binding?.valorecellulare?.setText(preventivo!!.cellulare_cliente_preventivo)
                    binding?.nome?.setEnabled(false)
                    binding?.valorenome?.setEnabled(false)
                    binding?.cognome?.setEnabled(false)
                    binding?.valorecognome?.setEnabled(false)
                    binding?.cellulare?.setEnabled(false)
                    binding?.valorecellulare?.setEnabled(false)
                    binding?.aggiuntoAutomaticoLabel?.visibility = View.GONE

                    binding?.valorenomepreventivo?.setText(preventivo!!.nome_preventivo)
                    binding?.valoredata?.setText(preventivo!!.data_preventivo)
                    binding?.valorenote?.setText(preventivo!!.note_preventivo)
                    binding?.totalePreventivo?.text = preventivo!!.prezzo_totale_preventivo
                    binding?.valorenuovoprezzo?.setText(preventivo!!.prezzo_totale_scontato_preventivo)
                    // The discounted price can only be edited when the quote was saved as
                    // discounted. The checkbox listener below keeps the two in step afterwards.
                    binding?.valorenuovoprezzo?.isEnabled = preventivo!!.isScontato
                    binding?.scontoPreventivo?.isChecked = preventivo!!.isScontato

                    // Displays the stored items and recomputes the total from them, replacing the
                    // stored total written to totalePreventivo just above.
                    listaVoci = preventivo!!.lista_voci_preventivo
                    updateAdapterAndTotal()

                } else { // NEW CASE
                    binding?.barraRadiobuttonclienti?.visibility = View.VISIBLE
                    binding?.oldcustomer?.visibility = View.VISIBLE
                    binding?.newcustomer?.visibility = View.GONE
                    // A new quote starts with zero total and zero discounted price, both formatted
                    // by calcolaDecimali.
                    binding?.totalePreventivo?.text = CommonMethod.calcolaDecimali("0")
                    binding?.valorenuovoprezzo?.setText(CommonMethod.calcolaDecimali("0"))
                    binding?.valorenuovoprezzo?.isEnabled = false

                }

                // Unchecking only disables the discounted price field and does not clear it, so
                // controlli still saves whatever text it holds.
                binding?.scontoPreventivo!!.setOnCheckedChangeListener { buttonView, isChecked ->
                    binding?.scontoPreventivo!!.isChecked = isChecked
                    binding?.valorenuovoprezzo?.isEnabled = binding?.scontoPreventivo!!.isChecked
                }

                //FINE
                /** DROPDOWN LISTE  */
                genericDropDown = trattamentiDropDown

                //INIZIO PARTE TRATTAMENTI,PROMOZIONI E PRODOTTI

                binding?.radioGroup!!.check(R.id.tr)
                // Initial state matching the R.id.tr check above. The item spinner listener reads
                // the rd flags to choose which catalog to search for a price.
                categoria = "TR"
                rdtrattamento = true
                rdpromozione = false
                rdprodotto = false
                binding?.elencoPreventivo?.setTitle(getString(R.string.trattamenti))
                // Each branch points genericDropDown at the chosen label list, sets the title,
                // categoria and flags, and rebuilds the adapter. For example, choosing R.id.prod
                // makes the next added item carry categoria "P", and its price is looked up in
                // listaProdotti.
                binding?.radioGroup!!.setOnCheckedChangeListener { group, checkedId ->
                    when (checkedId) {
                        R.id.tr -> {
                            genericDropDown = trattamentiDropDown
                            binding?.elencoPreventivo?.setTitle(getString(R.string.trattamenti))
                            categoria = "TR"
                            rdtrattamento = true
                            rdpromozione = false
                            rdprodotto = false
                            // The adapter holds the list object it is given. Lists that an
                            // observer replaces later are not seen by this adapter until a new one
                            // is built.
                            val ad = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item, genericDropDown!!
                            )
                            binding?.elencoPreventivo?.setAdapter(ad)
                        }

                        R.id.pr -> {
                            genericDropDown = promozioniDropDown
                            binding?.elencoPreventivo?.setTitle(getString(R.string.promozioni))
                            categoria = "PR"
                            rdtrattamento = false
                            rdpromozione = true
                            rdprodotto = false
                            val ad = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item, genericDropDown!!
                            )
                            binding?.elencoPreventivo?.setAdapter(ad)

                        }

                        R.id.prod -> {
                            genericDropDown = prodottiDropDown
                            binding?.elencoPreventivo?.setTitle(getString(R.string.prodotti))
                            categoria = "P"
                            rdtrattamento = false
                            rdpromozione = false
                            rdprodotto = true
                            val ad = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item, genericDropDown!!
                            )
                            binding?.elencoPreventivo?.setAdapter(ad)
                        }

                    }
                }
                //FINE PARTE TRATTAMENTI,PROMOZIONI E PRODOTTI
                //INIZIO PARTE CLIENTI
                clientiDropDown = ArrayList()
                // In EDIT mode the quote's client label is placed first, so position 0 shows it
                // until the client observer rebuilds the list.
                if (mode.equals("EDIT", ignoreCase = false)) {
                    clientiDropDown?.add(
                        preventivo!!.nome_cliente_preventivo + " " + preventivo!!.cognome_cliente_preventivo
                    )
                }
                // "---" is the placeholder label. The selection listener clears the chosen client
                // on it and the add check rejects it.
                clientiDropDown?.add("---")

                val ad = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_dropdown_item, clientiDropDown!!
                )
                binding?.elencoClienti?.setAdapter(ad)
                // Resolves a label back to a ClienteModel by rebuilding each client's label and
                // comparing strings, because the spinner holds only strings.
                binding?.elencoClienti?.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // Reads the label from the spinner rather than from position, so the
                            // lookup does not depend on where any entry sits in the list.
                            val selectedItemElenco =
                                binding.elencoClienti.selectedItem.toString()
                            // A client matches when the selected label equals its
                            // "nome cognome cellulare" label, the form used to build the list. The
                            // loop does not stop early, so among clients with the same label the
                            // last one in the sorted list wins.
                            if (selectedItemElenco == "---") {
                                clienteDropDownSelezionato = null
                            }
                            if (!selectedItemElenco.equals(null) && selectedItemElenco != "---") {
                                listaClienti?.forEach { cliente ->
                                    if (selectedItemElenco == "${cliente.nome} ${cliente.cognome} ${cliente.cellulare}") {
                                        clienteDropDownSelezionato = cliente
                                    }
                                }
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
                //FINE PARTE CLIENTI
                //INIZIO PARTE TRATTAMENTI,PROMOZIONI E PRODOTTI
                trattamentiDropDown = ArrayList()
                // Each catalog label list starts with only the placeholder. The observers rebuild
                // these lists in the same form, with "---" first and then the sorted names.
                trattamentiDropDown?.add("---")
                promozioniDropDown = ArrayList()
                promozioniDropDown?.add("---")
                prodottiDropDown = ArrayList()
                prodottiDropDown?.add("---")


                // setDropdownValues replaces this adapter whenever treatments, promotions or
                // products arrive.
                val ad1 = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_dropdown_item, genericDropDown!!
                )
                binding?.elencoPreventivo?.setAdapter(ad1)
                // Copies the price of the chosen entry into valoreprezzo, searching only the
                // catalog whose rd flag is true. For example, with rdpromozione set and a
                // promotion named X, the field receives that promotion's nuovo_prezzo_promozione.
                // When no name matches, prezzo stays null and the field is emptied.
                binding?.elencoPreventivo?.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            val selectedItem =
                                binding.elencoPreventivo.selectedItem.toString()
                            // Choosing the placeholder leaves the price field as it was.
                            if (!selectedItem.equals(null) && selectedItem != "---") {
                                // the price of the first element with the selected name is used
                                var prezzo: String? = null
                                if (rdtrattamento) {
                                    for (trattamento in listaTrattamenti!!) {
                                        if (trattamento.nome_trattamento.equals(
                                                selectedItem,
                                                ignoreCase = false
                                            )
                                        ) {
                                            prezzo = trattamento.prezzo_trattamento
                                            break
                                        }
                                    }
                                }

                                if (rdpromozione) {
                                    for (promo in listaPromozioni!!) {
                                        if (promo.nome_promozione.equals(
                                                selectedItem,
                                                ignoreCase = false
                                            )
                                        ) {
                                            prezzo = promo.nuovo_prezzo_promozione
                                            break
                                        }
                                    }
                                }

                                if (rdprodotto) {
                                    for (prod in listaProdotti!!) {
                                        if (prod.nome_prodotto.equals(
                                                selectedItem,
                                                ignoreCase = false
                                            )
                                        ) {
                                            prezzo = prod.prezzo_prodotto
                                            break
                                        }
                                    }
                                }

                                binding?.valoreprezzo?.setText(prezzo)
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
                //FINE PARTE TRATTAMENTI,PROMOZIONI E PRODOTTI
                //INIZIO PARTE DIPENDENTI
                dipendentiDropDown = ArrayList()
                // The quote's stored employee label goes first only when it is non-empty, so that
                // an empty value does not add a blank entry.
                if (mode.equals("EDIT", ignoreCase = false)) {
                    if (preventivo?.dipendente_preventivo
                            .isNullOrEmpty().not()
                    ) {
                        dipendentiDropDown?.add(preventivo?.dipendente_preventivo)
                    }
                }
                dipendentiDropDown?.add("---")

                val ad2 = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_dropdown_item, dipendentiDropDown!!
                )
                binding?.elencoDipendenti?.setAdapter(ad2)
                //FINE PARTE DIPENDENTI

                /** FINE DROPDOWN LISTE  */

                binding?.addPreventivo?.setOnClickListener(View.OnClickListener {
                    // Adds an item from the current category, quantity and price. Saving only
                    // happens through the menu.
                    controlliBottoneAggiungi()
                })
            }
        } else {
            // Offline, only this dialog is shown: no lists load and no listeners are attached.
            CommonMethod.showDialogInternetAbsent(activity as AppCompatActivity, requireContext())
        }

    }

    /**
     * The let skips removal when no listener was ever added, as in the offline case.
     */
    override fun onDestroyView() {
        mAuthListener?.let { mAuth?.removeAuthStateListener(it) }
        super.onDestroyView()
    }

    /**
     * Registers one observer per list. Each observer shows the loader on Loading, stores the data
     * and rebuilds its labels and adapter on Success, and hides the loader on any other state.
     * Because the five loads each toggle the same loader, the first one to finish can hide it
     * while others are still loading.
     */
    private fun attachObserves() {
        viewModel.getListaClientiLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }

                is State.Success -> {
                    // listaClienti is what the client spinner listener searches, so it has to be
                    // stored before the labels are rebuilt from it.
                    listaClienti = it.data
                    // Rebuilds the labels as the EDIT label (if any), then "---", then one "nome
                    // cognome cellulare" label per client. For example, clients named B and A give
                    // ["---", "A …", "B …"].
                    clientiDropDown = ArrayList()
                    if (mode.equals("EDIT", ignoreCase = false)) {
                        clientiDropDown?.add(preventivo?.nome_cliente_preventivo + " " + preventivo?.cognome_cliente_preventivo + " " + preventivo?.cellulare_cliente_preventivo)
                    }
                    clientiDropDown?.add("---")

                    if (clientiDropDown?.isNotEmpty() == true) {
                        // Sorts in place by nome, with a null nome treated as an empty string.
                        // String.compareTo is case-sensitive, so uppercase initials sort before
                        // lowercase ones.
                        Collections.sort(listaClienti) { item1, item2 ->
                            (item1.nome ?: "").compareTo(item2.nome ?: "")
                        }
                        listaClienti!!.forEach { cliente ->
                            clientiDropDown?.add("${cliente.nome} ${cliente.cognome} ${cliente.cellulare}")
                        }
                    }

                    val ad = ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_dropdown_item, clientiDropDown!!
                    )
                    // A new adapter replaces the previous one, so the earlier list and selection
                    // are dropped.
                    binding?.elencoClienti?.setAdapter(ad)
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }

                is State.Failed -> {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }

                else -> {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
            }
        })
        viewModel.getListaTrattamentiLiveData.observe(viewLifecycleOwner, Observer {

            when (it) {
                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }

                is State.Success -> {
                    // Stores the treatments for the price lookup, then rebuilds the labels as
                    // "---" followed by the sorted names.
                    listaTrattamenti = it.data
                    trattamentiDropDown = ArrayList()
                    trattamentiDropDown?.add("---")
                    if (listaTrattamenti?.isNotEmpty() == true) {
                        // Each treatment must have a non-null nome_trattamento: the !! throws on
                        // null while sorting.
                        listaTrattamenti?.sortWith { item1, item2 ->
                            item1.nome_trattamento!!.compareTo(item2.nome_trattamento!!)
                        }
                        listaTrattamenti?.forEach { trattamento ->
                            trattamentiDropDown?.add(trattamento.nome_trattamento)
                        }
                    }
                    // Reattaches the item spinner to the fresh treatments labels.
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
        })
        viewModel.getListaPromozioniLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }

                is State.Success -> {
                    listaPromozioni = it.data
                    promozioniDropDown = ArrayList()
                    promozioniDropDown?.add("---")
                    if (listaPromozioni?.isNotEmpty() == true) {
                        // Each promotion needs a non-null nome_promozione, because the !! throws
                        // on null.
                        listaPromozioni?.sortWith { item1, item2 ->
                            item1.nome_promozione!!.compareTo(item2.nome_promozione!!)
                        }
                        listaPromozioni?.forEach { promo ->
                            promozioniDropDown?.add(promo.nome_promozione)
                        }
                    }
                    // A promotion result also calls setDropdownValues, so the item spinner
                    // switches to treatments labels even while the promotions radio is checked.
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
        })
        viewModel.getListaProdottiLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }

                is State.Success -> {
                    listaProdotti = it.data
                    prodottiDropDown = ArrayList()
                    prodottiDropDown?.add("---")
                    if (listaProdotti?.isNotEmpty() == true) {
                        // Each product needs a non-null nome_prodotto, because the !! throws on
                        // null.
                        listaProdotti?.sortWith { item1, item2 ->
                            item1.nome_prodotto!!.compareTo(item2.nome_prodotto!!)
                        }
                        listaProdotti?.forEach { prod ->
                            prodottiDropDown?.add(prod.nome_prodotto)
                        }
                    }
                    // Like the other catalog observers, this one also resets the item spinner to
                    // the treatments labels.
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

        })
        viewModel.getListaDipendentiLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }

                is State.Success -> {
                    // Rebuilds the employee labels as the stored employee (EDIT only, if
                    // non-empty), then "---", then "nomeDipendente cognomeDipendente" sorted by
                    // first name.
                    listaDipendenti = it.data
                    dipendentiDropDown = ArrayList()

                    if (mode.equals("EDIT", ignoreCase = false)) {
                        if (preventivo?.dipendente_preventivo
                                .isNullOrEmpty().not()
                        ) {
                            dipendentiDropDown?.add(preventivo?.dipendente_preventivo)
                        }
                    }
                    dipendentiDropDown?.add("---")
                    if (listaDipendenti?.isNotEmpty() == true) {
                        // Each employee must have a non-null nomeDipendente, because the !! throws
                        // on null.
                        listaDipendenti?.sortWith { item1, item2 ->
                            item1.nomeDipendente!!.compareTo(item2.nomeDipendente!!)
                        }
                        listaDipendenti?.forEach { dipendente ->
                            dipendentiDropDown?.add("${dipendente.nomeDipendente} ${dipendente.cognomeDipendente}")
                        }

                    }
                    val ad = ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_dropdown_item, dipendentiDropDown!!
                    )
                    // controlli saves the label selected here as text, with "---" stored as an
                    // empty string.
                    binding?.elencoDipendenti?.setAdapter(ad)
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }

                is State.Failed -> {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }

                else -> {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
            }
        })
    }

    /**
     * Points genericDropDown at the current treatments labels and builds a new adapter for the
     * item spinner. It always chooses treatments, whichever radio is checked, and leaves categoria
     * and the rd flags unchanged.
     */
    private fun setDropdownValues() {
        genericDropDown = trattamentiDropDown
        val ad1 = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item, genericDropDown!!
        )
        binding?.elencoPreventivo?.setAdapter(ad1)
    }

    //----INIZIO ELENCO PREVENTIVO ITEM - Metodi----
    private fun controlliBottoneAggiungi() {
        // Closes the keyboard, checks that price, quantity and a real item are present, and only
        // when all three pass appends a new item and clears the inputs.
        val inputMethodManager =
            requireActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE
            ) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
        var condition = false
        val prezzo = binding?.valoreprezzo?.text.toString()
        val quantitaInserita = binding?.valorequantita?.text.toString()

        // A spinner with no adapter items returns a null selectedItem. Mapping that to "---" makes
        // the selection check reject it.
        val elementoSelezionato = if (binding?.elencoPreventivo?.selectedItem
            == null
        ) "---" else binding?.elencoPreventivo?.selectedItem.toString()
        // Only emptiness is checked here. updateAdapterAndTotal later parses the price as a Double
        // (after turning a comma into a dot) and the quantity as an Int, so values added here must
        // parse or that method throws.
        if (prezzo == "" || prezzo.equals(null)) {
            snackbar!!.setText(R.string.errorePrezzo).show()
            condition = true
        }
        if (quantitaInserita == "" || quantitaInserita.equals(null)) {
            snackbar!!.setText(R.string.erroreQuantita).show()
            condition = true
        }
        if (elementoSelezionato == "---" || elementoSelezionato
                .equals(null)
        ) {
            snackbar!!.setText(R.string.sceglielemento).show()
            condition = true
        }
        if (!condition) {
            // Each item gets a random UUID, so two items with the same name and price remain
            // distinct entries.
            val new_item = UUID.randomUUID().toString()
            // Arguments are id, quantity, item name, unit price and category code, in that order.
            val elemento =
                PreventivoItemModel(new_item, quantitaInserita, elementoSelezionato, prezzo, categoria)
            listaVoci?.add(elemento)
            // Recomputes the displayed total, which controlli reads back when saving.
            updateAdapterAndTotal()
            binding?.valorequantita?.setText("")
            binding?.valoreprezzo?.setText("")
            // Position 0 is "---" in every item label list, which makes the spinner empty again.
            binding?.elencoPreventivo?.setSelection(0)
        }
    }
    //----FINE ELENCO PREVENTIVO ITEM - Metodi----

    private fun controlli() {
        // Validates the whole form and then writes the quote. "NEW" creates a new document, and
        // also a client document when the client was typed in. Every other mode overwrites the
        // loaded quote's document with the edited fields.
        val inputMethodManager = requireActivity().getSystemService(
            Activity.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
        var condition = false

        val nomeCliente = binding?.valorenome?.text.toString()
        val cognomeCliente = binding?.valorecognome?.text.toString()
        val cellulareCliente = binding?.valorecellulare?.text.toString()
        val data = binding?.valoredata?.text.toString()
        val nome_preventivo = binding?.valorenomepreventivo?.text.toString()
        // The total is read back from the on-screen text set by updateAdapterAndTotal, so it
        // reflects the items at the moment of saving. With no items it is zero.
        val prezzoTotale: String =
            if (listaVoci?.isNotEmpty() == true) {
                CommonMethod.calcolaDecimali(
                    binding?.totalePreventivo?.text.toString()
                )
            } else {
                CommonMethod.calcolaDecimali("0")
            }
        // An empty discounted price field is saved as zero, formatted by calcolaDecimali.
        val prezzoTotaleScontato: String =
            if (binding?.valorenuovoprezzo?.text.toString() != "") {
                if (!binding?.valorenuovoprezzo?.text.toString().equals(
                        null
                    )
                ) {
                    CommonMethod.calcolaDecimali(binding?.valorenuovoprezzo?.text.toString())
                } else {
                    CommonMethod.calcolaDecimali("0")
                }
            } else {
                CommonMethod.calcolaDecimali("0")
            }

        val note = binding?.valorenote?.text.toString()
        val elenco_item = listaVoci
        // The placeholder is saved as an empty employee. Any other label is saved as displayed.
        val dipendente: String = if (binding.elencoDipendenti.
                    selectedItem.toString() == "---"
        ) "" else binding.elencoDipendenti.selectedItem.toString()
        // Which client block is visible selects which fields must be filled. In EDIT mode this is
        // the prefilled typed block.
        if (binding?.oldcustomer?.visibility == View.VISIBLE) {
            if (binding.elencoClienti.selectedItem.toString() == "" ||
                binding.elencoClienti.selectedItem.toString() == "---" ||
                binding.elencoClienti.selectedItem.toString().equals(
                    null
                )
            ) {
                snackbar!!.setText(R.string.nomevuoto).show()
                condition = true
            }
        } else {
            if (nomeCliente == "" || nomeCliente.equals(null)) {
                snackbar!!.setText(R.string.nomevuoto).show()
                condition = true
            }
            if (cognomeCliente == "" || cognomeCliente.equals(null)) {
                snackbar!!.setText(R.string.cognomevuoto).show()
                condition = true
            }
            if (cellulareCliente == "" || cellulareCliente.equals(
                    null
                )
            ) {
                snackbar!!.setText(R.string.cellvuoto).show()
                condition = true
            }
        }
        if (data == "" || data.equals(null)) {
            snackbar!!.setText(R.string.datavuota).show()
            condition = true
        }
        if (nome_preventivo == "" || nome_preventivo.equals(
                null
            )
        ) {
            snackbar!!.setText(R.string.errore_nome_preventivo).show()
            condition = true
        }
        // Nothing is written when any check failed. The snackbar then shows the last failing
        // check's message.
        if (!condition) {
            if (mode.equals("NEW", ignoreCase = false)) {
                preventivo = PreventivoModel()
                // A new quote gets a random UUID, which is also its Firestore document id.
                preventivo!!.id_preventivo = UUID.randomUUID().toString()

                // The client comes from the last spinner selection. If no loaded client matched
                // it, the id, name, surname and cellulare are all stored as null.
                if (binding?.oldcustomer?.visibility == View.VISIBLE) {
                    preventivo!!.id_cliente_esterno_preventivo =
                        clienteDropDownSelezionato?.id_cliente
                    preventivo!!.nome_cliente_preventivo = clienteDropDownSelezionato?.nome
                    preventivo!!.cognome_cliente_preventivo = clienteDropDownSelezionato?.cognome
                    preventivo!!.cellulare_cliente_preventivo =
                        clienteDropDownSelezionato?.cellulare

                } else {
                    //INIZIO NUOVO SALVATAGGIO CLIENTE (Creazione nuovo cliente)
                    preventivo!!.id_cliente_esterno_preventivo = UUID.randomUUID().toString()
                    preventivo!!.nome_cliente_preventivo = nomeCliente
                    preventivo!!.cognome_cliente_preventivo = cognomeCliente
                    preventivo!!.cellulare_cliente_preventivo = cellulareCliente

                    // Creation time in whole seconds, as a string. For example, 12345 ms gives
                    // "12".
                    val time = (System.currentTimeMillis() / 1000).toString()
                    // Builds a minimal client document from the typed name, surname and cellulare,
                    // with most other fields empty. It shares the id stored in the quote, which
                    // links the two documents.
                    val clienteModel = ClienteModel().also {
                        it.id_cliente = preventivo!!.id_cliente_esterno_preventivo
                        it.nome = preventivo!!.nome_cliente_preventivo
                        it.cognome = preventivo!!.cognome_cliente_preventivo
                        // The sex field is set to the first entry of R.array.array_sesso, read
                        // through an ArrayAdapter's getItem(0).
                        it.sesso = resources.getStringArray(R.array.array_sesso).let { it1 ->
                            ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                it1
                            ).getItem(0).toString()
                        }
                        it.professione = ""
                        it.data_nasc = ""
                        it.nazione_nasc = ""
                        it.luogo_nasc = ""
                        it.indirizzo = ""
                        it.numero = ""
                        it.cap = ""
                        it.citta = ""
                        it.provincia = ""
                        it.telefono = ""
                        it.cellulare = preventivo!!.cellulare_cliente_preventivo
                        it.cellulare2 = ""
                        it.note = ""
                        it.codice_cliente = ""
                        it.tessera_fidelity = ""
                        it.timestamp_inserimento = time
                        it.imageUri = null
                    }

                    // Writes to utenti/{uid}/clienti/{id}. This needs a signed-in user, because
                    // the !! throws without one. The write's result is not observed, and the quote
                    // write below starts without waiting for it.
                    dbFirestore?.collection("utenti")
                        ?.document(mAuth?.currentUser?.uid!!)?.collection("clienti")
                        ?.document(clienteModel.id_cliente!!)
                        ?.set(clienteModel)

                    //FINE NUOVO SALVATAGGIO

                }
                /*DATI PREVENTIVO NEW CASE*/
                preventivo!!.data_preventivo = data
                preventivo!!.nome_preventivo = nome_preventivo
                preventivo!!.prezzo_totale_preventivo = CommonMethod.calcolaDecimali(prezzoTotale)
                preventivo!!.prezzo_totale_scontato_preventivo =
                    CommonMethod.calcolaDecimali(prezzoTotaleScontato)
                preventivo!!.note_preventivo = note
                preventivo!!.dipendente_preventivo = dipendente
                preventivo!!.lista_voci_preventivo = elenco_item
                preventivo!!.isScontato = binding?.scontoPreventivo?.isChecked ?: false
                // Set only on creation. The update path keeps the timestamp that came with the
                // loaded quote.
                val timestamp = (System.currentTimeMillis() / 1000).toString()
                preventivo!!.timestamp_preventivo = timestamp

                //INSERIMENTO IN DATABASE
                val task = dbFirestore?.collection("utenti")
                    ?.document(mAuth?.currentUser?.uid!!)?.collection("preventivi")
                    ?.document(preventivo!!.id_preventivo!!)
                    ?.set(preventivo!!)
                // Success shows a message and goes back to the quote list. Failure only shows an
                // error and leaves the form in place, so the user can retry.
                task?.addOnSuccessListener {
                    snackbar!!.setText(R.string.inserimento_testo).show()
                    goToFragment(PreventiviFragment())
                }?.addOnFailureListener {
                    snackbar!!.setText(R.string.errore_inserimento).show()
                }
            } else {
                // The id and client fields are kept exactly as loaded from the arguments. Only
                // date, name, totals, notes, employee, items and discount flag change.
                preventivo!!.id_preventivo = preventivo!!.id_preventivo
                preventivo!!.id_cliente_esterno_preventivo =
                    preventivo!!.id_cliente_esterno_preventivo
                preventivo!!.nome_cliente_preventivo = preventivo!!.nome_cliente_preventivo
                preventivo!!.cognome_cliente_preventivo =
                    preventivo!!.cognome_cliente_preventivo
                preventivo!!.cellulare_cliente_preventivo =
                    preventivo!!.cellulare_cliente_preventivo
                preventivo!!.data_preventivo = data
                preventivo!!.nome_preventivo = nome_preventivo
                preventivo!!.prezzo_totale_preventivo = CommonMethod.calcolaDecimali(prezzoTotale)
                preventivo!!.prezzo_totale_scontato_preventivo =
                    CommonMethod.calcolaDecimali(prezzoTotaleScontato)
                preventivo!!.note_preventivo = note
                preventivo!!.dipendente_preventivo = dipendente
                preventivo!!.lista_voci_preventivo = elenco_item
                preventivo!!.isScontato = binding?.scontoPreventivo?.isChecked ?: false


                //AGGIORNAMENTO IN DATABASE
                val task = dbFirestore?.collection("utenti")
                    ?.document(mAuth?.currentUser?.uid!!)?.collection("preventivi")
                    ?.document(preventivo!!.id_preventivo!!)?.set(preventivo!!)
                // set() with the same id replaces the whole document with the current model, so
                // any fields missing from the model are not kept.
                task?.addOnSuccessListener {
                    snackbar!!.setText(R.string.aggiornamento_testo).show()
                    goToFragment(PreventiviFragment())
                }?.addOnFailureListener {
                    snackbar!!.setText(R.string.errore_modifica).show()
                }
            }
        }
    }

    /**
     * Opens a date picker and writes the chosen day into valoredata as dd/MM/yyyy.
     */
    private fun showDatePicker() {
        val builder = MaterialDatePicker.Builder.datePicker()
        val picker = builder.build()
        picker.show(parentFragmentManager, picker.toString())
        picker.addOnPositiveButtonClickListener { selection: Long? ->
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            // MaterialDatePicker returns the selection as milliseconds at midnight UTC, so
            // formatting in UTC keeps the chosen day from shifting in time zones behind UTC.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val dateString = sdf.format(Date(selection!!))
            binding?.valoredata?.setText(dateString)
        }
    }

    /**
     * The provider is bound to the view lifecycle at RESUMED, so its items exist only while this
     * view is resumed and are removed when the view is destroyed.
     */
    private fun setMenu() {
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.main_menu_save_help_home, menu)
            }

            // Returns true for every item, so this provider consumes even items it does not
            // handle.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    // The toolbar back arrow is delegated to controlloAnnulla with the quote list
                    // as the destination.
                    android.R.id.home -> controlloAnnulla(requireContext(), PreventiviFragment())
                    R.id.help -> AlertDialog.Builder(context)
                        .setTitle(R.string.help)
                        .setMessage(R.string.guida_inseriscipreventivo_descr)
                        .setNeutralButton(getText(R.string.okricordo)) { dialog, _ -> dialog.dismiss() }
                        .show()

                    R.id.home -> goToFragment(HomeFragment())
                    // Saving is reachable only from this menu item.
                    R.id.salva -> controlli()
                }
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    //---DA QUI---INTERFACCIA PREVENTIVO ITEM
    override fun deleteItem(position: Int) {
        // Called by the adapter with a row position. A position outside listaVoci makes removeAt
        // throw.
        val elemento = listaVoci?.removeAt(position)
        updateAdapterAndTotal()
    }
    //---A QUI---INTERFACCIA PREVENTIVO ITEM

    private fun updateAdapterAndTotal() {
        // A new adapter is built on every change, using listaVoci as it stands now.
        preventivoItemAdapter = PreventivoItemAdapter(requireContext(), listaVoci, requireActivity(), this)
        binding?.listaItem?.adapter = preventivoItemAdapter

        // Sums price × quantity over all items, turning a comma decimal separator into a dot
        // first. For example, "10,50" × "2" plus "5" × "1" gives 21.0 + 5.0 = 26.0, which is
        // passed to calcolaDecimali as "26.0". A null price or quantity throws at the !!, and text
        // that does not parse throws a NumberFormatException.
        var total = 0.0
        for (item in listaVoci.orEmpty()) {
            val prezzo = item.prezzo_item_preventivo!!.replace(',', '.').toDouble()
            val quantita = item.quantita_item_preventivo!!.toInt()
            total += prezzo * quantita
        }
        binding?.totalePreventivo?.text = CommonMethod.calcolaDecimali(total.toString())
        binding?.listaItem?.adapter?.notifyDataSetChanged()
    }

    /**
     * The label list the item spinner adapter was last built on: one of the three catalog lists
     * below.
     */
    private var genericDropDown: MutableList<String?>? = ArrayList()
    /**
     * Spinner label lists. Each is rebuilt with the "---" placeholder in it, and the client and
     * employee lists can also start with the quote's own label in EDIT mode.
     */
    private var trattamentiDropDown: MutableList<String?>? = ArrayList()
    private var promozioniDropDown: MutableList<String?>? = ArrayList()
    private var prodottiDropDown: MutableList<String?>? = ArrayList()
    private var clientiDropDown: MutableList<String?>? = ArrayList()
    private var dipendentiDropDown: MutableList<String?>? = ArrayList()
    /**
     * Exactly one of the three flags is set to true at a time, always together with the matching
     * categoria value.
     */
    private var rdtrattamento = true
    private var rdpromozione = false
    private var rdprodotto = false
    /**
     * Catalog data used only for the name-to-price lookup in the item spinner listener. Each list
     * is replaced and sorted by its observer.
     */
    private var listaTrattamenti: MutableList<TrattamentoModel>? = ArrayList()
    private var listaPromozioni: MutableList<PromozioneModel>? = ArrayList()
    private var listaProdotti: MutableList<ProdottoModel>? = ArrayList()
    /**
     * Searched by the client spinner listener to turn a selected label back into a client.
     */
    private var listaClienti: MutableList<ClienteModel>? = ArrayList()
    private var listaDipendenti: MutableList<DipendenteModel>? = ArrayList()
}
