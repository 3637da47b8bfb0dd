/*
 * Lets the user enter a nickname while the battery is low, and sends them back to Splash once the
 * charge rises above 15%. onCreate registers a battery-changed receiver, which onDestroy
 * unregisters. It also attaches an input filter that rejects inserted text holding anything other
 * than letters, digits, underscore and hyphen, plus an editor-action listener that validates the
 * trimmed name. A name of 1 to 20 characters is passed to MainActivity under the USER extra; any
 * other length shows a toast. Each battery broadcast updates the charge label and, above the
 * threshold, brings Splash to the top and finishes this activity.
 */
package com.valtarix;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

public class UserName extends AppCompatActivity {
    /**
     * Overwritten with the trimmed field text on every editor action.
     */
    private String _nickname = "";
    TextView charge;
    TextView dev;
    TextView hint;
    private EditText mInputMessageView;
    private int stateApp = 0;
    private Boolean state = false;
    private Boolean isActivate = false;
    public BroadcastReceiver mBroadcastReceiver = new Battery();

    @Override // android.support.v7.app.AppCompatActivity, android.support.v4.app.FragmentActivity, android.app.Activity
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_name);
        InputFilter filter = new filter_text();
        registerReceiver(this.mBroadcastReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        this.charge = (TextView) findViewById(R.id.charge);
        this.mInputMessageView = (EditText) findViewById(R.id.editText6);
        // setFilters replaces any filters declared in the layout, so this array is the full set
        // applied to the field.
        this.mInputMessageView.setFilters(new InputFilter[]{filter});
        this.mInputMessageView.setOnEditorActionListener(new confirm());
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        unregisterReceiver(this.mBroadcastReceiver);
        super.onDestroy();
    }

    class Battery extends BroadcastReceiver {
        Battery() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", -1);
            float batteryPercentage = (float) level / intent.getIntExtra("scale", -1);
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.setDecimalSeparatorAlwaysShown(false);
            // Same fraction-to-percent formatting as in Splash, e.g. level 40 of 100 shows 40%.
            UserName.this.charge.setText(decimalFormat.format(100.0f * batteryPercentage) + "%");
            if (batteryPercentage <= 0.15d && UserName.this.stateApp != 1) {
            }
            if (batteryPercentage > 0.15d && UserName.this.stateApp != 2) {
                Intent i = new Intent(UserName.this, Splash.class);
                // CLEAR_TOP with SINGLE_TOP reuses a Splash already in the task, removing
                // activities above it and delivering the intent to onNewIntent; otherwise a new
                // Splash is created.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                UserName.this.startActivity(i);
                UserName.this.finish();
            }
        }
    }

    class confirm implements TextView.OnEditorActionListener {
        confirm() {
        }

        @Override // android.widget.TextView.OnEditorActionListener
        public boolean onEditorAction(TextView v, int id, KeyEvent event) {
            // Trimming first means surrounding spaces do not count toward the limit, e.g. "  ab "
            // becomes "ab" with 2 characters and is accepted, while a 21-character name is
            // rejected.
            UserName.this._nickname = UserName.this.mInputMessageView.getText().toString().trim();
            if (!UserName.this._nickname.isEmpty() && UserName.this._nickname.trim().length() <= 20) {
                Intent i = new Intent(UserName.this, MainActivity.class);
                i.putExtra("USER", UserName.this._nickname);
                // This activity is not finished here, so Back from MainActivity returns to the
                // name entry.
                UserName.this.startActivity(i);
            } else {
                // The same message covers both an empty and an overlong name.
                Toast.makeText(UserName.this, "Limit User Name Character", Toast.LENGTH_SHORT).show();
            }
            // Returning true marks every editor action as handled, so the keyboard's default
            // action for the key does not also run.
            return true;
        }
    }

    class filter_text implements InputFilter {
        filter_text() {
        }

        @Override // android.text.InputFilter
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                // isLetterOrDigit accepts any Unicode letter or digit, not just ASCII, so a
                // character such as "é" is allowed.
                if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("_") && !Character.toString(source.charAt(i)).equals("-")) {
                    return "";
                }
            }
            return null;
        }
    }
}
