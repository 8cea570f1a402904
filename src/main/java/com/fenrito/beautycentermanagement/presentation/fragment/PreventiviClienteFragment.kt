/*
 * Shows the PreventivoModel records for viewModel.clienteSelezionato in a RecyclerView, with a
 * text filter, a sort dialog and navigation to create or open one. onCreateView installs the
 * options menu and inflates the binding. onViewCreated sets up the action bar and the add button,
 * registers a FirebaseAuth listener and, when a connection exists and Constants.isLOGGED is true,
 * requests the list from the view model. The result arrives in attachObserves, which sorts lista
 * newest first and builds a PreventiviClienteAdapter; each later sort reorders the same lista in
 * place and builds a new adapter. checkboxSelected remembers the last sort choice so the dialog
 * reopens on it.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.fenrito.beautycentermanagement.BaseFragment
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.databinding.PreventiviBinding
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.adapter.PreventiviClienteAdapter
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Locale

@AndroidEntryPoint(BaseFragment::class)
class PreventiviClienteFragment : Hilt_PreventiviClienteFragment(),PreventiviClienteAdapter.PreventivoClienteInterface {

    /**
     * Assigned in onCreateView; as a lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: PreventiviBinding
    /**
     * Replaced by each Success result, then reordered in place by the default date sort and by
     * every sort-dialog choice; each new adapter is built over this list.
     */
    private var lista: ArrayList<PreventivoModel> = arrayListOf()
    /**
     * Index of the chosen sort-dialog item (0 date, 1 name, 2 price up, 3 price down); it starts
     * at 0 to match the date order applied on load.
     */
    private var checkboxSelected: Int = 0
    private var mAuth: FirebaseAuth? = null
    /**
     * Kept in a field so onDestroyView can remove the same listener instance that was added.
     */
    private var mAuthListener: FirebaseAuth.AuthStateListener? = null
    /**
     * Replaced on every load, clear and sort; the search watcher and the empty-view observer both
     * read this field, so they always act on the current adapter.
     */
    var preventiviClienteAdapter: PreventiviClienteAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        (requireActivity() as MainActivity).restoreMarginActivity()

        /**menu*/
        this.setMenu()

        binding = PreventiviBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as AppCompatActivity).supportActionBar?.title =
            getString(R.string.preventivi)
        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_back)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        /** Setting Firebase Analytics Events **/
        Constants.TAG = "PreventiviCliente"
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)

        // Observers are attached ahead of the fetch below, so the Loading and Success states it
        // posts reach the handler in attachObserves.
        attachObserves()

        binding.add.setOnClickListener {

            // A new record starts as an empty PreventivoModel, with mode "NEW" passed in the
            // arguments of the operations fragment.
            val fragment = PreventivoClienteOperazioniFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("preventivo", PreventivoModel())
                    putString("mode", "NEW")
                }
            }

            goToFragment(fragment)
        }

        // Without a connection only the dialog is shown and no list is requested.
        if (CommonMethod.getInternetConnection(requireContext())) {

            /** Authentication **/
            mAuth = FirebaseAuth.getInstance()
            // Refreshes Constants.isLOGGED from the current user on each auth state change; the
            // check below reads the value it holds at this moment.
            mAuthListener = FirebaseAuth.AuthStateListener {
                Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
            }
            mAuth!!.addAuthStateListener(mAuthListener!!)
            if (Constants.isLOGGED) {

                binding.listPreventivi.layoutManager = LinearLayoutManager(requireContext())
                // The loader shown here is hidden by the observer on any state other than Loading.
                CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                viewModel.getAllPreventiviCliente(cliente = viewModel.clienteSelezionato)
            }
        } else {
            CommonMethod.showDialogInternetAbsent(activity as AppCompatActivity, requireContext())
        }
    }

    override fun onDestroyView() {
        // Removes the listener added in onViewCreated, so the FirebaseAuth instance stops calling
        // into this fragment once its view is gone.
        mAuthListener?.let { mAuth?.removeAuthStateListener(it) }
        super.onDestroyView()
    }

    /**
     * Observers
     *
     */
    private fun attachObserves() {

        /** GET ALL PREVENTIVI CLIENTE**/
        viewModel.getListaPreventiviClienteLiveData.observe(viewLifecycleOwner) { result ->

            when (result) {

                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }

                is State.Success -> {

                    lista = result.data
                    if (lista.size == 0) {
                        binding.emptyText.visibility = View.VISIBLE
                    }

                    ////// Ordine di default per data preventivo, dalla più recente
                    lista.sortWith({
                            // Dates are parsed with the dd/MM/yyyy pattern, because comparing the
                            // raw strings character by character would order them by day first; a
                            // null data_preventivo throws through !!, and text that does not match
                            // the pattern makes parse throw ParseException.
                            model_1: PreventivoModel, model_2: PreventivoModel ->

                        val sdf = SimpleDateFormat("dd/MM/yyyy",Locale.getDefault())

                        val data_1_string = model_1.data_preventivo
                        val data_2_string = model_2.data_preventivo

                        val data_1 = sdf.parse(data_1_string!!)
                        val data_2 = sdf.parse(data_2_string!!)

                        data_1.compareTo(data_2)

                    })
                    // The comparator sorts oldest first, so reversing gives the newest first.
                    lista.reverse()
                    preventiviClienteAdapter = PreventiviClienteAdapter(
                        requireContext(), lista, lista, requireActivity(),
                        true, this@PreventiviClienteFragment)

                    binding.listPreventivi.adapter = preventiviClienteAdapter

                    // Sets emptyText for the list just loaded; the observer registered by
                    // showEmptyView then keeps it in step whenever the adapter reports a full
                    // change.
                    if (lista.size <= 0) {
                        binding.emptyText.visibility = View.VISIBLE
                    } else {
                        binding.emptyText.visibility = View.GONE
                    }

                    showEmptyView()

                    //// Funzione SEARCH ///////
                    binding.nomeRicerca.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            // Android's Filter filters on a worker thread and publishes the result
                            // on the main thread, so the visible list may update after this call
                            // returns.
                            preventiviClienteAdapter!!.filter.filter(s.toString())
                        }

                        override fun afterTextChanged(s: Editable) {}
                    })

                    binding.pulisciCliente.setOnClickListener {
                        // Clearing the text triggers onTextChanged with an empty string first; the
                        // adapter is then rebuilt over the full lista, which drops any filter
                        // state.
                        binding.nomeRicerca.setText("")
                        preventiviClienteAdapter = PreventiviClienteAdapter(
                            requireContext(), lista, lista, requireActivity(),
                            true, this@PreventiviClienteFragment)

                        binding.listPreventivi.adapter = preventiviClienteAdapter
                        showEmptyView()
                    }

                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)

                }

                is State.Failed -> {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }

                else -> {
                    // Any other State subtype also hides the loader, so it never stays visible
                    // after a non-loading result.
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
            }
        }
    }

    private fun showEmptyView() {
        // Each call registers a new observer on the adapter just built; onChanged reads the field
        // rather than that adapter, so it checks whichever adapter is current.
        preventiviClienteAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                if (preventiviClienteAdapter!!.itemCount <= 0) {
                    binding.emptyText.visibility = View.VISIBLE
                } else {
                    binding.emptyText.visibility = View.GONE
                }
            }
        })
    }

    //******* Inizio del Menu**/
    private fun setMenu() {

        // Bound to viewLifecycleOwner with RESUMED, so the items appear only while the fragment is
        // resumed and the provider is removed when the view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

                menuInflater.inflate(R.menu.main_menu_order_help_home, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {

                when (menuItem.itemId) {

                    // R.id.home is this menu's own item; android.R.id.home below is the action bar
                    // up arrow enabled in onViewCreated.
                    R.id.home -> {
                        goToFragment(HomeFragment())
                        return true
                    }

                    android.R.id.home -> {
                        goToFragment(ClienteDashboardFragment())
                        return true
                    }

                    R.id.help -> {
                        val alert = AlertDialog.Builder(requireContext())

                        alert.setTitle(R.string.help)
                        alert.setMessage(R.string.guida_preventivi_descr)

                        alert.setNeutralButton(
                            getText(R.string.okricordo)
                        ) { dialog12, _ -> dialog12.dismiss() }
                        alert.show()
                        return true
                    }

                    R.id.ordina -> {

                        val items =
                            arrayOf<CharSequence?>(
                                getString(R.string.data),
                                getString(R.string.nome),
                                getString(R.string.prezzo_crescente),
                                getString(R.string.prezzo_decrescente)
                            )
                        // The dialog cannot be cancelled, so only the neutral button closes it;
                        // picking an item re-sorts at once and the dialog stays open.
                        AlertDialog.Builder(requireContext())
                            .setCancelable(false)
                            .setTitle(R.string.ordina)
                            .setSingleChoiceItems(items, checkboxSelected) { dialog: DialogInterface, which: Int ->
                                when (which) {

                                    0 -> {
                                        // checkedItemPosition is stored so the next opening of the
                                        // dialog preselects this choice.
                                        checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition

                                        lista.sortWith({
                                                model_1: PreventivoModel, model_2: PreventivoModel ->

                                            val sdf = SimpleDateFormat("dd/MM/yyyy",Locale.getDefault())

                                            val data_1_string = model_1.data_preventivo
                                            val data_2_string = model_2.data_preventivo

                                            val data_1 = sdf.parse(data_1_string!!)
                                            val data_2 = sdf.parse(data_2_string!!)

                                            data_1.compareTo(data_2)

                                        })
                                        // As on load, the ascending date order is reversed so the
                                        // newest record comes first.
                                        lista.reverse()

                                        preventiviClienteAdapter = PreventiviClienteAdapter(
                                            requireContext(), lista, lista, requireActivity(),
                                            true, this@PreventiviClienteFragment)
                                        showEmptyView()
                                        binding.listPreventivi.adapter = preventiviClienteAdapter

                                    }
                                    1 -> {
                                        checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition

                                        // String.compareTo is case-sensitive and compares UTF-16
                                        // code units, so "Zeta" sorts before "alfa"; a null
                                        // nome_preventivo throws through !!.
                                        lista.sortWith({ model_1: PreventivoModel?, model_2: PreventivoModel? ->
                                            model_1?.nome_preventivo!!.compareTo(model_2?.nome_preventivo!!) })

                                        preventiviClienteAdapter = PreventiviClienteAdapter(
                                            requireContext(), lista, lista, requireActivity(),
                                            true, this@PreventiviClienteFragment)

                                        showEmptyView()
                                        binding.listPreventivi.adapter = preventiviClienteAdapter
                                    }
                                    2 -> {
                                        checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition

                                        // Orders by the integers that CommonMethod.extractInt
                                        // returns for prezzo_totale_preventivo, lowest first; a
                                        // null price throws through !!.
                                        lista.sortWith({ model_1 : PreventivoModel?, model_2 : PreventivoModel? ->
                                            CommonMethod.extractInt(model_1?.prezzo_totale_preventivo!!).compareTo(
                                                CommonMethod.extractInt(model_2?.prezzo_totale_preventivo!!)) })

                                        preventiviClienteAdapter = PreventiviClienteAdapter(
                                            requireContext(), lista, lista, requireActivity(),
                                            true, this@PreventiviClienteFragment)

                                        showEmptyView()
                                        binding.listPreventivi.adapter = preventiviClienteAdapter
                                    }
                                    3 -> {
                                        checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition

                                        lista.sortWith({ model_1 : PreventivoModel?, model_2 : PreventivoModel? ->
                                            CommonMethod.extractInt(model_1?.prezzo_totale_preventivo!!).compareTo(
                                                CommonMethod.extractInt(model_2?.prezzo_totale_preventivo!!)) })
                                        // Same ascending price comparator as choice 2, then
                                        // reversed to give the highest price first.
                                        lista.reverse()

                                        preventiviClienteAdapter = PreventiviClienteAdapter(
                                            requireContext(), lista, lista, requireActivity(),
                                            true, this@PreventiviClienteFragment)

                                        showEmptyView()
                                        binding.listPreventivi.adapter = preventiviClienteAdapter
                                    }
                                }
                            }
                            .setNeutralButton(
                                getText(R.string.okricordo)
                            ) { dialog12, _ -> dialog12.dismiss() }
                            .show()
                        return true
                    }
                }
                // Any other item id also reports the event as handled.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
    //**** Fine del Menu**/

    override fun preventivoSelected(preventivo: PreventivoModel) {
        // The selection is handed over through viewModel rather than fragment arguments, so it is
        // set before navigating.
        viewModel.preventivoSelezionato = preventivo
        goToFragment(DocumentoPreventivoFragment())
    }
}
