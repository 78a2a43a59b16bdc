/*
 * Robolectric tests for the password screen laid over the diary. They cover setup on a first
 * launch, refusal of a blank field, login on a later launch, and recovery through the security
 * question, including the reset that empties the diary. Launcher clears the app's statics on each
 * launch but keeps shared preferences, which is how a later launch finds the stored password.
 * Dialog text is read from the latest dialog, and preferences are read from the same file
 * MainActivity uses.
 */
package sylatra.mydailydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sylatra.mydailydiary.Launcher.*;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test if the latest dialog has already been closed, so an old message cannot
        // pass.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static SharedPreferences prefs(MainActivity activity) {
        // The same name and mode as MainActivity, so the test reads what the app stored.
        return activity.getSharedPreferences("My Daily Diary", Context.MODE_PRIVATE);
    }

    @Test
    public void startShowsSetupOverHiddenList() {
        MainActivity activity = launch();
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // The package's launch intent must resolve to MainActivity, as it does on a device.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(shown(activity, R.id.SetupPasswordEditText));
        assertTrue(shown(activity, R.id.SetupSubmitButton));
        // shown is false for a missing view too, so this holds whether the login button is hidden
        // or absent.
        assertFalse(shown(activity, R.id.LogInButton));
        assertTrue(shown(activity, R.id.adView1));
        assertFalse(shown(activity, R.id.DiaryListView));
        assertFalse(shown(activity, R.id.WriteButton));
    }

    @Test
    public void setupKeepsAnswersAndShowsList() {
        MainActivity activity = setUpPassword("pw", "Pet?", "Rex");
        // The three answers are stored as plain strings under these keys.
        assertEquals("pw", prefs(activity).getString("Password", null));
        assertEquals("Pet?", prefs(activity).getString("Security Question", null));
        assertEquals("Rex", prefs(activity).getString("Security Question Answer", null));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Success!"));
        assertFalse(shown(activity, R.id.SetupSubmitButton));
        assertTrue(shown(activity, R.id.DiaryListView));
        assertTrue(shown(activity, R.id.WriteButton));
    }

    @Test
    public void setupWithBlankFieldKeepsNothing() {
        // An answer of only spaces counts as blank, so nothing is stored.
        MainActivity activity = setUpPassword("pw", "Pet?", "  ");
        assertEquals("Please complete all fields!", alertMessage());
        assertFalse(prefs(activity).contains("Password"));
        assertTrue(shown(activity, R.id.SetupSubmitButton));
        assertFalse(shown(activity, R.id.DiaryListView));
    }

    @Test
    public void logInOnLaterLaunch() {
        setUpPassword("pw", "Pet?", "Rex");
        MainActivity activity = launch();
        // A stored password makes the next launch show the login screen.
        assertTrue(((TextView) activity.findViewById(R.id.WelcomeTextView)).getText().toString().startsWith("Welcome back"));

        type(activity, R.id.LogInPasswordEditText, "nope");
        click(activity, R.id.LogInButton);
        assertTrue(alertMessage().startsWith("You have entered the incorrect password"));
        // A wrong password keeps the list hidden.
        assertFalse(shown(activity, R.id.DiaryListView));

        ShadowDialog.getLatestDialog().dismiss();
        type(activity, R.id.LogInPasswordEditText, "pw");
        click(activity, R.id.LogInButton);
        assertEquals("Welcome!", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(activity, R.id.LogInButton));
        assertTrue(shown(activity, R.id.DiaryListView));
        assertTrue(shown(activity, R.id.WriteButton));
    }

    @Test
    public void recoverThenResetEmptiesDiary() {
        writeEntry(setUpPassword("pw", "Pet?", "Rex"), "Kept", "text", 0);
        MainActivity activity = launch();
        assertEquals(1, activity.adapter.getCount());

        click(activity, R.id.ForgotPasswordButton);
        // The stored question is shown back with a prefix.
        assertEquals("Security question: Pet?", ((TextView) activity.findViewById(R.id.DisplaySecurityQuestionTextView)).getText().toString());
        type(activity, R.id.LogInSecurityQuestionAnswerEditText, "Rex");
        click(activity, R.id.LogInSubmitSecurityQuestionAnswerButton);
        // The right answer reveals the stored password in a dialog.
        assertEquals("Your password is pw.", alertMessage());
        ShadowDialog.getLatestDialog().dismiss();

        click(activity, R.id.ForgotPasswordButton);
        type(activity, R.id.LogInSecurityQuestionAnswerEditText, "Max");
        click(activity, R.id.LogInSubmitSecurityQuestionAnswerButton);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // After a wrong answer, the positive button, Try Again, leaves the diary untouched.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Try Again
        idle();
        assertEquals(1, MainActivity.diary.size());

        click(activity, R.id.LogInSubmitSecurityQuestionAnswerButton);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // Reset
        idle();
        // The reset empties the list and brings the setup screen back.
        assertEquals(0, activity.adapter.getCount());
        assertTrue(shown(activity, R.id.SetupSubmitButton));

        // A new launch checks that the reset was written to preferences and not only held in
        // memory.
        assertEquals(0, launch().adapter.getCount());
        assertTrue(shown(controller.get(), R.id.SetupSubmitButton));
    }
}
