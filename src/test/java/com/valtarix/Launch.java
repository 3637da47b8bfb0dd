package com.valtarix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start in Robolectric, its host: mvn -q test -Dtest=Launch -Dbattery=12 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android starts the launcher activity that the manifest names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher the manifest names is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // As on a device, the battery level arrives after the activity is created.
        AppTest.battery(Integer.getInteger("battery", 12));
        System.out.println("charge: " + ((TextView) splash.findViewById(R.id.charge)).getText());
        System.out.println("hint: " + ((TextView) splash.findViewById(R.id.hint)).getText());
        // Robolectric hands back the latest first; print them in the order they were started.
        LinkedList<String> started = new LinkedList<>();
        // The loop ends at the first null, and taking each intent removes it, so the queue is
        // empty afterwards.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.addFirst(next.getComponent().getShortClassName());
        }
        System.out.println("started: " + started);
    }
}
