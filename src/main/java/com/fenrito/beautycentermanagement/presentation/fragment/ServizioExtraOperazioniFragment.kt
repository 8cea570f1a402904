/*
 * Shows a form for adding or editing an extra service entry (a LavoroModel) linked to a parent
 * entry, for the client held in viewModel, and saves it to Firestore. onViewCreated reads the
 * mode, the entry and its parent from the fragment arguments, fills the fields and starts four
 * viewModel loads. The LiveData observers set up by attachObserves rebuild the treatment,
 * promotion, product and employee dropdown lists from those loads. The category code (TR, PR or
 * P), taken from the radio group or from the stored entry, decides which list setDropdownValues
 * puts in the item spinner. The menu's save item runs controlli, which validates the form, fills
 * the entry and writes it to the user's lavori collection, then returns to ServiziFragment.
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
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.databinding.ServizioExtraOperazioniBinding
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.ProdottoModel
import com.fenrito.beautycentermanagement.domain.model.PromozioneModel
import com.fenrito.beautycentermanagement.domain.model.TrattamentoModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.UUID

/**
 * With this form of the annotation, Hilt generates Hilt_ServizioExtraOperazioniFragment as a
 * subclass of BaseFragment, so the class extends that generated type instead of BaseFragment
 * directly.
 */
@AndroidEntryPoint(BaseFragment::class)
class ServizioExtraOperazioniFragment : Hilt_ServizioExtraOperazioniFragment() {

    private lateinit var binding: ServizioExtraOperazioniBinding
    private var mAuth: FirebaseAuth? = null
    /**
     * Set only when a connection is present at onViewCreated, and kept so that onDestroyView can
     * unregister it.
     */
    private var mAuthListener: FirebaseAuth.AuthStateListener? = null
    /**
     * Holds "NEW" or "EDIT" from the arguments and decides the field defaults, whether dropdowns
     * are prefilled with the stored values, and which fields controlli sets.
     */
    private var mode: String? = null
    private var rdtrattamento = true
    private var rdpromozione = false
    private var rdprodotto = false
    private var snackbar: Snackbar? = null
    private var cliente: ClienteModel? = ClienteModel()
    /**
     * In EDIT this is the entry passed in the arguments and is modified in place; in NEW controlli
     * replaces it with a fresh instance before saving.
     */
    private var lavoro: LavoroModel? = LavoroModel()
    /**
     * Its categoria_lavoro decides whether the category radio bar is shown, and its id becomes
     * id_lavoro_padre of a new entry.
     */
    private var lavoroPadre: LavoroModel? = LavoroModel()
    /**
     * Category codes used throughout: "TR" treatments, "PR" promotions, "P" products; the value is
     * saved as categoria_lavoro.
     */
    private var categoria: String? = "TR" // default
    private var listaTrattamenti: MutableList<TrattamentoModel> = ArrayList()
    private var listaProdotti: MutableList<ProdottoModel>? = ArrayList()
    private var listaPromozioni: MutableList<PromozioneModel>? = ArrayList()
    /**
     * Each per-category list holds the stored name first (EDIT only), then the "---" placeholder,
     * then the names sorted by the observers.
     */
    private var trattamentiDropDown: MutableList<String?>? = ArrayList()
    private var promozioniDropDown: MutableList<String?>? = ArrayList()
    private var prodottiDropDown: MutableList<String?>? = ArrayList()
    /**
     * Points at whichever of the three category lists the item spinner currently shows.
     */
    private var genericDropDown: MutableList<String?>? = ArrayList()
    private var listaDipendenti: MutableList<DipendenteModel> = ArrayList()
    private var dipendentiDropDown: MutableList<String?> = ArrayList()
    private val dbFirestore: FirebaseFirestore = FirebaseFirestore.getInstance()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        (requireActivity() as MainActivity).restoreMarginActivity()
        // The menu provider is bound to viewLifecycleOwner, so its items go away together with
        // this view.
        setMenu()
        // One Snackbar is built here with empty text and reused through setText; container!!
        // requires the fragment to sit inside a parent view.
        snackbar = Snackbar.make(container!!, "", Snackbar.LENGTH_LONG)
        binding = ServizioExtraOperazioniBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The client comes from the shared viewModel; its id is stored as id_cliente_esterno on
        // save.
        cliente = viewModel.clienteSelezionato
        (requireActivity() as AppCompatActivity).supportActionBar?.title =
            getString(R.string.servizi)
        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(
            R.drawable.ic_action_back
        )
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(
            true
        )

        // Constants.TAG is a shared global, so each screen overwrites it before using it as the
        // analytics screen name.
        Constants.TAG = "ServizioExtraOperazioni"
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)


        // LiveData delivers only once viewLifecycleOwner is started, so these callbacks run after
        // onViewCreated returns, by which time mode and lavoro have already been read from the
        // arguments below.
        attachObserves()

        mAuth = FirebaseAuth.getInstance()
        if (CommonMethod.getInternetConnection(requireContext())) {

            // The listener keeps the shared Constants.isLOGGED flag equal to whether Firebase has
            // a signed-in user; the loading block below runs only while that flag is true.
            mAuthListener = FirebaseAuth.AuthStateListener { Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null }
            mAuth!!.addAuthStateListener(mAuthListener!!)

            if (Constants.isLOGGED) {

                viewModel.getAllTrattamenti()
                viewModel.getAllProdotti()
                viewModel.getAllPromozioni()
                viewModel.getAllDipendenti()

                val arguments = arguments
                if (arguments != null) {
                    // Arguments are read under the keys "servizio", "lavoroPadre" and "mode";
                    // lavoro!! further down requires "servizio" whenever mode is not "NEW".
                    lavoro = arguments.getSerializable("servizio") as LavoroModel?
                    lavoroPadre = arguments.getSerializable("lavoroPadre") as LavoroModel?
                    mode = arguments.getString("mode")
                }

                binding.datalavoro.setOnClickListener { showDatePicker() }
                binding.elencoLavoro.setTitle(getString(R.string.trattamenti))
                binding.elencoLavoro.setPositiveButton(getString(R.string.vuoto))
                // The category can be switched only when the parent's category is "BR"; otherwise
                // the bar is hidden, and the category stays TR or comes from the stored entry in
                // EDIT.
                binding.barraRadiobutton.visibility =
                    if (lavoroPadre?.categoria_lavoro.equals("BR")) View.VISIBLE else View.GONE

                // A new entry starts with empty notes and today's date; any other mode shows the
                // stored notes and date.
                if (mode == "NEW") {
                    binding.valorenotelavoro.setText("")
                    binding.datalavoro.setText(CommonMethod.getDDMMYYYY())
                } else {
                    binding.valorenotelavoro.setText(lavoro!!.note_lavoro)
                    binding.datalavoro.setText(lavoro!!.data_lavoro)
                    categoria = lavoro!!.categoria_lavoro
                }

                // EDIT selects the radio button and title matching the stored category, and falls
                // back to treatments for an unknown code. check() runs before the change listener
                // is attached, so no listener call or adapter is made here.
                if (mode == "EDIT") {
                    if (lavoro!!.categoria_lavoro == "TR") {
                        genericDropDown = trattamentiDropDown
                        binding.radioGroup.check(R.id.tr)
                        categoria = "TR"
                        rdtrattamento = true
                        rdpromozione = false
                        rdprodotto = false
                        binding.elencoLavoro.setTitle(getString(R.string.trattamenti))
                    } else if (lavoro!!.categoria_lavoro == "PR") {
                        genericDropDown = promozioniDropDown
                        binding.radioGroup.check(R.id.pr)
                        categoria = "PR"
                        rdtrattamento = false
                        rdpromozione = true
                        rdprodotto = false
                        binding.elencoLavoro.setTitle(getString(R.string.promozioni))
                    } else if (lavoro!!.categoria_lavoro == "P") {
                        genericDropDown = prodottiDropDown
                        binding.radioGroup.check(R.id.prod)
                        categoria = "P"
                        rdtrattamento = false
                        rdpromozione = false
                        rdprodotto = true
                        binding.elencoLavoro.setTitle(getString(R.string.prodotti))
                    } else {
                        genericDropDown = trattamentiDropDown
                        binding.radioGroup.check(R.id.tr)
                        categoria = "TR"
                        rdtrattamento = true
                        rdpromozione = false
                        rdprodotto = false
                        binding.elencoLavoro.setTitle(getString(R.string.trattamenti))
                    }
                } else {
                    // Every mode other than EDIT starts on treatments.
                    genericDropDown = trattamentiDropDown
                    binding.radioGroup.check(R.id.tr)
                    categoria = "TR"
                    rdtrattamento = true
                    rdpromozione = false
                    rdprodotto = false
                    binding.elencoLavoro.setTitle(getString(R.string.trattamenti))
                }

                // Each branch reads the list fields when the button is tapped, so it shows the
                // lists most recently rebuilt by the observers rather than the ones present when
                // the listener was attached.
                binding.radioGroup.setOnCheckedChangeListener { _: RadioGroup?, i: Int ->
                    when (i) {
                        R.id.tr -> {
                            genericDropDown = trattamentiDropDown
                            binding.elencoLavoro.setTitle(getString(R.string.trattamenti))
                            categoria = "TR"
                            rdtrattamento = true
                            rdpromozione = false
                            rdprodotto = false
                            val adapter = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                genericDropDown!!
                            )
                            binding.elencoLavoro.adapter = adapter
                        }
                        R.id.pr -> {
                            genericDropDown = promozioniDropDown
                            binding.elencoLavoro.setTitle(getString(R.string.promozioni))
                            categoria = "PR"
                            rdtrattamento = true
                            rdpromozione = false
                            rdprodotto = false
                            val adapter = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                genericDropDown!!
                            )
                            binding.elencoLavoro.adapter = adapter
                        }
                        R.id.prod -> {
                            genericDropDown = prodottiDropDown
                            binding.elencoLavoro.setTitle(getString(R.string.prodotti))
                            categoria = "P"
                            rdtrattamento = false
                            rdpromozione = false
                            rdprodotto = true
                            val adapter = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                genericDropDown!!
                            )
                            binding.elencoLavoro.adapter = adapter
                        }
                    }

                }

                // Placeholder lists shown until the loads arrive. For example, in EDIT with a
                // stored name "Massaggio" each of the three lists becomes ["Massaggio", "---"], so
                // the stored name is the first, preselected item; in NEW they hold only "---".
                trattamentiDropDown = ArrayList()
                if (mode == "EDIT") {
                    trattamentiDropDown?.add(lavoro!!.nome_lavoro)
                }
                trattamentiDropDown?.add("---")

                promozioniDropDown = ArrayList()
                if (mode == "EDIT") {
                    promozioniDropDown?.add(lavoro!!.nome_lavoro)
                }
                promozioniDropDown?.add("---")

                prodottiDropDown = ArrayList()
                if (mode == "EDIT") {
                    prodottiDropDown?.add(lavoro!!.nome_lavoro)
                }
                prodottiDropDown?.add("---")

                // genericDropDown still points at a list that was replaced above, so
                // setDropdownValues points it again at the new list for the current category.
                setDropdownValues()
                // This replaces the adapter set by setDropdownValues with one that also sets the
                // dropdown row layout.
                var adapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_dropdown_item,
                    genericDropDown!!
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.elencoLavoro.adapter = adapter

                // Same layout as the category lists: the stored employee first (EDIT, only if not
                // empty), then "---".
                dipendentiDropDown = ArrayList()
                if (mode == "EDIT") {
                    if (lavoro?.dipendente_lavoro.isNullOrEmpty() == false) {
                        dipendentiDropDown.add(lavoro!!.dipendente_lavoro)
                    }
                }
                dipendentiDropDown.add("---")

                adapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_dropdown_item,
                    dipendentiDropDown
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.elencoDipendenti.adapter = adapter

            }
        } else {
            // Offline, nothing is loaded and no auth listener is registered.
            CommonMethod.showDialogInternetAbsent(activity as AppCompatActivity, requireContext())
        }
    }

    override fun onDestroyView() {
        // mAuthListener is null when the view was created offline, so let skips the removal.
        mAuthListener?.let { mAuth?.removeAuthStateListener(it) }
        super.onDestroyView()
    }

    /**
     * Inside with(viewModel) the LiveData names resolve on viewModel. Each Success rebuilds one
     * list from scratch and Loading shows the shared loader. Every other state hides the loader
     * and leaves the current list unchanged.
     */
    private fun attachObserves() = with(viewModel) {

        getListaTrattamentiLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is State.Loading -> CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                is State.Success -> {

                    // The sort below reorders this same list object held by the State, because the
                    // assignment does not copy it.
                    listaTrattamenti = state.data

                    trattamentiDropDown = ArrayList()

                    // Qualified so that the fragment's mode is read, because viewModel is the
                    // innermost receiver here and would win for a member of the same name.
                    if(this@ServizioExtraOperazioniFragment.mode == "EDIT"){
                        trattamentiDropDown?.add(lavoro!!.nome_lavoro)
                    }
                    trattamentiDropDown?.add("---")

                    // The comparator and the add use !!, so every treatment must have a non-null
                    // name. String.compareTo is case-sensitive, so "Zeta" sorts before "acne"
                    // because uppercase letters have lower codes.
                    if(listaTrattamenti.isNotEmpty()){
                        listaTrattamenti.sortWith(
                            Comparator { obj: TrattamentoModel, anotherObj: TrattamentoModel? ->
                                obj.nome_trattamento!!.compareTo(
                                    anotherObj?.nome_trattamento!!
                                )
                            })
                        listaTrattamenti.forEach{
                            trattamentiDropDown?.add(it.nome_trattamento!!)
                        }
                    }

                    // Rebuilds the spinner adapter, since the list the spinner showed was just
                    // replaced by a new object.
                    setDropdownValues()

                    // All four loads share one loader, and each Success or Failure hides it.
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                is State.Failed -> CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                else -> CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
            }
        }

        getListaPromozioniLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is State.Loading -> CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                is State.Success -> {

                    listaPromozioni = state.data

                    promozioniDropDown = ArrayList()

                    if(this@ServizioExtraOperazioniFragment.mode == "EDIT"){
                        promozioniDropDown?.add(lavoro?.nome_lavoro)
                    }
                    promozioniDropDown?.add("---")

                    if(listaPromozioni?.isNotEmpty() == true){
                        listaPromozioni?.sortWith(
                            Comparator { obj: PromozioneModel, anotherObj: PromozioneModel? ->
                                obj.nome_promozione!!.compareTo(
                                    anotherObj?.nome_promozione!!
                                )
                            })
                        listaPromozioni!!.forEach {
                            promozioniDropDown?.add(it.nome_promozione)
                        }
                    }

                    setDropdownValues()

                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                is State.Failed -> CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                else -> CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
            }
        }

        getListaProdottiLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is State.Loading -> CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                is State.Success -> {

                    listaProdotti = state.data

                    prodottiDropDown = ArrayList()

                    if(this@ServizioExtraOperazioniFragment.mode == "EDIT"){
                        prodottiDropDown?.add(lavoro?.nome_lavoro)
                    }
                    prodottiDropDown?.add("---")

                    if(listaProdotti?.isNotEmpty() == true){
                        listaProdotti?.sortWith(
                            Comparator { obj: ProdottoModel, anotherObj: ProdottoModel? ->
                                obj.nome_prodotto!!.compareTo(
                                    anotherObj?.nome_prodotto!!
                                )
                            })
                        listaProdotti!!.forEach {
                            prodottiDropDown?.add(it.nome_prodotto)
                        }
                    }

                    setDropdownValues()


                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                is State.Failed -> CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                else -> CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
            }
        }

        getListaDipendentiLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is State.Loading -> CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                is State.Success -> {

                    // Employees are sorted by first name only and shown as first name and surname
                    // joined by a space.
                    listaDipendenti = state.data

                    dipendentiDropDown = ArrayList()

                    if(this@ServizioExtraOperazioniFragment.mode == "EDIT"){
                        if(lavoro?.dipendente_lavoro.isNullOrEmpty() == false){
                            dipendentiDropDown.add(lavoro!!.dipendente_lavoro)
                        }
                    }
                    dipendentiDropDown.add("---")


                    if(listaDipendenti.isNotEmpty()){
                        listaDipendenti.sortWith(
                            Comparator { obj: DipendenteModel, anotherObj: DipendenteModel? ->
                                obj.nomeDipendente!!.compareTo(
                                    anotherObj?.nomeDipendente!!
                                )
                            })
                        listaDipendenti.forEach {
                            dipendentiDropDown.add("${it.nomeDipendente} ${it.cognomeDipendente}")
                        }
                    }

                    // The employee spinner does not depend on the category, so its adapter is
                    // rebuilt here directly instead of through setDropdownValues.
                    val adapter = ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_spinner_dropdown_item,
                        dipendentiDropDown
                    )
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    binding.elencoDipendenti.adapter = adapter

                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                is State.Failed -> CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                else -> CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
            }
        }

    }

    /**
     * For example, categoria "P" selects prodottiDropDown, while null or any unknown code falls
     * back to treatments. An ArrayAdapter keeps the list object it is given, so a new adapter is
     * needed whenever the observers swap in a new list.
     */
    private fun setDropdownValues(){
        // The list is chosen from the category currently selected, so each arriving list keeps
        // the spinner on that category.
        genericDropDown = if(categoria != null){
            if(categoria.equals("TR")){
                trattamentiDropDown
            } else if(categoria.equals("PR")){
                promozioniDropDown
            } else if(categoria.equals("P")){
                prodottiDropDown
            } else {
                trattamentiDropDown
            }
        } else {
            trattamentiDropDown
        }
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            genericDropDown!!
        )
        binding.elencoLavoro.adapter = adapter
    }

    /**
     * Runs from the save menu item. It validates the form, fills lavoro and writes it to
     * Firestore, and shows a Snackbar for each outcome.
     */
    private fun controlli() {

        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard so the Snackbar and the loader are not covered.
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)

        val data_lavoro = binding.datalavoro.text.toString()
        val elemento_lavoro = binding.elencoLavoro.selectedItem.toString()
        // The "---" placeholder is saved as an empty employee name.
        val dipendente_lavoro = if(binding.elencoDipendenti.selectedItem.toString() == "---") "" else binding.elencoDipendenti.selectedItem.toString()

        // The date is checked first and then the item; only the first failing check is reported,
        // and nothing is written.
        if (data_lavoro == "") {
            snackbar!!.setText(R.string.erroreData).show()
        } else if (elemento_lavoro == "---") {
            snackbar!!.setText(R.string.erroreElementoPersona).show()
        } else {
            CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())

            // NEW replaces lavoro with a fresh model that has a random UUID id; EDIT keeps the id
            // of the entry passed in.
            if (mode == "NEW") {
                lavoro = LavoroModel()
                lavoro?.id_lavoro = UUID.randomUUID().toString()
            } else if (mode == "EDIT") {
                lavoro?.id_lavoro = lavoro?.id_lavoro
            }

            lavoro?.id_cliente_esterno = cliente?.id_cliente
            lavoro?.data_lavoro = binding.datalavoro.text.toString()
            // Only the text before the first " - " is kept, so "Pulizia viso - extra" becomes
            // "Pulizia viso"; a name without the separator is kept whole.
            lavoro?.nome_lavoro = elemento_lavoro.split(" - ")[0]
            // These entries are saved with zero price, zero fidelity points, nothing left to pay,
            // and both unpaid flags false.
            lavoro?.prezzo_lavoro = CommonMethod.calcolaDecimali("0")
            lavoro?.fidelity_points_lavoro = "0"
            lavoro?.categoria_lavoro = categoria
            lavoro?.dipendente_lavoro = dipendente_lavoro
            lavoro?.note_lavoro = binding.valorenotelavoro.text.toString()
            lavoro?.lavoroNonPagato = false
            lavoro?.lavoroPagatoParziale = false
            lavoro?.rimanenteDaPagare = CommonMethod.calcolaDecimali("0")


            val mydate = Date()
            val calendar = GregorianCalendar.getInstance()
            calendar.time = mydate
            val mHour = calendar[Calendar.HOUR_OF_DAY]
            val mMinute = calendar[Calendar.MINUTE]
            // Only the minute is padded: 14 and 7 give "14:07", while an hour of 9 stays "9" (for
            // example "9:30"). The time is the moment of saving, not a picked time.
            val ora: String = if (mMinute.toString().length < 2) {
                "$mHour:0$mMinute"
            } else {
                "$mHour:$mMinute"
            }

            // Seconds since the epoch, as a string.
            val timestampNow: String =
                (System.currentTimeMillis() / 1000).toString()

            lavoro?.ora_lavoro = ora

            // Only a new entry gets a timestamp, so an edit keeps the original one.
            if (mode == "NEW") {
                lavoro?.timestamp_lavoro = timestampNow
            }

            // The parent link is set only on creation; an edited entry keeps whatever
            // id_lavoro_padre it already had.
            if (mode == "NEW") {
                lavoro?.id_lavoro_padre = lavoroPadre?.id_lavoro
            }

            (dbFirestore.collection("utenti")
                .document(mAuth?.currentUser?.uid!!)
                .collection("lavori")
                .document(lavoro!!.id_lavoro!!)).set(lavoro!!)
                .addOnSuccessListener {
                    // Runs once Firestore accepts the write to utenti/{uid}/lavori/{id_lavoro}.
                    // set() replaces the whole document, so an edit overwrites every field with
                    // the values filled above.
                    goToFragment(ServiziFragment())
                    if (mode == "NEW"){
                        snackbar?.setText(R.string.inserimento_testo)?.show()
                    } else if (mode == "EDIT") {
                        snackbar?.setText(R.string.aggiornamento_testo)?.show()
                    }
                    CommonMethod.hideLoader(activity as AppCompatActivity?)
                }
                .addOnFailureListener {
                    // On failure the form stays open with its values, so the user can save again.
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
     * Opens a MaterialDatePicker whose confirmed day is written into the date field as dd/MM/yyyy.
     */
    private fun showDatePicker() {
        val builderPicker = MaterialDatePicker.Builder.datePicker()
        val datepicker = builderPicker.build()
        datepicker.show(parentFragmentManager, datepicker.toString())
        datepicker.addOnPositiveButtonClickListener { selection: Long ->
            val format = SimpleDateFormat("dd/MM/yyyy")
            // The picker's selection is midnight UTC of the chosen day, so formatting in UTC keeps
            // that day; local time could show the previous day in zones behind UTC.
            format.timeZone = TimeZone.getTimeZone("UTC")
            val data = format.format(Date(selection))
            binding.datalavoro.setText(data)
        }
    }

    /**
     * The provider is active only while the view is resumed and is removed when viewLifecycleOwner
     * is destroyed.
     */
    private fun setMenu(){
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.main_menu_save_home, menu)
            }

            // Returns true for every item, so all menu clicks are treated as handled here,
            // including ones matching no branch.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    // android.R.id.home is the action-bar up arrow enabled in onViewCreated; it
                    // differs from the app's own R.id.home item handled below.
                    android.R.id.home -> {
                        controlloAnnulla(requireContext(), ServiziFragment())
                    }
                    // Saving goes only through controlli, which validates the form before anything
                    // is written.
                    R.id.salva -> {
                        controlli()
                    }
                    R.id.home -> {
                        goToFragment(HomeFragment())
                    }
                }
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

}
