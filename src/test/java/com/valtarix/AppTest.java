/*
 * Drives the app's screens under Robolectric and checks how they react to battery broadcasts, the
 * licence popup and the user name field. Each test builds an activity with setup and then injects
 * input through a broadcast, a click or an editor action. It reads the outcome from view text, the
 * finishing flag, shared preferences, toasts or the next started intent. Battery levels arrive
 * only after setup, so the screen's receiver is already registered.
 */
package com.valtarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /** Delivers the level after the screen is created, as a device does. */
    static void battery(int level) {
        // A scale of 100 makes the level a direct percentage, so 14 reads as "14%".
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", 100));
        // Receivers run on the main looper, and idling it delivers the broadcast before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest activity started and not yet taken, or null. */
    private static Intent started() {
        // Takes the most recently started intent off the queue, so the next call sees the one
        // before it, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static EditText nameField() {
        return (EditText) Robolectric.buildActivity(UserName.class).setup().get().findViewById(R.id.editText6);
    }

    private static void assertStarted(Class<?> activity, Intent intent) {
        // Compares class names because the intent only names a component.
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void splashMovesOnToUserNameBelowFifteenPercent() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // At 15 the splash stays and only the popup it started at setup is pending; at 14 it
        // starts UserName and finishes.
        battery(15);
        assertEquals("15%", splash.charge.getText().toString());
        assertStarted(PopupEula.class, started());
        assertFalse(splash.isFinishing());
        battery(14);
        assertEquals("14%", splash.charge.getText().toString());
        assertStarted(UserName.class, started());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void licencePopupShowsUntilAccepted() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        Intent popup = started();
        assertStarted(PopupEula.class, popup);
        PopupEula eula = Robolectric.buildActivity(PopupEula.class, popup).setup().get();
        DisplayMetrics dm = eula.getResources().getDisplayMetrics();
        WindowManager.LayoutParams window = eula.getWindow().getAttributes();
        // The popup's window is 90% of the screen, truncated to an int, so a width of 1080 gives
        // 972.
        assertEquals((int) (dm.widthPixels * 0.9), window.width);
        assertEquals((int) (dm.heightPixels * 0.9), window.height);
        eula.findViewById(R.id.buttonEula).performClick();
        // The default of true makes a missing key fail, so the click must have stored false.
        assertFalse(eula.getSharedPreferences("com.valtarix", 0).getBoolean("firstrun22", true));
        assertTrue(eula.isFinishing());
        // Once the flag is cleared, resuming the splash must not start the popup again.
        splash.pause().resume();
        assertNull(started());
    }

    @Test
    public void userNameReturnsToSplashAboveFifteenPercent() {
        UserName screen = Robolectric.buildActivity(UserName.class).setup().get();
        battery(14);
        assertEquals("14%", screen.charge.getText().toString());
        assertNull(started());
        assertFalse(screen.isFinishing());
        battery(15);
        Intent back = started();
        assertStarted(Splash.class, back);
        // These flags make Android bring back the existing Splash instead of stacking a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nameFieldDropsChunksWithOtherCharacters() {
        EditText field = nameField();
        field.setText("ab c");
        // A chunk containing a space is dropped whole, which leaves the field empty rather than
        // "abc".
        assertEquals("", field.getText().toString());
        field.setText("Ab_9-z");
        assertEquals("Ab_9-z", field.getText().toString());
    }

    @Test
    public void nameOfOneToTwentyCharactersOpensMainActivity() {
        EditText field = nameField();
        // An empty name and one of 21 characters lie just outside the 1 to 20 range.
        String[] refused = {"", "abcdefghijklmnopqrstu"};
        for (int i = 0; i < refused.length; i++) {
            field.setText(refused[i]);
            field.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // Each refusal adds one toast, so the count is 1 and then 2.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("Limit User Name Character", ShadowToast.getTextOfLatestToast());
            assertNull(started());
        }
        field.setText("abcdefghijklmnopqrst");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent main = started();
        assertStarted(MainActivity.class, main);
        MainActivity shown = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The accepted name reaches the TextView through the intent extra.
        assertEquals("abcdefghijklmnopqrst", ((TextView) shown.findViewById(R.id.user)).getText().toString());
    }
}
