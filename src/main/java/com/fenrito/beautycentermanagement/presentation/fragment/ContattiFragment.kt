/*
 * Shows the device contacts that have a phone number, lets the user check some of them, and on
 * confirmation turns each checked contact into a customer record passed to viewModel.insertCliente
 * before moving to ClientiFragment. Loading runs only when the device is online and
 * Constants.isLOGGED is already true. The contacts getter builds listaContatti and also rebuilds
 * Constants.arrCb, a list of booleans kept in step with it by index. The adapter reports changes
 * back through ContattiInterface, by handing back its list and asking for the selection count.
 * viewModel and goToFragment are not declared in this class and come from the inherited base.
 */
package com.fenrito.beautycentermanagement.presentation.fragment

import com.fenrito.beautycentermanagement.BaseFragment
import android.app.AlertDialog
import android.content.DialogInterface
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.ArrayAdapter

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuth.AuthStateListener
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.databinding.ContattiBinding
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.adapter.ContattiAdapter
import com.fenrito.beautycentermanagement.utils.CommonMethod
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.State

import dagger.hilt.android.AndroidEntryPoint

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Hilt-generated base Hilt_ContattiFragment sits between this class and BaseFragment, which is
 * where viewModel and goToFragment are inherited from.
 */
@AndroidEntryPoint(BaseFragment::class)
class ContattiFragment : Hilt_ContattiFragment(), ContattiAdapter.ContattiInterface {
    lateinit var binding: ContattiBinding
    lateinit var contactAdapter: ContattiAdapter
    /**
     * This list is replaced after loading and again by updateListaSelezionati; the entry at index
     * i corresponds to Constants.arrCb[i].
     */
    var listaContatti: ArrayList<ContactModel>? = ArrayList()
    /**
     * Rebuilt on each confirmation, it holds a ClienteModel copy of each checked contact, each
     * with a fresh random UUID as id_cliente.
     */
    private var listaSelezionatiTemp: ArrayList<ClienteModel> = ArrayList()
    /**
     * Created on the first failure and reused afterwards, so repeated failures show the same
     * Snackbar instead of stacking new ones.
     */
    private var snackbar: Snackbar? = null
    private var mAuthListener: AuthStateListener? = null
    private var mAuth: FirebaseAuth? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as MainActivity).restoreMarginActivity()

        // Enumerate the items in the menu in the onCreateView() method of the fragment using the new MenuProvider API
        setMenu()
        // onViewCreated and every listener read this binding, so it must be assigned before the
        // view is returned.
        binding = ContattiBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as AppCompatActivity).supportActionBar?.title =
            getString(R.string.contatti)
        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_back)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Constants.TAG is global, and it is set here so that the analytics call on the next line
        // logs this screen's name.
        Constants.TAG = "Contatti"
        CommonMethod.setFirebaseAnalytics(Constants.TAG!!, "Fragment", context)

        // Attach Observer
        attachObserves()

        if (CommonMethod.getInternetConnection(requireContext())) {
            mAuth = FirebaseAuth.getInstance()
            mAuthListener = AuthStateListener { Constants.isLOGGED = FirebaseAuth.getInstance().currentUser != null }

            // When the login flag is false, no contacts are loaded, no adapter is attached, and
            // the counters keep their layout values.
            if (Constants.isLOGGED) {
                binding.lista.layoutManager = LinearLayoutManager(requireContext())
                binding.valoreselezionati.text = "0"
                binding.valoretotali.text = "0"

                // load device contacts, sorted by name; select-all stays off until the list is ready
                binding.checkTabSelectAll.isEnabled = false
                // Tied to the view lifecycle, this coroutine is cancelled when the view is
                // destroyed, which is why hideLoader sits in the finally block.
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        // The contacts getter runs ContentResolver queries, so it is moved onto
                        // the IO dispatcher; as a side effect it also resets Constants.arrCb.
                        listaContatti = withContext(Dispatchers.IO) { contacts }
                        // Sorting reorders listaContatti but not arrCb; the two stay consistent
                        // only because every arrCb entry is still false at this point. For
                        // example, names Zoe and Anna end up in the order Anna, Zoe.
                        listaContatti?.sortWith { contact1, contact2 ->
                            contact1?.name!!.compareTo(
                                contact2?.name!!
                            )
                        }
                        contactAdapter = ContattiAdapter(
                            requireContext(),
                            listaContatti,
                            requireActivity(),
                            this@ContattiFragment
                        )
                        binding.lista.adapter = contactAdapter
                        // The total counts only contacts that have a phone number, because the
                        // getter drops the others.
                        binding.valoretotali.text = listaContatti?.size.toString()
                        binding.checkTabSelectAll.isEnabled = true
                    } finally {
                        // Also runs when the view is destroyed mid-load, so the window never stays untouchable
                        CommonMethod.hideLoader(getActivity() as AppCompatActivity?)
                    }
                }
            }
        } else {
            CommonMethod.showDialogInternetAbsent(
                getActivity() as AppCompatActivity,
                requireContext()
            )
        }

        //listener check selezione totale
        binding.checkTabSelectAll.setOnClickListener {
            // The counter i walks Constants.arrCb and listaContatti in step, overwriting every
            // position with the checkbox state; the loop variable cb itself is not read.
            var i = 0
            if (binding.checkTabSelectAll.isChecked) {
                binding.textSelectAll.text = getString(R.string.deselezionatutto)
                for (cb in Constants.arrCb) {
                    Constants.arrCb[i] = true
                    listaContatti?.get(i)?.checked = true
                    i++
                }
            } else {
                binding.textSelectAll.text = getString(R.string.selezionatutto)
                for (cb in Constants.arrCb) {
                    Constants.arrCb[i] = false
                    listaContatti?.get(i)?.checked = false
                    i++
                }
            }
            // Rather than notifying the existing adapter, a new one is built so that every row
            // redraws with the updated checked flags.
            contactAdapter = ContattiAdapter(
                requireContext(),
                listaContatti,
                requireActivity(),
                this@ContattiFragment
            )
            binding.lista.adapter = contactAdapter
            // The selected counter is recomputed from arrCb, so after select-all it equals the
            // total.
            totaleContattiSelezioni()
        }

        binding.prosegui.setOnClickListener { //alert
            val dialog = AlertDialog.Builder(
                this@ContattiFragment.context
            ).create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.setTitle(requireContext().getString(R.string.aggiungi))
            dialog.setMessage(requireContext().getString(R.string.confirm_add_contacts))
            // The button labelled no is BUTTON_POSITIVE and only dismisses the dialog; the button
            // labelled si is BUTTON_NEGATIVE and runs the insertion.
            dialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                requireContext().getString(R.string.no)
            ) { dialogInterface, i -> dialogInterface.dismiss() }
            dialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                requireContext().getString(R.string.si)
            ) { dialogInterface, i ->
                CommonMethod.showLoader(
                    getActivity() as AppCompatActivity?,
                    requireContext()
                )
                //obtain selected contact
                listaSelezionatiTemp = ArrayList()
                // Only checked contacts are copied, carrying over name, surname and mobile number;
                // for example, 3 checked contacts out of 10 yield 3 ClienteModel entries.
                if (listaContatti != null) {
                    for (con in listaContatti!!) {
                        if (con.checked) {
                            val c = ClienteModel()
                            c.id_cliente = UUID.randomUUID().toString()
                            c.nome = con.name
                            c.cognome = con.surname
                            c.cellulare = con.mobileNumber
                            listaSelezionatiTemp.add(c)
                        }
                    }
                }
                // The inserts are only handed to the view model here; resetInsertCustomer,
                // hideLoader and the navigation run right after, without waiting for a
                // State.Success.
                inserisciCliente()

                viewModel.resetInsertCustomer()

                CommonMethod.hideLoader(getActivity() as AppCompatActivity?)
                goToFragment(ClientiFragment())
            }
            dialog.show()
        }
    }

    //inserimento contatti
    private fun inserisciCliente() {
        // Each selected contact triggers its own insert, and connectivity and the login flag are
        // checked again for every one.
        for (c in listaSelezionatiTemp) {
            // The time is taken in seconds since the epoch and stored as a string in
            // timestamp_inserimento.
            val currentime = System.currentTimeMillis() / 1000

            val utenzaModel = ClienteModel()
            utenzaModel.id_cliente = c.id_cliente
            utenzaModel.nome = c.nome
            utenzaModel.cognome = c.cognome
            // sesso defaults to the first entry of R.array.array_sesso; the adapter is built only
            // to read item 0.
            utenzaModel.sesso = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                resources.getStringArray(R.array.array_sesso)
            ).getItem(0).toString()
            // Every field that a device contact cannot supply is set to an empty string.
            utenzaModel.professione = ""
            utenzaModel.data_nasc = ""
            utenzaModel.nazione_nasc = ""
            utenzaModel.luogo_nasc = ""
            utenzaModel.indirizzo = ""
            utenzaModel.numero = ""
            utenzaModel.cap = ""
            utenzaModel.citta = ""
            utenzaModel.provincia = ""
            utenzaModel.telefono = ""
            utenzaModel.cellulare = c.cellulare
            utenzaModel.cellulare2 = ""
            utenzaModel.email = ""
            utenzaModel.note = ""
            utenzaModel.codice_cliente = ""
            utenzaModel.tessera_fidelity = ""
            utenzaModel.timestamp_inserimento = currentime.toString()
            utenzaModel.imageUri = null
            // When online and logged in, the contact is inserted; when online but logged out, only
            // the loader is hidden; when offline, the no-internet dialog is shown once per
            // contact.
            if (CommonMethod.getInternetConnection(requireContext())) {
                if (Constants.isLOGGED) {
                    viewModel.insertCliente(utenzaModel)
                } else {
                    CommonMethod.hideLoader(
                        requireActivity() as AppCompatActivity
                    )
                }
            } else CommonMethod.showDialogInternetAbsent(
                getActivity() as AppCompatActivity,
                requireContext()
            )
        }
    }

    /**
     * A computed property, this runs both queries again on every read and resets Constants.arrCb
     * each time.
     */
    val contacts: ArrayList<ContactModel>
        //read contacts from device
        get() {
            var name: String?
            var mobileNo: String?
            var contactid: String
            var surname: String

            // arrCb is cleared here and then grows by exactly one false for each contact kept, so
            // its length always equals the returned list's size.
            Constants.arrCb = ArrayList()
            val phones = requireContext().contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                null,
                null,
                null,
                null
            )
            val modalArrayList = ArrayList<ContactModel>()
            if (phones?.count!! > 0) {
                while (phones.moveToNext()) {
                    contactid = phones.getString(phones.getColumnIndex(ContactsContract.Contacts._ID))
                    // A missing display name becomes an empty string, so the split below never
                    // sees null.
                    name = try {
                        phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) ?: ""
                    } catch (e: NullPointerException) {
                        ""
                    }
                    mobileNo = ""
                    // The Phone table is queried only for contacts whose HAS_PHONE_NUMBER is above
                    // 0; otherwise mobileNo stays empty.
                    if (phones.getInt(
                            phones.getColumnIndex(
                                ContactsContract.Contacts.HAS_PHONE_NUMBER
                            )
                        ) > 0
                    ) {
                        val cur1 = requireContext().contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            arrayOf(contactid),
                            null
                        )!!
                        // Each row overwrites mobileNo, so when a contact has several numbers, the
                        // one from the last row returned is kept.
                        while (cur1.moveToNext()) {
                            mobileNo = cur1.getString(
                                cur1.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER
                                )
                            )
                                ?: ""
                        }
                        cur1.close()
                    }
                    val modal = ContactModel()
                    modal.checked = false
                    modal.id = contactid
                    // The name is split at the first space only; for example, Maria Rosa Bianchi
                    // gives name Maria and surname Rosa Bianchi.
                    if (name!!.contains(" ")) {
                        val token = name.split(" ".toRegex(), limit = 2)
                        modal.name = token[0]
                        modal.surname = token[1]
                    } else {
                        modal.name = name
                        modal.surname = ""
                    }
                    modal.mobileNumber = mobileNo
                    // Contacts without a number are dropped, and arrCb grows only alongside the
                    // ones that are added.
                    if (modal.mobileNumber != "") {
                        modalArrayList.add(modal)
                        Constants.arrCb.add(false)
                    }
                }
            }
            phones.close()
            return modalArrayList
        }

    /**
     * The adapter calls this after a checkbox changes, and it counts the true entries in
     * Constants.arrCb; for example, [true, false, true] shows 2.
     */
    override fun totaleContattiSelezioni() {
        var i = 0
        for (cb in Constants.arrCb) if (cb) i++
        binding.valoreselezionati.text = i.toString()
    }

    /**
     * The adapter hands back its own list so that the confirmation step reads the adapter's
     * checked flags; the cast requires that list to be an ArrayList or null.
     */
    override fun updateListaSelezionati(lista: MutableList<ContactModel>?) {
        listaContatti = lista as ArrayList<ContactModel>?
    }

    //payload inserimento
    private fun attachObserves() {
        // Observing with viewLifecycleOwner stops updates once the view is gone; every state
        // except Loading hides the loader.
        viewModel.insertClientiLiveData.observe(viewLifecycleOwner) { it ->
            when (it) {
                is State.Loading ->
                    CommonMethod.showLoader(
                        getActivity() as AppCompatActivity?,
                        requireContext()
                    )

                is State.Success -> {
                    CommonMethod.hideLoader(getActivity() as AppCompatActivity?)
                }

                is State.Failed -> {
                    if (snackbar == null) {
                        snackbar = Snackbar.make(binding.root, R.string.errore_inserimento, Snackbar.LENGTH_LONG)
                    }
                    snackbar!!.setText(R.string.errore_inserimento).show()
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }

                else -> {
                    CommonMethod.hideLoader(requireActivity() as AppCompatActivity)
                }
            }
        }
    }


    /**
     * This is a mutable row model for the adapter; checked mirrors the matching Constants.arrCb
     * entry and is what the confirmation step reads.
     */
    class ContactModel {
        var id: String? = null
        var name: String? = null
        var surname: String? = null
        var mobileNumber: String? = null
        var checked = false
    }

    /**
     * The provider is registered against the view lifecycle and is active only while the fragment
     * is RESUMED, so it is removed with the view.
     */
    private fun setMenu() {
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    // Add menu items here
                    menuInflater.inflate(R.menu.main_menu_home, menu)
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    // Handle the menu selection
                    when (menuItem.itemId) {
                        // The back arrow goes to ClientiFragment, while the R.id.home menu entry
                        // goes to HomeFragment; every item returns true, so each selection is
                        // consumed here.
                        android.R.id.home -> {
                            goToFragment(ClientiFragment())
                            return true
                        }

                        R.id.home -> {
                            goToFragment(HomeFragment())
                            return true
                        }
                    }
                    return true
                }
            },
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }
}
