package com.fenrito.beautycentermanagement.utils

/**
 * The values are stored and compared by name, except Servizi, whose toString is the category code
 * the stored jobs and appointments use.
 */
object Enums {
    enum class Colors { BLUE, GREEN, ORANGE, PURPLE, RED }

    enum class MethodPayment { NONE, CARD, CASH, GIFT, CRYPTO, OTHER_DIGITAL, OTHER_PAPER }

    enum class Priority { WHITE, GREEN, YELLOW, ORANGE, RED }

    enum class StatusComunications { NOTHING, FIXED, WORKING }

    enum class CategoryComunications { INFO, BUG }

    enum class Mode { NEW, EDIT }

    enum class Servizi(private val codice: String) {
        TRATTAMENTO("TR"), PROMOZIONE("PR"), PRODOTTO("P"), BUONO("BR");

        override fun toString(): String = codice
    }

    enum class DropdownAssegnatoAppuntamento { NO }

    enum class AnalyzerType { BARCODE }

    // Same keys, in the same order, as CommonMethod.getLabelAdminPermission.
    enum class AdminPermission {
        CLIENTI, ELIMINA_CLIENTE, CALENDARIO, PROMEMORIA, DOCUMENTI, FIDELITY, TRATTAMENTI, PROMOZIONI,
        PRODOTTI, PREVENTIVI, BUONI, PREMI, FORNITORI, FATTURE, SPESE, INCASSI, DIPENDENTI, TURNI,
        CABINE, NOTIFICHE, MESSAGGI, STATISTICHE, REPORT, CALCOLATRICE, NEGOZI, ACCOUNT, ABBONAMENTO,
        COMUNICAZIONI, IMPOSTAZIONI, SOSTIENICI, AIUTO, INFORMAZIONI
    }
}
