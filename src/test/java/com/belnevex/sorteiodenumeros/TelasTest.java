/*
 * Covers the screens reached from the main screen: rating with its stars, emoji and store link,
 * the about and release-notes pages, the two web links, the close dialog on back, and the up arrow
 * on each child screen. iniciar builds a configured main screen for every test. menu() clicks an
 * item on that screen and opens the activity it started. Draw counting is tested too: the
 * hundredth draw resets "CalculosRealizados" and opens the rating screen.
 */
package com.belnevex.sorteiodenumeros;

import static com.belnevex.sorteiodenumeros.TestSupport.abrir;
import static com.belnevex.sorteiodenumeros.TestSupport.configurado;
import static com.belnevex.sorteiodenumeros.TestSupport.dados;
import static com.belnevex.sorteiodenumeros.TestSupport.principal;
import static com.belnevex.sorteiodenumeros.TestSupport.proxima;
import static com.belnevex.sorteiodenumeros.TestSupport.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rating, about, release notes, web pages, closing and the up arrow. */
@RunWith(RobolectricTestRunner.class)
public class TelasTest {
    private ActivityPrincipal principal;

    @Before
    public void iniciar() {
        configurado("Rifa", "3", "1", "10");
        principal = principal();
    }

    /**
     * Clicks a menu item on the main screen and opens the activity it started, typed as the screen
     * the caller expects.
     */
    private <T extends Activity> T menu(int item, Class<T> tela) {
        shadowOf(principal).clickMenuItem(item);
        return abrir(tela, proxima(principal));
    }

    /**
     * Stars up to cheias must show the full drawable and the others the empty one, as loaded from
     * resources; for example, cheias 2 gives full, full, empty, empty, empty.
     */
    private static void assertEstrelas(ActivityAvaliar tela, int cheias, int emoji) {
        int[] estrelas = {R.id.img_1_estrela, R.id.img_2_estrela, R.id.img_3_estrela, R.id.img_4_estrela, R.id.img_5_estrela};
        for (int i = 0; i < estrelas.length; i++) {
            int esperada = i < cheias ? R.drawable.ic_estrela_cheia : R.drawable.ic_estrela_vazia;
            assertEquals(esperada, shadowOf(((ImageView) tela.findViewById(estrelas[i])).getDrawable()).getCreatedFromResId());
        }
        assertEquals(emoji, shadowOf(((ImageView) tela.findViewById(R.id.img_emoji)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void menuTemSeisItens() {
        Menu menu = ((Toolbar) principal.findViewById(R.id.toolbarPrincipal)).getMenu();
        // The exact count catches a menu item added or removed without updating the tests.
        assertEquals(6, menu.size());
        assertEquals("Sobre", menu.findItem(R.id.sobre).getTitle().toString());
    }

    @Test
    public void avaliarComMenosDeCincoEstrelasVoltaParaAPrincipal() {
        ActivityAvaliar tela = menu(R.id.avaliar, ActivityAvaliar.class);
        View botao = tela.findViewById(R.id.btn_Avaliar);
        // Until a star is picked, the button stays hidden.
        assertEquals(View.GONE, botao.getVisibility());

        // The last tap wins: four stars and then two leaves two full stars, the emoji3 face and
        // the first texts.
        tela.findViewById(R.id.img_4_estrela).performClick();
        assertEstrelas(tela, 4, R.drawable.emoji5);
        assertEquals(tela.getString(R.string.avaliar_txt_texto1_2), texto(tela, R.id.txt_texto1));
        assertEquals(tela.getString(R.string.avaliar_txt_texto2_1), texto(tela, R.id.txt_texto2));
        tela.findViewById(R.id.img_2_estrela).performClick();
        assertEstrelas(tela, 2, R.drawable.emoji3);
        assertEquals(tela.getString(R.string.avaliar_txt_texto1_1), texto(tela, R.id.txt_texto1));
        assertEquals(tela.getString(R.string.avaliar_btn1), texto(tela, R.id.btn_Avaliar));
        assertEquals(View.VISIBLE, botao.getVisibility());

        botao.performClick();
        // Confirming below five stars stores the rated flag and the star count, then returns to
        // the main screen.
        assertEquals("SIM", dados().recuperarDados("app_avaliado"));
        assertEquals("2", dados().recuperarDados("app_estrelas"));
        abrir(ActivityPrincipal.class, proxima(tela));

        // A new rating screen brings back the saved two stars and shows the button at once.
        ActivityAvaliar reaberta = Robolectric.buildActivity(ActivityAvaliar.class).setup().get();
        assertEstrelas(reaberta, 2, R.drawable.emoji3);
        assertEquals(View.VISIBLE, reaberta.findViewById(R.id.btn_Avaliar).getVisibility());
    }

    @Test
    public void avaliarComCincoEstrelasAbreALoja() {
        ActivityAvaliar tela = menu(R.id.avaliar, ActivityAvaliar.class);
        tela.findViewById(R.id.img_5_estrela).performClick();
        assertEstrelas(tela, 5, R.drawable.emoji6);
        assertEquals(tela.getString(R.string.avaliar_txt_texto2_2), texto(tela, R.id.txt_texto2));
        assertEquals(tela.getString(R.string.avaliar_btn2), texto(tela, R.id.btn_Avaliar));

        tela.findViewById(R.id.btn_Avaliar).performClick();
        Intent loja = proxima(tela);
        assertEquals(Intent.ACTION_VIEW, loja.getAction());
        assertEquals("market://details?id=com.belnevex.sorteiodenumeros", loja.getDataString());
        assertEquals("5", dados().recuperarDados("app_estrelas"));

        // Without a store app the web page opens instead.
        shadowOf(tela.getApplication()).checkActivities(true);
        // Once activities are checked, a start fails unless something resolves it; only the web
        // address is given a ResolveInfo, so the market link cannot open.
        shadowOf(tela.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=com.belnevex.sorteiodenumeros")),
                new android.content.pm.ResolveInfo());
        tela.findViewById(R.id.btn_Avaliar).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.belnevex.sorteiodenumeros", proxima(tela).getDataString());
    }

    @Test
    public void centesimoSorteioAbreAAvaliacao() {
        // Starting from 98, the first draw brings the counter to 99; the second reaches 100, which
        // resets it to 0 and opens the rating screen.
        dados().salvarDados("CalculosRealizados", "98");
        SorteioTest.sortear(principal);
        assertEquals("99", dados().recuperarDados("CalculosRealizados"));
        SorteioTest.sortear(principal);
        abrir(ActivityAvaliar.class, proxima(principal));
        assertEquals("0", dados().recuperarDados("CalculosRealizados"));
    }

    @Test
    public void sobreENotas() {
        shadowOf(principal).clickMenuItem(R.id.sobre);
        // Stopping after create shows the fade animation is already attached to the about view
        // when the screen is created.
        ActivityController<ActivitySobre> controle = Robolectric.buildActivity(ActivitySobre.class, proxima(principal)).create();
        assertTrue(controle.get().findViewById(R.id.sobre).getAnimation() instanceof AlphaAnimation);
        ActivitySobre sobre = controle.start().resume().visible().get();
        assertEquals(sobre.getString(R.string.sobre), sobre.getSupportActionBar().getTitle().toString());
        assertTrue(mostra(sobre, "Contato: pela página do desenvolvedor"));

        ActivityNotas notas = menu(R.id.notas, ActivityNotas.class);
        assertEquals(notas.getString(R.string.notasversao), notas.getSupportActionBar().getTitle().toString());
        assertTrue(mostra(notas, "Desenvolvido por Belnevex"));
    }

    /**
     * findViewsWithText matches any view whose text contains texto, ignoring case; only the first
     * match is checked for being shown.
     */
    private static boolean mostra(Activity tela, String texto) {
        ArrayList<View> vistas = new ArrayList<>();
        tela.findViewById(android.R.id.content).findViewsWithText(vistas, texto, View.FIND_VIEWS_WITH_TEXT);
        return !vistas.isEmpty() && vistas.get(0).isShown();
    }

    @Test
    public void paginasDaWeb() {
        shadowOf(principal).clickMenuItem(R.id.maisaplicativos);
        Intent mais = proxima(principal);
        assertEquals(Intent.ACTION_VIEW, mais.getAction());
        assertEquals("http://play.google.com/store/apps/developer?id=Exemplo+Desenvolvedor&hl=pt-BR", mais.getDataString());

        shadowOf(principal).clickMenuItem(R.id.politica);
        Intent politica = proxima(principal);
        assertEquals(Intent.ACTION_VIEW, politica.getAction());
        assertEquals("https://politica.example/privacidade", politica.getDataString());
    }

    @Test
    public void voltarPerguntaSeFecha() {
        principal.onBackPressed();
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Deseja fechar o aplicativo?", shadowOf(dialogo).getMessage().toString());
        // The negative button only closes the dialog; idling the main looper lets the dismissal
        // run before the checks.
        dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialogo.isShowing());
        assertFalse(principal.isFinishing());

        principal.onBackPressed();
        AlertDialog outro = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("SIM", outro.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button, labelled SIM, is what finishes the main screen.
        outro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(principal.isFinishing());
    }

    @Test
    public void setaParaCimaVoltaParaAPrincipal() {
        // Every child screen must show the up arrow and name the main screen as its parent.
        List<Class<? extends AppCompatActivity>> telas = Arrays.asList(ActivityConfiguracao.class, ActivityAvaliar.class,
                ActivityFaturamento.class, ActivityNotas.class, ActivitySobre.class);
        for (Class<? extends AppCompatActivity> tipo : telas) {
            AppCompatActivity tela = Robolectric.buildActivity(tipo).setup().get();
            assertEquals(tipo.getSimpleName(), ActionBar.DISPLAY_HOME_AS_UP,
                    tela.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
            // Robolectric does not carry out navigateUpTo, so the test stops at the parent that the up arrow goes to.
            assertEquals(tipo.getSimpleName(), ActivityPrincipal.class.getName(),
                    tela.getSupportParentActivityIntent().getComponent().getClassName());
        }
    }
}
