package com.fenrito.beautycentermanagement;

public final class R {
  private R() {
  }

  public static final class array {
    private array() {
    }

    public static final int array_categorie_attivita = 2130903040;

    public static final int array_giacenza_prodotto = 2130903041;

    public static final int array_hours = 2130903042;

    public static final int array_lingue = 2130903043;

    public static final int array_metodi_pagamento = 2130903044;

    public static final int array_monete = 2130903045;

    public static final int array_rispAlcolici = 2130903046;

    public static final int array_rispAlimentazioneBilanciata = 2130903047;

    public static final int array_rispAllergieIntolleranze = 2130903048;

    public static final int array_rispAltezza = 2130903049;

    public static final int array_rispAnticoncezionale = 2130903050;

    public static final int array_rispCaffe = 2130903051;

    public static final int array_rispCapillari = 2130903052;

    public static final int array_rispCicloRegolare = 2130903053;

    public static final int array_rispContratturaMuscolare = 2130903054;

    public static final int array_rispCosmetici = 2130903055;

    public static final int array_rispCromiaPelle = 2130903056;

    public static final int array_rispDolci = 2130903057;

    public static final int array_rispDoloriArticolari = 2130903058;

    public static final int array_rispFarmaciAssunzione = 2130903059;

    public static final int array_rispFuma = 2130903060;

    public static final int array_rispGambeGonfie = 2130903061;

    public static final int array_rispGravidanze = 2130903062;

    public static final int array_rispInsonnia = 2130903063;

    public static final int array_rispIpertiroidismo = 2130903064;

    public static final int array_rispLampadeSolari = 2130903065;

    public static final int array_rispLavoro = 2130903066;

    public static final int array_rispLenta = 2130903067;

    public static final int array_rispLitriAcqua = 2130903068;

    public static final int array_rispMalDiTesta = 2130903069;

    public static final int array_rispManiPiedi = 2130903070;

    public static final int array_rispMenopausa = 2130903071;

    public static final int array_rispOsservazioniSchiena = 2130903072;

    public static final int array_rispOsservazioniSpalle = 2130903073;

    public static final int array_rispPastiFuoriOrario = 2130903074;

    public static final int array_rispPastiRegolari = 2130903075;

    public static final int array_rispPeso = 2130903076;

    public static final int array_rispPiediPiatti = 2130903077;

    public static final int array_rispProblemiColonna = 2130903078;

    public static final int array_rispProblemiSalute = 2130903079;

    public static final int array_rispRecentiOperazioni = 2130903080;

    public static final int array_rispSalse = 2130903081;

    public static final int array_rispSport = 2130903082;

    public static final int array_rispStileVita = 2130903083;

    public static final int array_rispStipsi = 2130903084;

    public static final int array_rispStruttura = 2130903085;

    public static final int array_rispTestaAvanti = 2130903086;

    public static final int array_rispVarici = 2130903087;

    public static final int array_sesso = 2130903088;

    public static final int array_sesso_v2 = 2130903089;

    public static final int cabina_action = 2130903091;

    public static final int cliente_action = 2130903092;

    public static final int com_google_android_gms_fonts_certs = 2130903093;

    public static final int com_google_android_gms_fonts_certs_dev = 2130903094;

    public static final int com_google_android_gms_fonts_certs_prod = 2130903095;

    public static final int common_action = 2130903096;

    public static final int delete_action = 2130903100;

    public static final int dipendente_action = 2130903101;

    public static final int fornitore_action = 2130903102;

    public static final int fornitore_da_prodotti_action = 2130903103;

    public static final int negozio_action = 2130903105;

    public static final int preloaded_fonts = 2130903106;

    public static final int preventivi_action = 2130903107;

    public static final int prodotti_action = 2130903108;

    public static final int promemoria_action = 2130903109;

    public static final int promemoria_archiviate_action = 2130903110;

    public static final int promemoria_eliminate_action = 2130903111;

    public static final int rubrica_action = 2130903112;
  }

  public static final class attr {
    private attr() {
    }

    public static final int dividerHeight = 2130969013;

    public static final int endHour = 2130969050;

    public static final int eventMargin = 2130969073;

    public static final int halfHourDividerColor = 2130969164;

    public static final int halfHourHeight = 2130969165;

    public static final int hourDividerColor = 2130969189;

    public static final int hourLabelMarginEnd = 2130969190;

    public static final int hourLabelWidth = 2130969191;

    public static final int startHour = 2130969673;
  }

  public static final class color {
    private color() {
    }

    public static final int color_black = 2131099700;

    public static final int color_black_transparent = 2131099701;

    public static final int color_blue = 2131099702;

    public static final int color_blue_opacity = 2131099703;

    public static final int color_gray_dark = 2131099704;

    public static final int color_gray_light = 2131099705;

    public static final int color_green = 2131099706;

    public static final int color_green_opacity = 2131099707;

    public static final int color_orange = 2131099708;

    public static final int color_purple = 2131099709;

    public static final int color_red = 2131099710;

    public static final int color_red_opacity = 2131099711;

    public static final int color_white = 2131099712;

    public static final int color_yellow = 2131099713;

    public static final int color_yellow_opacity = 2131099714;

    public static final int ic_launcher_background = 2131099774;
  }

  public static final class dimen {
    private dimen() {
    }

    public static final int adview_height = 2131165265;

    public static final int background_height_large = 2131165267;

    public static final int background_height_medium = 2131165268;

    public static final int background_height_radius = 2131165269;

    public static final int background_height_small = 2131165270;

    public static final int background_height_x_large = 2131165271;

    public static final int background_height_xx_large = 2131165272;

    public static final int border_no_size = 2131165273;

    public static final int border_size = 2131165274;

    public static final int border_size_medium = 2131165275;

    public static final int border_size_small = 2131165276;

    public static final int border_size_x_small = 2131165277;

    public static final int border_size_xx_small = 2131165278;

    public static final int button_border = 2131165281;

    public static final int button_float_margin = 2131165282;

    public static final int button_height = 2131165283;

    public static final int button_width = 2131165284;

    public static final int card_radius = 2131165285;

    public static final int chart_height = 2131165289;

    public static final int color_size = 2131165291;

    public static final int day_shop_open_height = 2131165299;

    public static final int dayview_half_hour_height_extra_small = 2131165300;

    public static final int dayview_half_hour_height_normal = 2131165301;

    public static final int dayview_half_hour_height_small = 2131165302;

    public static final int dayview_hour_label_width = 2131165303;

    public static final int elevation_no_size = 2131165356;

    public static final int event_radius = 2131165357;

    public static final int gridview_item_height = 2131165362;

    public static final int header_blue_height = 2131165363;

    public static final int header_blue_height_large = 2131165364;

    public static final int height_alert_service = 2131165365;

    public static final int help_item_height = 2131165366;

    public static final int icon_size_large = 2131165374;

    public static final int icon_size_medium = 2131165375;

    public static final int icon_size_small = 2131165376;

    public static final int icon_size_x_large = 2131165377;

    public static final int icon_size_x_small = 2131165378;

    public static final int icon_size_xx_large = 2131165379;

    public static final int img_profile_size = 2131165380;

    public static final int img_profile_size_large = 2131165381;

    public static final int img_profile_upload_size = 2131165382;

    public static final int line_height = 2131165386;

    public static final int line_height_medium = 2131165387;

    public static final int line_height_small = 2131165388;

    public static final int margin_bottom_button_float = 2131165777;

    public static final int margin_large = 2131165778;

    public static final int margin_medium = 2131165779;

    public static final int margin_minus = 2131165780;

    public static final int margin_no = 2131165781;

    public static final int margin_normal = 2131165782;

    public static final int margin_normal_negative = 2131165783;

    public static final int margin_plus = 2131165784;

    public static final int margin_small = 2131165785;

    public static final int margin_x_large = 2131165786;

    public static final int margin_x_large_negative = 2131165787;

    public static final int margin_x_small = 2131165788;

    public static final int margin_x_small_negative = 2131165789;

    public static final int margin_xx_large = 2131165790;

    public static final int margin_xx_small = 2131165791;

    public static final int margin_xxx_large = 2131165792;

    public static final int margin_xxx_small = 2131165793;

    public static final int margin_xxxx_large = 2131165794;

    public static final int margin_xxxxx_large = 2131165795;

    public static final int margin_xxxxxx_large = 2131165796;

    public static final int nav_header_height = 2131166032;

    public static final int nav_header_horizontal_margin = 2131166033;

    public static final int nav_header_vertical_margin = 2131166034;

    public static final int nav_header_vertical_spacing = 2131166035;

    public static final int pinview_cursor_width = 2131166051;

    public static final int pinview_item_height = 2131166052;

    public static final int pinview_item_radius = 2131166053;

    public static final int pinview_item_spacing = 2131166054;

    public static final int pinview_item_width = 2131166055;

    public static final int pinview_line_width = 2131166056;

    public static final int progress_size = 2131166057;

    public static final int row_documenti_height = 2131166063;

    public static final int row_large_size = 2131166064;

    public static final int row_size = 2131166065;

    public static final int text_size_H0 = 2131166066;

    public static final int text_size_H1 = 2131166067;

    public static final int text_size_H2 = 2131166068;

    public static final int text_size_H3 = 2131166069;

    public static final int text_size_H4 = 2131166070;

    public static final int text_size_H5 = 2131166071;

    public static final int text_size_H6 = 2131166072;

    public static final int text_size_H7 = 2131166073;

    public static final int text_size_H8 = 2131166074;

    public static final int textinput_min_width = 2131166075;

    public static final int toolbar_font_size = 2131166076;

    public static final int toolbar_height = 2131166077;

    public static final int view_height = 2131166086;

    public static final int width_no = 2131166087;

    public static final int zxing_height = 2131166088;

    public static final int zxing_width = 2131166089;
  }

  public static final class drawable {
    private drawable() {
    }

    public static final int account = 2131230839;

    public static final int aggiungi = 2131230843;

    public static final int attenzione = 2131230844;

    public static final int background = 2131230847;

    public static final int bilancio = 2131230848;

    public static final int bottom_sheet = 2131230849;

    public static final int button_checked = 2131230858;

    public static final int cabine = 2131230859;

    public static final int calcolatrice = 2131230860;

    public static final int calendario = 2131230861;

    public static final int carrello = 2131230862;

    public static final int carta = 2131230863;

    public static final int cartaregalo = 2131230864;

    public static final int cartella = 2131230865;

    public static final int cassa = 2131230866;

    public static final int clienti = 2131230867;

    public static final int color_alert = 2131230868;

    public static final int color_arancione = 2131230869;

    public static final int color_blu = 2131230870;

    public static final int color_rosso = 2131230871;

    public static final int color_rosso_opacity = 2131230872;

    public static final int color_verde = 2131230873;

    public static final int color_verde_opacity = 2131230874;

    public static final int color_viola = 2131230875;

    public static final int color_white = 2131230876;

    public static final int color_yellow = 2131230877;

    public static final int compleanno = 2131230897;

    public static final int comunicazioni = 2131230898;

    public static final int contanti = 2131230899;

    public static final int crypto = 2131230900;

    public static final int dipendenti = 2131230906;

    public static final int documenti = 2131230907;

    public static final int donna = 2131230908;

    public static final int edittext_custom = 2131230909;

    public static final int edittext_custom_ricerca = 2131230910;

    public static final int elimina = 2131230911;

    public static final int elimina_foto = 2131230912;

    public static final int email = 2131230913;

    public static final int fatture = 2131230914;

    public static final int fidelity = 2131230915;

    public static final int fidelity_empty = 2131230916;

    public static final int fornitori = 2131230919;

    public static final int fotocamera = 2131230920;

    public static final int guida = 2131230923;

    public static final int ic_action_accept = 2131230924;

    public static final int ic_action_agenda_blocchi = 2131230925;

    public static final int ic_action_apps = 2131230926;

    public static final int ic_action_back = 2131230927;

    public static final int ic_action_calendar = 2131230928;

    public static final int ic_action_camera = 2131230929;

    public static final int ic_action_cancel = 2131230930;

    public static final int ic_action_download = 2131230931;

    public static final int ic_action_filter = 2131230932;

    public static final int ic_action_forward = 2131230933;

    public static final int ic_action_full_screen = 2131230934;

    public static final int ic_action_graphs = 2131230935;

    public static final int ic_action_help = 2131230936;

    public static final int ic_action_history = 2131230937;

    public static final int ic_action_incassi = 2131230938;

    public static final int ic_action_info = 2131230939;

    public static final int ic_action_menu = 2131230940;

    public static final int ic_action_new = 2131230941;

    public static final int ic_action_notifiche = 2131230942;

    public static final int ic_action_ordina = 2131230943;

    public static final int ic_action_show = 2131230944;

    public static final int ic_action_sim = 2131230945;

    public static final int ic_action_star = 2131230946;

    public static final int ic_action_view_as_list = 2131230947;

    public static final int ic_arrow_down = 2131230950;

    public static final int ic_arrow_up = 2131230951;

    public static final int ic_launcher_foreground = 2131230962;

    public static final int ic_open_detail = 2131230970;

    public static final int icon = 2131230977;

    public static final int image_button = 2131230978;

    public static final int impostazioni = 2131230979;

    public static final int incassi = 2131230980;

    public static final int informazioni = 2131230982;

    public static final int liste = 2131230983;

    public static final int lucchetto = 2131230984;

    public static final int messaggio = 2131231006;

    public static final int modifica = 2131231007;

    public static final int negozio = 2131231046;

    public static final int note = 2131231047;

    public static final int notifiche = 2131231060;

    public static final int orologio = 2131231064;

    public static final int pagamentocartaceo = 2131231065;

    public static final int pagamentodigitale = 2131231066;

    public static final int pallino_giallo = 2131231067;

    public static final int pallino_nero = 2131231068;

    public static final int pallino_rosso = 2131231069;

    public static final int pallino_verde = 2131231070;

    public static final int pallino_viola = 2131231071;

    public static final int playstore = 2131231072;

    public static final int preferito = 2131231073;

    public static final int premio = 2131231074;

    public static final int premium = 2131231075;

    public static final int preventivi = 2131231076;

    public static final int prodotti = 2131231077;

    public static final int promemoria = 2131231078;

    public static final int promozioni = 2131231079;

    public static final int report = 2131231081;

    public static final int ricerca = 2131231082;

    public static final int rounded_image = 2131231083;

    public static final int schedacorpo = 2131231084;

    public static final int scontrini = 2131231085;

    public static final int spese = 2131231086;

    public static final int statistiche = 2131231087;

    public static final int supporto = 2131231088;

    public static final int telefono = 2131231089;

    public static final int trattamenti = 2131231093;

    public static final int uomo = 2131231094;

    public static final int uomodonna = 2131231095;

    public static final int visualizza = 2131231096;

    public static final int whatsapp = 2131231097;
  }

  public static final class font {
    private font() {
    }

    public static final int quicksand_bold = 2131296256;

    public static final int quicksand_light = 2131296257;

    public static final int quicksand_medium = 2131296258;
  }

  public static final class id {
    private id() {
    }

    public static final int achi = 2131361843;

    public static final int adView = 2131361866;

    public static final int add = 2131361867;

    public static final int add_extra_btn_buono = 2131361868;

    public static final int add_extra_btn_pacchetto = 2131361869;

    public static final int add_preventivo = 2131361870;

    public static final int add_promemoria = 2131361871;

    public static final int age_chart = 2131361874;

    public static final int aggiungi = 2131361875;

    public static final int aggiunto_automatico_label = 2131361876;

    public static final int anni_persona = 2131361887;

    public static final int annulla_btn = 2131361888;

    public static final int app_bar = 2131361891;

    public static final int appuntamentitotali = 2131361892;

    public static final int attivita_cliente = 2131361896;

    public static final int azzera = 2131361901;

    public static final int background = 2131361902;

    public static final int background0 = 2131361903;

    public static final int background1 = 2131361904;

    public static final int barra0 = 2131361905;

    public static final int barra1 = 2131361906;

    public static final int barra2 = 2131361907;

    public static final int barra20 = 2131361908;

    public static final int barra3 = 2131361909;

    public static final int barra4 = 2131361910;

    public static final int barraItem = 2131361911;

    public static final int barra_0 = 2131361912;

    public static final int barra_1 = 2131361913;

    public static final int barra_2 = 2131361914;

    public static final int barra_aggiungifidelity = 2131361915;

    public static final int barra_appuntamentitotali = 2131361916;

    public static final int barra_appuntamento1 = 2131361917;

    public static final int barra_appuntamento2 = 2131361918;

    public static final int barra_appuntamento3 = 2131361919;

    public static final int barra_appuntamento4 = 2131361920;

    public static final int barra_appuntamento5 = 2131361921;

    public static final int barra_appuntamentoCab = 2131361922;

    public static final int barra_appuntamentoCell = 2131361923;

    public static final int barra_appuntamentoDip = 2131361924;

    public static final int barra_appuntamentoNote = 2131361925;

    public static final int barra_buonitotali = 2131361926;

    public static final int barra_buonitotalivenduti = 2131361927;

    public static final int barra_buonopiuvenduto = 2131361928;

    public static final int barra_cabine = 2131361929;

    public static final int barra_colori = 2131361930;

    public static final int barra_dati = 2131361931;

    public static final int barra_dipendente = 2131361932;

    public static final int barra_dipendentitotali = 2131361933;

    public static final int barra_extra_pacchetto_1 = 2131361934;

    public static final int barra_extra_pacchetto_dipendente = 2131361935;

    public static final int barra_extra_pacchetto_note = 2131361936;

    public static final int barra_fatturetotali = 2131361937;

    public static final int barra_fidelity = 2131361938;

    public static final int barra_fornitoritotali = 2131361939;

    public static final int barra_incassitotali = 2131361940;

    public static final int barra_lavoritotali = 2131361941;

    public static final int barra_metodo_pagamento = 2131361942;

    public static final int barra_migliorcliente1 = 2131361943;

    public static final int barra_migliorcliente2 = 2131361944;

    public static final int barra_migliorcliente3 = 2131361945;

    public static final int barra_nome = 2131361946;

    public static final int barra_nome_lavoro = 2131361947;

    public static final int barra_note = 2131361948;

    public static final int barra_persona = 2131361949;

    public static final int barra_persona12 = 2131361950;

    public static final int barra_persona2 = 2131361951;

    public static final int barra_persona3 = 2131361952;

    public static final int barra_persona4 = 2131361953;

    public static final int barra_persona5 = 2131361954;

    public static final int barra_pin = 2131361955;

    public static final int barra_preventivitotali = 2131361956;

    public static final int barra_prodottitotali = 2131361957;

    public static final int barra_prodottitotalivenduti = 2131361958;

    public static final int barra_prodottopiuvenduto = 2131361959;

    public static final int barra_promozionepiuvenduto = 2131361960;

    public static final int barra_promozioni = 2131361961;

    public static final int barra_promozionitotali = 2131361962;

    public static final int barra_promozionitotalieffettuati = 2131361963;

    public static final int barra_radiobutton = 2131361964;

    public static final int barra_radiobutton2 = 2131361965;

    public static final int barra_radiobuttonclienti = 2131361966;

    public static final int barra_ricerca = 2131361967;

    public static final int barra_sctotali = 2131361968;

    public static final int barra_sezioni = 2131361969;

    public static final int barra_smtotali = 2131361970;

    public static final int barra_sopraradiobutton = 2131361971;

    public static final int barra_spesetotali = 2131361972;

    public static final int barra_title = 2131361973;

    public static final int barra_trattamenti = 2131361974;

    public static final int barra_trattamenti3 = 2131361975;

    public static final int barra_trattamenti4 = 2131361976;

    public static final int barra_trattamenti5 = 2131361977;

    public static final int barra_trattamenti6 = 2131361978;

    public static final int barra_trattamentitotali = 2131361979;

    public static final int barra_trattamentitotalieffettuati = 2131361980;

    public static final int barra_trattamentopiuvenduto = 2131361981;

    public static final int barra_utentitotali = 2131361982;

    public static final int barra_valorefatturetotali = 2131361983;

    public static final int barra_valorepreventivitotali = 2131361984;

    public static final int barra_valorespesetotali = 2131361985;

    public static final int barradachiachi = 2131361986;

    public static final int br = 2131361998;

    public static final int buonitotali = 2131362004;

    public static final int buonitotalivenduti = 2131362005;

    public static final int buonopiuvenduto = 2131362006;

    public static final int cabina = 2131362008;

    public static final int cabinaapp = 2131362009;

    public static final int cabine = 2131362010;

    public static final int cambia_vista = 2131362013;

    public static final int cap = 2131362015;

    public static final int cardEvent = 2131362016;

    public static final int card_view_contacts = 2131362017;

    public static final int card_view_dati = 2131362018;

    public static final int card_view_dati1 = 2131362019;

    public static final int card_view_dati10 = 2131362020;

    public static final int card_view_dati2 = 2131362021;

    public static final int card_view_dati20 = 2131362022;

    public static final int card_view_dati3 = 2131362023;

    public static final int card_view_dati4 = 2131362024;

    public static final int card_view_docVuoti = 2131362025;

    public static final int card_view_ricerca = 2131362026;

    public static final int cards = 2131362027;

    public static final int cash = 2131362029;

    public static final int cash_img = 2131362030;

    public static final int cash_img_user = 2131362031;

    public static final int cash_value = 2131362032;

    public static final int cell = 2131362033;

    public static final int cellTab = 2131362034;

    public static final int cellulare = 2131362035;

    public static final int cellulare2 = 2131362036;

    public static final int cellulareapp = 2131362037;

    public static final int change = 2131362046;

    public static final int chart0 = 2131362047;

    public static final int chart1 = 2131362048;

    public static final int chart2 = 2131362049;

    public static final int charts = 2131362050;

    public static final int checkTab = 2131362051;

    public static final int checkTabSelectAll = 2131362052;

    public static final int chiama = 2131362055;

    public static final int citta = 2131362058;

    public static final int cliente = 2131362060;

    public static final int clienteapp = 2131362061;

    public static final int codice = 2131362066;

    public static final int cognome = 2131362067;

    public static final int cognomeTab = 2131362068;

    public static final int colore = 2131362071;

    public static final int coloreapp = 2131362072;

    public static final int complex = 2131362074;

    public static final int complex_img = 2131362075;

    public static final int complex_value = 2131362076;

    public static final int composeView = 2131362077;

    public static final int conferma_btn = 2131362080;

    public static final int consiglio = 2131362082;

    public static final int crediti = 2131362094;

    public static final int dachi = 2131362101;

    public static final int data = 2131362103;

    public static final int data_extra_pacchetto = 2131362105;

    public static final int data_scadenza = 2131362106;

    public static final int dataapp = 2131362107;

    public static final int datalavoro = 2131362108;

    public static final int datanascita = 2131362109;

    public static final int datapremio = 2131362110;

    public static final int dati = 2131362112;

    public static final int dati2 = 2131362113;

    public static final int dati3 = 2131362114;

    public static final int datlav = 2131362115;

    public static final int dayView = 2131362116;

    public static final int dettaglio = 2131362128;

    public static final int dettaglio_cash = 2131362129;

    public static final int dettaglio_complex = 2131362130;

    public static final int dip = 2131362133;

    public static final int dip_extra_pacchetto = 2131362134;

    public static final int dipendente = 2131362135;

    public static final int dipendente_extra_pacchetto = 2131362136;

    public static final int dipendenteapp = 2131362137;

    public static final int dipendentitotali = 2131362138;

    public static final int docVuoti = 2131362145;

    public static final int domandaAddomeInferiore = 2131362146;

    public static final int domandaAddomeSuperiore = 2131362147;

    public static final int domandaAlcolici = 2131362148;

    public static final int domandaAlimentazioneBilanciata = 2131362149;

    public static final int domandaAllergieIntolleranze = 2131362150;

    public static final int domandaAltezza = 2131362151;

    public static final int domandaAnticoncezionale = 2131362152;

    public static final int domandaAvambraccio = 2131362153;

    public static final int domandaBraccio = 2131362154;

    public static final int domandaCaffe = 2131362155;

    public static final int domandaCapelli = 2131362156;

    public static final int domandaCapillari = 2131362157;

    public static final int domandaCaviglia = 2131362158;

    public static final int domandaCicloRegolare = 2131362159;

    public static final int domandaCollo = 2131362160;

    public static final int domandaContratturaMuscolare = 2131362161;

    public static final int domandaCosmetici = 2131362162;

    public static final int domandaCromiaPelle = 2131362163;

    public static final int domandaDitaMano = 2131362164;

    public static final int domandaDitaPiede = 2131362165;

    public static final int domandaDolci = 2131362166;

    public static final int domandaDoloriArticolari = 2131362167;

    public static final int domandaFarmaciAssunzione = 2131362168;

    public static final int domandaFronte = 2131362169;

    public static final int domandaFuma = 2131362170;

    public static final int domandaGambaInferiore = 2131362171;

    public static final int domandaGambaSuperiore = 2131362172;

    public static final int domandaGambeGonfie = 2131362173;

    public static final int domandaGinocchio = 2131362174;

    public static final int domandaGluteo = 2131362175;

    public static final int domandaGravidanze = 2131362176;

    public static final int domandaGuance = 2131362177;

    public static final int domandaInguine = 2131362178;

    public static final int domandaInsonnia = 2131362179;

    public static final int domandaIpertiroidismo = 2131362180;

    public static final int domandaLabbra = 2131362181;

    public static final int domandaLampadeSolari = 2131362182;

    public static final int domandaLavoro = 2131362183;

    public static final int domandaLenta = 2131362184;

    public static final int domandaLitriAcqua = 2131362185;

    public static final int domandaMalDiTesta = 2131362186;

    public static final int domandaManiPiedi = 2131362187;

    public static final int domandaMano = 2131362188;

    public static final int domandaMenopausa = 2131362189;

    public static final int domandaMisurazione1 = 2131362190;

    public static final int domandaMisurazione2 = 2131362191;

    public static final int domandaMisurazione3 = 2131362192;

    public static final int domandaMisurazione4 = 2131362193;

    public static final int domandaMisurazione5 = 2131362194;

    public static final int domandaNaso = 2131362195;

    public static final int domandaOcchi = 2131362196;

    public static final int domandaOmbelico = 2131362197;

    public static final int domandaOrecchia = 2131362198;

    public static final int domandaOsservazioniSchiena = 2131362199;

    public static final int domandaOsservazioniSpalle = 2131362200;

    public static final int domandaPastiFuoriOrario = 2131362201;

    public static final int domandaPastiRegolari = 2131362202;

    public static final int domandaPeso = 2131362203;

    public static final int domandaPetto = 2131362204;

    public static final int domandaPiede = 2131362205;

    public static final int domandaPiediPiatti = 2131362206;

    public static final int domandaProblemiColonna = 2131362207;

    public static final int domandaProblemiSalute = 2131362208;

    public static final int domandaRecentiOperazioni = 2131362209;

    public static final int domandaSalse = 2131362210;

    public static final int domandaSchienaInferiore = 2131362211;

    public static final int domandaSchienaSuperiore = 2131362212;

    public static final int domandaSeno = 2131362213;

    public static final int domandaSopracciglia = 2131362214;

    public static final int domandaSpalla = 2131362215;

    public static final int domandaSport = 2131362216;

    public static final int domandaStileVita = 2131362217;

    public static final int domandaStipsi = 2131362218;

    public static final int domandaStruttura = 2131362219;

    public static final int domandaTestaAvanti = 2131362220;

    public static final int domandaVarici = 2131362221;

    public static final int drawer_layout = 2131362230;

    public static final int durata = 2131362232;

    public static final int durataapp = 2131362233;

    public static final int edit_event_blue = 2131362239;

    public static final int edit_event_green = 2131362240;

    public static final int edit_event_orange = 2131362241;

    public static final int edit_event_purple = 2131362242;

    public static final int edit_event_red = 2131362243;

    public static final int edit_event_white = 2131362244;

    public static final int edit_event_yellow = 2131362245;

    public static final int elencoAppuntamento = 2131362249;

    public static final int elencoClienti = 2131362250;

    public static final int elencoLavoro = 2131362251;

    public static final int elencoPreventivo = 2131362252;

    public static final int elenco_cabine = 2131362253;

    public static final int elenco_dipendenti = 2131362254;

    public static final int elenco_metodi_pagamento = 2131362255;

    public static final int elimina_btn = 2131362256;

    public static final int elimina_foto = 2131362257;

    public static final int email = 2131362258;

    public static final int emailTab = 2131362259;

    public static final int emptyText = 2131362261;

    public static final int esci = 2131362267;

    public static final int event_title = 2131362268;

    public static final int extra_pacchetto = 2131362272;

    public static final int fatturetotali = 2131362274;

    public static final int fidelity = 2131362275;

    public static final int fidelityTab = 2131362276;

    public static final int fidelitydasottrarre = 2131362277;

    public static final int fidelitynecessari = 2131362278;

    public static final int fidelityvalore = 2131362279;

    public static final int filtra = 2131362287;

    public static final int first = 2131362292;

    public static final int fornitoritotali = 2131362302;

    public static final int frequency_chart = 2131362304;

    public static final int fullscreen = 2131362306;

    public static final int graphs = 2131362313;

    public static final int grid_image = 2131362314;

    public static final int grid_text = 2131362315;

    public static final int help = 2131362320;

    public static final int history = 2131362324;

    public static final int home = 2131362325;

    public static final int imageCustomer = 2131362342;

    public static final int img_cliente = 2131362343;

    public static final int importa = 2131362345;

    public static final int incassitotali = 2131362346;

    public static final int indirizzo = 2131362349;

    public static final int label_stato_pagamento = 2131362359;

    public static final int lavoritotali = 2131362361;

    public static final int lavoro = 2131362362;

    public static final int lavoro_extra_pacchetto = 2131362363;

    public static final int legenda = 2131362368;

    public static final int line0 = 2131362371;

    public static final int line1 = 2131362372;

    public static final int line2 = 2131362373;

    public static final int linearCellCell2 = 2131362376;

    public static final int linearCittaProvincia = 2131362377;

    public static final int linearCodice = 2131362378;

    public static final int linearDataNazione = 2131362379;

    public static final int linearLayout = 2131362380;

    public static final int linearLayout5 = 2131362381;

    public static final int linearLuogoIndirizzo = 2131362382;

    public static final int linearNomeCognome = 2131362383;

    public static final int linearNonPagato = 2131362384;

    public static final int linearNonPagatoTutto = 2131362385;

    public static final int linearNote = 2131362386;

    public static final int linearNoteparticolari = 2131362387;

    public static final int linearNumeroCap = 2131362388;

    public static final int linearNuovoPrezzo = 2131362389;

    public static final int linearPrezzoData = 2131362390;

    public static final int linearPrezzoDurata = 2131362391;

    public static final int linearRImossiAutomaticamente = 2131362392;

    public static final int linearSessoProgessione = 2131362393;

    public static final int linearTelEmail = 2131362394;

    public static final int linearnote = 2131362395;

    public static final int listClienti = 2131362396;

    public static final int listPreventivi = 2131362399;

    public static final int listProdotti = 2131362400;

    public static final int listPromemoria = 2131362401;

    public static final int listPromozioni = 2131362402;

    public static final int listSezioni = 2131362403;

    public static final int lista = 2131362405;

    public static final int listaExtraBuono = 2131362406;

    public static final int listaExtraPacchetto = 2131362407;

    public static final int listaItem = 2131362408;

    public static final int listaLavori = 2131362409;

    public static final int lista_premi = 2131362410;

    public static final int luogonascita = 2131362411;

    public static final int menuFragment = 2131362438;

    public static final int messaggio = 2131362440;

    public static final int method_payment_chart = 2131362441;

    public static final int metodo = 2131362442;

    public static final int metodoPagamento = 2131362443;

    public static final int migliorcliente1 = 2131362445;

    public static final int migliorcliente2 = 2131362446;

    public static final int migliorcliente3 = 2131362447;

    public static final int modifica_btn = 2131362449;

    public static final int nazionenascita = 2131362489;

    public static final int newPinText = 2131362493;

    public static final int newPinValue = 2131362494;

    public static final int newcustomer = 2131362495;

    public static final int newcustomercheck = 2131362496;

    public static final int nome = 2131362499;

    public static final int nomeCognomeTab = 2131362500;

    public static final int nomeTab = 2131362501;

    public static final int nome_persona = 2131362502;

    public static final int nome_ricerca = 2131362503;

    public static final int nome_tratt = 2131362504;

    public static final int nomelavoro = 2131362505;

    public static final int nomepremio = 2131362506;

    public static final int nomepreventivo = 2131362507;

    public static final int nonpagato = 2131362509;

    public static final int not = 2131362512;

    public static final int not_extra_pacchetto = 2131362513;

    public static final int note = 2131362514;

    public static final int note_extra_pacchetto = 2131362515;

    public static final int noteapp = 2131362516;

    public static final int notelavoro = 2131362517;

    public static final int noteparticolarivalore = 2131362518;

    public static final int notepremio = 2131362519;

    public static final int notevalore = 2131362520;

    public static final int numero = 2131362524;

    public static final int nuovoprezzo = 2131362525;

    public static final int oldPinText = 2131362530;

    public static final int oldPinValue = 2131362531;

    public static final int oldcustomer = 2131362532;

    public static final int oldcustomercheck = 2131362533;

    public static final int ora = 2131362553;

    public static final int oraapp = 2131362554;

    public static final int ordina = 2131362555;

    public static final int pacchettitotali = 2131362560;

    public static final int pagatoParziale = 2131362562;

    public static final int payment_chart = 2131362571;

    public static final int peso = 2131362575;

    public static final int pinView = 2131362577;

    public static final int pin_new_visibility = 2131362578;

    public static final int pin_old_visibility = 2131362579;

    public static final int pin_visibility = 2131362580;

    public static final int pr = 2131362584;

    public static final int preferito = 2131362585;

    public static final int premi = 2131362586;

    public static final int preventivitotali = 2131362588;

    public static final int prezzo = 2131362589;

    public static final int prezzo_intero = 2131362590;

    public static final int prezzo_scontato = 2131362591;

    public static final int prezzoapp = 2131362592;

    public static final int prezzolavoro = 2131362593;

    public static final int prod = 2131362594;

    public static final int prodottitotali = 2131362595;

    public static final int prodottitotalivenduti = 2131362596;

    public static final int prodottopiuvenduto = 2131362597;

    public static final int professione = 2131362598;

    public static final int progressBar = 2131362599;

    public static final int promemoria_sms = 2131362602;

    public static final int promemoria_whatsapp = 2131362603;

    public static final int promozionepiuvenduto = 2131362604;

    public static final int promozionitotali = 2131362605;

    public static final int promozionitotalieffettuati = 2131362606;

    public static final int prosegui = 2131362607;

    public static final int provincia = 2131362608;

    public static final int pulisci_cliente = 2131362609;

    public static final int puntiFidelity = 2131362610;

    public static final int puntiFidelityPremio = 2131362611;

    public static final int punti_persona = 2131362612;

    public static final int punti_rimossi_automaticamente = 2131362613;

    public static final int puntifidelityTab = 2131362614;

    public static final int puntivalore = 2131362615;

    public static final int quantita = 2131362616;

    public static final int radioGroup = 2131362618;

    public static final int radioGroup2 = 2131362619;

    public static final int radioGroupCliente = 2131362620;

    public static final int report = 2131362626;

    public static final int residuo = 2131362628;

    public static final int residuoPagamento = 2131362629;

    public static final int residuovalore = 2131362630;

    public static final int rimuovi = 2131362636;

    public static final int rispostaAddomeInferiore = 2131362637;

    public static final int rispostaAddomeSuperiore = 2131362638;

    public static final int rispostaAlcolici = 2131362639;

    public static final int rispostaAlimentazioneBilanciata = 2131362640;

    public static final int rispostaAllergieIntolleranze = 2131362641;

    public static final int rispostaAltezza = 2131362642;

    public static final int rispostaAnticoncezionale = 2131362643;

    public static final int rispostaAvambraccio = 2131362644;

    public static final int rispostaBraccio = 2131362645;

    public static final int rispostaCaffe = 2131362646;

    public static final int rispostaCapelli = 2131362647;

    public static final int rispostaCapillari = 2131362648;

    public static final int rispostaCaviglia = 2131362649;

    public static final int rispostaCicloRegolare = 2131362650;

    public static final int rispostaCollo = 2131362651;

    public static final int rispostaContratturaMuscolare = 2131362652;

    public static final int rispostaCosmetici = 2131362653;

    public static final int rispostaCromiaPelle = 2131362654;

    public static final int rispostaDitaMano = 2131362655;

    public static final int rispostaDitaPiede = 2131362656;

    public static final int rispostaDolci = 2131362657;

    public static final int rispostaDoloriArticolari = 2131362658;

    public static final int rispostaFarmaciAssunzione = 2131362659;

    public static final int rispostaFronte = 2131362660;

    public static final int rispostaFuma = 2131362661;

    public static final int rispostaGambaInferiore = 2131362662;

    public static final int rispostaGambaSuperiore = 2131362663;

    public static final int rispostaGambeGonfie = 2131362664;

    public static final int rispostaGinocchio = 2131362665;

    public static final int rispostaGluteo = 2131362666;

    public static final int rispostaGravidanze = 2131362667;

    public static final int rispostaGuance = 2131362668;

    public static final int rispostaInguine = 2131362669;

    public static final int rispostaInsonnia = 2131362670;

    public static final int rispostaIpertiroidismo = 2131362671;

    public static final int rispostaLabbra = 2131362672;

    public static final int rispostaLampadeSolari = 2131362673;

    public static final int rispostaLavoro = 2131362674;

    public static final int rispostaLenta = 2131362675;

    public static final int rispostaLitriAcqua = 2131362676;

    public static final int rispostaMalDiTesta = 2131362677;

    public static final int rispostaManiPiedi = 2131362678;

    public static final int rispostaMano = 2131362679;

    public static final int rispostaMenopausa = 2131362680;

    public static final int rispostaMisurazione1 = 2131362681;

    public static final int rispostaMisurazione2 = 2131362682;

    public static final int rispostaMisurazione3 = 2131362683;

    public static final int rispostaMisurazione4 = 2131362684;

    public static final int rispostaMisurazione5 = 2131362685;

    public static final int rispostaNaso = 2131362686;

    public static final int rispostaOcchi = 2131362687;

    public static final int rispostaOmbelico = 2131362688;

    public static final int rispostaOrecchia = 2131362689;

    public static final int rispostaOsservazioniSchiena = 2131362690;

    public static final int rispostaOsservazioniSpalle = 2131362691;

    public static final int rispostaPastiFuoriOrario = 2131362692;

    public static final int rispostaPastiRegolari = 2131362693;

    public static final int rispostaPeso = 2131362694;

    public static final int rispostaPetto = 2131362695;

    public static final int rispostaPiede = 2131362696;

    public static final int rispostaPiediPiatti = 2131362697;

    public static final int rispostaProblemiColonna = 2131362698;

    public static final int rispostaProblemiSalute = 2131362699;

    public static final int rispostaRecentiOperazioni = 2131362700;

    public static final int rispostaSalse = 2131362701;

    public static final int rispostaSchienaInferiore = 2131362702;

    public static final int rispostaSchienaSuperiore = 2131362703;

    public static final int rispostaSeno = 2131362704;

    public static final int rispostaSopracciglia = 2131362705;

    public static final int rispostaSpalla = 2131362706;

    public static final int rispostaSport = 2131362707;

    public static final int rispostaStileVita = 2131362708;

    public static final int rispostaStipsi = 2131362709;

    public static final int rispostaStruttura = 2131362710;

    public static final int rispostaTestaAvanti = 2131362711;

    public static final int rispostaVarici = 2131362712;

    public static final int sa = 2131362715;

    public static final int salva = 2131362716;

    public static final int sc = 2131362720;

    public static final int scadenza = 2131362721;

    public static final int scan = 2131362723;

    public static final int sceglitra = 2131362724;

    public static final int scontoPreventivo = 2131362725;

    public static final int scrollView2 = 2131362731;

    public static final int sctotali = 2131362733;

    public static final int selectAll = 2131362745;

    public static final int selezionati = 2131362749;

    public static final int sep1 = 2131362750;

    public static final int sep2 = 2131362751;

    public static final int sep3 = 2131362752;

    public static final int separator = 2131362753;

    public static final int separator0 = 2131362754;

    public static final int separator1 = 2131362755;

    public static final int separator2 = 2131362756;

    public static final int separator_time = 2131362757;

    public static final int separatore1 = 2131362758;

    public static final int separatore2 = 2131362759;

    public static final int separatore3 = 2131362760;

    public static final int sesso = 2131362761;

    public static final int sex_chart = 2131362762;

    public static final int sm = 2131362773;

    public static final int smtotali = 2131362774;

    public static final int spesetotali = 2131362782;

    public static final int telefono = 2131362818;

    public static final int tessera = 2131362819;

    public static final int testo = 2131362820;

    public static final int testofidelitydasottrarre = 2131362821;

    public static final int testofidelitynecessari = 2131362822;

    public static final int textSelectAll = 2131362826;

    public static final int textView = 2131362831;

    public static final int textView2 = 2131362832;

    public static final int textView3 = 2131362833;

    public static final int timestamp_inserimento_chart = 2131362845;

    public static final int timestamp_inserimento_title = 2131362846;

    public static final int title = 2131362847;

    public static final int title_age_chart = 2131362849;

    public static final int title_frequency_chart = 2131362850;

    public static final int title_method_payment = 2131362851;

    public static final int title_payment = 2131362852;

    public static final int title_payment_chart = 2131362853;

    public static final int title_piu_remunerativi = 2131362854;

    public static final int title_piu_remunerativi_linear = 2131362855;

    public static final int title_piu_venduti = 2131362856;

    public static final int title_piu_venduti_linear = 2131362857;

    public static final int title_servizio = 2131362858;

    public static final int title_sex_chart = 2131362859;

    public static final int title_total_work_count = 2131362861;

    public static final int title_total_work_total = 2131362862;

    public static final int titolo = 2131362863;

    public static final int titoloAbitudini = 2131362864;

    public static final int titoloAlimentazione = 2131362865;

    public static final int titoloCircolazioneSanguigna = 2131362866;

    public static final int titoloCorpo = 2131362867;

    public static final int titoloMisurazioni = 2131362868;

    public static final int titoloNoteParticolari = 2131362869;

    public static final int titoloPostura = 2131362870;

    public static final int titoloSegnaliStress = 2131362871;

    public static final int titoloSquilibriOrmonali = 2131362872;

    public static final int titoloStrutturaMorfologica = 2131362873;

    public static final int titoloTesta = 2131362874;

    public static final int titolotitoloStatoSalute = 2131362875;

    public static final int titolotitoloStileVita = 2131362876;

    public static final int toolbar = 2131362878;

    public static final int tot_guadagno_venduti = 2131362881;

    public static final int tot_guadagno_venduti_valore = 2131362882;

    public static final int tot_prod = 2131362883;

    public static final int tot_promo = 2131362884;

    public static final int tot_tratt = 2131362885;

    public static final int tot_venduti = 2131362886;

    public static final int tot_venduti_valore = 2131362887;

    public static final int totale = 2131362888;

    public static final int totale_preventivo = 2131362889;

    public static final int totali = 2131362890;

    public static final int tr = 2131362892;

    public static final int trattamentitotali = 2131362903;

    public static final int trattamentitotalieffettuati = 2131362904;

    public static final int trattamento = 2131362905;

    public static final int trattamentoapp = 2131362906;

    public static final int trattamentopiuvenduto = 2131362907;

    public static final int utentitotali = 2131362914;

    public static final int valore = 2131362915;

    public static final int valoreResiduoPagamento = 2131362916;

    public static final int valoreachi = 2131362917;

    public static final int valoreappuntamentitotali = 2131362918;

    public static final int valorebuonitotali = 2131362919;

    public static final int valorebuonitotalivenduti = 2131362920;

    public static final int valorebuonopiuvenduto = 2131362921;

    public static final int valorecap = 2131362922;

    public static final int valorecellulare = 2131362923;

    public static final int valorecellulare2 = 2131362924;

    public static final int valorecitta = 2131362925;

    public static final int valorecodice = 2131362926;

    public static final int valorecognome = 2131362927;

    public static final int valoredachi = 2131362928;

    public static final int valoredata = 2131362929;

    public static final int valoredataapp = 2131362930;

    public static final int valoredatanascita = 2131362931;

    public static final int valoredipendentitotali = 2131362932;

    public static final int valoredurata = 2131362933;

    public static final int valoreemail = 2131362934;

    public static final int valorefatturetotali = 2131362935;

    public static final int valorefidelity = 2131362936;

    public static final int valorefidelitytotali = 2131362937;

    public static final int valorefornitoritotali = 2131362938;

    public static final int valoreincassitotali = 2131362939;

    public static final int valoreindirizzo = 2131362940;

    public static final int valorelavoritotali = 2131362941;

    public static final int valoreluogonascita = 2131362942;

    public static final int valoremigliorcliente1 = 2131362943;

    public static final int valoremigliorcliente2 = 2131362944;

    public static final int valoremigliorcliente3 = 2131362945;

    public static final int valorenazionenascita = 2131362946;

    public static final int valorenome = 2131362947;

    public static final int valorenomepremio = 2131362948;

    public static final int valorenomepreventivo = 2131362949;

    public static final int valorenote = 2131362950;

    public static final int valorenotelavoro = 2131362951;

    public static final int valorenotepremio = 2131362952;

    public static final int valorenumero = 2131362953;

    public static final int valorenuovoprezzo = 2131362954;

    public static final int valoreoraapp = 2131362955;

    public static final int valorepeso = 2131362956;

    public static final int valorepreventivitotali = 2131362957;

    public static final int valoreprezzo = 2131362958;

    public static final int valoreprezzolavoro = 2131362959;

    public static final int valoreprodottitotali = 2131362960;

    public static final int valoreprodottitotalivenduti = 2131362961;

    public static final int valoreprodottopiuvenduto = 2131362962;

    public static final int valoreprofessione = 2131362963;

    public static final int valorepromozionepiuvenduto = 2131362964;

    public static final int valorepromozionitotali = 2131362965;

    public static final int valorepromozionitotalieffettuati = 2131362966;

    public static final int valoreprovincia = 2131362967;

    public static final int valorequantita = 2131362968;

    public static final int valorescadenza = 2131362969;

    public static final int valoresctotali = 2131362970;

    public static final int valoreselezionati = 2131362971;

    public static final int valoresesso = 2131362972;

    public static final int valoresmtotali = 2131362973;

    public static final int valorespesetotali = 2131362974;

    public static final int valoretelefono = 2131362975;

    public static final int valoretessera = 2131362976;

    public static final int valoretotalefatture = 2131362977;

    public static final int valoretotalepreventivi = 2131362978;

    public static final int valoretotalespese = 2131362979;

    public static final int valoretotali = 2131362980;

    public static final int valoretrattamentitotali = 2131362981;

    public static final int valoretrattamentitotalieffettuati = 2131362982;

    public static final int valoretrattamentopiuvenduto = 2131362983;

    public static final int valoreutentitotali = 2131362984;

    public static final int valorevuoto = 2131362985;

    public static final int vuoto = 2131362996;

    public static final int whatsapp = 2131362998;

    public static final int workscount_chart = 2131363003;

    public static final int workstotal_chart = 2131363004;
  }

  public static final class layout {
    private layout() {
    }

    public static final int activity_main = 2131558428;

    public static final int admin_dialog = 2131558429;

    public static final int admin_edit_pin_dialog = 2131558430;

    public static final int alert_dialog_custom = 2131558432;

    public static final int appuntamento_dialog = 2131558433;

    public static final int appuntamento_operazioni = 2131558434;

    public static final int bottom_sheet_html = 2131558435;

    public static final int bottom_sheet_statistiche_clienti = 2131558436;

    public static final int bottom_sheet_statistiche_prodotti = 2131558437;

    public static final int bottom_sheet_statistiche_promozioni = 2131558438;

    public static final int bottom_sheet_statistiche_trattamenti = 2131558439;

    public static final int bottom_sheet_text = 2131558440;

    public static final int bottom_sheet_update = 2131558441;

    public static final int cliente_dashboard = 2131558444;

    public static final int cliente_dashboard_gridview_item = 2131558445;

    public static final int cliente_operazioni = 2131558446;

    public static final int clienti = 2131558447;

    public static final int colori_dialog = 2131558448;

    public static final int colori_promemoria_dialog = 2131558449;

    public static final int contatti = 2131558450;

    public static final int day_view = 2131558454;

    public static final int documenti = 2131558470;

    public static final int event = 2131558471;

    public static final int fidelity = 2131558472;

    public static final int fidelity_operazioni = 2131558473;

    public static final int hour_label = 2131558475;

    public static final int nota_operazioni = 2131558529;

    public static final int popup = 2131558537;

    public static final int popup_changelog = 2131558538;

    public static final int popup_legenda = 2131558539;

    public static final int premi = 2131558540;

    public static final int premio_cliente_operazioni = 2131558541;

    public static final int preventivi = 2131558542;

    public static final int preventivo_cliente_operazioni = 2131558543;

    public static final int preventivo_operazioni = 2131558544;

    public static final int prodotti = 2131558545;

    public static final int promemoria = 2131558546;

    public static final int promozioni = 2131558547;

    public static final int riga_contatti = 2131558548;

    public static final int riga_documenti = 2131558549;

    public static final int riga_fidelity = 2131558550;

    public static final int riga_premio_persona = 2131558551;

    public static final int riga_preventivo = 2131558552;

    public static final int riga_preventivo_inner = 2131558553;

    public static final int riga_preventivo_item = 2131558554;

    public static final int riga_ricerca = 2131558555;

    public static final int riga_servizio_buono = 2131558556;

    public static final int riga_servizio_pacchetto = 2131558557;

    public static final int riga_servizio_prodotto = 2131558558;

    public static final int riga_servizio_trattamento = 2131558559;

    public static final int riga_servizio_trattamento_extra = 2131558560;

    public static final int riga_sezioni = 2131558561;

    public static final int riga_statistiche_best_earn_inner = 2131558562;

    public static final int riga_statistiche_best_sell_inner = 2131558563;

    public static final int schedacliente_operazioni = 2131558564;

    public static final int schedamorfologica_operazioni = 2131558565;

    public static final int servizi = 2131558570;

    public static final int servizio_extra_operazioni = 2131558571;

    public static final int servizio_operazioni = 2131558572;

    public static final int statistiche = 2131558573;

    public static final int statistiche_cliente = 2131558574;
  }

  public static final class menu {
    private menu() {
    }

    public static final int main_menu = 2131689473;

    public static final int main_menu_add_delete_save_home = 2131689474;

    public static final int main_menu_download_help = 2131689475;

    public static final int main_menu_exit = 2131689476;

    public static final int main_menu_filter_help = 2131689477;

    public static final int main_menu_filter_order_help_home = 2131689478;

    public static final int main_menu_full_change_help = 2131689479;

    public static final int main_menu_full_help = 2131689480;

    public static final int main_menu_help = 2131689481;

    public static final int main_menu_help_home = 2131689482;

    public static final int main_menu_history_help = 2131689483;

    public static final int main_menu_home = 2131689484;

    public static final int main_menu_import_order_graphs_help = 2131689485;

    public static final int main_menu_info_help = 2131689486;

    public static final int main_menu_legend_save_home = 2131689487;

    public static final int main_menu_order_graphs_help = 2131689488;

    public static final int main_menu_order_help = 2131689489;

    public static final int main_menu_order_help_home = 2131689490;

    public static final int main_menu_save_help_home = 2131689491;

    public static final int main_menu_save_home = 2131689492;

    public static final int main_menu_scan_save_home = 2131689493;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static final int ic_launcher = 2131755008;

    public static final int ic_launcher_round = 2131755009;
  }

  public static final class string {
    private string() {
    }

    public static final int aaaa = 2131951616;

    public static final int abbastanza_upper = 2131951617;

    public static final int abbonamento = 2131951618;

    public static final int abbonamento_attivo = 2131951619;

    public static final int abbonamento_backup_online_descr = 2131951620;

    public static final int abbonamento_backup_online_titolo = 2131951621;

    public static final int abbonamento_free = 2131951622;

    public static final int abbonamento_pro = 2131951623;

    public static final int abbonamentoannuale = 2131951624;

    public static final int abbonamentomensile = 2131951625;

    public static final int accedi = 2131951653;

    public static final int account = 2131951654;

    public static final int account_accedi = 2131951655;

    public static final int account_auth_failed = 2131951656;

    public static final int account_back = 2131951657;

    public static final int account_delete = 2131951658;

    public static final int account_disabilitato = 2131951659;

    public static final int account_disabilitato_descr = 2131951660;

    public static final int account_disconnect = 2131951661;

    public static final int account_download_backup = 2131951662;

    public static final int account_download_backup_messageconfirm = 2131951663;

    public static final int account_file_caricato = 2131951664;

    public static final int account_file_scaricato = 2131951665;

    public static final int account_hint_email = 2131951666;

    public static final int account_hint_email_verified = 2131951667;

    public static final int account_hint_newpassword = 2131951668;

    public static final int account_hint_nome = 2131951669;

    public static final int account_hint_oldpassword = 2131951670;

    public static final int account_hint_password = 2131951671;

    public static final int account_hint_shopname = 2131951672;

    public static final int account_hint_user_id = 2131951673;

    public static final int account_loading = 2131951674;

    public static final int account_login_success = 2131951675;

    public static final int account_oldpassword_errore = 2131951676;

    public static final int account_password_errore = 2131951677;

    public static final int account_register_failed = 2131951678;

    public static final int account_register_success = 2131951679;

    public static final int account_reinvia_email = 2131951680;

    public static final int account_testo_delete = 2131951681;

    public static final int account_testo_logged = 2131951682;

    public static final int account_testo_login = 2131951683;

    public static final int account_testo_registrazione = 2131951684;

    public static final int account_testo_resetpwd = 2131951685;

    public static final int account_ultimo_upload = 2131951686;

    public static final int account_update_email = 2131951687;

    public static final int account_update_name = 2131951688;

    public static final int account_update_pwd = 2131951689;

    public static final int account_upload_backup = 2131951690;

    public static final int account_upload_backup_messageconfirm = 2131951691;

    public static final int accountdelete = 2131951692;

    public static final int accountnodelete = 2131951693;

    public static final int achi = 2131951694;

    public static final int acne = 2131951695;

    public static final int acquista = 2131951696;

    public static final int acquista_abbonamento = 2131951697;

    public static final int acquista_disattivo = 2131951698;

    public static final int add_preventivo = 2131951699;

    public static final int addfidelity = 2131951700;

    public static final int adipe = 2131951701;

    public static final int admin_descr = 2131951702;

    public static final int admin_ok_popup_annulla_modifica = 2131951703;

    public static final int admin_ok_popup_elimina = 2131951704;

    public static final int admin_ok_popup_invia = 2131951705;

    public static final int admin_ok_popup_modifica = 2131951706;

    public static final int admin_ok_popup_prosegui = 2131951707;

    public static final int admin_procedi_step3 = 2131951708;

    public static final int admin_sezioni_bloccate = 2131951709;

    public static final int admin_testo_popup = 2131951710;

    public static final int admin_testo_popup_elimina = 2131951711;

    public static final int admin_testo_popup_nuovo = 2131951712;

    public static final int admin_testo_popup_recupera = 2131951713;

    public static final int admin_testo_popup_vecchio = 2131951714;

    public static final int admin_titolo_popup_elimina = 2131951715;

    public static final int admin_titolo_popup_inserisci = 2131951716;

    public static final int admin_titolo_popup_modifica = 2131951717;

    public static final int admin_titolo_popup_recupera = 2131951718;

    public static final int agenda = 2131951719;

    public static final int aggiorna = 2131951720;

    public static final int aggiornadati = 2131951721;

    public static final int aggiornadati_descr = 2131951722;

    public static final int aggiornamento_testo = 2131951723;

    public static final int aggiornamento_testo_firma = 2131951724;

    public static final int aggiungi = 2131951725;

    public static final int aggiungi_altro_trattamento = 2131951726;

    public static final int aggiungi_codice_fidelity = 2131951727;

    public static final int aggiunto_preferiti_cliente = 2131951728;

    public static final int aggiunto_preferiti_negozio = 2131951729;

    public static final int aiuto = 2131951730;

    public static final int alert_prodotti = 2131951731;

    public static final int alert_spam = 2131951732;

    public static final int alipica = 2131951733;

    public static final int alle = 2131951734;

    public static final int altreapp = 2131951735;

    public static final int altreapplink = 2131951736;

    public static final int altri_pagamenti_cartacei = 2131951737;

    public static final int altri_pagamenti_cartacei_short = 2131951738;

    public static final int altri_pagamenti_digitali = 2131951739;

    public static final int altri_pagamenti_digitali_short = 2131951740;

    public static final int altro = 2131951741;

    public static final int altro_upper = 2131951742;

    public static final int amministratore = 2131951743;

    public static final int androide = 2131951745;

    public static final int anni = 2131951748;

    public static final int annulla = 2131951749;

    public static final int annulla_firma_testo = 2131951750;

    public static final int annulla_firma_titolo = 2131951751;

    public static final int annulla_mod_firma_testo = 2131951752;

    public static final int annulla_mod_firma_titolo = 2131951753;

    public static final int annulla_testo_inserimento = 2131951754;

    public static final int annulla_testo_modifica = 2131951755;

    public static final int aperto = 2131951756;

    public static final int app_name = 2131951757;

    public static final int app_name_agenda = 2131951758;

    public static final int app_name_datinegozio = 2131951759;

    public static final int app_name_informazioni = 2131951760;

    public static final int appt_domani = 2131951762;

    public static final int appt_oggi = 2131951763;

    public static final int appuntamenti = 2131951764;

    public static final int appuntamentidel = 2131951765;

    public static final int appuntamentitotali = 2131951766;

    public static final int appuntamento = 2131951767;

    public static final int arancione = 2131951768;

    public static final int archivia = 2131951769;

    public static final int archiviati = 2131951770;

    public static final int asfittica = 2131951771;

    public static final int asiatica = 2131951772;

    public static final int attendere = 2131951773;

    public static final int attenzione = 2131951774;

    public static final int attivi = 2131951775;

    public static final int attivo = 2131951776;

    public static final int atutti = 2131951777;

    public static final int avolte_upper = 2131951778;

    public static final int azzera_punti = 2131951779;

    public static final int backup = 2131951780;

    public static final int banca_fornitore = 2131951781;

    public static final int bianca = 2131951782;

    public static final int bianco = 2131951783;

    public static final int biometric_accedi_con_pin = 2131951784;

    public static final int biometric_auth_failed = 2131951785;

    public static final int biometric_auth_success = 2131951786;

    public static final int biometric_description = 2131951787;

    public static final int biometric_title = 2131951788;

    public static final int blu = 2131951789;

    public static final int borse = 2131951790;

    public static final int btnReportGenerato = 2131951797;

    public static final int bug = 2131951798;

    public static final int buoni = 2131951799;

    public static final int buoni_not_found = 2131951800;

    public static final int buonipiuvenduti = 2131951801;

    public static final int buonitotali = 2131951802;

    public static final int buonitotalivenduti = 2131951803;

    public static final int buonopiuvenduto = 2131951804;

    public static final int buonoregalo = 2131951805;

    public static final int button0 = 2131951806;

    public static final int button1 = 2131951807;

    public static final int button2 = 2131951808;

    public static final int button3 = 2131951809;

    public static final int button4 = 2131951810;

    public static final int button5 = 2131951811;

    public static final int button6 = 2131951812;

    public static final int button7 = 2131951813;

    public static final int button8 = 2131951814;

    public static final int button9 = 2131951815;

    public static final int c = 2131951816;

    public static final int cabina = 2131951817;

    public static final int cabine = 2131951818;

    public static final int cabine_non_edit = 2131951819;

    public static final int calcolatrice = 2131951820;

    public static final int calendario = 2131951821;

    public static final int cambiavista = 2131951829;

    public static final int campi_obbligatori = 2131951830;

    public static final int canc = 2131951831;

    public static final int cancella_negozio_non_possibile = 2131951832;

    public static final int cap = 2131951833;

    public static final int carte = 2131951834;

    public static final int carte_short = 2131951835;

    public static final int cat = 2131951836;

    public static final int categoria = 2131951837;

    public static final int categoria_inetestismo_corpo = 2131951838;

    public static final int categoria_inetestismo_tessuto = 2131951839;

    public static final int categoria_inetestismo_viso = 2131951840;

    public static final int cellulare = 2131951841;

    public static final int cellulare2 = 2131951842;

    public static final int cellulare_obb = 2131951843;

    public static final int cellulitedura = 2131951844;

    public static final int celluliteedematosa = 2131951845;

    public static final int cellulitemolle = 2131951846;

    public static final int cellvuoto = 2131951847;

    public static final int centro_benessere = 2131951848;

    public static final int centro_massaggi = 2131951849;

    public static final int centro_termale = 2131951850;

    public static final int cerca = 2131951851;

    public static final int cestino = 2131951852;

    public static final int changelog = 2131951853;

    public static final int changelogparziale = 2131951854;

    public static final int changelogparzialetitolo = 2131951855;

    public static final int changelogtitolo = 2131951856;

    public static final int changelogvalore = 2131951857;

    public static final int check_internet_body = 2131951861;

    public static final int check_internet_title = 2131951862;

    public static final int checkinternet = 2131951863;

    public static final int checkinternettext = 2131951864;

    public static final int chiamata = 2131951865;

    public static final int chiamatafallita = 2131951866;

    public static final int ciao = 2131951867;

    public static final int cicatrici = 2131951868;

    public static final int citta = 2131951869;

    public static final int cliente = 2131951871;

    public static final int cliente_cancel_cognome = 2131951872;

    public static final int cliente_cancel_nome = 2131951873;

    public static final int clienti = 2131951874;

    public static final int clienti_migliori = 2131951875;

    public static final int clienti_piu_attivi = 2131951876;

    public static final int codice = 2131951879;

    public static final int codice_fiscale = 2131951880;

    public static final int codiceprodotto = 2131951881;

    public static final int cognome = 2131951882;

    public static final int cognome_fornitore = 2131951883;

    public static final int cognome_obb = 2131951884;

    public static final int cognomevuoto = 2131951885;

    public static final int colore = 2131951886;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131951887;

    public static final int compleanni = 2131951906;

    public static final int comunicazione = 2131951907;

    public static final int comunicazioni = 2131951908;

    public static final int con_fidelity_point = 2131951909;

    public static final int condizioni_contratto = 2131951910;

    public static final int conferma = 2131951911;

    public static final int conferma_biometria = 2131951912;

    public static final int conferma_lingua = 2131951913;

    public static final int conferma_lingua_francese = 2131951914;

    public static final int conferma_lingua_inglese = 2131951915;

    public static final int conferma_lingua_italiano = 2131951916;

    public static final int conferma_lingua_spagnolo = 2131951917;

    public static final int conferma_lingua_tedesco = 2131951918;

    public static final int conferma_notifiche = 2131951919;

    public static final int conferma_pallini = 2131951920;

    public static final int conferma_uscita = 2131951921;

    public static final int confirm_add_contacts = 2131951922;

    public static final int consiglio = 2131951924;

    public static final int contanti = 2131951925;

    public static final int contatta_fornitore = 2131951926;

    public static final int contattaci = 2131951927;

    public static final int contatti = 2131951928;

    public static final int contatti_selezionati = 2131951929;

    public static final int contatti_totali = 2131951930;

    public static final int contenuto_abbonamento_free = 2131951931;

    public static final int contenuto_abbonamento_pro = 2131951932;

    public static final int contratto = 2131951933;

    public static final int corrispondenze_non_trovate = 2131951935;

    public static final int couperose = 2131951936;

    public static final int crediti = 2131951937;

    public static final int cronologia = 2131951938;

    public static final int crop_error = 2131951939;

    public static final int cryptovalute = 2131951941;

    public static final int d1 = 2131951942;

    public static final int d10 = 2131951943;

    public static final int d11 = 2131951944;

    public static final int d12 = 2131951945;

    public static final int d13 = 2131951946;

    public static final int d14 = 2131951947;

    public static final int d2 = 2131951948;

    public static final int d3 = 2131951949;

    public static final int d4 = 2131951950;

    public static final int d5 = 2131951951;

    public static final int d6 = 2131951952;

    public static final int d7 = 2131951953;

    public static final int d8 = 2131951954;

    public static final int d9 = 2131951955;

    public static final int dachi = 2131951956;

    public static final int dalle = 2131951957;

    public static final int data = 2131951958;

    public static final int data_meno_recente = 2131951959;

    public static final int data_pagamento = 2131951960;

    public static final int data_piu_recente = 2131951961;

    public static final int dataappfine = 2131951962;

    public static final int dataappinizio = 2131951963;

    public static final int dataassunzione = 2131951964;

    public static final int dataassunzione_obb = 2131951965;

    public static final int dataassunzionevuota = 2131951966;

    public static final int datanascita = 2131951967;

    public static final int datanascita_obb = 2131951968;

    public static final int datanascitavuota = 2131951969;

    public static final int datavuota = 2131951970;

    public static final int dati = 2131951971;

    public static final int dati_fornitore = 2131951972;

    public static final int dati_preventivo = 2131951973;

    public static final int datibancari_fornitore = 2131951974;

    public static final int daticontatti = 2131951975;

    public static final int daticontatti_fornitore = 2131951976;

    public static final int datinascita = 2131951977;

    public static final int datinegozio = 2131951978;

    public static final int datinegozio_capvuoto = 2131951979;

    public static final int datinegozio_cellularevuoto = 2131951980;

    public static final int datinegozio_cittavuoto = 2131951981;

    public static final int datinegozio_emailaziendalevuoto = 2131951982;

    public static final int datinegozio_emailpersonalevuoto = 2131951983;

    public static final int datinegozio_indirizzovuoto = 2131951984;

    public static final int datinegozio_numerovuoto = 2131951985;

    public static final int datinegozio_provinciavuoto = 2131951986;

    public static final int datinegozio_telefonovuoto = 2131951987;

    public static final int datinegozio_tuttiicampi = 2131951988;

    public static final int datiposizione_fornitore = 2131951989;

    public static final int datiresidenza = 2131951990;

    public static final int default_web_client_id = 2131951994;

    public static final int del = 2131951995;

    public static final int descr_abbonamento = 2131951996;

    public static final int descr_donazioni = 2131951997;

    public static final int descrizione = 2131951998;

    public static final int deselezionatutto = 2131951999;

    public static final int dip = 2131952000;

    public static final int dipendente = 2131952001;

    public static final int dipendenti = 2131952002;

    public static final int dipendenti_selezionati = 2131952003;

    public static final int dipendentitotali = 2131952004;

    public static final int disidratazione = 2131952005;

    public static final int diviso = 2131952006;

    public static final int doc_cliente = 2131952007;

    public static final int doccap = 2131952008;

    public static final int doccellulare = 2131952009;

    public static final int doccellulare2 = 2131952010;

    public static final int doccitta = 2131952011;

    public static final int doccognome = 2131952012;

    public static final int doccreato = 2131952013;

    public static final int docdatanascita = 2131952014;

    public static final int docemail = 2131952015;

    public static final int docfallito = 2131952016;

    public static final int docindirizzo = 2131952017;

    public static final int docluogonascita = 2131952018;

    public static final int docnazionenascita = 2131952019;

    public static final int docnome = 2131952020;

    public static final int docnumero = 2131952021;

    public static final int docp0 = 2131952022;

    public static final int docp1 = 2131952023;

    public static final int docp10 = 2131952024;

    public static final int docp2 = 2131952025;

    public static final int docp3 = 2131952026;

    public static final int docp4 = 2131952027;

    public static final int docp5 = 2131952028;

    public static final int docp6 = 2131952029;

    public static final int docp7 = 2131952030;

    public static final int docp8 = 2131952031;

    public static final int docprofessione = 2131952032;

    public static final int docprovincia = 2131952033;

    public static final int docsesso = 2131952034;

    public static final int doctelefono = 2131952035;

    public static final int documenti = 2131952036;

    public static final int documenti_vuoti = 2131952037;

    public static final int documento_cliente = 2131952038;

    public static final int domandaAddomeInferiore = 2131952039;

    public static final int domandaAddomeSuperiore = 2131952040;

    public static final int domandaAlcolici = 2131952041;

    public static final int domandaAlimentazioneBilanciata = 2131952042;

    public static final int domandaAllergieIntolleranze = 2131952043;

    public static final int domandaAltezza = 2131952044;

    public static final int domandaAnticoncezionale = 2131952045;

    public static final int domandaAvambraccio = 2131952046;

    public static final int domandaBraccio = 2131952047;

    public static final int domandaCaffe = 2131952048;

    public static final int domandaCapelli = 2131952049;

    public static final int domandaCapillari = 2131952050;

    public static final int domandaCaviglia = 2131952051;

    public static final int domandaCicloRegolare = 2131952052;

    public static final int domandaCollo = 2131952053;

    public static final int domandaContratturaMuscolare = 2131952054;

    public static final int domandaCosmetici = 2131952055;

    public static final int domandaCromiaPelle = 2131952056;

    public static final int domandaDitaMano = 2131952057;

    public static final int domandaDitaPiede = 2131952058;

    public static final int domandaDolci = 2131952059;

    public static final int domandaDoloriArticolari = 2131952060;

    public static final int domandaFarmaciAssunzione = 2131952061;

    public static final int domandaFronte = 2131952062;

    public static final int domandaFuma = 2131952063;

    public static final int domandaGambaInferiore = 2131952064;

    public static final int domandaGambaSuperiore = 2131952065;

    public static final int domandaGambeGonfie = 2131952066;

    public static final int domandaGinocchio = 2131952067;

    public static final int domandaGluteo = 2131952068;

    public static final int domandaGravidanze = 2131952069;

    public static final int domandaGuance = 2131952070;

    public static final int domandaInguine = 2131952071;

    public static final int domandaInsonnia = 2131952072;

    public static final int domandaIpertiroidismo = 2131952073;

    public static final int domandaLabbra = 2131952074;

    public static final int domandaLampadeSolari = 2131952075;

    public static final int domandaLavoro = 2131952076;

    public static final int domandaLenta = 2131952077;

    public static final int domandaLitriAcqua = 2131952078;

    public static final int domandaMalDiTesta = 2131952079;

    public static final int domandaManiPiedi = 2131952080;

    public static final int domandaMano = 2131952081;

    public static final int domandaMenopausa = 2131952082;

    public static final int domandaMisurazione1 = 2131952083;

    public static final int domandaMisurazione2 = 2131952084;

    public static final int domandaMisurazione3 = 2131952085;

    public static final int domandaMisurazione4 = 2131952086;

    public static final int domandaMisurazione5 = 2131952087;

    public static final int domandaNaso = 2131952088;

    public static final int domandaOcchi = 2131952089;

    public static final int domandaOmbelico = 2131952090;

    public static final int domandaOrecchia = 2131952091;

    public static final int domandaOsservazioniSchiena = 2131952092;

    public static final int domandaOsservazioniSpalle = 2131952093;

    public static final int domandaPastiFuoriOrario = 2131952094;

    public static final int domandaPastiRegolari = 2131952095;

    public static final int domandaPeso = 2131952096;

    public static final int domandaPetto = 2131952097;

    public static final int domandaPiede = 2131952098;

    public static final int domandaPiediPiatti = 2131952099;

    public static final int domandaProblemiColonna = 2131952100;

    public static final int domandaProblemiSalute = 2131952101;

    public static final int domandaRecentiOperazioni = 2131952102;

    public static final int domandaSalse = 2131952103;

    public static final int domandaSchienaInferiore = 2131952104;

    public static final int domandaSchienaSuperiore = 2131952105;

    public static final int domandaSeno = 2131952106;

    public static final int domandaSopracciglia = 2131952107;

    public static final int domandaSpalla = 2131952108;

    public static final int domandaSport = 2131952109;

    public static final int domandaStileVita = 2131952110;

    public static final int domandaStipsi = 2131952111;

    public static final int domandaStruttura = 2131952112;

    public static final int domandaTestaAvanti = 2131952113;

    public static final int domandaVarici = 2131952114;

    public static final int domani = 2131952115;

    public static final int domenica = 2131952116;

    public static final int domenica_esteso = 2131952117;

    public static final int donazione_paypal = 2131952118;

    public static final int donazioni = 2131952119;

    public static final int donna = 2131952120;

    public static final int donna_upper = 2131952121;

    public static final int donne = 2131952122;

    public static final int durata = 2131952124;

    public static final int durata_trattamento = 2131952125;

    public static final int durataminuti = 2131952126;

    public static final int elimina = 2131952127;

    public static final int elimina_cliente = 2131952128;

    public static final int elimina_fidelity = 2131952129;

    public static final int elimina_foto = 2131952130;

    public static final int elimina_foto_profilo = 2131952131;

    public static final int elimina_nota = 2131952132;

    public static final int elimina_sc = 2131952133;

    public static final int elimina_sm = 2131952134;

    public static final int elimina_testo = 2131952135;

    public static final int elimina_testo_extra = 2131952136;

    public static final int eliminati = 2131952137;

    public static final int eliminazione = 2131952138;

    public static final int eliminazione_testo = 2131952139;

    public static final int email = 2131952140;

    public static final int emailDrawer = 2131952141;

    public static final int email_body = 2131952142;

    public static final int email_non_verificata = 2131952143;

    public static final int email_obb = 2131952144;

    public static final int email_subject = 2131952145;

    public static final int email_verifica_inviata = 2131952146;

    public static final int email_verificata = 2131952147;

    public static final int emailerrata = 2131952148;

    public static final int emailpassword_title_text = 2131952149;

    public static final int emailsviluppatore = 2131952150;

    public static final int empty = 2131952151;

    public static final int errmatchpin = 2131952152;

    public static final int errnewpin = 2131952153;

    public static final int erroreAppMessaggiNonTrovata = 2131952156;

    public static final int erroreCategoria = 2131952157;

    public static final int erroreCheckDaPagare = 2131952158;

    public static final int erroreData = 2131952159;

    public static final int erroreDateReport = 2131952160;

    public static final int erroreDescrizione = 2131952161;

    public static final int erroreDipendente = 2131952162;

    public static final int erroreDurata = 2131952163;

    public static final int erroreElementoPersona = 2131952164;

    public static final int erroreFornitore = 2131952165;

    public static final int erroreGenerazioneReport = 2131952166;

    public static final int erroreImporto = 2131952167;

    public static final int erroreMessaggio1 = 2131952168;

    public static final int erroreMessaggio2 = 2131952169;

    public static final int erroreNoClienti = 2131952170;

    public static final int erroreNoFornitori = 2131952171;

    public static final int erroreNome = 2131952172;

    public static final int erroreNomeVuotoReport = 2131952173;

    public static final int erroreNumMaxTrattamenti = 2131952174;

    public static final int erroreNumMinTrattamenti = 2131952175;

    public static final int erroreNuovoPrezzo = 2131952176;

    public static final int errorePrezzo = 2131952177;

    public static final int erroreQuantita = 2131952178;

    public static final int erroreRicerca = 2131952179;

    public static final int erroreRicercaFornitore = 2131952180;

    public static final int erroreTitolo = 2131952181;

    public static final int erroreTrattamentoValido = 2131952182;

    public static final int erroreTrattamentoValidoTrattamento = 2131952183;

    public static final int errore_dati_modifica = 2131952184;

    public static final int errore_dati_visualizza = 2131952185;

    public static final int errore_download_img = 2131952186;

    public static final int errore_elimina = 2131952187;

    public static final int errore_inserimento = 2131952188;

    public static final int errore_inserimento_img = 2131952189;

    public static final int errore_modifica = 2131952190;

    public static final int errore_modifica_img = 2131952191;

    public static final int errore_nome_preventivo = 2131952192;

    public static final int errore_nome_utilizzato = 2131952193;

    public static final int errore_ora_fine = 2131952194;

    public static final int errore_ora_inizio = 2131952195;

    public static final int erroredisservizio = 2131952196;

    public static final int erroregenerico = 2131952197;

    public static final int errpin = 2131952198;

    public static final int errpinvuoto = 2131952199;

    public static final int esci = 2131952200;

    public static final int esci_testo = 2131952201;

    public static final int esporta_datipdf = 2131952202;

    public static final int estetista = 2131952203;

    public static final int eta = 2131952204;

    public static final int external_dir = 2131952206;

    public static final int faq = 2131952212;

    public static final int fatture = 2131952213;

    public static final int fatturetotali = 2131952214;

    public static final int fax = 2131952215;

    public static final int fidelity = 2131952216;

    public static final int fidelity_eliminata = 2131952217;

    public static final int fidelity_points = 2131952218;

    public static final int fidelity_points_negativi = 2131952219;

    public static final int fidelitytotali = 2131952220;

    public static final int fidelitytotaliconpunti = 2131952221;

    public static final int field_required = 2131952222;

    public static final int fields_required = 2131952223;

    public static final int filter = 2131952224;

    public static final int filtra = 2131952225;

    public static final int filtraper = 2131952226;

    public static final int filtri = 2131952227;

    public static final int firebase_database_url = 2131952235;

    public static final int firma = 2131952236;

    public static final int firma_eliminata = 2131952237;

    public static final int firmablocca = 2131952238;

    public static final int firmadigitale = 2131952239;

    public static final int fixed = 2131952240;

    public static final int fornitore = 2131952241;

    public static final int fornitore_cellaziendavuoto = 2131952242;

    public static final int fornitore_nomeaziendavuoto = 2131952243;

    public static final int fornitori = 2131952244;

    public static final int fornitoritotali = 2131952245;

    public static final int frase_gestisciabbonamento = 2131952246;

    public static final int frasereport = 2131952247;

    public static final int freccia_stringa = 2131952248;

    public static final int frequenza = 2131952249;

    public static final int galleria = 2131952250;

    public static final int gcm_defaultSenderId = 2131952251;

    public static final int genera_documento = 2131952252;

    public static final int generali = 2131952253;

    public static final int generareport = 2131952254;

    public static final int gestisci_abbonamento = 2131952258;

    public static final int gg = 2131952259;

    public static final int giacenza_minima = 2131952260;

    public static final int giallo = 2131952261;

    public static final int ginoide = 2131952262;

    public static final int giorni = 2131952263;

    public static final int giorno = 2131952264;

    public static final int giovedi = 2131952265;

    public static final int giovedi_esteso = 2131952266;

    public static final int google_api_key = 2131952267;

    public static final int google_app_id = 2131952268;

    public static final int google_crash_reporting_api_key = 2131952269;

    public static final int google_storage_bucket = 2131952270;

    public static final int goto_account = 2131952271;

    public static final int grafici = 2131952272;

    public static final int grassa = 2131952273;

    public static final int guida = 2131952274;

    public static final int guida_abbonamento_descr = 2131952275;

    public static final int guida_account_descr = 2131952276;

    public static final int guida_amministratore_descr = 2131952277;

    public static final int guida_buoni_descr = 2131952278;

    public static final int guida_cabine_descr = 2131952279;

    public static final int guida_calcolatrice_descr = 2131952280;

    public static final int guida_calendario_descr = 2131952281;

    public static final int guida_clienti_descr = 2131952282;

    public static final int guida_comunicazioni_descr = 2131952283;

    public static final int guida_datinegozio_descr = 2131952284;

    public static final int guida_dipendenti_descr = 2131952285;

    public static final int guida_documenti_descr = 2131952286;

    public static final int guida_donazioni_descr = 2131952287;

    public static final int guida_fatture_descr = 2131952288;

    public static final int guida_fidelity_descr = 2131952289;

    public static final int guida_fornitori_descr = 2131952290;

    public static final int guida_impostazioni_descr = 2131952291;

    public static final int guida_incassi_descr = 2131952292;

    public static final int guida_informazioni_descr = 2131952293;

    public static final int guida_inserisciappuntamento_descr = 2131952294;

    public static final int guida_inseriscicliente = 2131952295;

    public static final int guida_inseriscicliente_descr = 2131952296;

    public static final int guida_inseriscipreventivo_descr = 2131952297;

    public static final int guida_magazzino_descr = 2131952298;

    public static final int guida_messaggi_descr = 2131952299;

    public static final int guida_modificaappuntamento_descr = 2131952300;

    public static final int guida_modificacliente_descr = 2131952301;

    public static final int guida_negozi_descr = 2131952302;

    public static final int guida_note_descr = 2131952303;

    public static final int guida_notifiche_descr = 2131952304;

    public static final int guida_persona_descr = 2131952305;

    public static final int guida_premi_descr = 2131952306;

    public static final int guida_premi_persona_descr = 2131952307;

    public static final int guida_preventivi_descr = 2131952308;

    public static final int guida_prodotti_descr = 2131952309;

    public static final int guida_promemoria_descr = 2131952310;

    public static final int guida_promozioni_descr = 2131952311;

    public static final int guida_report_descr = 2131952312;

    public static final int guida_rubrica_descr = 2131952313;

    public static final int guida_schedeclienti_descr = 2131952314;

    public static final int guida_schedemorfologiche_descr = 2131952315;

    public static final int guida_spese_descr = 2131952316;

    public static final int guida_statistiche_descr = 2131952317;

    public static final int guida_trattamenti_descr = 2131952318;

    public static final int guida_turni_descr = 2131952319;

    public static final int guida_visualizzacliente_descr = 2131952320;

    public static final int help = 2131952321;

    public static final int hh = 2131952322;

    public static final int hhmm = 2131952323;

    public static final int home = 2131952325;

    public static final int iban_fornitore = 2131952326;

    public static final int immagini = 2131952333;

    public static final int importo = 2131952334;

    public static final int impostazione_salvata = 2131952335;

    public static final int impostazioni = 2131952336;

    public static final int incassi = 2131952338;

    public static final int incassidel = 2131952339;

    public static final int incassimigliorbuoni = 2131952340;

    public static final int incassimigliorcliente1 = 2131952341;

    public static final int incassimigliorcliente2 = 2131952342;

    public static final int incassimigliorcliente3 = 2131952343;

    public static final int incassimigliorpacchetti = 2131952344;

    public static final int incassimigliorprodotto = 2131952345;

    public static final int incassimigliortrattamenti = 2131952346;

    public static final int incassitotali = 2131952347;

    public static final int incasso = 2131952348;

    public static final int indietro = 2131952350;

    public static final int indirizzo = 2131952351;

    public static final int informativa_privacy = 2131952352;

    public static final int informative = 2131952353;

    public static final int informazioni = 2131952354;

    public static final int informazioni_email = 2131952355;

    public static final int informazioni_err_email = 2131952356;

    public static final int informazioni_err_sito = 2131952357;

    public static final int inserimento_testo = 2131952358;

    public static final int inserimento_testo_firma = 2131952359;

    public static final int invia = 2131952360;

    public static final int invio_email = 2131952361;

    public static final int ipertricosi = 2131952362;

    public static final int lavorativo = 2131952364;

    public static final int lavoritotali = 2131952365;

    public static final int legenda = 2131952366;

    public static final int legendaTitolo = 2131952367;

    public static final int lista_trattamenti = 2131952368;

    public static final int livellocontrattuale = 2131952369;

    public static final int login_necessary = 2131952370;

    public static final int login_necessary_title = 2131952371;

    public static final int lunedi = 2131952372;

    public static final int lunedi_esteso = 2131952373;

    public static final int luogonascita = 2131952374;

    public static final int magazzini = 2131952447;

    public static final int magazzinitotali = 2131952448;

    public static final int martedi = 2131952449;

    public static final int martedi_esteso = 2131952450;

    public static final int mattina = 2131952473;

    public static final int meno = 2131952474;

    public static final int mensilita = 2131952475;

    public static final int mercoledi = 2131952476;

    public static final int mercoledi_esteso = 2131952477;

    public static final int mesi = 2131952478;

    public static final int message = 2131952479;

    public static final int messaggi = 2131952480;

    public static final int messaggio = 2131952481;

    public static final int messaggio_inviato = 2131952482;

    public static final int metodopagamento = 2131952483;

    public static final int minuti = 2131952484;

    public static final int mm = 2131952485;

    public static final int modifica = 2131952486;

    public static final int modifica_dati = 2131952487;

    public static final int modifica_fidelity = 2131952488;

    public static final int modifica_nota = 2131952489;

    public static final int modifica_pin = 2131952490;

    public static final int modifica_sc = 2131952491;

    public static final int modifica_sezioni = 2131952492;

    public static final int modifica_sm = 2131952493;

    public static final int molto_upper = 2131952494;

    public static final int moneta = 2131952495;

    public static final int nascondiappuntamenti = 2131952558;

    public static final int nascondicalendario = 2131952559;

    public static final int nascondidati = 2131952560;

    public static final int navigation_drawer_close = 2131952564;

    public static final int navigation_drawer_open = 2131952565;

    public static final int nazionenascita = 2131952567;

    public static final int negozio_estetica_avanzata = 2131952568;

    public static final int negozio_estetica_base = 2131952569;

    public static final int negozio_unghie = 2131952570;

    public static final int nera = 2131952571;

    public static final int nessunpacchettoassociato = 2131952572;

    public static final int nessunpremioassociato = 2131952573;

    public static final int no = 2131952574;

    public static final int no_upper = 2131952575;

    public static final int noapppdf = 2131952576;

    public static final int noappreport = 2131952577;

    public static final int nocamera = 2131952578;

    public static final int noclientepdf = 2131952579;

    public static final int nocodicerilevato = 2131952580;

    public static final int nocompleannidomani = 2131952581;

    public static final int nocompleannioggi = 2131952582;

    public static final int nodatiappuntamento = 2131952583;

    public static final int nodatibuoni = 2131952584;

    public static final int nodaticabine = 2131952585;

    public static final int nodaticlienti = 2131952586;

    public static final int nodaticomunicazioni = 2131952587;

    public static final int nodatidipendenti = 2131952588;

    public static final int nodatifatture = 2131952589;

    public static final int nodatifornitori = 2131952590;

    public static final int nodatifornitoriassociati = 2131952591;

    public static final int nodatiincassi = 2131952592;

    public static final int nodatilavoricliente = 2131952593;

    public static final int nodatinegozi = 2131952594;

    public static final int nodatipacchetti = 2131952595;

    public static final int nodatipremi = 2131952596;

    public static final int nodatipreventivi = 2131952597;

    public static final int nodatiprodotti = 2131952598;

    public static final int nodatipromemoria = 2131952599;

    public static final int nodatipromozioni = 2131952600;

    public static final int nodatiservizicliente = 2131952601;

    public static final int nodatispese = 2131952602;

    public static final int nodatitrattamenti = 2131952603;

    public static final int nodatiturni = 2131952604;

    public static final int noemail = 2131952605;

    public static final int noemailfornitore = 2131952606;

    public static final int nofunzionalitatelefoniche = 2131952607;

    public static final int nome = 2131952608;

    public static final int nome_azienda = 2131952609;

    public static final int nome_azienda_fornitore = 2131952610;

    public static final int nome_buono = 2131952611;

    public static final int nome_cabine = 2131952612;

    public static final int nome_fornitore = 2131952613;

    public static final int nome_negozio = 2131952614;

    public static final int nome_negozio_obbligatorio = 2131952615;

    public static final int nome_obb = 2131952616;

    public static final int nome_pacchetto = 2131952617;

    public static final int nome_premio = 2131952618;

    public static final int nome_preventivo = 2131952619;

    public static final int nome_promozione = 2131952620;

    public static final int nome_servizio = 2131952621;

    public static final int nome_trattamento = 2131952622;

    public static final int nomeaziendatab = 2131952623;

    public static final int nomecog_ricerca = 2131952624;

    public static final int nomecognomeapptab = 2131952625;

    public static final int nomereport = 2131952626;

    public static final int nomessenger = 2131952627;

    public static final int nomevuoto = 2131952628;

    public static final int nonote = 2131952629;

    public static final int nonotifiche = 2131952630;

    public static final int nonpagati = 2131952631;

    public static final int nonpagato = 2131952632;

    public static final int nonpagato_alert = 2131952633;

    public static final int nonumerocellulare = 2131952634;

    public static final int nopagamentirimanenti = 2131952635;

    public static final int noreport = 2131952636;

    public static final int norisultatitrovati = 2131952637;

    public static final int normale = 2131952638;

    public static final int nota_cliente = 2131952640;

    public static final int nota_eliminata = 2131952641;

    public static final int note = 2131952642;

    public static final int note_hint = 2131952643;

    public static final int notefidelity = 2131952644;

    public static final int notelefono = 2131952645;

    public static final int noteparticolari = 2131952646;

    public static final int notifica_buoni_inscadenza = 2131952647;

    public static final int notifica_buono_inscadenza = 2131952648;

    public static final int notifica_compleanni_oggi = 2131952649;

    public static final int notifica_compleanno_oggi = 2131952650;

    public static final int notifica_magazzini = 2131952651;

    public static final int notifica_pacchetti = 2131952652;

    public static final int notifica_pacchetti_inscadenza = 2131952653;

    public static final int notifica_pacchetto_inscadenza = 2131952654;

    public static final int notifica_piupromemoria_inscadenza = 2131952655;

    public static final int notifica_premi_inscadenza = 2131952656;

    public static final int notifica_premio_inscadenza = 2131952657;

    public static final int notifica_prodotti = 2131952658;

    public static final int notifica_prodotti_terminati = 2131952659;

    public static final int notifica_prodotti_terminati_parte1 = 2131952660;

    public static final int notifica_prodotti_terminati_parte2 = 2131952661;

    public static final int notifica_prodotto_terminato = 2131952662;

    public static final int notifica_prodotto_terminato_parte1 = 2131952663;

    public static final int notifica_prodotto_terminato_parte2 = 2131952664;

    public static final int notifica_promemoria = 2131952665;

    public static final int notifica_promemoria_inscadenza = 2131952666;

    public static final int notifica_promozione_inscadenza = 2131952667;

    public static final int notifica_promozioni = 2131952668;

    public static final int notifica_promozioni_inscadenza = 2131952669;

    public static final int notifiche = 2131952673;

    public static final int nowhatsapp = 2131952674;

    public static final int numero = 2131952675;

    public static final int numero_fidelity = 2131952676;

    public static final int nuova_fidelity = 2131952677;

    public static final int nuova_nota = 2131952678;

    public static final int nuova_sc = 2131952679;

    public static final int nuova_sm = 2131952680;

    public static final int nuovacomunicazione = 2131952681;

    public static final int nuovo_inserimento = 2131952682;

    public static final int nuovo_prezzo = 2131952683;

    public static final int nuovoaggiornamento = 2131952684;

    public static final int nuovocliente = 2131952685;

    public static final int occhiaie = 2131952686;

    public static final int oggetto_email_welcome = 2131952696;

    public static final int oggi = 2131952697;

    public static final int ok = 2131952698;

    public static final int okricordo = 2131952699;

    public static final int olivastra = 2131952700;

    public static final int operazioni = 2131952702;

    public static final int ora = 2131952703;

    public static final int ora_fine = 2131952704;

    public static final int ora_inizio = 2131952705;

    public static final int orario = 2131952706;

    public static final int orario_continuato = 2131952707;

    public static final int orarionondisponibile = 2131952708;

    public static final int oravuota = 2131952709;

    public static final int ordina = 2131952710;

    public static final int ordinaper = 2131952711;

    public static final int ore = 2131952712;

    public static final int oreminutivuoti = 2131952713;

    public static final int pacchetti = 2131952714;

    public static final int pacchetti_not_found = 2131952715;

    public static final int pacchettiassociati = 2131952716;

    public static final int pacchettipiuvenduti = 2131952717;

    public static final int pacchettitotali = 2131952718;

    public static final int pacchettitotalieffettuati = 2131952719;

    public static final int pacchetto = 2131952720;

    public static final int pacchettopiuvenduto = 2131952721;

    public static final int packpromo = 2131952722;

    public static final int pagamentirimanenti = 2131952723;

    public static final int pagati = 2131952724;

    public static final int pagatiparziale = 2131952725;

    public static final int pagatoparziale = 2131952726;

    public static final int pagatoparziale_alert = 2131952727;

    public static final int pagatoparzialenonpagato = 2131952728;

    public static final int parrucchiera = 2131952729;

    public static final int partitaiva_fornitore = 2131952730;

    public static final int pensione = 2131952736;

    public static final int per = 2131952737;

    public static final int perc = 2131952738;

    public static final int permessi_noabilitati_camera = 2131952739;

    public static final int permessi_noabilitati_contatti = 2131952740;

    public static final int permessi_noabilitati_lettura_scrittura = 2131952741;

    public static final int permessi_noabilitati_notifiche = 2131952742;

    public static final int permessi_noabilitati_sms = 2131952743;

    public static final int peso = 2131952744;

    public static final int piano_attuale = 2131952745;

    public static final int piano_downupgrade = 2131952746;

    public static final int piano_upgrade = 2131952747;

    public static final int pin = 2131952751;

    public static final int pincancellato = 2131952752;

    public static final int pininviato = 2131952753;

    public static final int pinmodificato = 2131952754;

    public static final int piu = 2131952755;

    public static final int piumeno = 2131952756;

    public static final int poco_upper = 2131952757;

    public static final int pomeriggio = 2131952758;

    public static final int popupappuntamento = 2131952759;

    public static final int preferiti = 2131952760;

    public static final int preferiti_cliente = 2131952761;

    public static final int preferiti_negozio = 2131952762;

    public static final int preimpostatoAppuntamento = 2131952763;

    public static final int preimpostatoCompleanno = 2131952764;

    public static final int preimpostatoCompleannoDomani = 2131952765;

    public static final int preimpostatoEvento = 2131952766;

    public static final int preimpostatoNovita = 2131952767;

    public static final int preimpostatoPromozioni = 2131952768;

    public static final int preimpostatoProva = 2131952769;

    public static final int premenopausa = 2131952770;

    public static final int premi = 2131952771;

    public static final int premioassociato = 2131952772;

    public static final int preventivi = 2131952773;

    public static final int preventivitotali = 2131952774;

    public static final int preventivo = 2131952775;

    public static final int prezzo = 2131952776;

    public static final int prezzo_acquisto = 2131952777;

    public static final int prezzo_crescente = 2131952778;

    public static final int prezzo_decrescente = 2131952779;

    public static final int prezzo_obb = 2131952780;

    public static final int prezzo_prodotto = 2131952781;

    public static final int prezzo_scontato = 2131952782;

    public static final int prezzo_trattamento = 2131952783;

    public static final int prezzoacquisto = 2131952784;

    public static final int prezzovendita = 2131952785;

    public static final int priorita = 2131952786;

    public static final int privacy = 2131952787;

    public static final int problema_inapppurchase = 2131952788;

    public static final int prod_not_found = 2131952789;

    public static final int prodotti = 2131952790;

    public static final int prodotti_venduti = 2131952791;

    public static final int prodottipiuvenduti = 2131952792;

    public static final int prodottitotali = 2131952793;

    public static final int prodottitotalivenduti = 2131952794;

    public static final int prodotto = 2131952795;

    public static final int prodotto_terminato_parte1 = 2131952796;

    public static final int prodotto_terminato_parte2 = 2131952797;

    public static final int prodotto_terminato_parte2_variant = 2131952798;

    public static final int prodottopiuvenduto = 2131952799;

    public static final int professione = 2131952800;

    public static final int project_id = 2131952801;

    public static final int promemoria = 2131952802;

    public static final int promemoria_parte1 = 2131952803;

    public static final int promemoria_parte2 = 2131952804;

    public static final int promemoria_parte3 = 2131952805;

    public static final int promozionepiuvenduto = 2131952806;

    public static final int promozioni = 2131952807;

    public static final int promozioni_effettuati = 2131952808;

    public static final int promozionitotali = 2131952809;

    public static final int promozionitotalieffettuati = 2131952810;

    public static final int prosegui = 2131952811;

    public static final int prove = 2131952812;

    public static final int provincia = 2131952813;

    public static final int pulisci = 2131952814;

    public static final int pulisci_firma = 2131952815;

    public static final int punti_fedelta = 2131952816;

    public static final int punti_fedelta_aggiungere = 2131952817;

    public static final int punti_fedelta_meno = 2131952818;

    public static final int punti_fedelta_necessari = 2131952819;

    public static final int punti_fedelta_piu = 2131952820;

    public static final int punti_fedelta_rimossi = 2131952821;

    public static final int punti_fedelta_rimossi_automaticamente = 2131952822;

    public static final int punti_fedelta_rimuovere = 2131952823;

    public static final int punto = 2131952824;

    public static final int puoiscriverecon = 2131952825;

    public static final int pwdnoreset = 2131952826;

    public static final int pwdreset = 2131952827;

    public static final int quantita = 2131952828;

    public static final int quantita_obb = 2131952829;

    public static final int r1 = 2131952830;

    public static final int r10 = 2131952831;

    public static final int r11 = 2131952832;

    public static final int r12 = 2131952833;

    public static final int r13 = 2131952834;

    public static final int r14 = 2131952835;

    public static final int r2 = 2131952836;

    public static final int r3 = 2131952837;

    public static final int r4 = 2131952838;

    public static final int r5 = 2131952839;

    public static final int r6 = 2131952840;

    public static final int r7 = 2131952841;

    public static final int r8 = 2131952842;

    public static final int r9 = 2131952843;

    public static final int recupera_pin = 2131952846;

    public static final int register = 2131952847;

    public static final int registrato_il = 2131952848;

    public static final int registrazione_successo = 2131952849;

    public static final int registrazione_text = 2131952850;

    public static final int reinserisci_pin = 2131952851;

    public static final int report = 2131952852;

    public static final int report_frase1 = 2131952853;

    public static final int report_frase2 = 2131952854;

    public static final int reset_pwd = 2131952855;

    public static final int residuodapagare = 2131952856;

    public static final int residuodautilizzare = 2131952857;

    public static final int ricerca = 2131952858;

    public static final int richiedi = 2131952859;

    public static final int rieffettua_login = 2131952860;

    public static final int rilassamentocutaneo = 2131952861;

    public static final int rimosso_preferiti_cliente = 2131952862;

    public static final int rimosso_preferiti_negozio = 2131952863;

    public static final int rimuovi_altro_trattamento = 2131952864;

    public static final int rimuovi_pin = 2131952865;

    public static final int ripristina = 2131952866;

    public static final int risultato = 2131952867;

    public static final int rosso = 2131952868;

    public static final int rubrica = 2131952869;

    public static final int rughe = 2131952870;

    public static final int ruolo = 2131952871;

    public static final int sa_label = 2131952879;

    public static final int sabato = 2131952880;

    public static final int sabato_esteso = 2131952881;

    public static final int salva = 2131952882;

    public static final int salva_firma = 2131952883;

    public static final int sbagliato = 2131952884;

    public static final int sbagliatotesto = 2131952885;

    public static final int sbagliatotitolo = 2131952886;

    public static final int sc_eliminata = 2131952887;

    public static final int sc_label = 2131952888;

    public static final int scadenza = 2131952889;

    public static final int scan_canc = 2131952890;

    public static final int scan_codice = 2131952891;

    public static final int scarti_buoni = 2131952892;

    public static final int scarti_pacchetti = 2131952893;

    public static final int scarti_prod = 2131952894;

    public static final int scarti_trattamenti = 2131952895;

    public static final int sceglielemento = 2131952896;

    public static final int sceglifra = 2131952897;

    public static final int scheda_anagrafica_sa = 2131952898;

    public static final int scheda_cliente_sc = 2131952899;

    public static final int scheda_morfologica_sm = 2131952900;

    public static final int schedacliente = 2131952901;

    public static final int schedacontrollo = 2131952902;

    public static final int schedamorfologica = 2131952903;

    public static final int schedeclienti = 2131952904;

    public static final int schedemorfologiche = 2131952905;

    public static final int sconto = 2131952906;

    public static final int sconto_abbonamento = 2131952907;

    public static final int sconto_preventivo = 2131952908;

    public static final int scrivi_con = 2131952909;

    public static final int scrivi_messaggio = 2131952910;

    public static final int sctotali = 2131952911;

    public static final int secca = 2131952916;

    public static final int sedentario = 2131952917;

    public static final int segnalareproblema = 2131952918;

    public static final int seleziona = 2131952920;

    public static final int selezionatutto = 2131952921;

    public static final int selezionauncliente = 2131952922;

    public static final int sendEmailVerificationError = 2131952923;

    public static final int send_sms_promemoria = 2131952924;

    public static final int send_whatsapp_promemoria = 2131952925;

    public static final int senza_fidelity_point = 2131952926;

    public static final int servizi = 2131952927;

    public static final int servizi_cliente = 2131952928;

    public static final int servizio = 2131952929;

    public static final int sesso = 2131952930;

    public static final int sezioni_abilitate = 2131952931;

    public static final int sezioni_disabilitate = 2131952932;

    public static final int sezioni_modificate = 2131952933;

    public static final int si = 2131952934;

    public static final int si_allergeni = 2131952935;

    public static final int si_ambri = 2131952936;

    public static final int si_anabolizzanti = 2131952937;

    public static final int si_anello = 2131952938;

    public static final int si_antibiotici = 2131952939;

    public static final int si_antinfiammatori = 2131952940;

    public static final int si_birravino = 2131952941;

    public static final int si_cardiocircolatori = 2131952942;

    public static final int si_cervicale = 2131952943;

    public static final int si_cifosi = 2131952944;

    public static final int si_coloranti = 2131952945;

    public static final int si_cortisonici = 2131952946;

    public static final int si_dorsale = 2131952947;

    public static final int si_erboristeria = 2131952948;

    public static final int si_estetica = 2131952949;

    public static final int si_farmarcia = 2131952950;

    public static final int si_fra10e20 = 2131952951;

    public static final int si_gobba = 2131952952;

    public static final int si_ipertensione = 2131952953;

    public static final int si_ipertiroidismo = 2131952954;

    public static final int si_ipotensione = 2131952955;

    public static final int si_ipotiroidismo = 2131952956;

    public static final int si_lombare = 2131952957;

    public static final int si_lordosi = 2131952958;

    public static final int si_menodi10 = 2131952959;

    public static final int si_menodi3 = 2131952960;

    public static final int si_nichel = 2131952961;

    public static final int si_pillola = 2131952962;

    public static final int si_piudi20 = 2131952963;

    public static final int si_piudi3 = 2131952964;

    public static final int si_profumeria = 2131952965;

    public static final int si_profumi = 2131952966;

    public static final int si_resine = 2131952967;

    public static final int si_sacrale = 2131952968;

    public static final int si_scogliosi = 2131952969;

    public static final int si_solventi = 2131952970;

    public static final int si_spirale = 2131952971;

    public static final int si_steroidi = 2131952972;

    public static final int si_superalcolici = 2131952973;

    public static final int si_supermercato = 2131952974;

    public static final int si_upper = 2131952975;

    public static final int sign_out = 2131952978;

    public static final int sincroko = 2131952979;

    public static final int sincrook = 2131952980;

    public static final int sitoweb = 2131952981;

    public static final int sm_eliminata = 2131952982;

    public static final int sm_label = 2131952983;

    public static final int smagliature = 2131952984;

    public static final int smtotali = 2131952985;

    public static final int sostienici = 2131952986;

    public static final int sostienicitesto = 2131952987;

    public static final int spese = 2131952988;

    public static final int spesetotali = 2131952989;

    public static final int spesso_upper = 2131952990;

    public static final int sportivo = 2131952991;

    public static final int stat_al = 2131952992;

    public static final int stat_dal = 2131952993;

    public static final int stat_dipendente = 2131952994;

    public static final int stat_finanza = 2131952995;

    public static final int stat_total = 2131952996;

    public static final int stat_trattamenti = 2131952997;

    public static final int stat_utente = 2131952998;

    public static final int stat_utenti = 2131952999;

    public static final int statico = 2131953000;

    public static final int statistiche = 2131953001;

    public static final int statistiche_cliente = 2131953002;

    public static final int stato_pagamenti = 2131953003;

    public static final int stato_pagamenti_non_regolari = 2131953004;

    public static final int stato_pagamenti_regolari = 2131953005;

    public static final int stessoshopname = 2131953007;

    public static final int stipendiomensilelordo = 2131953008;

    public static final int stipendiomensilenetto = 2131953009;

    public static final int sviluppato = 2131953010;

    public static final int sviluppatovalore = 2131953011;

    public static final int telefono = 2131953014;

    public static final int terminicondizioni = 2131953016;

    public static final int testo_abbonamento = 2131953017;

    public static final int testo_account_login = 2131953018;

    public static final int testonotasave = 2131953019;

    public static final int testoprosegui = 2131953020;

    public static final int timestamp_customer_insert = 2131953021;

    public static final int tipomessaggio = 2131953022;

    public static final int title_logout = 2131953023;

    public static final int titolo = 2131953024;

    public static final int titoloAbitudini = 2131953025;

    public static final int titoloAlimentazione = 2131953026;

    public static final int titoloCircolazioneSanguigna = 2131953027;

    public static final int titoloCorpo = 2131953028;

    public static final int titoloFirma = 2131953029;

    public static final int titoloMisurazioni = 2131953030;

    public static final int titoloNoteParticolari = 2131953031;

    public static final int titoloPostura = 2131953032;

    public static final int titoloSegnaliStress = 2131953033;

    public static final int titoloSquilibriOrmonali = 2131953034;

    public static final int titoloStatoSalute = 2131953035;

    public static final int titoloStileVita = 2131953036;

    public static final int titoloStrutturaMorfologica = 2131953037;

    public static final int titoloTesta = 2131953038;

    public static final int toelettatura = 2131953039;

    public static final int tot_buoni_venduti = 2131953042;

    public static final int tot_guadagno_buoni_venduti = 2131953043;

    public static final int tot_guadagno_pacchetti_venduti = 2131953044;

    public static final int tot_guadagno_prod_venduti = 2131953045;

    public static final int tot_guadagno_trattamenti_venduti = 2131953046;

    public static final int tot_pacchetti_venduti = 2131953047;

    public static final int tot_preventivo = 2131953048;

    public static final int tot_prod_venduti = 2131953049;

    public static final int tot_trattamenti_venduti = 2131953050;

    public static final int totale = 2131953051;

    public static final int totalegg = 2131953052;

    public static final int totalemm = 2131953053;

    public static final int trasferisci_appuntamento = 2131953054;

    public static final int trattamenti = 2131953055;

    public static final int trattamenti_effettuati = 2131953056;

    public static final int trattamenti_not_found = 2131953057;

    public static final int trattamenti_selezionati = 2131953058;

    public static final int trattamentipiuvenduti = 2131953059;

    public static final int trattamentitotali = 2131953060;

    public static final int trattamentitotalieffettuati = 2131953061;

    public static final int trattamento = 2131953062;

    public static final int trattamentopiuvenduto = 2131953063;

    public static final int trattini = 2131953064;

    public static final int turn_off_flashlight = 2131953065;

    public static final int turn_on_flashlight = 2131953066;

    public static final int turni = 2131953067;

    public static final int tutela = 2131953068;

    public static final int tutti = 2131953069;

    public static final int uguale = 2131953070;

    public static final int uid = 2131953071;

    public static final int uomini = 2131953072;

    public static final int uomo = 2131953073;

    public static final int uomo_upper = 2131953074;

    public static final int updateemail = 2131953075;

    public static final int updatenoemail = 2131953076;

    public static final int updatenoname = 2131953077;

    public static final int updatenopwd = 2131953078;

    public static final int updatepwd = 2131953079;

    public static final int updateshopname = 2131953080;

    public static final int utenti_cancellati = 2131953081;

    public static final int utentitotali = 2131953082;

    public static final int valore = 2131953083;

    public static final int valorefatture = 2131953084;

    public static final int valorepreventivitotali = 2131953085;

    public static final int valorespese = 2131953086;

    public static final int varici = 2131953087;

    public static final int vecchiocliente = 2131953088;

    public static final int venerdi = 2131953089;

    public static final int venerdi_esteso = 2131953090;

    public static final int verde = 2131953091;

    public static final int verifica_email = 2131953092;

    public static final int versione = 2131953093;

    public static final int viola = 2131953094;

    public static final int visualizza = 2131953095;

    public static final int visualizza_datipdf = 2131953096;

    public static final int visualizza_documento = 2131953097;

    public static final int visualizza_fidelity = 2131953098;

    public static final int visualizza_nota = 2131953099;

    public static final int visualizza_sc = 2131953100;

    public static final int visualizza_sm = 2131953101;

    public static final int visualizza_tutti = 2131953102;

    public static final int votareapp = 2131953103;

    public static final int votareappbutton = 2131953104;

    public static final int vuoto = 2131953105;

    public static final int welcome = 2131953107;

    public static final int welcome_text = 2131953108;

    public static final int whatsapp = 2131953109;

    public static final int working = 2131953110;

    public static final int zoneinterdette = 2131953111;

    public static final int zoneinterdette2 = 2131953112;
  }

  public static final class style {
    private style() {
    }

    public static final int AppTheme = 2132017163;

    public static final int AppThemeNoActionBar = 2132017164;

    public static final int H0 = 2132017447;

    public static final int H0_black = 2132017448;

    public static final int H0_black_bold = 2132017449;

    public static final int H0_white = 2132017450;

    public static final int H1 = 2132017451;

    public static final int H1_black = 2132017452;

    public static final int H1_black_bold = 2132017453;

    public static final int H1_white = 2132017454;

    public static final int H2 = 2132017455;

    public static final int H2_black = 2132017456;

    public static final int H2_black_bold = 2132017457;

    public static final int H2_white = 2132017458;

    public static final int H3 = 2132017459;

    public static final int H3_black = 2132017460;

    public static final int H3_black_bold = 2132017461;

    public static final int H3_white = 2132017462;

    public static final int H4 = 2132017463;

    public static final int H4_black = 2132017464;

    public static final int H4_black_bold = 2132017465;

    public static final int H4_blue = 2132017466;

    public static final int H4_white = 2132017467;

    public static final int H5 = 2132017468;

    public static final int H5_black = 2132017469;

    public static final int H5_black_bold = 2132017470;

    public static final int H5_white = 2132017471;

    public static final int H6 = 2132017472;

    public static final int H6_black = 2132017473;

    public static final int H6_black_bold = 2132017474;

    public static final int H6_white = 2132017475;

    public static final int H7 = 2132017476;

    public static final int H7_black = 2132017477;

    public static final int H7_black_bold = 2132017478;

    public static final int H7_white = 2132017479;

    public static final int H7_white_bold = 2132017480;

    public static final int H8 = 2132017481;

    public static final int H8_black = 2132017482;

    public static final int MyBottomSheetDialogStyle = 2132017503;

    public static final int MyBottomSheetDialogTheme = 2132017504;

    public static final int MyButton = 2132017505;

    public static final int MyDatePickerDialogTheme = 2132017506;

    public static final int MyDatePickerStyle = 2132017507;

    public static final int MyEditText = 2132017508;

    public static final int MyImageButton = 2132017509;

    public static final int MySpinner = 2132017510;

    public static final int MyTimePickerDialogTheme = 2132017511;

    public static final int MyTimePickerStyle = 2132017512;

    public static final int MyToolbar = 2132017513;
  }

  public static final class styleable {
    private styleable() {
    }

    public static final int[] DayView = {2130969013, 2130969050, 2130969073, 2130969164, 2130969165, 2130969189, 2130969190, 2130969191, 2130969673};

    public static final int DayView_dividerHeight = 0;

    public static final int DayView_endHour = 1;

    public static final int DayView_eventMargin = 2;

    public static final int DayView_halfHourDividerColor = 3;

    public static final int DayView_halfHourHeight = 4;

    public static final int DayView_hourDividerColor = 5;

    public static final int DayView_hourLabelMarginEnd = 6;

    public static final int DayView_hourLabelWidth = 7;

    public static final int DayView_startHour = 8;
  }

  public static final class xml {
    private xml() {
    }

    public static final int network_security_config = 2132148229;

    public static final int provider_paths = 2132148230;
  }
}
