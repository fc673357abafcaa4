/*
 * Shared UI helpers: bounce animations for buttons and layouts, a centered toast built from
 * R.layout.toast, today's date as text, and a counter kept in Dados. After enough calls, the
 * counter opens ActivityAvaliar until the app is marked as rated.
 */
package com.belnevex.sorteiodenumeros.helper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevex.sorteiodenumeros.ActivityAvaliar;
import com.belnevex.sorteiodenumeros.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Funcoes {
    private Dados preferencias;

    /**
     * Same animation setup as animarLyt. Any failure, such as a missing view, is only printed.
     */
    public static void animarBtn(Activity activity, Button button) {
        try {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bounce);
            animation.setInterpolator(new MyBounceInterpolator(0.05d, 10.0d));
            button.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void animarLyt(Activity activity, LinearLayout linearLayout) {
        try {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bounce);
            animation.setInterpolator(new MyBounceInterpolator(0.05d, 10.0d));
            linearLayout.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void msgToast(Activity activity, String mensagem) {
        try {
            // If the activity has no toast_layout_root view, the root passed is null and the
            // layout inflates without a parent.
            View view = activity.getLayoutInflater().inflate(R.layout.toast, activity.findViewById(R.id.toast_layout_root));
            ((TextView) view.findViewById(R.id.texto)).setText(mensagem);
            Toast toast = new Toast(activity);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            // If building the custom toast fails, a plain centered toast shows the exception
            // message instead.
            Toast toastErro = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
            toastErro.setGravity(Gravity.CENTER, 0, 0);
            toastErro.setText("ERRO\n\n" + e.getMessage());
            toastErro.setDuration(Toast.LENGTH_SHORT);
            toastErro.show();
        }
    }

    public String DataHoje() {
        // Uses the default locale and time zone and returns a zero-padded day and month with a
        // four-digit year, separated by slashes.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    public void MsgAvaliarApp(Activity activity) {
        String avaliado;
        Log.i("teste", "Testar MsgAvaliarApp");
        this.preferencias = new Dados(activity);
        try {
            avaliado = this.preferencias.recuperarDados("app_avaliado");
        } catch (Exception e) {
            e.printStackTrace();
            this.preferencias.salvarDados("app_avaliado", "NAO");
            avaliado = "";
        }
        // Only the exact value "SIM" stops counting; an empty or "NAO" value continues.
        if (avaliado.equals("SIM")) {
            return;
        }
        Integer calculos = 1;
        try {
            // A missing value ("") makes valueOf throw, so calculos stays 1 and the first count
            // saved is 2.
            calculos = Integer.valueOf(this.preferencias.recuperarDados("CalculosRealizados"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Integer contagem = calculos + 1;
        Log.i("teste", "Contar: " + contagem);
        // Ao atingir 100 cálculos abre a tela de avaliação e zera o contador
        if (contagem >= 100) {
            activity.startActivity(new Intent(activity, ActivityAvaliar.class));
            this.preferencias.salvarDados("CalculosRealizados", String.valueOf(0));
            return;
        }
        this.preferencias.salvarDados("CalculosRealizados", String.valueOf(contagem));
    }
}
