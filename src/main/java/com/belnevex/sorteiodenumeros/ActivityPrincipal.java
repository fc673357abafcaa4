/*
 * Main screen of a number-drawing app. It loads the last saved draw into a grid and draws a new
 * set of distinct random integers in a background task. It then shows and saves the result, and
 * offers sharing and navigation. On creation it sends first-time users to ActivityConfiguracao;
 * otherwise it compares a stored date with today to decide whether to open ActivityFaturamento,
 * and it shows ads unless the static Variaveis.appPro equals "SIM". A draw tap reads quantity,
 * minimum and maximum from preferencias, checks them and starts SorterProcesso, which fills list
 * off the UI thread. onPostExecute turns list into the share text and into mnumerosLista, rebinds
 * the adapter and saves the list as JSON under "lista", the key InicializarComponentes reads back
 * on the next start.
 */
package com.belnevex.sorteiodenumeros;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.belnevex.sorteiodenumeros.helper.Anuncio;
import com.belnevex.sorteiodenumeros.helper.Dados;
import com.belnevex.sorteiodenumeros.helper.Funcoes;
import com.belnevex.sorteiodenumeros.helper.Variaveis;
import com.belnevex.sorteiodenumeros.helper.numeroListAdapter;
import com.belnevex.sorteiodenumeros.helper.numerosLista;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ActivityPrincipal extends AppCompatActivity {


    /**
     * Created anew each time a list is bound to grid_view, both at start for a restored draw and
     * after every completed draw.
     */
    public numeroListAdapter adapter;

    GridView grid_view;
    AppCompatTextView txt_custom_numero;

    Button btn_sortear, btn_configurar, btn_compartilhar;

    LinearLayout lyt_bola;

    TextView txt_etapa, txt_nome_sorteio;

    ProgressBar pb;

    EditText edt_quantidade, edt_minimo, edt_maximo;


    /**
     * Drawn numbers as id/text pairs in draw order. This list backs the grid and is what Salvar
     * serializes, so it must keep the same element type the TypeToken in InicializarComponentes
     * expects.
     */
    public List<numerosLista> mnumerosLista;


    Boolean premiadoLiberado;
    Anuncio anuncio = new Anuncio();
    LinearLayout lyt_anuncioBanner;

    Activity activity;

    Funcoes funcao = new Funcoes();


    /**
     * Written by SorterProcesso.doInBackground on the worker thread and read in onPostExecute on
     * the UI thread, which AsyncTask runs only after doInBackground has returned.
     */
    ArrayList<Integer> list;
    /**
     * Text handed to the share intent. At start it holds the raw saved JSON; after each draw it
     * holds the formatted result. The share button stays hidden until a draw finishes, so what
     * gets shared is the formatted form.
     */
    String resultado = "";

    private Dados preferencias;

    /**
     * Parsed in the draw button handler on the UI thread before the task starts, then read by
     * doInBackground as its loop bound and random range.
     */
    Integer quantidade;
    Integer minimo;
    Integer maximo;

    LinearLayout lytAguardar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);
        try {
            InicializarComponentes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds views, decides which screen must open first, restores the saved draw and sets up ads.
     * Everything sits in one outer try, so an exception in any step skips every step after it,
     * while the inner tries let a single preference read fail without stopping the rest.
     */
    private void InicializarComponentes() {
        try {
            activity = ActivityPrincipal.this;
            preferencias = new Dados(getApplication());

            // coloca o layout do toolbar
            Toolbar toolbar = findViewById(R.id.toolbarPrincipal);
            setSupportActionBar(toolbar);

            premiadoLiberado = false;
            mnumerosLista = new ArrayList<>();

            pb = findViewById(R.id.progressBar);
            pb.setVisibility(View.GONE);

            btn_sortear = findViewById(R.id.btn_sortear);
            btn_sortear.setOnClickListener(btn_sortearClick);

            btn_configurar = findViewById(R.id.btn_configurar);
            btn_configurar.setOnClickListener(btn_configurarClick);

            btn_compartilhar = findViewById(R.id.btn_compartilhar);
            btn_compartilhar.setOnClickListener(btn_compartilharClick);
            btn_compartilhar.setVisibility(View.GONE);

            edt_quantidade = findViewById(R.id.edt_quantidade);
            edt_minimo = findViewById(R.id.edt_minimo);
            edt_maximo = findViewById(R.id.edt_maximo);

            txt_nome_sorteio = findViewById(R.id.txt_nome_sorteio);
            grid_view = findViewById(R.id.grid_view);


            lyt_anuncioBanner = findViewById(R.id.lyt_anuncioBanner);
            lyt_anuncioBanner.setVisibility(View.GONE);

            lytAguardar = findViewById(R.id.lytAguardar);
            lytAguardar.setVisibility(View.GONE);

            txt_etapa = findViewById(R.id.txt_etapa);

            // Stays empty if the read throws, so a failed read is treated like a first launch and
            // ActivityConfiguracao opens.
            String PrimeiraAbertura = "";
            try {
                PrimeiraAbertura = preferencias.recuperarDados("PrimeiraAbertura");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!PrimeiraAbertura.equals("Executado")) {
                Intent intent = new Intent(activity, ActivityConfiguracao.class);
                startActivity(intent);
            } else {
                try {
                    Variaveis.TesteCompraHoje = preferencias.recuperarDados("TesteCompraHoje");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("teste", "TesteCompraHoje = " + Variaveis.TesteCompraHoje);


                // ActivityFaturamento opens on each start where the stored TesteCompraHoje differs
                // from the string DataHoje returns; both values are first placed in the shared
                // static Variaveis fields.
                Variaveis.dataHoje = funcao.DataHoje();
                Log.i("teste", "dataHoje = " + Variaveis.dataHoje);
                if (!Variaveis.TesteCompraHoje.equals(Variaveis.dataHoje)) {
                    Intent intent = new Intent(activity, ActivityFaturamento.class);
                    startActivity(intent);
                }
            }

            try {
                // Gson's fromJson yields null for a null input. In that case the code falls back
                // to an empty list and sets no adapter, so the grid stays empty until the first
                // draw.
                mnumerosLista.clear();
                // recupera a lista salva
                Gson gson = new Gson();
                String json = preferencias.recuperarDados("lista");
                Type type = new TypeToken<ArrayList<numerosLista>>() {
                }.getType();
                mnumerosLista = gson.fromJson(json, type);
                resultado = json;

                if (mnumerosLista == null) {
                    mnumerosLista = new ArrayList<>();
                } else {
                    adapter = new numeroListAdapter(getApplicationContext(), mnumerosLista);
                    grid_view.setAdapter(adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            lyt_bola = findViewById(R.id.lyt_bola);

            txt_custom_numero = findViewById(R.id.txt_custom_numero);

            try {
                txt_nome_sorteio.setText(preferencias.recuperarDados("edt_Nome_sorteio"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Variaveis.appPro = preferencias.recuperarDados("appPro");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the exact string "SIM" counts as premium; any other stored value shows the
            // banner and preloads an interstitial.
            if (Variaveis.appPro.equals("SIM")) {
                Log.i("Billing", "appPro - Premium");
                Log.i("Billing", Variaveis.appPro);
                lyt_anuncioBanner.setVisibility(View.GONE);
            } else {
                Log.i("Billing", "appPro - Grátis");
                Log.i("Billing", Variaveis.appPro);
                // Inicializa o anúncio do Google Admob
                anuncio.CarregarInterstitial(activity);

                lyt_anuncioBanner.setVisibility(View.VISIBLE);
                //Carregar anúncio em banner
                anuncio.CarregarBanner(activity, findViewById(R.id.adView), findViewById(R.id.lyt_anuncioBanner));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        try {
            ActionBar actionBar = getSupportActionBar();
            if (Variaveis.appPro.equals("SIM")) {
                Log.i("Billing", "appPro - Premium");
                Log.i("Billing", Variaveis.appPro);

                lyt_anuncioBanner.setVisibility(View.GONE);

                actionBar.setTitle(getResources().getString(R.string.app_name_Premium));
            } else {
                Log.i("Billing", "appPro - Grátis");
                Log.i("Billing", Variaveis.appPro);
                // Inicializa o anúncio do Google Admob
                anuncio.CarregarInterstitial(activity);

                lyt_anuncioBanner.setVisibility(View.VISIBLE);
                //Carregar anúncio em banner
                anuncio.CarregarBanner(activity, findViewById(R.id.adView), findViewById(R.id.lyt_anuncioBanner));

                actionBar.setTitle(getResources().getString(R.string.app_name));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Overwrites the "lista" entry with the whole current mnumerosLista as JSON, in the form
     * InicializarComponentes parses back. A failure is only logged.
     */
    private void Salvar() {
        try {
            // salva a lista no arquivo de configurações
            Gson gson = new Gson();
            String json = gson.toJson(mnumerosLista);
            preferencias.salvarDados("lista", json);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_principal, menu);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Every branch guards startActivity against ActivityNotFoundException, shows its message
        // as a toast and returns true to mark the item handled; unknown ids go to the superclass.
        switch (item.getItemId()) {
            case R.id.avaliar:
                try {
                    Intent intent = new Intent(activity, ActivityAvaliar.class);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.i("teste", "ERRO: " + e.getMessage());
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                return true;
            case R.id.compra:
                try {
                    Intent intent = new Intent(activity, ActivityFaturamento.class);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.i("teste", "ERRO: " + e.getMessage());
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                return true;
            case R.id.maisaplicativos:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Exemplo+Desenvolvedor&hl=pt-BR")));
                } catch (ActivityNotFoundException e) {
                    Log.i("teste", "ERRO: " + e.getMessage());
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.notas:
                try {
                    Intent intent = new Intent(activity, ActivityNotas.class);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.i("teste", "ERRO: " + e.getMessage());
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.politica:
                try {
                    Uri uri = Uri.parse("https://politica.example/privacidade");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    Log.i("teste", "ActivityNotFoundException: " + e.getMessage());
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.sobre:
                try {
                    Intent intent = new Intent(activity, ActivitySobre.class);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.i("teste", "ERRO: " + e.getMessage());
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Picks values in [min, max] and keeps only unseen ones until size distinct values exist,
     * publishing the running count in Variaveis.progresso. The loop ends only when size is at most
     * max - min + 1; with min 1, max 3 and size 4 it never finishes. Duplicate picks cost extra
     * rounds, and contains scans the whole list each time.
     */
    public static ArrayList<Integer> getRandomNonRepeatingIntegers(int size, int min, int max) {
        try {
            ArrayList<Integer> generated = new ArrayList<Integer>();
            while (generated.size() < size) {
                Integer next = ActivityPrincipal.getRandomInt(min, max);
                if (!generated.contains(next)) {
                    generated.add(next);
                }
                Variaveis.progresso = String.valueOf(generated.size());
            }

            return generated;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inclusive at both ends: min 1 and max 6 give nextInt(6), a value from 0 to 5, plus 1, so 1
     * to 6. The bound must be positive, so max - min + 1 must not overflow int, or nextInt throws
     * IllegalArgumentException.
     */
    public static int getRandomInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back action with a yes/no dialog that cannot be cancelled. "SIM"
        // calls finishAffinity, closing this activity and those below it with the same affinity.
        // "NÃO" only dismisses the dialog, so back never leaves the screen without confirmation.
        try {
            Log.i("teste", "Click onBackPressed");
            AlertDialog.Builder dialog = new AlertDialog.Builder(ActivityPrincipal.this);

            dialog.setTitle("FECHAR");
            //define a mensagem
            dialog.setMessage("Deseja fechar o aplicativo?").setCancelable(false).setPositiveButton("SIM", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    finishAffinity();
                }
            }).setNegativeButton("NÃO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            //cria o AlertDialog
            AlertDialog alerta = dialog.create();
            //Exibe
            alerta.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private View.OnClickListener btn_compartilharClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Animates the button and runs the interstitial check before sending resultado.
            try {
                funcao.animarBtn(activity, btn_compartilhar);
                anuncio.TestarInterstitial(activity, 10);

                Compartilhar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private View.OnClickListener btn_configurarClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The draw settings are read from preferencias again on every draw tap, so changes
            // made on the opened screen apply to the next draw without a restart.
            try {
                funcao.animarBtn(activity, btn_configurar);

                Intent intent = new Intent(activity, ActivityConfiguracao.class);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.i("teste", "ERRO: " + e.getMessage());
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    };

    private View.OnClickListener btn_sortearClick = new View.OnClickListener() {
        // sortear números
        @Override
        public void onClick(View view) {
            // Reads the three settings as strings, checks that each is present, then parses and
            // checks the values before starting the background draw. A non-numeric value makes
            // Integer.valueOf throw; the outer catch only logs it, so nothing is drawn.
            try {
                funcao.animarBtn(activity, btn_sortear);

                anuncio.TestarInterstitial(activity, 1);

                String sOpcao1 = "";
                String sOpcao2 = "";
                String sOpcao3 = "";
                try {
                    sOpcao1 = preferencias.recuperarDados("edt_quantidade");
                    sOpcao2 = preferencias.recuperarDados("edt_minimo");
                    sOpcao3 = preferencias.recuperarDados("edt_maximo");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The in-memory list is emptied before any check, so a rejected input still leaves
                // mnumerosLista empty. The saved "lista" entry stays unchanged until Salvar runs
                // after a completed draw.
                if (mnumerosLista != null) {
                    mnumerosLista.clear();
                }
                if (sOpcao1.equals("")) {
                    funcao.msgToast(activity, "Informe a quantidade de números a ser sorteado");
                } else {
                    if (sOpcao2.equals("")) {
                        funcao.msgToast(activity, "Informe o menor número a ser sorteado");
                    } else {
                        if (sOpcao3.equals("")) {
                            funcao.msgToast(activity, "Informe o maior número a ser sorteado");
                        } else {
                            // transformação em inteiro:
                            quantidade = Integer.valueOf(sOpcao1);
                            minimo = Integer.valueOf(sOpcao2);
                            maximo = Integer.valueOf(sOpcao3);

                            // Three rules, and the first match wins: a zero quantity, a minimo not
                            // below maximo, and too few values in the range, since [minimo,
                            // maximo] holds maximo - minimo + 1 integers. With 1 to 5 and quantity
                            // 6, 4 < 5 rejects; with quantity 5, 4 < 4 is false and the draw
                            // proceeds. The third rule is what lets the distinct-value loop
                            // terminate. A negative quantity passes all three and gives an empty
                            // draw.
                            if (quantidade == 0) {
                                // INFORMAR: "Informe a quantidade maior que zero"
                                funcao.msgToast(activity, "Informe a quantidade maior que zero");
                            } else if (minimo >= maximo) {
                                // INFORMAR: "O menor número a ser sorteado deve ser menor que o maior número a ser sorteado"
                                funcao.msgToast(activity, "O menor número a ser sorteado deve ser menor que o maior número a ser sorteado");
                            } else if ((maximo - minimo) < (quantidade - 1)) {
                                // INFORMAR: "A quantidade de números a ser sorteado é maior que a diferença de intervalo do menor e maior número a ser sorteado"
                                funcao.msgToast(activity, "A quantidade de números a ser sorteado é maior que a diferença de intervalo do menor e maior número a ser sorteado");
                            } else {
                                // The three txt_nao settings are copied into shared static
                                // Variaveis fields before the task starts; each read can fail on
                                // its own.
                                try {
                                    Variaveis.num_1 = preferencias.recuperarDados("txt_nao_1");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    Variaveis.num_2 = preferencias.recuperarDados("txt_nao_2");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    Variaveis.num_3 = preferencias.recuperarDados("txt_nao_3");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                SorterExecute();
                            }


                        }// else maximo
                    }// else minimo
                }// else quantidade
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends resultado as plain text through ACTION_SEND without a chooser. If no app accepts it,
     * startActivity throws ActivityNotFoundException, which the catch only logs.
     */
    public void Compartilhar() {
        try {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            String shareBodyText = resultado;
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "subject");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
            startActivity(sharingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void SorterExecute() {
        // An AsyncTask instance can execute only once, so each draw builds a new SorterProcesso.
        // On current platforms execute runs tasks one at a time on a shared executor, so a second
        // tap queues behind the running draw.
        SorterProcesso tarefa = new SorterProcesso();
        tarefa.execute();
    }

    public void atualizar(String texto) {
        txt_etapa.setText(texto);
    }

    // sorteia os números em segundo plano mostrando o progresso
    public class SorterProcesso extends AsyncTask<String, String, Void> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, swapping the grid for the waiting
            // layout and progress bar; onPostExecute swaps them back.
            super.onPreExecute();
            grid_view.setVisibility(View.GONE);
            lytAguardar.setVisibility(View.VISIBLE);
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Same distinct-value loop as getRandomNonRepeatingIntegers, bounded by the fields set
            // in the click handler.
            ArrayList<Integer> generated = new ArrayList<Integer>();

            while (generated.size() < quantidade) {
                Integer next = ActivityPrincipal.getRandomInt(minimo, maximo);
                if (!generated.contains(next)) {
                    generated.add(next);
                }
                try {
                    // Posts one UI update per iteration, duplicates included. The runnable reads
                    // generated.size() when it runs, not when it is posted, so the shown count can
                    // be ahead of the iteration that posted it.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            txt_etapa.setText(String.valueOf(generated.size()));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            list = generated;

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            lytAguardar.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
            grid_view.setVisibility(View.VISIBLE);


            // Builds the share text: the saved draw name, then one line per number with a 1-based
            // position. For example, list [7, 3] gives the name, "1º = 7" and "2º = 3", each
            // ending in a newline.
            resultado = preferencias.recuperarDados("edt_Nome_sorteio") + "\n";
            for (int i = 0; i < list.size(); i++) {
                resultado += (i + 1) + "º = " + list.get(i) + "\n";
            }

            Log.i("teste", list.toString());

            // Emptied here as well, so a draw that a second tap started does not add to this one.
            mnumerosLista.clear();
            for (int i = 0; i < list.size(); i++) {
                // Ids are 0-based positions, unlike the 1-based positions in the share text.
                Integer novoId = i;
                String novoNumero = list.get(i).toString();
                mnumerosLista.add(new numerosLista(novoId, novoNumero));
            }

            adapter = new numeroListAdapter(getApplicationContext(), mnumerosLista);
            grid_view.setAdapter(adapter);

            funcao.MsgAvaliarApp(activity);

            // Saved after the grid is rebound, so the next start restores exactly this draw.
            Salvar();

            // The button is made visible only here, so sharing becomes possible only after a draw
            // in this instance has finished and resultado holds formatted text.
            btn_compartilhar.setVisibility(View.VISIBLE);
        }
    }

}
