/*
 * Wraps the Google Play Billing client for one in-app product and publishes every result through
 * static fields of Variaveis, which other code polls as status strings. inicio builds the client
 * with a purchase listener and connects. After a successful connection, getProducts loads the
 * price of Variaveis.id01 and then HistoricoCompras queries owned purchases. HistoricoCompras
 * first clears the purchase flags and then rebuilds them, persisting appPro through Dados. Comprar
 * launches the purchase screen, ConfirmarCompra acknowledges purchases reported by the listener,
 * and Consumir consumes a token; each follows up with HistoricoCompras. inicio must run first,
 * because billingClient is assigned only there.
 */
package com.belnevex.sorteiodenumeros.helper;

import android.app.Activity;
import android.util.Log;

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
import com.belnevex.sorteiodenumeros.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Funcoes2 {
    /**
     * Assigned only in inicio; every other method and callback reads it from here.
     */
    BillingClient billingClient;
    /**
     * Reassigned by limparStatusCompras on every HistoricoCompras call, then used by that query's
     * callback to save appPro as SIM.
     */
    private Dados preferencias;

    public void inicio(final Activity activity) {
        Log.i("teste", "Inicio Função2 billing da activity: " + activity);
        // inicializa o billing
        billingClient = BillingClient.newBuilder(activity)
                .setListener((billingResult, list) -> {
                    Log.i("teste", "inicio - setListener \n " + list);
                    // A cancel, an error or a null list all set CANCELADO; only an OK result with
                    // a list sets OK, after handing each purchase token to ConfirmarCompra.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && list != null) {
                        for (Purchase purchase : list) {
                            String token = purchase.getPurchaseToken();
                            Log.i("teste", "ConfirmarCompra token: " + token);
                            Log.i("teste", "Confirmar a compra com o google");
                            ConfirmarCompra(activity, token);
                        }
                        // Set as soon as the acknowledgements are started, not when they finish,
                        // because acknowledgePurchase answers asynchronously.
                        Variaveis.respostaCompra = "OK";
                        Log.i("teste", "respostaCompra: " + Variaveis.respostaCompra);
                    } else {
                        Variaveis.respostaCompra = "CANCELADO";
                        Log.i("teste", "respostaCompra: " + Variaveis.respostaCompra);
                    }
                }).enablePendingPurchases().build();
        // conecta no billing
        connectGooglePlayBilling(activity);
    }

    // confirma com o Google a compra informada pelo listener
    void ConfirmarCompra(Activity activity, String purchaseToken) {
        Log.i("teste", "Inicio confirmação de compra com google ");
        // The acknowledgement callback runs HistoricoCompras whatever its response code, so the
        // flags are refreshed even when the acknowledgement did not succeed.
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener =
                new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        Log.i("teste", "Compra confirmada com o google ");
                        Log.i("teste", "billingResult: " + billingResult.toString());
                        // atualizar historico de compras
                        HistoricoCompras(activity);
                    }
                };
        // Returns at once, so the log line below is written before the callback above runs.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
        Log.i("teste", "Fim da compra com google ");
    }

    void connectGooglePlayBilling(final Activity activity) {
        Log.i("teste", "connectGooglePlayBilling ");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A non-OK setup result ends here without a retry, so prices and history stay
                // unloaded until something else calls this method.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.i("teste", "Connected 0");

                    getProducts(activity); // depois de conectar busca os produtos
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i("teste", "onBillingServiceDisconnected ");
                // Calls itself straight away, so each successful reconnection runs getProducts and
                // HistoricoCompras again.
                connectGooglePlayBilling(activity);        // tenta reconectar
            }
        });
    }

    void getProducts(final Activity activity) {
        Log.i("teste", "getProducts");

        // Only the single product id in Variaveis.id01 is requested, as an in-app (INAPP) item.
        List<String> skuList = new ArrayList<>();
        skuList.add(Variaveis.id01);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList != null) {
                                Log.i("teste", "" + skuDetailsList);

                                for (SkuDetails skuDetails : skuDetailsList) {
                                    String sku = skuDetails.getSku();
                                    String price = skuDetails.getPrice();
                                    // The comparison ignores case, so a returned id of
                                    // SORTEIO_DE_NUMEROS still stores its price; if the product is
                                    // not returned, id01Preco keeps its earlier value (null at
                                    // start).
                                    if (sku.equalsIgnoreCase(Variaveis.id01)) {
                                        Variaveis.id01Preco = price;
                                    }
                                }

                                Log.i("teste", "Preços: " +
                                        "\nOpção 01: " + Variaveis.id01Preco);

                                // buscar historico de compras
                                HistoricoCompras(activity);

                            }
                        }
                    }
                });

    }

    /**
     * Clears respostaHistoricoCompra to an empty string so callers can tell a query in progress
     * from a finished one (OK or VAZIO); the flags are cleared synchronously, so appPro reads NÃO
     * until the callback rebuilds it.
     */
    public void HistoricoCompras(Activity activity) {
        Log.i("teste", "###### HISTORICO DE COMPRAS #######");
        Variaveis.respostaHistoricoCompra = "";

        //limpar configuraçõs de compras
        limparStatusCompras(activity);

        // ir na google play e me retornar minhas compras
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        // Both this check and the non-OK check end with VAZIO while the flags
                        // remain as limparStatusCompras left them.
                        if (billingClient == null) {
                            Log.i("teste", "billingClient = null");
                            Variaveis.respostaHistoricoCompra = "VAZIO";
                            return;
                        }
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            Log.i("teste", "getResponseCode != OK");
                            Variaveis.respostaHistoricoCompra = "VAZIO";
                            return;
                        }
                        // A null or empty list also gives VAZIO, leaving the product marked as not
                        // bought.
                        if (list != null && list.size() > 0) {
                            Log.i("teste", "Debug mesg: " + billingResult.getDebugMessage());
                            Log.i("teste", list.toString());

                            // kk prints hours 1 to 24, so a purchase at 00:30 on 05/03/2024 is
                            // shown as 05/03/2024 24:30.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm", Locale.getDefault());
                            for (Purchase purchase : list) {
                                // Pending purchases are skipped, so they never mark the product as
                                // bought.
                                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                    Log.i("teste", "compra pendente: " + purchase.getOrderId());
                                    continue;
                                }
                                // variaveis (dados recuperação)
                                String productoId = purchase.getProducts().toString();
                                String purchaseToken = purchase.getPurchaseToken();
                                String orderId = purchase.getOrderId();
                                String data = sdf.format(purchase.getPurchaseTime());

                                Log.i("teste", productoId);
                                // getProducts().toString() gives text such as
                                // [sorteio_de_numeros], so the check is a substring match; any
                                // product id that contains id01 also counts.
                                if (productoId.contains(Variaveis.id01)) {
                                    Variaveis.id01Comprado = "SIM";
                                    Variaveis.appPro = "SIM";
                                    Variaveis.id01Token = purchaseToken;
                                    Variaveis.id01GPA = orderId;
                                    Variaveis.id01DataCompra = data;
                                }
                            }

                            ///// salvar status Compra by SharedPreferences
                            if (Variaveis.appPro == "SIM") {
                                preferencias.salvarDados("appPro", "SIM");
                            } // fim

                            Variaveis.monitor =
                                    " \nAppPro: " + Variaveis.appPro +
                                            "\nOpção 1: " + Variaveis.id01Comprado + " - " + Variaveis.id01GPA + " - " + Variaveis.id01DataCompra;

                            Log.i("teste", Variaveis.monitor);
                            // These three flags become OK whenever the list is non-empty, even if
                            // every entry was skipped as pending.
                            Variaveis.respostaHistoricoCompra = "OK";
                            Variaveis.respostaCompra = "OK"; // força uma resposta boa
                            Variaveis.AposComprar = "OK"; // flag para Activity Principal
                        } else {
                            Log.i("teste", "Purchase history is empty.");
                            Variaveis.respostaHistoricoCompra = "VAZIO";
                        }
                        Log.i("teste", "Historico de Compras: " + Variaveis.respostaHistoricoCompra);
                    }
                });

    }

    /**
     * Works only when the client is ready; otherwise it just logs. Any exception, including one
     * from a billingClient that inicio never assigned, is caught and logged.
     */
    public void Comprar(Activity activity, String id01) {
        try {
            // verifica se o billingCliente está operacional
            if (billingClient.isReady()) {
                Log.i("teste", "billingCliente Ativo");
                Log.i("teste", "Comprar: " + id01);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                List<String> skuList = new ArrayList<>();
                skuList.add(id01);
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

                billingClient.querySkuDetailsAsync(params.build(),
                        (billingResult, list) -> {
                            // Apart from this empty-list check the response code is not tested:
                            // the flow is launched for the first returned SkuDetails.
                            if (list == null || list.isEmpty()) {
                                Log.i("teste", "onSkuDetailsResponse: " + billingResult.getResponseCode() + " sem produtos");
                                return;
                            }
                            Log.i("teste", "onSkuDetailsResponse: " + billingResult.getResponseCode() + " 1." + list.toString());

                            BillingFlowParams billingFlowParams = BillingFlowParams
                                    .newBuilder().setSkuDetails(list.get(0)).build();
                            // launchBillingFlow returns once the purchase screen starts, and the
                            // real outcome arrives later in the listener built by inicio. The
                            // history query below therefore runs before the user has finished.
                            BillingResult responseCode =
                                    billingClient.launchBillingFlow(activity, billingFlowParams);
                            // So que como o billing é assincrono retorna logo uma reposta nem que for para ficar em espera

                            // atualizar minhas compras
                            HistoricoCompras(activity);
                            Log.i("LogCompra", "resposta compra: " + responseCode.getDebugMessage());

                        });
            } else {
                Log.i("teste", "billingCliente Inativo");
            }
        } catch (Exception e) {
            Log.i("teste", e.getMessage());
        }
    }

    public void Consumir(Activity activity, String purchaseToken) {
        Log.i("teste", "comando consumir: " + purchaseToken);
        // Returns early when inicio has not run or the connection is not ready, so nothing is
        // consumed.
        if (billingClient == null || !billingClient.isReady()) {
            Log.i("teste", "billingClient é null");
            return;
        }
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                // Consuming lets the item be bought again; a successful consume re-runs
                // HistoricoCompras, which then no longer sees the consumed token.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.i("teste", "item consumido com sucesso");
                    Log.i("LogCompra", "item consumido com sucesso");
                    // atualizar minhas compras
                    HistoricoCompras(activity);
                } else {
                    Log.i("LogCompra", "-----\n" + billingResult.getResponseCode());
                }
            }
        };
        billingClient.consumeAsync(consumeParams, consumeResponseListener);
    }

    /**
     * Resets appPro to NÃO in memory and in Dados, and empties the id01 fields; id01Comprado
     * becomes an empty string rather than its initial NÃO.
     */
    void limparStatusCompras(Activity activity) {
        // esta função limpa o status
        Log.i("teste", "Limpar Status botoes");

        Variaveis.appPro = "NÃO";
        try {
            // A new Dados is created on each call; if this throws, the error is only logged and
            // the fields below are still cleared.
            preferencias = new Dados(activity);
            // apaga dados anteriores salvos para o salvamento das configurações mais novas

            preferencias.salvarDados("appPro", "NÃO");

        } catch (Exception e) {
            Log.i("teste", "erro ao salvar dados nas preferencias com a mensagem: \n" + e.getMessage());
        }

        Variaveis.id01Comprado = "";
        Variaveis.id01Token = "";
        Variaveis.id01GPA = "";
        Variaveis.id01DataCompra = "";
    }

    /**
     * Builds MinhasCompras from the current flags: when id01Comprado is SIM it holds the
     * minhas_compras string followed by the order id and purchase date on separate lines;
     * otherwise it is empty.
     */
    public void resumoMinhasCompras(Activity activity) {
        String MensagemOpcao1 = "";
        if (Variaveis.id01Comprado.equals("SIM")) {
            MensagemOpcao1 = "\n" + Variaveis.id01GPA + "\n" + Variaveis.id01DataCompra + "\n";
        }

        if (MensagemOpcao1 != "")
            Variaveis.MinhasCompras = activity.getResources().getString(R.string.minhas_compras)
                    + " \n" + MensagemOpcao1;
        else
            Variaveis.MinhasCompras = "";
    }
}
