/*
 * Lets the user build a quote for one client, either a new one or one passed in arguments for
 * editing, and saves it to Firestore. On view creation the fragment attaches LiveData observers,
 * asks the view model for treatments, promotions, products and employees, and fills the header
 * from either the passed PreventivoModel or the view model's selected client. Each successful load
 * replaces the matching dropdown list, and setDropdownValues rebinds the item spinner to the list
 * of the category chosen in the radio group. The same radio group sets the flags that decide which
 * list the price lookup searches. Adding or deleting a line changes listaVoci and recomputes the
 * total shown. The save menu item validates the header and writes the whole quote under the
 * signed-in user's document.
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.databinding.PreventivoClienteOperazioniBinding
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoItemModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.adapter.PreventivoItemAdapter
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.TimeZone
import java.util.UUID

/**
 * Hilt entry point in the form used without the bytecode-rewriting plugin: the generated
 * Hilt_PreventivoClienteOperazioniFragment extends BaseFragment, and this class extends the
 * generated one. Implementing PreventivoItemInterface lets the line-item adapter call deleteItem
 * back with a row position.
 */
@AndroidEntryPoint(BaseFragment::class)
class PreventivoClienteOperazioniFragment : Hilt_PreventivoClienteOperazioniFragment(), PreventivoItemAdapter.PreventivoItemInterface {

    // Variabili utilizzate in questa classe. In alcuni casi bindizzate al file xml corrispondente

    private val dbFirestore = FirebaseFirestore.getInstance()
    /**
     * Obtained in onViewCreated. Its current user's uid names the Firestore document that quotes
     * are written under, so saving needs a signed-in user.
     */
    private var mAuth: FirebaseAuth? = null
    /**
     * Kept so onDestroyView can unregister the same instance that onViewCreated registered.
     */
    private var mAuthListener: FirebaseAuth.AuthStateListener? = null
    /**
     * Read from the arguments. "EDIT" prefills the form from the passed quote. At save time only
     * "NEW" creates a fresh document, and any other value, null included, takes the update branch.
     */
    private var mode: String? = null
    private var preventivoItemAdapter: PreventivoItemAdapter? = null
    /**
     * Category flags: exactly one of rdtrattamento, rdpromozione and rdprodotto is true, and the
     * radio group sets all three together with categoria. They pick which model list
     * onItemSelected searches for a price and which label list setDropdownValues binds.
     */
    private var rdprodotto = false
    private var rdpromozione = false
    /**
     * A single snackbar created in onCreateView. Validation and save results reuse it by changing
     * its text, so a later setText replaces an earlier message.
     */
    private var snackbar: Snackbar? = null
    /**
     * Short code of the active category: "TR" for treatments, "PR" for promotions, "P" for
     * products.
     */
    private var categoria = "TR"
    private var rdtrattamento = true
    /**
     * Line items of the quote. In EDIT mode this becomes the same list object held by the passed
     * quote, so adds and deletes change that model's list directly.
     */
    private var listaVoci: ArrayList<PreventivoItemModel>? = arrayListOf()
    /**
     * Full models behind the dropdowns, kept so a selected name can be mapped back to its price.
     * The observers replace these lists and sort them by name.
     */
    private var listaTrattamenti: MutableList<TrattamentoModel>? =
        mutableListOf()
    private var listaPromozioni: MutableList<PromozioneModel>? =
        mutableListOf()
    private var listaProdotti: MutableList<ProdottoModel>? = mutableListOf()
    /**
     * Employee models. Only their names feed dipendentiDropDown, and the save stores the chosen
     * label, not the model.
     */
    private var listaDipendenti: MutableList<DipendenteModel>? = mutableListOf()
    /**
     * Spinner labels per category. Each list begins with the "---" placeholder at index 0, which
     * the add and save checks treat as no choice, followed by the names in sorted order.
     */
    private var trattamentiDropDown: MutableList<String?> = mutableListOf()
    private var promozioniDropDown: MutableList<String?> = mutableListOf()
    private var prodottiDropDown: MutableList<String?> = mutableListOf()
    /**
     * Alias to whichever of the three category lists is on screen. It is not a copy, so it must be
     * re-pointed whenever an observer swaps in a new list object.
     */
    private var genericDropDown: MutableList<String?> = mutableListOf()
    private var dipendentiDropDown: MutableList<String?> = mutableListOf()
    /**
     * The quote being edited. It starts as an empty model, is replaced by the serialized argument
     * when one is present, and in NEW mode is rebuilt from scratch at save time.
     */
    private var preventivo: PreventivoModel? = PreventivoModel()
    private lateinit var binding: PreventivoClienteOperazioniBinding

    /**
     * Restores the activity margins through MainActivity, registers the options menu and inflates
     * the binding. No data work happens here; it all starts in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).restoreMarginActivity()
        // In questa funzione richiamiamo il menu
        setMenu()
        // The !! makes a null parent container throw. The snackbar starts with empty text and gets
        // its message each time it is shown.
        snackbar = Snackbar.make(container!!, "", Snackbar.LENGTH_LONG)
        // Bindizzazione al layout associato alla classe: preventivo_cliente_operazioni.xml
        binding = PreventivoClienteOperazioniBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Sets up the action bar, the analytics tag and the observers. Then, only with a connection
     * and a signed-in user, it starts the four loads, fills the header fields for the mode, and
     * wires the category radio group, item spinner, employee spinner and add button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Conferiamo il titolo riportato e una freccia per poter tornare indietro nell'app se premuta
        (requireActivity() as AppCompatActivity).supportActionBar?.title = getString(R.string.preventivo)
        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_back)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Invio a firebase il tag relativo al fragment attuale
        Constants.TAG = "PreventivoClienteOperazioni"
        // Constants.TAG is a shared global that this screen overwrites, and the analytics event is
        // sent under that name.
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)

        //eseguiamo observer sulle liste degli item del preventivo, anche quelle utilizzate per i dropdown
        attachObserves()

        mAuth = FirebaseAuth.getInstance()
        // Controllo sulla connessione ad internet dell'utente, se assente richiamo nel mio fragment la funzione per indicare l'assenza di connessione, altrimenti eseguo le istruzioni
        if (CommonMethod.getInternetConnection(requireContext())) {
            // While registered, the listener keeps the global Constants.isLOGGED in step with the
            // current Firebase user, null meaning signed out.
            mAuthListener = FirebaseAuth.AuthStateListener {
                val mFirebaseUser: FirebaseUser? =
                    FirebaseAuth.getInstance().currentUser
                Constants.isLOGGED = mFirebaseUser != null
            }
            // Registered only when online. onDestroyView removes it through null-safe calls, so
            // the offline path needs no special handling.
            mAuth!!.addAuthStateListener(mAuthListener!!)
            // Everything below, including the save and add listeners, is set up only when
            // Constants.isLOGGED is already true when the view is created.
            if (Constants.isLOGGED) {

                //attivo una chiamata al db firebase per avere tutti i trattamenti salvati dall'utente
                viewModel.getAllTrattamenti()

                //attivo una chiamata al db firebase per avere tutte le promozioni salvate dall'utente
                viewModel.getAllPromozioni()

                //attivo una chiamata al db firebase per avere tutti i prodotti salvati dall'utente
                viewModel.getAllProdotti()

                //attivo una chiamata al db firebase per avere tutti i dipendenti salvati dall'utente
                viewModel.getAllDipendenti()

                // Controllo se al fragment sono stati passati degli argomenti
                if (arguments != null) {
                    // getSerializable returns null for a missing key, and the nullable cast then
                    // replaces the default empty model with null.
                    mode = arguments?.getString("mode")
                    preventivo =
                        arguments?.getSerializable("preventivo") as PreventivoModel?
                }

                // Setto layout manager per la visualizzazione della lista di voci del preventivo, questo gestirà il modo in cui sono disposti gli elementi (linealmente)
                binding.listaItem.layoutManager = LinearLayoutManager(requireContext())

                // The date field opens the picker on click. The chosen value is only written into
                // this field and is read back at save time.
                binding.valoredata.setOnClickListener {
                    showDatePicker()
                }

                binding.elencoPreventivo.setTitle(getString(R.string.trattamenti))
                binding.elencoPreventivo.setPositiveButton(getString(R.string.vuoto))
                // EDIT mode copies every stored field into the form and locks the three client
                // fields. Both the discount box and the enabled state of the new-price field
                // follow isScontato.
                if (mode == "EDIT") {
                    binding.valorenome.setText(preventivo!!.nome_cliente_preventivo)
                    binding.valorecognome.setText(preventivo!!.cognome_cliente_preventivo)
                    binding.valorecellulare.setText(preventivo!!.cellulare_cliente_preventivo)
                    binding.nome.isEnabled = false
                    binding.valorenome.isEnabled = false
                    binding.cognome.isEnabled = false
                    binding.valorecognome.isEnabled = false
                    binding.cellulare.isEnabled = false
                    binding.valorecellulare.isEnabled = false
                    binding.valorenomepreventivo.setText(preventivo!!.nome_preventivo)
                    binding.valoredata.setText(preventivo!!.data_preventivo)
                    binding.valorenote.setText(preventivo!!.note_preventivo)
                    binding.totalePreventivo.text = preventivo!!.prezzo_totale_preventivo
                    binding.valorenuovoprezzo.setText(preventivo!!.prezzo_totale_scontato_preventivo)
                    binding.valorenuovoprezzo.isEnabled = preventivo!!.isScontato
                    binding.scontoPreventivo.isChecked = preventivo!!.isScontato
                    // Reusing the stored lines and then recomputing redraws the list. It also
                    // overwrites the stored total text set just above with a total derived from
                    // the lines.
                    listaVoci = preventivo!!.lista_voci_preventivo
                    updateAdapterAndTotal()
                } else {
                    // New quotes take the client from the view model's selection. The total and
                    // the new price start at zero, and the new price stays locked until the
                    // discount box is ticked.
                    binding.valorenome.setText(viewModel.clienteSelezionato.nome)
                    binding.valorecognome.setText(viewModel.clienteSelezionato.cognome)
                    binding.valorecellulare.setText(viewModel.clienteSelezionato.cellulare)
                    binding.nome.isEnabled = false
                    binding.valorenome.isEnabled = false
                    binding.cognome.isEnabled = false
                    binding.valorecognome.isEnabled = false
                    binding.cellulare.isEnabled = false
                    binding.valorecellulare.isEnabled = false
                    binding.totalePreventivo.text = CommonMethod.calcolaDecimali("0")
                    binding.valorenuovoprezzo.setText(CommonMethod.calcolaDecimali("0"))
                    binding.valorenuovoprezzo.isEnabled = false
                }

                // Rendo attivabile la cella dedicata al nuovo prezzo del preventivo
                binding.scontoPreventivo.setOnCheckedChangeListener { _, isChecked ->
                    binding.scontoPreventivo.isChecked = isChecked
                    // Ticking the discount box is the only thing that enables the new-price field.
                    // Unticking disables the field but keeps its text, which the save still reads.
                    binding.valorenuovoprezzo.isEnabled = binding.scontoPreventivo.isChecked
                }

                // Definisco il setup delle liste del dropdown presenti all'interno del mio layout
                genericDropDown = trattamentiDropDown
                // The default category is treatments. The flags, code and title are set by hand to
                // match the checked radio button, because the change listener is attached
                // afterwards.
                binding.radioGroup.check(R.id.tr)
                categoria = "TR"
                rdtrattamento = true
                rdpromozione = false
                rdprodotto = false
                binding.elencoPreventivo.setTitle(getString(R.string.trattamenti))
                // Each branch points genericDropDown at the current list object for its category
                // and sets the title, code and flags. It then builds a new ArrayAdapter, which
                // puts the spinner back on position 0, the placeholder.
                binding.radioGroup.setOnCheckedChangeListener { _, checkId ->
                    when (checkId) {
                        R.id.pr -> {
                            genericDropDown = promozioniDropDown
                            binding.elencoPreventivo.setTitle(getString(R.string.promozioni))
                            categoria = "PR"
                            rdtrattamento = false
                            rdpromozione = true
                            rdprodotto = false
                            val adapter =
                                ArrayAdapter(
                                    requireContext(),
                                    android.R.layout.simple_spinner_dropdown_item,
                                    genericDropDown
                                )
                            binding.elencoPreventivo.adapter = adapter
                        }

                        R.id.prod -> {
                            genericDropDown = prodottiDropDown
                            binding.elencoPreventivo.setTitle(getString(R.string.prodotti))
                            categoria = "P"
                            rdtrattamento = false
                            rdpromozione = false
                            rdprodotto = true
                            val adapter =
                                ArrayAdapter(
                                    requireContext(),
                                    android.R.layout.simple_spinner_dropdown_item,
                                    genericDropDown
                                )
                            binding.elencoPreventivo.adapter = adapter
                        }

                        R.id.tr -> {
                            genericDropDown = trattamentiDropDown
                            binding.elencoPreventivo.setTitle(getString(R.string.trattamenti))
                            categoria = "TR"
                            rdtrattamento = true
                            rdpromozione = false
                            rdprodotto = false
                            val adapter =
                                ArrayAdapter(
                                    requireContext(),
                                    android.R.layout.simple_spinner_dropdown_item,
                                    genericDropDown
                                )
                            binding.elencoPreventivo.adapter = adapter
                        }
                    }
                }

                // Definisco le liste finali dei dropdown
                trattamentiDropDown = mutableListOf()
                // These fresh lists hold only the placeholder until the observers replace them.
                // genericDropDown still points at the list assigned above, so the adapter built
                // next starts from that earlier object; setDropdownValues rebinds the spinner once
                // data arrives.
                trattamentiDropDown.add("---")
                promozioniDropDown = mutableListOf()
                promozioniDropDown.add("---")
                prodottiDropDown = mutableListOf()
                prodottiDropDown.add("---")
                var adapter =
                    ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_dropdown_item,
                        genericDropDown
                    )

                binding.elencoPreventivo.adapter = adapter

                // Setto il comportamanto del dropdown di tipo categoria (trattamento, promozione o prodotto). Ossia setto cosa mostrare all'interno delle celle all'utente in base al valore scelto nel dropdown
                binding.elencoPreventivo.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        // Maps the chosen name back to a price. Example: with treatments active
                        // and "Manicure" chosen, the first treatment with that exact name supplies
                        // prezzo_trattamento to the price field. If no name matches, the field is
                        // cleared to an empty string. Choosing "---" leaves the field as it is.
                        override fun onItemSelected(
                            parentView: AdapterView<*>?,
                            selectedItemView: View?,
                            position: Int,
                            id: Long
                        ) {
                            var item: String? = binding.elencoPreventivo.selectedItem.toString()
                            val scelta = binding.elencoPreventivo.selectedItem.toString()
                            if (scelta != null && scelta != "---") {
                                // The three flags are checked one after another, but only one is
                                // true, so only one list is searched. Each loop stops at the first
                                // match, so duplicate names resolve to the earlier entry in the
                                // sorted list.
                                if (rdtrattamento) {
                                    item = ""
                                    for (trattamento in listaTrattamenti!!) {
                                        if (trattamento.nome_trattamento == scelta) {
                                            item = trattamento.prezzo_trattamento
                                            trattamento.durata_trattamento
                                            break
                                        }
                                    }
                                }
                                if (rdpromozione) {
                                    item = ""
                                    for (promozione in listaPromozioni!!) {
                                        if (promozione.nome_promozione == scelta) {
                                            // Promotions contribute their discounted price rather
                                            // than a base price.
                                            item = promozione.nuovo_prezzo_promozione
                                            break
                                        }
                                    }
                                }
                                if (rdprodotto) {
                                    item = ""
                                    for (prodotto in listaProdotti!!) {
                                        if (prodotto.nome_prodotto == scelta) {
                                            item = prodotto.prezzo_prodotto
                                            break
                                        }
                                    }
                                }
                                binding.valoreprezzo.setText(item)
                            }
                        }

                        override fun onNothingSelected(parentView: AdapterView<*>?) {

                        }
                    }

                // The employee spinner is built once here and again by the employee observer, in
                // the same order: the saved employee first in EDIT mode, then the "---"
                // placeholder, then the sorted names.
                dipendentiDropDown = mutableListOf()



                // Putting the saved employee at index 0 makes it the preselected value, so saving
                // an edited quote without touching the spinner keeps it.
                if (mode == "EDIT") {
                    if (!preventivo?.dipendente_preventivo.isNullOrEmpty()) {
                        dipendentiDropDown.add(preventivo?.dipendente_preventivo)
                    }
                }
                dipendentiDropDown.add("---")
                adapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_dropdown_item,
                    dipendentiDropDown
                )
                binding.elencoDipendenti.adapter = adapter

                // Adding a line only changes local state. Nothing is written to Firestore until
                // the save menu item runs.
                binding.addPreventivo.setOnClickListener {
                    controlliBottoneAggiungi()
                }
            }
        } else {
            // Without a connection only the dialog is shown. The loads, field setup and buttons
            // are not wired at all.
            CommonMethod.showDialogInternetAbsent(activity as AppCompatActivity, requireContext())
        }
    }

    /**
     * Unregisters the auth listener before the view goes. The menu provider and the LiveData
     * observers are bound to viewLifecycleOwner, so the lifecycle removes them.
     */
    override fun onDestroyView() {
        mAuthListener?.let { mAuth?.removeAuthStateListener(it) }
        super.onDestroyView()
    }

    /**
     * Attaches one observer per list, each following the same pattern. Loading shows the shared
     * loader. Success replaces the model list, rebuilds the label list from scratch with "---"
     * first and the names sorted, and rebinds the spinner. Failed or any other state only hides
     * the loader.
     */
    private fun attachObserves() {
        viewModel.getListaTrattamentiLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is State.Loading -> CommonMethod.showLoader(
                    activity as AppCompatActivity?,
                    requireContext()
                )
                is State.Success -> {
                    // The cast expects a list of TrattamentoModel. A null payload leaves only the
                    // placeholder in the labels.
                    listaTrattamenti = it.data as MutableList<TrattamentoModel>?
                    trattamentiDropDown = mutableListOf()
                    trattamentiDropDown.add("---")
                    if (!listaTrattamenti.isNullOrEmpty()) {
                        // Sorting in place by name with compareTo is case-sensitive, so upper-case
                        // initials come before lower-case ones, e.g. "Zeta" before "argilla".
                        // Every name must be non-null, or the !! throws.
                        Collections.sort(listaTrattamenti,
                            Comparator<TrattamentoModel> { nome_trattamento, item2 ->
                                nome_trattamento.nome_trattamento!!.compareTo(item2.nome_trattamento!!)
                            })
                        listaTrattamenti!!.forEach {
                            trattamentiDropDown.add(it.nome_trattamento)
                        }
                    }

                    // Needed because the label list is a new object while the spinner's current
                    // adapter still holds the old one.
                    setDropdownValues()
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                is State.Failed-> CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                else -> CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
            }
        }

        viewModel.getListaPromozioniLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is State.Loading -> CommonMethod.showLoader(
                    activity as AppCompatActivity?,
                    requireContext()
                )
                is State.Success -> {
                    listaPromozioni = it.data as MutableList<PromozioneModel>?
                    promozioniDropDown = mutableListOf()
                    promozioniDropDown.add("---")
                    if (!listaPromozioni.isNullOrEmpty()) {
                        Collections.sort(listaPromozioni,
                            Comparator<PromozioneModel> { nome_promozione, item2 ->
                                nome_promozione.nome_promozione!!.compareTo(item2.nome_promozione!!)
                            })
                        listaPromozioni!!.forEach {
                            promozioniDropDown.add(it.nome_promozione)
                        }
                    }

                    // Rebinding sets a new adapter for whatever category is on screen, so the item
                    // spinner goes back to "---" whenever promotions arrive, even while treatments
                    // are shown.
                    setDropdownValues()
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                is State.Failed-> CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                else -> CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
            }
        }

        viewModel.getListaProdottiLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is State.Loading -> CommonMethod.showLoader(
                    activity as AppCompatActivity?,
                    requireContext()
                )
                is State.Success -> {
                    // Same flow as treatments, sorted and labelled by nome_prodotto.
                    listaProdotti = it.data as MutableList<ProdottoModel>?
                    prodottiDropDown = mutableListOf()
                    prodottiDropDown.add("---")
                    if (!listaProdotti.isNullOrEmpty()) {
                        Collections.sort(listaProdotti,
                            Comparator<ProdottoModel> { nome_prodotto, item2 ->
                                nome_prodotto.nome_prodotto!!.compareTo(item2.nome_prodotto!!)
                            })
                        listaProdotti!!.forEach {
                            prodottiDropDown.add(it.nome_prodotto)
                        }
                    }

                    setDropdownValues()
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                is State.Failed-> CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                else -> CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
            }
        }

        viewModel.getListaDipendentiLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is State.Loading -> CommonMethod.showLoader(
                    activity as AppCompatActivity?,
                    requireContext()
                )
                is State.Success -> {
                    // Employees skip setDropdownValues and bind their own adapter, since only the
                    // employee spinner shows them.
                    listaDipendenti = it.data as MutableList<DipendenteModel>?
                    dipendentiDropDown = mutableListOf()
                    if (mode == "EDIT") {
                        if (!preventivo?.dipendente_preventivo.isNullOrEmpty()) {
                            dipendentiDropDown.add(preventivo?.dipendente_preventivo)
                        }
                    }
                    dipendentiDropDown.add("---")
                    if (!listaDipendenti.isNullOrEmpty()) {
                        // Sorted by first name only. Collections.sort is stable, so two employees
                        // with the same first name keep the order the view model delivered.
                        Collections.sort(listaDipendenti,
                            Comparator<DipendenteModel> { nome_dipendente, item2 ->
                                nome_dipendente.nomeDipendente!!.compareTo(item2.nomeDipendente!!)
                            })
                        listaDipendenti!!.forEach {
                            // The label is the first name, a space, then the last name. This exact
                            // label is what the save stores as dipendente_preventivo.
                            dipendentiDropDown.add(it.nomeDipendente + " " + it.cognomeDipendente)
                        }
                    }
                    val adapter =
                        ArrayAdapter(
                            requireContext(),
                            android.R.layout.simple_spinner_dropdown_item,
                            dipendentiDropDown
                        )
                    binding.elencoDipendenti.adapter = adapter
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                is State.Failed-> CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                else -> CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
            }
        }
    }

    /**
     * Observers replace the dropdown list objects instead of filling the old ones, so an adapter
     * built earlier would keep showing the stale list. This rebinds the spinner to the current
     * list of the selected category.
     */
    private fun setDropdownValues() {
        genericDropDown = when {
            rdpromozione -> promozioniDropDown
            rdprodotto -> prodottiDropDown
            else -> trattamentiDropDown
        }
        // A fresh adapter moves the selection back to position 0, the placeholder, so the price
        // field is not refilled until the user picks an item.
        val adapter =
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                genericDropDown
            )
        binding.elencoPreventivo.adapter = adapter
    }

    /**
     * Validates and appends one line from the price, quantity and spinner fields. Every failing
     * check sets the same snackbar, so only the last message is seen. With an empty price and
     * "---" selected, the user sees the choose-element message, not the price one.
     */
    private fun controlliBottoneAggiungi() {
        val inputMethodManager =
            requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
        val prezzo = binding.valoreprezzo.text.toString()
        val quantita = binding.valorequantita.text.toString()
        // A spinner with no selection yields null, which is mapped to the placeholder so the
        // element check catches it.
        val elemento = binding.elencoPreventivo.selectedItem?.toString() ?: "---"
        var error = false
        if (prezzo == "" || prezzo.equals(null)) {
            snackbar!!.setText(R.string.errorePrezzo).show()
            error = true
        }
        if (quantita == "" || quantita.equals(null)) {
            snackbar!!.setText(R.string.erroreQuantita).show()
            error = true
        }
        if (elemento == "---" || elemento.equals(null)) {
            snackbar!!.setText(R.string.sceglielemento).show()
            error = true
        }
        if (!error) {
            // Each line gets a random UUID, so two lines with the same element and price stay
            // distinct entries.
            val id = UUID.randomUUID().toString()
            val perventivoItemModel = PreventivoItemModel(
                id,
                quantita,
                elemento,
                prezzo
            )
            listaVoci?.add(perventivoItemModel)
            updateAdapterAndTotal()
            binding.valorequantita.setText("")
            binding.valoreprezzo.setText("")
            // Moves the spinner back to the placeholder, so the next add fails the element check
            // until a new item is chosen.
            binding.elencoPreventivo.setSelection(0)
        }
    }

    /**
     * Save handler run from the menu. It reads the header and totals and requires a date and a
     * quote name. It then writes the whole PreventivoModel with set(), which replaces the document
     * at utenti/{uid}/preventivi/{id} instead of merging into it, and on success moves to the
     * client's quote list.
     */
    private fun controlli() {
        val inputMethodManager =
            requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
        val data = binding.valoredata.text.toString()
        val nome_preventivo = binding.valorenomepreventivo.text.toString()
        // With no lines the total is forced to zero instead of being read from the label.
        // Otherwise the label text computed by updateAdapterAndTotal is reused.
        val prezzo_totale =
            if (!listaVoci.isNullOrEmpty()) {
                CommonMethod.calcolaDecimali(binding.totalePreventivo.text.toString())
            } else {
                CommonMethod.calcolaDecimali("0")
            }
        // An empty new-price field counts as zero. The field is read whether or not the discount
        // box is ticked, and isScontato records the box separately.
        val prezzo_nuovo_totale =
            if (binding.valorenuovoprezzo.text.toString() != "")
                if (binding.valorenuovoprezzo.text.toString().equals(null)) {
                    CommonMethod.calcolaDecimali("0")
                } else {
                    CommonMethod.calcolaDecimali(binding.valorenuovoprezzo.text.toString())
                }
            else {
                CommonMethod.calcolaDecimali("0")
            }
        val note = binding.valorenote.text.toString()
        val lista_voci = listaVoci
        // The "---" placeholder is stored as an empty string, so no employee means an empty field
        // rather than the placeholder text.
        val dipendente =
            if (binding.elencoDipendenti.selectedItem.toString() == "---") "" else binding.elencoDipendenti.selectedItem.toString()
        var error = false
        // As in the add check, both messages share the snackbar, so the date message is replaced
        // when the name is also missing.
        if (data == "" || data.equals(null)) {
            snackbar!!.setText(R.string.datavuota).show()
            error = true
        }
        if (nome_preventivo == "" || nome_preventivo.equals(null)) {
            snackbar!!.setText(R.string.errore_nome_preventivo).show()
            error = true
        }
        if (!error) {
            // NEW builds a fresh model with a random id and the selected client's identity fields,
            // so each created quote gets its own document.
            if (mode == "NEW") {
                preventivo = PreventivoModel()
                preventivo!!.id_preventivo = UUID.randomUUID().toString()
                preventivo!!.id_cliente_esterno_preventivo =
                    viewModel.clienteSelezionato.id_cliente
                preventivo!!.nome_cliente_preventivo = viewModel.clienteSelezionato.nome
                preventivo!!.cognome_cliente_preventivo = viewModel.clienteSelezionato.cognome
                preventivo!!.cellulare_cliente_preventivo =
                    viewModel.clienteSelezionato.cellulare
                preventivo!!.data_preventivo = data
                preventivo!!.nome_preventivo = nome_preventivo
                preventivo!!.prezzo_totale_preventivo =
                    CommonMethod.calcolaDecimali(prezzo_totale)
                preventivo!!.prezzo_totale_scontato_preventivo =
                    CommonMethod.calcolaDecimali(prezzo_nuovo_totale)
                preventivo!!.note_preventivo = note
                preventivo!!.dipendente_preventivo = dipendente
                preventivo!!.lista_voci_preventivo = lista_voci
                preventivo!!.isScontato = binding.scontoPreventivo.isChecked
                // Timestamp in secondi
                val timestamp = (System.currentTimeMillis() / 1000).toString()
                // Creation time in whole seconds since the epoch, stored as text. Integer division
                // drops the milliseconds, e.g. 12,345 ms becomes "12".
                preventivo!!.timestamp_preventivo = timestamp

                // The uid!! requires a signed-in user at save time. The document id is the quote
                // id, so the path is utenti/{uid}/preventivi/{id_preventivo}.
                dbFirestore.collection("utenti")
                    .document(mAuth?.currentUser?.uid!!)
                    .collection("preventivi")
                    .document(preventivo?.id_preventivo!!)
                    .set(preventivo!!)
                    .addOnSuccessListener {
                        snackbar!!.setText(R.string.inserimento_testo).show()
                        // Navigation happens only after Firestore confirms the write. On failure
                        // the user stays on the form with its contents intact.
                        goToFragment(
                            PreventiviClienteFragment()
                        )
                    }
                    .addOnFailureListener {
                        snackbar!!.setText(R.string.errore_inserimento).show()
                    }
            } else {
                // Any mode other than NEW reaches this branch. The identity and client fields stay
                // as loaded, while the editable fields are overwritten from the form. The same
                // document id is written again, replacing the stored quote, and the model's
                // existing timestamp_preventivo is left unchanged.
                preventivo!!.id_preventivo = preventivo!!.id_preventivo
                preventivo!!.id_cliente_esterno_preventivo =
                    preventivo!!.id_cliente_esterno_preventivo
                preventivo!!.nome_cliente_preventivo = preventivo!!.nome_cliente_preventivo
                preventivo!!.cognome_cliente_preventivo = preventivo!!.cognome_cliente_preventivo
                preventivo!!.cellulare_cliente_preventivo =
                    preventivo!!.cellulare_cliente_preventivo
                preventivo!!.data_preventivo = data
                preventivo!!.nome_preventivo = nome_preventivo
                preventivo!!.prezzo_totale_preventivo =
                    CommonMethod.calcolaDecimali(prezzo_totale)
                preventivo!!.prezzo_totale_scontato_preventivo =
                    CommonMethod.calcolaDecimali(prezzo_nuovo_totale)
                preventivo!!.note_preventivo = note
                preventivo!!.dipendente_preventivo = dipendente
                preventivo!!.lista_voci_preventivo = lista_voci
                preventivo!!.isScontato = binding.scontoPreventivo.isChecked
                val timestamp = (System.currentTimeMillis() / 1000).toString()

                dbFirestore.collection("utenti")
                    .document(mAuth?.currentUser?.uid!!)
                    .collection("preventivi")
                    .document(preventivo?.id_preventivo!!)
                    .set(preventivo!!)
                    .addOnSuccessListener {
                        snackbar!!.setText(R.string.aggiornamento_testo).show()
                        goToFragment(PreventiviClienteFragment())
                    }
                    .addOnFailureListener {
                        snackbar!!.setText(R.string.errore_modifica).show()
                    }
            }
        }
    }

    /**
     * Shows a Material date picker and writes the chosen day as dd/MM/yyyy. The picker reports the
     * selection as UTC midnight in milliseconds, so formatting in UTC keeps the day from shifting
     * in time zones behind UTC.
     */
    private fun showDatePicker() {
        val builder = MaterialDatePicker.Builder.datePicker()
        val picker = builder.build()
        picker.show(parentFragmentManager, picker.toString())
        picker.addOnPositiveButtonClickListener { dateInMillis: Long ->
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val date = sdf.format(Date(dateInMillis))
            binding.valoredata.setText(date)
        }
    }

    // Descrizione: funzione che gestisce l'aspetto del menu in questa classe, i suoi compiti sono i seguenti:
    // visualizzare il menu "principale" e
    // successivamente attivare funzioni in base al tipo di voce (tale funzioni sono associate al bottone su cui l'utente clicca)
    private fun setMenu() {
        // Bound to viewLifecycleOwner with Lifecycle.State.RESUMED, so the items appear only while
        // this fragment is resumed, and the provider is dropped when the view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.main_menu_save_help_home, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    // The action bar up arrow goes through controlloAnnulla with the quote list as
                    // its destination. R.id.home is a separate menu entry that jumps straight to
                    // the home screen.
                    android.R.id.home -> {
                        // Richiamo la funzione che gestisce l'annulla potenziale di salvataggio

                        controlloAnnulla(
                            requireContext(),
                            PreventiviClienteFragment()
                        )
                        return true
                    }
                    R.id.home -> {
                        goToFragment(HomeFragment())
                        return true
                    }
                    // Saving happens only here, and controlli decides between create and update.
                    R.id.salva -> {
                        controlli()
                        return true
                    }
                    R.id.help -> {
                        AlertDialog.Builder(context)
                            .setTitle(R.string.help)
                            .setMessage(R.string.guida_inseriscipreventivo_descr)
                            .setNeutralButton(getText(R.string.okricordo)) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .show()
                        return true
                    }
                    else -> return true
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Called back by PreventivoItemAdapter with the row position. Removing by index and then
     * rebuilding keeps the new adapter's positions matching listaVoci.
     */
    override fun deleteItem(position: Int) {
        listaVoci?.removeAt(position)
        updateAdapterAndTotal()
    }

    private fun updateAdapterAndTotal() {
        preventivoItemAdapter =
            PreventivoItemAdapter(requireContext(), listaVoci, requireActivity(), this)
        binding.listaItem.adapter = preventivoItemAdapter
        var prezzoTotale = 0.0
        listaVoci?.forEach {
            val prezzoItemPreventivo = it.prezzo_item_preventivo!!.replace(',', '.').toDouble()
            val quantitaItemPreventivo = it.quantita_item_preventivo!!.toInt()
            prezzoTotale += (prezzoItemPreventivo * quantitaItemPreventivo)
        }
        binding.totalePreventivo.text = CommonMethod.calcolaDecimali(prezzoTotale.toString())
        binding.listaItem.adapter?.notifyDataSetChanged()

    }
}
