package com.belnevex.sorteiodenumeros;

import static com.belnevex.sorteiodenumeros.TestSupport.configurado;
import static com.belnevex.sorteiodenumeros.TestSupport.dados;
import static com.belnevex.sorteiodenumeros.TestSupport.principal;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.belnevex.sorteiodenumeros.helper.Anuncio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The banner for free users and the interstitial that the use counter "usos" lets show. */
@RunWith(RobolectricTestRunner.class)
public class AnuncioTest {

    @Test
    public void bannerNaPrincipalENaConfiguracao() {
        configurado("Rifa", "3", "1", "10");
        assertEquals(View.VISIBLE, principal().findViewById(R.id.lyt_anuncioBanner).getVisibility());
        ActivityConfiguracao configuracao = Robolectric.buildActivity(ActivityConfiguracao.class).setup().get();
        assertEquals(View.VISIBLE, configuracao.findViewById(R.id.lyt_anuncioBanner).getVisibility());
    }

    @Test
    public void usosContamEOInterstitialMostraAoChegarADez() {
        configurado("Rifa", "3", "1", "10");
        ActivityPrincipal principal = principal();

        SorteioTest.sortear(principal);
        assertEquals("1", dados().recuperarDados("usos"));
        principal.findViewById(R.id.btn_compartilhar).performClick();
        assertEquals("11", dados().recuperarDados("usos"));

        // The interstitial loaded when the screen opened shows, and the count starts again.
        SorteioTest.sortear(principal);
        assertEquals("1", dados().recuperarDados("usos"));

        // With none loaded, the use that finds 10 only loads one; the next use shows it.
        Anuncio.interstitalLiberado = "NÃO";
        dados().salvarDados("usos", "10");
        SorteioTest.sortear(principal);
        assertEquals("10", dados().recuperarDados("usos"));
        shadowOf(Looper.getMainLooper()).idle();
        SorteioTest.sortear(principal);
        assertEquals("1", dados().recuperarDados("usos"));

        // Another helper's load left the shared flag ready: one with no ad of its own loads one,
        // and the next use shows it.
        Anuncio outro = new Anuncio();
        Anuncio.interstitalLiberado = "SIM";
        dados().salvarDados("usos", "10");
        outro.TestarInterstitial(principal, 1);
        shadowOf(Looper.getMainLooper()).idle();
        outro.TestarInterstitial(principal, 1);
        assertEquals("1", dados().recuperarDados("usos"));
    }
}
