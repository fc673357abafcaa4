/*
 * Shows AdMob banner and interstitial ads, and spaces interstitials out using a usage counter
 * saved in Dados under "usos". TestarInterstitial is the entry point: below 10 uses it only adds
 * to the counter. At 10 or more it shows the loaded interstitial, unless Variaveis.appPro is
 * "SIM", or starts a load if none is ready. CarregarInterstitial stores the loaded ad in this
 * instance and sets the static interstitalLiberado flag to "SIM". ProcessarInterstitial shows the
 * ad, resets the counter to "1" and reloads after dismissal. It writes through preferencias, so
 * TestarInterstitial must have run on the same instance first.
 */
package com.belnevex.sorteiodenumeros.helper;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class Anuncio {
    /**
     * These flags are static and shared by every instance. The code here only tests
     * interstitalLiberado for equality with "SIM", so "NAO", "NÃO" or any other value all mean not
     * ready.
     */
    public static String interstitalLiberado = "NAO";
    public static String premiadoLiberado = "NAO";
    /**
     * The interstitial loaded by this instance; null means none is ready to show.
     */
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;
    /**
     * Assigned only in TestarInterstitial and used by ProcessarInterstitial to reset the counter.
     */
    private Dados preferencias;
    Funcoes funcao = new Funcoes();

    public void CarregarBanner(final Activity activity, AdView adView, LinearLayout lyt_anuncioBanner) {
        // The banner container shows before the ad has loaded.
        lyt_anuncioBanner.setVisibility(View.VISIBLE);
        Log.i("teste", "Carregar Anuncio");
        // The completion callback only logs. The banner request below is sent at once, without
        // waiting for initialization to finish.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.i("teste", "Anuncio iniciado");
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        // The listener is attached after loadAd, and every callback only logs. None of them hides
        // the container, so it stays visible even when loading fails.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Log.i("teste", "Anuncio clicado");
            }

            @Override
            public void onAdClosed() {
                Log.i("teste", "Anuncio fechado");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("teste", "Anuncio falha");
            }

            @Override
            public void onAdImpression() {
                Log.i("teste", "Anuncio impresso");
            }

            @Override
            public void onAdLoaded() {
                Log.i("teste", "Anuncio carregado");
            }

            @Override
            public void onAdOpened() {
                Log.i("teste", "Anuncio aberto");
            }
        });
    }

    public void CarregarInterstitial(final Activity activity) {
        // status becomes "ok" only if getInitializationStatus returns without throwing; it stays
        // "falha" otherwise.
        String status = "falha";
        Log.i("teste", "CarregarInterstitial");
        // The flag is cleared before loading, so an earlier "SIM" does not stand while a new load
        // is in progress.
        interstitalLiberado = "NÃO";
        try {
            InitializationStatus initializationStatus = MobileAds.getInitializationStatus();
            Log.i("teste", "Interstitial - MobileAds status: " + initializationStatus.toString());
            status = "ok";
        } catch (Exception e) {
            Log.i("teste", "Interstitial - Erro ao ver status do MobileAds");
        }
        // Inicializa o MobileAds somente se o status não pôde ser obtido
        if (status.equals("falha")) {
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    Log.i("teste", "Interstitial - onInitializationComplete");
                }
            });
        }
        // The load is asynchronous and this method returns before either callback runs. The flag
        // stays not-"SIM" until onAdLoaded fires.
        InterstitialAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Anuncio.this.mInterstitialAd = interstitialAd;
                Log.i("teste", "O anúncio Interstitial foi carregado.");
                Anuncio.interstitalLiberado = "SIM";
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The flag stays cleared here, so the next TestarInterstitial call at 10 or more
                // uses starts another load.
                Anuncio.this.mInterstitialAd = null;
                Log.i("teste", "Interstitial - onAdFailedToLoad - Falha");
                Log.i("teste", loadAdError.toString());
            }
        });
    }

    public void ProcessarInterstitial(final Activity activity) {
        Log.i("teste", "ProcessarInterstitial");
        // The ready flag is shared, so this helper may hold no ad of its own; it then loads one.
        if (this.mInterstitialAd == null) {
            Log.i("teste", "Interstitial - O anúncio ainda não estava pronto.");
            CarregarInterstitial(activity);
            return;
        }
        // The callback is registered before show so that dismissal can trigger the next load.
        this.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Log.i("teste", "Interstitial - Conteúdo de tela cheia do anúncio dispensado.");
                // Drops the used ad and loads the next one; when that load succeeds, the flag
                // returns to "SIM".
                Anuncio.this.mInterstitialAd = null;
                Anuncio.this.CarregarInterstitial(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.i("teste", "Interstitial - O anúncio falhou ao exibir conteúdo em tela cheia.");
                // No reload happens here. A new load starts only once the counter climbs back to
                // 10 and TestarInterstitial finds the flag not "SIM".
                Anuncio.this.mInterstitialAd = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.i("teste", "Interstitial - O anúncio mostrou conteúdo em tela cheia.");
            }

            @Override
            public void onAdClicked() {
                Log.i("teste", "Interstitial - O anúncio foi clicado.");
            }

            @Override
            public void onAdImpression() {
                Log.i("teste", "Interstitial - O anúncio registrou uma impressão.");
            }
        });
        // show returns at once, so the flag and counter below are reset whether or not the ad ends
        // up displayed. The counter restarts at 1, which means about nine more calls with
        // incremento 1 before the next ad.
        this.mInterstitialAd.show(activity);
        interstitalLiberado = "NÃO";
        this.preferencias.salvarDados("usos", "1");
    }

    /**
     * Example with incremento 1: a stored 8 becomes 9, then 10. The next call reads 10 and enters
     * the ad branch without incrementing, so the counter stays at 10 until an ad is shown.
     */
    public void TestarInterstitial(Activity activity, Integer incremento) {
        try {
            this.preferencias = new Dados(activity);
            Integer usos = 0;
            try {
                // On first run recuperarDados returns "", so valueOf throws, the exception is
                // printed and usos stays 0.
                usos = Integer.valueOf(this.preferencias.recuperarDados("usos"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("teste", "usos : " + usos);
            // Após 10 usos exibe o interstitial; antes disso apenas soma o contador
            if (usos >= 10) {
                Log.i("teste", "Rodar anuncio Interstitial");
                if (interstitalLiberado.equals("SIM")) {
                    // For a pro user nothing is shown and the counter is not reset. It stays at 10
                    // or more, so every later call comes back to this branch.
                    if (!Variaveis.appPro.equals("SIM")) {
                        ProcessarInterstitial(activity);
                    }
                } else {
                    Log.i("teste", "Interstitial - ainda não foi carregado");
                    CarregarInterstitial(activity);
                }
            } else {
                this.preferencias.salvarDados("usos", String.valueOf(usos + incremento));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
