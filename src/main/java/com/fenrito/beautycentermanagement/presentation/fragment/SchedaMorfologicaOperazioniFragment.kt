/*
 * Shows and saves the morphological form of the client held in the shared view model, stored in
 * Firestore under utenti/{uid}/schedeMorfologiche. onCreateView registers the toolbar menu and
 * builds a reusable snackbar, then onViewCreated fills the client's name fields. When the device
 * is online and the user is logged in, it also loads the whole collection and copies the form
 * whose external client id matches into the text fields. The Save item runs controlli, which
 * copies every field back into the same model object and writes it under its id, drawing a random
 * one first when none was loaded.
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
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.databinding.SchedamorfologicaOperazioniBinding
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.SchedaMorfologicaModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID

/**
 * Hilt injection entry point built on BaseFragment; viewModel, goToFragment and controlloAnnulla,
 * used below but not declared here, are reached through that superclass chain.
 */
@AndroidEntryPoint(BaseFragment::class)
class SchedaMorfologicaOperazioniFragment : Hilt_SchedaMorfologicaOperazioniFragment() {


    /**
     * Inflated in onCreateView, so it can be read only from then on; every form field read or
     * written below goes through it.
     */
    private lateinit var binding: SchedamorfologicaOperazioniBinding

    /**
     * Assigned only on the online path, in onViewCreated or in controlli, and stays null
     * otherwise, which is why onDestroyView reaches it with safe calls.
     */
    private var mAuth: FirebaseAuth? = null


    // Define the Firestore
    private var dbFirestore: FirebaseFirestore? = null


    //Authentication firebase
    private var mAuthListener: FirebaseAuth.AuthStateListener? = null


    /**
     * Created once with empty text and reused: the save callbacks only swap its text with setText
     * before showing it.
     */
    private var snackbar: Snackbar? = null
    /**
     * Copied from the view model in onViewCreated; the name fields, the matching loop and
     * controlli all dereference it with !!, so a client must be selected before this screen opens.
     */
    private var cliente: ClienteModel? = null

    /**
     * Starts as an empty model rather than null, so a null id_scheda_morfologica means no stored
     * form has been matched yet; both the load callback and controlli branch on that id.
     */
    private var schedaMorfologica: SchedaMorfologicaModel? = SchedaMorfologicaModel()


    /**
     * Sets up the activity margins, the menu and the snackbar, then returns the inflated layout;
     * the form itself is filled later in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        (requireActivity() as MainActivity).restoreMarginActivity()

        // Registered against viewLifecycleOwner inside setMenu, so the menu goes away with this
        // view and needs no manual removal.
        setMenu()

        // The snackbar is anchored to the parent container because binding does not exist yet; the
        // !! means this fragment must be inflated into a container.
        snackbar = Snackbar.make(container!!, "", Snackbar.LENGTH_LONG)

        binding = SchedamorfologicaOperazioniBinding.inflate(layoutInflater, container, false)


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read here, after the view exists, so the fields filled below have a client to show.
        cliente = viewModel.clienteSelezionato

        (requireActivity() as AppCompatActivity?)!!.supportActionBar?.title =
            getString(R.string.sm_label)


        (requireActivity() as AppCompatActivity?)!!.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_back)
        (requireActivity() as AppCompatActivity?)!!.supportActionBar?.setDisplayHomeAsUpEnabled(
            true
        )


        //FIREBASE_ANALYTICS
        Constants.TAG = "SchedaMorfologica"
        // Constants.TAG is a shared global that was just overwritten, so the !! cannot fail at
        // this point.
        CommonMethod.setFirebaseAnalytics(
            Constants.TAG!!,
            "Fragment",
            context
        )

        //se c'è la connessione
        if (CommonMethod.getInternetConnection(requireContext())) {

            //Authentication firebase
            mAuth = FirebaseAuth.getInstance()
            // Keeps the global isLOGGED flag in step with FirebaseAuth whenever the signed-in user
            // changes; controlli reads the same flag.
            mAuthListener = FirebaseAuth.AuthStateListener {
                Constants.isLOGGED =
                    FirebaseAuth.getInstance().currentUser != null
            }
            // Paired with the removal in onDestroyView, so the listener lives no longer than this
            // view.
            mAuth!!.addAuthStateListener(mAuthListener!!)

            // Reads the flag as it stands right now; when false, the name fields and the form stay
            // empty and no query is made, with no message shown.
            if (Constants.isLOGGED) {


                //inserisco i valori passati dal viewModel
                binding.valorenome.setText(cliente!!.nome)
                // Name, surname and birth date come from the selected client, not from the stored
                // form, so they show even when no form exists yet.
                binding.valorecognome.setText(cliente!!.cognome)
                binding.valoredatanascita.setText(cliente!!.data_nasc)


                // Kept in the field, though controlli fetches its own instance before writing.
                dbFirestore = FirebaseFirestore.getInstance()

                // Each signed-in user has a private schedeMorfologiche subcollection under
                // utenti/{uid}; the uid !! assumes a current user whenever isLOGGED is true.
                val collectionReference =
                    dbFirestore!!.collection("utenti")
                        .document(mAuth?.currentUser?.uid!!)
                        .collection("schedeMorfologiche")

                // Fetches every form of the user and filters on the device; the callback runs
                // later, so until it does the model is still the empty default and a save made
                // earlier draws a fresh id.
                collectionReference.get()
                    .addOnSuccessListener { queryDocumentSnapshots ->
                        // cerco la scheda del cliente selezionato
                        for (documentSnapshot in queryDocumentSnapshots) {
                            // Each document is converted in turn until one matches; with three
                            // documents where the second matches, the third is never converted.
                            val model =
                                documentSnapshot.toObject(SchedaMorfologicaModel::class.java)
                            val idClienteEsternoSm = model.id_cliente_esterno_sm
                            // Matching is by the client's id against id_cliente_esterno_sm; if
                            // several forms share a client, the first one returned wins because of
                            // the break.
                            if (idClienteEsternoSm == cliente!!.id_cliente) {
                                schedaMorfologica = model
                                break
                            }
                        }

                        // No match leaves the default model with a null id, so the fields stay
                        // blank and the screen acts as a new form.
                        if (schedaMorfologica!!.id_scheda_morfologica != null) {
                            binding.rispostaCapelli.setText(schedaMorfologica!!.rispostaCapelli)
                            binding.rispostaFronte.setText(schedaMorfologica!!.rispostaFronte)
                            binding.rispostaSopracciglia.setText(schedaMorfologica!!.rispostaSopracciglia)
                            binding.rispostaOcchi.setText(schedaMorfologica!!.rispostaOcchi)
                            binding.rispostaNaso.setText(schedaMorfologica!!.rispostaNaso)
                            binding.rispostaGuance.setText(schedaMorfologica!!.rispostaGuance)
                            binding.rispostaLabbra.setText(schedaMorfologica!!.rispostaLabbra)
                            binding.rispostaOrecchia.setText(schedaMorfologica!!.rispostaOrecchia)
                            binding.rispostaCollo.setText(schedaMorfologica!!.rispostaCollo)
                            binding.rispostaPetto.setText(schedaMorfologica!!.rispostaPetto)
                            binding.rispostaSeno.setText(schedaMorfologica!!.rispostaSeno)
                            binding.rispostaSpalla.setText(schedaMorfologica!!.rispostaSpalla)
                            binding.rispostaBraccio.setText(schedaMorfologica!!.rispostaBraccio)
                            binding.rispostaAvambraccio.setText(schedaMorfologica!!.rispostaAvambraccio)
                            binding.rispostaMano.setText(schedaMorfologica!!.rispostaMano)
                            binding.rispostaDitaMano.setText(schedaMorfologica!!.rispostaDitaMano)
                            binding.rispostaAddomeSuperiore.setText(schedaMorfologica!!.rispostaAddomeSuperiore)
                            binding.rispostaOmbelico.setText(schedaMorfologica!!.rispostaOmbelico)
                            binding.rispostaAddomeInferiore.setText(schedaMorfologica!!.rispostaAddomeInferiore)
                            binding.rispostaInguine.setText(schedaMorfologica!!.rispostaInguine)
                            binding.rispostaSchienaSuperiore.setText(schedaMorfologica!!.rispostaSchienaSuperiore)
                            binding.rispostaSchienaInferiore.setText(schedaMorfologica!!.rispostaSchienaInferiore)
                            binding.rispostaGluteo.setText(schedaMorfologica!!.rispostaGluteo)
                            binding.rispostaGambaSuperiore.setText(schedaMorfologica!!.rispostaGambaSuperiore)
                            binding.rispostaGambaInferiore.setText(schedaMorfologica!!.rispostaGambaInferiore)
                            binding.rispostaGinocchio.setText(schedaMorfologica!!.rispostaGinocchio)
                            binding.rispostaCaviglia.setText(schedaMorfologica!!.rispostaCaviglia)
                            binding.rispostaPiede.setText(schedaMorfologica!!.rispostaPiede)
                            binding.rispostaDitaPiede.setText(schedaMorfologica!!.rispostaDitaPiede)
                            binding.rispostaMisurazione1.setText(schedaMorfologica!!.rispostaMisurazione1)
                            binding.rispostaMisurazione2.setText(schedaMorfologica!!.rispostaMisurazione2)
                            binding.rispostaMisurazione3.setText(schedaMorfologica!!.rispostaMisurazione3)
                            binding.rispostaMisurazione4.setText(schedaMorfologica!!.rispostaMisurazione4)
                            binding.rispostaMisurazione5.setText(schedaMorfologica!!.rispostaMisurazione5)
                            // The free-text notes map to noteParticolari, the only field outside
                            // the risposta group.
                            binding.noteparticolarivalore.setText(schedaMorfologica!!.noteParticolari)
                        }

                    }

            }
        } else {
            // Offline, nothing is loaded and a dialog about the missing connection is shown
            // instead.
            CommonMethod.showDialogInternetAbsent(activity as AppCompatActivity, requireContext())
        }
    }


    /**
     * Detaches the auth listener before the view is torn down, using safe calls because mAuth and
     * mAuthListener stay null when the screen opened offline.
     */
    override fun onDestroyView() {
        // Runs before super.onDestroyView, so the listener is gone before the view lifecycle ends.
        mAuthListener?.let { mAuth?.removeAuthStateListener(it) }
        super.onDestroyView()
    }

    // Controlli

    private fun controlli() {

        //per chiudere la tastiera
        (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            requireView().windowToken, 0
        )

        // Thirty-five values are read from the form: thirty-four risposta fields plus the notes,
        // each as plain text, empty fields giving empty strings.
        val rispostaCapelli = binding.rispostaCapelli.text.toString()
        val rispostaFronte = binding.rispostaFronte.text.toString()
        val rispostaSopracciglia = binding.rispostaSopracciglia.text.toString()
        val rispostaOcchi = binding.rispostaOcchi.text.toString()
        val rispostaNaso = binding.rispostaNaso.text.toString()
        val rispostaGuance = binding.rispostaGuance.text.toString()
        val rispostaLabbra = binding.rispostaLabbra.text.toString()
        val rispostaOrecchia = binding.rispostaOrecchia.text.toString()
        val rispostaCollo = binding.rispostaCollo.text.toString()
        val rispostaPetto = binding.rispostaPetto.text.toString()
        val rispostaSeno = binding.rispostaSeno.text.toString()
        val rispostaSpalla = binding.rispostaSpalla.text.toString()
        val rispostaBraccio = binding.rispostaBraccio.text.toString()
        val rispostaAvambraccio = binding.rispostaAvambraccio.text.toString()
        val rispostaMano = binding.rispostaMano.text.toString()
        val rispostaDitaMano = binding.rispostaDitaMano.text.toString()
        val rispostaAddomeSuperiore = binding.rispostaAddomeSuperiore.text.toString()
        val rispostaOmbelico = binding.rispostaOmbelico.text.toString()
        val rispostaAddomeInferiore = binding.rispostaAddomeInferiore.text.toString()
        val rispostaInguine = binding.rispostaInguine.text.toString()
        val rispostaSchienaSuperiore = binding.rispostaSchienaSuperiore.text.toString()
        val rispostaSchienaInferiore = binding.rispostaSchienaInferiore.text.toString()
        val rispostaGluteo = binding.rispostaGluteo.text.toString()
        val rispostaGambaSuperiore = binding.rispostaGambaSuperiore.text.toString()
        val rispostaGambaInferiore = binding.rispostaGambaInferiore.text.toString()
        val rispostaGinocchio = binding.rispostaGinocchio.text.toString()
        val rispostaCaviglia = binding.rispostaCaviglia.text.toString()
        val rispostaPiede = binding.rispostaPiede.text.toString()
        val rispostaDitaPiede = binding.rispostaDitaPiede.text.toString()
        val rispostaMisurazione1 = binding.rispostaMisurazione1.text.toString()
        val rispostaMisurazione2 = binding.rispostaMisurazione2.text.toString()
        val rispostaMisurazione3 = binding.rispostaMisurazione3.text.toString()
        val rispostaMisurazione4 = binding.rispostaMisurazione4.text.toString()
        val rispostaMisurazione5 = binding.rispostaMisurazione5.text.toString()
        val noteparticolari = binding.noteparticolarivalore.text.toString()

        // A null id means no stored form was matched, so a fresh model gets a random UUID that
        // also becomes the Firestore document id; a loaded form keeps its id and is overwritten in
        // place.
        if (schedaMorfologica!!.id_scheda_morfologica == null) {
            schedaMorfologica = SchedaMorfologicaModel()
            schedaMorfologica!!.id_scheda_morfologica = UUID.randomUUID().toString()

        } else {
            schedaMorfologica!!.id_scheda_morfologica = schedaMorfologica!!.id_scheda_morfologica
        }

        // Links the form to the selected client; this is the field the load loop matches on.
        schedaMorfologica!!.id_cliente_esterno_sm = cliente!!.id_cliente

        // Assignments mutate the same object that was loaded, so any stored property the form does
        // not show keeps its loaded value when written back.
        schedaMorfologica!!.rispostaCapelli = rispostaCapelli
        schedaMorfologica!!.rispostaFronte = rispostaFronte
        schedaMorfologica!!.rispostaSopracciglia = rispostaSopracciglia
        schedaMorfologica!!.rispostaOcchi = rispostaOcchi
        schedaMorfologica!!.rispostaNaso = rispostaNaso
        schedaMorfologica!!.rispostaGuance = rispostaGuance
        schedaMorfologica!!.rispostaLabbra = rispostaLabbra
        schedaMorfologica!!.rispostaOrecchia = rispostaOrecchia
        schedaMorfologica!!.rispostaCollo = rispostaCollo
        schedaMorfologica!!.rispostaPetto = rispostaPetto
        schedaMorfologica!!.rispostaSeno = rispostaSeno
        schedaMorfologica!!.rispostaSpalla = rispostaSpalla
        schedaMorfologica!!.rispostaBraccio = rispostaBraccio
        schedaMorfologica!!.rispostaAvambraccio = rispostaAvambraccio
        schedaMorfologica!!.rispostaMano = rispostaMano
        schedaMorfologica!!.rispostaDitaMano = rispostaDitaMano
        schedaMorfologica!!.rispostaAddomeSuperiore = rispostaAddomeSuperiore
        schedaMorfologica!!.rispostaOmbelico = rispostaOmbelico
        schedaMorfologica!!.rispostaAddomeInferiore = rispostaAddomeInferiore
        schedaMorfologica!!.rispostaInguine = rispostaInguine
        schedaMorfologica!!.rispostaSchienaSuperiore = rispostaSchienaSuperiore
        schedaMorfologica!!.rispostaSchienaInferiore = rispostaSchienaInferiore
        schedaMorfologica!!.rispostaGluteo = rispostaGluteo
        schedaMorfologica!!.rispostaGambaSuperiore = rispostaGambaSuperiore
        schedaMorfologica!!.rispostaGambaInferiore = rispostaGambaInferiore
        schedaMorfologica!!.rispostaGinocchio = rispostaGinocchio
        schedaMorfologica!!.rispostaCaviglia = rispostaCaviglia
        schedaMorfologica!!.rispostaPiede = rispostaPiede
        schedaMorfologica!!.rispostaDitaPiede = rispostaDitaPiede
        schedaMorfologica!!.rispostaMisurazione1 = rispostaMisurazione1
        schedaMorfologica!!.rispostaMisurazione2 = rispostaMisurazione2
        schedaMorfologica!!.rispostaMisurazione3 = rispostaMisurazione3
        schedaMorfologica!!.rispostaMisurazione4 = rispostaMisurazione4
        schedaMorfologica!!.rispostaMisurazione5 = rispostaMisurazione5
        schedaMorfologica!!.noteParticolari = noteparticolari

        //se c'è la connessione
        if (CommonMethod.getInternetConnection(requireContext())) {
            //inserisco o modifico la scheda se LOGGATO
            if (Constants.isLOGGED) {
                // Online and logged in, the whole model is written with set under its own id;
                // saving twice overwrites one document, since the id is now held in the field.
                dbFirestore = FirebaseFirestore.getInstance()
                // Offline, the model is still updated in memory but nothing is written and the
                // no-connection dialog appears; online but logged out, nothing is written and no
                // message is shown.
                mAuth = FirebaseAuth.getInstance()

                //LOGGATO: inserisco la scheda nel DB
                dbFirestore!!.collection("utenti")
                    .document(mAuth?.currentUser?.uid!!)
                    .collection("schedeMorfologiche")
                    .document(schedaMorfologica!!.id_scheda_morfologica!!)
                    .set(schedaMorfologica!!).addOnSuccessListener { aVoid: Void? ->

                        //andremo alla dashboard del cliente dal quale è stata inserita la scheda
                        goToFragment(ClienteDashboardFragment())


                        //AVVISO CHE L'INSERIMENTO E' ANDATO A BUON FINE
                        snackbar!!.setText(R.string.inserimento_testo).show()

                    }
                    .addOnFailureListener { e: Exception ->

                        //AVVISO CHE SI E' VERIFICATO UN ERRORE NELL'INSERIMENTO
                        snackbar!!.setText(R.string.errore_inserimento).show()

                    }

            }


        } else {
            //NO RETE
            CommonMethod.showDialogInternetAbsent(activity as AppCompatActivity, requireContext())

        }
    }

    // Apre la legenda
    private fun apriLegenda() {

        // Builds a single message by joining the legend strings in a fixed order, face, tissue,
        // then body conditions, with no separators added here, so any spacing must live in the
        // strings themselves.
        AlertDialog.Builder(context)
            .setTitle(R.string.legendaTitolo)
            .setMessage(
                getString(R.string.categoria_inetestismo_viso) +
                        getString(R.string.ipertricosi) +
                        getString(R.string.couperose) +
                        getString(R.string.rughe) +
                        getString(R.string.borse) +
                        getString(R.string.disidratazione) +
                        getString(R.string.acne) +
                        getString(R.string.occhiaie) +
                        getString(R.string.zoneinterdette) +

                        getString(R.string.categoria_inetestismo_tessuto) +
                        getString(R.string.normale) +
                        getString(R.string.alipica) +
                        getString(R.string.grassa) +
                        getString(R.string.secca) +
                        getString(R.string.asfittica) +

                        getString(R.string.categoria_inetestismo_corpo) +
                        getString(R.string.adipe) +
                        getString(R.string.celluliteedematosa) +
                        getString(R.string.cellulitedura) +
                        getString(R.string.cellulitemolle) +
                        getString(R.string.rilassamentocutaneo) +
                        getString(R.string.cicatrici) +
                        getString(R.string.varici) +
                        getString(R.string.smagliature) +
                        getString(R.string.zoneinterdette2)
            )
            .setNeutralButton(
                getText(R.string.okricordo)
            ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
            .show()
    }


    /**
     * Adds the legend, save and home menu for as long as this view is at least resumed.
     */
    private fun setMenu() {
        // Bound to viewLifecycleOwner at RESUMED, so the items appear only while the screen is in
        // the foreground and are removed automatically.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.main_menu_legend_save_home, menu)
            }

            // Each branch returns true, marking the item as handled here; unmatched items return
            // true as well.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    // The toolbar up arrow goes through controlloAnnulla with the client dashboard
                    // as target, rather than navigating straight away.
                    android.R.id.home -> {
                        //se ci sono modifiche non salvate avvisare SE SI VUOLE USCIRE O NO
                        controlloAnnulla(requireContext(), ClienteDashboardFragment())
                        return true
                    }


                    // The app's own home menu item, distinct from android.R.id.home above,
                    // navigates directly to HomeFragment with no check.
                    R.id.home -> {
                        goToFragment(HomeFragment())
                        return true
                    }

                    // Save reads the form and, when online and logged in, writes it; success moves
                    // to the client dashboard and shows the confirmation snackbar.
                    R.id.salva -> {
                        controlli()
                        return true
                    }

                    // Opens the legend dialog; it only shows text and changes no form data.
                    R.id.legenda -> {
                        apriLegenda()
                        return true
                    }


                    else ->
                        return true
                }
            }


        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
}
