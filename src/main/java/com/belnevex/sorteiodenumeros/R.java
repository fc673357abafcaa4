package com.belnevex.sorteiodenumeros;

public final class R {

    public static final class anim {
        public static final int animation = 2130771980;
        public static final int bounce = 2130771981;

        private anim() {
        }
    }

    public static final class array {
        public static final int com_google_android_gms_fonts_certs = 2130903040;
        public static final int com_google_android_gms_fonts_certs_dev = 2130903041;
        public static final int com_google_android_gms_fonts_certs_prod = 2130903042;
        public static final int preloaded_fonts = 2130903043;

        private array() {
        }
    }

    public static final class attr {
        public static final int outlineColor = 2130969430;
        public static final int outlineSize = 2130969431;

        private attr() {
        }
    }

    public static final class color {
        public static final int Vermelho = 2131099648;
        public static final int amarelo = 2131099676;
        public static final int app = 2131099679;
        public static final int azul = 2131099680;
        public static final int black = 2131099685;
        public static final int cinza = 2131099702;
        public static final int cinzaescuro = 2131099703;
        public static final int colorAccent = 2131099704;
        public static final int colorPrimary = 2131099705;
        public static final int colorPrimaryDark = 2131099706;
        public static final int colorText = 2131099707;
        public static final int cor_bottom = 2131099719;
        public static final int cor_secadores = 2131099720;
        public static final int cor_silos = 2131099721;
        public static final int cor_top = 2131099722;
        public static final int cor_transportadores = 2131099723;
        public static final int cor_ultimo = 2131099724;
        public static final int laranja = 2131099773;
        public static final int marron = 2131100186;
        public static final int planodefundo = 2131100400;
        public static final int purple_200 = 2131100409;
        public static final int purple_500 = 2131100410;
        public static final int purple_700 = 2131100411;
        public static final int teal_200 = 2131100424;
        public static final int teal_700 = 2131100425;
        public static final int trasnparente = 2131100428;
        public static final int verde = 2131100429;
        public static final int white = 2131100430;

        private color() {
        }
    }

    public static final class dimen {
        public static final int tamanho_estrela = 2131166713;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int borda_assinatura = 2131230844;
        public static final int borda_assinatura_adquirida = 2131230845;
        public static final int borda_btn = 2131230846;
        public static final int borda_btn_compartilhar = 2131230847;
        public static final int borda_cor = 2131230848;
        public static final int borda_edit = 2131230849;
        public static final int circulo = 2131230858;
        public static final int color_purple_rounded_top = 2131230859;
        public static final int emoji1 = 2131230884;
        public static final int emoji2 = 2131230885;
        public static final int emoji3 = 2131230886;
        public static final int emoji4 = 2131230887;
        public static final int emoji5 = 2131230888;
        public static final int emoji6 = 2131230889;
        public static final int gradientbutton1 = 2131230892;
        public static final int ic_estrela_cheia = 2131230896;
        public static final int ic_estrela_vazia = 2131230897;
        public static final int ic_launcher_background = 2131230899;
        public static final int ic_launcher_foreground = 2131230900;
        public static final int pare = 2131230980;
        public static final int sombra = 2131230981;
        public static final int underline = 2131230985;

        private drawable() {
        }
    }

    public static final class font {
        public static final int architects_daughter = 2131296256;
        public static final int caveat_brush = 2131296257;
        public static final int eater = 2131296258;
        public static final int krona_one = 2131296259;
        public static final int leaguespartan = 2131296260;
        public static final int peralta = 2131296261;

        private font() {
        }
    }

    public static final class id {
        public static final int abertura = 2131361806;
        public static final int adView = 2131361863;
        public static final int avaliar = 2131361883;
        public static final int btn_Avaliar = 2131361900;
        public static final int btn_compartilhar = 2131361901;
        public static final int btn_configurar = 2131361902;
        public static final int btn_fat_consumir = 2131361903;
        public static final int btn_salvar = 2131361904;
        public static final int btn_sortear = 2131361905;
        public static final int compra = 2131361929;
        public static final int edt_Nome_sorteio = 2131361982;
        public static final int edt_maximo = 2131361983;
        public static final int edt_minimo = 2131361984;
        public static final int edt_quantidade = 2131361985;
        public static final int grid_view = 2131362021;
        public static final int img_1_estrela = 2131362038;
        public static final int img_2_estrela = 2131362039;
        public static final int img_3_estrela = 2131362040;
        public static final int img_4_estrela = 2131362041;
        public static final int img_5_estrela = 2131362042;
        public static final int img_emoji = 2131362043;
        public static final int lytAguardar = 2131362065;
        public static final int lyt_anuncioBanner = 2131362066;
        public static final int lyt_bola = 2131362067;
        public static final int lyt_fat_Compra = 2131362068;
        public static final int lyt_fat_abertura = 2131362069;
        public static final int lyt_fat_conteudo = 2131362070;
        public static final int lyt_fat_opcaoCompra = 2131362071;
        public static final int lyt_numeros_sorteados = 2131362072;
        public static final int maisaplicativos = 2131362074;
        public static final int notas = 2131362149;
        public static final int politica = 2131362171;
        public static final int progressBar = 2131362175;
        public static final int sobre = 2131362239;
        public static final int teste = 2131362278;
        public static final int textNotas = 2131362282;
        public static final int texto = 2131362296;
        public static final int toast_layout_root = 2131362301;
        public static final int toolbarPrincipal = 2131362303;
        public static final int txt_custom_numero = 2131362315;
        public static final int txt_etapa = 2131362316;
        public static final int txt_fat_MinhasCompras = 2131362317;
        public static final int txt_fat_preco = 2131362318;
        public static final int txt_fat_precoNome = 2131362319;
        public static final int txt_nao_1 = 2131362320;
        public static final int txt_nao_2 = 2131362321;
        public static final int txt_nao_3 = 2131362322;
        public static final int txt_nome_sorteio = 2131362323;
        public static final int txt_texto1 = 2131362324;
        public static final int txt_texto2 = 2131362325;

        private id() {
        }
    }

    public static final class layout {
        public static final int abertura = 2131558428;
        public static final int activity_avaliar = 2131558429;
        public static final int activity_configuracao = 2131558430;
        public static final int activity_faturamento = 2131558431;
        public static final int activity_notas = 2131558432;
        public static final int activity_principal = 2131558433;
        public static final int activity_sobre = 2131558434;
        public static final int custom_view = 2131558439;
        public static final int custom_view2 = 2131558440;
        public static final int layout_anuncio = 2131558457;
        public static final int toast = 2131558522;
        public static final int toolbar = 2131558523;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_principal = 2131689472;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_round = 2131755009;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int BeneficiosPro = 2131886080;
        public static final int app_name = 2131886109;
        public static final int app_name_Premium = 2131886110;
        public static final int avaliar = 2131886112;
        public static final int avaliar_btn1 = 2131886113;
        public static final int avaliar_btn2 = 2131886114;
        public static final int avaliar_msgwhats = 2131886115;
        public static final int avaliar_titulo_1 = 2131886116;
        public static final int avaliar_txt_texto1_1 = 2131886117;
        public static final int avaliar_txt_texto1_2 = 2131886118;
        public static final int avaliar_txt_texto2_1 = 2131886119;
        public static final int avaliar_txt_texto2_2 = 2131886120;
        public static final int btn_compartilhar = 2131886127;
        public static final int btn_configurar = 2131886128;
        public static final int btn_novo_sorteio = 2131886129;
        public static final int compraOBS = 2131886152;
        public static final int conf_btnsalvar = 2131886153;
        public static final int conf_configuracao = 2131886154;
        public static final int conf_maior_num = 2131886155;
        public static final int conf_menor_num = 2131886156;
        public static final int conf_msg1 = 2131886157;
        public static final int conf_msg2 = 2131886158;
        public static final int conf_msg3 = 2131886159;
        public static final int conf_msg4 = 2131886160;
        public static final int conf_msg5 = 2131886161;
        public static final int conf_msg6 = 2131886162;
        public static final int conf_msg7 = 2131886163;
        public static final int conf_nome_do_sorteio = 2131886164;
        public static final int conf_qnt_numeros = 2131886165;
        public static final int configuracao = 2131886166;
        public static final int faturar = 2131886176;
        public static final int menu_avaliar = 2131886217;
        public static final int menu_mais_aplicativos = 2131886218;
        public static final int menu_notas = 2131886219;
        public static final int menu_pol_de_privacidade = 2131886220;
        public static final int menu_sobre = 2131886221;
        public static final int minhas_compras = 2131886222;
        public static final int notas = 2131886288;
        public static final int notas_desenvolvido = 2131886289;
        public static final int notasversao = 2131886290;
        public static final int sobre = 2131886319;
        public static final int sobre_contato = 2131886320;
        public static final int sobre_texto1 = 2131886321;
        public static final int tachado = 2131886323;
        public static final int toast_atencao = 2131886324;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_SorteioDeNumeros = 2131952233;
        public static final int Toobar = 2131952345;

        private style() {
        }
    }

    public static final class styleable {
        public static final int TextOutline_android_shadowColor = 0;
        public static final int TextOutline_android_shadowDx = 1;
        public static final int TextOutline_android_shadowDy = 2;
        public static final int TextOutline_android_shadowRadius = 3;
        public static final int TextOutline_outlineColor = 4;
        public static final int TextOutline_outlineSize = 5;
        public static final int[] TextOutline = {android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, R.attr.outlineColor, R.attr.outlineSize};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132082688;
        public static final int data_extraction_rules = 2132082689;

        private xml() {
        }
    }

    private R() {
    }
}
