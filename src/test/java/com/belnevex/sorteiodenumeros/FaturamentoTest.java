/*
 * Tests the Pro purchase screen and the Funcoes2 helper against StandInStore. Before each test the
 * store is cleared and given its one product, and each test adds a recorded purchase or leaves it
 * out. The checks cover the panels on the screen, the stored "appPro" flag, and how the main
 * screen's title and banner follow that flag. abrirCompra opens the screen from the menu and waits
 * for the content panel, because the screen fills in only after the store answers. resumo builds
 * the expected purchase summary once, so the screen and Funcoes2 are compared against the same
 * string.
 */
package com.belnevex.sorteiodenumeros;

import static com.belnevex.sorteiodenumeros.TestSupport.abrir;
import static com.belnevex.sorteiodenumeros.TestSupport.aguardar;
import static com.belnevex.sorteiodenumeros.TestSupport.configurado;
import static com.belnevex.sorteiodenumeros.TestSupport.dados;
import static com.belnevex.sorteiodenumeros.TestSupport.principal;
import static com.belnevex.sorteiodenumeros.TestSupport.proxima;
import static com.belnevex.sorteiodenumeros.TestSupport.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;

import com.android.billingclient.api.StandInStore;
import com.belnevex.sorteiodenumeros.helper.Funcoes;
import com.belnevex.sorteiodenumeros.helper.Funcoes2;
import com.belnevex.sorteiodenumeros.helper.Variaveis;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The Pro screen, the daily purchase check and Pro mode. */
@RunWith(RobolectricTestRunner.class)
public class FaturamentoTest {
    /**
     * A fixed purchase time in milliseconds keeps the formatted date in the summary predictable.
     */
    private static final long COMPRADO_EM = 1700000000000L;

    /** The purchase summary that the Pro screen and Funcoes2 write for one purchase made at COMPRADO_EM. */
    private static String resumo(Activity tela, String pedido) {
        // kk numbers hours 1 to 24, so midnight formats as 24:mm; the pattern must match the
        // summary exactly.
        String data = new SimpleDateFormat("dd/MM/yyyy kk:mm", Locale.getDefault()).format(COMPRADO_EM);
        // The expected layout is the heading, a space and two newlines, then the order id and the
        // date, each followed by a newline.
        return tela.getString(R.string.minhas_compras) + " \n\n" + pedido + "\n" + data + "\n";
    }

    @Before
    public void iniciar() {
        StandInStore.clear();
        StandInStore.addProduct("sorteio_de_numeros", "R$ 4,99");
        configurado("Rifa", "3", "1", "10");
        // Robolectric's device has no ANDROID_ID, which a phone always has.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    /** Opens the Pro screen from the main screen's menu and waits until it leaves its opening panel. */
    private static ActivityFaturamento abrirCompra(ActivityPrincipal principal) {
        shadowOf(principal).clickMenuItem(R.id.compra);
        ActivityFaturamento tela = abrir(ActivityFaturamento.class, proxima(principal));
        // Waiting on the content panel ties the test to the store's reply rather than a fixed
        // delay; the assert that follows checks the opening panel was hidden by then.
        aguardar(() -> tela.findViewById(R.id.lyt_fat_conteudo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tela.findViewById(R.id.lyt_fat_abertura).getVisibility());
        return tela;
    }

    @Test
    public void semCompraMostraAOpcaoEOPrecoEComprarNaoCobra() {
        ActivityFaturamento tela = abrirCompra(principal());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.lyt_fat_opcaoCompra).getVisibility());
        assertEquals(View.GONE, tela.findViewById(R.id.btn_fat_consumir).getVisibility());
        assertEquals("R$ 4,99", texto(tela, R.id.txt_fat_preco));
        assertEquals("", texto(tela, R.id.txt_fat_MinhasCompras));

        // With no purchase recorded, a buy attempt is expected to leave appPro at "NÃO" and the
        // banner still showing.
        tela.findViewById(R.id.lyt_fat_Compra).performClick();
        aguardar(() -> tela.findViewById(R.id.lyt_fat_conteudo).getVisibility() == View.VISIBLE);
        assertEquals("NÃO", dados().recuperarDados("appPro"));
        assertEquals(View.VISIBLE, principal().findViewById(R.id.lyt_anuncioBanner).getVisibility());
    }

    @Test
    public void compraEncontradaLiberaOProEConsumirVoltaAoGratis() {
        StandInStore.addPurchase("sorteio_de_numeros", "GPA.1234-5678", "token-1", COMPRADO_EM);
        ActivityFaturamento tela = abrirCompra(principal());
        // With a purchase recorded, the summary lists it, and on an ordinary device both the buy
        // option and the consume button stay hidden.
        assertEquals(resumo(tela, "GPA.1234-5678"), texto(tela, R.id.txt_fat_MinhasCompras));
        assertEquals(View.GONE, tela.findViewById(R.id.lyt_fat_opcaoCompra).getVisibility());
        assertEquals(View.GONE, tela.findViewById(R.id.btn_fat_consumir).getVisibility());
        assertEquals("SIM", dados().recuperarDados("appPro"));

        ActivityPrincipal pro = principal();
        assertEquals(pro.getString(R.string.app_name_Premium), pro.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, pro.findViewById(R.id.lyt_anuncioBanner).getVisibility());

        // Consume shows only on the developer's own device.
        Settings.Secure.putString(tela.getContentResolver(), Settings.Secure.ANDROID_ID, "b86f7eb1318abccb");
        // A new Pro screen is opened after the ID changes, and on it the consume button is
        // expected to show.
        ActivityFaturamento desenvolvedor = abrirCompra(pro);
        assertEquals(View.VISIBLE, desenvolvedor.findViewById(R.id.btn_fat_consumir).getVisibility());
        desenvolvedor.findViewById(R.id.btn_fat_consumir).performClick();
        // Consuming counts as done only when the buy option shows again, so the flag and the main
        // screen are checked after that.
        aguardar(() -> desenvolvedor.findViewById(R.id.lyt_fat_opcaoCompra).getVisibility() == View.VISIBLE);
        assertEquals("NÃO", dados().recuperarDados("appPro"));
        ActivityPrincipal gratis = principal();
        assertEquals(gratis.getString(R.string.app_name), gratis.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, gratis.findViewById(R.id.lyt_anuncioBanner).getVisibility());
    }

    @Test
    public void verificacaoDiariaDaCompra() {
        // A past date makes today's check due; the wait below ends when the stored date equals
        // Funcoes.DataHoje.
        dados().salvarDados("TesteCompraHoje", "01/01/2020");
        StandInStore.addPurchase("sorteio_de_numeros", "GPA.1", "token-1", COMPRADO_EM);
        // With the check due, the main screen is expected to start the Pro screen by itself when
        // it opens.
        ActivityFaturamento tela = abrir(ActivityFaturamento.class, proxima(principal()));
        aguardar(() -> dados().recuperarDados("TesteCompraHoje").equals(new Funcoes().DataHoje()));
        abrir(ActivityPrincipal.class, proxima(tela));
        assertEquals("SIM", dados().recuperarDados("appPro"));

        // After the date has been updated, a second main screen that day starts nothing.
        assertNull(proxima(principal()));
    }

    @Test
    public void funcoes2FazOMesmoTrabalhoDeCompra() {
        StandInStore.addPurchase("sorteio_de_numeros", "GPA.9", "token-9", COMPRADO_EM);
        ActivityPrincipal principal = principal();
        Funcoes2 funcoes2 = new Funcoes2();
        // Funcoes2 does the screen's store work but leaves its results in the static Variaveis
        // fields, which the asserts read.
        funcoes2.inicio(principal);
        assertEquals("R$ 4,99", Variaveis.id01Preco);
        assertEquals("SIM", dados().recuperarDados("appPro"));
        funcoes2.resumoMinhasCompras(principal);
        assertEquals(resumo(principal, "GPA.9"), Variaveis.MinhasCompras);

        // Consuming by the purchase token clears the Pro flag, and the next summary is empty
        // because no purchase is left.
        funcoes2.Consumir(principal, "token-9");
        assertEquals("NÃO", dados().recuperarDados("appPro"));
        funcoes2.resumoMinhasCompras(principal);
        assertEquals("", Variaveis.MinhasCompras);
    }
}
