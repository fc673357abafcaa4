/*
 * Shows the in-app purchase screen for one one-time product and keeps the saved appPro flag in
 * step with the Play Billing purchase history. onCreate binds the views and builds a
 * BillingClient; a successful connection fetches the price, then queries owned purchases. Each
 * query resets the status fields and starts a background thread that polls respostaHistoricoCompra
 * every 100 ms until it is non-empty, then posts the UI update to the main thread. New purchases
 * are acknowledged and trigger another query, as does a successful consume. Status lives in string
 * fields holding "SIM" or "NÃO", mirrored into Dados and Variaveis.appPro.
 */
package com.belnevex.sorteiodenumeros;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.belnevex.sorteiodenumeros.helper.Dados;
import com.belnevex.sorteiodenumeros.helper.Funcoes;
import com.belnevex.sorteiodenumeros.helper.Variaveis;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActivityFaturamento extends AppCompatActivity {

    TextView txt_fat_preco;
    LinearLayout lyt_fat_opcaoCompra;
    LinearLayout lyt_fat_conteudo;
    /**
     * Loading panel, visible from carregarComponentes until AtualizarStatusBotoes swaps it for
     * lyt_fat_conteudo once a history answer has arrived.
     */
    LinearLayout lyt_fat_abertura;
    private Dados preferencias;

    Activity activity;
    BillingClient billingClient;
    /**
     * Created with the activity on the main thread, so runnables posted from the polling thread
     * run where views may be changed.
     */
    Handler handler = new Handler();
    Funcoes funcao = new Funcoes();

    /**
     * "SIM" when the latest history holds a purchased id01, otherwise "NÃO"; limparStatusCompras
     * resets it before every query.
     */
    String appPro;

    Button btn_fat_consumir;

    TextView txt_fat_MinhasCompras;
    /**
     * Debug summary built only after a non-empty history and only written to the log.
     */
    String monitor;

    //IDs dos produtos
    String id01Token;
    /**
     * Order id of the matched purchase, shown in the purchases summary.
     */
    String id01GPA;
    String id01DataCompra;
    /**
     * "SIM" or "NÃO"; decides which buttons AtualizarStatusBotoes shows and whether
     * resumoMinhasCompras prints anything.
     */
    String id01Comprado;
    /**
     * Localized store price of id01, filled by getProducts and shown in txt_fat_preco.
     */
    String id01Preco;
    /**
     * Product id used for the price query, the purchase flow and matching history entries.
     */
    String id01 = "sorteio_de_numeros";


    LinearLayout lyt_fat_Compra;
    /**
     * Handshake between billing callbacks and loopAbertura: "" means still waiting, while "OK",
     * "VAZIO" or "FALHA" end the wait.
     */
    String respostaHistoricoCompra;
    /**
     * Set to "FALHA" when billing is unavailable; only logged here.
     */
    String ConexaoBilling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faturamento);

        try{
            // activity and preferencias must be set first, because the BillingClient builder uses
            // activity and the status reset and history callbacks write through preferencias.
            this.activity = ActivityFaturamento.this;
            preferencias = new Dados(getApplication());
            carregarComponentes();
            iniciarBilling();
        }catch ( Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Binds the views and starts with the loading panel shown and the content hidden, so nothing
     * is interactive until the first history answer.
     */
    private void carregarComponentes(){
        try{
            Log.i("Billing", "carregarComponentes");
            Toolbar toolbar = findViewById(R.id.toolbarPrincipal);
            toolbar.setTitle(getResources().getString(R.string.faturar));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            txt_fat_MinhasCompras = findViewById(R.id.txt_fat_MinhasCompras);

            lyt_fat_opcaoCompra = findViewById(R.id.lyt_fat_opcaoCompra);

            btn_fat_consumir = findViewById(R.id.btn_fat_consumir);
            btn_fat_consumir.setOnClickListener(btn_fat_consumirClick);

            // preço
            txt_fat_preco = findViewById(R.id.txt_fat_preco);

            // abertura
            lyt_fat_abertura = findViewById(R.id.lyt_fat_abertura);
            lyt_fat_abertura.setVisibility(View.VISIBLE);

            // conteudo
            lyt_fat_conteudo = findViewById(R.id.lyt_fat_conteudo);
            lyt_fat_conteudo.setVisibility(View.GONE);

            // botão compra item 01
            lyt_fat_Compra = findViewById(R.id.lyt_fat_Compra);
            lyt_fat_Compra.setOnClickListener(lyt_fat_CompraClick);


        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Waits off the main thread for the purchase query started by HistoricoCompras, then applies
     * the result on the main thread through handler.
     */
    private void loopAbertura(){
        try{
            Log.i("Billing", "loopAbertura");
            new Thread(new Runnable(){
                @Override
                public void run() {
                    Log.i("Billing", "Loop Thread - Inicio");

                    // fica no loop enquanto não receber uma resposta sobre o historico de compras
                    while(respostaHistoricoCompra.equals("")){
                        try {
                            Log.i("Billing", "respostaHistoricoCompra => " + respostaHistoricoCompra);
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    Log.i("Billing", "Loop Thread - Atualizar");
                    // Views may only be changed on the main thread, so the result is posted rather
                    // than applied from this thread.
                    handler.post(new Runnable(){
                        @Override
                        public void run() {
                            // When the stored test date differs from Variaveis.dataHoje, that date
                            // is saved under "TesteCompraHoje" and ActivityPrincipal is opened,
                            // and this path leaves the loading panel in place; otherwise the
                            // purchase status is shown.
                            if(!Variaveis.TesteCompraHoje.equals(Variaveis.dataHoje)){
                                // salvar data hoje
                                preferencias.salvarDados("TesteCompraHoje",Variaveis.dataHoje);

                                // direcionada ao inicio
                                Intent intent = new Intent(activity,ActivityPrincipal.class);
                                startActivity(intent);

                            } else {
                                // atualizar componetes visuais
                                AtualizarStatusBotoes();
                                Log.i("Billing", "Loop Thread - Final");
                            }

                        }});
                }
            }).start();

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void iniciarBilling(){
        try{
            Log.i("Billing", "Inicio billing da activity: " + activity);
            // Builds the client with a purchases listener that receives results of
            // launchBillingFlow; enablePendingPurchases lets the library report pending purchases
            // to that listener.
            billingClient = BillingClient.newBuilder(activity)
                    .setListener((billingResult, purchases) -> {
                        Log.i("Billing", "setListener \n "+ String.valueOf(purchases));
                        // Non-OK results, such as a cancelled flow, and null lists are ignored;
                        // each delivered purchase token is acknowledged, which then reloads the
                        // history.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                            for (Purchase purchase : purchases) {

                                String token = purchase.getPurchaseToken();
                                Log.i("Billing", "Confirmar a compra com o google com token: " + token);
                                ConfirmarCompra(token);

                            }
                        }
                    })
                    .enablePendingPurchases()
                    .build();

            connectGooglePlayBilling();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts the connection; on OK the price and history are loaded in that order, and each
     * disconnect starts a new attempt at once.
     */
    private void connectGooglePlayBilling() {
        try{
            Log.i("Billing", "connectGooglePlayBilling ");
            billingClient.startConnection(new BillingClientStateListener() {

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.i("Billing", "Connected "+billingResult.getResponseCode());
                        getProducts();
                        // The BillingClient is ready. You can query purchases here.
                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                        Log.i("Billing", "BILLING_UNAVAILABLE");
                        ConexaoBilling = "FALHA";
                        respostaHistoricoCompra = "FALHA";
                        Log.i("Billing", "ConexaoBilling "+ConexaoBilling);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.i("Billing", "onBillingServiceDisconnected ");
                    // Try to restart the connection by calling startConnection() again.
                    connectGooglePlayBilling();
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Asks the store for id01's details to get its localized price; on the first load the history
     * query starts only from a successful response here.
     */
    private void getProducts() {
        try{
            Log.i("Billing", "getProducts");
            List<String> skuList = new ArrayList<>();
            skuList.add(id01);

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

            billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {
                            // BillingResponseCode.OK = 0
                            if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
                                // Process the result.
                                Log.i("Billing", ""+skuDetailsList);
                                for (SkuDetails skuDetails: skuDetailsList) {
                                    String sku = skuDetails.getSku();
                                    String price = skuDetails.getPrice();

                                    // Only the entry matching id01 sets the price; other returned
                                    // products are ignored.
                                    if(sku.equalsIgnoreCase(id01)){id01Preco = price;} // Recebe o preço do produto na loja de acordo com a moeda local do usuario

                                }

                                Log.i("Billing", "Preços: " +
                                        "\nOpção 01: " + id01Preco);

                                // Reached only with code OK and a non-null list, so a failed
                                // details request starts no history query from this path.
                                HistoricoCompras();

                            }

                        }
                    });

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reloads owned purchases and recomputes all status fields; called on first load and after
     * acknowledge, purchase launch and consume.
     */
    private void HistoricoCompras ( ) {
        try{
            Log.i("Billing", "###### HISTORICO DE COMPRAS #######");

            // reseta o status da resposta antes de enviar o comando
            respostaHistoricoCompra = "";

            Log.i("Billing", "Inicio AppPro "+appPro);
            // Resets to "NÃO" first so a purchase missing from the new list is no longer shown as
            // owned.
            limparStatusCompras();

            // Comando para criar o loop que só finaliza depois de receber uma resposta do historico de compras
            loopAbertura();

            // Each branch of the callback below sets respostaHistoricoCompra to a non-empty value,
            // which lets the waiting thread continue.
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                    new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchaseList) {
                            //Se o billing for nulo, da return sem executar codigo
                            if (billingClient == null) {
                                Log.i("Billing", "billingClient = null");
                                respostaHistoricoCompra = "VAZIO";
                                return;
                            }

                            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                Log.i("Billing", "getResponseCode != OK");
                                respostaHistoricoCompra = "VAZIO";
                                return;
                            }

                            if (purchaseList != null && purchaseList.size() > 0) {
                                String debugMessage = billingResult.getDebugMessage();
                                Log.i("Billing", "Debug mesg: " + debugMessage);

                                Log.i("Billing", purchaseList.toString());

                                // kk is hour of day from 1 to 24, so a purchase at half past
                                // midnight is shown as 24:30.
                                DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy kk:mm", Locale.getDefault());

                                // Processe itens comprados
                                for (Purchase compra : purchaseList) {

                                    String produtos = compra.getProducts().toString();
                                    String token = compra.getPurchaseToken();
                                    String orderId = compra.getOrderId();
                                    String dataCompra = formatter.format(compra.getPurchaseTime());

                                    Log.i("Billing", produtos);
                                    // Matches by substring of the products list text, e.g.
                                    // "[sorteio_de_numeros]" contains id01; pending purchases do
                                    // not count as bought.
                                    if (produtos.contains(id01)
                                            && compra.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                        id01Comprado = "SIM";
                                        appPro = "SIM";
                                        id01Token = token;
                                        id01GPA = orderId;
                                        id01DataCompra = dataCompra;
                                    }
                                }

                                // salvar preferencia de app pro
                                if(appPro.equals("SIM")){
                                    preferencias.salvarDados("appPro","SIM");
                                    Variaveis.appPro = "SIM";
                                } else {
                                    preferencias.salvarDados("appPro","NÃO");
                                    Variaveis.appPro = "NÃO";
                                }

                                // resumo para depuração
                                monitor = " \nAppPro: "+ appPro +
                                        "\nOpção 1: " + id01Comprado + " - " + id01GPA + " - " + id01DataCompra;
                                Log.i("Billing", monitor);
                                // Written after all status fields are assigned in this callback,
                                // since this change is what ends the wait in loopAbertura.
                                respostaHistoricoCompra = "OK";

                            } else {
                                Log.i("Billing", "Purchase history is empty.");
                                respostaHistoricoCompra = "VAZIO";
                            }

                            Log.i("Billing", "Historico de Compras: " + respostaHistoricoCompra);
                            Log.i("Billing", "Fim AppPro "+ appPro);
                        }
                    });

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Acknowledges a purchase by token; any response code leads to a history reload, which also
     * restarts the loading wait.
     */
    private void ConfirmarCompra(String token){
        try{
            Log.i("Billing", "Inicio confirmação de compra com google ");
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener(){
                @Override
                public void onAcknowledgePurchaseResponse (BillingResult billingResult) {
                    Log.i("Billing", "Compra confirmada com o google ");
                    Log.i("Billing", "billingResult: "+billingResult.toString());
                    HistoricoCompras();
                }
            };
            this.billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);

            Log.i("Billing", "Fim da compra com google ");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Puts the purchase status back to "not bought" with empty token, order id and date.
     */
    private void limparStatusCompras(){
        try{
            // reset appPro
            Log.i("Billing", "Limpar Status botoes");
            appPro = "NÃO";
            // Inner try so a failure while saving preferences still lets the id01 fields below be
            // reset.
            try{
                preferencias.salvarDados("appPro","NÃO");
                Variaveis.appPro = "NÃO";

            } catch (Exception e){
                Log.i("Billing", "erro ao salvar dados nas preferencias com a mensagem: \n" +e.getMessage());
            }

            id01Comprado = "NÃO";
            id01Token = "";
            id01GPA = "";
            id01DataCompra = "";
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Applies the status fields to the screen, swaps the loading panel for the content and
     * refreshes the purchases summary.
     */
    private void AtualizarStatusBotoes(){
        try{
            Log.i("Billing", "Comando Atualizar Componentes Vizuais, botoes etc");

            if(id01Comprado.equals("SIM")){
                Log.i("Billing", "id01Comprado - SIM");
                // A bought item hides the purchase option; the consume button then depends on the
                // device check below.
                lyt_fat_opcaoCompra.setVisibility(View.GONE);

                // Informações para validar que é possivel consumir o item
                String idAndroid = Settings.Secure.getString(activity.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                Log.i("Billing", "idAndroid dispositivo => "+idAndroid);

                String idAndroidLiberar = "b86f7eb1318abccb";
                Log.i("Billing", "idAndroid liberar     => "+idAndroidLiberar);

                // The consume button appears only when the device's ANDROID_ID equals this fixed
                // string; every other device keeps it hidden.
                if(idAndroid.equals(idAndroidLiberar)) {
                    Log.i("Billing", "Consumir Liberado");
                    btn_fat_consumir.setVisibility(View.VISIBLE);
                } else {
                    Log.i("Billing", "Consumir Bloqueado");
                    btn_fat_consumir.setVisibility(View.GONE);
                }


            }else{
                Log.i("Billing", "id01Comprado - NÃO");
                // Not bought: purchase option shown and consume hidden, so Consumir cannot be
                // reached with the empty token.
                lyt_fat_opcaoCompra.setVisibility(View.VISIBLE);
                btn_fat_consumir.setVisibility(View.GONE);

            }

            //preço
            txt_fat_preco.setText(id01Preco);

            // abertura
            lyt_fat_abertura.setVisibility(View.GONE);

            // Conteudo
            lyt_fat_conteudo.setVisibility(View.VISIBLE);

            this.resumoMinhasCompras();

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes the purchases header with order id and date when id01 is bought, otherwise clears the
     * text.
     */
    private void resumoMinhasCompras()
    {
        try{
            Log.i("Billing", "Comando resumoMinhasCompras");
            String resumoCompras = "";

            // id 01
            if(id01Comprado.equals("SIM")){
                // For a bought item this gives a blank line, then e.g. the order id and
                // "05/03/2024 14:20", each ending in a newline.
                resumoCompras = "" + "\n"+
                        id01GPA + "\n"+
                        id01DataCompra+"\n";
            }

            if(resumoCompras != ""){

                txt_fat_MinhasCompras.setText(getResources().getString(R.string.minhas_compras)+" "+ "\n" + resumoCompras);

            } else {
                txt_fat_MinhasCompras.setText("");
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Starts the purchase flow for one product id; does nothing beyond logging when the client is
     * not connected.
     */
    private void Comprar (String compra){
        try{
            if(billingClient.isReady()){
                Log.i("Billing", "billingCliente Ativo");

                Log.i("Billing", "Comprar: "+compra);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                List<String> skuList = new ArrayList<>();
                skuList.add(compra);
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

                // Details are fetched again because launchBillingFlow needs a SkuDetails object;
                // the first entry returned is used.
                billingClient.querySkuDetailsAsync(params.build(),
                        (billingResult, skuDetailsList) -> {

                            // sem detalhes do produto não há como iniciar a compra
                            if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                                Log.i("Billing", "onSkuDetailsResponse: " + billingResult.getResponseCode() + " sem produtos");
                                return;
                            }

                            Log.i("Billing", "onSkuDetailsResponse: "+ billingResult.getResponseCode()+" 1." + skuDetailsList.toString());
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetailsList.get(0))
                                    .build();

                            BillingResult responseCode = billingClient.launchBillingFlow(ActivityFaturamento.this, billingFlowParams);

                            // The history reloads right after the flow is launched, before the
                            // user finishes it; the completed purchase arrives later through the
                            // listener built in iniciarBilling.
                            HistoricoCompras();
                            Log.i("Billing", "resposta compra: "+responseCode.getDebugMessage());

                        });
            }else{
                Log.i("Billing", "billingCliente Inativo");
            }


        }catch (Exception e){
            Log.i("Billing", e.getMessage());

        }

    }

    /**
     * Consumes the purchase so the item is no longer owned and can be bought again; a successful
     * consume reloads the history, showing it as not bought.
     */
    public void Consumir(String token)
    {
        try {
            Log.i("Billing", "comando consumir: " + token);

            if (billingClient != null && billingClient.isReady()) {

                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(token)
                                .build();

                ConsumeResponseListener listener = new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String outToken) {
                        // Failures are only logged, leaving the shown status unchanged.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Handle the success of the consume operation.
                            Log.i("Billing", "item consumido com sucesso");
                            // Dar atualização na lista de compras
                            HistoricoCompras();
                        } else {
                            Log.i("Billing", "-----\n" + billingResult.getResponseCode());
                        }
                    }
                };

                billingClient.consumeAsync(consumeParams, listener);

            } else {
                Log.i("Billing", "billingClient é null");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // LISTENERS ***************************************************************************************
    private View.OnClickListener lyt_fat_CompraClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        try{
            // Plays the button animation, then starts the purchase of id01.
            funcao.animarLyt(activity,lyt_fat_Compra);

            Log.i("Billing", "Click botão 1");
            Comprar(id01);

        } catch (Exception e){
            e.printStackTrace();
        }

        }
    };

    private View.OnClickListener btn_fat_consumirClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        try{

            Log.i("Billing", "Clik consumir 1");
            // Uses the token saved by the latest history load in which id01 was bought.
            Consumir(id01Token);

        } catch (Exception e){
            e.printStackTrace();
        }
        }
    };


}
