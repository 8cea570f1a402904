/*
 * Shared base for fragments that swap themselves into the activity's menuFragment container and
 * read the activity-scoped MainViewModel. Navigation goes through goToFragment, which
 * controlloAnnulla calls either directly or from a dialog's positive button, depending on a stored
 * preference. Both need the fragment to be attached, since they read its activity, view and
 * context.
 */
package com.fenrito.beautycentermanagement

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel
import dagger.hilt.android.internal.managers.ViewComponentManager

open class BaseFragment : Fragment() {

    /**
     * Scoped to the hosting activity, so every fragment of that activity shares one instance.
     */
    val viewModel : MainViewModel by activityViewModels()

    fun goToFragment(
        goTo : Fragment
    ) {
        // Waits until the fragment is resumed before committing, and adding to the back stack lets
        // Back restore the previous fragment.
        lifecycleScope.launchWhenResumed{

            parentFragmentManager.beginTransaction()
                .replace(R.id.menuFragment, goTo)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    fun controlloAnnulla(
        context: Context,
        goTo: Fragment
    ) {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard first so it does not stay open over the dialog or the next fragment.
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)

        val preferences = (activityContext() as AppCompatActivity).getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
        // Confirmation is on unless the user stored false, and a missing key counts as true.
        val actDeleteValue = preferences.getBoolean("check_conferme", true)

        val alertDialog = AlertDialog.Builder(activityContext()).create()
        alertDialog.setCanceledOnTouchOutside(false)

        if(actDeleteValue){
            alertDialog.setTitle(context.getString(R.string.annulla))
            alertDialog.setMessage(context.getString(R.string.annulla_testo_inserimento))

            alertDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                context.getString(R.string.no)
            ) { dialog, _ ->
                dialog.dismiss()
            }
            alertDialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                context.getString(R.string.si)
            ) { _, _ ->
                goToFragment(goTo)
            }
            alertDialog.show()
        }
        else{
            goToFragment(goTo)
        }
    }

    // Unwraps Hilt's fragment context wrapper to reach the hosting activity
    private fun activityContext(): Context? {
        var context: Context? = this.context

        if (context is ViewComponentManager.FragmentContextWrapper)
            context  = context.baseContext

        return context
    }

}
