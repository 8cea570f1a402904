/*
 * Shows the selected client's jobs as a list, with search, sorting, category filters and a button
 * for adding a new job. onViewCreated takes the client from the shared view model and registers
 * the observer. When the app is online and logged in, it asks the view model for that client's
 * jobs. Each Success result splits child jobs from top-level jobs, sorts the top-level jobs newest
 * first and builds a fresh ServiziAdapter over them. The sort and filter menu items later reorder
 * or subset that same lista and swap in a new adapter each time. Fields hold the state that these
 * dialogs and listeners share.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.fenrito.beautycentermanagement.BaseFragment
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.databinding.ServiziBinding
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.adapter.ServiziAdapter
import com.fenrito.beautycentermanagement.utils.CommonMethod.Companion.extractInt
import com.fenrito.beautycentermanagement.utils.CommonMethod.Companion.getInternetConnection
import com.fenrito.beautycentermanagement.utils.CommonMethod.Companion.hideLoader
import com.fenrito.beautycentermanagement.utils.CommonMethod.Companion.setFirebaseAnalytics
import com.fenrito.beautycentermanagement.utils.CommonMethod.Companion.showDialogInternetAbsent
import com.fenrito.beautycentermanagement.utils.CommonMethod.Companion.showLoader
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Hilt generates Hilt_ServiziFragment as a subclass of BaseFragment, so this fragment inherits
 * BaseFragment members such as viewModel and goToFragment, and it gets injection through the
 * generated parent.
 */
@AndroidEntryPoint(BaseFragment::class)
class ServiziFragment : Hilt_ServiziFragment() {
    /**
     * Replaced by a new instance on every Success, sort, filter and clear. Listeners read this
     * field each time they run, so they always act on the adapter currently attached.
     */
    var serviziAdapter: ServiziAdapter? = null
    private var mAuth: FirebaseAuth? = null
    private var mAuthListener: FirebaseAuth.AuthStateListener? = null
    private lateinit var binding: ServiziBinding
    private var snackbar: Snackbar? = null
    /**
     * Top-level jobs only, meaning those with a null id_lavoro_padre. It is sorted in place by the
     * sort menu, so any later filter or "show all" keeps the last chosen order.
     */
    private var lista = ArrayList<LavoroModel>()
    /**
     * Child jobs from the last Success result, kept only so they can be attached to their parents.
     */
    private var listaExtra = ArrayList<LavoroModel>()
    /**
     * Rebuilt from lista by each category filter. lista itself is never reduced.
     */
    private var listaFiltri = ArrayList<LavoroModel>()
    /**
     * Starts as an empty model and is replaced by viewModel.clienteSelezionato in onViewCreated,
     * which may set it to null.
     */
    private var cliente: ClienteModel? = ClienteModel()
    /**
     * Checked index shared by both the sort dialog and the filter dialog. Whichever dialog opens
     * next starts with the last index picked in either of them.
     */
    private var checkboxSelected = 0

    /**
     * setMenu runs here before the view is inflated. The provider it adds is tied to
     * viewLifecycleOwner, so it is removed when the view is destroyed.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).restoreMarginActivity()
        /* Add item menu */
        setMenu()
        // The `!!` makes the fragment require a non-null container. Inflating without a parent
        // throws here.
        snackbar = Snackbar.make(container!!, "", Snackbar.LENGTH_LONG)
        binding = ServiziBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The client is read before any job request. A null client, or one without id_cliente,
        // sends the user back to the client dashboard further down.
        cliente = viewModel.clienteSelezionato
        (requireActivity() as AppCompatActivity).supportActionBar?.title = getString(R.string.servizi)
        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_back)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        //Log Analytics
        Constants.TAG = "Servizi"
        // The `!!` cannot fail, because TAG is assigned on the line just above.
        setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)
        attachObserves()
        // Opens ServizioOperazioniFragment in "NEW" mode, with an empty LavoroModel under the
        // "servizio" key.
        binding.add.setOnClickListener{
            val nuovoServizioFragment = ServizioOperazioniFragment()
            val data = Bundle()
            val lavoro = LavoroModel()
            data.putSerializable("servizio", lavoro)
            data.putString("mode", "NEW")
            nuovoServizioFragment.arguments = data
            goToFragment(nuovoServizioFragment)
        }
        // When offline, no data is requested and no auth listener is added. Only the no-connection
        // dialog is shown.
        val isConnected = getInternetConnection(requireContext())
        if (isConnected) {
            mAuth = FirebaseAuth.getInstance()
            // The listener keeps the shared Constants.isLOGGED flag matching whether FirebaseAuth
            // currently has a user.
            mAuthListener = FirebaseAuth.AuthStateListener { Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null }
            mAuth!!.addAuthStateListener(mAuthListener!!)
            // Jobs are requested only when the shared flag says a user is logged in. The observer
            // then receives the result through getListaLavoriLiveData.
            if (Constants.isLOGGED) {
                binding.listaLavori.layoutManager = LinearLayoutManager(requireContext())
                if (cliente != null && cliente!!.id_cliente != null) {
                    // Requests the jobs whose "id_cliente_esterno" field equals the selected
                    // client's id.
                    viewModel.getAllLavori("id_cliente_esterno", cliente!!.id_cliente!!)
                } else {
                    goToFragment(ClienteDashboardFragment())
                }
            }
        } else{
            showDialogInternetAbsent(activity as AppCompatActivity, requireContext())
        }
    }

    /**
     * Removes the auth listener so it does not outlive the view, since onViewCreated adds a new
     * one each time the view is created.
     */
    override fun onDestroyView() {
        mAuthListener?.let { mAuth?.removeAuthStateListener(it) }
        super.onDestroyView()
    }

    /**
     * Observes with viewLifecycleOwner, so results stop arriving once the view is destroyed.
     * Loading shows the loader, and every other state hides it.
     */
    private fun attachObserves(){
        viewModel.getListaLavoriLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is State.Loading -> {
                    showLoader(
                        activity as AppCompatActivity?,
                        requireContext()
                    )
                }
                is State.Success -> {
                    // Both lists are rebuilt from scratch for each result, so jobs from an earlier
                    // emission are not carried over.
                    lista = ArrayList()
                    listaExtra = ArrayList()
                    for (i in result.data) {
                        if (i.id_lavoro_padre == null) {
                            lista.add(i)
                        } else {
                            listaExtra.add(i)
                        }
                    }
                    // Attach each extra job to its parent job
                    if (listaExtra.size > 0) {
                        for (i in listaExtra) {
                            for (j in lista) {
                                // For example, a child with id_lavoro_padre 5 is added to the
                                // listaLavoriExtra of the job whose id_lavoro is 5. The contains
                                // check prevents adding the same child twice. A child whose parent
                                // is missing is never shown. Both `!!` require listaLavoriExtra to
                                // be non-null.
                                if (j.id_lavoro == i.id_lavoro_padre && !j.listaLavoriExtra!!.contains(i)) j.listaLavoriExtra!!.add(i)
                            }
                        }
                    }
                    // Sets the empty text for this result. Later changes are left to the observer
                    // added in showEmptyView.
                    if(lista.size == 0){
                        binding.emptyText.visibility = View.VISIBLE
                    } else {
                        binding.emptyText.visibility = View.GONE
                    }
                    // Dates must match dd/MM/yyyy. A null data_lavoro throws at the `!!`, and text
                    // that does not parse makes parse throw ParseException, which aborts the sort.
                    val f: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    lista.sortWith { o1: LavoroModel, o2: LavoroModel ->
                        f.parse(o1.data_lavoro!!)!!.compareTo(f.parse(o2.data_lavoro!!)!!)
                    }
                    // The comparator sorts oldest first, so reversing puts the newest job at the
                    // top. This matches option 0 of the sort dialog.
                    lista.reverse()
                    // lista is passed as both list arguments of the adapter.
                    serviziAdapter = ServiziAdapter(requireContext(), lista, lista, requireActivity())
                    binding.listaLavori.adapter = serviziAdapter
                    // Each new adapter needs its own data observer. Without it, emptyText would
                    // not follow later changes to that adapter.
                    showEmptyView()

                    // A new watcher is added on every Success result. Each watcher passes the
                    // typed text to the filter of whatever adapter serviziAdapter points to at
                    // that moment.
                    binding.nomeRicerca.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                            serviziAdapter!!.filter.filter(charSequence.toString())
                        }
                        override fun afterTextChanged(editable: Editable) {}
                    })
                    binding.pulisciCliente.setOnClickListener {
                        // Clearing the text also fires the watchers with an empty string. The
                        // adapter is then rebuilt over the full lista, which drops any category
                        // filter.
                        binding.nomeRicerca.setText("")
                        serviziAdapter = ServiziAdapter(requireContext(), lista, lista, requireActivity())
                        binding.listaLavori.adapter = serviziAdapter
                        showEmptyView()
                    }

                    hideLoader(requireActivity() as AppCompatActivity)
                }
                is State.Failed -> {
                    hideLoader(requireActivity() as AppCompatActivity)
                }
                else -> {
                    hideLoader(requireActivity() as AppCompatActivity)
                }
            }
        }
    }

    /**
     * Handles only onChanged. Range notifications such as item inserts or removals do not update
     * emptyText. An item count of zero or less shows the empty text.
     */
    private fun showEmptyView(){
        serviziAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                if(serviziAdapter!!.itemCount <= 0){
                    binding.emptyText.visibility = View.VISIBLE
                } else {
                    binding.emptyText.visibility = View.GONE
                }
            }

        })
    }

    /**
     * The provider is active only while the view lifecycle is at least RESUMED. The inflated menu
     * supplies the ordina, filtra, help and home items handled below.
     */
    private fun setMenu(){
        val menuHost: MenuHost = requireActivity()
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.main_menu_filter_order_help_home, menu)
            }
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.ordina -> {
                        val finalItems = arrayOf<CharSequence>(
                            getString(R.string.data_piu_recente),
                            getString(R.string.data_meno_recente),
                            getString(R.string.nome_servizio),
                            getString(R.string.prezzo_crescente),
                            getString(R.string.prezzo_decrescente)
                        )

                        // setCancelable(false) means that only the neutral button closes the
                        // dialog. Each tap on an option applies it immediately.
                        AlertDialog.Builder(context)
                            .setCancelable(false)
                            .setTitle(R.string.ordina)
                            .setSingleChoiceItems(finalItems, checkboxSelected) { dialog, selectedItemIndex ->
                                when (selectedItemIndex) {
                                    0 -> {
                                        // In a single-choice list, checkedItemPosition equals the
                                        // tapped index, so the stored value matches
                                        // selectedItemIndex.
                                        checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition
                                        // Same comparator as the initial load: oldest first, then
                                        // reversed, so newest first. The same parse and `!!`
                                        // failures apply.
                                        val f: DateFormat = SimpleDateFormat("dd/MM/yyyy")
                                        lista.sortWith { o1: LavoroModel, o2: LavoroModel -> f.parse(o1.data_lavoro!!)!!.compareTo(f.parse(o2.data_lavoro!!)!!) }
                                        lista.reverse()
                                        serviziAdapter = ServiziAdapter(requireContext(), lista, lista, requireActivity())
                                        binding.listaLavori.adapter = serviziAdapter
                                        showEmptyView()
                                    }
                                    1 -> {
                                        checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition
                                        val f: DateFormat = SimpleDateFormat("dd/MM/yyyy")
                                        // Without the reverse step, the order stays oldest first.
                                        lista.sortWith { o1: LavoroModel, o2: LavoroModel -> f.parse(o1.data_lavoro!!)!!.compareTo(f.parse(o2.data_lavoro!!)!!) }
                                        serviziAdapter = ServiziAdapter(requireContext(), lista, lista, requireActivity())
                                        binding.listaLavori.adapter = serviziAdapter
                                        showEmptyView()
                                    }
                                    2 -> {
                                        checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition
                                        // Plain String.compareTo, so the order is case-sensitive
                                        // and lexicographic. A null nome_lavoro throws.
                                        lista.sortWith { o1: LavoroModel, o2: LavoroModel -> o1.nome_lavoro!!.compareTo(o2.nome_lavoro!!) }
                                        serviziAdapter = ServiziAdapter(requireContext(), lista, lista, requireActivity())
                                        binding.listaLavori.adapter = serviziAdapter
                                        showEmptyView()
                                    }
                                    3 -> {
                                        checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition
                                        // Orders by the integer that extractInt takes from
                                        // prezzo_lavoro. A negative difference puts o1 first, so
                                        // cheaper jobs come first.
                                        lista.sortWith { o1: LavoroModel, o2: LavoroModel -> extractInt(o1.prezzo_lavoro) - extractInt(o2.prezzo_lavoro) }
                                        serviziAdapter = ServiziAdapter(requireContext(), lista, lista, requireActivity())
                                        binding.listaLavori.adapter = serviziAdapter
                                        showEmptyView()
                                    }
                                    4 -> {
                                        checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition
                                        lista.sortWith { o1: LavoroModel, o2: LavoroModel -> extractInt(o1.prezzo_lavoro) - extractInt(o2.prezzo_lavoro) }
                                        // Reverses the ascending price order, so the most
                                        // expensive job comes first.
                                        lista.reverse()
                                        serviziAdapter = ServiziAdapter(requireContext(), lista, lista, requireActivity())
                                        binding.listaLavori.adapter = serviziAdapter
                                        showEmptyView()
                                    }
                                }
                            }
                            .setNeutralButton(getText(R.string.okricordo)) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .show()
                    }
                    R.id.filtra -> {
                        val finalItems = arrayOf<CharSequence>(
                            getString(R.string.visualizza_tutti),
                            getString(R.string.trattamenti_effettuati),
                            getString(R.string.promozioni_effettuati),
                            getString(R.string.prodotti_venduti),
                            getString(R.string.buoni),
                            getString(R.string.pagatoparzialenonpagato)
                        )

                        // Each filter builds listaFiltri from lista in its current sorted order
                        // and attaches a new adapter over it. Option 0 shows lista unchanged.
                        AlertDialog.Builder(context)
                            .setCancelable(false)
                            .setTitle(R.string.filtra)
                            .setSingleChoiceItems(finalItems, checkboxSelected) { dialog, selectedItemIndex ->
                                when (selectedItemIndex) {
                                    0 -> {
                                        checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition
                                        serviziAdapter = ServiziAdapter(requireContext(), lista, lista, requireActivity())
                                        binding.listaLavori.adapter = serviziAdapter
                                        showEmptyView()
                                    }
                                    1 -> {
                                        checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition
                                        listaFiltri = ArrayList()
                                        for (i in lista.indices){
                                            // Keeps only jobs whose categoria_lavoro is exactly
                                            // "TR". The comparison is case-sensitive, and a null
                                            // category never matches.
                                            if(lista[i].categoria_lavoro == "TR"){
                                                listaFiltri.add(lista[i])
                                            }
                                        }

                                        serviziAdapter = ServiziAdapter(requireContext(), listaFiltri, listaFiltri, requireActivity())
                                        binding.listaLavori.adapter = serviziAdapter
                                        showEmptyView()
                                    }
                                    2 -> {
                                        checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition
                                        listaFiltri = ArrayList()
                                        for (i in lista.indices){
                                            // Same scan as above, matching categoria_lavoro "PR".
                                            if(lista[i].categoria_lavoro == "PR"){
                                                listaFiltri.add(lista[i])
                                            }
                                        }

                                        serviziAdapter = ServiziAdapter(requireContext(), listaFiltri, listaFiltri, requireActivity())
                                        binding.listaLavori.adapter = serviziAdapter
                                        showEmptyView()
                                    }
                                    3 -> {
                                        checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition
                                        listaFiltri = ArrayList()
                                        for (i in lista.indices){
                                            // Same scan as above, matching categoria_lavoro "P".
                                            if(lista[i].categoria_lavoro == "P"){
                                                listaFiltri.add(lista[i])
                                            }
                                        }

                                        serviziAdapter = ServiziAdapter(requireContext(), listaFiltri, listaFiltri, requireActivity())
                                        binding.listaLavori.adapter = serviziAdapter
                                        showEmptyView()
                                    }
                                    4 -> {
                                        checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition
                                        listaFiltri = ArrayList()
                                        for (i in lista.indices){
                                            // Same scan as above, matching categoria_lavoro "BR".
                                            if(lista[i].categoria_lavoro == "BR"){
                                                listaFiltri.add(lista[i])
                                            }
                                        }

                                        serviziAdapter = ServiziAdapter(requireContext(), listaFiltri, listaFiltri, requireActivity())
                                        binding.listaLavori.adapter = serviziAdapter
                                        showEmptyView()
                                    }
                                    5 -> {
                                        checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition
                                        listaFiltri = ArrayList()
                                        for (i in lista.indices){
                                            // A job is kept when it is unpaid or partly paid. The
                                            // `||` skips the second flag when the first is true.
                                            // Otherwise both flags must be non-null or the `!!`
                                            // throws.
                                            if(lista[i].lavoroNonPagato!! || lista[i].lavoroPagatoParziale!!){
                                                listaFiltri.add(lista[i])
                                            }
                                        }

                                        serviziAdapter = ServiziAdapter(requireContext(), listaFiltri, listaFiltri, requireActivity())
                                        binding.listaLavori.adapter = serviziAdapter
                                        showEmptyView()
                                    }
                                }
                            }
                            .setNeutralButton(getText(R.string.okricordo)) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .show()
                    }
                    R.id.help -> {
                        // Shows static help text only. The fragment's state is not changed.
                        AlertDialog.Builder(context)
                            .setTitle(R.string.help)
                            .setMessage(R.string.guida_persona_descr)
                            .setNeutralButton(getText(R.string.okricordo)) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .show()
                    }
                    R.id.home -> {
                        // R.id.home is the app's own menu item and opens HomeFragment.
                        // android.R.id.home below is the action-bar up arrow.
                        goToFragment(HomeFragment())
                    }
                    android.R.id.home->{
                        // The up arrow returns to the client dashboard, matching the back
                        // indicator set in onViewCreated.
                        goToFragment(ClienteDashboardFragment())
                        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        // Hides the soft keyboard, which may still be open from the search field,
                        // using this fragment view's window token.
                        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
                    }
                }
                // Returns true for every item, including ids not handled above, so the menu event
                // is always reported as consumed.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
}
