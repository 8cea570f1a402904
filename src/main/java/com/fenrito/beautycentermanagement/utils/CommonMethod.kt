/*
 * Stateless helpers, kept in the companion object so callers use them without an instance. They
 * cover date strings from the device clock or from timestamps, parsing and formatting of decimal
 * amounts, and mappings between stored codes and localized labels or drawables. They also handle
 * the Android UI work for the loader, keyboard, dialogs, language and permissions. The only state
 * touched lies outside the class: the default Locale and resource configuration, the "sharedPref"
 * preferences, window flags and the progressBar view of the given activity, and Constants.TAG.
 * showLoader blocks every touch until hideLoader clears the flag, so the two must be called as a
 * pair.
 */
package com.fenrito.beautycentermanagement.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.fenrito.beautycentermanagement.R
import com.fenrito.beautycentermanagement.domain.model.LavoroModel
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.Locale

class CommonMethod {

    companion object {

        /**
         * Matches any of the five accepted words for male, ignoring case; equals on a null
         * receiver returns false, so null yields false rather than throwing.
         */
        fun isMan(sex: String?): Boolean =
            sex.equals("UOMO", ignoreCase = true) ||
                    sex.equals("MAN", ignoreCase = true) ||
                    sex.equals("HOMBRE", ignoreCase = true) ||
                    sex.equals("MANN", ignoreCase = true) ||
                    sex.equals("HOMME", ignoreCase = true)

        /**
         * Mirror of isMan for the female words; null and any unlisted word give false, so a value
         * can match neither function.
         */
        fun isWoman(sex: String?): Boolean =
            sex.equals("DONNA", ignoreCase = true) ||
                    sex.equals("WOMAN", ignoreCase = true) ||
                    sex.equals("MUJER", ignoreCase = true) ||
                    sex.equals("FRAU", ignoreCase = true) ||
                    sex.equals("FEMME", ignoreCase = true)

        /**
         * Man is tested before woman, and anything matching neither, null included, falls to the
         * neutral drawable.
         */
        fun getImageFromSex(sesso: String?): Int {
            return when {
                isMan(sesso) -> R.drawable.uomo
                isWoman(sesso) -> R.drawable.donna
                else -> R.drawable.uomodonna
            }
        }



        /**
         * Funzione che ritorna il giorno attuale
         */
        fun getDD(): String {
            // DAY_OF_MONTH runs from 1 to 31, so one digit means 1 to 9 and gets a leading zero:
            // day 7 gives "07", day 17 gives "17".
            var dd = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

            if (dd.toString().length == 1) {
                return "0$dd"
            }
            return "$dd"
        }

        /**
         * Funzione che ritorna il giorno e il mese attuali in formato DD/MM
         */
        fun getDDMM(): String {
            // Day and month are read from one Calendar snapshot, so both belong to the same
            // instant.
            val cal = Calendar.getInstance()
            var dataMMDD = ""
            var dd = cal.get(Calendar.DAY_OF_MONTH)
            // Calendar.MONTH is zero-based (January is 0), hence the +1 before padding; day 5 of
            // month index 2 gives "05/03".
            var mm = cal.get(Calendar.MONTH) + 1

            dataMMDD += if (dd.toString().length == 1) {
                "0$dd"
            } else {
                "$dd"
            }

            dataMMDD += "/"

            dataMMDD += if (mm.toString().length == 1) {
                "0$mm"
            } else {
                "$mm"
            }
            return dataMMDD
        }

        /**
         * Funzione che ritorna il giorno e il mese di domani in formato DD/MM
         */
        fun getDDMMVariazioneDomani(): String {
            val cal = Calendar.getInstance()
            // Avanza di un giorno gestendo il cambio di mese
            cal.add(Calendar.DAY_OF_MONTH, 1)
            var dataMMDD = ""
            // Read after the add, so the last day of the year gives "01/01", with the month
            // wrapped back to January.
            var dd = cal.get(Calendar.DAY_OF_MONTH)
            var mm = cal.get(Calendar.MONTH) + 1

            dataMMDD += if (dd.toString().length == 1) {
                "0$dd"
            } else {
                "$dd"
            }

            dataMMDD += "/"

            dataMMDD += if (mm.toString().length == 1) {
                "0$mm"
            } else {
                "$mm"
            }
            return dataMMDD
        }

        /**
         * Funzione che ritorna il mese e l'anno attuali in formato MM/YYYY
         */
        fun getMMYYYY(): String {
            // Only the month is padded; the year is appended exactly as Calendar returns it, so
            // month 3 gives "03/" followed by the four-digit year.
            val cal = Calendar.getInstance()
            var dataMMYYYY = ""
            var mm = cal.get(Calendar.MONTH) + 1
            var yyyy = cal.get(Calendar.YEAR)

            dataMMYYYY += if (mm.toString().length == 1) {
                "0$mm"
            } else {
                "$mm"
            }

            dataMMYYYY += "/"

            dataMMYYYY += "$yyyy"
            return dataMMYYYY
        }

        /**
         * Funzione che ritorna la data attuale in formato DD/MM/YYYY
         */
        fun getDDMMYYYY(): String {
            // Uses the same padding as getDDMM with the year appended unpadded; formatDate
            // produces the same layout from a timestamp through SimpleDateFormat.
            val cal = Calendar.getInstance()
            var dataDDMMYYYY = ""
            var dd = cal.get(Calendar.DAY_OF_MONTH)
            var mm = cal.get(Calendar.MONTH) + 1
            var yyyy = cal.get(Calendar.YEAR)

            dataDDMMYYYY += if (dd.toString().length == 1) {
                "0$dd"
            } else {
                "$dd"
            }

            dataDDMMYYYY += "/"

            dataDDMMYYYY += if (mm.toString().length == 1) {
                "0$mm"
            } else {
                "$mm"
            }

            dataDDMMYYYY += "/"

            dataDDMMYYYY += "$yyyy"

            return dataDDMMYYYY
        }

        /**
         * Funzione che ritorna il giorno della settimana completo seguito
         * dalla data in formato DD/MM/YYYY
         */
        fun getDayDDMMYYYY(): String {
            val cal = Calendar.getInstance()
            // The weekday name comes from a separate Date() in the default locale, so its language
            // follows whatever updateLanguage last set as the default.
            val dateFormat = SimpleDateFormat("EEEE", Locale.getDefault())
            val day = dateFormat.format(Date())
            var dd = cal.get(Calendar.DAY_OF_MONTH)
            var mm = cal.get(Calendar.MONTH) + 1
            var yyyy = cal.get(Calendar.YEAR)
            var dataDayDDMMYYYY = ""

            dataDayDDMMYYYY += "$day"
            dataDayDDMMYYYY += ", "

            dataDayDDMMYYYY += if (dd.toString().length == 1) {
                "0$dd"
            } else {
                "$dd"
            }

            dataDayDDMMYYYY += "/"

            dataDayDDMMYYYY += if (mm.toString().length == 1) {
                "0$mm"
            } else {
                "$mm"
            }

            dataDayDDMMYYYY += "/"

            dataDayDDMMYYYY += "$yyyy"

            return dataDayDDMMYYYY
        }

        /**
         * Funzione che ritorna la data in formato DD/MM/YYYY
         */
        fun formatDate(timestamp: Long): String {
            // The timestamp is in epoch milliseconds; the pattern pads day and month itself, and
            // the date is computed in the device time zone.
            val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            val formattedDate = dateFormat.format(Date(timestamp))

            return formattedDate
        }

        /**
         * Funzione che ritorna la data del giorno precedente al timestamp indicato
         * in formato DD/MM/YYYY
         */
        fun previousDate(timestamp: Long): String {
            val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            // Steps back one calendar day, whatever the length of that day.
            val cal = Calendar.getInstance()
            // The timestamp is in epoch milliseconds; the time of day is kept and only the date
            // moves, so day 1 of a month gives the last day of the previous month.
            cal.timeInMillis = timestamp
            cal.add(Calendar.DAY_OF_MONTH, -1)
            val formattedPreviousDate = dateFormat.format(cal.time)

            return formattedPreviousDate
        }

        /**
         * Funzione che ritorna la data del giorno successivo al timestamp indicato
         * in formato DD/MM/YYYY
         */
        fun nextDate(timestamp: Long): String {
            val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            // Counterpart of previousDate: adding one DAY_OF_MONTH rolls into the next month or
            // year, so the last day of a month gives day 01 of the following one.
            val cal = Calendar.getInstance()
            cal.timeInMillis = timestamp
            cal.add(Calendar.DAY_OF_MONTH, 1)
            val formattedNextDate = dateFormat.format(cal.time)

            return formattedNextDate
        }

        fun getInternetConnection(requireContext: Context): Boolean {
            // Reports only that the active network offers Wi-Fi, cellular or VPN transport, not
            // that it actually reaches the internet. It gives false when the service is missing,
            // when there is no active network (capabilities come back null) or when the transport
            // is of another kind.
            val connectivityManager = requireContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            connectivityManager?.run {
                val activeNetwork = connectivityManager.activeNetwork
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                return networkCapabilities?.run {
                    when {
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> true
                        else -> false
                    }
                } ?: false
            }
            return false
        }

        private fun hideKeyboard(activity: AppCompatActivity, context: Context) {
            val imm =
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // A throwaway View stands in when no view has focus, so a null currentFocus is never
            // dereferenced.
            imm.hideSoftInputFromWindow((activity.currentFocus ?: View(context)).windowToken, 0)
        }

        fun showKeyboard(activity: AppCompatActivity, view: View) {
            // Focus is requested first because the input method attaches to the focused view;
            // SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
            view.requestFocus()
            val imm =
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        /**
         * Hides the keyboard, then sets FLAG_NOT_TOUCHABLE so the window ignores every touch while
         * the progress frame shows. A null activity makes the whole call do nothing. hideLoader is
         * the only code in this class that clears the flag, so every call here needs a matching
         * hideLoader or the screen stays unresponsive.
         */
        fun showLoader(activity: AppCompatActivity?, context: Context) {
            activity?.let { hideKeyboard(it, context) }
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            // The layout is expected to contain a FrameLayout with id progressBar; if it is absent
            // the lookup gives null, and only the touch block applies.
            activity?.findViewById<FrameLayout?>(R.id.progressBar)?.visibility = View.VISIBLE
        }

        fun hideLoader(activity: AppCompatActivity?) {
            // Clearing the flag and hiding the frame do not depend on each other, so a call
            // without a prior showLoader only sets the frame to GONE.
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            activity?.findViewById<FrameLayout?>(R.id.progressBar)?.visibility = View.GONE
        }

        fun convertVirgolaToPuntoToDouble(valore: String?): Double {
            return valore?.replace(",", ".")?.toDouble() ?: 0.0
        }

        /**
         * Normalizes an amount string to a dot and two decimals, truncating rather than rounding:
         * "5" gives "5.00", "5.1" gives "5.10" and "5,129" gives "5.12". Only the first two pieces
         * of the split are kept, so "1.2.3" gives "1.20". The text is not otherwise validated.
         */
        fun calcolaDecimali(valore: String): String {
            var decimali = valore

            // Zero-length input is returned as it is, so an empty field stays empty.
            if (decimali.equals("")) {
                return valore
            } else if (!decimali.contains(".") && !decimali.contains(",")) {
                decimali = "$decimali.00"
            } else {
                // The dot branch is taken whenever a dot is present, even if the text also
                // contains a comma; any comma in the integer part is left in place.
                if (decimali.contains(".")) {
                    val parti = decimali.split("[.]".toRegex()).toTypedArray()
                    val parteIntera = parti[0] // parte intera
                    try {
                        val parteDecimale = parti[1] // parte decimale

                        if (parteDecimale.length < 2) {
                            decimali = "$parteIntera.${parteDecimale}0"
                        } else if (parteDecimale.length > 2) {
                            decimali = "$parteIntera.${parteDecimale.substring(0, 2)}"
                        } else {
                            decimali = "$parteIntera.${parteDecimale}"
                        }
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        decimali = "$parteIntera.00"
                    }
                } else if (decimali.contains(",")) {
                    // Comma input is rewritten with a dot, so "3,5" comes back as "3.50".
                    val parti = decimali.split(",".toRegex()).toTypedArray()
                    val parteIntera = parti[0] // parte intera
                    try {
                        val parteDecimale = parti[1] // parte decimale

                        if (parteDecimale.length < 2) {
                            decimali = "$parteIntera.${parteDecimale}0"
                        } else if (parteDecimale.length > 2) {
                            decimali = "$parteIntera.${parteDecimale.substring(0, 2)}"
                        } else {
                            decimali = "$parteIntera.${parteDecimale}"
                        }
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        decimali = "$parteIntera.00"
                    }
                }
            }

            return decimali
        }

        /**
         * Multiplies two dot-decimal strings and returns Double.toString, unformatted: "2.5" times
         * "3" gives "7.5", while "0.1" times "3" gives "0.30000000000000004". Null, comma-decimal
         * or non-numeric input throws inside the try and yields "0.0".
         */
        fun calcoloPrezzo(price: String?, quantity: String?): String {
            return try {
                (price?.toDouble()!! * quantity?.toDouble()!!).toString()
            } catch (e: Exception) {
                0.0.toString()
            }
        }

        /**
         * Removes every dot and comma before parsing, treating both as grouping marks: "1.250"
         * gives 1250, and "12,50" also gives 1250, not 12. Null or empty input gives 0. Any other
         * non-digit text, or a value beyond Int range, makes toInt throw NumberFormatException.
         */
        fun extractInt(s: String?): Int {
            val value: String
            if (s != null && s != "") {
                value = s.replace("\\.".toRegex(), "")
                    .replace(",".toRegex(), "")
            } else {
                value = "0".replace("\\.".toRegex(), "")
                    .replace(",".toRegex(), "")
            }
            return value.toInt()
        }

        /**
         * Computes age in whole years from a D/M/YYYY birth string using only month and year; the
         * day is ignored. The year difference drops by one when the current month is before the
         * birth month. For a birth in month 6 of year Y, it gives 24 in month 5 of Y+25 and 25 in
         * month 6, whatever the day. Null or empty input gives "N.D."; fewer than three slash
         * parts or non-numeric pieces give "0".
         */
        fun calcoloEta(datanasc: String?): String {
            if (datanasc == null || datanasc.length == 0)
                return "N.D."
            // cal holds the current date; it is rebuilt as a D/M/YYYY string so both dates go
            // through the same split and index logic.
            val cal = GregorianCalendar()
            var answer = "0"
            val giornoNascita = cal[Calendar.DAY_OF_MONTH]
            val meseNascita = cal[Calendar.MONTH]
            val annoNascita = cal[Calendar.YEAR]
            val date =
                "$giornoNascita/" + (meseNascita + 1).toString() + "/" + annoNascita.toString()
            val data = datanasc.split("/".toRegex()).toTypedArray()
            val data1 = date.split("/".toRegex()).toTypedArray()
            try {
                val mesenew = data[1]
                val annonew = data[2]
                val mesenew1 = data1[1]
                val annonew1 = data1[2]
                val mese = mesenew.toInt()
                val mese1 = mesenew1.toInt()
                val anno = annonew.toInt()
                val anno1 = annonew1.toInt()
                val delta = anno1 - anno
                answer = (delta - (if (mese1 - mese < 0) 1 else 0)).toString()
            } catch (e: Exception) {
                answer = "0"
            }
            return answer
        }

        /**
         * Expects epoch seconds as text and multiplies by 1000 for Date. Null falls back to a
         * fixed instant, and non-numeric text throws NumberFormatException. The output carries the
         * time of day in the device time zone.
         */
        fun toDate(data: String?): String {
            // Vado a gestire timestamp di tipo long di firebase
            val date = Date(if (data != null) data.toLong() * 1000 else 946684800000)
            // Gestisco data registrazione firebase timestamp
            val sdf = SimpleDateFormat("dd/MM/yyyy, HH:mm:ss", Locale.getDefault())
            val dataRegistrazione: String = sdf.format(date)
            return dataRegistrazione
        }

        /**
         * Accepts either a dd/MM/yyyy date or a plain number, after deleting any asterisks. A date
         * yields local midnight of that day in epoch milliseconds; a number is returned unchanged,
         * so its unit is whatever the caller stored. SimpleDateFormat is lenient by default, so
         * day 32 rolls into the next month. Null input, or a date the parser rejects, ends in an
         * exception.
         */
        fun toTimestamp(data: String?): Long {
            var formattedData = data

            if (formattedData != null && formattedData.contains("*"))
                formattedData = formattedData.replace("*", "")

            val timestamp: Long? = if (formattedData != null && formattedData.contains("/")) {
                val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                dateFormat.parse(formattedData)?.time
            } else {
                formattedData?.toLong()
            }
            return timestamp!!
        }

        /**
         * Counts entries per nome_lavoro and returns the name with the highest count. Only a
         * strictly greater count replaces the leader, so on a tie the winner is whichever entry
         * comes first in HashMap iteration order, not in list order. An empty list leaves max null
         * and the final !! throws.
         */
        fun mostCommon(list: SnapshotStateList<LavoroModel>): String {
            val map = HashMap<String, Int>()
            for (model in list) {
                val temp = map[model.nome_lavoro]
                map[model.nome_lavoro.toString()] = temp?.plus(1) ?: 1
            }
            var max: MutableMap.MutableEntry<String, Int>? = null
            for (entry in map.entries) {
                if (max == null || entry.value > max.value) max = entry
            }
            return max!!.key
        }

        /**
         * Same counting as the SnapshotStateList overload, for a plain ArrayList; the two bodies
         * have to be changed together.
         */
        fun mostCommon(list: ArrayList<LavoroModel>): String {
            val map = HashMap<String, Int>()
            for (model in list) {
                val temp = map[model.nome_lavoro]
                map[model.nome_lavoro.toString()] = temp?.plus(1) ?: 1
            }
            var max: MutableMap.MutableEntry<String, Int>? = null
            for (entry in map.entries) {
                if (max == null || entry.value > max.value) max = entry
            }
            return max!!.key
        }

        /**
         * Funzione che viene utilizzata per tracciare le pagine attraverso Firebase Analytics
         */
        fun setFirebaseAnalytics(section: String, type: String, context: Context?) {
            // Logs one "Page" event whose single parameter is named by type and holds section, so
            // the analytics dimension depends on the type string the caller passes. A null context
            // throws before anything is logged.
            val analytics = FirebaseAnalytics.getInstance(context!!)
            val bundle = Bundle()
            bundle.putString(type, section)
            analytics.logEvent("Page", bundle)
        }

        /**
         * Funzione che mostra un messaggio che indica di attivare la rete internet
         */
        fun showDialogInternetAbsent(activity: AppCompatActivity, context: Context) {
            // The dialog is built with create() and then configured, so the button lambda can
            // capture alert and dismiss it. Touching outside does not close it. Pressing OK resets
            // Constants.TAG to "Home" and finishes the given activity; the back key can still
            // cancel the dialog, in which case neither step runs.
            val builder = AlertDialog.Builder(context)
            val alert = builder.create()
            alert.setCanceledOnTouchOutside(false)
            alert.setTitle(context.getString(R.string.checkinternet))
            alert.setMessage(context.getString(R.string.checkinternettext))
            alert.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                context.getString(R.string.ok)
            ) { _, _ ->
                alert.dismiss()
                Constants.TAG = "Home"
                activity.finish()
            }
            alert.show()
        }

        /**
         * Funzione che mostra un messaggio di errore generico
         */
        fun showDialogGenericError(context: Context) {
            // Same dialog shape as showDialogInternetAbsent, but OK only resets Constants.TAG and
            // leaves the activity open.
            val builder = AlertDialog.Builder(context)
            val alert = builder.create()
            alert.setCanceledOnTouchOutside(false)
            alert.setTitle(context.getString(R.string.attenzione))
            alert.setMessage(context.getString(R.string.errore_dati_modifica))
            alert.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                context.getString(R.string.ok)
            ) { _, _ ->
                alert.dismiss()
                Constants.TAG = "Home"
            }
            alert.show()
        }

        /**
         * Sets both the JVM default Locale and the resource configuration of this context, so the
         * SimpleDateFormat calls above and getString on these resources follow the new language.
         * Null falls back to "IT", and Locale lowercases the language code, so "IT" and "it"
         * behave the same.
         */
        fun updateLanguage(context: Context, languageCode: String?) {
            val locale = Locale(languageCode ?: "IT")
            Locale.setDefault(locale)
            val resources = context.resources
            val configuration = resources.configuration
            configuration.setLocale(locale)
            resources.updateConfiguration(
                configuration,
                resources.displayMetrics
            )
        }

        /**
         * Applies the choice saved under "check_lingue" in "sharedPref", or the current default
         * language when nothing is saved; both are lowercased before updateLanguage. Strings
         * already loaded keep the old language, so this has to run before the screen reads its
         * resources.
         */
        fun initialLanguage(activity: Activity) {
            val preferences: SharedPreferences =
                activity.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
            val currentLanguage = Locale.getDefault().language.uppercase(Locale.getDefault())
            val keyLanguage = preferences.getString("check_lingue", "")
            if (keyLanguage == "") {
                updateLanguage(activity, currentLanguage.lowercase(Locale.getDefault()))
            } else {
                updateLanguage(activity, keyLanguage?.lowercase(Locale.getDefault()))
            }
        }

        /**
         * Reads the whole asset into one buffer sized by available(), decodes it as UTF-8 and
         * parses it as compact HTML. A null context makes the !! throw, and a missing file throws
         * from open.
         */
        fun readHtmlFromAssets(context: Context?, fileName: String): Spanned {
            val assetManager = context?.resources?.assets
            val inputStream = assetManager?.open(fileName)
            val buffer = ByteArray(inputStream!!.available())
            inputStream.read(buffer)
            inputStream.close()
            val htmlContent = String(buffer, Charsets.UTF_8)

            return Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_COMPACT)
        }

        /**
         * Function to check if package exist or not.
         */
        fun appInstalledOrNot(context: Context, uri: String): Boolean {
            // uri is a package name. Any package the PackageManager can see counts as installed,
            // and NameNotFoundException is the only signal that it is absent. On newer Android
            // versions, a package hidden by package-visibility rules also reads as not installed.
            val pm = context.packageManager
            var app_installed = false
            app_installed = try {
                pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            return app_installed
        }

        /**
         * Accepts an optional leading minus, digits and at most one dot followed by digits:
         * "-12.5" passes, while "12,5", "12." and ".5" fail.
         */
        fun isNumeric(toCheck: String): Boolean = toCheck.matches("-?[0-9]+(\\.[0-9]+)?".toRegex())

        /**
         * Returns value as a percentage of total, rounded toward positive infinity at two
         * decimals: 1 of 3 gives 33.333… and then 33.34. The Double goes into BigDecimal through
         * its string form, so the rounding sees the printed digits. A total of zero or below gives
         * 0.0 without dividing.
         */
        fun calcPerc(total: Double, value: Double): Double {
            return if (total > 0) {
                val valore = value / total * 100
                BigDecimal(valore.toString()).setScale(
                    2,
                    RoundingMode.CEILING
                ).toDouble()
            } else {
                0.0
            }
        }

        /**
         * QR code of the text as a black-on-white bitmap; null when the text can't be encoded.
         */
        fun generateQRCode(content: String): Bitmap? = try {
            // 512×512 is only requested; ZXing enlarges the matrix when the content needs more
            // modules, which is why the bitmap takes matrix.width and matrix.height.
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 512, 512)
            val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.RGB_565)
            // RGB_565 has no alpha channel, which is enough for two colours; pixels are set one at
            // a time, 262144 calls at 512×512.
            for (x in 0 until matrix.width) for (y in 0 until matrix.height)
                bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
            bitmap
        } catch (e: WriterException) {
            null
        }

        /**
         * Unknown codes fall back to the treatment label, so "TR" and any unlisted code look the
         * same to the user.
         */
        fun getLabelFromCategory(context: Context, category: String): String {
            return when (category) {
                "P" -> context.getString(R.string.prodotto)
                "PR" -> context.getString(R.string.pacchetto)
                "BR" -> context.getString(R.string.buonoregalo)
                "TR" -> context.getString(R.string.trattamento)
                else -> context.getString(R.string.trattamento)
            }
        }

        /**
         * Below API 33 the && short-circuits and returns false without checking, whatever the
         * permission; from 33 on it reports the real grant state.
         */
        fun isPermissionGranted(context: Context, permission: String): Boolean {
            val permissionState = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(
                        context,
                        permission
                    ) == PackageManager.PERMISSION_GRANTED

            return permissionState
        }

        /**
         * Unlike isPermissionGranted, this checks on every API level. When the permission is
         * granted, the callback runs at once. Otherwise the launcher asks the user, and the answer
         * arrives only through the launcher's own result callback, so permissionAlreadyGranted is
         * not called after a later grant.
         */
        fun checkAndRequestPermission(
            context: Context,
            permission: String,
            launcher: ManagedActivityResultLauncher<String, Boolean>,
            permissionAlreadyGranted: () -> Unit,
        ) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                permissionAlreadyGranted()
            } else {
                launcher.launch(permission)
            }
        }

        /**
         * Matches only the exact uppercase codes "MAN" and "WOMAN", unlike isMan and isWoman,
         * which accept other languages and any case; everything else shows dashes.
         */
        fun getLabelSesso(context: Context, sesso: String): String = when (sesso) {
            "MAN" -> context.getString(R.string.uomo)
            "WOMAN" -> context.getString(R.string.donna)
            "NOTHING" -> context.getString(R.string.trattini)
            else -> context.getString(R.string.trattini)
        }

        /**
         * Reverse of getLabelSesso. It compares the text against strings of the current locale,
         * uppercase variants included, so a label produced under another language maps to
         * "NOTHING". Branches are tried in order, so if two of these strings were equal, the first
         * would win.
         */
        fun getValoreSesso(context: Context, sesso: String): String = when (sesso) {
            context.getString(R.string.trattini) -> "NOTHING"
            context.getString(R.string.donna),
            context.getString(R.string.donna_upper) -> "WOMAN"
            context.getString(R.string.uomo),
            context.getString(R.string.uomo_upper) -> "MAN"
            else -> "NOTHING"
        }

        /**
         * Compares against the toString of each enum constant; null and unknown values show the
         * cash drawable, the same as CASH.
         */
        fun setImagePaymentMethod(metodo: String?): Int {
            return when {
                metodo == Enums.MethodPayment.CARD.toString() -> R.drawable.carta
                metodo == Enums.MethodPayment.CASH.toString() -> R.drawable.contanti
                metodo == Enums.MethodPayment.GIFT.toString() -> R.drawable.cartaregalo
                metodo == Enums.MethodPayment.CRYPTO.toString() -> R.drawable.crypto
                metodo == Enums.MethodPayment.OTHER_DIGITAL.toString() -> R.drawable.pagamentodigitale
                metodo == Enums.MethodPayment.OTHER_PAPER.toString() -> R.drawable.pagamentocartaceo
                else -> R.drawable.contanti
            }
        }

        /**
         * Maps stored codes to localized labels; unknown codes show dashes, the same as "NOTHING".
         */
        fun getLabelCategoriaAttivita(context: Context, category: String): String = when (category) {
            "NOTHING" -> context.getString(R.string.trattini)
            "ESTETISTA" -> context.getString(R.string.estetista)
            "NEGOZIO_ESTETICA_BASE" -> context.getString(R.string.negozio_estetica_base)
            "NEGOZIO_ESTETICA_AVANZATA" -> context.getString(R.string.negozio_estetica_avanzata)
            "PARRUCCHIERA" -> context.getString(R.string.parrucchiera)
            "NEGOZIO_UNGHIE" -> context.getString(R.string.negozio_unghie)
            "CENTRO_MASSAGGI" -> context.getString(R.string.centro_massaggi)
            "CENTRO_BENESSERE" -> context.getString(R.string.centro_benessere)
            "CENTRO_TERMALE" -> context.getString(R.string.centro_termale)
            "TOELETTATURA" -> context.getString(R.string.toelettatura)
            else -> context.getString(R.string.trattini)
        }

        /**
         * Reverse lookup against strings of the current locale; any unmatched label maps to
         * "NOTHING", so a label kept as text decodes only while its resource string stays
         * identical.
         */
        fun getValoreCategoriaAttivita(context: Context, category: String): String = when (category) {
            context.getString(R.string.trattini) -> "NOTHING"
            context.getString(R.string.estetista) -> "ESTETISTA"
            context.getString(R.string.negozio_estetica_base) -> "NEGOZIO_ESTETICA_BASE"
            context.getString(R.string.negozio_estetica_avanzata) -> "NEGOZIO_ESTETICA_AVANZATA"
            context.getString(R.string.parrucchiera) -> "PARRUCCHIERA"
            context.getString(R.string.negozio_unghie) -> "NEGOZIO_UNGHIE"
            context.getString(R.string.centro_massaggi) -> "CENTRO_MASSAGGI"
            context.getString(R.string.centro_benessere) -> "CENTRO_BENESSERE"
            context.getString(R.string.centro_termale) -> "CENTRO_TERMALE"
            context.getString(R.string.toelettatura) -> "TOELETTATURA"
            else -> "NOTHING"
        }

        /**
         * Unknown permission codes give an empty label rather than dashes; the code "NEGOZI" uses
         * the datinegozio string.
         */
        fun getLabelAdminPermission(context: Context, adminPermission: String): String = when (adminPermission) {
            "CLIENTI" -> context.getString(R.string.clienti)
            "ELIMINA_CLIENTE" -> context.getString(R.string.elimina_cliente)
            "CALENDARIO" -> context.getString(R.string.calendario)
            "PROMEMORIA" -> context.getString(R.string.promemoria)
            "DOCUMENTI" -> context.getString(R.string.documenti)
            "FIDELITY" -> context.getString(R.string.fidelity)
            "TRATTAMENTI" -> context.getString(R.string.trattamenti)
            "PROMOZIONI" -> context.getString(R.string.promozioni)
            "PRODOTTI" -> context.getString(R.string.prodotti)
            "PREVENTIVI" -> context.getString(R.string.preventivi)
            "BUONI" -> context.getString(R.string.buoni)
            "PREMI" -> context.getString(R.string.premi)
            "FORNITORI" -> context.getString(R.string.fornitori)
            "FATTURE" -> context.getString(R.string.fatture)
            "SPESE" -> context.getString(R.string.spese)
            "INCASSI" -> context.getString(R.string.incassi)
            "DIPENDENTI" -> context.getString(R.string.dipendenti)
            "TURNI" -> context.getString(R.string.turni)
            "CABINE" -> context.getString(R.string.cabine)
            "NOTIFICHE" -> context.getString(R.string.notifiche)
            "MESSAGGI" -> context.getString(R.string.messaggi)
            "STATISTICHE" -> context.getString(R.string.statistiche)
            "REPORT" -> context.getString(R.string.report)
            "CALCOLATRICE" -> context.getString(R.string.calcolatrice)
            "NEGOZI" -> context.getString(R.string.datinegozio)
            "ACCOUNT" -> context.getString(R.string.account)
            "ABBONAMENTO" -> context.getString(R.string.abbonamento)
            "COMUNICAZIONI" -> context.getString(R.string.comunicazioni)
            "IMPOSTAZIONI" -> context.getString(R.string.impostazioni)
            "SOSTIENICI" -> context.getString(R.string.sostienici)
            "AIUTO" -> context.getString(R.string.aiuto)
            "INFORMAZIONI" -> context.getString(R.string.informazioni)
            else -> ""
        }

        /**
         * Inverse of getLabelAdminPermission: an unmatched label gives "", and if two strings are
         * identical in a language, the first matching branch wins.
         */
        fun getValoreAdminPermission(context: Context, adminPermission: String): String = when (adminPermission) {
            context.getString(R.string.clienti) -> "CLIENTI"
            context.getString(R.string.elimina_cliente) -> "ELIMINA_CLIENTE"
            context.getString(R.string.calendario) -> "CALENDARIO"
            context.getString(R.string.promemoria) -> "PROMEMORIA"
            context.getString(R.string.documenti) -> "DOCUMENTI"
            context.getString(R.string.fidelity) -> "FIDELITY"
            context.getString(R.string.trattamenti) -> "TRATTAMENTI"
            context.getString(R.string.promozioni) -> "PROMOZIONI"
            context.getString(R.string.prodotti) -> "PRODOTTI"
            context.getString(R.string.preventivi) -> "PREVENTIVI"
            context.getString(R.string.buoni) -> "BUONI"
            context.getString(R.string.premi) -> "PREMI"
            context.getString(R.string.fornitori) -> "FORNITORI"
            context.getString(R.string.fatture) -> "FATTURE"
            context.getString(R.string.spese) -> "SPESE"
            context.getString(R.string.incassi) -> "INCASSI"
            context.getString(R.string.dipendenti) -> "DIPENDENTI"
            context.getString(R.string.turni) -> "TURNI"
            context.getString(R.string.cabine) -> "CABINE"
            context.getString(R.string.notifiche) -> "NOTIFICHE"
            context.getString(R.string.messaggi) -> "MESSAGGI"
            context.getString(R.string.statistiche) -> "STATISTICHE"
            context.getString(R.string.report) -> "REPORT"
            context.getString(R.string.calcolatrice) -> "CALCOLATRICE"
            context.getString(R.string.datinegozio) -> "NEGOZI"
            context.getString(R.string.account) -> "ACCOUNT"
            context.getString(R.string.abbonamento) -> "ABBONAMENTO"
            context.getString(R.string.comunicazioni) -> "COMUNICAZIONI"
            context.getString(R.string.impostazioni) -> "IMPOSTAZIONI"
            context.getString(R.string.sostienici) -> "SOSTIENICI"
            context.getString(R.string.aiuto) -> "AIUTO"
            context.getString(R.string.informazioni) -> "INFORMAZIONI"
            else -> ""
        }

    }

}
