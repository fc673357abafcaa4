/*
 * Stores and reads String values by key in one private SharedPreferences file, through a single
 * editor created in the constructor.
 */
package com.belnevex.sorteiodenumeros.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps one private SharedPreferences file that holds every value as a String.
 */
public class Dados {
    private Context context;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    private final String NOME_ARQUIVO = "sorteiodenumeros.preferencias";

    public Dados(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(NOME_ARQUIVO, Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }

    public void salvarDados(String chave, String valor) {
        this.editor.putString(chave, valor);
        // commit writes synchronously, so the value is on disk before this returns.
        this.editor.commit();
    }

    public String recuperarDados(String chave) {
        // An absent key yields "". Callers that parse numbers rely on the resulting exception to
        // fall back to a default.
        return this.preferences.getString(chave, "");
    }
}
