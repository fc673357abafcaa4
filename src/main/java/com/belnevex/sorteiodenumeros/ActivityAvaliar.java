/*
 * Runs a five-star rating screen: tapping star n calls the matching notaN method, which sets the
 * emoji, fills stars 1 to n and empties the rest, sets the texts and button label, records n in
 * estrelas and shows the button. onCreate hides the button, then reads any rating stored under
 * "app_estrelas" in Dados and replays the matching notaN so a past choice reappears. The button
 * stores "app_avaliado" and the count; a count of 5 opens the app's Play Store listing, and
 * anything lower reopens ActivityPrincipal.
 */
package com.belnevex.sorteiodenumeros;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belnevex.sorteiodenumeros.helper.Dados;

public class ActivityAvaliar extends AppCompatActivity
{
    Activity activity;
    /**
     * Starts at 0, which no notaN sets; the button stays hidden while no rating is chosen, so the
     * button listener only ever sees a value from 1 to 5.
     */
    Integer estrelas = 0;
    /**
     * Each notaN sets this to one symbol per star, separated by spaces, so three stars give three
     * symbols with two spaces between them.
     */
    String nu_estrelas;
    private Dados preferencias;
    ImageView img_emoji, img_1_estrela, img_2_estrela, img_3_estrela, img_4_estrela, img_5_estrela;
    TextView txt_texto1, txt_texto2;
    Button btn_Avaliar;

    /**
     * The five star listeners differ only in which notaN they call; tapping the same star twice
     * just redraws the same state.
     */
    private View.OnClickListener img_1_estrelaClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            nota1();
        }
    };

    private View.OnClickListener img_2_estrelaClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            nota2();
        }
    };

    private View.OnClickListener img_3_estrelaClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            nota3();
        }
    };

    private View.OnClickListener img_4_estrelaClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            nota4();
        }
    };

    private View.OnClickListener img_5_estrelaClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            nota5();
        }
    };

    private View.OnClickListener btn_AvaliarClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Both keys are written before any screen is opened, so the rating persists even if
            // the next screen fails to start; onCreate reads "app_estrelas" back as text.
            preferencias.salvarDados("app_avaliado", "SIM");
            preferencias.salvarDados("app_estrelas", String.valueOf(estrelas));
            // equals compares the Integer value with the boxed 5, so only a five-star rating takes
            // this branch.
            if (estrelas.equals(5))
            {
                //Se for 5 estrelas envia para a Play Store
                try
                {
                    // The store's market scheme is tried first; if no installed app handles it,
                    // startActivity throws ActivityNotFoundException and the web page for the same
                    // package is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.belnevex.sorteiodenumeros")));
                }
                catch (ActivityNotFoundException anfe)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
            else
            {
                try
                {
                    //Caso seja menor que 5 estrelas volta para a tela principal
                    Intent intent = new Intent(activity, ActivityPrincipal.class);
                    // No flags are set here, so the main screen is started on top of this one.
                    startActivity(intent);
                }
                catch (ActivityNotFoundException anfe)
                {
                    // A failure to start the main screen is logged and shown as a toast, and the
                    // user stays on this screen.
                    Log.i("teste", "ERRO: "+anfe.getMessage());
                    Toast.makeText(activity, anfe.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avaliar);

        activity = this;

        //inicializando a toolbar
        Toolbar toolbar = findViewById(R.id.toolbarPrincipal);
        toolbar.setTitle(getResources().getString(R.string.avaliar));
        setSupportActionBar(toolbar);
        // getSupportActionBar is used right after setSupportActionBar, which is what makes it
        // return this toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //inicando preferencias
        preferencias = new Dados(getApplication());

        img_emoji = findViewById(R.id.img_emoji);
        txt_texto1 = findViewById(R.id.txt_texto1);
        txt_texto2 = findViewById(R.id.txt_texto2);
        img_1_estrela = findViewById(R.id.img_1_estrela);
        img_1_estrela.setOnClickListener(img_1_estrelaClick);

        img_2_estrela = findViewById(R.id.img_2_estrela);
        img_2_estrela.setOnClickListener(img_2_estrelaClick);

        img_3_estrela = findViewById(R.id.img_3_estrela);
        img_3_estrela.setOnClickListener(img_3_estrelaClick);

        img_4_estrela = findViewById(R.id.img_4_estrela);
        img_4_estrela.setOnClickListener(img_4_estrelaClick);

        img_5_estrela = findViewById(R.id.img_5_estrela);
        img_5_estrela.setOnClickListener(img_5_estrelaClick);

        btn_Avaliar = findViewById(R.id.btn_Avaliar);
        btn_Avaliar.setOnClickListener(btn_AvaliarClick);

        // Hidden until a star is chosen; every notaN makes it visible again at its end.
        btn_Avaliar.setVisibility(View.GONE);

        //Recuperando o valor das estrelas da avaliacao
        try
        {
            // If the stored text is not a whole number, valueOf throws, the catch below prints it,
            // and estrelas keeps 0 with the button hidden.
            estrelas = Integer.valueOf(preferencias.recuperarDados("app_estrelas"));

            // The Integer is unboxed for the switch; a stored value outside 1 to 5 matches no
            // case, so no star is drawn and the button stays hidden.
            switch (estrelas)
            {
                case 5:
                    nota5();
                    break;
                case 4:
                    nota4();
                    break;
                case 3:
                    nota3();
                    break;
                case 2:
                    nota2();
                    break;
                case 1:
                    nota1();
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One star: emoji2, only the first star full, button label avaliar_btn1 and both texts from
     * the _1 strings, which two and three stars also use.
     */
    private void nota1()
    {
        img_emoji.setImageDrawable(getDrawable(R.drawable.emoji2));

        img_1_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_cheia));
        img_2_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_vazia));
        img_3_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_vazia));
        img_4_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_vazia));
        img_5_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_vazia));

        btn_Avaliar.setText(getResources().getString(R.string.avaliar_btn1));

        txt_texto1.setText(getResources().getString(R.string.avaliar_txt_texto1_1));
        txt_texto2.setText(getResources().getString(R.string.avaliar_txt_texto2_1));

        // Set after the views are updated; the button listener reads this field when saving and
        // when choosing the next screen.
        estrelas = 1;
        nu_estrelas = "\u2B50";
        btn_Avaliar.setVisibility(View.VISIBLE);
    }

    /**
     * Two stars: emoji3, stars one and two full, same label and texts as one star.
     */
    private void nota2()
    {
        img_emoji.setImageDrawable(getDrawable(R.drawable.emoji3));

        img_1_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_cheia));
        img_2_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_cheia));
        img_3_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_vazia));
        img_4_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_vazia));
        img_5_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_vazia));

        btn_Avaliar.setText(getResources().getString(R.string.avaliar_btn1));

        txt_texto1.setText(getResources().getString(R.string.avaliar_txt_texto1_1));
        txt_texto2.setText(getResources().getString(R.string.avaliar_txt_texto2_1));

        estrelas = 2;
        nu_estrelas = "\u2B50 \u2B50";
        btn_Avaliar.setVisibility(View.VISIBLE);
    }

    /**
     * Three stars: emoji4, stars one to three full, same label and texts as one and two stars.
     */
    private void nota3()
    {
        img_emoji.setImageDrawable(getDrawable(R.drawable.emoji4));

        img_1_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_cheia));
        img_2_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_cheia));
        img_3_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_cheia));
        img_4_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_vazia));
        img_5_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_vazia));

        btn_Avaliar.setText(getResources().getString(R.string.avaliar_btn1));

        txt_texto1.setText(getResources().getString(R.string.avaliar_txt_texto1_1));
        txt_texto2.setText(getResources().getString(R.string.avaliar_txt_texto2_1));

        estrelas = 3;
        nu_estrelas = "\u2B50 \u2B50 \u2B50";
        btn_Avaliar.setVisibility(View.VISIBLE);
    }

    /**
     * Four stars: emoji5, stars one to four full; the first text switches to avaliar_txt_texto1_2
     * while the label and second text stay on the lower-rating strings.
     */
    private void nota4()
    {
        img_emoji.setImageDrawable(getDrawable(R.drawable.emoji5));

        img_1_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_cheia));
        img_2_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_cheia));
        img_3_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_cheia));
        img_4_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_cheia));
        img_5_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_vazia));

        btn_Avaliar.setText(getResources().getString(R.string.avaliar_btn1));

        txt_texto1.setText(getResources().getString(R.string.avaliar_txt_texto1_2));
        txt_texto2.setText(getResources().getString(R.string.avaliar_txt_texto2_1));

        estrelas = 4;
        nu_estrelas = "\u2B50 \u2B50 \u2B50 \u2B50";
        btn_Avaliar.setVisibility(View.VISIBLE);
    }

    /**
     * Five stars: emoji6, all stars full, and the only case that uses avaliar_btn2 and
     * avaliar_txt_texto2_2; the button listener also treats 5 alone as the store case.
     */
    private void nota5()
    {
        img_emoji.setImageDrawable(getDrawable(R.drawable.emoji6));

        img_1_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_cheia));
        img_2_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_cheia));
        img_3_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_cheia));
        img_4_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_cheia));
        img_5_estrela.setImageDrawable(getDrawable(R.drawable.ic_estrela_cheia));

        btn_Avaliar.setText(getResources().getString(R.string.avaliar_btn2));

        txt_texto1.setText(getResources().getString(R.string.avaliar_txt_texto1_2));
        txt_texto2.setText(getResources().getString(R.string.avaliar_txt_texto2_2));

        estrelas = 5;
        nu_estrelas = "\u2B50 \u2B50 \u2B50 \u2B50 \u2B50";
        btn_Avaliar.setVisibility(View.VISIBLE);
    }
}
