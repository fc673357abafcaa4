/*
 * Shows the about screen. It uses the toolbar as the action bar with the title from the sobre
 * string and the up arrow shown, and plays the R.anim.animation animation on the sobre layout.
 */
package com.belnevex.sorteiodenumeros;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ActivitySobre extends AppCompatActivity {

    LinearLayout sobre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sobre);
        // coloca o layout do toolbar
        Toolbar toolbar = findViewById(R.id.toolbarPrincipal);
        toolbar.setTitle(getResources().getString(R.string.sobre));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        //define o botão como voltar
        actionBar.setDisplayHomeAsUpEnabled(true);
        sobre = findViewById(R.id.sobre);

        // Started from onCreate, so the animation plays each time the activity is created.
        Animation animFadeIn = AnimationUtils.loadAnimation(this, R.anim.animation);
        sobre.startAnimation(animFadeIn);
    }
}
