/*
 * Fills in the settings screen, clicks save or back, and then checks three things: the values
 * stored through dados(), the message toast() reports, and whether another screen was started.
 * preencher builds a new screen and types the four values. verificacoesEmOrdem depends on the
 * order of the checks: each case fixes exactly the field the case before it failed, so the
 * expected message moves one step along the list per case.
 */
package com.belnevex.sorteiodenumeros;

import static com.belnevex.sorteiodenumeros.TestSupport.abrir;
import static com.belnevex.sorteiodenumeros.TestSupport.dados;
import static com.belnevex.sorteiodenumeros.TestSupport.proxima;
import static com.belnevex.sorteiodenumeros.TestSupport.texto;
import static com.belnevex.sorteiodenumeros.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first launch opens the settings screen, which checks and stores the draw settings. */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracaoTest {

    /**
     * The screen runs its full lifecycle before the text is set, so these values replace anything
     * it loaded from stored data on create.
     */
    static ActivityConfiguracao preencher(String nome, String quantidade, String minimo, String maximo) {
        ActivityConfiguracao tela = Robolectric.buildActivity(ActivityConfiguracao.class).setup().get();
        ((EditText) tela.findViewById(R.id.edt_Nome_sorteio)).setText(nome);
        ((EditText) tela.findViewById(R.id.edt_quantidade)).setText(quantidade);
        ((EditText) tela.findViewById(R.id.edt_minimo)).setText(minimo);
        ((EditText) tela.findViewById(R.id.edt_maximo)).setText(maximo);
        return tela;
    }

    static void assertCampos(ActivityConfiguracao tela, String nome, String quantidade, String minimo, String maximo) {
        assertEquals(nome, texto(tela, R.id.edt_Nome_sorteio));
        assertEquals(quantidade, texto(tela, R.id.edt_quantidade));
        assertEquals(minimo, texto(tela, R.id.edt_minimo));
        assertEquals(maximo, texto(tela, R.id.edt_maximo));
    }

    @Test
    public void primeiraAberturaAbreConfiguracaoComValoresPadrao() {
        // On a first launch the main screen is expected to start the settings screen by itself,
        // and that screen shows the defaults.
        assertCampos(abrir(ActivityConfiguracao.class, proxima(TestSupport.principal())), "Sorteio", "6", "1", "60");
    }

    @Test
    public void salvarGuardaOsValoresEAbreATelaPrincipal() {
        ActivityConfiguracao tela = preencher("Rifa", "3", "5", "20");
        tela.findViewById(R.id.btn_salvar).performClick();

        assertEquals("Rifa", dados().recuperarDados("edt_Nome_sorteio"));
        assertEquals("3", dados().recuperarDados("edt_quantidade"));
        assertEquals("5", dados().recuperarDados("edt_minimo"));
        assertEquals("20", dados().recuperarDados("edt_maximo"));
        assertEquals("Executado", dados().recuperarDados("PrimeiraAbertura"));
        ActivityPrincipal principal = abrir(ActivityPrincipal.class, proxima(tela));
        assertEquals("Rifa", texto(principal, R.id.txt_nome_sorteio));

        // A brand-new settings screen shows the saved values, so saving and loading use the same
        // keys.
        assertCampos(Robolectric.buildActivity(ActivityConfiguracao.class).setup().get(), "Rifa", "3", "5", "20");
    }

    @Test
    public void voltarTambemSalva() {
        ActivityConfiguracao tela = preencher("Bingo", "2", "1", "9");
        tela.onBackPressed();
        assertEquals("Bingo", dados().recuperarDados("edt_Nome_sorteio"));
        // The main screen below is brought back, not stacked again over this one.
        Intent principal = proxima(tela);
        // The mask checks only this bit, so any other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, principal.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        abrir(ActivityPrincipal.class, principal);
    }

    @Test
    public void verificacoesEmOrdem() {
        // Rows line up by index with conf_msg1 to conf_msg7: the first four leave one fewer field
        // empty each time, row 4 asks for zero numbers, row 5 has minimum equal to maximum at 60,
        // and row 6 asks for six numbers from 1 to 5, where only five exist.
        String[][] casos = {
                {"", "", "", ""},
                {"Rifa", "", "", ""},
                {"Rifa", "6", "", ""},
                {"Rifa", "6", "1", ""},
                {"Rifa", "0", "1", "60"},
                {"Rifa", "6", "60", "60"},
                {"Rifa", "6", "1", "5"},
        };
        int[] mensagens = {R.string.conf_msg1, R.string.conf_msg2, R.string.conf_msg3, R.string.conf_msg4,
                R.string.conf_msg5, R.string.conf_msg6, R.string.conf_msg7};
        for (int i = 0; i < casos.length; i++) {
            ActivityConfiguracao tela = preencher(casos[i][0], casos[i][1], casos[i][2], casos[i][3]);
            tela.findViewById(R.id.btn_salvar).performClick();
            assertEquals(tela.getString(mensagens[i]), toast());
            // A null next intent means the refused save opened no screen.
            assertNull(proxima(tela));
        }
        // No refused save marks the first launch as done.
        assertEquals("", dados().recuperarDados("PrimeiraAbertura"));

        // A number too long for an int is refused with a message.
        ActivityConfiguracao longa = preencher("Rifa", "99999999999", "1", "60");
        longa.findViewById(R.id.btn_salvar).performClick();
        assertEquals("Número inválido ou grande demais", toast());
        assertNull(proxima(longa));

        // 6 numbers from 1 to 6 fit exactly; above 99 only warns, and the values are still saved.
        ActivityConfiguracao justa = preencher("Rifa", "6", "1", "6");
        justa.findViewById(R.id.btn_salvar).performClick();
        abrir(ActivityPrincipal.class, proxima(justa));

        // 100 is the first quantity above 99, and 1 to 200 has room for 100 distinct numbers, so
        // only the size warning applies.
        ActivityConfiguracao grande = preencher("Rifa", "100", "1", "200");
        grande.findViewById(R.id.btn_salvar).performClick();
        assertEquals("Use com moderação o sorteio de grandes quantidades de números", toast());
        assertEquals("100", dados().recuperarDados("edt_quantidade"));
    }
}
