package sylatra.mydailydiary;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// Starts MainActivity as the launcher would, from the package's launch intent, and does what a user does on it.
class Launcher {

    static ActivityController<MainActivity> controller;

    // each launch is a new process: the app's statics start afresh, what is kept in preferences stays
    static MainActivity launch() {
        MainActivity.diary.clear();
        DiaryEntry.isDiaryInitialised = false;
        PurchaseInformation.editToastShown = false;
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    static MainActivity setUpPassword(String password, String question, String answer) {
        MainActivity activity = launch();
        type(activity, R.id.SetupPasswordEditText, password);
        type(activity, R.id.SetupSecurityQuestionEditText, question);
        type(activity, R.id.SetupSecurityQuestionAnswerEditText, answer);
        click(activity, R.id.SetupSubmitButton);
        return activity;
    }

    // the pencil button, then the title, the text and the mood at that spinner position, then Save
    static void writeEntry(MainActivity activity, String title, String text, int mood) {
        click(activity, R.id.WriteButton);
        fillEntry(activity, title, text, mood);
        save(activity);
    }

    static void fillEntry(MainActivity activity, String title, String text, int mood) {
        type(activity, R.id.TitleEditText, title);
        type(activity, R.id.EntryEditText, text);
        ((Spinner) activity.findViewById(R.id.MoodSpinner)).setSelection(mood);
        idle();
    }

    static void save(MainActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.SaveMenuItem);
        idle();
    }

    static void type(MainActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static boolean shown(MainActivity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
