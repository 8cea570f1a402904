/*
 * Holds the route strings under which the NavHost graphs register destinations and which
 * navigation calls target, so callers share one constant instead of repeating literals. Navigation
 * Compose matches on the route string. Changing a value here changes it for every graph and caller
 * using that constant. The values must stay distinct so that no two destinations share a key.
 */
package com.fenrito.beautycentermanagement.presentation.navigation

/**
 * The members are const val, so each route is inlined at compile time wherever it is used and can
 * also appear where a compile-time constant is required, such as an annotation argument.
 */
object Destinations {
    const val ROUTE_HOME = "home"
    const val ROUTE_STATISTICHE = "statistiche"
    const val ROUTE_COMUNICAZIONI = "comunicazioni"
    const val ROUTE_ACCOUNT = "account"
    const val ROUTE_FORNITORI = "fornitori"
    const val ROUTE_PRODOTTI = "prodotti"
    const val ROUTE_PROMEMORIE = "promemorie"
    const val ROUTE_TRATTAMENTI = "trattamenti"
    const val ROUTE_CALENDARIO = "calendario"
    const val ROUTE_CABINE = "cabine"
    const val ROUTE_SPESE = "spese"
    const val ROUTE_FATTURE = "fatture"
    const val ROUTE_PREVENTIVI = "preventivi"
    const val ROUTE_PROMOZIONI = "promozioni"
    const val ROUTE_NEGOZI = "negozi"
    const val ROUTE_TURNI = "turni"
    const val ROUTE_CLIENTI = "clienti"
    const val ROUTE_DIPENDENTI = "dipendenti"
    const val ROUTE_MESSAGGI = "messaggi"
    const val ROUTE_NOTIFICHE = "notifiche"
    const val ROUTE_PREMI = "premi"
    const val ROUTE_DOCUMENTI = "documenti"
    const val ROUTE_FIDELITY = "fidelity"
    const val ROUTE_INCASSI = "incassi"
    const val ROUTE_GUIDA = "guida"
    const val ROUTE_AIUTO = "aiuto"
    const val ROUTE_REPORT = "report"
    const val ROUTE_FAQ = "faq"
    const val ROUTE_INFORMAZIONI = "informazioni"
    const val ROUTE_SOSTIENICI = "sostienici"
    const val ROUTE_CALCOLATRICE = "calcolatrice"
    const val ROUTE_LOGIN = "login"
    const val ROUTE_REGISTER = "register"
    const val ROUTE_RESET_PWD = "resetPwd"
    /**
     * NavigationAbbonamento uses this as its start destination, so its graph opens on this route.
     */
    const val ROUTE_ABBONAMENTO = "abbonamento"
    const val ROUTE_AMMINISTRATORE = "amministratore"
    const val ROUTE_TRATTAMENTO_OPERAZIONI = "trattamentoOperazioni"
    const val ROUTE_APPUNTAMENTO_OPERAZIONI = "appuntamentoOperazioni"
    const val ROUTE_PROMEMORIA_OPERAZIONI = "promemoriaOperazioni"
    const val ROUTE_CABINA_OPERAZIONI = "cabinaOperazioni"
    const val ROUTE_SPESA_OPERAZIONI = "spesaOperazioni"
    const val ROUTE_FATTURA_OPERAZIONI = "fatturaOperazioni"
    const val ROUTE_PREVENTIVO_OPERAZIONI = "preventivoOperazioni"
    const val ROUTE_PRODOTTO_OPERAZIONI = "prodottoOperazioni"
    const val ROUTE_FORNITORE_OPERAZIONI = "fornitoreOperazioni"
    const val ROUTE_PROMOZIONE_OPERAZIONI = "promozioneOperazioni"
    const val ROUTE_TURNO_OPERAZIONI = "turnoOperazioni"
    const val ROUTE_NEGOZIO_OPERAZIONI = "negozioOperazioni"
    const val ROUTE_CLIENTE_OPERAZIONI = "clienteOperazioni"
    const val ROUTE_CLIENTE_DASHBOARD = "clienteDashboard"
    const val ROUTE_PREVENTIVI_CLIENTE = "preventiviCliente"
    const val ROUTE_DIPENDENTE_OPERAZIONI = "dipendenteOperazioni"
    const val ROUTE_PREMIO_OPERAZIONI = "premioOperazioni"
    const val ROUTE_DIPENDENTE_DASHBOARD = "dipendenteDashboard"
    const val ROUTE_DIPENDENTE_STATISTICHE = "dipendenteStatistiche"
    const val ROUTE_BUONO_OPERAZIONI = "buonoOperazioni"
    const val ROUTE_BUONI = "buoni"
    const val ROUTE_FIDELITY_OPERAZIONI = "fidelityOperazioni"
    const val ROUTE_CAMERA = "camera"
    /**
     * This is the only route with an argument. Navigation Compose treats {informazioni} as a path
     * placeholder, so callers navigate to a filled-in path such as "accountOperazioni/abc". The
     * destination then reads "abc" from its arguments under the key informazioni.
     */
    const val ROUTE_ACCOUNT_OPERAZIONI = "accountOperazioni/{informazioni}"
    const val ROUTE_IMPOSTAZIONI = "impostazioni"
}
