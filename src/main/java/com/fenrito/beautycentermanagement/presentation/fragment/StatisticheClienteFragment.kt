/*
 * Shows statistics for the customer held in viewModel.clienteSelezionato. It builds work counts,
 * income totals and three pie charts from that customer's works, and shows the count and total of
 * their quotes. onCreateView restores the activity margins, registers the toolbar menu and
 * inflates the binding. onViewCreated copies the customer, sets up the action bar and attaches the
 * two LiveData observers. When a connection exists and Constants.isLOGGED is true, it then asks
 * the view model for works and quotes filtered by the customer id. Every figure is computed inside
 * an observer when a State.Success arrives, and each observer state ends by showing or hiding the
 * loader.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.fenrito.beautycentermanagement.BaseFragment
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuth.AuthStateListener
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.databinding.StatisticheClienteBinding
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.PreventivoModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.Enums
import com.fenrito.beautycentermanagement.utils.State
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects this fragment, and the annotation argument makes Hilt_StatisticheClienteFragment
 * extend BaseFragment. Members used here but not declared here, such as viewModel and
 * goToFragment, are inherited through it.
 */
@AndroidEntryPoint(BaseFragment::class)
class StatisticheClienteFragment : Hilt_StatisticheClienteFragment() {
    /**
     * Assigned in onCreateView and read only after that by the title code and the observers;
     * reading a lateinit before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: StatisticheClienteBinding

    /**
     * Snapshot of viewModel.clienteSelezionato taken in onViewCreated. Its cognome and nome build
     * the title, and its id_cliente filters both requests.
     */
    private var cliente: ClienteModel? = null
    private var mAuth: FirebaseAuth? = null
    private var mAuthListener: AuthStateListener? = null
    /**
     * Last works list delivered by the works observer. It is replaced on every State.Success and
     * read for the totals, the title texts and the payment-method counts.
     */
    private var listaLavori: ArrayList<LavoroModel>? = ArrayList()
    /**
     * These four buckets hold the works whose categoria_lavoro equals exactly TR, PR, P or BR. A
     * work with any other value, including a different letter case, falls into none of them but
     * still counts in the total of listaLavori.
     */
    private var listaLavoroTR: ArrayList<LavoroModel>? = ArrayList()
    private var listaLavoroPR: ArrayList<LavoroModel>? = ArrayList()
    private var listaLavoroP: ArrayList<LavoroModel>? = ArrayList()
    private var listaLavoroBR: ArrayList<LavoroModel>? = ArrayList()
    /**
     * Last quotes list from the quotes observer. Unlike the work lists it is non-null, and only
     * its size and its price sum are read.
     */
    private var listaPreventivi: ArrayList<PreventivoModel> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Restore activity margins
        val mainActivity = requireActivity() as MainActivity
        mainActivity.restoreMarginActivity()

        // setMenu ties its provider to the view lifecycle, so the menu items are active only while
        // the view is RESUMED and are dropped when the view is destroyed.
        setMenu()

        // Inflated with the fragment's own layoutInflater and not attached to container, because
        // the fragment manager adds the returned root itself.
        binding = StatisticheClienteBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read once per view creation, so a later change to clienteSelezionato is not seen until
        // the view is created again.
        cliente = viewModel.clienteSelezionato

        (requireActivity() as AppCompatActivity).supportActionBar?.setTitle(getString(R.string.stat_utente))

        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_back)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Constants.TAG is shared by all screens, so this overwrites whatever the previous screen
        // stored; the !! on the next line only unwraps the value assigned here.
        Constants.TAG = "StatisticheCliente"
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)

        // Observe DB:
        attachObserves()

        // The observers are attached before any request is sent, so the Loading state each request
        // produces reaches the loader. Without a connection no request is made at all.
        if (CommonMethod.getInternetConnection(requireContext())) {
            // Check if user is logged in:
            mAuth = FirebaseAuth.getInstance()

            mAuthListener = AuthStateListener {
                Constants.isLOGGED =
                    FirebaseAuth.getInstance().currentUser != null
            }

            // Constants.isLOGGED is read as it stands when this line runs. When it is false, no
            // title is set and no request is sent.
            if (Constants.isLOGGED) {
                // Set text title:
                binding.titolo.text = (getString(R.string.stat_utente) + " " + cliente!!.cognome + " " + cliente!!.nome)
                // Get all lavori of single customer:
                if (cliente?.id_cliente != null) {
                    val idClienteSelezionato = cliente?.id_cliente
                    // Works are filtered by the customer's id on "id_cliente_esterno", quotes on
                    // "id_cliente_esterno_preventivo".
                    viewModel.getAllLavori("id_cliente_esterno", idClienteSelezionato!!)
                    // Both requests go out together, and each answer arrives separately through
                    // its own observer, in whatever order the view model delivers them.
                    viewModel.getAllPreventivi("id_cliente_esterno_preventivo", idClienteSelezionato)
                } else {
                    // A selected customer without id_cliente cannot be used as a filter, so the
                    // user sees a generic error and is sent to HomeFragment.
                    CommonMethod.showDialogGenericError(requireContext())
                    goToFragment(HomeFragment())
                }
            }
        } else {
            // With no connection only the dialog is shown. The observers stay attached, so a later
            // emission from the view model would still update the screen.
            CommonMethod.showDialogInternetAbsent(
                requireActivity() as AppCompatActivity,
                requireContext()
            )
        }
    }

    /**
     * Registers one observer per LiveData on viewLifecycleOwner. Both stop when the view is
     * destroyed, and each receives the current value as soon as the view starts. Each observer
     * turns State.Success into view updates and the other states into loader calls: Loading shows
     * the loader, while Failed and any other state hide it.
     */
    private fun attachObserves() {
        // All work-based figures are computed here. If the delivered list is empty, the whole
        // block below is skipped: no work text or chart is touched and only the loader is hidden.
        viewModel.getListaLavoriLiveData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is State.Success -> {
                    // Update list:
                    listaLavori = response.data
                    // The buckets are recreated on each Success, so a second emission replaces the
                    // counts instead of appending to the previous ones.
                    listaLavoroTR = ArrayList()
                    listaLavoroPR = ArrayList()
                    listaLavoroP = ArrayList()
                    listaLavoroBR = ArrayList()

                    // Shared Preferences:
                    val sharedPref = requireActivity().getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
                    // check_monete is whatever string was stored in the sharedPref file, or empty
                    // when the key is absent. It is appended verbatim after amounts.
                    val checkMonete = sharedPref.getString("check_monete", "")

                    // The categories are tested in order, so each work lands in at most one
                    // bucket. Example: works with categories TR, TR, P and X give TR=2, PR=0, P=1
                    // and BR=0, while X counts only in the total of 4.
                    if (listaLavori?.size!! > 0) {
                        for (lavoro: LavoroModel in listaLavori!!) {
                            if (lavoro.categoria_lavoro.equals("TR")) {
                                listaLavoroTR?.add(lavoro)
                            } else if (lavoro.categoria_lavoro.equals("PR")) {
                                listaLavoroPR?.add(lavoro)
                            } else if (lavoro.categoria_lavoro.equals("P")) {
                                listaLavoroP?.add(lavoro)
                            } else if (lavoro.categoria_lavoro.equals("BR")) {
                                listaLavoroBR?.add(lavoro)
                            }
                        }

                        // Set total price (despite expenses):
                        var incassoLavori = 0.0
                        if (listaLavori?.size!! > 0) {
                            for (i: Int in 0 until listaLavori?.size!!) {
                                // Each price goes through
                                // CommonMethod.convertVirgolaToPuntoToDouble before summing. If
                                // the helper returns 10.0 and 15.5 for two works, incassoLavori is
                                // 25.5.
                                incassoLavori += CommonMethod.convertVirgolaToPuntoToDouble(listaLavori?.get(i)?.prezzo_lavoro)
                            }
                        }
                        if (listaLavori?.size!! > 0) {
                            // Total Manage:
                            val incassoLavoriFormattato = CommonMethod.calcolaDecimali(incassoLavori.toString())
                            // The count is the size of the whole list, so works outside the four
                            // categories are included here.
                            binding.valorelavoritotali.text = listaLavori?.size.toString()
                            // Unlike the per-category income title further down, this total
                            // carries checkMonete after a space.
                            binding.valoreincassitotali.text = "$incassoLavoriFormattato $checkMonete"
                        } else {
                            // Total Manage:
                            binding.valorelavoritotali.text = "0"
                            binding.valoreincassitotali.text = "0"
                        }

                        // TR:
                        if (listaLavoroTR?.size!! > 0) {
                            binding.valoretrattamentitotalieffettuati.text = listaLavoroTR?.size.toString()
                            // The best seller is whatever CommonMethod.mostCommon returns for the
                            // bucket. When the bucket is empty, only the count is reset to "0" and
                            // this text is left as it was; the same holds for PR, P and BR below.
                            binding.valoretrattamentopiuvenduto.text = CommonMethod.mostCommon(listaLavoroTR!!)
                        } else {
                            binding.valoretrattamentitotalieffettuati.text = "0"
                        }

                        // PR:
                        if (listaLavoroPR?.size!! > 0) {
                            binding.valorepromozionitotalieffettuati.text = listaLavoroPR?.size.toString()
                            binding.valorepromozionepiuvenduto.text = CommonMethod.mostCommon(listaLavoroPR!!)
                        } else {
                            binding.valorepromozionitotalieffettuati.text = "0"
                        }

                        // P:
                        if (listaLavoroP?.size!! > 0) {
                            binding.valoreprodottitotalivenduti.text = listaLavoroP?.size.toString()
                            binding.valoreprodottopiuvenduto.text = CommonMethod.mostCommon(listaLavoroP!!)
                        } else {
                            binding.valoreprodottitotalivenduti.text = "0"
                        }

                        // BR:
                        if (listaLavoroBR?.size!! > 0) {
                            binding.valorebuonitotalivenduti.text = listaLavoroBR?.size.toString()
                            binding.valorebuonopiuvenduto.text = CommonMethod.mostCommon(listaLavoroBR!!)
                        } else {
                            binding.valorebuonitotalivenduti.text = "0"
                        }

                        // Title Manage:
                        binding.titleTotalWorkCount.text =
                            (getString(R.string.lavoritotali) + ": " + listaLavori?.size + "\n" + getString(R.string.trattamenti) + ": " + listaLavoroTR?.size + "\n" +
                                    getString(R.string.packpromo) + ": " + listaLavoroPR?.size + "\n" + getString(R.string.prodotti) + ": " + listaLavoroP?.size + "\n" +
                                    getString(R.string.buoni) + ": " + listaLavoroBR?.size)

                        // Graph Works Count (TR, PR, P, BR):
                        // Retrieve your data
                        val valori: MutableList<PieEntry> = ArrayList()
                        // Only non-empty buckets get a slice, so the chart never shows a zero-size
                        // segment. With TR=3, PR=1 and the other buckets empty, there are two
                        // entries: 3 and 1.
                        if (listaLavoroTR?.size.toString().toInt() > 0) {
                            valori.add(PieEntry(listaLavoroTR?.size.toString().toFloat(), requireContext().getString(R.string.trattamenti)))
                        }
                        if (listaLavoroPR?.size.toString().toInt() > 0) {
                            valori.add(PieEntry(listaLavoroPR?.size.toString().toFloat(), requireContext().getString(R.string.promozioni)))
                        }
                        if (listaLavoroP?.size.toString().toInt() > 0) {
                            valori.add(PieEntry(listaLavoroP?.size.toString().toFloat(), requireContext().getString(R.string.prodotti)))
                        }
                        if (listaLavoroBR?.size.toString().toInt() > 0) {
                            valori.add(PieEntry(listaLavoroBR?.size.toString().toFloat(), requireContext().getString(R.string.buoni)))
                        }

                        // Set data using PieDataSet
                        val dataSet = PieDataSet(valori, "")

                        // Assign custom colors to each segment of the graph
                        val customColors: MutableList<Int> = ArrayList()
                        // PieDataSet assigns colors by entry position and repeats them cyclically,
                        // not by category. For example, if TR is empty, the PR slice becomes the
                        // first entry and is drawn blue.
                        customColors.add(requireContext().getColor(R.color.color_blue))
                        customColors.add(requireContext().getColor(R.color.color_red))
                        customColors.add(requireContext().getColor(R.color.color_orange))
                        customColors.add(requireContext().getColor(R.color.color_green))
                        dataSet.colors = customColors

                        // Set value text color:
                        dataSet.valueTextColor = Color.BLACK
                        dataSet.valueTextSize = 12f

                        // With setUsePercentValues(true) the chart turns each entry into its share
                        // of the sum, and PercentFormatter adds the percent sign. TR=3 and PR=1
                        // therefore show as 75 % and 25 %.
                        dataSet.valueFormatter = PercentFormatter(binding.workscountChart)
                        // A new PieData is built on every Success, replacing whatever the chart
                        // showed before.
                        binding.workscountChart.data = PieData(dataSet)
                        binding.workscountChart.setDrawCenterText(true)
                        binding.workscountChart.description.isEnabled = false
                        binding.workscountChart.isHighlightPerTapEnabled = true
                        binding.workscountChart.setUsePercentValues(true)
                        binding.workscountChart.setCenterText(requireContext().getString(R.string.lavoritotali))
                        // The legend is off, so the slice labels are the only place where the
                        // categories are named.
                        binding.workscountChart.legend.isEnabled = false

                        // Animate the chart
                        binding.workscountChart.animateY(resources.getInteger(android.R.integer.config_mediumAnimTime))

                        // Refresh chart
                        binding.workscountChart.invalidate()

                        // Income per category (TR, PR, P, BR):
                        // Set total price (despite expenses):
                        if (listaLavori?.size!! > 0) {
                            // incassoLavori still holds the sum computed above. Resetting it
                            // before re-adding every price keeps the total from doubling, and this
                            // time the result is rounded through calcolaDecimali and parsed back
                            // to a Double.
                            incassoLavori = 0.0
                            for (i: Int in 0 until listaLavori?.size!!) {
                                incassoLavori += CommonMethod.convertVirgolaToPuntoToDouble(listaLavori?.get(i)?.prezzo_lavoro)
                            }
                            incassoLavori = CommonMethod.calcolaDecimali(incassoLavori.toString()).toDouble()
                        }

                        // Set total price (despite expenses):
                        var incassoTR = 0.0
                        // Each per-category sum follows the same pattern: it starts at 0.0 and
                        // stays 0.0 for an empty bucket. For example, TR prices of 20.0 and 40.0
                        // give incassoTR 60.0 before rounding.
                        if (listaLavoroTR?.size!! > 0) {
                            for (i: Int in 0 until listaLavoroTR?.size!!) {
                                incassoTR += CommonMethod.convertVirgolaToPuntoToDouble(listaLavoroTR?.get(i)?.prezzo_lavoro)
                            }
                            incassoTR = CommonMethod.calcolaDecimali(incassoTR.toString()).toDouble()
                        }

                        // Set total price (despite expenses):
                        var incassoPR = 0.0
                        if (listaLavoroPR?.size!! > 0) {
                            for (i: Int in 0 until listaLavoroPR?.size!!) {
                                incassoPR += CommonMethod.convertVirgolaToPuntoToDouble(listaLavoroPR?.get(i)?.prezzo_lavoro)
                            }
                            incassoPR = CommonMethod.calcolaDecimali(incassoPR.toString()).toDouble()
                        }

                        // Set total price (despite expenses):
                        var incassoP = 0.0
                        if (listaLavoroP?.size!! > 0) {
                            for (i: Int in 0 until listaLavoroP?.size!!) {
                                incassoP += CommonMethod.convertVirgolaToPuntoToDouble(listaLavoroP?.get(i)?.prezzo_lavoro)
                            }
                            incassoP = CommonMethod.calcolaDecimali(incassoP.toString()).toDouble()
                        }

                        // Set total price (despite expenses):
                        var incassoBR = 0.0
                        if (listaLavoroBR?.size!! > 0) {
                            for (i: Int in 0 until listaLavoroBR?.size!!) {
                                incassoBR += CommonMethod.convertVirgolaToPuntoToDouble(listaLavoroBR?.get(i)?.prezzo_lavoro)
                            }
                            // The income title that follows prints these Doubles with their
                            // default toString, e.g. 60.0, and without checkMonete.
                            incassoBR = CommonMethod.calcolaDecimali(incassoBR.toString()).toDouble()
                        }

                        // Title Income:
                        binding.titleTotalWorkTotal.text =
                            (getString(R.string.incassitotali) + ": " + incassoLavori + "\n" + getString(R.string.trattamenti) + ": " + incassoTR + "\n" +
                                    getString(R.string.packpromo) + ": " + incassoPR + "\n" + getString(R.string.prodotti) + ": " + incassoP + "\n" +
                                    getString(R.string.buoni) + ": " + incassoBR)

                        // Graph Works Income (TR, PR, P, BR):
                        // Retrieve your data
                        val valoriIncasso: MutableList<PieEntry> = ArrayList()
                        // A slice is added only for a positive total, so an empty bucket, or one
                        // whose prices sum to zero or less, gets no segment. With incassoTR 60.0
                        // and incassoP 40.0 the chart shows 60 % and 40 %, and colors again follow
                        // entry order.
                        if (incassoTR > 0) {
                            valoriIncasso.add(PieEntry(incassoTR.toFloat(), requireContext().getString(R.string.trattamenti)))
                        }
                        if (incassoPR > 0) {
                            valoriIncasso.add(PieEntry(incassoPR.toFloat(), requireContext().getString(R.string.promozioni)))
                        }
                        if (incassoP > 0) {
                            valoriIncasso.add(PieEntry(incassoP.toFloat(), requireContext().getString(R.string.prodotti)))
                        }
                        if (incassoBR > 0) {
                            valoriIncasso.add(PieEntry(incassoBR.toFloat(), requireContext().getString(R.string.buoni)))
                        }

                        // Set data using PieDataSet
                        val dataSetIncasso = PieDataSet(valoriIncasso, "")

                        // Assign custom colors to each segment of the graph
                        val customColorsIncasso: MutableList<Int> = ArrayList()
                        customColorsIncasso.add(requireContext().getColor(R.color.color_blue))
                        customColorsIncasso.add(requireContext().getColor(R.color.color_red))
                        customColorsIncasso.add(requireContext().getColor(R.color.color_orange))
                        customColorsIncasso.add(requireContext().getColor(R.color.color_green))
                        dataSetIncasso.colors = customColorsIncasso

                        // Set value text color:
                        dataSetIncasso.valueTextColor = Color.BLACK
                        dataSetIncasso.valueTextSize = 12f

                        // The formatter and percent mode work as in the count chart, so the labels
                        // show shares of total income, not amounts.
                        dataSetIncasso.valueFormatter = PercentFormatter(binding.workstotalChart)
                        binding.workstotalChart.data = PieData(dataSetIncasso)
                        binding.workstotalChart.setDrawCenterText(true)
                        binding.workstotalChart.description.isEnabled = false
                        binding.workstotalChart.isHighlightPerTapEnabled = true
                        binding.workstotalChart.setUsePercentValues(true)
                        binding.workstotalChart.setCenterText(requireContext().getString(R.string.incassitotali))
                        binding.workstotalChart.legend.isEnabled = false

                        // Animate the chart
                        binding.workstotalChart.animateY(resources.getInteger(android.R.integer.config_mediumAnimTime))

                        // Refresh chart
                        binding.workstotalChart.invalidate()

                        // Title Payment:
                        var nPagamentiNeg = 0
                        // One counter per payment method, all filled in a single pass. Because the
                        // last branch catches everything else, their sum always equals the size of
                        // listaLavori.
                        var nPagamentiCarta = 0
                        var nPagamentiBuono = 0
                        var nPagamentiContanti = 0
                        var nPagamentiAltriDigitali = 0
                        var nPagamentiAltriCartacei = 0
                        var nPagamentiND = 0
                        // n Lavori in base al metodo di pagamento:
                        if (listaLavori?.size!! > 0) {
                            listaLavori?.let {
                                for (lavoro: LavoroModel in it) {
                                    val metodo_pagamento = lavoro.metodo_pagamento
                                    // metodo_pagamento is compared with the toString of each
                                    // Enums.MethodPayment constant. A value matching none of them,
                                    // null included, is counted as N.D.
                                    if (metodo_pagamento == Enums.MethodPayment.CARD.toString()) {
                                        nPagamentiCarta++
                                    } else if (metodo_pagamento == Enums.MethodPayment.CASH.toString()) {
                                        nPagamentiContanti++
                                    } else if (metodo_pagamento == Enums.MethodPayment.GIFT.toString()) {
                                        nPagamentiBuono++
                                    } else if (metodo_pagamento == Enums.MethodPayment.CRYPTO.toString()) {
                                        // CRYPTO works are counted in nPagamentiNeg, which appears
                                        // under the cryptovalute label in the title and the chart.
                                        nPagamentiNeg++
                                    } else if (metodo_pagamento == Enums.MethodPayment.OTHER_DIGITAL.toString()) {
                                        nPagamentiAltriDigitali++
                                    } else if (metodo_pagamento == Enums.MethodPayment.OTHER_PAPER.toString()) {
                                        nPagamentiAltriCartacei++
                                    } else {
                                        nPagamentiND++
                                    }
                                }
                            }
                        }

                        // Works count per payment method:
                        binding.titlePayment.text = (
                                getString(R.string.lavoritotali) + ": " + listaLavori?.size + "\n" + getString(R.string.carte_short) + ": " + nPagamentiCarta + "\n" +
                                        getString(R.string.contanti) + ": " + nPagamentiContanti + "\n" + getString(R.string.buoni) + ": " + nPagamentiBuono + "\n" +
                                        getString(R.string.cryptovalute) + ": " + nPagamentiNeg + "\n" + getString(R.string.altri_pagamenti_digitali_short) + ": " +
                                        nPagamentiAltriDigitali + "\n" + getString(R.string.altri_pagamenti_cartacei_short) + ": " + nPagamentiAltriCartacei + "\n" +
                                        "N.D.: " + nPagamentiND
                                )

                        // Graph Payment Methods:
                        // Retrieve your data
                        val valoriPagamenti: MutableList<PieEntry> = ArrayList()
                        // As with the other charts, only methods with at least one work get a
                        // slice. For example, 3 card payments and 1 cash payment give two entries,
                        // shown as 75 % and 25 %.
                        if (nPagamentiCarta > 0) {
                            valoriPagamenti.add(PieEntry(nPagamentiCarta.toFloat(), requireContext().getString(R.string.carte_short)))
                        }
                        if (nPagamentiContanti > 0) {
                            valoriPagamenti.add(PieEntry(nPagamentiContanti.toFloat(), requireContext().getString(R.string.contanti)))
                        }
                        if (nPagamentiBuono > 0) {
                            valoriPagamenti.add(PieEntry(nPagamentiBuono.toFloat(), requireContext().getString(R.string.buoni)))
                        }
                        if (nPagamentiNeg > 0) {
                            valoriPagamenti.add(PieEntry(nPagamentiNeg.toFloat(), requireContext().getString(R.string.cryptovalute)))
                        }
                        if (nPagamentiAltriDigitali > 0) {
                            valoriPagamenti.add(PieEntry(nPagamentiAltriDigitali.toFloat(), requireContext().getString(R.string.altri_pagamenti_digitali_short)))
                        }
                        if (nPagamentiAltriCartacei > 0) {
                            valoriPagamenti.add(PieEntry(nPagamentiAltriCartacei.toFloat(), requireContext().getString(R.string.altri_pagamenti_cartacei_short)))
                        }
                        if (nPagamentiND > 0) {
                            valoriPagamenti.add(PieEntry(nPagamentiND.toFloat(), "N.D."))
                        }

                        // Set data using PieDataSet
                        val dataSetPagamenti = PieDataSet(valoriPagamenti, "")

                        // Assign custom colors to each segment of the graph
                        val customColorsPagamenti: MutableList<Int> = ArrayList()
                        // There are seven colors for at most seven entries, so no color repeats in
                        // this chart. A color still follows the entry's position, not its method:
                        // with no card payments, cash is drawn blue.
                        customColorsPagamenti.add(requireContext().getColor(R.color.color_blue))
                        customColorsPagamenti.add(requireContext().getColor(R.color.color_red))
                        customColorsPagamenti.add(requireContext().getColor(R.color.color_orange))
                        customColorsPagamenti.add(requireContext().getColor(R.color.color_green))
                        customColorsPagamenti.add(requireContext().getColor(R.color.color_purple))
                        customColorsPagamenti.add(requireContext().getColor(R.color.color_yellow))
                        customColorsPagamenti.add(requireContext().getColor(R.color.color_black_transparent))
                        dataSetPagamenti.colors = customColorsPagamenti

                        // Set value text color:
                        dataSetPagamenti.valueTextColor = Color.BLACK
                        dataSetPagamenti.valueTextSize = 12f

                        dataSetPagamenti.valueFormatter = PercentFormatter(binding.paymentChart)
                        binding.paymentChart.data = PieData(dataSetPagamenti)
                        binding.paymentChart.setDrawCenterText(true)
                        binding.paymentChart.description.isEnabled = false
                        binding.paymentChart.isHighlightPerTapEnabled = true
                        binding.paymentChart.setUsePercentValues(true)
                        binding.paymentChart.setCenterText(requireContext().getString(R.string.metodopagamento))
                        binding.paymentChart.legend.isEnabled = false

                        // Animate the chart
                        binding.paymentChart.animateY(resources.getInteger(android.R.integer.config_mediumAnimTime))

                        // Refresh chart
                        binding.paymentChart.invalidate()
                    }

                    // Hide Loading
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                is State.Loading -> {
                    // Both observers call the same showLoader and hideLoader helpers, so whichever
                    // request finishes first hides the loader even if the other one is still
                    // pending.
                    CommonMethod.showLoader(
                        activity as AppCompatActivity?,
                        requireContext()
                    )
                }
                is State.Failed -> {
                    // Failed and any unmatched state only hide the loader. No error is shown, and
                    // values from an earlier Success stay on screen.
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                else -> {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
            }
        }

        // The quotes observer sets only the quote count and total. It is independent of the works
        // observer and also hides the loader on Success.
        viewModel.getListaPreventiviLiveData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is State.Success -> {
                    // Update list:
                    this.listaPreventivi = response.data

                    // Check Monete:
                    val sharedPref =
                        requireActivity().getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
                    val checkMonete = sharedPref.getString("check_monete", "")

                    // Total Manage:
                    binding.valorepreventivitotali.text = listaPreventivi.size.toString()

                    // Set total price (despite expenses):
                    var incassoLavori = 0.0
                    if (listaPreventivi.size > 0) {
                        for (i: Int in listaPreventivi.indices) {
                            // A quote with isScontato true contributes
                            // prezzo_totale_scontato_preventivo instead of its full price.
                            // Example: a quote of 100 discounted to 80 plus an undiscounted quote
                            // of 50 sums to 130.
                            incassoLavori += if (listaPreventivi[i].isScontato) {
                                CommonMethod.convertVirgolaToPuntoToDouble(
                                    listaPreventivi[i].prezzo_totale_scontato_preventivo
                                )
                            } else {
                                CommonMethod.convertVirgolaToPuntoToDouble(listaPreventivi[i].prezzo_totale_preventivo)
                            }
                        }
                    }
                    // For an empty list the total is written as "0" followed by a space and the
                    // currency text, while the count above already reads "0".
                    if (listaPreventivi.size > 0) {
                        // Total Manage:
                        val incassoLavoriFormattato =
                            CommonMethod.calcolaDecimali(
                                incassoLavori.toString()
                            )
                        binding.valoretotalepreventivi.text =
                            "$incassoLavoriFormattato $checkMonete"
                    } else {
                        // Total Manage:
                        binding.valoretotalepreventivi.text = ("0 $checkMonete")
                    }

                    // Hide Loading
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
                is State.Loading -> {
                    CommonMethod.showLoader(
                        activity as AppCompatActivity?,
                        requireContext()
                    )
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
     * Registers the toolbar menu through MenuProvider on the activity. The provider is bound to
     * viewLifecycleOwner and is active only at RESUMED.
     */
    private fun setMenu() {
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.main_menu_home, menu)
            }

            // Every branch returns true, so any item that reaches this provider is reported as
            // handled and is not passed on.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    // android.R.id.home is the Up arrow enabled in onViewCreated and leads back to
                    // ClienteDashboardFragment. R.id.home below is the app's own item from
                    // main_menu_home, a different id despite the similar name.
                    android.R.id.home -> {
                        goToFragment(ClienteDashboardFragment())
                        return true
                    }
                    R.id.home -> {
                        // Navigate to "Home" Fragment:
                        goToFragment(HomeFragment())
                        return true
                    }
                    else -> return true
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
}
