/*
 * Edits the draw settings, namely a name, how many numbers, and a minimum and maximum, stored as
 * text through Dados. onCreate restores the saved values, puts defaults into fields that are still
 * blank, and loads a banner. Both the save button and the back key go through Salvar, which checks
 * the fields in order and stops at the first failure with a toast. Only a passing save stores the
 * values and returns to ActivityPrincipal, so back does nothing while the input is invalid.
 */
package com.belnevex.sorteiodenumeros;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belnevex.sorteiodenumeros.helper.Anuncio;
import com.belnevex.sorteiodenumeros.helper.Dados;
import com.belnevex.sorteiodenumeros.helper.Funcoes;

public class ActivityConfiguracao extends AppCompatActivity
{
    Activity activity;
    EditText edt_quantidade, edt_minimo, edt_maximo, edt_Nome_sorteio;
    EditText txt_nao_1, txt_nao_2, txt_nao_3;
    Button btn_salvar;
    Anuncio anuncio = new Anuncio();
    Funcoes funcao = new Funcoes();
    /**
     * Created in onCreate before the restore step; Salvar depends on it being set.
     */
    private Dados preferencias;

    private View.OnClickListener btn_salvarClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Funcoes.animarBtn(activity, btn_salvar);

            String quantidadeTexto = edt_quantidade.getText().toString().trim();
            // The && short-circuit keeps valueOf from running on an empty field. Above 99 only a
            // warning is shown and saving still goes ahead, so 100 warns but is saved. A value
            // that is no int is left to Salvar, which refuses it.
            try {
                if(!quantidadeTexto.equals("") && Integer.valueOf(quantidadeTexto) > 99){
                    funcao.msgToast(activity, "Use com moderação o sorteio de grandes quantidades de números");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            Salvar();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracao);

        activity = this;

        //inicando preferencias
        preferencias = new Dados(getApplication());

        //inicializando a toolbar
        Toolbar toolbar = findViewById(R.id.toolbarPrincipal);
        toolbar.setTitle(getResources().getString(R.string.configuracao));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        edt_quantidade = findViewById(R.id.edt_quantidade);
        edt_minimo = findViewById(R.id.edt_minimo);
        edt_maximo = findViewById(R.id.edt_maximo);
        edt_Nome_sorteio = findViewById(R.id.edt_Nome_sorteio);
        txt_nao_1 = findViewById(R.id.txt_nao_1);
        txt_nao_2 = findViewById(R.id.txt_nao_2);
        txt_nao_3 = findViewById(R.id.txt_nao_3);

        btn_salvar = findViewById(R.id.btn_salvar);
        btn_salvar.setOnClickListener(btn_salvarClick);

        // Any exception while restoring is printed, and the defaults below then fill whatever
        // fields are still blank.
        try
        {
            //Recuperando os dados anteriores do app
            edt_Nome_sorteio.setText(preferencias.recuperarDados("edt_Nome_sorteio"));
            edt_quantidade.setText(preferencias.recuperarDados("edt_quantidade"));
            edt_minimo.setText(preferencias.recuperarDados("edt_minimo"));
            edt_maximo.setText(preferencias.recuperarDados("edt_maximo"));
        }catch (Exception e) {
            e.printStackTrace();
        }

        //se for a primeira abertura eu ja tenho valores padrões aqui
        if (edt_Nome_sorteio.getText().toString().trim().equals(""))
            edt_Nome_sorteio.setText(getResources().getString(R.string.conf_nome_do_sorteio));

        if (edt_quantidade.getText().toString().trim().equals(""))
            edt_quantidade.setText("6");

        if (edt_minimo.getText().toString().trim().equals(""))
            edt_minimo.setText("1");

        if (edt_maximo.getText().toString().trim().equals(""))
            edt_maximo.setText("60");

        anuncio.CarregarBanner(activity, findViewById(R.id.adView), findViewById(R.id.lyt_anuncioBanner));
    }

    /**
     * Salva todos os dados na parte de configuração
     */
    private void Salvar()
    {
        Integer quantidade, minimo, maximo;

        // Emptiness is checked in field order, so only the first empty field's message is shown.
        if (edt_Nome_sorteio.getText().toString().trim().equals("")) {
            funcao.msgToast(activity, getResources().getString(R.string.conf_msg1));
            return;
        }
        else if (edt_quantidade.getText().toString().trim().equals("")) {
            funcao.msgToast(activity, getResources().getString(R.string.conf_msg2));
            return;
        }
        else if (edt_minimo.getText().toString().trim().equals("")) {
            funcao.msgToast(activity, getResources().getString(R.string.conf_msg3));
            return;
        }
        else if (edt_maximo.getText().toString().trim().equals("")) {
            funcao.msgToast(activity, getResources().getString(R.string.conf_msg4));
            return;
        }
        try {
            // Text outside the int range or with non-digit characters throws here and ends the
            // save with a toast.
            quantidade = Integer.valueOf(edt_quantidade.getText().toString().trim());
            minimo = Integer.valueOf(edt_minimo.getText().toString().trim());
            maximo = Integer.valueOf(edt_maximo.getText().toString().trim());
        } catch (NumberFormatException e) {
            funcao.msgToast(activity, "Número inválido ou grande demais");
            return;
        }
        // Comparing with 0 unboxes the Integer, so this checks the value itself.
        if (quantidade == 0) {
            funcao.msgToast(activity, getResources().getString(R.string.conf_msg5));
            return;
        }
        else if (minimo >= maximo) {
            funcao.msgToast(activity, getResources().getString(R.string.conf_msg6));
            return;
        }
        else if (((maximo-minimo)) < (quantidade-1)) {
            funcao.msgToast(activity, getResources().getString(R.string.conf_msg7));
            return;
        }

        try {
            //Inserindo preferencias
            preferencias.salvarDados("edt_Nome_sorteio", edt_Nome_sorteio.getText().toString().trim());
            preferencias.salvarDados("edt_quantidade", edt_quantidade.getText().toString().trim());
            preferencias.salvarDados("edt_minimo", edt_minimo.getText().toString().trim());
            preferencias.salvarDados("edt_maximo", edt_maximo.getText().toString().trim());
            // A fixed marker written on every successful save, together with the four fields.
            preferencias.salvarDados("PrimeiraAbertura", "Executado");

            // CLEAR_TOP closes this screen and the main screen below it, and opens a fresh main
            // screen in their place, so the back stack does not grow.
            Intent intent = new Intent(activity, ActivityPrincipal.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called, so the screen only closes when Salvar succeeds and
        // starts the main screen; on any failure the toast shows and the user stays here.
        Salvar();
    }
}
