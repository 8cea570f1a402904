package com.fenrito.beautycentermanagement.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.ClienteModel
import com.fenrito.beautycentermanagement.presentation.activity.MainActivity
import com.fenrito.beautycentermanagement.presentation.components.ActionsTopAppBar
import com.fenrito.beautycentermanagement.presentation.components.AlertDialogComponent
import com.fenrito.beautycentermanagement.presentation.components.ScaffoldComponent
import com.fenrito.beautycentermanagement.presentation.theme.EBeautyTheme
import com.fenrito.beautycentermanagement.utils.Constants
import com.fenrito.beautycentermanagement.utils.Constants.TAG
import com.fenrito.beautycentermanagement.utils.Constants.fromDashboardCliente
import com.fenrito.beautycentermanagement.utils.Constants.modeClienteOperazioni
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class ClienteOperazioniFragment : Hilt_ClienteOperazioniFragment() {
    private var mode: String? = null
    private var storageRef = FirebaseStorage.getInstance().reference
    private var newImg = false
    private var sessoDropDown: MutableList<String>? = null
    private val mAuth: FirebaseAuth = FirebaseAuth.getInstance()
    private var cliente = ClienteModel()
    private var snackbar: Snackbar? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (requireActivity() as MainActivity).setMarginActivity()
        // Snackbar.make needs a parent view, so this throws if the fragment is created without a
        // container.
        snackbar = Snackbar.make(container!!, "", Snackbar.LENGTH_LONG)
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle rather than the window,
            // so a recreated view starts a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                EBeautyTheme(false) {
                    ClienteOperazioniScreen()
                }
            }
        }
    }

    @Composable
    private fun ClienteOperazioniScreen() {
        // These assignments run on every recomposition, not once per fragment.
        TAG = "ClienteOperazioni"
        // Arguments take priority over the view model; if arguments exist but lack a "mode" key,
        // mode becomes null and none of the NEW or VIEW checks match.
        mode = if (arguments != null) arguments?.getString("mode") else viewModel.mode.toString()
        cliente = viewModel.clienteSelezionato
        // Published to a shared constant so other screens can read the current mode.
        modeClienteOperazioni = mode

        // The remembered flag survives recompositions; the help action sets it and either dialog
        // callback clears it.
        var openDialog by remember { mutableStateOf(false) }
        fun guida() {
            openDialog = true
        }
        // Back press runs the same branches as the navigation icon below; keep the two in step so
        // both exits behave alike.
        BackHandler {
            if (mode == "NEW") {
                controlloAnnulla(requireContext(), ClientiFragment())
            } else {
                if (Constants.fromDashboardCliente) {
                    // The flag is cleared before leaving, so a later exit from this screen goes
                    // back to the client list unless something sets it again.
                    fromDashboardCliente = false
                    controlloAnnulla(requireContext(), ClienteDashboardFragment())
                } else {
                    controlloAnnulla(requireContext(), ClientiFragment())
                }
                // The image and insert states are reset only when leaving an existing client, not
                // when leaving from NEW mode.
                viewModel.resetGetImage()
                viewModel.resetInsertCustomer()
            }
        }
        ScaffoldComponent(
            topBarTitle = stringResource(id = R.string.cliente),
            floatButton = true,
            navigationIcon = {
                if (mode == "NEW") {
                    controlloAnnulla(requireContext(), ClientiFragment())
                } else {
                    if (Constants.fromDashboardCliente) {
                        fromDashboardCliente = false
                        controlloAnnulla(requireContext(), ClienteDashboardFragment())
                    } else {
                        controlloAnnulla(requireContext(), ClientiFragment())
                    }
                    viewModel.resetGetImage()
                    viewModel.resetInsertCustomer()
                }
            },
            navigationIcon1 = { },
            actionsIcon = listOf(
                ActionsTopAppBar(
                    image = Icons.Default.Done,
                    action = { if (mode != "VIEW") controlli() },
                ),
                ActionsTopAppBar(
                    image = Icons.AutoMirrored.Filled.HelpOutline,
                    action = { guida() },
                ),
                ActionsTopAppBar(
                    image = Icons.Default.Apps,
                    action = {
                        goToFragment(HomeFragment())
                        fromDashboardCliente = false
                        viewModel.resetGetImage()
                        viewModel.resetInsertCustomer()
                    },
                )
            )
        ) {
            ContentPageClienteOperazioni()
        }

        if (openDialog) {
            AlertDialogComponent(
                alertTitle = stringResource(id = R.string.help),
                alertDescr = stringResource(id = R.string.guida_inseriscicliente_descr),
                btn1Label = stringResource(id = R.string.okricordo),
                btn2Label = "",
                isTextField = true,
                returnValueAlertDialog = false,
                onConfirmation = { openDialog = false },
                onDismissRequest = { openDialog = false },
                onChangeText = {},
            )
        }
    }

}
