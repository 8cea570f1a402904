/*
 * Shows the signed-in user's clients as a searchable, sortable list, with two summary tiles and a
 * statistics bottom sheet. onViewCreated asks the view model for clients and jobs. Observers store
 * the results in listaClienti and listaLavori and recompute the tiles; setCashValue needs both
 * lists, so it runs again when either arrives. The menu sorts listaClienti in place, starts the
 * contacts import, shows help or opens the charts. The charts sit behind an admin PIN when the
 * admin's disabled list contains the section name. They come from a separate Firestore read of
 * every job.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.fenrito.beautycentermanagement.BaseFragment
import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.compose.foundation.background
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.app.ActivityCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chaos.view.PinView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.databinding.ClientiBinding
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.adapter.ClientiAdapter
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.presentation.theme.background_height_radius
import com.fenrito.beautycentermanagement.presentation.theme.card_radius
import com.fenrito.beautycentermanagement.presentation.theme.color_blue
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.Enums
import com.fenrito.beautycentermanagement.utils.State
import dagger.hilt.android.AndroidEntryPoint
import java.sql.Timestamp
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.LinkedList

/**
 * viewModel and goToFragment reach this class through Hilt_ClientiFragment, whose base is
 * BaseFragment. Implementing ClientiAdapter.ClientiInterface lets each adapter built here call
 * back clienteSelected with the tapped client.
 */
@AndroidEntryPoint(BaseFragment::class)
class ClientiFragment : Hilt_ClientiFragment(), ClientiAdapter.ClientiInterface {

    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException,
     * and every handler below reads it.
     */
    private lateinit var binding: ClientiBinding
    /**
     * Replaced by a new ClientiAdapter on every search change, clear and sort, rather than updated
     * in place. showEmptyView dereferences it with !!, so it must already be assigned when that
     * method runs.
     */
    var customersAdapter: ClientiAdapter? = null
    /**
     * Built against the container in onCreateView with empty text. popupPin later sets its text
     * and shows it when the PIN is wrong.
     */
    private var snackbar: Snackbar? = null
    /**
     * Replaced on each successful client load and then sorted in place, both at load time and by
     * the sort menu. The search filter, both tiles and the charts read it in whatever order it
     * currently has.
     */
    private var listaClienti: ArrayList<ClienteModel> = arrayListOf()
    /**
     * Filled by the jobs observer and read only by setCashValue. createCharts declares a local
     * list with the same name and never touches this field.
     */
    private var listaLavori: ArrayList<LavoroModel> = arrayListOf()
    private var mAuth: FirebaseAuth? = null
    /**
     * Kept in a field so that onDestroyView can unregister exactly the listener added in
     * onViewCreated.
     */
    private var mAuthListener: FirebaseAuth.AuthStateListener? = null
    /**
     * createCharts reassigns it before its query, so the value set here is only the starting one.
     */
    private var dbFirestore = FirebaseFirestore.getInstance()
    /**
     * Index of the chosen sort option: 0 by first name, 1 by surname, 2 by favourites. It starts
     * at 0, matching the name order applied when the list loads, and it pre-selects the radio
     * button the next time the dialog opens.
     */
    private var checkboxSelected = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).restoreMarginActivity()
        // viewModel's lifecycle is already available while onCreateView runs, so the menu provider
        // registered here can bind to it.
        setMenu()
        // Requires a non-null container; !! throws if the fragment is created without a parent
        // view. The snackbar is anchored to that container, not to the binding root.
        snackbar = Snackbar.make(container!!, "", Snackbar.LENGTH_LONG)
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ClientiBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title, back arrow and home-as-up below depend on the hosting activity having a
        // support action bar; if it has none, the safe calls skip them.
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).supportActionBar?.title = getString(R.string.clienti)
        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_back)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Constants.TAG is a shared global; createCharts overwrites it with its own value when the
        // statistics sheet opens.
        Constants.TAG = "Clienti"
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)
        // Observers are attached before the load requests further down, so the Loading, Success
        // and Failed states from those requests reach this fragment.
        attachObserves()

        // The image and insert state are reset and the mode set to NEW before navigating, so the
        // operations fragment starts from a clean new-client state.
        binding.add.setOnClickListener {
            viewModel.resetGetImage()
            viewModel.resetInsertCustomer()
            viewModel.mode = Enums.Mode.NEW
            goToFragment(ClienteOperazioniFragment())
        }

        // Without a connection only the missing-internet dialog is shown: no auth listener is
        // added and nothing is loaded, so the list stays empty.
        if(CommonMethod.getInternetConnection(requireContext())) {
            mAuth = FirebaseAuth.getInstance()
            mAuthListener = FirebaseAuth.AuthStateListener {
                // The listener only records whether a user is currently signed in; it does not
                // trigger any loading by itself.
                Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null
            }
            mAuth!!.addAuthStateListener(mAuthListener!!)
            // This reads Constants.isLOGGED as it stands right now. The listener registered just
            // above updates it whenever Firebase reports an auth state, and the load runs only if
            // the flag is already true at this point.
            if(Constants.isLOGGED) {
                // The layout manager is set only on this path, together with the load requests
                // that will fill the list.
                binding.lista.layoutManager = LinearLayoutManager(requireContext())
                viewModel.getAllClienti()
                // Whatever jobs the view model emits for these arguments are filtered again in
                // setCashValue, which keeps only unpaid or partly paid ones.
                viewModel.getAllLavori("lavoroNonPagato", true, "lavoroPagatoParziale", true)
            }
        } else {
            CommonMethod.showDialogInternetAbsent(activity as AppCompatActivity, requireContext())
        }
    }

    override fun onDestroyView() {
        // The listener is removed before super so that no auth callback is registered against a
        // view that is being torn down; a fresh one is added by the next onViewCreated.
        mAuthListener?.let { mAuth?.removeAuthStateListener(it) }
        super.onDestroyView()
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
     * are registered again for each new view.
     */
    @SuppressLint("SetTextI18n")
    private fun attachObserves() {

        viewModel.getListaClientiLiveData.observe(viewLifecycleOwner) {
            when (it) {

                is State.Loading -> {
                    // The loader shown here is hidden in every other branch of this observer, so
                    // any terminal state, not only success, clears it.
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }
                is State.Success -> {
                    // Unchecked cast: the Success payload must really be an ArrayList of
                    // ClienteModel, or a ClassCastException is thrown here.
                    listaClienti = it.data as ArrayList<ClienteModel>
                    // This only makes the empty text visible. Hiding it is left to the adapter
                    // observer registered in showEmptyView.
                    if(listaClienti.isEmpty()){
                        binding.emptyText.visibility = View.VISIBLE
                    }
                    // The key joins first name and surname with no separator, compared
                    // case-insensitively. For example, nome "al" and cognome "Bo" sort by "alBo",
                    // ahead of nome "Am" and cognome "A", which sort by "AmA".
                    listaClienti.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.nome + it.cognome })
                    // With no search text, the same list goes into both list slots of the adapter.
                    // The filtered branch below passes the subset first and the full list second.
                    customersAdapter = ClientiAdapter(requireContext(), listaClienti, listaClienti, requireActivity(), this)
                    binding.lista.adapter = customersAdapter
                    // Registers the empty-text observer on the adapter just created. Each
                    // replacement adapter needs its own registration, which is why showEmptyView
                    // follows every reassignment.
                    showEmptyView()

                    // A new watcher is added to nomeRicerca each time the client list loads
                    // successfully. Filtering always rebuilds the adapter from the current
                    // listaClienti.
                    binding.nomeRicerca.addTextChangedListener(object : TextWatcher {
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            // Empty text restores the full list in its current sort order.
                            if (s.toString() == "") {
                                customersAdapter = ClientiAdapter(
                                    requireContext(),
                                    listaClienti,
                                    listaClienti,
                                    requireActivity(),
                                    this@ClientiFragment
                                )
                                binding.lista.adapter = customersAdapter

                            } else {
                                // The match is a case-insensitive substring of "nome cognome",
                                // with null parts treated as empty. Typing "a r" matches nome
                                // "Mia" and cognome "Rossi", because the joined text "Mia Rossi"
                                // contains it.
                                val listaFiltrata = listaClienti.filter {
                                    "${it.nome ?: ""} ${it.cognome ?: ""}".contains(s.toString(), true)
                                }
                                customersAdapter = ClientiAdapter(
                                    requireContext(),
                                    listaFiltrata,
                                    listaClienti,
                                    requireActivity(),
                                    this@ClientiFragment
                                )
                                binding.lista.adapter = customersAdapter
                            }
                            // The filtered adapter also gets the empty-text observer, so a search
                            // with no matches can show emptyText once the adapter reports a
                            // change.
                            showEmptyView()
                        }

                        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        }

                        override fun afterTextChanged(p0: Editable?) {
                        }
                    })

                    binding.pulisciCliente.setOnClickListener {
                        // Clearing the field also fires onTextChanged with empty text, which
                        // already rebuilds the full-list adapter. The explicit rebuild below
                        // repeats that result.
                        binding.nomeRicerca.setText("")
                        customersAdapter = ClientiAdapter(
                            requireContext(),
                            listaClienti,
                            listaClienti,
                            requireActivity(),
                            this@ClientiFragment
                        )
                        binding.lista.adapter = customersAdapter
                        showEmptyView()
                    }
                    // These run after listaClienti is assigned, because they read that list.
                    setComplexValue()
                    setCashValue()
                    // Hides the loader shown in the Loading branch once the list and both tiles
                    // have been filled.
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

        // Jobs arrive separately from clients, and the two loads can finish in either order.
        viewModel.getListaLavoriLiveData.observe(viewLifecycleOwner) {
            when (it) {

                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }
                is State.Success -> {
                    // setCashValue resolves names from listaClienti as it is at this moment. A job
                    // whose client id is not found is shown under utenti_cancellati; the client
                    // list's arrival runs it again.
                    listaLavori = it.data as ArrayList<LavoroModel>
                    setCashValue()
                    // Each observer hides the loader when its own load finishes, so the first load
                    // to finish hides it even if the other is still running.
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
     * Counts the clients whose birth-date string contains CommonMethod.getDDMM() and makes the
     * tile open NotificheFragment(0).
     */
    @SuppressLint("SetTextI18n")
    private fun setComplexValue(){
        val ddmm = CommonMethod.getDDMM()
        // A client with a null data_nasc compares null == true, which is false, so that client is
        // not counted.
        val listaClientiCompleanno = listaClienti.filter{it.data_nasc?.contains(ddmm) == true}
        // Both branches show the list size, because an empty list gives "0", the same as its size.
        binding.complexValue.text = if (listaClientiCompleanno.isNotEmpty()) listaClientiCompleanno.size.toString() else {
            "0"
        }
        binding.complex.setOnClickListener {
            goToFragment(NotificheFragment(0))
        }
    }

    /**
     * Builds the cash tile. Unpaid and partly paid jobs are grouped by id_cliente_esterno, the
     * open amount for each client is summed, and the tile shows how many names owe money and the
     * total.
     */
    @SuppressLint("SetTextI18n")
    private fun setCashValue(){
        // The suffix comes from the "check_monete" key in the "sharedPref" preferences and
        // defaults to an empty string, so the total may be shown with no suffix.
        val check_monete = requireActivity().getSharedPreferences("sharedPref", android.content.Context.MODE_PRIVATE).getString("check_monete", "")
        // Only jobs with lavoroNonPagato or lavoroPagatoParziale set to true are counted. A null
        // flag counts as not set.
        val lista = listaLavori.filter{
            it.lavoroNonPagato == true || it.lavoroPagatoParziale == true
        }
        var cliente: MutableList<ClienteModel>
        lista.forEach {
            if(it.lavoroNonPagato == true){
                if(it.prezzo_lavoro.isNullOrEmpty()) {} else { CommonMethod.convertVirgolaToPuntoToDouble(it.prezzo_lavoro) }
            }  else if (it.lavoroPagatoParziale == true) {
                if (it.rimanenteDaPagare.isNullOrEmpty()) {
                } else { CommonMethod.convertVirgolaToPuntoToDouble(it.rimanenteDaPagare) }
            }
        }

        // Keyed by display name, not by client id. Every client id whose job has no matching
        // client is stored under the utenti_cancellati string instead of a name.
        val map = HashMap<String, Double>()
        val listaId = arrayListOf<String>()
        // Jobs with a null id_cliente_esterno add nothing to listaId, so they appear in no sum.
        // They still make lista non-empty for the tile text.
        lista.forEach {
            it.id_cliente_esterno?.let { idEsterno ->
                listaId.add(idEsterno)
            }
        }
        var prezzoLavoro: MutableList<Double>
        // toSet removes duplicate ids, so each client is summed once even if it has several open
        // jobs.
        listaId.toSet().forEach {idCliente ->
            prezzoLavoro = mutableListOf()
            lista.forEach {lav ->
                if(lav.id_cliente_esterno == idCliente){
                    // An unpaid job contributes its whole prezzo_lavoro, while a partly paid job
                    // contributes only rimanenteDaPagare. Empty strings add nothing.
                    if(lav.lavoroNonPagato == true){
                        if(lav.prezzo_lavoro?.isEmpty() == true) {
                            0.0
                        } else {
                            prezzoLavoro.add(CommonMethod.convertVirgolaToPuntoToDouble(lav.prezzo_lavoro))
                        }
                    } else if(lav.lavoroPagatoParziale == true) {
                        if (lav.rimanenteDaPagare?.isEmpty() == true) {
                            0.0
                        } else {
                            prezzoLavoro.add(CommonMethod.convertVirgolaToPuntoToDouble(lav.rimanenteDaPagare))
                        }
                    }
                }
            }
            // Client names are looked up in listaClienti as it is at this moment. When several
            // clients match, only the first one gives the name.
            cliente = listaClienti.filter { cli -> cli.id_cliente == idCliente }.toMutableList()
            if(cliente.isNotEmpty()) {
                val rimanente = "${cliente[0].nome} ${cliente[0].cognome}"
                map[rimanente] = (prezzoLavoro.sum())
            } else {
                map[requireContext().getString(R.string.utenti_cancellati)] = (prezzoLavoro.sum())
            }
        }
        // Example: ids A and B, where A has an unpaid job whose price converts to 30.0 and a
        // partial job whose remainder converts to 20.0, and B has one unpaid job of 10.0. The map
        // is then {A's name: 50.0, B's name: 10.0}, and the text is "2 - " followed by
        // calcolaDecimali("60.0") and check_monete.
        binding.cashValue.text = if (lista.isNotEmpty()) "${map.keys.size} - ${CommonMethod.calcolaDecimali(map.values.sum().toString())} $check_monete" else {
            "0"
        }
        // The listener is set again on each call, and the latest listener replaces the earlier
        // one.
        binding.cash.setOnClickListener {
            goToFragment(NotificheFragment(4))
        }
    }

    /**
     * Registers a data observer on the current adapter. It reacts only to onChanged, which
     * notifyDataSetChanged fires. Setting a new adapter does not fire it, so the first visibility
     * after a rebuild is whatever emptyText already had.
     */
    private fun showEmptyView() {
        customersAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()

                // Zero items shows the empty text; one or more hides it.
                if (customersAdapter!!.itemCount <= 0) {
                    binding.emptyText.visibility = View.VISIBLE
                } else {
                    binding.emptyText.visibility = View.GONE
                }
            }
        })
    }

    ///Grafici
    @SuppressLint("NotifyDataSetChanged")
    private fun createCharts() {
        // The loader stays up until the Firestore jobs query below succeeds or fails. When no user
        // is signed in, the early return hides it.
        CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
        Constants.TAG = "GraficiClienti"
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)
        // The same currency suffix as the cash tile, used later for the per-client earnings
        // column.
        val check_monete = requireActivity().getSharedPreferences("sharedPref", android.content.Context.MODE_PRIVATE).getString("check_monete", "")
        //Grafico sesso
        val view = layoutInflater.inflate(R.layout.bottom_sheet_statistiche_clienti,null, false)

        // Three exclusive buckets: every client adds exactly one count. CommonMethod.isMan is
        // tested first, then CommonMethod.isWoman, and the rest is N.D.
        var maleCount = 0
        var femaleCount = 0
        var noSexCount = 0
        listaClienti.forEach {
            // Requires sesso to be non-null for every client; the !! throws NullPointerException
            // otherwise.
            if(CommonMethod.isMan(it.sesso!!)) {
                maleCount++
            } else if(CommonMethod.isWoman(it.sesso!!)) {
                femaleCount++
            }else{
                noSexCount++
            }
        }
        val title = view.findViewById<TextView>(R.id.title_sex_chart)
        // The title shows raw counts, while the pie slices below show percentages of the same
        // counts.
        title.text = "${getString(R.string.utentitotali)}: ${listaClienti.size}\n${getString(R.string.uomini)}: $maleCount\n${getString(R.string.donne)}: $femaleCount\nN.D.: $noSexCount"
        val pie = view.findViewById<PieChart>(R.id.sex_chart)
        val entries: MutableList<PieEntry> = ArrayList()
        // Only non-zero groups become slices, so an empty group gets no zero-width slice or label.
        if(maleCount > 0) {
            entries.add(
                PieEntry(
                    maleCount.toString().toFloat(), requireContext().getString(R.string.uomini)
                )
            )
        }
        if(femaleCount > 0) {
            entries.add(
                PieEntry(
                    femaleCount.toString().toFloat(), requireContext().getString(R.string.donne)
                )
            )
        }
        if(noSexCount > 0) {
            entries.add(
                PieEntry(
                    noSexCount.toString().toFloat(), "N.D."
                )
            )
        }
        // The library gives colours to slices by position, not by label. With no men, the first
        // slice is the women's slice and takes the first colour, blue.
        val dataSet = PieDataSet(entries, "")
        val colors: MutableList<Int> = ArrayList()
        colors.add(requireContext().getColor(R.color.color_blue))
        colors.add(requireContext().getColor(R.color.color_purple))
        colors.add(requireContext().getColor(R.color.color_gray_dark))
        dataSet.colors = colors
        dataSet.valueTextColor = Color.BLACK
        dataSet.valueTextSize = 12f
        // Together with setUsePercentValues(true), each slice is labelled with its share. For
        // example, 3 men and 1 woman give 75% and 25%.
        dataSet.valueFormatter = PercentFormatter(pie)
        val data = PieData(dataSet)
        pie.data = data
        pie.setDrawCenterText(true)
        pie.description.isEnabled = false
        pie.setHighlightPerTapEnabled(true)
        pie.setUsePercentValues(true)
        pie.centerText = requireContext().getString(R.string.clienti)
        pie.legend.isEnabled = false
        pie.animate()

        //Grafico eta
        var numMajorsLeftThan25 = 0
        var numMajorsLeftThan40 = 0
        var numMajorsLeftThan55 = 0
        var numMajorsLeftThan70 = 0
        var numMajorsLeft = 0
        var noAgeCount = 0
        // CommonMethod.calcoloEta returns either "N.D." or a number as text. Any other non-numeric
        // text would make toInt throw NumberFormatException.
        listaClienti.forEach {
            val eta = CommonMethod.calcoloEta(it.data_nasc)
            if("N.D." == eta) {
                noAgeCount++
            }else if (eta.toInt() in 0..24) {
                numMajorsLeft++
            } else if (eta.toInt() in 25..39) {
                numMajorsLeftThan25++
            } else if (eta.toInt() in 40..54) {
                numMajorsLeftThan40++
            } else if (eta.toInt() in 55..69) {
                numMajorsLeftThan55++
            } else if (eta.toInt() in 70..99) {
                numMajorsLeftThan70++
            }
        }
        val titleEta= view.findViewById<TextView>(R.id.title_age_chart)

        titleEta.text = "${getString(R.string.eta)}: \n< 25: $numMajorsLeft\n25-39: $numMajorsLeftThan25\n40-54: $numMajorsLeftThan40\n55-69: $numMajorsLeftThan55\n> 70: $numMajorsLeftThan70\nN.D: $noAgeCount"
        val pieEta= view.findViewById<PieChart>(R.id.age_chart)

        // As with the sex chart, only non-empty age groups become slices, and the six colours are
        // given out in slice order.
        val entriesEta: MutableList<PieEntry> = ArrayList()
        if(numMajorsLeft > 0) {
            entriesEta.add(PieEntry(numMajorsLeft.toFloat(), "< 25"))
        }
        if(numMajorsLeftThan25 > 0) {
            entriesEta.add(PieEntry(numMajorsLeftThan25.toFloat(), "25-39"))
        }
        if(numMajorsLeftThan40 > 0) {
            entriesEta.add(PieEntry(numMajorsLeftThan40.toFloat(), "40-54"))
        }
        if(numMajorsLeftThan55 > 0) {
            entriesEta.add(PieEntry(numMajorsLeftThan55.toFloat(), "55-69"))
        }
        if(numMajorsLeftThan70 > 0) {
            entriesEta.add(PieEntry(numMajorsLeftThan70.toFloat(), "> 70"))
        }
        if(noAgeCount > 0) {
            entriesEta.add(PieEntry(noAgeCount.toFloat(), "N.D."))
        }

        val dataSetEta = PieDataSet(entriesEta, "")
        val colorsEta: MutableList<Int> = ArrayList()
        colorsEta.add(requireContext().getColor(R.color.color_blue))
        colorsEta.add(requireContext().getColor(R.color.color_red))
        colorsEta.add(requireContext().getColor(R.color.color_orange))
        colorsEta.add(requireContext().getColor(R.color.color_green))
        colorsEta.add(requireContext().getColor(R.color.color_purple))
        colorsEta.add(requireContext().getColor(R.color.color_gray_dark))
        dataSetEta.colors = colorsEta
        dataSetEta.valueTextColor = Color.BLACK
        dataSetEta.valueTextSize = 12f
        dataSetEta.valueFormatter = PercentFormatter(pieEta)
        val dataEta = PieData(dataSetEta)
        pieEta.data = dataEta
        pieEta.setDrawCenterText(true)
        pieEta.description.isEnabled = false
        pieEta.setHighlightPerTapEnabled(true)
        pieEta.setUsePercentValues(true)
        pieEta.centerText = requireContext().getString(R.string.eta)
        pieEta.legend.isEnabled = false
        pieEta.animate()

        //Grafico Ultimo appuntamento
        val uid = (mAuth ?: FirebaseAuth.getInstance()).currentUser?.uid
        // Without a signed-in user, no Firestore query runs and no sheet is shown; only the loader
        // is hidden.
        if (uid == null) {
            CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
            return
        }
        dbFirestore = FirebaseFirestore.getInstance()
        // Reads every document in this user's "lavori" sub-collection, whatever its payment state.
        // The sheet is shown only inside the success listener.
        dbFirestore.collection("utenti")
            .document(uid)
            .collection("lavori")
            .get()
            .addOnSuccessListener {task ->
                var numDaMesi0A14 = 0
                var numDaMesi15A30 = 0
                var numDaMesi31A60 = 0
                var numDaMesi61A90 = 0
                var numDopo90 = 0
                // A local list of every job that shadows the listaLavori field. The frequency,
                // payment and top-ten sections below all read this local list.
                val listaLavori = arrayListOf<LavoroModel?>()
                task.forEach{document ->
                    listaLavori.add(document.toObject(LavoroModel::class.java))
                }
                // Jobs are sorted by date, with unparseable or missing dates first because
                // dataLavoroToMillis gives them Long.MIN_VALUE. reverse then puts the newest
                // first.
                if(listaLavori.size > 1) {
                    listaLavori.sortBy { dataLavoroToMillis(it?.data_lavoro) }
                }
                listaLavori.reverse()
                // Only clients with at least one job are counted, so a client with no jobs falls
                // in no frequency bucket.
                if(listaClienti.isNotEmpty()) {
                    listaClienti.forEach { cliente ->
                        if(listaLavori.isNotEmpty()) {
                            val listaPerCliente =
                                listaLavori.filter { it?.id_cliente_esterno == cliente.id_cliente }
                            if(listaPerCliente.isNotEmpty()) {
                                // Sorting descending by date makes the first element the client's
                                // most recent job.
                                val listaOrdinata = listaPerCliente.sortedByDescending { dataLavoroToMillis(it?.data_lavoro) }
                                val dataLavoro = listaOrdinata[0]?.data_lavoro
                                // The string must match dd/MM/yyyy. The date!! below needs a
                                // successful parse, and a ParseException here is only printed.
                                val format: DateFormat = SimpleDateFormat("dd/MM/yyyy")
                                var date: Date? = null
                                try {
                                    date = format.parse(dataLavoro)
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }

                                val endDate = Timestamp(System.currentTimeMillis()).time
                                // The elapsed time is in fractional days. A last job 20.5 days ago
                                // gives 20.5, which is at least 15 and below 31, so it counts
                                // under "15-30".
                                val millis: Double = (endDate - date!!.time).toDouble() / DateUtils.DAY_IN_MILLIS
                                if(millis < 15) {
                                    numDaMesi0A14++
                                } else if(millis >= 15 && millis < 31) {
                                    numDaMesi15A30++
                                } else if(millis >= 31 && millis < 61) {
                                    numDaMesi31A60++
                                } else if(millis >= 61 && millis < 91) {
                                    numDaMesi61A90++
                                } else if(millis >= 91){
                                    numDopo90++
                                }
                            }
                        }
                    }
                }

                val titleFreq = view.findViewById<TextView>(R.id.title_frequency_chart)
                titleFreq.text = "${getString(R.string.frequenza)}: \n0-14 ${getString(R.string.giorni)}: $numDaMesi0A14\n15-30 ${getString(R.string.giorni)}: $numDaMesi15A30\n31-60 ${getString(R.string.giorni)}: $numDaMesi31A60\n61-90 ${getString(R.string.giorni)}: $numDaMesi61A90\n> 90 ${getString(R.string.giorni)}: $numDopo90"
                val pieFreq= view.findViewById<PieChart>(R.id.frequency_chart)
                val entriesFreq: MutableList<PieEntry> = ArrayList()
                // Only non-empty frequency buckets become slices, and the five colours are given
                // out in slice order.
                if(numDaMesi0A14 > 0) {
                    entriesFreq.add(PieEntry(numDaMesi0A14.toFloat(), "0-14"))
                }
                if(numDaMesi15A30 > 0) {
                    entriesFreq.add(PieEntry(numDaMesi15A30.toFloat(), "15-30"))
                }
                if(numDaMesi31A60 > 0) {
                    entriesFreq.add(PieEntry(numDaMesi31A60.toFloat(), "31-60"))
                }
                if(numDaMesi61A90 > 0) {
                    entriesFreq.add(PieEntry(numDaMesi61A90.toFloat(), "61-90"))
                }
                if(numDopo90 > 0) {
                    entriesFreq.add(PieEntry(numDopo90.toFloat(), "> 90"))
                }
                val dataSetFreq = PieDataSet(entriesFreq, "")
                val colorsFreq: MutableList<Int> = ArrayList()
                colorsFreq.add(requireContext().getColor(R.color.color_green))
                colorsFreq.add(requireContext().getColor(R.color.color_yellow))
                colorsFreq.add(requireContext().getColor(R.color.color_red))
                colorsFreq.add(requireContext().getColor(R.color.color_purple))
                colorsFreq.add(requireContext().getColor(R.color.color_black))
                dataSetFreq.colors = colorsFreq
                dataSetFreq.valueTextColor = Color.BLACK
                dataSetFreq.valueTextSize = 12f
                dataSetFreq.valueFormatter = PercentFormatter(pieFreq)
                val dataFreq = PieData(dataSetFreq)
                pieFreq.data = dataFreq
                pieFreq.setDrawCenterText(true)
                pieFreq.description.isEnabled = false
                pieFreq.setHighlightPerTapEnabled(true)
                pieFreq.setUsePercentValues(true)
                pieFreq.centerText = requireContext().getString(R.string.frequenza)
                pieFreq.legend.isEnabled = false
                pieFreq.animate()

                //Grafico stato pagamenti
                var numPagati = 0
                var numPagatiParziale = 0
                var numNonPagati = 0
                if(listaLavori.isNotEmpty()) {
                    listaLavori.forEach {
                        // A job whose lavoroPagatoParziale is true counts as partly paid even if
                        // lavoroNonPagato is also true. Both flags must be non-null, or !! throws.
                        if(it?.lavoroPagatoParziale!!) {
                            numPagatiParziale++
                        } else if(it!!.lavoroNonPagato!!) {
                            numNonPagati++
                        } else {
                            numPagati++
                        }
                    }
                }
                val titlePag= view.findViewById<TextView>(R.id.title_payment_chart)
                // The total is the size of the local job list, which includes every job of the
                // user.
                titlePag.text = "${getString(R.string.lavoritotali)}: ${listaLavori.size}\n${getString(R.string.pagati)}: $numPagati\n${getString(R.string.pagatiparziale)}: $numPagatiParziale\n${getString(R.string.nonpagati)}: $numNonPagati"
                val piePag= view.findViewById<PieChart>(R.id.payment_chart)
                val entriesPag: MutableList<PieEntry> = ArrayList()
                if(numPagati > 0) {
                    entriesPag.add(PieEntry(numPagati.toFloat(), getString(R.string.pagati)))
                }
                if(numPagatiParziale > 0) {
                    entriesPag.add(PieEntry(numPagatiParziale.toFloat(), getString(R.string.pagatiparziale)))
                }
                if(numNonPagati > 0) {
                    entriesPag.add(PieEntry(numNonPagati.toFloat(), getString(R.string.nonpagati)))
                }
                // Only non-zero payment states become slices, so the green, yellow and red colours
                // follow slice order, not state.
                val dataSetPag = PieDataSet(entriesPag, "")
                val colorsPag: MutableList<Int> = ArrayList()
                colorsPag.add(requireContext().getColor(R.color.color_green))
                colorsPag.add(requireContext().getColor(R.color.color_yellow))
                colorsPag.add(requireContext().getColor(R.color.color_red))
                dataSetPag.colors = colorsPag
                dataSetPag.valueTextColor = Color.BLACK
                dataSetPag.valueTextSize = 12f
                dataSetPag.valueFormatter = PercentFormatter(piePag)
                val dataPag = PieData(dataSetPag)
                piePag.data = dataPag
                piePag.setDrawCenterText(true)
                piePag.description.isEnabled = false
                piePag.setHighlightPerTapEnabled(true)
                piePag.setUsePercentValues(true)
                piePag.centerText = requireContext().getString(R.string.stato_pagamenti)
                piePag.legend.isEnabled = false
                piePag.animate()

                //Grafico timestamp inserimento cliente
                val titleTimestampCustomerInsert = view.findViewById<TextView>(R.id.timestamp_inserimento_title)
                titleTimestampCustomerInsert.text = context?.getString(R.string.timestamp_customer_insert)
                val barChart = view.findViewById<BarChart>(R.id.timestamp_inserimento_chart)
                // Characters 3 to 9 of CommonMethod.toDate's text are kept. The code below reads
                // the part before "/" as a two-digit month and the part after as the year, so that
                // text must have this layout.
                val listMonth = arrayListOf<String>()
                listaClienti.forEach { cliente ->
                    listMonth.add(CommonMethod.toDate(cliente.timestamp_inserimento).substring(3, 10))
                }

                //map raggruppata per anno-mese
                val map = HashMap<String, HashMap<String, Int>>()
                var mapCount = HashMap<String, Int>()
                // Groups the month strings by year, then counts per month. For example, "03/Y",
                // "03/Y" and "05/Y" give map[Y] = {"03": 2, "05": 1}. mapCount is swapped for a
                // new map after each year so that years do not share counts.
                listMonth.forEach { month ->
                    if (!map.containsKey(month.split("/")[1])) {
                        val filteredListYear =
                            listMonth.filter { it.split("/")[1] == month.split("/")[1] }
                        filteredListYear.forEach { it2 ->
                            val filteredListMonth =
                                filteredListYear.filter { it3 -> it3.split("/")[0] == it2.split("/")[0] }
                            if (filteredListMonth.isNotEmpty()) {
                                mapCount[it2.split("/")[0]] = filteredListMonth.size
                            }
                        }
                        if (filteredListYear.isNotEmpty()) {
                            map[month.split("/")[1]] = mapCount
                            mapCount = HashMap()
                        }
                    }
                }

                // map is empty only when there are no clients. In that case the whole card is
                // hidden instead of drawing an empty chart.
                if (map.size > 0) {
                    val year = Calendar.getInstance().get(Calendar.YEAR).toString()
                    val count = arrayListOf<Int>()
                    // Only the current calendar year is charted, and a month with no new clients
                    // gives 0. The !! calls that follow cannot fail, because each value is either
                    // a stored count or 0.
                    val jan = if(map[year]?.containsKey("01") == true) map[year]?.get("01") else 0
                    val feb = if(map[year]?.containsKey("02") == true) map[year]?.get("02") else 0
                    val mar = if(map[year]?.containsKey("03") == true) map[year]?.get("03") else 0
                    val apr = if(map[year]?.containsKey("04") == true) map[year]?.get("04") else 0
                    val may = if(map[year]?.containsKey("05") == true) map[year]?.get("05") else 0
                    val jun = if(map[year]?.containsKey("06") == true) map[year]?.get("06") else 0
                    val jul = if(map[year]?.containsKey("07") == true) map[year]?.get("07") else 0
                    val aug = if(map[year]?.containsKey("08") == true) map[year]?.get("08") else 0
                    val sep = if(map[year]?.containsKey("09") == true) map[year]?.get("09") else 0
                    val oct = if(map[year]?.containsKey("10") == true) map[year]?.get("10") else 0
                    val nov = if(map[year]?.containsKey("11") == true) map[year]?.get("11") else 0
                    val dec = if(map[year]?.containsKey("12") == true) map[year]?.get("12") else 0
                    count.add(jan!!)
                    count.add(feb!!)
                    count.add(mar!!)
                    count.add(apr!!)
                    count.add(may!!)
                    count.add(jun!!)
                    count.add(jul!!)
                    count.add(aug!!)
                    count.add(sep!!)
                    count.add(oct!!)
                    count.add(nov!!)
                    count.add(dec!!)

                    val entries = mutableListOf<BarEntry>()
                    // Bars sit at x = 1 to 12, with month i at x = i.
                    for (i in count.indices) {
                        entries.add(BarEntry((i + 1).toFloat(), count[i].toFloat()))
                    }
                    // Thirteen labels, with an empty last one, match the forced count of 13 that
                    // the axis settings below produce.
                    val labels = arrayListOf("01", "02", "03", "04", "05", "06","07", "08", "09", "10", "11", "12", "")

                    val xAxis = barChart.xAxis
                    xAxis.enableGridDashedLine(10f, 10f, 0f)
                    xAxis.textColor = Color.BLACK
                    xAxis.textSize = 14f
                    xAxis.setDrawAxisLine(true)
                    xAxis.axisLineColor = Color.BLACK
                    xAxis.setDrawGridLines(false)
                    xAxis.granularity = 1f
                    xAxis.isGranularityEnabled = true
                    xAxis.axisMinimum = 0.5f
                    // The range 0.5 to 12.5 with 13 forced labels puts label values at 0.5, 1.5,
                    // up to 12.5, one unit apart.
                    xAxis.axisMaximum = entries.size + 0.5f
                    xAxis.setLabelCount(labels.size, true)
                    xAxis.position = XAxis.XAxisPosition.BOTTOM
                    xAxis.xOffset = 0f
                    xAxis.yOffset = 0f
                    xAxis.isCenterAxisLabels = true
                    // Etichette dei mesi sull'asse X
                    xAxis.valueFormatter = object : ValueFormatter() {
                        override fun getFormattedValue(value: Float): String {
                            // With centred labels, each label value is drawn half a unit to the
                            // right. Value 0.5 becomes index 0, which is "01", drawn under the bar
                            // at x = 1. Value 12.5 becomes index 12, the empty label at the right
                            // edge.
                            return labels.getOrNull(value.toInt()) ?: ""
                        }
                    }

                    val yAxisRight = barChart.axisRight
                    yAxisRight.textColor = Color.BLACK
                    yAxisRight.textSize = 14f
                    yAxisRight.setDrawAxisLine(true)
                    yAxisRight.axisLineColor = Color.BLACK
                    yAxisRight.setDrawGridLines(true)
                    yAxisRight.granularity = 1f
                    yAxisRight.isGranularityEnabled = true
                    yAxisRight.axisMinimum = 0f
                    val listValuesY = arrayListOf<Int>()
                    if (map.containsKey(year)) {
                        listValuesY.addAll(map[year]!!.values)
                    } else {
                        listValuesY.add(0)
                    }
                    // The axis maximum is the busiest month of the current year, or 0 when that
                    // year has no clients.
                    yAxisRight.axisMaximum = listValuesY.max().toFloat()
                    // Forcing max + 1 labels from 0 to max gives one label per whole number. For
                    // example, a maximum of 4 gives the labels 0, 1, 2, 3 and 4.
                    yAxisRight.setLabelCount(listValuesY.max() + 1, true)
                    yAxisRight.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART

                    val yAxisLeft = barChart.axisLeft
                    yAxisLeft.textColor = Color.BLACK
                    yAxisLeft.textSize = 14f
                    yAxisLeft.setDrawAxisLine(true)
                    yAxisLeft.axisLineColor = Color.BLACK
                    yAxisLeft.setDrawGridLines(true)
                    yAxisLeft.granularity = 1f
                    yAxisLeft.isGranularityEnabled = true
                    yAxisLeft.axisMinimum = 0f
                    val listValuesY2 = arrayListOf<Int>()
                    if (map.containsKey(year)) {
                        listValuesY2.addAll(map[year]!!.values)
                    } else {
                        listValuesY2.add(0)
                    }
                    // The left axis gets the same maximum as the right one. Its formatter drops
                    // decimals so that the counts show as whole numbers.
                    yAxisLeft.axisMaximum = listValuesY2.max().toFloat()
                    yAxisLeft.valueFormatter = object : ValueFormatter() {
                        override fun getFormattedValue(value: Float): String {
                            return value.toInt().toString()
                        }
                    }

                    val chartDataSet = BarDataSet(entries, context?.getString(R.string.mesi))
                    val color = context?.getColor(R.color.color_blue)
                    chartDataSet.color = color!!
                    chartDataSet.formSize = 15f
                    chartDataSet.setDrawValues(false)
                    chartDataSet.valueTextSize = 12f

                    val data = BarData(chartDataSet)
                    barChart.data = data
                    barChart.setScaleEnabled(false)
                    barChart.legend.isEnabled = false
                    barChart.setDrawBarShadow(false)
                    barChart.description.isEnabled = false
                    barChart.setPinchZoom(false)
                    barChart.setDrawGridBackground(false)
                    barChart.invalidate()
                } else {
                    val card = view.findViewById<CardView>(R.id.card_view_dati4)
                    card.visibility = View.GONE
                }

                val piuVenduti= view.findViewById<LinearLayout>(R.id.title_piu_venduti_linear)
                val piuRemunerativi= view.findViewById<LinearLayout>(R.id.title_piu_remunerativi_linear)
                // Each ranking uses one inflated row. Its text and value views are built up line
                // by line below and added to the container once.
                val viewItemPiuVenduti = LayoutInflater.from(context).inflate(R.layout.riga_statistiche_best_sell_inner,null, false)
                val barraItemPiuVenduti = viewItemPiuVenduti.findViewById<LinearLayout>(R.id.barraItem)
                val testoItemPiuVenduti = viewItemPiuVenduti.findViewById<TextView>(R.id.testo)
                val valoreItemPiuVenduti = viewItemPiuVenduti.findViewById<TextView>(R.id.valore)
                val viewItemPiuRemunerativi = LayoutInflater.from(context).inflate(R.layout.riga_statistiche_best_earn_inner,null, false)
                val barraItemPiuRemunerativi = viewItemPiuRemunerativi.findViewById<LinearLayout>(R.id.barraItem)
                val testoItemPiuRemunerativi = viewItemPiuRemunerativi.findViewById<TextView>(R.id.testo)
                val valoreItemPiuRemunerativi = viewItemPiuRemunerativi.findViewById<TextView>(R.id.valore)

                // Conta i lavori per cliente
                val resultMap = HashMap<String, Int>()
                // Counts all of a client's jobs, whatever their payment state. The key is "nome
                // cognome", so two clients with the same name share one entry and the later one's
                // count replaces the earlier.
                listaClienti.forEach { model ->
                    val list = listaLavori.filter{it?.id_cliente_esterno == model.id_cliente}
                    resultMap["${model.nome} ${model.cognome}"] = list.size
                }
                // Ordina i risultati in base al numero di occorrenze in ordine decrescente
                val sortedList = LinkedList(resultMap.entries).toMutableList()
                // Sorting ascending and then reversing gives descending counts. Clients with equal
                // counts end up in the reverse of their sorted order.
                Collections.sort(sortedList) { (_, cnt1), (_, cnt2) ->
                    cnt1.compareTo(cnt2)
                }
                sortedList.reverse()
                // Costruisci la stringa con i risultati ordinati
                try {
                    piuVenduti.removeAllViews()
                    if(sortedList.isNotEmpty()) {
                        var index = 0
                        // Up to ten entries are appended, each as "n. name" in the text column and
                        // the count in the value column. Each ends with a blank line so that the
                        // two columns stay aligned.
                        sortedList.take(10).forEach { (value, occurrenceCount) ->
                            index++
                            testoItemPiuVenduti.text = "${testoItemPiuVenduti.text}${index}. $value\n\n"
                            valoreItemPiuVenduti.text = "${valoreItemPiuVenduti.text}${occurrenceCount}\n\n"
                        }
                    }
                    piuVenduti.addView(barraItemPiuVenduti)
                } catch (e: IndexOutOfBoundsException) {
                }

                // Somma gli importi dei lavori per cliente
                val resultMap2 = HashMap<String, Double>()
                listaClienti.forEach { model ->
                    val list = listaLavori.filter{it?.id_cliente_esterno == model.id_cliente}
                    var totale = 0.0
                    list.forEach{
                        // Sums prezzo_lavoro over all of the client's jobs, whether paid or not,
                        // unlike the cash tile, which counts only open amounts.
                        totale += CommonMethod.convertVirgolaToPuntoToDouble(it?.prezzo_lavoro)
                    }
                    resultMap2["${model.nome} ${model.cognome}"] = totale
                }
                // Ordina i risultati in base al totale in ordine decrescente
                val sortedList2 = LinkedList(resultMap2.entries).toMutableList()
                Collections.sort(sortedList2) { (_, cnt1), (_, cnt2) ->
                    cnt1.compareTo(cnt2)
                }
                sortedList2.reverse()
                // Costruisci la stringa con i risultati ordinati
                try {
                    piuRemunerativi.removeAllViews()
                    if(sortedList2.isNotEmpty()) {
                        var index = 0
                        // The same top-ten layout as the count ranking, with each total formatted
                        // by CommonMethod.calcolaDecimali and followed by the currency suffix.
                        sortedList2.take(10).forEach { (value, occurrenceCount) ->
                            index++
                            testoItemPiuRemunerativi.text = "${testoItemPiuRemunerativi.text}${index}. $value\n\n"
                            valoreItemPiuRemunerativi.text = "${valoreItemPiuRemunerativi.text}${CommonMethod.calcolaDecimali(occurrenceCount.toString())} $check_monete\n\n"
                        }
                    }

                    piuRemunerativi.addView(barraItemPiuRemunerativi)
                } catch (e: IndexOutOfBoundsException) {
                }

                // Crea e mostra il BottomSheetDialog
                val bottomSheetDialogBell = BottomSheetDialog(requireContext(), R.style.MyBottomSheetDialogTheme)
                // After setContentView, the inflated view's parent is the dialog's bottom-sheet
                // container, which the next line reads.
                bottomSheetDialogBell.setContentView(view)
                val bottomSheet = view.parent as View
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                val displayMetrics = Resources.getSystem().displayMetrics
                val screenHeight = displayMetrics.heightPixels
                // The peek height is set to the full screen height, taken from the system display
                // metrics, so the sheet opens at its full height, not half-collapsed.
                bottomSheetBehavior.peekHeight = screenHeight
                val escBtn = bottomSheetDialogBell.findViewById<ImageView>(R.id.esci)
                escBtn?.setOnClickListener {
                    bottomSheetDialogBell.dismiss()
                }
                // The sheet is shown only after every chart and list has been filled. The loader
                // is hidden just after.
                bottomSheetDialogBell.show()
                CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
            }
            .addOnFailureListener {
                // On a failed query the loader is hidden and no sheet is shown.
                CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
            }
    }

    /**
     * Turns a dd/MM/yyyy string into epoch milliseconds. Null becomes "", which fails to parse,
     * and any unparseable text gives Long.MIN_VALUE, so such jobs sort before every real date.
     */
    private fun dataLavoroToMillis(data: String?): Long {
        return try {
            SimpleDateFormat("dd/MM/yyyy").parse(data ?: "")?.time ?: Long.MIN_VALUE
        } catch (e: ParseException) {
            Long.MIN_VALUE
        }
    }

    // Importa clienti dai contatti
    private fun checkPermission() {
        // The check is made against the activity's permission state.
        if(requireActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // When the permission is missing, only the system request with code 101 is made, and
            // this method does not navigate. Without a grant, the contacts screen does not open
            // from here.
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.READ_CONTACTS), 101)
        } else {
            // The loader is shown before navigating to ContattiFragment, which is left to hide it.
            CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
            goToFragment(ContattiFragment())
        }
    }

    /**
     * The provider is bound to the view's lifecycle and active only while RESUMED, so the items
     * appear and respond only while this screen is in the foreground. It is removed when the view
     * is destroyed.
     */
    private fun setMenu() {
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.main_menu_import_order_graphs_help, menu)
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    // Every branch, including an unhandled item, falls through to return true, so
                    // the activity treats every item as consumed.
                    when (menuItem.itemId) {
                        R.id.importa -> {
                            checkPermission()
                        }

                        R.id.graphs -> {
                            // The same section name is matched against the admin's disabled list
                            // to decide whether a PIN is required first.
                            checkPermissionAdminForBottomsheet("STATISTICHE")
                        }

                        R.id.help -> {
                            AlertDialog.Builder(requireContext()).setTitle(R.string.help)
                                .setMessage(R.string.guida_clienti_descr)
                                .setNeutralButton(resources.getText(R.string.okricordo)) { dialog, _ -> dialog!!.dismiss() }
                                .show()
                        }

                        //ordina
                        R.id.ordina -> {
                            // The option order must match the index branches below and the meaning
                            // of checkboxSelected.
                            val items = arrayOf<CharSequence>(
                                getString(R.string.nome),
                                getString(R.string.cognome),
                                getString(R.string.preferiti)
                            )

                            val mBuilder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
                            mBuilder.setCancelable(false)
                            mBuilder.setTitle(R.string.ordina)
                            // checkboxSelected pre-selects the last choice. Each tap re-sorts at
                            // once; the neutral button only closes the dialog.
                            mBuilder.setSingleChoiceItems(items, checkboxSelected) { dialogInterface, i ->
                                when (i) {
                                    0 -> {
                                        checkboxSelected =
                                            (dialogInterface as AlertDialog).listView.checkedItemPosition
                                        // Each sort mutates listaClienti in place and rebuilds the
                                        // adapter with the full list, so any text still in
                                        // nomeRicerca no longer filters the list shown.
                                        listaClienti.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.nome + it.cognome })
                                        customersAdapter =
                                            ClientiAdapter(
                                                requireContext(),
                                                listaClienti,
                                                listaClienti,
                                                requireActivity(),
                                                this@ClientiFragment
                                            )
                                        showEmptyView()

                                        binding.lista.adapter = customersAdapter
                                    }

                                    1 -> {
                                        checkboxSelected =
                                            (dialogInterface as AlertDialog).listView.checkedItemPosition
                                        // Surname comes first in the key. Surname "Bo" with first
                                        // name "Al" sorts by "BoAl".
                                        listaClienti.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.cognome + it.nome })
                                        customersAdapter =
                                            ClientiAdapter(
                                                requireContext(),
                                                listaClienti,
                                                listaClienti,
                                                requireActivity(),
                                                this@ClientiFragment
                                            )
                                        showEmptyView()
                                        binding.lista.adapter = customersAdapter
                                    }

                                    2 -> {
                                        checkboxSelected =
                                            (dialogInterface as AlertDialog).listView.checkedItemPosition
                                        // Sorts ascending by preferred, then reverses so that the
                                        // greatest values come first. Every client needs a
                                        // non-null preferred, or the !! throws.
                                        listaClienti.sortWith { a, b -> a?.preferred!!.compareTo(b?.preferred!!) }
                                        listaClienti.reverse()
                                        customersAdapter =
                                            ClientiAdapter(
                                                requireContext(),
                                                listaClienti,
                                                listaClienti,
                                                requireActivity(),
                                                this@ClientiFragment
                                            )
                                        showEmptyView()
                                        binding.lista.adapter = customersAdapter
                                    }
                                }
                            }

                            // The dialog is not cancelable, so this button is the only way to
                            // close it besides choosing an option and then pressing it.
                            mBuilder.setNeutralButton(resources.getText(R.string.okricordo)) { dialog, _ -> dialog!!.dismiss() }

                            mBuilder.show()
                        }

                        // The home arrow goes to HomeFragment instead of popping the back stack.
                        android.R.id.home -> goToFragment(HomeFragment())
                    }
                    return true
                }
            },
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    //Per i grafici
    fun checkPermissionAdminForBottomsheet(section: String){
        // Only an admin model with a non-null id can require a PIN. Without one, the charts open
        // directly.
        if(viewModel.adminModel?.id_amministratore != null){
            val listaPermessiDisabilitati = mutableListOf<String>()
            // The disabled list is split on commas and compared case-insensitively, without
            // trimming. "clienti,statistiche" matches "STATISTICHE", but " statistiche" with a
            // leading space does not.
            viewModel.adminModel!!.listaDisabilitati!!.split(",").forEach { permesso ->
                if(permesso.equals(section, true)){
                    listaPermessiDisabilitati.add(permesso)
                }
            }
            if(listaPermessiDisabilitati.isNotEmpty()){
                popupPin()
            }else{
                createCharts()
            }
        } else {
            createCharts()
        }
    }

    /**
     * Shows the PIN dialog for a section the admin has disabled. Only an exact match with the
     * admin's stored PIN opens the charts.
     */
    private fun popupPin(){
        //Popup inserisci pin
        val bui = AlertDialog.Builder(requireContext())
        val viewInflated: View = layoutInflater.inflate(R.layout.admin_dialog, null, false)
        val titolo = viewInflated.findViewById<TextView>(R.id.title)
        val pinView = viewInflated.findViewById<PinView>(R.id.pinView)
        val annullaBtn = viewInflated.findViewById<Button>(R.id.annulla_btn)
        val confermaBtn = viewInflated.findViewById<Button>(R.id.conferma_btn)
        val pinVisibility = viewInflated.findViewById<ImageView>(R.id.pin_visibility)
        pinView.requestFocus()
        pinView.isPasswordHidden = true
        titolo.text = requireContext().getString(R.string.admin_titolo_popup_inserisci)

        // A non-cancelable dialog can be closed only by its two buttons, so the back key does not
        // dismiss it.
        bui.setCancelable(false)
        bui.setOnCancelListener {}
        bui.setView(viewInflated)
        // bui.show() returns the dialog, which the button listeners set afterwards use to dismiss
        // it.
        val dialog = bui.show()

        pinVisibility.setOnClickListener {
            pinView.isPasswordHidden = !pinView.isPasswordHidden
        }
        confermaBtn.setOnClickListener {
            // The entered text is compared as a string with the stored pin's toString. A correct
            // PIN closes the dialog and then builds the charts.
            if(pinView.text.toString() == viewModel.adminModel!!.pin.toString()){
                dialog.dismiss()
                createCharts()
            } else {
                // A wrong PIN shows the error snackbar and closes the dialog. Trying again means
                // choosing the menu item again.
                snackbar!!.setText(R.string.errpin).show()
                dialog.dismiss()
            }
        }
        annullaBtn.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * The chosen client is stored in the shared view model before navigating, so it is already set
     * when ClienteDashboardFragment is created.
     */
    override fun clienteSelected(cliente: ClienteModel) {
        viewModel.clienteSelezionato = cliente
        goToFragment(ClienteDashboardFragment())
    }

    @Composable
    fun ClientiPage(){
        // This Compose layout is never attached to the fragment's views. The fragment shows the
        // XML binding from onCreateView.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Applying height before fillMaxSize fixes the height to background_height_radius
            // while filling the width. The background rounds only the two bottom corners by
            // card_radius.
            Box(
                modifier = Modifier
                    .height(background_height_radius)
                    .fillMaxSize()
                    .background(
                        color_blue, RoundedCornerShape(
                            bottomEnd = card_radius, bottomStart = card_radius
                        )
                    )
            )
            // A scrollable box with no content.
            Box(modifier = Modifier.verticalScroll(rememberScrollState())){}
        }
    }

    @Preview
    @Composable
    fun ClientiScreenPreview(){
        // Preview that wraps the page in EBeautyTheme so the theme colours and shapes apply when
        // it is rendered.
        EBeautyTheme {
            ClientiPage()
        }
    }
}
