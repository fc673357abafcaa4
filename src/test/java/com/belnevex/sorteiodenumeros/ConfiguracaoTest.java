package com.belnevex.sorteiodenumeros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.sorteiodenumeros.helper.Dados;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: the first launch opens the settings screen, which checks and stores the draw settings. */
@RunWith(RobolectricTestRunner.class)
public class ConfiguracaoTest {

    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.texto)).getText().toString();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static ActivityConfiguracao preencher(ActivityConfiguracao tela, String nome, String quantidade, String minimo, String maximo) {
        ((EditText) tela.findViewById(R.id.edt_Nome_sorteio)).setText(nome);
        ((EditText) tela.findViewById(R.id.edt_quantidade)).setText(quantidade);
        ((EditText) tela.findViewById(R.id.edt_minimo)).setText(minimo);
        ((EditText) tela.findViewById(R.id.edt_maximo)).setText(maximo);
        return tela;
    }

    @Test
    public void primeiraAberturaAbreConfiguracaoComValoresPadrao() {
        ActivityPrincipal principal = Robolectric.buildActivity(ActivityPrincipal.class).setup().get();
        Intent aberta = shadowOf(principal).getNextStartedActivity();
        assertEquals(ActivityConfiguracao.class.getName(), aberta.getComponent().getClassName());

        ActivityConfiguracao tela = Robolectric.buildActivity(ActivityConfiguracao.class, aberta).setup().get();
        assertEquals("Sorteio", text(tela, R.id.edt_Nome_sorteio));
        assertEquals("6", text(tela, R.id.edt_quantidade));
        assertEquals("1", text(tela, R.id.edt_minimo));
        assertEquals("60", text(tela, R.id.edt_maximo));
    }

    @Test
    public void salvarGuardaOsValoresEAbreATelaPrincipal() {
        ActivityConfiguracao tela = Robolectric.buildActivity(ActivityConfiguracao.class).setup().get();
        preencher(tela, "Rifa", "3", "5", "20");
        tela.findViewById(R.id.btn_salvar).performClick();

        Dados dados = new Dados(RuntimeEnvironment.getApplication());
        assertEquals("Rifa", dados.recuperarDados("edt_Nome_sorteio"));
        assertEquals("3", dados.recuperarDados("edt_quantidade"));
        assertEquals("5", dados.recuperarDados("edt_minimo"));
        assertEquals("20", dados.recuperarDados("edt_maximo"));
        assertEquals("Executado", dados.recuperarDados("PrimeiraAbertura"));

        Intent aberta = shadowOf(tela).getNextStartedActivity();
        assertEquals(ActivityPrincipal.class.getName(), aberta.getComponent().getClassName());
        ActivityPrincipal principal = Robolectric.buildActivity(ActivityPrincipal.class, aberta).setup().get();
        assertEquals("Rifa", text(principal, R.id.txt_nome_sorteio));

        ActivityConfiguracao reaberta = Robolectric.buildActivity(ActivityConfiguracao.class).setup().get();
        assertEquals("Rifa", text(reaberta, R.id.edt_Nome_sorteio));
        assertEquals("3", text(reaberta, R.id.edt_quantidade));
        assertEquals("5", text(reaberta, R.id.edt_minimo));
        assertEquals("20", text(reaberta, R.id.edt_maximo));
    }

    @Test
    public void voltarTambemSalva() {
        ActivityConfiguracao tela = Robolectric.buildActivity(ActivityConfiguracao.class).setup().get();
        preencher(tela, "Bingo", "2", "1", "9");
        tela.onBackPressed();
        assertEquals("Bingo", new Dados(tela).recuperarDados("edt_Nome_sorteio"));
        assertEquals(ActivityPrincipal.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void verificacoesEmOrdem() {
        String[][] casos = {
                {"", "", "", "", "conf_msg1"},
                {"Rifa", "", "", "", "conf_msg2"},
                {"Rifa", "6", "", "", "conf_msg3"},
                {"Rifa", "6", "1", "", "conf_msg4"},
                {"Rifa", "0", "1", "60", "conf_msg5"},
                {"Rifa", "6", "60", "60", "conf_msg6"},
                {"Rifa", "6", "1", "5", "conf_msg7"},
        };
        int[] mensagens = {R.string.conf_msg1, R.string.conf_msg2, R.string.conf_msg3, R.string.conf_msg4,
                R.string.conf_msg5, R.string.conf_msg6, R.string.conf_msg7};
        for (int i = 0; i < casos.length; i++) {
            ActivityConfiguracao tela = Robolectric.buildActivity(ActivityConfiguracao.class).setup().get();
            preencher(tela, casos[i][0], casos[i][1], casos[i][2], casos[i][3]);
            tela.findViewById(R.id.btn_salvar).performClick();
            assertEquals(casos[i][4], tela.getString(mensagens[i]), toastText());
            assertNull(casos[i][4], shadowOf(tela).getNextStartedActivity());
        }
        assertEquals("", new Dados(RuntimeEnvironment.getApplication()).recuperarDados("PrimeiraAbertura"));

        // 6 numbers from 1 to 6 fit exactly; above 99 only warns, and the values are still saved.
        ActivityConfiguracao justa = preencher(Robolectric.buildActivity(ActivityConfiguracao.class).setup().get(), "Rifa", "6", "1", "6");
        justa.findViewById(R.id.btn_salvar).performClick();
        assertEquals(ActivityPrincipal.class.getName(), shadowOf(justa).getNextStartedActivity().getComponent().getClassName());

        ActivityConfiguracao grande = preencher(Robolectric.buildActivity(ActivityConfiguracao.class).setup().get(), "Rifa", "100", "1", "200");
        grande.findViewById(R.id.btn_salvar).performClick();
        assertEquals("Use com moderação o sorteio de grandes quantidades de números", toastText());
        assertEquals("100", new Dados(grande).recuperarDados("edt_quantidade"));
    }
}
