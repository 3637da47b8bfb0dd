package com.valtarix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {
    @Override // android.support.v7.app.AppCompatActivity, android.support.v4.app.FragmentActivity, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first; before it, findViewById finds no user view and returns
        // null.
        setContentView(R.layout.activity_main);
        // UserName hands the typed name on under the "USER" extra.
        ((TextView) findViewById(R.id.user)).setText(getIntent().getStringExtra("USER"));
    }
}
