/*
 * Helpers shared by the Robolectric tests: they seed the app's stored settings through Dados,
 * start activities, read text from views and from the latest toast, and pump the main looper while
 * background threads finish. proxima and abrir work as a pair: proxima takes the intent an
 * activity has started, and abrir checks that intent's target class and then builds and starts
 * that activity.
 */
package com.belnevex.sorteiodenumeros;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belnevex.sorteiodenumeros.helper.Dados;
import com.belnevex.sorteiodenumeros.helper.Funcoes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What the tests share: the stored values, the last toast's text and waiting on background work. */
final class TestSupport {

    static Dados dados() {
        return new Dados(RuntimeEnvironment.getApplication());
    }

    /** Settings as ActivityConfiguracao stores them, with today's purchase check already done. */
    static void configurado(String nome, String quantidade, String minimo, String maximo) {
        Dados dados = dados();
        dados.salvarDados("edt_Nome_sorteio", nome);
        dados.salvarDados("edt_quantidade", quantidade);
        dados.salvarDados("edt_minimo", minimo);
        dados.salvarDados("edt_maximo", maximo);
        dados.salvarDados("PrimeiraAbertura", "Executado");
        // The stored value is today's date from DataHoje, so the check counts as done only on the
        // day the test runs.
        dados.salvarDados("TesteCompraHoje", new Funcoes().DataHoje());
    }

    static ActivityPrincipal principal() {
        return Robolectric.buildActivity(ActivityPrincipal.class).setup().get();
    }

    static <T extends Activity> T abrir(Class<T> tipo, Intent intent) {
        // A null intent fails the test at once, because fail throws before getComponent is
        // reached. A wrong target fails with both the expected class and the intent that was
        // started.
        if (intent == null || !intent.getComponent().getClassName().equals(tipo.getName())) {
            fail("esperava abrir " + tipo.getSimpleName() + ", abriu " + intent);
        }
        return Robolectric.buildActivity(tipo, intent).setup().get();
    }

    static Intent proxima(Activity activity) {
        // Each call takes the next started intent off the shadow's queue, so repeated calls walk
        // through the launches in order and give null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Looks up R.id.texto inside the toast's custom view, so it works only for toasts whose
        // layout holds that TextView.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.texto)).getText().toString();
    }

    /** Runs the main looper until the condition holds, while background threads go on. */
    static void aguardar(BooleanSupplier condicao) {
        // The deadline is 10 000 ms from now, so a condition still false after 10 s fails the
        // test.
        long limite = System.currentTimeMillis() + 10000;
        while (!condicao.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) {
                fail("a condição não se cumpriu em 10 s");
            }
            try {
                // The short sleep gives background threads time to post their work to the main
                // looper before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure instead of being swallowed and letting
                // the loop run on.
                throw new AssertionError(e);
            }
            // Runs the tasks queued on the main looper, which is also where the stubbed ads post
            // their Handler callbacks.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
