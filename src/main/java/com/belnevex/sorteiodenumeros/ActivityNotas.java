/*
 * Shows the version-notes screen: it inflates activity_notas, installs its toolbar as the action
 * bar with the notasversao title and turns on the up arrow.
 */
package com.belnevex.sorteiodenumeros;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;


public class ActivityNotas extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notas);

        Toolbar toolbar = findViewById(R.id.toolbarPrincipal);
        toolbar.setTitle(getResources().getString(R.string.notasversao)); //define o titulo da toolbar
        setSupportActionBar(toolbar); // ativa a toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
