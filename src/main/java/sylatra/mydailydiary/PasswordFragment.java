/*
 * Locks the diary behind a password screen: on first launch it shows setup fields for a password,
 * a security question and its answer, and otherwise it shows a log-in form. The stored values live
 * in the "My Daily Diary" shared preferences and are read once into fields in onCreateView, so
 * every click handler compares input against those cached copies. A correct password or a
 * completed setup calls removeFragment, which gives control back to MainActivity and removes this
 * fragment. A wrong security answer opens promptForReset, whose Reset empties the shared diary
 * list and switches the same views back to setup mode. The host activity must be a MainActivity,
 * because the fragment casts it to call its methods.
 */
package sylatra.mydailydiary;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PasswordFragment extends Fragment {

    /**
     * Views are looked up once in onCreateView, and the listeners and dialog handlers below read
     * these fields, so none of them can run before that lookup.
     */
    TextView welcomeTextView, displaySecurityQuestionTextView, recoverPasswordTextView;
    EditText setupPasswordEditText, setupSecurityQuestionEditText, setupSecurityQuestionAnswerEditText, logInPasswordEditText, logInSecurityQuestionAnswer;
    Button setupSubmitButton, forgotPasswordButton, logInButton, logInSubmitSecurityQuestionAnswerButton;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    boolean firstRun;
    /**
     * Setup overwrites these from the input fields before it checks them, so they hold the typed
     * text even when the empty check fails.
     */
    String password, securityQuestion, securityQuestionAnswer;
    private AdView mAdView1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.password_fragment, container, false);

        // adMob
        mAdView1 = v.findViewById(R.id.adView1);
        // Ads load only while the static pro flag is false; otherwise the ad view is taken out of
        // the layout.
        if (!(PurchaseInformation.upgradedToPro)) {
            mAdView1.loadAd(new AdRequest.Builder().build());
        } else {
            mAdView1.setVisibility(View.GONE);
        }


        ((MainActivity) getActivity()).hideFloatingActionButton();

        // Setup and Reset write to this same preference file with the same key strings, so every
        // key must match exactly in all three places.
        prefs = getActivity().getSharedPreferences("My Daily Diary", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // A missing key yields true, so a device with nothing saved starts in setup mode, and each
        // credential defaults to an empty string.
        firstRun = prefs.getBoolean("First App Launch8", true);
        password = prefs.getString("Password", "");
        securityQuestion = prefs.getString("Security Question", "");
        securityQuestionAnswer = prefs.getString("Security Question Answer", "");

        welcomeTextView = v.findViewById(R.id.WelcomeTextView);
        setupPasswordEditText = v.findViewById(R.id.SetupPasswordEditText);
        setupSecurityQuestionEditText = v.findViewById(R.id.SetupSecurityQuestionEditText);
        setupSecurityQuestionAnswerEditText = v.findViewById(R.id.SetupSecurityQuestionAnswerEditText);
        setupSubmitButton = v.findViewById(R.id.SetupSubmitButton);
        logInPasswordEditText = v.findViewById(R.id.LogInPasswordEditText);
        displaySecurityQuestionTextView = v.findViewById(R.id.DisplaySecurityQuestionTextView);
        logInSecurityQuestionAnswer = v.findViewById(R.id.LogInSecurityQuestionAnswerEditText);
        logInButton = v.findViewById(R.id.LogInButton);
        forgotPasswordButton = v.findViewById(R.id.ForgotPasswordButton);
        logInSubmitSecurityQuestionAnswerButton = v.findViewById(R.id.LogInSubmitSecurityQuestionAnswerButton);
        recoverPasswordTextView = v.findViewById(R.id.RecoverPasswordTextView);

        // The log-in listeners are attached only in this branch. On a first run nothing here
        // changes visibility, so the layout's own defaults decide what shows.
        if (!(firstRun)) {
            // first run == false then log in

            welcomeTextView.setText("Welcome back to My Daily Diary. Please enter your password to proceed.");
            setupPasswordEditText.setVisibility(View.GONE);
            setupSecurityQuestionEditText.setVisibility(View.GONE);
            setupSecurityQuestionAnswerEditText.setVisibility(View.GONE);
            setupSubmitButton.setVisibility(View.GONE);
            logInPasswordEditText.setVisibility(View.VISIBLE);
            logInButton.setVisibility(View.VISIBLE);
            forgotPasswordButton.setVisibility(View.VISIBLE);

            logInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is an exact, case-sensitive match with no trimming, so a typed password
                    // with an extra trailing space fails.
                    if (logInPasswordEditText.getText().toString().equals(password)) {
                        Toast.makeText(getActivity(), "Welcome!", Toast.LENGTH_SHORT).show();
                        removeFragment();
                    } else {
                        runAlertDialog("You have entered the incorrect password. Please try again, or recover your password.");
                    }
                }
            });

            forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps the log-in controls for the recovery controls and shows the stored
                    // security question.
                    logInPasswordEditText.clearFocus();
                    hideKeyboard();
                    logInPasswordEditText.setVisibility(View.GONE);
                    logInButton.setVisibility(View.GONE);
                    forgotPasswordButton.setVisibility(View.GONE);
                    recoverPasswordTextView.setVisibility(View.VISIBLE);
                    recoverPasswordTextView.setText("Please answer your security question to recover password.");
                    displaySecurityQuestionTextView.setVisibility(View.VISIBLE);
                    displaySecurityQuestionTextView.setText("Security question: " + securityQuestion);
                    logInSecurityQuestionAnswer.setVisibility(View.VISIBLE);
                    logInSubmitSecurityQuestionAnswerButton.setVisibility(View.VISIBLE);
                }
            });

            logInSubmitSecurityQuestionAnswerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs an exact match with the stored answer. On success the password appears
                    // in a dialog and the log-in controls come back; otherwise promptForReset
                    // offers a reset.
                    if (logInSecurityQuestionAnswer.getText().toString().equals(securityQuestionAnswer)) {
                        runAlertDialog("Your password is " + password + ".");
                        logInPasswordEditText.setVisibility(View.VISIBLE);
                        logInButton.setVisibility(View.VISIBLE);
                        forgotPasswordButton.setVisibility(View.VISIBLE);
                        recoverPasswordTextView.setVisibility(View.GONE);
                        displaySecurityQuestionTextView.setVisibility(View.GONE);
                        logInSecurityQuestionAnswer.setVisibility(View.GONE);
                        logInSubmitSecurityQuestionAnswerButton.setVisibility(View.GONE);
                    } else {
                        promptForReset();
                    }
                }
            });
        }

        // Attached in both modes, so it still works after Reset flips this same fragment instance
        // back to setup views.
        setupSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password = setupPasswordEditText.getText().toString();
                securityQuestion = setupSecurityQuestionEditText.getText().toString();
                securityQuestionAnswer = setupSecurityQuestionAnswerEditText.getText().toString();

                // Trimming applies only to this empty check. For example, a password of three
                // spaces is rejected, while " ab " is saved with its spaces kept.
                if (password.trim().equals("") || securityQuestion.trim().equals("") || securityQuestionAnswer.trim().equals("")) {
                    runAlertDialog("Please complete all fields!");
                } else {
                    // user has completed all fields, run app normally & set firstRun==false
                    firstRun = false;
                    editor.putBoolean("First App Launch8", false);
                    editor.putString("Password", password);
                    editor.putString("Security Question", securityQuestion);
                    editor.putString("Security Question Answer", securityQuestionAnswer);
                    // commit writes synchronously, so the new values are stored before the
                    // fragment is removed.
                    editor.commit();
                    Toast.makeText(getActivity(), "Success! Make your first diary by clicking the pencil!", Toast.LENGTH_LONG).show();
                    removeFragment();
                }

            }
        });

        return v;
    }

    /**
     * Ends the lock screen: it hides the keyboard, shows the floating button, tells MainActivity
     * the user is in, then removes this fragment in a new transaction. It is called both after
     * log-in and after setup.
     */
    public void removeFragment() {
        hideKeyboard();
        ((MainActivity) getActivity()).showFloatingActionButton();
        ((MainActivity) getActivity()).userLoggedIn();
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Shows a non-cancelable dialog whose single Okay button only dismisses it. It is used for the
     * wrong-password message, the empty-fields message and the recovered password.
     */
    public void runAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setTitle("Message");
        builder.setMessage(message);
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.create().show();
    }

    /**
     * This dialog is cancelable. Try Again only dismisses it, while Reset empties the list and
     * switches the views to setup mode.
     */
    public void promptForReset() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle("Incorrect password");
        builder.setMessage("You have entered an incorrect answer. If you have forgotten your password and security question answer, unfortunately your identity cannot be verified. You can either click Reset or try again (warning: if you click Reset, all diary entries will be removed).");
        builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setNegativeButton("Reset", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Only the first-launch flag and a "User Has Password8" flag are written here. The
                // password, question and answer keys keep their values until a new setup
                // overwrites them.
                firstRun = true;
                editor.putBoolean("First App Launch8", true);
                editor.putBoolean("User Has Password8", true);
                editor.commit();
                // Empties the static list held by MainActivity and notifies its adapter, so the
                // displayed list clears at once.
                MainActivity.diary.clear();
                ((MainActivity) getActivity()).adapter.notifyDataSetChanged();
                welcomeTextView.setText("Welcome to My Daily Diary! Please set up your password and security question.");
                logInPasswordEditText.setVisibility(View.GONE);
                logInButton.setVisibility(View.GONE);
                forgotPasswordButton.setVisibility(View.GONE);
                recoverPasswordTextView.setVisibility(View.GONE);
                displaySecurityQuestionTextView.setVisibility(View.GONE);
                logInSecurityQuestionAnswer.setVisibility(View.GONE);
                logInSubmitSecurityQuestionAnswerButton.setVisibility(View.GONE);
                setupPasswordEditText.setVisibility(View.VISIBLE);
                setupSecurityQuestionEditText.setVisibility(View.VISIBLE);
                setupSecurityQuestionAnswerEditText.setVisibility(View.VISIBLE);
                setupSubmitButton.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), "My Daily Diary has been reset.", Toast.LENGTH_SHORT).show();
            }
        });
        builder.create().show();
    }


    /**
     * Uses the window token of the activity's focused view and does nothing when no view has
     * focus.
     */
    public void hideKeyboard() {
        // Hide keyboard
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
