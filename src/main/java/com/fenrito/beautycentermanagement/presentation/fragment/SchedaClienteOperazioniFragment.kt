/*
 * Shows and edits a client's intake card, a SchedaClienteModel kept in Firestore at
 * utenti/{uid}/schedeClienti. When the device is online and logged in, onViewCreated fills the
 * client's name fields and reads every card. It keeps the first card whose id_cliente_esterno_sc
 * equals the client's id_cliente, then gives each spinner an adapter built from its string array,
 * with the stored answer at position 0 when a card matched. The menu's save item runs controlli,
 * which copies every selection and the notes into schedaCliente and writes it with set(). A
 * non-null id_scheda_cliente makes that save overwrite the existing document, while a null one
 * starts a new card.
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
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.databinding.SchedaclienteOperazioniBinding
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.SchedaClienteModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import dagger.hilt.android.AndroidEntryPoint
import java.util.Arrays
import java.util.UUID

/**
 * Hilt generates Hilt_SchedaClienteOperazioniFragment as a subclass of BaseFragment, and this
 * class extends that generated class, so it gets Hilt injection while keeping BaseFragment beneath
 * it.
 */
@AndroidEntryPoint(BaseFragment::class)
class SchedaClienteOperazioniFragment : Hilt_SchedaClienteOperazioniFragment() {
    /**
     * Holds the card being shown and edited. It starts as an empty model, is replaced by the
     * matching Firestore document in the read callback, and is filled from the form and written in
     * controlli. Whether its id_scheda_cliente is null decides between the new-card and
     * existing-card paths in both places.
     */
    private var schedaCliente: SchedaClienteModel = SchedaClienteModel()
    /**
     * Firestore handle, reassigned from FirebaseFirestore.getInstance() right before the read and
     * again before the write, so it is only set once one of those paths has run.
     */
    private var dbFirestore: FirebaseFirestore? = null
    /**
     * Client whose card this screen edits, copied from viewModel.clienteSelezionato in
     * onViewCreated. The read callback and controlli both dereference it with !!, so a client must
     * be selected before either of them runs.
     */
    private var cliente: ClienteModel? = null
    /**
     * Assigned only on the online path of onViewCreated. The read and the write take the account
     * uid from its currentUser, and onDestroyView uses it to remove the listener.
     */
    private var mAuth: FirebaseAuth? = null
    /**
     * Built once per view creation with empty text; every use sets its text from a string resource
     * just before show().
     */
    private var snackbar: Snackbar? = null
    //operazioni di binding
    private lateinit var binding: SchedaclienteOperazioniBinding
    /**
     * Kept so onDestroyView can remove the exact listener instance added in onViewCreated; it
     * stays null when the screen was opened offline.
     */
    private var mAuthListener: FirebaseAuth.AuthStateListener? = null
    /**
     * Restores the activity margins through MainActivity, registers the action-bar menu, prepares
     * the snackbar and inflates the layout. The cast requires the host to be a MainActivity,
     * otherwise it throws ClassCastException.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).restoreMarginActivity()
        // setMenu ties the provider to viewLifecycleOwner, so the save and home items exist only
        // while this view is resumed.
        setMenu()
        // The snackbar is anchored to the parent container because the binding is not inflated yet
        // at this point. The container!! means this fragment must be placed into a container view;
        // without one this line throws.
        snackbar = Snackbar.make(container!!, "", Snackbar.LENGTH_LONG)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself; the container only supplies layout parameters here.
        binding = SchedaclienteOperazioniBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Sets up the action bar and analytics first. Only when the device is online and logged in
     * does it start the Firestore read that fills the form; offline, it shows the
     * missing-connection dialog and leaves every spinner without an adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base implementation runs before any setup here, so whatever BaseFragment does on
        // view creation is already in place.
        super.onViewCreated(view, savedInstanceState)
        // Copied before any network work so the read callback and a later controlli work on the
        // same client object, even if the view model's property is reassigned afterwards.
        cliente = viewModel.clienteSelezionato
        (requireActivity() as AppCompatActivity).supportActionBar?.title =
            getString(R.string.sc_label)
        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_back)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Constants.TAG is a shared mutable value, and this screen overwrites it with its own name
        // before logging, so any value set by a previous screen is replaced.
        Constants.TAG = "SchedaCliente"
        // The !! holds because TAG was assigned just above. The tag and the word Fragment are
        // handed to setFirebaseAnalytics along with the nullable context.
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)
        // Connectivity gate for the whole setup: when it fails, none of the auth, name, read or
        // adapter code runs and the dialog in the else branch is shown instead.
        if (CommonMethod.getInternetConnection(requireContext())) {
            // This is the only assignment of mAuth, so it stays null when the screen is opened
            // offline.
            mAuth = FirebaseAuth.getInstance()
            // The listener only mirrors the sign-in state into the shared Constants.isLOGGED flag,
            // which the check below and controlli both read.
            mAuthListener = FirebaseAuth.AuthStateListener {
                // Reads currentUser from the default FirebaseAuth instance, the same instance
                // mAuth holds, rather than from the listener's argument.
                val firebaseUser = FirebaseAuth.getInstance().currentUser
                Constants.isLOGGED = firebaseUser != null
            }
            // Both !! hold because mAuth and mAuthListener were assigned just above; from here the
            // listener updates isLOGGED whenever the sign-in state changes.
            mAuth!!.addAuthStateListener(mAuthListener!!)
            // Reads isLOGGED as it stands at this moment. When it is false, no name is shown, no
            // read starts and the spinners keep no adapter.
            if (Constants.isLOGGED) {
                //nome cliente
                binding.valorenome.text = cliente?.nome
                // cliente?. lets a missing client reach the view as null text, which a TextView
                // shows as empty; the read callback below still dereferences the client with !!.
                binding.valorecognome.text = cliente?.cognome
                // The birth date is shown exactly as the client model stores it; no date parsing
                // or formatting happens here.
                binding.valoredatanascita.text = cliente?.data_nasc

                //lettura delle schede clienti da firestore
                dbFirestore = FirebaseFirestore.getInstance()
                // Fetches the whole schedeClienti collection of the signed-in account and filters
                // it on the device, so the work grows with the number of cards. The uid comes
                // through !!, so a signed-in user is required. On failure, the listener below only
                // shows the generic error snackbar, and the spinners keep no adapter.
                dbFirestore!!.collection("utenti").document(
                    mAuth?.currentUser?.uid!!
                ).collection("schedeClienti")
                    .get()
                    .addOnSuccessListener { queryDocumentSnapshots: QuerySnapshot ->
                        if (this@SchedaClienteOperazioniFragment.view == null) return@addOnSuccessListener
                        // Reached only while the view still exists: the early return above keeps
                        // binding and requireContext from being used after onDestroyView. The
                        // documents are walked in the order the query returned them.
                        for (documentSnapshot in queryDocumentSnapshots) {
                            // toObject maps each document onto SchedaClienteModel by property
                            // name; fields the document lacks keep the model's default values.
                            val sc = documentSnapshot.toObject(
                                SchedaClienteModel::class.java
                            )
                            // A card belongs to the selected client when its id_cliente_esterno_sc
                            // equals the client's id_cliente; cards of other clients are skipped.
                            if (sc.id_cliente_esterno_sc.equals(cliente!!.id_cliente)) {
                                // The matched card replaces the field, so a later save keeps its
                                // id_scheda_cliente and overwrites that same document.
                                schedaCliente = sc
                                // Stopping at the first match means that, if two cards point at
                                // the same client, only the first one in the result is shown and
                                // saved.
                                break
                            }
                        }
                        // A non-null id means the loop found a card for this client, and its
                        // answers are shown; otherwise the else branch offers the plain option
                        // lists.
                        if (schedaCliente.id_scheda_cliente != null) {
                            //variabili che rappresentano lo spinner
                            val spRispCromiaPelle: MutableList<String?>
                            val spRispProblemiSalute: MutableList<String?>
                            val spRispRecentiOperazioni: MutableList<String?>
                            val spRispFuma: MutableList<String?>
                            val spRispAllergieIntolleranze: MutableList<String?>
                            val spRispFarmaciAssunzione: MutableList<String?>
                            val spRispStileVita: MutableList<String?>
                            val spRispLavoro: MutableList<String?>
                            val spRispSport: MutableList<String?>
                            val spRispIpertiroidismo: MutableList<String?>
                            val spRispGravidanze: MutableList<String?>
                            val spRispMenopausa: MutableList<String?>
                            val spRispCicloRegolare: MutableList<String?>
                            val spRispAnticoncezionale: MutableList<String?>
                            val spRispPastiRegolari: MutableList<String?>
                            val spRispAlimentazioneBilanciata: MutableList<String?>
                            val spRispDolci: MutableList<String?>
                            val spRispSalse: MutableList<String?>
                            val spRispPastiFuoriOrario: MutableList<String?>
                            val spRispCaffe: MutableList<String?>
                            val spRispLitriAcqua: MutableList<String?>
                            val spRispAlcolici: MutableList<String?>
                            val spRispLampadeSolari: MutableList<String?>
                            val spRispCosmetici: MutableList<String?>
                            val spRispProblemiColonna: MutableList<String?>
                            val spRispDoloriArticolari: MutableList<String?>
                            val spRispOsservazioniSchiena: MutableList<String?>
                            val spRispOsservazioniSpalle: MutableList<String?>
                            val spTestaAvanti: MutableList<String?>
                            val spPiediPiatti: MutableList<String?>
                            val spStipsi: MutableList<String?>
                            val spInsonnia: MutableList<String?>
                            val spMalDiTesta: MutableList<String?>
                            val spContratturaMuscolare: MutableList<String?>
                            val spStruttura: MutableList<String?>
                            val spAltezza: MutableList<String?>
                            val spPeso: MutableList<String?>
                            val spLenta: MutableList<String?>
                            val spManiPiedi: MutableList<String?>
                            val spGambeGonfie: MutableList<String?>
                            val spVarici: MutableList<String?>
                            val spCapillari: MutableList<String?>

                            //la risposta salvata su firestore viene messa in cima alle opzioni
                            spRispCromiaPelle = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispCromiaPelle
                                    )
                                )
                            )
                            // Inserting at index 0 makes the stored answer the default selection,
                            // since a Spinner starts at position 0. With an array [A, B, C] and
                            // stored B, the list becomes [B, A, B, C], so B appears twice. The
                            // ArrayList copy is needed because the list from Arrays.asList is
                            // fixed-size and would reject add.
                            spRispCromiaPelle.add(0, schedaCliente.rispostaCromiaPelle)
                            // simple_spinner_dropdown_item is passed here for the closed spinner
                            // and again below for the open list, so both show items with the same
                            // layout.
                            val adapterSpRispCromiaPelle = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispCromiaPelle
                            )
                            adapterSpRispCromiaPelle.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            // With this adapter the spinner shows position 0, the stored
                            // rispostaCromiaPelle; controlli later reads it back through
                            // selectedItem and writes it into the same field.
                            binding.rispostaCromiaPelle.adapter = adapterSpRispCromiaPelle
                            spRispProblemiSalute = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispProblemiSalute
                                    )
                                )
                            )
                            // rispostaProblemiSalute is inserted without checking it against
                            // array_rispProblemiSalute, so a stored text that is not one of the
                            // array's entries still appears, as the only row outside the resource
                            // list.
                            spRispProblemiSalute.add(0, schedaCliente.rispostaProblemiSalute)
                            val adapterSpRispProblemiSalute = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispProblemiSalute
                            )
                            adapterSpRispProblemiSalute.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            // This spinner is the one controlli reads into rispostaProblemiSalute,
                            // so the pairing of array, model field and view stays one-to-one.
                            binding.rispostaProblemiSalute.adapter = adapterSpRispProblemiSalute
                            spRispRecentiOperazioni = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispRecentiOperazioni
                                    )
                                )
                            )
                            // If the user never opens this spinner, controlli saves
                            // rispostaRecentiOperazioni back unchanged, because position 0 holds
                            // exactly the stored text.
                            spRispRecentiOperazioni.add(0, schedaCliente.rispostaRecentiOperazioni)
                            val adapterSpRispRecentiOperazioni = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispRecentiOperazioni
                            )
                            adapterSpRispRecentiOperazioni.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaRecentiOperazioni.adapter =
                                adapterSpRispRecentiOperazioni
                            spRispFuma =
                                ArrayList(Arrays.asList(*resources.getStringArray(R.array.array_rispFuma)))
                            // With array_rispFuma holding n entries, the adapter gets n + 1 items:
                            // the stored rispostaFuma at 0 followed by the n resource entries in
                            // order.
                            spRispFuma.add(0, schedaCliente.rispostaFuma)
                            val adapterSpRispFuma = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispFuma
                            )
                            adapterSpRispFuma.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaFuma.adapter = adapterSpRispFuma
                            spRispAllergieIntolleranze = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispAllergieIntolleranze
                                    )
                                )
                            )
                            // Picking the same text again further down the list saves the same
                            // value, because controlli stores only the selected text of
                            // rispostaAllergieIntolleranze, never its position.
                            spRispAllergieIntolleranze.add(0, schedaCliente.rispostaAllergieIntolleranze)
                            val adapterSpRispAllergieIntolleranze = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispAllergieIntolleranze
                            )
                            adapterSpRispAllergieIntolleranze.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaAllergieIntolleranze.adapter =
                                adapterSpRispAllergieIntolleranze
                            spRispFarmaciAssunzione = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispFarmaciAssunzione
                                    )
                                )
                            )
                            // Each spinner receives its own ArrayList, so inserting
                            // rispostaFarmaciAssunzione here changes neither the string array nor
                            // the lists of the other spinners.
                            spRispFarmaciAssunzione.add(0, schedaCliente.rispostaFarmaciAssunzione)
                            val adapterSpRispFarmaciAssunzione = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispFarmaciAssunzione
                            )
                            adapterSpRispFarmaciAssunzione.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaFarmaciAssunzione.adapter =
                                adapterSpRispFarmaciAssunzione
                            spRispStileVita = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(R.array.array_rispStileVita)
                                )
                            )
                            // After this insert, the list for rispostaStileVita reads stored
                            // answer, then array_rispStileVita entries one to n.
                            spRispStileVita.add(0, schedaCliente.rispostaStileVita)
                            val adapterSpRispStileVita = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispStileVita
                            )
                            adapterSpRispStileVita.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaStileVita.adapter = adapterSpRispStileVita
                            spRispLavoro =
                                ArrayList(Arrays.asList(*resources.getStringArray(R.array.array_rispLavoro)))
                            // The adapter keeps a reference to spRispLavoro, and nothing changes
                            // the list after this insert, so the spinner shows exactly these rows.
                            spRispLavoro.add(0, schedaCliente.rispostaLavoro)
                            val adapterSpRispLavoro = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispLavoro
                            )
                            adapterSpRispLavoro.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaLavoro.adapter = adapterSpRispLavoro
                            spRispSport =
                                ArrayList(Arrays.asList(*resources.getStringArray(R.array.array_rispSport)))
                            // rispostaSport leads the list, and the resource order of
                            // array_rispSport is kept behind it unchanged.
                            spRispSport.add(0, schedaCliente.rispostaSport)
                            val adapterSpRispSport = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispSport
                            )
                            adapterSpRispSport.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaSport.adapter = adapterSpRispSport
                            spRispIpertiroidismo = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispIpertiroidismo
                                    )
                                )
                            )
                            // rispostaIpertiroidismo goes first, and that is also the text
                            // controlli saves for this question when the spinner is left
                            // untouched.
                            spRispIpertiroidismo.add(0, schedaCliente.rispostaIpertiroidismo)
                            val adapterSpRispIpertiroidismo = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispIpertiroidismo
                            )
                            adapterSpRispIpertiroidismo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaIpertiroidismo.adapter = adapterSpRispIpertiroidismo
                            spRispGravidanze = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispGravidanze
                                    )
                                )
                            )
                            // Position 0 is rispostaGravidanze, and the full array_rispGravidanze
                            // list follows. A user who wants to keep the answer can simply leave
                            // the spinner alone.
                            spRispGravidanze.add(0, schedaCliente.rispostaGravidanze)
                            val adapterSpRispGravidanze = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispGravidanze
                            )
                            adapterSpRispGravidanze.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaGravidanze.adapter = adapterSpRispGravidanze
                            spRispMenopausa = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispMenopausa
                                    )
                                )
                            )
                            // rispostaMenopausa is placed first in the same way, and controlli
                            // writes the selection back to rispostaMenopausa.
                            spRispMenopausa.add(0, schedaCliente.rispostaMenopausa)
                            val adapterSpRispMenopausa = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispMenopausa
                            )
                            adapterSpRispMenopausa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaMenopausa.adapter = adapterSpRispMenopausa
                            spRispCicloRegolare = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispCicloRegolare
                                    )
                                )
                            )
                            // The stored rispostaCicloRegolare sits ahead of
                            // array_rispCicloRegolare; the else branch below uses the same array
                            // without this insert.
                            spRispCicloRegolare.add(0, schedaCliente.rispostaCicloRegolare)
                            val adapterSpRispCicloRegolare = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispCicloRegolare
                            )
                            adapterSpRispCicloRegolare.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaCicloRegolare.adapter = adapterSpRispCicloRegolare
                            spRispAnticoncezionale = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispAnticoncezionale
                                    )
                                )
                            )
                            // Index 0 becomes rispostaAnticoncezionale, so the resource entries
                            // move to indices 1 through n for this spinner.
                            spRispAnticoncezionale.add(0, schedaCliente.rispostaAnticoncezionale)
                            val adapterSpRispAnticoncezionale = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispAnticoncezionale
                            )
                            adapterSpRispAnticoncezionale.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaAnticoncezionale.adapter =
                                adapterSpRispAnticoncezionale
                            spRispPastiRegolari = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispPastiRegolari
                                    )
                                )
                            )
                            // rispostaPastiRegolari is shown as the current answer, and choosing
                            // any other row replaces it on the next save.
                            spRispPastiRegolari.add(0, schedaCliente.rispostaPastiRegolari)
                            val adapterSpRispPastiRegolari = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispPastiRegolari
                            )
                            adapterSpRispPastiRegolari.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaPastiRegolari.adapter = adapterSpRispPastiRegolari
                            spRispAlimentazioneBilanciata = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispAlimentazioneBilanciata
                                    )
                                )
                            )
                            // rispostaAlimentazioneBilanciata goes on top of its option list; the
                            // adapter is created after the insert, so it sees the final list.
                            spRispAlimentazioneBilanciata.add(0, schedaCliente.rispostaAlimentazioneBilanciata)
                            val adapterSpRispAlimentazioneBilanciata = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispAlimentazioneBilanciata
                            )
                            adapterSpRispAlimentazioneBilanciata.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaAlimentazioneBilanciata.adapter =
                                adapterSpRispAlimentazioneBilanciata
                            spRispDolci =
                                ArrayList(Arrays.asList(*resources.getStringArray(R.array.array_rispDolci)))
                            // rispostaDolci goes first. If it equals the array's first entry, the
                            // first two rows of the spinner show the same text.
                            spRispDolci.add(0, schedaCliente.rispostaDolci)
                            val adapterSpRispDolci = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispDolci
                            )
                            adapterSpRispDolci.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaDolci.adapter = adapterSpRispDolci
                            spRispSalse =
                                ArrayList(Arrays.asList(*resources.getStringArray(R.array.array_rispSalse)))
                            // rispostaSalse is shown as the default row, with array_rispSalse
                            // following in resource order.
                            spRispSalse.add(0, schedaCliente.rispostaSalse)
                            val adapterSpRispSalse = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispSalse
                            )
                            adapterSpRispSalse.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaSalse.adapter = adapterSpRispSalse
                            spRispPastiFuoriOrario = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispPastiFuoriOrario
                                    )
                                )
                            )
                            // Inserting rispostaPastiFuoriOrario at 0 keeps this spinner
                            // consistent with the others on this path: every question opens on its
                            // stored answer.
                            spRispPastiFuoriOrario.add(0, schedaCliente.rispostaPastiFuoriOrario)
                            val adapterSpRispPastiFuoriOrario = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispPastiFuoriOrario
                            )
                            adapterSpRispPastiFuoriOrario.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaPastiFuoriOrario.adapter =
                                adapterSpRispPastiFuoriOrario
                            spRispCaffe =
                                ArrayList(Arrays.asList(*resources.getStringArray(R.array.array_rispCaffe)))
                            // rispostaCaffe leads the list, and the adapter created next wraps
                            // this list as it stands after the insert.
                            spRispCaffe.add(0, schedaCliente.rispostaCaffe)
                            val adapterSpRispCaffe = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispCaffe
                            )
                            adapterSpRispCaffe.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaCaffe.adapter = adapterSpRispCaffe
                            spRispLitriAcqua = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispLitriAcqua
                                    )
                                )
                            )
                            // rispostaLitriAcqua is kept as text; nothing here converts it to a
                            // number, so whatever string the card holds is shown and saved back as
                            // is.
                            spRispLitriAcqua.add(0, schedaCliente.rispostaLitriAcqua)
                            val adapterSpRispLitriAcqua = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispLitriAcqua
                            )
                            adapterSpRispLitriAcqua.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaLitriAcqua.adapter = adapterSpRispLitriAcqua
                            spRispAlcolici = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispAlcolici
                                    )
                                )
                            )
                            // The stored rispostaAlcolici is the first row; controlli saves
                            // whichever row is selected when the save item is pressed.
                            spRispAlcolici.add(0, schedaCliente.rispostaAlcolici)
                            val adapterSpRispAlcolici = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispAlcolici
                            )
                            adapterSpRispAlcolici.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaAlcolici.adapter = adapterSpRispAlcolici
                            spRispLampadeSolari = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispLampadeSolari
                                    )
                                )
                            )
                            // rispostaLampadeSolari goes ahead of array_rispLampadeSolari,
                            // following the same rule as every spinner in this branch.
                            spRispLampadeSolari.add(0, schedaCliente.rispostaLampadeSolari)
                            val adapterSpRispLampadeSolari = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispLampadeSolari
                            )
                            adapterSpRispLampadeSolari.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaLampadeSolari.adapter = adapterSpRispLampadeSolari
                            spRispCosmetici = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispCosmetici
                                    )
                                )
                            )
                            // rispostaCosmetici is inserted first, so the dropdown opens with the
                            // stored choice followed by all the options.
                            spRispCosmetici.add(0, schedaCliente.rispostaCosmetici)
                            val adapterSpRispCosmetici = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispCosmetici
                            )
                            adapterSpRispCosmetici.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaCosmetici.adapter = adapterSpRispCosmetici
                            spRispProblemiColonna = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispProblemiColonna
                                    )
                                )
                            )
                            // rispostaProblemiColonna becomes the default row; the option list
                            // behind it comes unchanged from array_rispProblemiColonna.
                            spRispProblemiColonna.add(0, schedaCliente.rispostaProblemiColonna)
                            val adapterSpRispProblemiColonna = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispProblemiColonna
                            )
                            adapterSpRispProblemiColonna.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaProblemiColonna.adapter = adapterSpRispProblemiColonna
                            spRispDoloriArticolari = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispDoloriArticolari
                                    )
                                )
                            )
                            // rispostaDoloriArticolari at index 0; an untouched spinner makes the
                            // save write this same value back.
                            spRispDoloriArticolari.add(0, schedaCliente.rispostaDoloriArticolari)
                            val adapterSpRispDoloriArticolari = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispDoloriArticolari
                            )
                            adapterSpRispDoloriArticolari.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaDoloriArticolari.adapter = adapterSpRispDoloriArticolari
                            spRispOsservazioniSchiena = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispOsservazioniSchiena
                                    )
                                )
                            )
                            // rispostaOsservazioniSchiena is set up before
                            // rispostaOsservazioniSpalle here, while controlli reads them in the
                            // reverse order. The order has no effect, because each value has its
                            // own field.
                            spRispOsservazioniSchiena.add(0, schedaCliente.rispostaOsservazioniSchiena)
                            val adapterSpRispOsservazioniSchiena = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispOsservazioniSchiena
                            )
                            adapterSpRispOsservazioniSchiena.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaOsservazioniSchiena.adapter =
                                adapterSpRispOsservazioniSchiena
                            spRispOsservazioniSpalle = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispOsservazioniSpalle
                                    )
                                )
                            )
                            // rispostaOsservazioniSpalle goes first in its list, and the adapter
                            // below shows it as the default row.
                            spRispOsservazioniSpalle.add(0, schedaCliente.rispostaOsservazioniSpalle)
                            val adapterSpRispOsservazioniSpalle = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spRispOsservazioniSpalle
                            )
                            adapterSpRispOsservazioniSpalle.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaOsservazioniSpalle.adapter =
                                adapterSpRispOsservazioniSpalle
                            spTestaAvanti = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(R.array.array_rispTestaAvanti)
                                )
                            )
                            // The list is named spTestaAvanti, but it feeds the
                            // rispostaTestaAvanti spinner with the stored answer in front, like
                            // the others.
                            spTestaAvanti.add(0, schedaCliente.rispostaTestaAvanti)
                            val adapterSpRispTestaAvanti = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spTestaAvanti
                            )
                            adapterSpRispTestaAvanti.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaTestaAvanti.adapter = adapterSpRispTestaAvanti
                            spPiediPiatti = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispPiediPiatti
                                    )
                                )
                            )
                            // rispostaPiediPiatti at position 0, with array_rispPiediPiatti after
                            // it.
                            spPiediPiatti.add(0, schedaCliente.rispostaPiediPiatti)
                            val adapterSpRispPiediPiatti = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spPiediPiatti
                            )
                            adapterSpRispPiediPiatti.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaPiediPiatti.adapter = adapterSpRispPiediPiatti
                            spStipsi =
                                ArrayList(Arrays.asList(*resources.getStringArray(R.array.array_rispStipsi)))
                            // rispostaStipsi is the default row; a new selection replaces it only
                            // when the save item runs controlli.
                            spStipsi.add(0, schedaCliente.rispostaStipsi)
                            val adapterSpRispStipsi = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spStipsi
                            )
                            adapterSpRispStipsi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaStipsi.adapter = adapterSpRispStipsi
                            spInsonnia = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(R.array.array_rispInsonnia)
                                )
                            )
                            // rispostaInsonnia is inserted at the head of its list before the
                            // adapter wraps it.
                            spInsonnia.add(0, schedaCliente.rispostaInsonnia)
                            val adapterSpRispInsonnia = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spInsonnia
                            )
                            adapterSpRispInsonnia.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaInsonnia.adapter = adapterSpRispInsonnia
                            spMalDiTesta = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(R.array.array_rispMalDiTesta)
                                )
                            )
                            // rispostaMalDiTesta goes first, so the spinner reopens on the answer
                            // saved last time.
                            spMalDiTesta.add(0, schedaCliente.rispostaMalDiTesta)
                            val adapterSpRispMalDiTesta = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spMalDiTesta
                            )
                            adapterSpRispMalDiTesta.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaMalDiTesta.adapter = adapterSpRispMalDiTesta
                            spContratturaMuscolare = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispContratturaMuscolare
                                    )
                                )
                            )
                            // rispostaContratturaMuscolare heads its list, and
                            // array_rispContratturaMuscolare follows in resource order.
                            spContratturaMuscolare.add(0, schedaCliente.rispostaContratturaMuscolare)
                            val adapterSpRispContratturaMuscolare = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spContratturaMuscolare
                            )
                            adapterSpRispContratturaMuscolare.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaContratturaMuscolare.adapter =
                                adapterSpRispContratturaMuscolare
                            spStruttura = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(R.array.array_rispStruttura)
                                )
                            )
                            // rispostaStruttura is shown first; the choice list behind it is the
                            // unchanged string array.
                            spStruttura.add(0, schedaCliente.rispostaStruttura)
                            val adapterSpRispStruttura = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spStruttura
                            )
                            adapterSpRispStruttura.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaStruttura.adapter = adapterSpRispStruttura
                            spAltezza = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(R.array.array_rispAltezza)
                                )
                            )
                            // rispostaAltezza is handled as plain text like every other answer;
                            // the spinner offers array_rispAltezza entries after the stored one.
                            spAltezza.add(0, schedaCliente.rispostaAltezza)
                            val adapterSpRispAltezza = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spAltezza
                            )
                            adapterSpRispAltezza.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaAltezza.adapter = adapterSpRispAltezza
                            spPeso =
                                ArrayList(Arrays.asList(*resources.getStringArray(R.array.array_rispPeso)))
                            // rispostaPeso goes first and is saved back as the selected string,
                            // with no numeric conversion.
                            spPeso.add(0, schedaCliente.rispostaPeso)
                            val adapterSpRispPeso = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spPeso
                            )
                            adapterSpRispPeso.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaPeso.adapter = adapterSpRispPeso
                            spLenta =
                                ArrayList(Arrays.asList(*resources.getStringArray(R.array.array_rispLenta)))
                            // rispostaLenta leads its list, following the same insert-then-wrap
                            // order as the spinners above.
                            spLenta.add(0, schedaCliente.rispostaLenta)
                            val adapterSpRispLenta = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spLenta
                            )
                            adapterSpRispLenta.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaLenta.adapter = adapterSpRispLenta
                            spManiPiedi = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(R.array.array_rispManiPiedi)
                                )
                            )
                            // rispostaManiPiedi becomes row 0, so leaving the spinner untouched
                            // keeps the stored answer on the next save.
                            spManiPiedi.add(0, schedaCliente.rispostaManiPiedi)
                            val adapterSpRispManiPiedi = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spManiPiedi
                            )
                            adapterSpRispManiPiedi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaManiPiedi.adapter = adapterSpRispManiPiedi
                            spGambeGonfie = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(
                                        R.array.array_rispGambeGonfie
                                    )
                                )
                            )
                            // rispostaGambeGonfie is placed ahead of array_rispGambeGonfie before
                            // the adapter is built.
                            spGambeGonfie.add(0, schedaCliente.rispostaGambeGonfie)
                            val adapterSpRispGambeGonfie = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spGambeGonfie
                            )
                            adapterSpRispGambeGonfie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaGambeGonfie.adapter = adapterSpRispGambeGonfie
                            spVarici =
                                ArrayList(Arrays.asList(*resources.getStringArray(R.array.array_rispVarici)))
                            // rispostaVarici is the default row, and the resource options follow
                            // it.
                            spVarici.add(0, schedaCliente.rispostaVarici)
                            val adapterSpRispVarici = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spVarici
                            )
                            adapterSpRispVarici.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaVarici.adapter = adapterSpRispVarici
                            spCapillari = ArrayList(
                                Arrays.asList(
                                    *resources.getStringArray(R.array.array_rispCapillari)
                                )
                            )
                            // rispostaCapillari goes first in the last spinner of this branch.
                            spCapillari.add(0, schedaCliente.rispostaCapillari)
                            val adapterSpRispCapillari = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                spCapillari
                            )
                            adapterSpRispCapillari.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            // After this last spinner the notes field receives noteParticolari
                            // from the card; only this found-card path fills the notes.
                            binding.rispostaCapillari.adapter = adapterSpRispCapillari
                            //note particolari
                            binding.noteparticolarivalore.setText(schedaCliente.noteParticolari)
                        } else {
                            //chiamata da array
                            val resRispCromiaPelle =
                                requireContext().resources.getStringArray(R.array.array_rispCromiaPelle)
                            // With no card, each spinner wraps its string array directly. Nothing
                            // is inserted, so position 0 is the array's first entry, and a save
                            // without changes stores each array's first entry.
                            val adapterRispCromiaPelle = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispCromiaPelle
                            )
                            adapterRispCromiaPelle.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaCromiaPelle.adapter = adapterRispCromiaPelle
                            // A plain array is enough here: the adapter never needs to grow it,
                            // because nothing is added on this path.
                            val resRispProblemiSalute =
                                requireContext().resources.getStringArray(R.array.array_rispProblemiSalute)
                            val adapterRispProblemiSalute = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispProblemiSalute
                            )
                            adapterRispProblemiSalute.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaProblemiSalute.adapter = adapterRispProblemiSalute
                            // array_rispRecentiOperazioni is shown exactly as defined, with its
                            // first entry as the default selection.
                            val resRispRecentiOperazioni =
                                requireContext().resources.getStringArray(R.array.array_rispRecentiOperazioni)
                            val adapterRispRecentiOperazioni = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispRecentiOperazioni
                            )
                            adapterRispRecentiOperazioni.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaRecentiOperazioni.adapter =
                                adapterRispRecentiOperazioni
                            // The same array_rispFuma used by the found-card path, here without a
                            // stored answer in front.
                            val resRispFuma =
                                requireContext().resources.getStringArray(R.array.array_rispFuma)
                            val adapterRispFuma = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispFuma
                            )
                            adapterRispFuma.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaFuma.adapter = adapterRispFuma
                            // Default selection is the first entry of
                            // array_rispAllergieIntolleranze.
                            val resRispAllergieIntolleranze =
                                requireContext().resources.getStringArray(R.array.array_rispAllergieIntolleranze)
                            val adapterRispAllergieIntolleranze = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispAllergieIntolleranze
                            )
                            adapterRispAllergieIntolleranze.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaAllergieIntolleranze.adapter =
                                adapterRispAllergieIntolleranze
                            // array_rispFarmaciAssunzione is shown unmodified; controlli saves
                            // whichever entry is selected.
                            val resRispFarmaciAssunzione =
                                requireContext().resources.getStringArray(R.array.array_rispFarmaciAssunzione)
                            val adapterRispFarmaciAssunzione = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispFarmaciAssunzione
                            )
                            adapterRispFarmaciAssunzione.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaFarmaciAssunzione.adapter =
                                adapterRispFarmaciAssunzione
                            // array_rispStileVita is wrapped as is, and its first entry becomes
                            // the answer if the spinner is left alone.
                            val resRispStileVita =
                                requireContext().resources.getStringArray(R.array.array_rispStileVita)
                            val adapterRispStileVita = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispStileVita
                            )
                            adapterRispStileVita.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaStileVita.adapter = adapterRispStileVita
                            // The spinner for rispostaLavoro opens on the first entry of
                            // array_rispLavoro.
                            val resRispLavoro =
                                requireContext().resources.getStringArray(R.array.array_rispLavoro)
                            val adapterRispLavoro = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispLavoro
                            )
                            adapterRispLavoro.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaLavoro.adapter = adapterRispLavoro
                            // array_rispSport is shown in resource order with no stored answer.
                            val resRispSport =
                                requireContext().resources.getStringArray(R.array.array_rispSport)
                            val adapterRispSport = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispSport
                            )
                            adapterRispSport.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaSport.adapter = adapterRispSport
                            // The first entry of array_rispIpertiroidismo is the default this new
                            // card will save.
                            val resRispIpertiroidismo =
                                requireContext().resources.getStringArray(R.array.array_rispIpertiroidismo)
                            val adapterRispIpertiroidismo = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispIpertiroidismo
                            )
                            adapterRispIpertiroidismo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaIpertiroidismo.adapter = adapterRispIpertiroidismo
                            // array_rispGravidanze is wrapped directly, with the same layout as
                            // the found-card path.
                            val resRispGravidanze =
                                requireContext().resources.getStringArray(R.array.array_rispGravidanze)
                            val adapterRispGravidanze = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispGravidanze
                            )
                            adapterRispGravidanze.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaGravidanze.adapter = adapterRispGravidanze
                            // The spinner for rispostaMenopausa opens on its array's first entry.
                            val resRispMenopausa =
                                requireContext().resources.getStringArray(R.array.array_rispMenopausa)
                            val adapterRispMenopausa = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispMenopausa
                            )
                            adapterRispMenopausa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaMenopausa.adapter = adapterRispMenopausa
                            // The local is named resRispRegolare, but it reads
                            // array_rispCicloRegolare and feeds the rispostaCicloRegolare spinner.
                            val resRispRegolare =
                                requireContext().resources.getStringArray(R.array.array_rispCicloRegolare)
                            val adapterRispRegolare = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispRegolare
                            )
                            adapterRispRegolare.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaCicloRegolare.adapter = adapterRispRegolare
                            // array_rispAnticoncezionale is shown as defined, starting at its
                            // first entry.
                            val resRispAnticoncezionale =
                                requireContext().resources.getStringArray(R.array.array_rispAnticoncezionale)
                            val adapterRispAnticoncezionale = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispAnticoncezionale
                            )
                            adapterRispAnticoncezionale.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaAnticoncezionale.adapter =
                                adapterRispAnticoncezionale
                            // array_rispPastiRegolari has no stored answer in front on this path.
                            val resRispPastiRegolari =
                                requireContext().resources.getStringArray(R.array.array_rispPastiRegolari)
                            val adapterRispPastiRegolari = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispPastiRegolari
                            )
                            adapterRispPastiRegolari.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaPastiRegolari.adapter = adapterRispPastiRegolari
                            // The first entry of array_rispAlimentazioneBilanciata is the default
                            // for a new card.
                            val resRispAlimentazioneBilanciata =
                                requireContext().resources.getStringArray(R.array.array_rispAlimentazioneBilanciata)
                            val adapterRispAlimentazioneBilanciata = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispAlimentazioneBilanciata
                            )
                            adapterRispAlimentazioneBilanciata.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaAlimentazioneBilanciata.adapter =
                                adapterRispAlimentazioneBilanciata
                            // array_rispDolci is shown as is; a save stores the selected entry's
                            // text.
                            val resRispDolci =
                                requireContext().resources.getStringArray(R.array.array_rispDolci)
                            val adapterRispDolci = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispDolci
                            )
                            adapterRispDolci.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaDolci.adapter = adapterRispDolci
                            // The spinner for rispostaSalse opens on the first entry of
                            // array_rispSalse.
                            val resRispSalse =
                                requireContext().resources.getStringArray(R.array.array_rispSalse)
                            val adapterRispSalse = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispSalse
                            )
                            adapterRispSalse.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaSalse.adapter = adapterRispSalse
                            // array_rispPastiFuoriOrario is wrapped directly with no insert.
                            val resRispPastiFuoriOrario =
                                requireContext().resources.getStringArray(R.array.array_rispPastiFuoriOrario)
                            val adapterRispPastiFuoriOrario = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispPastiFuoriOrario
                            )
                            adapterRispPastiFuoriOrario.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaPastiFuoriOrario.adapter =
                                adapterRispPastiFuoriOrario
                            // array_rispCaffe is shown in resource order, starting at its first
                            // entry.
                            val resRispCaffe =
                                requireContext().resources.getStringArray(R.array.array_rispCaffe)
                            val adapterRispCaffe = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispCaffe
                            )
                            adapterRispCaffe.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaCaffe.adapter = adapterRispCaffe
                            // array_rispLitriAcqua entries are strings, and the selected one is
                            // saved as text.
                            val resRispLitriAcqua =
                                requireContext().resources.getStringArray(R.array.array_rispLitriAcqua)
                            val adapterRispLitriAcqua = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispLitriAcqua
                            )
                            adapterRispLitriAcqua.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaLitriAcqua.adapter = adapterRispLitriAcqua
                            // The first entry of array_rispAlcolici becomes the default selection.
                            val resRispAlcolici =
                                requireContext().resources.getStringArray(R.array.array_rispAlcolici)
                            val adapterRispAlcolici = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispAlcolici
                            )
                            adapterRispAlcolici.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaAlcolici.adapter = adapterRispAlcolici
                            // array_rispLampadeSolari is shown without a stored answer.
                            val resRispLampadeSolari =
                                requireContext().resources.getStringArray(R.array.array_rispLampadeSolari)
                            val adapterRispLampadeSolari = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispLampadeSolari
                            )
                            adapterRispLampadeSolari.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaLampadeSolari.adapter = adapterRispLampadeSolari
                            // The spinner for rispostaCosmetici starts on its array's first entry.
                            val resRispCosmetici =
                                requireContext().resources.getStringArray(R.array.array_rispCosmetici)
                            val adapterRispCosmetici = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispCosmetici
                            )
                            adapterRispCosmetici.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaCosmetici.adapter = adapterRispCosmetici
                            // array_rispProblemiColonna is wrapped as defined.
                            val resRispProblemiColonna =
                                requireContext().resources.getStringArray(R.array.array_rispProblemiColonna)
                            val adapterRispProblemiColonna = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispProblemiColonna
                            )
                            adapterRispProblemiColonna.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaProblemiColonna.adapter =
                                adapterRispProblemiColonna
                            // array_rispDoloriArticolari is shown unmodified, starting at entry
                            // one.
                            val resRispDoloriArticolari =
                                requireContext().resources.getStringArray(R.array.array_rispDoloriArticolari)
                            val adapterRispDoloriArticolari = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispDoloriArticolari
                            )
                            adapterRispDoloriArticolari.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaDoloriArticolari.adapter =
                                adapterRispDoloriArticolari
                            // array_rispOsservazioniSchiena has its first entry as the default.
                            val resRispOsservazioniSchiena =
                                requireContext().resources.getStringArray(R.array.array_rispOsservazioniSchiena)
                            val adapterRispOsservazioniSchiena = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispOsservazioniSchiena
                            )
                            adapterRispOsservazioniSchiena.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaOsservazioniSchiena.adapter =
                                adapterRispOsservazioniSchiena
                            // array_rispOsservazioniSpalle is shown with no stored answer in
                            // front.
                            val resRispOsservazioniSpalle =
                                requireContext().resources.getStringArray(R.array.array_rispOsservazioniSpalle)
                            val adapterRispOsservazioniSpalle = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispOsservazioniSpalle
                            )
                            adapterRispOsservazioniSpalle.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaOsservazioniSpalle.adapter =
                                adapterRispOsservazioniSpalle
                            // The spinner for rispostaTestaAvanti opens on the first entry of its
                            // array.
                            val resRispTestaAvanti =
                                requireContext().resources.getStringArray(R.array.array_rispTestaAvanti)
                            val adapterRispTestaAvanti = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispTestaAvanti
                            )
                            adapterRispTestaAvanti.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaTestaAvanti.adapter = adapterRispTestaAvanti
                            // array_rispPiediPiatti is wrapped directly.
                            val resRispPiediPiatti =
                                requireContext().resources.getStringArray(R.array.array_rispPiediPiatti)
                            val adapterRispPiediPiatti = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispPiediPiatti
                            )
                            adapterRispPiediPiatti.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaPiediPiatti.adapter = adapterRispPiediPiatti
                            // array_rispStipsi is shown in resource order.
                            val resRispStipsi =
                                requireContext().resources.getStringArray(R.array.array_rispStipsi)
                            val adapterRispStipsi = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispStipsi
                            )
                            adapterRispStipsi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaStipsi.adapter = adapterRispStipsi
                            // The first entry of array_rispInsonnia is the default.
                            val resRispInsonnia =
                                requireContext().resources.getStringArray(R.array.array_rispInsonnia)
                            val adapterRispInsonnia = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispInsonnia
                            )
                            adapterRispInsonnia.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaInsonnia.adapter = adapterRispInsonnia
                            // array_rispMalDiTesta is wrapped as defined, with no insert.
                            val resRispMalDiTesta =
                                requireContext().resources.getStringArray(R.array.array_rispMalDiTesta)
                            val adapterRispMalDiTesta = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispMalDiTesta
                            )
                            adapterRispMalDiTesta.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaMalDiTesta.adapter = adapterRispMalDiTesta
                            // array_rispContratturaMuscolare starts on its first entry.
                            val resRispContratturaMuscolare =
                                requireContext().resources.getStringArray(R.array.array_rispContratturaMuscolare)
                            val adapterRispContratturaMuscolare = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispContratturaMuscolare
                            )
                            adapterRispContratturaMuscolare.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaContratturaMuscolare.adapter =
                                adapterRispContratturaMuscolare
                            // array_rispStruttura is shown unmodified.
                            val resRispStruttura =
                                requireContext().resources.getStringArray(R.array.array_rispStruttura)
                            val adapterRispStruttura = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispStruttura
                            )
                            adapterRispStruttura.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaStruttura.adapter = adapterRispStruttura
                            // array_rispAltezza entries are offered as text, starting at the
                            // first.
                            val resRispAltezza =
                                requireContext().resources.getStringArray(R.array.array_rispAltezza)
                            val adapterRispAltezza = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispAltezza
                            )
                            adapterRispAltezza.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaAltezza.adapter = adapterRispAltezza
                            // array_rispPeso is wrapped directly; its first entry is the default.
                            val resRispPeso =
                                requireContext().resources.getStringArray(R.array.array_rispPeso)
                            val adapterRispPeso = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispPeso
                            )
                            adapterRispPeso.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaPeso.adapter = adapterRispPeso
                            // The spinner for rispostaLenta opens on the first entry of
                            // array_rispLenta.
                            val resRispLenta =
                                requireContext().resources.getStringArray(R.array.array_rispLenta)
                            val adapterRispLenta = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispLenta
                            )
                            adapterRispLenta.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaLenta.adapter = adapterRispLenta
                            // array_rispManiPiedi is shown without a stored answer.
                            val resRispManiPiedi =
                                requireContext().resources.getStringArray(R.array.array_rispManiPiedi)
                            val adapterRispManiPiedi = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispManiPiedi
                            )
                            adapterRispManiPiedi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaManiPiedi.adapter = adapterRispManiPiedi
                            // array_rispGambeGonfie is wrapped as defined.
                            val resRispGambeGonfie =
                                requireContext().resources.getStringArray(R.array.array_rispGambeGonfie)
                            val adapterRispGambeGonfie = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispGambeGonfie
                            )
                            adapterRispGambeGonfie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaGambeGonfie.adapter = adapterRispGambeGonfie
                            // array_rispVarici starts on its first entry.
                            val resRispVarici =
                                requireContext().resources.getStringArray(R.array.array_rispVarici)
                            val adapterRispVarici = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispVarici
                            )
                            adapterRispVarici.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            binding.rispostaVarici.adapter = adapterRispVarici
                            // array_rispCapillari is the last spinner set up on the new-card path.
                            val resRispCapillari =
                                requireContext().resources.getStringArray(R.array.array_rispCapillari)
                            val adapterRispCapillari = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_dropdown_item,
                                resRispCapillari
                            )
                            adapterRispCapillari.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            // Unlike the found-card path, the notes field is not filled here, so
                            // it keeps whatever the layout defines until the user types.
                            binding.rispostaCapillari.adapter = adapterRispCapillari
                        }
                    }
                    .addOnFailureListener { e: Exception? ->
                        snackbar!!.setText(R.string.erroregenerico).show()
                    }
            }
        } else
            CommonMethod.showDialogInternetAbsent(activity as AppCompatActivity, requireContext())
    }

    /**
     * Removes the auth listener when the view goes away. When the screen was opened offline,
     * mAuthListener is null, so let skips the removal.
     */
    override fun onDestroyView() {
        // Removal happens before the superclass call, so the listener is gone before
        // BaseFragment's own teardown runs.
        mAuthListener?.let { mAuth?.removeAuthStateListener(it) }
        super.onDestroyView()
    }

    //metodo per il controllo dei campi
    private fun controlli() {
        //nasconde la tastiera
        (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            requireView().windowToken, 0
        )
        //recupero i valori da l'interfaccia
        if (binding.rispostaCromiaPelle.selectedItem == null) return
        // controlli is called only from the save item. It hides the keyboard, turns each spinner's
        // selected item into text and copies it with the notes into schedaCliente, and checks
        // connectivity and login only after that. toString gives the shown text because every
        // adapter here holds strings.
        val rispostaCromiaPelle = binding.rispostaCromiaPelle.selectedItem.toString()
        // onViewCreated gives every spinner an adapter only when online and logged in, after the
        // read; until then the first spinner has no selection and the save stops above.
        val rispostaProblemiSalute = binding.rispostaProblemiSalute.selectedItem.toString()
        // Each remaining read follows the same pattern: selectedItem is the row the user last
        // chose, or row 0 when the spinner was never touched.
        val rispostaRecentiOperazioni = binding.rispostaRecentiOperazioni.selectedItem.toString()
        val rispostaFuma = binding.rispostaFuma.selectedItem.toString()
        val rispostaAllergieIntolleranze =
            binding.rispostaAllergieIntolleranze.selectedItem.toString()
        val rispostaFarmaciAssunzione = binding.rispostaFarmaciAssunzione.selectedItem.toString()
        val rispostaStileVita = binding.rispostaStileVita.selectedItem.toString()
        val rispostaLavoro = binding.rispostaLavoro.selectedItem.toString()
        val rispostaSport = binding.rispostaSport.selectedItem.toString()
        val rispostaIpertiroidismo = binding.rispostaIpertiroidismo.selectedItem.toString()
        val rispostaGravidanze = binding.rispostaGravidanze.selectedItem.toString()
        val rispostaMenopausa = binding.rispostaMenopausa.selectedItem.toString()
        val rispostaCicloRegolare = binding.rispostaCicloRegolare.selectedItem.toString()
        val rispostaAnticoncezionale = binding.rispostaAnticoncezionale.selectedItem.toString()
        val rispostaPastiRegolari = binding.rispostaPastiRegolari.selectedItem.toString()
        val rispostaAlimentazioneBilanciata =
            binding.rispostaAlimentazioneBilanciata.selectedItem.toString()
        val rispostaDolci = binding.rispostaDolci.selectedItem.toString()
        val rispostaSalse = binding.rispostaSalse.selectedItem.toString()
        val rispostaPastiFuoriOrario = binding.rispostaPastiFuoriOrario.selectedItem.toString()
        val rispostaCaffe = binding.rispostaCaffe.selectedItem.toString()
        val rispostaLitriAcqua = binding.rispostaLitriAcqua.selectedItem.toString()
        val rispostaAlcolici = binding.rispostaAlcolici.selectedItem.toString()
        val rispostaLampadeSolari = binding.rispostaLampadeSolari.selectedItem.toString()
        val rispostaCosmetici = binding.rispostaCosmetici.selectedItem.toString()
        val rispostaProblemiColonna = binding.rispostaProblemiColonna.selectedItem.toString()
        val rispostaDoloriArticolari = binding.rispostaDoloriArticolari.selectedItem.toString()
        // Spalle is read before Schiena, the reverse of the adapter setup; each value still lands
        // in its own field.
        val rispostaOsservazioniSpalle = binding.rispostaOsservazioniSpalle.selectedItem.toString()
        val rispostaOsservazioniSchiena =
            binding.rispostaOsservazioniSchiena.selectedItem.toString()
        val rispostaTestaAvanti = binding.rispostaTestaAvanti.selectedItem.toString()
        val rispostaPiediPiatti = binding.rispostaPiediPiatti.selectedItem.toString()
        val rispostaStipsi = binding.rispostaStipsi.selectedItem.toString()
        val rispostaInsonnia = binding.rispostaInsonnia.selectedItem.toString()
        val rispostaMalDiTesta = binding.rispostaMalDiTesta.selectedItem.toString()
        val rispostaContratturaMuscolare =
            binding.rispostaContratturaMuscolare.selectedItem.toString()
        val rispostaStruttura = binding.rispostaStruttura.selectedItem.toString()
        val rispostaAltezza = binding.rispostaAltezza.selectedItem.toString()
        val rispostaPeso = binding.rispostaPeso.selectedItem.toString()
        val rispostaLenta = binding.rispostaLenta.selectedItem.toString()
        val rispostaManiPiedi = binding.rispostaManiPiedi.selectedItem.toString()
        val rispostaGambeGonfie = binding.rispostaGambeGonfie.selectedItem.toString()
        val rispostaVarici = binding.rispostaVarici.selectedItem.toString()
        val rispostaCapillari = binding.rispostaCapillari.selectedItem.toString()
        // The notes come from the EditText as typed; an untouched field saves whatever it shows,
        // including text loaded from the card.
        val noteParticolari = binding.noteparticolarivalore.text.toString()
        //se la scheda cliente è assente ne creo una nuova con un nuovo id
        if (schedaCliente.id_scheda_cliente == null) {
            // A fresh object replaces the model, so the new card carries only the values assigned
            // below.
            schedaCliente = SchedaClienteModel()
            // The random UUID becomes both the card id and the Firestore document id used by set()
            // below, so the next save reuses this document.
            schedaCliente.id_scheda_cliente = UUID.randomUUID().toString()
        } else {
            schedaCliente.id_scheda_cliente = schedaCliente.id_scheda_cliente
        }
        // The card is tied to the client through the same field the read loop matches on, so the
        // next visit finds this card.
        schedaCliente.id_cliente_esterno_sc = cliente!!.id_cliente
        // From here every answer field is overwritten with the form's text, so the written card
        // reflects the whole form, not just the spinners that changed.
        schedaCliente.rispostaCromiaPelle = rispostaCromiaPelle
        schedaCliente.rispostaProblemiSalute = rispostaProblemiSalute
        schedaCliente.rispostaRecentiOperazioni = rispostaRecentiOperazioni
        schedaCliente.rispostaFuma = rispostaFuma
        schedaCliente.rispostaAllergieIntolleranze = rispostaAllergieIntolleranze
        schedaCliente.rispostaFarmaciAssunzione = rispostaFarmaciAssunzione
        schedaCliente.rispostaStileVita = rispostaStileVita
        schedaCliente.rispostaLavoro = rispostaLavoro
        schedaCliente.rispostaSport = rispostaSport
        schedaCliente.rispostaIpertiroidismo = rispostaIpertiroidismo
        schedaCliente.rispostaGravidanze = rispostaGravidanze
        schedaCliente.rispostaMenopausa = rispostaMenopausa
        schedaCliente.rispostaCicloRegolare = rispostaCicloRegolare
        schedaCliente.rispostaAnticoncezionale = rispostaAnticoncezionale
        schedaCliente.rispostaPastiRegolari = rispostaPastiRegolari
        schedaCliente.rispostaAlimentazioneBilanciata = rispostaAlimentazioneBilanciata
        schedaCliente.rispostaDolci = rispostaDolci
        schedaCliente.rispostaSalse = rispostaSalse
        schedaCliente.rispostaPastiFuoriOrario = rispostaPastiFuoriOrario
        schedaCliente.rispostaCaffe = rispostaCaffe
        schedaCliente.rispostaLitriAcqua = rispostaLitriAcqua
        schedaCliente.rispostaAlcolici = rispostaAlcolici
        schedaCliente.rispostaLampadeSolari = rispostaLampadeSolari
        schedaCliente.rispostaCosmetici = rispostaCosmetici
        schedaCliente.rispostaProblemiColonna = rispostaProblemiColonna
        schedaCliente.rispostaDoloriArticolari = rispostaDoloriArticolari
        schedaCliente.rispostaOsservazioniSpalle = rispostaOsservazioniSpalle
        schedaCliente.rispostaOsservazioniSchiena = rispostaOsservazioniSchiena
        schedaCliente.rispostaTestaAvanti = rispostaTestaAvanti
        schedaCliente.rispostaPiediPiatti = rispostaPiediPiatti
        schedaCliente.rispostaStipsi = rispostaStipsi
        schedaCliente.rispostaInsonnia = rispostaInsonnia
        schedaCliente.rispostaMalDiTesta = rispostaMalDiTesta
        schedaCliente.rispostaContratturaMuscolare = rispostaContratturaMuscolare
        schedaCliente.rispostaStruttura = rispostaStruttura
        schedaCliente.rispostaAltezza = rispostaAltezza
        schedaCliente.rispostaPeso = rispostaPeso
        schedaCliente.rispostaLenta = rispostaLenta
        schedaCliente.rispostaManiPiedi = rispostaManiPiedi
        schedaCliente.rispostaGambeGonfie = rispostaGambeGonfie
        schedaCliente.rispostaVarici = rispostaVarici
        schedaCliente.rispostaCapillari = rispostaCapillari
        // The notes are the last field copied; only after this do the connectivity and login
        // checks run.
        schedaCliente.noteParticolari = noteParticolari
        //controllo connessione
        if (CommonMethod.getInternetConnection(requireContext())) {
            // When not logged in, nothing is written and no message is shown, though schedaCliente
            // already holds the form's values.
            if (Constants.isLOGGED) {
                //solo se sono abilitati la connessione ed il login eseguo le operazioni su db
                //su firestore
                dbFirestore = FirebaseFirestore.getInstance()
                // set() on the document named by id_scheda_cliente replaces that document's
                // contents with the whole model: an existing card is overwritten in place, and a
                // new UUID creates a new document. The uid comes through !!, so a signed-in user
                // is required. On failure, the insert-error snackbar is shown and the screen stays
                // open.
                dbFirestore!!.collection("utenti")
                    .document(mAuth?.currentUser?.uid!!).collection("schedeClienti")
                    .document(schedaCliente.id_scheda_cliente!!).set(
                        schedaCliente
                    ).addOnSuccessListener { aVoid: Void? ->
                        //torno alla dashboard del cliente
                        goToFragment(ClienteDashboardFragment())
                        // The success message is shown after the navigation call, through the
                        // snackbar built on the container in onCreateView.
                        snackbar!!.setText(R.string.inserimento_testo).show()
                    }.addOnFailureListener { e: Exception? ->
                        snackbar!!.setText(R.string.errore_inserimento).show()
                    }
            }
        } else CommonMethod.showDialogInternetAbsent(activity as AppCompatActivity, requireContext())
    }

    //metodo per eseguire le operazioni sull'action bar
    private fun setMenu() {
        // Menu providers are added to a MenuHost, and the hosting FragmentActivity is one, so the
        // items go into the activity's action bar.
        val menuHost: FragmentActivity = requireActivity()
        // Passing viewLifecycleOwner with RESUMED shows the items only while this view is resumed
        // and drops the provider when the view is destroyed, so a recreated view does not stack
        // duplicate items.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Inflates main_menu_save_home into the activity's menu whenever the provider is
                // active.
                menuInflater.inflate(R.menu.main_menu_save_home, menu)
            }

            // Routes the selected item by id to one of three actions.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    // android.R.id.home is the up arrow enabled in onViewCreated. It goes through
                    // controlloAnnulla, with ClienteDashboardFragment as the target, instead of
                    // navigating directly.
                    android.R.id.home -> controlloAnnulla(requireContext(), ClienteDashboardFragment())
                    // R.id.home is the app's own id, separate from the platform's up id above, and
                    // it leads to HomeFragment.
                    R.id.home -> goToFragment(HomeFragment())
                    // This is the only call to controlli in the class.
                    R.id.salva -> controlli()
                }
                // Returning true marks every selection as handled, including ids that match none
                // of the branches.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
}
