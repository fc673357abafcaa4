package com.belnevex.sorteiodenumeros.helper;

public class Variaveis {

    //compras
    //--------------------------------------------------------
    /*monitor: variável de teste com o resumo do status das compras.*/
    public static String monitor;
    public static String respostaCompra;
    public static String AposComprar;
    public static String appPro;
    public static String respostaHistoricoCompra;
    public static String TesteCompraHoje;

    public static String id01 = "sorteio_de_numeros";              // produto com recursos extras
    public static String id01Preco;
    public static String id01Comprado = "NÃO";
    public static String id01GPA;           // id do pedido (GPA.xxxx)
    public static String id01Token;
    public static String id01DataCompra;    // data transação

    public static String Compra_Id = "sorteio_de_numeros";

    public static String MinhasCompras;
    public static String appCarregado;

    //fim compras
    public static String progresso;// teste progresso

    //outros
    public static String selecionado = "";
    public static String num_1 = "";
    public static String num_2 = "";
    public static String num_3 = "";

    public static String dataHoje;
    public static String VideoPremiadoAssistido;

}
