/*
 * Shows the popup_eula layout as a window sized to 90% of the screen in each dimension, and closes
 * it when its button is tapped. Tapping also stores false under the firstrun22 preference, which
 * Splash reads in onResume to decide whether to open this popup again, so the popup stops
 * appearing after acceptance.
 */
package com.valtarix;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

public class PopupEula extends Activity {
    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_eula);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The cast truncates toward zero, e.g. a 1080x1920 display gives a 972x1728 window.
        int width = (int) (dm.widthPixels * 0.9d);
        int height = (int) (dm.heightPixels * 0.9d);
        getWindow().setLayout(width, height);
        findViewById(R.id.buttonEula).setOnClickListener(new EulaAcceptListener());
    }

    class EulaAcceptListener implements View.OnClickListener {
        EulaAcceptListener() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            SharedPreferences prefs = PopupEula.this.getSharedPreferences("com.valtarix", MODE_PRIVATE);
            // commit() writes synchronously before finish(), so the flag is already stored when
            // Splash resumes.
            prefs.edit().putBoolean("firstrun22", false).commit();
            PopupEula.this.finish();
        }
    }
}
