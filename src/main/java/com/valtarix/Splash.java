/*
 * Shows a splash screen with a styled hint and the live battery charge, and moves on to UserName
 * once the charge reaches the 15% threshold. onCreate registers a receiver for the sticky
 * battery-changed broadcast, which is delivered at once with the current state and again on each
 * change; onDestroy unregisters it. Each broadcast rewrites the charge label and checks the
 * threshold; crossing it starts UserName and finishes this activity. onResume opens PopupEula for
 * as long as the firstrun22 preference is still true.
 */
package com.valtarix;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import java.text.DecimalFormat;

public class Splash extends AppCompatActivity {
    TextView charge;
    TextView dev;
    TextView hint;
    private int stateApp = 0;
    private Boolean state = false;
    private SharedPreferences prefs = null;
    /**
     * Built with the activity so the very same instance is registered in onCreate and unregistered
     * in onDestroy; unregistering an instance that was never registered throws
     * IllegalArgumentException.
     */
    public BroadcastReceiver mBroadcastReceiver = new Battery();

    @Override // android.support.v7.app.AppCompatActivity, android.support.v4.app.FragmentActivity, android.app.Activity
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Broadcasts are delivered on the main thread after onCreate returns, so charge is
        // assigned by the time the receiver first writes to it.
        registerReceiver(this.mBroadcastReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        this.hint = (TextView) findViewById(R.id.hint);
        this.dev = (TextView) findViewById(R.id.dev);
        this.charge = (TextView) findViewById(R.id.charge);
        String textHint = "You can only use\nDie With Me if you have\nless than 15% battery.";
        Spannable spannableText = new SpannableString(textHint);
        // Exclusive at both ends, so text typed at either edge does not extend the span.
        spannableText.setSpan(new UnderlineSpan(), textHint.indexOf("Die With Me"), textHint.indexOf("Die With Me") + "Die With Me".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Later spans override this one where they overlap.
        spannableText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, textHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "15% battery" in red, the final period stays white
        spannableText.setSpan(new ForegroundColorSpan(Color.RED), textHint.length() - "15% battery.".length(), textHint.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new ForegroundColorSpan(Color.WHITE), textHint.length() - 1, textHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.hint.setText(spannableText, TextView.BufferType.SPANNABLE);
        // Same preference file and key that PopupEula writes, read on each resume below.
        this.prefs = getSharedPreferences("com.valtarix", MODE_PRIVATE);
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        // Unregistered before super.onDestroy() so no broadcast reaches a receiver whose views are
        // being torn down.
        unregisterReceiver(this.mBroadcastReceiver);
        super.onDestroy();
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // The default of true makes a fresh install show the popup. Because the check runs on
        // every resume, backing out of the popup without accepting brings it straight back.
        if (this.prefs.getBoolean("firstrun22", true)) {
            startActivity(new Intent(this, PopupEula.class));
        }
    }

    class Battery extends BroadcastReceiver {
        Battery() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            // The -1 defaults are used only when an extra is absent.
            int level = intent.getIntExtra("level", -1);
            // level over scale gives a fraction, e.g. level 12 and scale 100 give 0.12, shown as
            // 12% and under the 0.15 threshold; if both extras are missing, -1/-1 gives 1.0.
            float batteryPercentage = (float) level / intent.getIntExtra("scale", -1);
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.setDecimalSeparatorAlwaysShown(false);
            Splash.this.charge.setText(decimalFormat.format(100.0f * batteryPercentage) + "%");
            if (batteryPercentage <= 0.15d && Splash.this.stateApp != 1) {
                Intent i = new Intent(Splash.this, UserName.class);
                Splash.this.startActivity(i);
                // Finishing drops the splash from the back stack, so Back from UserName does not
                // return here; UserName starts Splash again itself once the charge rises above
                // 15%.
                Splash.this.finish();
            }
            if (batteryPercentage > 0.15d && Splash.this.stateApp != 2) {
            }
        }
    }
}
