/*
 * Shows the dashboard for the client selected in the shared view model: a grid of section tiles, a
 * header with name, age, fidelity points and photo, and buttons for calling, SMS, a messaging app,
 * email, outstanding payments, prizes and removing the photo. onViewCreated reads the client,
 * registers the LiveData observers and then starts loading the client's works, all prizes and all
 * fidelity records. The observers store those results in listaLavori, listaPremi and fidelity, and
 * the click handlers read them later. The header is filled only once fidelity data arrives. The
 * adapter reports delete requests through clienteDelete, which either asks for the admin PIN or
 * deletes the client straight away.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.fenrito.beautycentermanagement.BaseFragment
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.chaos.view.PinView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.databinding.ClienteDashboardBinding
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.domain.model.FidelityModel
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import com.fenrito.beautycentermanagement.domain.model.PremioModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.adapter.ClienteDashboardAdapter
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

@AndroidEntryPoint(BaseFragment::class)
class ClienteDashboardFragment : Hilt_ClienteDashboardFragment(), ClienteDashboardAdapter.ClienteDashboardInterface {
    /**
     * Created in onCreateView against the container, then reused by every handler that sets new
     * text on it.
     */
    private var snackbar: Snackbar? = null
    private lateinit var binding: ClienteDashboardBinding
    private var clienteDashboardAdapter: ClienteDashboardAdapter? = null
    /**
     * Set once in onViewCreated; the call, SMS and messaging buttons stay inactive when it is
     * false.
     */
    private var simPresent = false
    private var mAuth: FirebaseAuth? = null
    private var mAuthListener: FirebaseAuth.AuthStateListener? = null
    private var storageRef: StorageReference? = null
    /**
     * Replaced wholesale by the works observer; until that load succeeds it is empty, so the
     * credits dialog reports no pending payments.
     */
    private var listaLavori = ArrayList<LavoroModel>()
    /**
     * Replaced by the prizes observer; the prizes dialog compares each entry's threshold with the
     * client's points.
     */
    private var listaPremi = ArrayList<PremioModel>()
    /**
     * Starts as an empty model but is overwritten in onViewCreated with the view model's selected
     * client; later code relies on that value.
     */
    private var cliente: ClienteModel? = ClienteModel()
    /**
     * Keeps this default empty model unless the fidelity observer finds a record whose external
     * client id matches the current client.
     */
    private var fidelity: FidelityModel? = FidelityModel()
    /**
     * Reassigned in the photo-removal handler; client deletion dereferences it with !!.
     */
    private var dbFirestore: FirebaseFirestore? = FirebaseFirestore.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).restoreMarginActivity()
        // The menu provider is registered with viewLifecycleOwner and RESUMED, so its items are
        // added only while this view is resumed and removed when the view goes away.
        setMenu()

        // container is asserted non-null, so the fragment must be placed inside a parent view.
        snackbar = Snackbar.make(container!!, "", Snackbar.LENGTH_LONG)
        binding = ClienteDashboardBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cliente = viewModel.clienteSelezionato
        // PER CAMBIARE IL TITOLO NELLA ACTION BAR
        (requireActivity() as AppCompatActivity).supportActionBar?.title =
            getString(R.string.cliente)

        //imposta un'icona personalizzata dalle risorse aggiunte
        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_back)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(
            true
        )

        // Sets the shared global tag first, because the analytics call on the next line reads it
        // back.
        Constants.TAG = "ClienteDashboard"
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)
        // Observers are attached before any load starts, so the first Loading and Success states
        // are not missed.
        attachObserves()

        val telManager: TelephonyManager =
            requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Only the ABSENT state counts as no SIM; every other SIM state, including locked or
        // unknown, sets the flag to true.
        simPresent = telManager.simState != TelephonyManager.SIM_STATE_ABSENT

        val isNetwork = CommonMethod.getInternetConnection(requireContext())
        mAuth = FirebaseAuth.getInstance()
        if (isNetwork) {
            // The listener keeps the global login flag in step with auth changes; it is removed
            // again in onDestroyView.
            mAuthListener = FirebaseAuth.AuthStateListener {
                val mAuth = FirebaseAuth.getInstance()
                Constants.isLOGGED = mAuth.currentUser != null
            }
            mAuth!!.addAuthStateListener(mAuthListener!!)
            // Reads the global flag as it stands right now; if it is false, neither the grid nor
            // the data loads are set up.
            if (Constants.isLOGGED) {
                val orientation1: Int = requireActivity().resources.configuration.screenWidthDp
                // Picks a column count from the screen width in dp: for example, 411 dp falls in
                // 300..599 and gives 2 columns, and 720 dp gives 3.
                val column = when {
                    orientation1 < 300 -> {
                        1
                    }
                    orientation1 in 300..599 -> {
                        2
                    }
                    orientation1 in 600..899 -> {
                        3
                    }
                    else -> {
                        4
                    }
                }
                binding.listSezioni.layoutManager = GridLayoutManager(context, column)
                // The images and labels are matched by position, so both lists must keep the same
                // order and length (13 entries each).
                val imgs = listOf(
                        R.drawable.trattamenti,
                        R.drawable.schedacorpo,
                        R.drawable.schedacorpo,
                        R.drawable.preventivi,
                        R.drawable.note,
                        R.drawable.fidelity,
                        R.drawable.premio,
                        R.drawable.statistiche,
                        R.drawable.documenti,
                        R.drawable.preferito,
                        R.drawable.modifica,
                        R.drawable.visualizza,
                        R.drawable.elimina
                    )
                val labels = listOf(
                        R.string.servizi_cliente,
                        R.string.sc_label,
                        R.string.sm_label,
                        R.string.preventivi,
                        R.string.note,
                        R.string.fidelity,
                        R.string.premi,
                        R.string.statistiche_cliente,
                        R.string.documento_cliente,
                        R.string.preferiti_cliente,
                        R.string.modifica,
                        R.string.visualizza,
                        R.string.elimina
                    )
                clienteDashboardAdapter =
                    ClienteDashboardAdapter(requireContext(), imgs, labels, cliente, viewModel, this)
                binding.listSezioni.adapter = clienteDashboardAdapter
                // Data is loaded and the summary bar shown only for a signed-in user and a client
                // with an id; otherwise the bar stays hidden and the lists stay empty.
                if (mAuth?.currentUser != null && cliente != null && cliente!!.id_cliente != null) {
                    binding.barraDati.visibility = View.VISIBLE
                    viewModel.getAllLavori("id_cliente_esterno", cliente!!.id_cliente!!)
                    viewModel.getAllPremi()
                    viewModel.getAllFidelity()
                } else {
                    binding.barraDati.visibility = View.GONE
                }
            }
        } else {
            CommonMethod.showDialogInternetAbsent(this.activity as AppCompatActivity, requireContext())
        }

        // The currency text is read once here, so a later change to the preference is not picked
        // up until the view is rebuilt.
        val sharedPreferences = activity?.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
        val check_monete = sharedPreferences?.getString("check_monete", "")

        // Gathers the works marked unpaid or partly paid and lists them in a dialog; tapping an
        // entry opens that work in edit mode.
        binding.crediti.setOnClickListener {

            val lavoriNonPagati: ArrayList<LavoroModel> = ArrayList()
            for (i in 0 until listaLavori.size) {
                // Both flags are asserted non-null, so every loaded work must carry them.
                if (listaLavori[i]!!.lavoroNonPagato!! || listaLavori[i]!!.lavoroPagatoParziale!!) {
                    lavoriNonPagati.add(listaLavori[i]!!)
                }
            }
            val builder = AlertDialog.Builder(getContext())
            builder.setTitle(R.string.pagamentirimanenti)

            if (lavoriNonPagati.size > 0) {

                val listaOperazioni = lavoriNonPagati.map {
                    var paymentText = ""
                    if (it.lavoroNonPagato!!)
                        paymentText += this.getString(R.string.nonpagato) + ": " +
                                it.prezzo_lavoro + " " + check_monete
                    if (it.lavoroPagatoParziale!!)
                        // A plain assignment, so a work with both flags shows only the
                        // partial-payment text; for example, an unpaid work priced 50 shows the
                        // not-paid label, then ": 50", then the currency.
                        paymentText = this.getString(R.string.pagatoparziale) + ". " +
                                this.getString(R.string.residuodapagare) + ": " + it.rimanenteDaPagare + " " + check_monete

                    it.data_lavoro + " - " + it.nome_lavoro + " - " + paymentText + " " +
                            this.getString(R.string.freccia_stringa)
                }.toTypedArray()

                // which indexes lavoriNonPagati directly, because listaOperazioni was built from
                // it in the same order.
                builder.setItems(listaOperazioni) { dialog, which ->
                    val lavoro = lavoriNonPagati[which]
                    goToFragment(ServizioOperazioniFragment().apply {
                        val bundle: Bundle = Bundle()
                        bundle.putSerializable("servizio", lavoro)
                        bundle.putString("mode", "EDIT")
                        arguments = bundle
                    })
                }


            }
            else {
                builder.setMessage(getString(R.string.nopagamentirimanenti))
            }

            builder.setNeutralButton(this.getText(R.string.okricordo)) { dialog, _ ->
                dialog.dismiss()
            }.show()


        }

        // The remove-photo button is shown only when the client has a stored image reference.
        if (cliente?.imageUri != null) {
            binding.eliminaFoto.visibility = View.VISIBLE
        } else {
            binding.eliminaFoto.visibility = View.GONE
        }

        binding.eliminaFoto.setOnClickListener {
            val dialog = AlertDialog.Builder(this@ClienteDashboardFragment.getContext()).create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.setTitle(requireContext().getString(R.string.elimina))
            dialog.setMessage(requireContext().getString(R.string.elimina_foto_profilo))
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, requireContext().getString(R.string.no)) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            // The "si" label sits on the negative button, so that button confirms removal. It
            // deletes the storage file, clears imageUri and then overwrites the whole client
            // document so it no longer references a photo.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, requireContext().getString(R.string.si)) { dialog: DialogInterface, _: Int ->
                CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                if (cliente?.imageUri != null) {
                    // The storage delete is not awaited; the Firestore write below proceeds
                    // whatever its outcome.
                    deleteProfileImage()
                }
                cliente?.imageUri = null
                dbFirestore = FirebaseFirestore.getInstance()
                val document = dbFirestore?.collection("utenti")?.document(
                    mAuth!!.currentUser!!.uid
                )?.collection("clienti")?.document(cliente!!.id_cliente!!)
                // set replaces the entire stored document with the in-memory client object, so any
                // field changed elsewhere since this client was loaded is overwritten.
                document?.set(cliente!!)?.addOnSuccessListener {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                    binding.eliminaFoto.visibility = View.GONE
                    // After removal the header falls back to the placeholder for the client's sex.
                    if (CommonMethod.isMan(cliente!!.sesso)) {
                        binding.imgCliente.setImageResource(R.drawable.uomo)
                    } else if (CommonMethod.isWoman(cliente!!.sesso)) {
                        binding.imgCliente.setImageResource(R.drawable.donna)
                    } else {
                        binding.imgCliente.setImageResource(R.drawable.uomodonna)
                    }

                }?.addOnFailureListener {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
            }

            dialog.show()
        }

        // Lists every prize whose required points are at or below the client's points: with 120
        // points, a prize needing 100 is listed and one needing 150 is not.
        binding.premi.setOnClickListener {
            // Missing or empty points count as "0".
            val numeroDaRaggiungere: String = if (fidelity?.punti_fidelity != null && fidelity?.punti_fidelity != "")
                fidelity!!.punti_fidelity.toString()
            else
                "0"

            var premiValidi = ""
            var presenzaPremio = false
            if (listaPremi.isNotEmpty()) {
                for (premio in listaPremi) {
                    if (premio!!.punti_fidelity_da_raggiungere != null &&
                        premio.punti_fidelity_da_raggiungere!!.toInt() <= numeroDaRaggiungere.toInt())  {
                        premiValidi += premio.nome_premio + "\n\n"
                        presenzaPremio = true
                    }
                }
            }


            val dialog = AlertDialog.Builder(this@ClienteDashboardFragment.getContext()).create()
            dialog.setCanceledOnTouchOutside(false)
            if (presenzaPremio)
                dialog.setMessage(getString(R.string.premioassociato) + premiValidi)
            else
                dialog.setMessage(getString(R.string.nessunpremioassociato))

            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Ok") { dialog_User: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            dialog.show()
        }

        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed. It needs
        // both a SIM and a non-empty mobile number.
        binding.chiama.setOnClickListener {
            if (simPresent && !cliente?.cellulare.isNullOrEmpty()) {
                val phoneNum = "tel:" + cliente?.cellulare
                try {
                    val uri = Uri.parse(phoneNum)
                    val intent = Intent(Intent.ACTION_DIAL, uri)
                    ActivityCompat.startActivityForResult(requireActivity(), intent, 0, null)
                } catch (ex: android.content.ActivityNotFoundException) {
                    snackbar!!.setText(requireContext().getString(R.string.chiamatafallita)).show()
                } catch (se: SecurityException) {
                    snackbar!!.setText(requireContext().getString(R.string.erroredisservizio)).show()
                }
            } else {
                // The message depends on which condition failed: no number when a SIM exists, no
                // phone otherwise.
                snackbar!!.setText(if (simPresent) requireContext().getString(R.string.nonumerocellulare) else requireContext().getString(R.string.notelefono)).show()
            }
        }

        // Opens the SMS app with an sms: URI; NEW_TASK is set because the activity is started from
        // a plain Context.
        binding.messaggio.setOnClickListener {
            if (simPresent && cliente?.cellulare != null && cliente?.cellulare != "") {
                try {
                    val intent1 = Intent(Intent.ACTION_VIEW)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent1.data = Uri.parse("sms:" + cliente?.cellulare)
                    ContextCompat.startActivity(requireContext(), intent1, null)
                } catch (ex: android.content.ActivityNotFoundException) {
                    snackbar!!.setText(requireContext().getString(R.string.erroreAppMessaggiNonTrovata)).show()
                }
            } else {
                snackbar!!.setText(if (simPresent) requireContext().getString(R.string.nonumerocellulare) else requireContext().getString(R.string.notelefono)).show()
            }
        }

        // Tries the business package first and then the standard one, sending the number in a send
        // URL with empty text; if neither is installed, only a snackbar is shown.
        binding.whatsapp.setOnClickListener {
            if (simPresent) {
                try {
                    if (cliente?.cellulare != null && cliente?.cellulare != "") {
                        val uri = Uri.parse("https://api.whatsapp.com/send?phone=" + cliente?.cellulare + "&text=")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        if (CommonMethod.appInstalledOrNot(requireContext(), "com.whatsapp.w4b")) {
                            intent.setPackage("com.whatsapp.w4b")
                            ContextCompat.startActivity(requireContext(), intent, null)
                        } else if (CommonMethod.appInstalledOrNot(requireContext(), "com.whatsapp")) {
                            intent.setPackage("com.whatsapp")
                            ContextCompat.startActivity(requireContext(), intent, null)
                        } else {
                            snackbar!!.setText(requireContext().getString(R.string.nowhatsapp)).show()
                        }
                    } else {
                        snackbar!!.setText(requireContext().getString(R.string.nonumerocellulare)).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    snackbar!!.setText(requireContext().getString(R.string.nowhatsapp)).show()
                }
            } else {
                snackbar!!.setText(requireContext().getString(R.string.notelefono)).show()
            }

        }

        // Sends through a chooser with the client address as recipient and the signed-in user's
        // display name as subject; this needs a current user.
        binding.email.setOnClickListener {
            if (cliente?.email != "" && cliente?.email != null) {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.type = "message/rfc822"
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(cliente?.email))
                intent.putExtra(Intent.EXTRA_SUBJECT, mAuth!!.currentUser!!.displayName)
                intent.putExtra(Intent.EXTRA_TEXT, "")
                try {
                    ActivityCompat.startActivityForResult(requireActivity(),
                        Intent.createChooser(
                            intent,
                            requireContext().getString(R.string.informazioni_email)
                        ), 0, null
                    )
                } catch (ex: android.content.ActivityNotFoundException) {
                    snackbar!!.setText(requireContext().getString(R.string.informazioni_err_email)).show()
                }
            } else {
                snackbar!!.setText(requireContext().getString(R.string.noemail)).show()
            }
        }
    }

    override fun onDestroyView() {
        // Removes the auth listener added in onViewCreated, so it does not outlive the view.
        mAuthListener?.let { mAuth?.removeAuthStateListener(it) }
        super.onDestroyView()
    }

    /**
     * Each observer shows the loader on Loading and hides it on every other state; they are tied
     * to viewLifecycleOwner and stop delivering when the view is destroyed.
     */
    private fun attachObserves() {
        //RECUPERA LISTA PREMI
        viewModel.getListaPremiLiveData.observe(viewLifecycleOwner) { task ->
            when (task) {
                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }
                is State.Success -> {
                    // The list is replaced by reference, not merged, so each new Success fully
                    // replaces the earlier result.
                    listaPremi = task.data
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

        //RECUPERA LISTA SERVIZI ASSOCIATI AL CLIENTE SELEZIONATO
        viewModel.getListaLavoriLiveData.observe(viewLifecycleOwner) { task ->
            when (task) {
                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }
                is State.Success -> {
                    listaLavori = task.data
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

        //RECUPERA LISTA FIDELITY DEL CLIENTE
        viewModel.getListaFidelityLiveData.observe(viewLifecycleOwner) { task ->
            when (task) {
                is State.Loading -> {
                    CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
                }
                is State.Success -> {
                    val fidelitys = task.data
                    // Takes the first record whose external client id equals the current client's
                    // id; if none match, fidelity keeps its previous value.
                    for (fidelityItem in fidelitys) {
                        if (fidelityItem.id_cliente_esterno_fidelity == cliente!!.id_cliente) {
                            fidelity = fidelityItem
                            break
                        }
                    }

                    val punti: String = if (fidelity?.punti_fidelity != null && fidelity?.punti_fidelity != "") fidelity?.punti_fidelity.toString() else "0"
                    // The age helper returns either "N.D." or a numeric string; the check below
                    // hides the age row for "N.D." and for zero or negative ages.
                    val eta = CommonMethod.calcoloEta(cliente?.data_nasc)
                    binding.nomePersona.text = cliente?.nome + " " + cliente?.cognome
                    if (eta == "N.D." || eta.toInt() <= 0) {
                        binding.anniPersona.visibility = View.GONE
                    } else {
                        binding.anniPersona.visibility = View.VISIBLE
                        // Shows the birth date, then the age and the years label.
                        binding.anniPersona.text =
                            cliente?.data_nasc + " - " + eta + " " + requireContext().getString(
                                R.string.anni
                            )
                    }
                    binding.puntiPersona.text =
                        punti + " " + requireContext().getString(R.string.punti_fedelta)

                    // With a stored image the photo is downloaded and download hides its own
                    // loader; otherwise a placeholder is chosen by sex, and a null sex gives the
                    // neutral image.
                    if (cliente?.imageUri != null) {
                        download()
                    } else {
                        if (cliente!!.sesso != null) {
                            if (CommonMethod.isMan(cliente!!.sesso!!)) {
                                binding.imgCliente.setImageResource(R.drawable.uomo)
                            } else if (CommonMethod.isWoman(cliente!!.sesso!!)) {
                                binding.imgCliente.setImageResource(R.drawable.donna)
                            } else {
                                binding.imgCliente.setImageResource(R.drawable.uomodonna)
                            }
                        } else {
                            binding.imgCliente.setImageResource(R.drawable.uomodonna)
                        }

                        CommonMethod.hideLoader(activity as AppCompatActivity?)
                    }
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
     * Resolves the profile file at immagini/<uid>/clienti/<client id>/profilo to a download URL,
     * then lets Picasso load it with rounded corners (radius 250, margin 0), centre-cropped to fit
     * the view.
     */
    fun download() {
        CommonMethod.showLoader(activity as AppCompatActivity?, requireContext())
        storageRef = FirebaseStorage.getInstance().reference
        val reference = storageRef!!.child("immagini/" + mAuth!!.currentUser!!.uid + "/clienti/" + cliente!!.id_cliente + "/profilo")
        val tempUriTask = reference.downloadUrl
        tempUriTask.addOnSuccessListener { uri ->
            val creator: RequestCreator = Picasso.get().load(uri.toString())
                .transform(RoundedCornersTransformation(250, 0))
                .placeholder(R.mipmap.ic_launcher) //placeholder immagine da impostare mentre l'immagine viene caricata
                .error(if (cliente?.sesso != null) faceImage else R.drawable.uomodonna) //error immagine da impostare in caso di errore nel caricamento
                .fit().centerCrop()
            creator.into(binding.imgCliente)
            CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
        }.addOnFailureListener {
            if (CommonMethod.isMan(cliente!!.sesso)) {
                binding.imgCliente.setImageResource(R.drawable.uomo)
            } else if (CommonMethod.isWoman(cliente!!.sesso)) {
                binding.imgCliente.setImageResource(R.drawable.donna)
            } else {
                binding.imgCliente.setImageResource(R.drawable.uomodonna)
            }
            CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
        }
    }

    /**
     * Adds the home-menu items and handles two ids: the menu's own home item goes to HomeFragment,
     * and the toolbar up arrow hides the keyboard and returns to ClientiFragment.
     */
    private fun setMenu() {
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Add menu items here
                menuInflater.inflate(R.menu.main_menu_home, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handle the menu selection
                return when (menuItem.itemId) {
                    R.id.home -> {
                        // Both exits clear the global dashboard flag before navigating away.
                        Constants.fromDashboardCliente = false
                        goToFragment(HomeFragment())
                        true
                    }
                    android.R.id.home -> {
                        (requireActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(requireView().windowToken, 0)
                        Constants.fromDashboardCliente = false
                        goToFragment(ClientiFragment())
                        true
                    }
                    else -> true
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Deletes the profile file at the same storage path used by download. The result is only
     * logged, and callers do not wait for it.
     */
    private fun deleteProfileImage() {
        val storage = FirebaseStorage.getInstance()
        // Create a storage reference from our app
        val storageRef = storage.reference
        // Create a reference to the file to be deleted
        val desertRef = storageRef.child(
            "immagini/" + mAuth!!.currentUser!!.uid + "/clienti/" + cliente!!.id_cliente!! + "/profilo"
        )
        // Delete the file
        desertRef.delete().addOnSuccessListener {
                Log.e("PROFILE IMAGE DELETE", "Profile image deleted correctly")
            }.addOnFailureListener {
                Log.e("PROFILE IMAGE DELETE", "There is a problem, profile image not deleted")
            }
    }

    /**
     * Any sex value that isn't recognised as male gives the female image; the !! requires sex to
     * be set before this is read.
     */
    private val faceImage: Int
        get() = if (CommonMethod.isMan(cliente!!.sesso!!)) {
            R.drawable.uomo
        } else {
            R.drawable.donna
        }

    /**
     * Called by the adapter when the delete tile is chosen; the admin check decides whether a PIN
     * is needed.
     */
    override fun clienteDelete(cliente: ClienteModel) {
        checkPermissionAdmin("ELIMINA_CLIENTE", cliente)
    }

    /**
     * Without an admin id the client is deleted without a PIN. Otherwise the admin's
     * comma-separated list of disabled sections is searched case-insensitively: with
     * "ELIMINA_CLIENTE,MODIFICA", the section matches and the PIN dialog is shown.
     */
    private fun checkPermissionAdmin(section: String, cliente: ClienteModel) {
        if (viewModel.adminModel?.id_amministratore != null) {
            // When an admin id exists, the disabled-sections list is asserted non-null.
            val disabilitati =
                viewModel.adminModel!!.listaDisabilitati!!
            val listaSezioniDisabilitate =
                disabilitati.split(",")
                    .toTypedArray()
            val sectionDisabilitata = ArrayList<String>()
            for (i in listaSezioniDisabilitate.indices) {
                if (listaSezioniDisabilitate[i].equals(section, ignoreCase = true)) {
                    sectionDisabilitata.add(listaSezioniDisabilitate[i])
                }
            }
            if (sectionDisabilitata.size > 0) {
                popupPin(cliente)
            } else {
                dialogDeleteCliente(cliente)
            }
        } else {
            dialogDeleteCliente(cliente)
        }
    }

    private fun dialogDeleteCliente(cliente: ClienteModel) {
        // The image delete is started first and not awaited; the Firestore document delete follows
        // at once.
        if (cliente.imageUri != null) deleteProfileImage()
        dbFirestore!!.collection("utenti").document(mAuth!!.currentUser!!.uid)
            .collection("clienti").document(cliente.id_cliente!!).delete().addOnSuccessListener {
                // Empties the shared client cache on success, so the client just deleted is not
                // served from it.
                Constants.cacheClienti = arrayListOf()
                val activity = FragmentComponentManager.findActivity(context)
                activity as AppCompatActivity
                // Swaps ClientiFragment into the menuFragment container. commitAllowingStateLoss
                // lets the commit go ahead from this async callback even after state has been
                // saved.
                activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.menuFragment, ClientiFragment()).addToBackStack(null)
                    .commitAllowingStateLoss()
                snackbar!!.setText(R.string.eliminazione_testo).show()
            }.addOnFailureListener { snackbar!!.setText(R.string.errore_elimina).show() }
    }

    /**
     * Shows a non-cancelable dialog with a hidden PIN field and a toggle that shows or hides the
     * typed digits.
     */
    private fun popupPin(cliente: ClienteModel) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val dialogView = layoutInflater.inflate(R.layout.admin_dialog, null, false)
        val title = dialogView.findViewById<TextView>(R.id.title)
        val pinView = dialogView.findViewById<PinView>(R.id.pinView)
        val buttonAnnulla = dialogView.findViewById<Button>(R.id.annulla_btn)
        val buttonConferma = dialogView.findViewById<Button>(R.id.conferma_btn)
        val pinVisibility = dialogView.findViewById<ImageView>(R.id.pin_visibility)
        pinView.requestFocus()
        pinView.setPasswordHidden(true)
        title.text = requireContext().getString(R.string.admin_titolo_popup_inserisci)
        builder.setCancelable(false)
        builder.setOnCancelListener { }
        builder.setView(dialogView)
        val dialog = builder.show()
        pinVisibility.setOnClickListener {
            pinView.setPasswordHidden(!pinView.isPasswordHidden)
        }
        buttonConferma.setOnClickListener {
            val pin = pinView.text.toString()
            // The typed text is compared with the admin PIN converted to a string; a match closes
            // the dialog and deletes the client.
            if (pin == viewModel.adminModel!!.pin.toString()) {
                dialog.dismiss()
                dialogDeleteCliente(cliente)
            } else {
                // A wrong PIN shows an error and also closes the dialog, so the user has to start
                // the delete again to retry.
                snackbar!!.setText(R.string.errpin).show()
                dialog.dismiss()
            }
        }
        buttonAnnulla.setOnClickListener { dialog.dismiss() }
    }
}
