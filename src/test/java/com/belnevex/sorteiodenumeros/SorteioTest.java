/*
 * Follows the main screen's draw from the button click to the grid, the saved JSON list and the
 * share intent. sortear clicks and checks that the waiting panel has replaced the grid, then waits
 * for the grid to come back. grade reads each cell back through the adapter, the same way the
 * GridView would. Tests rebuild the main screen with principal() to show the grid is restored from
 * the saved list, and also make two taps overlap.
 */
package com.belnevex.sorteiodenumeros;

import static com.belnevex.sorteiodenumeros.TestSupport.aguardar;
import static com.belnevex.sorteiodenumeros.TestSupport.configurado;
import static com.belnevex.sorteiodenumeros.TestSupport.dados;
import static com.belnevex.sorteiodenumeros.TestSupport.principal;
import static com.belnevex.sorteiodenumeros.TestSupport.proxima;
import static com.belnevex.sorteiodenumeros.TestSupport.texto;
import static com.belnevex.sorteiodenumeros.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belnevex.sorteiodenumeros.helper.numerosLista;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The draw with its checks, the saved list and the share text. */
@RunWith(RobolectricTestRunner.class)
public class SorteioTest {

    /** Clicks Sortear and waits for the background draw; returns the numbers the grid shows. */
    static List<String> sortear(ActivityPrincipal principal) {
        // The asserts right after the click run before the background draw has finished, so they
        // see the waiting state.
        principal.findViewById(R.id.btn_sortear).performClick();
        assertEquals(View.VISIBLE, principal.findViewById(R.id.lytAguardar).getVisibility());
        assertEquals(View.GONE, principal.findViewById(R.id.grid_view).getVisibility());
        aguardar(() -> principal.findViewById(R.id.grid_view).getVisibility() == View.VISIBLE);
        return grade(principal);
    }

    static List<String> grade(ActivityPrincipal principal) {
        GridView grid = principal.findViewById(R.id.grid_view);
        List<String> numeros = new ArrayList<>();
        // A missing adapter counts as an empty grid, so grade returns an empty list before any
        // draw.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            // Passing null as convertView makes the adapter build a new cell each time; each
            // cell's tag is expected to hold its position.
            View celula = grid.getAdapter().getView(i, null, grid);
            assertEquals(i, celula.getTag());
            numeros.add(((TextView) celula.findViewById(R.id.txt_custom_numero)).getText().toString());
        }
        return numeros;
    }

    @Test
    public void sorteiaNumerosDistintosNoIntervaloEGuardaALista() {
        // Eight numbers from 10 to 17 is the whole range, so a correct draw uses each number once;
        // a repeat would make the set smaller than 8.
        configurado("Rifa", "8", "10", "17");
        ActivityPrincipal principal = principal();
        assertEquals(View.GONE, principal.findViewById(R.id.btn_compartilhar).getVisibility());

        List<String> numeros = sortear(principal);
        assertEquals(8, numeros.size());
        assertEquals(8, new HashSet<>(numeros).size());
        for (String numero : numeros) {
            int n = Integer.parseInt(numero);
            assertTrue(numero, n >= 10 && n <= 17);
        }
        assertEquals("8", texto(principal, R.id.txt_etapa));
        assertEquals(View.GONE, principal.findViewById(R.id.lytAguardar).getVisibility());
        assertEquals(View.GONE, principal.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, principal.findViewById(R.id.btn_compartilhar).getVisibility());

        // The anonymous TypeToken subclass keeps the generic type, so Gson builds numerosLista
        // objects rather than maps.
        List<numerosLista> salva = new Gson().fromJson(dados().recuperarDados("lista"), new TypeToken<List<numerosLista>>() {
        }.getType());
        for (int i = 0; i < numeros.size(); i++) {
            assertEquals(Integer.valueOf(i), salva.get(i).getId());
            assertEquals(numeros.get(i), salva.get(i).getNumero());
        }
        // A newly built main screen shows the same numbers, read back from the saved list.
        assertEquals(numeros, grade(principal()));

        // A second draw replaces the first in the grid and in the saved list.
        List<String> segundo = sortear(principal);
        assertEquals(8, segundo.size());
        assertEquals(segundo, grade(principal()));

        // A second tap while the first draw is still running still leaves one draw.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        principal.findViewById(R.id.btn_sortear).performClick();
        principal.findViewById(R.id.btn_sortear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Eight cells rather than sixteen, and the same list after reopening, show the two results
        // did not pile up.
        assertEquals(8, grade(principal).size());
        assertEquals(grade(principal), grade(principal()));
    }

    @Test
    public void configuracaoInvalidaNaoSorteia() {
        // Each row holds quantity, minimum, maximum and the expected message, under the fixed name
        // "Rifa"; the last row asks for six numbers from a range that holds only five.
        String[][] casos = {
                {"", "1", "60", "Informe a quantidade de números a ser sorteado"},
                {"6", "", "60", "Informe o menor número a ser sorteado"},
                {"6", "1", "", "Informe o maior número a ser sorteado"},
                {"0", "1", "60", "Informe a quantidade maior que zero"},
                {"6", "9", "9", "O menor número a ser sorteado deve ser menor que o maior número a ser sorteado"},
                {"6", "1", "5", "A quantidade de números a ser sorteado é maior que a diferença de intervalo do menor e maior número a ser sorteado"},
        };
        for (String[] caso : casos) {
            configurado("Rifa", caso[0], caso[1], caso[2]);
            ActivityPrincipal principal = principal();
            principal.findViewById(R.id.btn_sortear).performClick();
            assertEquals(caso[3], toast());
            assertEquals(View.GONE, principal.findViewById(R.id.lytAguardar).getVisibility());
            assertEquals(View.GONE, principal.findViewById(R.id.btn_compartilhar).getVisibility());
        }
        // No refused draw saved a list.
        assertEquals("", dados().recuperarDados("lista"));
    }

    @Test
    public void compartilharEnviaOsNumerosComoTexto() {
        // Three numbers from 1 to 3 means all three are drawn and only their order varies, so the
        // expected text follows the grid's order.
        configurado("Rifa", "3", "1", "3");
        ActivityPrincipal principal = principal();
        List<String> numeros = sortear(principal);
        // The draw on its own starts no activity.
        assertNull(proxima(principal));

        principal.findViewById(R.id.btn_compartilhar).performClick();
        Intent enviado = proxima(principal);
        assertEquals(Intent.ACTION_SEND, enviado.getAction());
        assertEquals("text/plain", enviado.getType());
        // For a draw of 2, 3, 1 the text is "Rifa\n1º = 2\n2º = 3\n3º = 1\n": the name line first,
        // and every line ends in a newline.
        assertEquals("Rifa\n1º = " + numeros.get(0) + "\n2º = " + numeros.get(1) + "\n3º = " + numeros.get(2) + "\n",
                enviado.getStringExtra(Intent.EXTRA_TEXT));
    }
}
