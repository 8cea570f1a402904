/*
 * Shows the rewards recorded for the client held in the view model. It reads them from Firestore
 * under utenti/{uid}/premiCliente, filtered by id_cliente_esterno, sorts them newest first and
 * binds them to a PremiAdapter. That screen also offers a live text filter and a reset button. Two
 * unawaited queries refill the shared employee and reward caches at the same time. A menu provider
 * adds a four-way sort dialog, help, back navigation to the client dashboard and a home item.
 * Every sort reorders the single lista in place and builds a fresh adapter on it.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.fenrito.beautycentermanagement.BaseFragment
import android.app.AlertDialog
import android.content.Context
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
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.databinding.PremiBinding
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.DipendenteModel
import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.adapter.PremiAdapter
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants.TAG
import com.fenrito.beautycentermanagement.utils.Constants.cacheDipendenti
import com.fenrito.beautycentermanagement.utils.Constants.cachePremi
import com.fenrito.beautycentermanagement.utils.Constants.fromDashboardCliente
import com.fenrito.beautycentermanagement.utils.Constants.isLOGGED
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.text.SimpleDateFormat

@AndroidEntryPoint(BaseFragment::class)
class PremiClienteFragment : Hilt_PremiClienteFragment() {

    /**
     * Assigned in onCreateView. The client query's callbacks touch it only after checking isAdded
     * and view, so they do nothing once the view is gone.
     */
    private lateinit var binding: PremiBinding

    /**
     * Anchored to the container passed to onCreateView. It is reused with new text for each
     * Firestore failure.
     */
    private lateinit var snackbar: Snackbar
    private var premiAdapter: PremiAdapter? = null
    /**
     * The selected client's rewards. Loading and every menu sort reorder this same list in place,
     * and each new adapter receives it twice.
     */
    private var lista: ArrayList<PremioModel> = ArrayList()
    private var listaDipendenti: ArrayList<DipendenteModel> = ArrayList()
    private var listaPremi: ArrayList<PremioModel> = ArrayList()
    private var mAuth: FirebaseAuth? = null
    /**
     * Registered only when a connection is found, so it can stay null. onDestroyView removes it.
     */
    private var mAuthListener: FirebaseAuth.AuthStateListener? = null
    private val dbFirestore = FirebaseFirestore.getInstance()
    /**
     * Index of the sort choice preselected in the dialog. It starts at 0, the most-recent-date
     * order, which matches the sort applied on load.
     */
    private var checkboxSelected: Int = 0
    /**
     * Replaced in onViewCreated by viewModel.clienteSelezionato. The client query dereferences its
     * id_cliente with !!, so it must be non-null by then.
     */
    private var cliente: ClienteModel? = ClienteModel()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        (requireActivity() as MainActivity).restoreMarginActivity()
        setMenu()

        // container!! throws if the fragment is created without a parent container.
        snackbar = Snackbar.make(container!!, "", Snackbar.LENGTH_LONG)

        binding = PremiBinding.inflate(layoutInflater,container,false)

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cliente = viewModel.clienteSelezionato

        (requireActivity() as AppCompatActivity)
            .supportActionBar
            ?.title = getString(R.string.premi)
        (requireActivity() as AppCompatActivity)
            .supportActionBar
            ?.setHomeAsUpIndicator(R.drawable.ic_action_back)
        (requireActivity() as AppCompatActivity)
            .supportActionBar
            ?.setDisplayHomeAsUpEnabled(true)

        // Writes the shared TAG before using it for analytics, so other screens reading
        // Constants.TAG see this value afterwards.
        TAG = "PremiCliente"
        CommonMethod.setFirebaseAnalytics(TAG!!, "Fragment", context)

        binding.add.setOnClickListener {

            // Raises the shared flag and opens the operations screen in "NEW" mode, passing an
            // empty PremioModel under the "premio" key.
            fromDashboardCliente = true
            val fragment = PremioClienteOperazioniFragment()
            val bundle = Bundle()
            bundle.putSerializable("premio", PremioModel())
            bundle.putString("mode", "NEW")

            fragment.arguments = bundle
            goToFragment(fragment)
        }

        mAuth = FirebaseAuth.getInstance()
        // When offline, no auth listener is registered and a dialog is shown instead. Loading
        // below still depends only on the current isLOGGED value.
        if (CommonMethod.getInternetConnection(requireContext()))
        {
            // Keeps the global isLOGGED in step with whether FirebaseAuth has a current user, each
            // time the auth state changes.
            mAuthListener = FirebaseAuth.AuthStateListener {
                val firebaseAuth = FirebaseAuth.getInstance()
                val firebaseUser = firebaseAuth.currentUser
                isLOGGED = firebaseUser != null
            }
            mAuth!!.addAuthStateListener(mAuthListener!!)
        }
        else
        {
            CommonMethod.showDialogInternetAbsent(activity as AppCompatActivity,requireContext())
        }

        // Reads the shared flag as it stands right now. If it is false, nothing is queried and the
        // list stays empty.
        if (isLOGGED) {

            binding.listaPremi.layoutManager = LinearLayoutManager(requireContext())
            // Loader shown here for all three queries.
            CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())

            // recupero lista dipendenti
            dbFirestore.collection("utenti")
                .document(mAuth?.currentUser?.uid!!)
                .collection("dipendenti")
                .get()
                .addOnSuccessListener { querySnapshot: QuerySnapshot ->

                    listaDipendenti = ArrayList<DipendenteModel>()
                    // Builds a fresh list on each success and then publishes it to the global
                    // cache. This callback changes only fields and the cache, never the view, so
                    // it has no isAdded check.
                    for (documentSnapshot in querySnapshot) {
                        val dipendente = documentSnapshot.toObject(
                            DipendenteModel::class.java
                        )
                        listaDipendenti.add(dipendente)
                    }
                    cacheDipendenti = listaDipendenti
                }

            // fill list premi
            dbFirestore.collection("utenti").document(mAuth?.currentUser?.uid!!)
                .collection("premi").get().addOnSuccessListener { querySnapshot: QuerySnapshot ->
                listaPremi = ArrayList<PremioModel>()
                // Same pattern as the employees query, filling cachePremi with every reward
                // document of the user, not only this client's.
                for (documentSnapshot in querySnapshot) {
                    val premio = documentSnapshot.toObject(PremioModel::class.java)
                    listaPremi.add(premio)
                }
                cachePremi = listaPremi
            }

            // The only query filtered by client. Its result drives the screen and its callbacks
            // close the loader.
            dbFirestore.collection("utenti")
                .document(mAuth?.currentUser?.uid!!)
                .collection("premiCliente")
                .whereEqualTo("id_cliente_esterno",cliente!!.id_cliente)
                .get()
                .addOnSuccessListener { queryDocumentSnapshots: QuerySnapshot ->
                    if (!isAdded || view == null) return@addOnSuccessListener
                    // A fresh list replaces any earlier one. Documents whose conversion returns
                    // null are skipped.
                    lista = ArrayList<PremioModel>()
                    for (documentSnapshot in queryDocumentSnapshots) {
                        val premio = documentSnapshot.toObject(PremioModel::class.java)
                        if (premio != null) lista.add(premio)
                    }
                    // Covers the zero-result case directly, because the observer added later
                    // reacts only to later onChanged calls.
                    if(lista.size == 0) {
                        binding.emptyText.visibility = View.VISIBLE
                    }

                    // Sorts ascending by dd/MM/yyyy, then reverses, so a March redemption ends
                    // above a January one of the same year. A null date throws through !!, and
                    // text not matching the pattern makes parse throw.
                    val sdf2: DateFormat =
                        SimpleDateFormat("dd/MM/yyyy")
                    lista.sortWith{ z1: PremioModel, z2: PremioModel ->
                        sdf2.parse(z1.data_riscatto_premio!!)
                        .compareTo(sdf2.parse(z2.data_riscatto_premio!!))
                    }
                    lista.reverse()
                    // The same list goes to the adapter as both its full and its shown data.
                    premiAdapter = PremiAdapter(requireContext(), lista, lista, requireActivity() as AppCompatActivity)
                    binding.listaPremi.adapter = premiAdapter

                    showEmptyView()
                    // Each keystroke passes the whole current text to the adapter's Filter. The
                    // watcher is added once per successful load.
                    binding.nomeRicerca.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                            premiAdapter!!.filter.filter(s.toString())

                        }

                        override fun afterTextChanged(s: Editable) {}
                    })

                    // Clearing empties the search box and rebuilds the adapter on lista in its
                    // current sort order, so filtering restarts from the full list.
                    binding.pulisciCliente.setOnClickListener {
                        binding.nomeRicerca.setText("")
                        premiAdapter = PremiAdapter(
                            requireContext(),
                            lista, lista, requireActivity() as AppCompatActivity
                        )
                        binding.listaPremi.adapter = premiAdapter

                        showEmptyView()
                    }
                    // The loader is hidden only in this query's callbacks. The two queries
                    // above fill the shared caches independently and are not awaited.
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                .addOnFailureListener { e ->
                    if (!isAdded || view == null) return@addOnFailureListener
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                    snackbar.setText(e.localizedMessage ?: e.toString()).show()
                }
        }
    }

    /**
     * Removes the auth listener before the view goes away. When offline there was none, and the
     * let skips.
     */
    override fun onDestroyView() {
        mAuthListener?.let { mAuth?.removeAuthStateListener(it) }
        super.onDestroyView()
    }

    /**
     * Adds a new observer to whichever adapter is current, so each rebuilt adapter gets its own
     * observer. It reacts only to onChanged, not to item-range notifications.
     */
    private fun showEmptyView() {

        premiAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {

            override fun onChanged() {
                super.onChanged()
                if (premiAdapter!!.itemCount <= 0) {
                    binding.emptyText.visibility = View.VISIBLE
                } else {
                    binding.emptyText.visibility = View.GONE
                }
            }
        })

    }

    /**
     * The provider is bound to viewLifecycleOwner at RESUMED. AndroidX adds it when the view
     * reaches RESUMED and removes it when the view lifecycle drops below or ends, so entries never
     * outlive this screen.
     */
    private fun setMenu() {
        val menuHost: MenuHost = requireActivity()
        menuHost.addMenuProvider(object : MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

                menuInflater.inflate(R.menu.main_menu_order_help_home, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.ordina -> {
                        // The positions of these four labels are the item indices 0 to 3 handled
                        // below.
                        val items: Array<CharSequence> = arrayOf(
                            getString(R.string.data_piu_recente),
                            getString(R.string.nome_premio),
                            getString(R.string.valore),
                            getString(R.string.punti_fedelta)
                        )

                        val builder = AlertDialog.Builder(context)
                        // Not cancelable, so the dialog closes only through the neutral button.
                        // Every choice applies at once, while the dialog stays open.
                        builder.setCancelable(false)
                        builder.setTitle(R.string.ordina)
                        builder.setSingleChoiceItems(
                            items,
                            checkboxSelected
                        ) { dialog: DialogInterface, item: Int ->

                            when (item) {
                                0 -> {

                                    // Stores the checked position so the next dialog opens on this
                                    // choice.
                                    checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition

                                    val sdf2: DateFormat =
                                        SimpleDateFormat("dd/MM/yyyy")
                                    // Same newest-first date order used on load.
                                    lista.sortWith{ z1: PremioModel, z2: PremioModel ->
                                        sdf2.parse(z1.data_riscatto_premio!!).compareTo(
                                            sdf2.parse(z2.data_riscatto_premio!!)
                                        )
                                    }
                                    lista.reverse()
                                    premiAdapter = PremiAdapter(
                                        requireContext(), lista, lista, activity as AppCompatActivity
                                    )
                                    binding.listaPremi.adapter = premiAdapter
                                    showEmptyView()
                                }

                                1 -> {

                                    checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition

                                    // Name order ascending, with no reverse. String.compareTo is
                                    // case-sensitive, so "Zeta" sorts before "alfa".
                                    lista.sortWith{ z1: PremioModel, z2: PremioModel -> z1.nome_premio!!.compareTo(z2.nome_premio!!) }
                                    premiAdapter =
                                        PremiAdapter(requireContext(), lista, lista, activity as AppCompatActivity)
                                    showEmptyView()
                                    binding.listaPremi.adapter = premiAdapter
                                }

                                2 -> {

                                    checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition

                                    // Compares the integers that CommonMethod.extractInt returns
                                    // for the value text, then reverses so the highest value comes
                                    // first.
                                    lista.sortWith{ z1: PremioModel, z2: PremioModel -> CommonMethod.extractInt(z1.valore_premio!!).compareTo(CommonMethod.extractInt(z2.valore_premio!!)) }
                                    lista.reverse()
                                    premiAdapter =
                                        PremiAdapter(requireContext(), lista, lista, activity as AppCompatActivity)
                                    showEmptyView()
                                    binding.listaPremi.adapter = premiAdapter
                                }

                                3 -> {

                                    checkboxSelected = (dialog as AlertDialog).listView.checkedItemPosition

                                    // Same numeric descending order, using the loyalty points to
                                    // subtract.
                                    lista.sortWith{ z1: PremioModel, z2: PremioModel -> CommonMethod.extractInt(z1.punti_fidelity_da_sottrarre!!).compareTo(CommonMethod.extractInt(z2.punti_fidelity_da_sottrarre!!)) }
                                    lista.reverse()
                                    premiAdapter =
                                        PremiAdapter(requireContext(), lista, lista, activity as AppCompatActivity)
                                    showEmptyView()
                                    binding.listaPremi.adapter = premiAdapter
                                }
                            }
                        }
                            .setNeutralButton(
                                getText(R.string.okricordo)
                            ) { dialog: DialogInterface, _: Int ->
                                dialog.dismiss()
                            }
                            .show()

                        return true
                    }
                    // The action bar up button. It swaps in the client dashboard, letting the
                    // commit proceed even after state is saved, then hides the keyboard through
                    // this view's window token.
                    android.R.id.home -> {

                        fromDashboardCliente = true
                        parentFragmentManager
                            .beginTransaction()
                            .replace(R.id.menuFragment, ClienteDashboardFragment())
                            .addToBackStack(null)
                            .commitAllowingStateLoss()

                        val inputManager =
                            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(requireView().windowToken, 0)

                        return true
                    }
                    R.id.help -> {

                        AlertDialog.Builder(context)
                            .setTitle(R.string.help)
                            .setMessage(R.string.guida_premi_persona_descr)
                            .setNeutralButton(getText(R.string.okricordo)) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .show()

                        return true
                    }
                    // The app's own home menu item, separate from android.R.id.home. It clears the
                    // dashboard flag before going to HomeFragment.
                    R.id.home -> {

                        fromDashboardCliente = false
                        goToFragment(HomeFragment())

                        return true
                    }
                }

                // Reports true for every item, including ids not matched above, so the menu
                // handles them all as consumed.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
}
