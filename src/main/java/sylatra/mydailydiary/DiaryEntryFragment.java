/*
 * Shows one diary entry for writing, reading or editing, with the mode taken from
 * MainActivity.userSelection: 1 for a new entry, 2 for reading a stored one, 3 for editing one.
 * onCreateView looks up the views, sets up the calendar button, ad banner and mood spinner, and
 * fills the date line from the system clock. onResume then fills the fields for the chosen mode
 * and sets userSelection back to 0, so every later resume restores the text that onPause saved.
 * The date line is built by getDateString or, after a date is picked, by getCustomDateString. Both
 * also set the static listViewDay, listViewMonth and listViewYear, which addDiaryEntry reads along
 * with the mood label when it inserts or replaces a DiaryEntry in MainActivity.diary.
 */
package sylatra.mydailydiary;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The view fields are looked up only in onCreateView, so onResume, addDiaryEntry,
 * checkIfDataEntered, hideDateLayout and the date methods all expect onCreateView to have run
 * first on this instance.
 */
public class DiaryEntryFragment extends Fragment {

    /**
     * Holds two lines, "Weekday, D Month YYYY" then "HH:mm". setCalendarToDateTextViewDate parses
     * this text back by position, so any change to the format built in getDateString or
     * getCustomDateString must be matched there.
     */
    TextView dateTextView;
    EditText titleEditText;
    ImageView viewDiaryMoodImageView;
    /**
     * Holds the "Mood: X" label. addDiaryEntry uses this text as the key that picks the saved mood
     * image, so the label and the image must stay paired.
     */
    TextView moodTextView;
    EditText entryEditText;
    /**
     * Its selected position picks the label in moodTextView through the listener set in
     * onCreateView.
     */
    Spinner moodSpinner;
    /**
     * Shared by every instance and overwritten by each call to getDateString or
     * getCustomDateString, and in edit mode by onResume with the entry's own date. addDiaryEntry
     * stores their values as the entry's day, month and year.
     */
    public static String listViewDay;
    public static String listViewMonth;
    public static String listViewYear;
    Calendar customDate;
    /**
     * Rebuilt on every date pick in showDatePickerDialog and passed straight to
     * getCustomDateString.
     */
    Calendar chosenDate;
    /**
     * Row holding the date text and calendar button. hideDateLayout switches it between shown and
     * gone.
     */
    LinearLayout diaryEntryDateLayout;
    /**
     * Loaded again on each failed check in checkIfDataEntered and started on whichever field is
     * empty.
     */
    Animation blinkAnim;
    boolean isEditing; // set to true when a diary is edited
    ImageView calendarImageView;
    /**
     * Loaded with an ad request only when the app is not upgraded; onResume hides it again in new
     * and edit modes.
     */
    private AdView mAdView1;

    /**
     * Only read in the last branch of onResume, the one taken when userSelection is no longer 1, 2
     * or 3.
     */
    String tempDate, tempTitle, tempEntry; //saved in onPause and restored in onResume


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container itself.
        View v = inflater.inflate(R.layout.diary_entry_fragment, container, false);
        calendarImageView = v.findViewById(R.id.CalendarImageView);

        // isEditing is set only here and cleared only in addDiaryEntry, so it tells addDiaryEntry
        // to replace MainActivity.clickedEntry instead of adding a new entry.
        if (MainActivity.userSelection == 3) {
            isEditing = true;
        }

        if ((MainActivity.userSelection == 1) || (MainActivity.userSelection == 3)) { //user is on entry fragment (not view fragment)

            PurchaseInformation.isDiaryEntryFragmentRunning = true;

            // In new and edit modes the calendar button opens the date picker, so only these modes
            // can change the entry's date.
            calendarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                        // The dialog opens on the date now shown in dateTextView, which
                        // showDatePickerDialog parses back through setCalendarToDateTextViewDate.
                        showDatePickerDialog();


                }
            });

        } else {

            //notify that the date can only be changed in a new or edited diary
            calendarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getActivity(), "The date can only be changed when creating a new diary or editing an existing diary (long tap a diary to edit).",
                            Toast.LENGTH_LONG).show();
                }
            });

            // This branch covers every userSelection other than 1 or 3, including 2 for reading.
            // Neither running flag is cleared anywhere in this class.
            PurchaseInformation.isDiaryViewFragmentRunning = true;
        }


        //advert detail
        mAdView1 = v.findViewById(R.id.adView1);
        // Only the free version requests an ad. The upgraded version hides the banner at once and
        // never loads it.
        if (!PurchaseInformation.upgradedToPro) {

            // Start loading the ad
            mAdView1.loadAd(new AdRequest.Builder().build());

        } else {

            //app is paid so remove ads
            mAdView1.setVisibility(View.GONE);
        }

        dateTextView = v.findViewById(R.id.DateTextView);
        // This sets today's date and time and, as a side effect, the three listView statics. In
        // read and edit modes onResume then replaces the text with the stored entry's date.
        dateTextView.setText(getDateString()); //get date and time of system

        titleEditText = v.findViewById(R.id.TitleEditText);

        viewDiaryMoodImageView = v.findViewById(R.id.ViewDiaryMoodImageView); //shown instead of the spinner when viewing an entry
        moodTextView = v.findViewById(R.id.MoodTextView);

        entryEditText = v.findViewById(R.id.EntryEditText);

        diaryEntryDateLayout = v.findViewById(R.id.DiaryEntryDateLayout);

        //making the spinner dropdown
        moodSpinner = v.findViewById(R.id.MoodSpinner);

        // The 100 drawables are listed in order, so spinner position i holds mood(i+1). Both the
        // listener below and the switch in addDiaryEntry rely on that order, so any change here
        // must be made in all three places.
        ImageArrayAdapter adapter = new ImageArrayAdapter(getActivity(), new Integer[]{
                R.drawable.mood1, R.drawable.mood2, R.drawable.mood3, R.drawable.mood4, R.drawable.mood5,
                R.drawable.mood6, R.drawable.mood7, R.drawable.mood8, R.drawable.mood9, R.drawable.mood10,
                R.drawable.mood11, R.drawable.mood12, R.drawable.mood13, R.drawable.mood14, R.drawable.mood15,
                R.drawable.mood16, R.drawable.mood17, R.drawable.mood18, R.drawable.mood19, R.drawable.mood20,
                R.drawable.mood21, R.drawable.mood22, R.drawable.mood23, R.drawable.mood24, R.drawable.mood25,
                R.drawable.mood26, R.drawable.mood27, R.drawable.mood28, R.drawable.mood29, R.drawable.mood30,
                R.drawable.mood31, R.drawable.mood32, R.drawable.mood33, R.drawable.mood34, R.drawable.mood35,
                R.drawable.mood36, R.drawable.mood37, R.drawable.mood38, R.drawable.mood39, R.drawable.mood40,

                R.drawable.mood41, R.drawable.mood42, R.drawable.mood43, R.drawable.mood44, R.drawable.mood45,
                R.drawable.mood46, R.drawable.mood47, R.drawable.mood48, R.drawable.mood49, R.drawable.mood50,
                R.drawable.mood51, R.drawable.mood52, R.drawable.mood53, R.drawable.mood54, R.drawable.mood55,
                R.drawable.mood56, R.drawable.mood57, R.drawable.mood58, R.drawable.mood59, R.drawable.mood60,
                R.drawable.mood61, R.drawable.mood62, R.drawable.mood63, R.drawable.mood64, R.drawable.mood65,
                R.drawable.mood66, R.drawable.mood67, R.drawable.mood68, R.drawable.mood69, R.drawable.mood70,

                R.drawable.mood71, R.drawable.mood72, R.drawable.mood73, R.drawable.mood74, R.drawable.mood75,
                R.drawable.mood76, R.drawable.mood77, R.drawable.mood78, R.drawable.mood79, R.drawable.mood80,
                R.drawable.mood81, R.drawable.mood82, R.drawable.mood83, R.drawable.mood84, R.drawable.mood85,
                R.drawable.mood86, R.drawable.mood87, R.drawable.mood88, R.drawable.mood89, R.drawable.mood90,
                R.drawable.mood91, R.drawable.mood92, R.drawable.mood93, R.drawable.mood94, R.drawable.mood95,
                R.drawable.mood96, R.drawable.mood97, R.drawable.mood98, R.drawable.mood99, R.drawable.mood100


        });

        moodSpinner.setAdapter(adapter);
        // Selecting an image only changes the label text. The label, not the position, is what
        // addDiaryEntry later turns back into an image.
        moodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each position maps to one label, for example position 0 gives "Mood: Happy",
                // position 2 gives "Mood: Amused" and position 99 gives "Mood: Building". A
                // position with no case leaves the previous label in place.
                switch (position) {
                    case 0:
                        moodTextView.setText("Mood: Happy");
                        break;
                    case 1:
                        moodTextView.setText("Mood: Lovestruck");
                        break;
                    case 2:
                        moodTextView.setText("Mood: Amused");
                        break;
                    case 3:
                        moodTextView.setText("Mood: Content");
                        break;
                    case 4:
                        moodTextView.setText("Mood: Playful");
                        break;
                    case 5:
                        moodTextView.setText("Mood: Ecstatic");
                        break;
                    case 6:
                        moodTextView.setText("Mood: Flirty");
                        break;
                    case 7:
                        moodTextView.setText("Mood: Cool");
                        break;
                    case 8:
                        moodTextView.setText("Mood: Greedy");
                        break;
                    case 9:
                        moodTextView.setText("Mood: Angel");
                        break;
                    case 10:
                        moodTextView.setText("Mood: Sad");
                        break;
                    case 11:
                        moodTextView.setText("Mood: Indifferent");
                        break;
                    case 12:
                        moodTextView.setText("Mood: Worried");
                        break;
                    case 13:
                        moodTextView.setText("Mood: Angry");
                        break;
                    case 14:
                        moodTextView.setText("Mood: Sick");
                        break;
                    case 15:
                        moodTextView.setText("Mood: Pensive");
                        break;
                    case 16:
                        moodTextView.setText("Mood: Sleepy");
                        break;
                    case 17:
                        moodTextView.setText("Mood: Surprised");
                        break;
                    case 18:
                        moodTextView.setText("Mood: Tired");
                        break;
                    case 19:
                        moodTextView.setText("Mood: Nervous");
                        break;
                    case 20:
                        moodTextView.setText("Mood: Nerdy");
                        break;
                    case 21:
                        moodTextView.setText("Mood: Teary");
                        break;
                    case 22:
                        moodTextView.setText("Mood: Steaming");
                        break;
                    case 23:
                        moodTextView.setText("Mood: Furious");
                        break;
                    case 24:
                        moodTextView.setText("Mood: Hurt");
                        break;
                    case 25:
                        moodTextView.setText("Mood: Goofy");
                        break;
                    case 26:
                        moodTextView.setText("Mood: Cheeky");
                        break;
                    case 27:
                        moodTextView.setText("Mood: Afraid");
                        break;
                    case 28:
                        moodTextView.setText("Mood: Incredulous");
                        break;
                    case 29:
                        moodTextView.setText("Mood: Crying");
                        break;
                    case 30:
                        moodTextView.setText("Mood: Mischievous");
                        break;
                    case 31:
                        moodTextView.setText("Mood: Secretive");
                        break;
                    case 32:
                        moodTextView.setText("Mood: Glum");
                        break;
                    case 33:
                        moodTextView.setText("Mood: Excited");
                        break;
                    case 34:
                        moodTextView.setText("Mood: Watchful");
                        break;
                    case 35:
                        moodTextView.setText("Mood: Laughing");
                        break;
                    case 36:
                        moodTextView.setText("Mood: Hygienic");
                        break;
                    case 37:
                        moodTextView.setText("Mood: Devilish");
                        break;
                    case 38:
                        moodTextView.setText("Mood: Robotic");
                        break;
                    case 39:
                        moodTextView.setText("Mood: Disappointed");
                        break;
                    case 40:
                        moodTextView.setText("Mood: Sleep Deprived");
                        break;
                    case 41:
                        moodTextView.setText("Mood: Spooky");
                        break;
                    case 42:
                        moodTextView.setText("Mood: Strong");
                        break;
                    case 43:
                        moodTextView.setText("Mood: Studying");
                        break;
                    case 44:
                        moodTextView.setText("Mood: In Love");
                        break;
                    case 45:
                        moodTextView.setText("Mood: Sociable");
                        break;
                    case 46:
                        moodTextView.setText("Mood: Rocking Out");
                        break;
                    case 47:
                        moodTextView.setText("Mood: Alien");
                        break;
                    case 48:
                        moodTextView.setText("Mood: Active");
                        break;
                    case 49:
                        moodTextView.setText("Mood: Lifting");
                        break;
                    case 50:
                        moodTextView.setText("Mood: Pleased");
                        break;
                    case 51:
                        moodTextView.setText("Mood: Dissatisfied");
                        break;
                    case 52:
                        moodTextView.setText("Mood: Impressed");
                        break;
                    case 53:
                        moodTextView.setText("Mood: Cheerful");
                        break;
                    case 54:
                        moodTextView.setText("Mood: Inquisitive");
                        break;
                    case 55:
                        moodTextView.setText("Mood: Giving");
                        break;
                    case 56:
                        moodTextView.setText("Mood: Glamorous");
                        break;
                    case 57:
                        moodTextView.setText("Mood: Surfing");
                        break;
                    case 58:
                        moodTextView.setText("Mood: Horrified");
                        break;
                    case 59:
                        moodTextView.setText("Mood: Weepy");
                        break;
                    case 60:
                        moodTextView.setText("Mood: Irritated");
                        break;
                    case 61:
                        moodTextView.setText("Mood: Naughty");
                        break;
                    case 62:
                        moodTextView.setText("Mood: Innocent");
                        break;
                    case 63:
                        moodTextView.setText("Mood: Together");
                        break;
                    case 64:
                        moodTextView.setText("Mood: Winning");
                        break;
                    case 65:
                        moodTextView.setText("Mood: Skeleton");
                        break;
                    case 66:
                        moodTextView.setText("Mood: Bathing");
                        break;
                    case 67:
                        moodTextView.setText("Mood: Proud");
                        break;
                    case 68:
                        moodTextView.setText("Mood: Guilty");
                        break;
                    case 69:
                        moodTextView.setText("Mood: Fit");
                        break;
                    case 70:
                        moodTextView.setText("Mood: Overworked");
                        break;
                    case 71:
                        moodTextView.setText("Mood: Praying");
                        break;
                    case 72:
                        moodTextView.setText("Mood: Infatuated");
                        break;
                    case 73:
                        moodTextView.setText("Mood: Protective");
                        break;
                    case 74:
                        moodTextView.setText("Mood: Exploring");
                        break;
                    case 75:
                        moodTextView.setText("Mood: Golfing");
                        break;
                    case 76:
                        moodTextView.setText("Mood: Swimming");
                        break;
                    case 77:
                        moodTextView.setText("Mood: Perfect");
                        break;
                    case 78:
                        moodTextView.setText("Mood: Peaceful");
                        break;
                    case 79:
                        moodTextView.setText("Mood: Agitated");
                        break;
                    case 80:
                        moodTextView.setText("Mood: Joking");
                        break;
                    case 81:
                        moodTextView.setText("Mood: Gutted");
                        break;
                    case 82:
                        moodTextView.setText("Mood: Impatient");
                        break;
                    case 83:
                        moodTextView.setText("Mood: Dejected");
                        break;
                    case 84:
                        moodTextView.setText("Mood: Dizzy");
                        break;
                    case 85:
                        moodTextView.setText("Mood: Smitten");
                        break;
                    case 86:
                        moodTextView.setText("Mood: Joyful");
                        break;
                    case 87:
                        moodTextView.setText("Mood: Romantic");
                        break;
                    case 88:
                        moodTextView.setText("Mood: Giggly");
                        break;
                    case 89:
                        moodTextView.setText("Mood: Beaming");
                        break;
                    case 90:
                        moodTextView.setText("Mood: Suspicious");
                        break;
                    case 91:
                        moodTextView.setText("Mood: Sherlock");
                        break;
                    case 92:
                        moodTextView.setText("Mood: Dreaming");
                        break;
                    case 93:
                        moodTextView.setText("Mood: Stuffed");
                        break;
                    case 94:
                        moodTextView.setText("Mood: Spiteful");
                        break;
                    case 95:
                        moodTextView.setText("Mood: Healing");
                        break;
                    case 96:
                        moodTextView.setText("Mood: Haircut");
                        break;
                    case 97:
                        moodTextView.setText("Mood: Diplomatic");
                        break;
                    case 98:
                        moodTextView.setText("Mood: Inconsolable");
                        break;
                    case 99:
                        moodTextView.setText("Mood: Building");
                        break;
                }
            }

            // Nothing is selected, so the last label stays and addDiaryEntry saves it.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return v;
    }

    @Override
    public void onResume() {
        // The framework requires the super call before the fragment's own resume work.
        super.onResume();

        // Each mode branch sets userSelection back to 0 at its end, so that mode's setup runs on
        // one resume only and later resumes reach the restore branch.
        if (MainActivity.userSelection == 1) { //make new entry

            // The banner is hidden while writing a new entry even though onCreateView may already
            // have started loading it.
            mAdView1.setVisibility(View.GONE);

            // Only the title and body are cleared. The date line keeps the current date and time
            // written by onCreateView.
            titleEditText.setText("");
            entryEditText.setText("");

            MainActivity.userSelection = 0;

        } else if (MainActivity.userSelection == 2) { //view entry

            // Read mode shows the stored entry's date, title, mood image, mood label and body
            // exactly as saved.
            dateTextView.setText(MainActivity.clickedEntry.date);
            titleEditText.setText(MainActivity.clickedEntry.title);
            // Removing focus keeps the keyboard from opening on the field, so the stored title
            // cannot be typed over.
            titleEditText.setFocusable(false); //dont want user to edit created diary

            // The stored mood is shown as a fixed image in place of the spinner, so it cannot be
            // changed here.
            moodSpinner.setVisibility(View.GONE);

            viewDiaryMoodImageView.setVisibility(View.VISIBLE);
            viewDiaryMoodImageView.setImageResource(MainActivity.clickedEntry.image);
            moodTextView.setText(MainActivity.clickedEntry.mood);

            entryEditText.setText(MainActivity.clickedEntry.entry);
            // Same as the title: the body is shown but cannot take focus for typing.
            entryEditText.setFocusable(false);

            MainActivity.userSelection = 0;

        } else if (MainActivity.userSelection == 3) { //edit entry

            // Edit mode shows the stored date. The statics below then make a save keep that date
            // unless a new one is picked in the dialog.
            dateTextView.setText(MainActivity.clickedEntry.date);
            // The entry keeps its own day, month and year unless a new date is picked.
            listViewDay = MainActivity.clickedEntry.dayOfMonth;
            listViewMonth = MainActivity.clickedEntry.month;
            listViewYear = MainActivity.clickedEntry.year;

            // The banner is hidden while editing, as it is for a new entry.
            mAdView1.setVisibility(View.GONE);

            titleEditText.setText(MainActivity.clickedEntry.title);
            // The spinner starts at the entry's own mood, so saving keeps it unless another is picked.
            moodSpinner.setSelection(((ImageArrayAdapter) moodSpinner.getAdapter()).getPosition(MainActivity.clickedEntry.image));
            entryEditText.setText(MainActivity.clickedEntry.entry);
            // The edit hint is shown only while PurchaseInformation.editToastShown is false.
            // Setting it to true here stops it for later edits as long as the flag keeps that
            // value.
            if (!PurchaseInformation.editToastShown) {
                Toast.makeText(getActivity(), "Edit your diary!", Toast.LENGTH_SHORT).show();
                PurchaseInformation.editToastShown = true;
            }
            // This marks for MainActivity that the current entry was opened for editing.
            MainActivity.wasDiaryEdited = true;

            MainActivity.userSelection = 0;

        } else { //returning to fragment after onPause call

            // This branch restores the text saved in onPause, so a trip away from the screen keeps
            // unsaved typing and any picked date.
            dateTextView.setText(tempDate);
            titleEditText.setText(tempTitle);
            entryEditText.setText(tempEntry);

            //setting cursor at end
            entryEditText.setSelection(entryEditText.getText().length());

        }

    }

    //get date and time of system
    public String getDateString() {

        // The result is built as "Weekday, " plus the day number, " Month ", the four-digit year,
        // a line break, then "HH:mm". This is the layout that setCalendarToDateTextViewDate reads
        // back.
        String dateText = "";

        // The calendar reads the current instant in the default time zone and locale, so the date
        // and time are those of this call.
        Calendar calendar = Calendar.getInstance();

        switch (calendar.get(Calendar.DAY_OF_WEEK)) {

            case Calendar.SUNDAY:
                dateText += "Sunday, ";
                break;

            case Calendar.MONDAY:
                dateText += "Monday, ";
                break;

            case Calendar.TUESDAY:
                dateText += "Tuesday, ";
                break;

            case Calendar.WEDNESDAY:
                dateText += "Wednesday, ";
                break;

            case Calendar.THURSDAY:
                dateText += "Thursday, ";
                break;

            case Calendar.FRIDAY:
                dateText += "Friday, ";
                break;

            case Calendar.SATURDAY:
                dateText += "Saturday, ";
                break;

        }

        // The day is written without padding, as 9 rather than 09. This is why
        // setCalendarToDateTextViewDate reads two characters and trims a trailing space.
        dateText = dateText + calendar.get(Calendar.DAY_OF_MONTH); //get the current day of the month
        // Side effect that addDiaryEntry relies on. In edit mode onResume replaces it with the
        // entry's own date.
        listViewDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));


        //java returns the month as a value, so the month displayed needs to be determined
        switch (calendar.get(Calendar.MONTH)) {
            case Calendar.JANUARY:
                dateText += " January ";
                listViewMonth = "January";
                break;

            case Calendar.FEBRUARY:
                dateText += " February ";
                listViewMonth = "February";
                break;

            case Calendar.MARCH:
                dateText += " March ";
                listViewMonth = "March";
                break;

            case Calendar.APRIL:
                dateText += " April ";
                listViewMonth = "April";
                break;

            case Calendar.MAY:
                dateText += " May ";
                listViewMonth = "May";
                break;

            case Calendar.JUNE:
                dateText += " June ";
                listViewMonth = "June";
                break;

            case Calendar.JULY:
                dateText += " July ";
                listViewMonth = "July";
                break;

            case Calendar.AUGUST:
                dateText += " August ";
                listViewMonth = "August";
                break;

            case Calendar.SEPTEMBER:
                dateText += " September ";
                listViewMonth = "September";
                break;

            case Calendar.OCTOBER:
                dateText += " October ";
                listViewMonth = "October";
                break;

            case Calendar.NOVEMBER:
                dateText += " November ";
                listViewMonth = "November";
                break;

            case Calendar.DECEMBER:
                dateText += " December ";
                listViewMonth = "December";
                break;

        }

        // The year is stored alone in listViewYear, so addDiaryEntry can save it without parsing
        // the date text.
        dateText += String.valueOf(calendar.get(Calendar.YEAR)); //get current year
        listViewYear = String.valueOf(calendar.get(Calendar.YEAR));

        // The line break puts the time on a second line of the date text view. The parser never
        // reads past the year, so this part is not used when parsing.
        dateText += "\n"; //put time on second line

        //put timestamp with date that entry was created
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

        // The time comes from the same calendar instance as the date, so both parts describe one
        // moment.
        dateText += formatter.format(calendar.getTime()); //printing the time and the date in the textview

        return dateText;

    }

    /**
     * Saves the visible fields as a DiaryEntry. It does not check them itself; checkIfDataEntered
     * reports whether the title and body hold text.
     */
    public void addDiaryEntry() {

        //user is adding a new entry to MainActivity.diary or replacing an edited one
        String date = dateTextView.getText().toString();
        String title = titleEditText.getText().toString();
        // The label is saved as text and also decides the image below.
        String mood = moodTextView.getText().toString();
        String entry = entryEditText.getText().toString();

        // These statics hold the date shown: today's from getDateString in onCreateView, the
        // edited entry's own from onResume, or a picked one from getCustomDateString. They are not
        // parsed from dateTextView.
        String day = DiaryEntryFragment.listViewDay;
        String month = DiaryEntryFragment.listViewMonth;
        String year = DiaryEntryFragment.listViewYear;

        int image;

        // This is the reverse of the spinner listener: the label set for position i gives back
        // mood(i+1). For example "Mood: Amused" from position 2 gives mood3. Any label not listed
        // falls to the default with "Mood: Happy" and saves mood1.
        switch (moodTextView.getText().toString()){

            case "Mood: Happy" :
            default:
                image = R.drawable.mood1;
                break;

            case "Mood: Lovestruck" :
                image = R.drawable.mood2;
                break;

            case "Mood: Amused" :
                image = R.drawable.mood3;
                break;

            case "Mood: Content" :
                image = R.drawable.mood4;
                break;

            case "Mood: Playful" :
                image = R.drawable.mood5;
                break;

            case "Mood: Ecstatic" :
                image = R.drawable.mood6;
                break;

            case "Mood: Flirty" :
                image = R.drawable.mood7;
                break;

            case "Mood: Cool" :
                image = R.drawable.mood8;
                break;

            case "Mood: Greedy" :
                image = R.drawable.mood9;
                break;

            case "Mood: Angel" :
                image = R.drawable.mood10;
                break;

            case "Mood: Sad" :
                image = R.drawable.mood11;
                break;

            case "Mood: Indifferent" :
                image = R.drawable.mood12;
                break;

            case "Mood: Worried" :
                image = R.drawable.mood13;
                break;

            case "Mood: Angry" :
                image = R.drawable.mood14;
                break;

            case "Mood: Sick" :
                image = R.drawable.mood15;
                break;

            case "Mood: Pensive" :
                image = R.drawable.mood16;
                break;

            case "Mood: Sleepy" :
                image = R.drawable.mood17;
                break;

            case "Mood: Surprised" :
                image = R.drawable.mood18;
                break;

            case "Mood: Tired" :
                image = R.drawable.mood19;
                break;

            case "Mood: Nervous" :
                image = R.drawable.mood20;
                break;

            case "Mood: Nerdy" :
                image = R.drawable.mood21;
                break;

            case "Mood: Teary" :
                image = R.drawable.mood22;
                break;

            case "Mood: Steaming" :
                image = R.drawable.mood23;
                break;

            case "Mood: Furious" :
                image = R.drawable.mood24;
                break;

            case "Mood: Hurt" :
                image = R.drawable.mood25;
                break;

            case "Mood: Goofy" :
                image = R.drawable.mood26;
                break;

            case "Mood: Cheeky" :
                image = R.drawable.mood27;
                break;

            case "Mood: Afraid" :
                image = R.drawable.mood28;
                break;

            case "Mood: Incredulous" :
                image = R.drawable.mood29;
                break;

            case "Mood: Crying" :
                image = R.drawable.mood30;
                break;

            case "Mood: Mischievous" :
                image = R.drawable.mood31;
                break;

            case "Mood: Secretive" :
                image = R.drawable.mood32;
                break;

            case "Mood: Glum" :
                image = R.drawable.mood33;
                break;

            case "Mood: Excited" :
                image = R.drawable.mood34;
                break;

            case "Mood: Watchful" :
                image = R.drawable.mood35;
                break;

            case "Mood: Laughing" :
                image = R.drawable.mood36;
                break;

            case "Mood: Hygienic" :
                image = R.drawable.mood37;
                break;

            case "Mood: Devilish" :
                image = R.drawable.mood38;
                break;

            case "Mood: Robotic" :
                image = R.drawable.mood39;
                break;

            case "Mood: Disappointed" :
                image = R.drawable.mood40;
                break;

            case "Mood: Sleep Deprived" :
                image = R.drawable.mood41;
                break;

            case "Mood: Spooky" :
                image = R.drawable.mood42;
                break;

            case "Mood: Strong" :
                image = R.drawable.mood43;
                break;

            case "Mood: Studying" :
                image = R.drawable.mood44;
                break;

            case "Mood: In Love" :
                image = R.drawable.mood45;
                break;

            case "Mood: Sociable" :
                image = R.drawable.mood46;
                break;

            case "Mood: Rocking Out" :
                image = R.drawable.mood47;
                break;

            case "Mood: Alien" :
                image = R.drawable.mood48;
                break;

            case "Mood: Active" :
                image = R.drawable.mood49;
                break;

            case "Mood: Lifting" :
                image = R.drawable.mood50;
                break;

            case "Mood: Pleased" :
                image = R.drawable.mood51;
                break;

            case "Mood: Dissatisfied" :
                image = R.drawable.mood52;
                break;

            case "Mood: Impressed" :
                image = R.drawable.mood53;
                break;

            case "Mood: Cheerful" :
                image = R.drawable.mood54;
                break;

            case "Mood: Inquisitive" :
                image = R.drawable.mood55;
                break;

            case "Mood: Giving" :
                image = R.drawable.mood56;
                break;

            case "Mood: Glamorous" :
                image = R.drawable.mood57;
                break;

            case "Mood: Surfing" :
                image = R.drawable.mood58;
                break;

            case "Mood: Horrified" :
                image = R.drawable.mood59;
                break;

            case "Mood: Weepy" :
                image = R.drawable.mood60;
                break;

            case "Mood: Irritated" :
                image = R.drawable.mood61;
                break;

            case "Mood: Naughty" :
                image = R.drawable.mood62;
                break;

            case "Mood: Innocent" :
                image = R.drawable.mood63;
                break;

            case "Mood: Together" :
                image = R.drawable.mood64;
                break;

            case "Mood: Winning" :
                image = R.drawable.mood65;
                break;

            case "Mood: Skeleton" :
                image = R.drawable.mood66;
                break;

            case "Mood: Bathing" :
                image = R.drawable.mood67;
                break;

            case "Mood: Proud" :
                image = R.drawable.mood68;
                break;

            case "Mood: Guilty" :
                image = R.drawable.mood69;
                break;

            case "Mood: Fit" :
                image = R.drawable.mood70;
                break;

            case "Mood: Overworked" :
                image = R.drawable.mood71;
                break;

            case "Mood: Praying" :
                image = R.drawable.mood72;
                break;

            case "Mood: Infatuated" :
                image = R.drawable.mood73;
                break;

            case "Mood: Protective" :
                image = R.drawable.mood74;
                break;

            case "Mood: Exploring" :
                image = R.drawable.mood75;
                break;

            case "Mood: Golfing" :
                image = R.drawable.mood76;
                break;

            case "Mood: Swimming" :
                image = R.drawable.mood77;
                break;

            case "Mood: Perfect" :
                image = R.drawable.mood78;
                break;

            case "Mood: Peaceful" :
                image = R.drawable.mood79;
                break;

            case "Mood: Agitated" :
                image = R.drawable.mood80;
                break;

            case "Mood: Joking" :
                image = R.drawable.mood81;
                break;

            case "Mood: Gutted" :
                image = R.drawable.mood82;
                break;

            case "Mood: Impatient" :
                image = R.drawable.mood83;
                break;

            case "Mood: Dejected" :
                image = R.drawable.mood84;
                break;

            case "Mood: Dizzy" :
                image = R.drawable.mood85;
                break;

            case "Mood: Smitten" :
                image = R.drawable.mood86;
                break;

            case "Mood: Joyful" :
                image = R.drawable.mood87;
                break;

            case "Mood: Romantic" :
                image = R.drawable.mood88;
                break;

            case "Mood: Giggly" :
                image = R.drawable.mood89;
                break;

            case "Mood: Beaming" :
                image = R.drawable.mood90;
                break;

            case "Mood: Suspicious" :
                image = R.drawable.mood91;
                break;

            case "Mood: Sherlock" :
                image = R.drawable.mood92;
                break;

            case "Mood: Dreaming" :
                image = R.drawable.mood93;
                break;

            case "Mood: Stuffed" :
                image = R.drawable.mood94;
                break;

            case "Mood: Spiteful" :
                image = R.drawable.mood95;
                break;

            case "Mood: Healing" :
                image = R.drawable.mood96;
                break;

            case "Mood: Haircut" :
                image = R.drawable.mood97;
                break;

            case "Mood: Diplomatic" :
                image = R.drawable.mood98;
                break;

            case "Mood: Inconsolable" :
                image = R.drawable.mood99;
                break;

            case "Mood: Building" :
                image = R.drawable.mood100;
                break;

        }


        // Only an edit session opened with userSelection 3 takes this branch.
        if (isEditing) {
            // The new entry goes in the same slot as MainActivity.clickedEntry, found by indexOf,
            // so an edited entry keeps its place in the list.
            MainActivity.diary.set(MainActivity.diary.indexOf(MainActivity.clickedEntry), new DiaryEntry(date, title, mood, entry, image, day, month, year));
            MainActivity.userSelection = 0;
            // Clearing the flag makes a later save from this same fragment instance add a new
            // entry instead of replacing the entry again.
            isEditing = false;

        } else {
            //new entries go at the start of the list
            MainActivity.diary.add(0, new DiaryEntry(date, title, mood, entry, image, day, month, year));
        }

    }

    //hides layout showing date and calendar button
    public void hideDateLayout() {
        // Any state other than VISIBLE, whether GONE or INVISIBLE, switches the row to VISIBLE.
        // Calling the method twice restores the starting state.
        if (diaryEntryDateLayout.getVisibility() == View.VISIBLE) {
            diaryEntryDateLayout.setVisibility(View.GONE);
        } else {
            diaryEntryDateLayout.setVisibility(View.VISIBLE);
        }
    }

    //checks to make sure a title and entry are added to the new diary entry
    public boolean checkIfDataEntered() {

        String title = titleEditText.getText().toString();
        String entry = entryEditText.getText().toString();

        // The two checks run one after the other without returning early, so when both fields are
        // empty both blink in one call.
        boolean isDataEntered = true;

        // The text is trimmed before the check, so a title made only of spaces or line breaks
        // counts as empty.
        if (title.trim().equals("")) {
            // A fresh animation is loaded for each field, so the title and body can blink at the
            // same time.
            blinkAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.blinking_animation);
            titleEditText.startAnimation(blinkAnim);
            isDataEntered = false;
        }

        if (entry.trim().equals("")) {
            blinkAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.blinking_animation);
            entryEditText.startAnimation(blinkAnim);
            isDataEntered = false;
        }

        // True only when both the trimmed title and the trimmed body are non-empty.
        return isDataEntered;

    }

    @Override
    public void onPause() {
        // The super call comes first, as the framework requires, before the field values are
        // saved.
        super.onPause();
        // These copies are put back by the last branch of onResume. This keeps typed text and a
        // picked date when the screen is left and shown again.
        tempTitle = titleEditText.getText().toString();
        tempEntry = entryEditText.getText().toString();
        tempDate = dateTextView.getText().toString();

    }

    /**
     * Opens a date dialog starting on the date now shown. On confirm it rewrites the date line and
     * the listView statics through getCustomDateString.
     */
    public void showDatePickerDialog () {

        // Starting from the shown date rather than today means an edited entry opens on its own
        // date.
        Calendar c = setCalendarToDateTextViewDate();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // A new instance carries the current time of day, so after a pick the HH:mm line
                // shows the time of picking and not the time first shown.
                chosenDate = Calendar.getInstance();

                chosenDate.set(Calendar.YEAR, year);
                // DatePickerDialog reports months counted from 0 like Calendar.MONTH, so the value
                // is passed through without adjustment.
                chosenDate.set(Calendar.MONTH, month);
                chosenDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // getCustomDateString also updates listViewDay, listViewMonth and listViewYear, so
                // a save after picking stores the picked date.
                dateTextView.setText(getCustomDateString(chosenDate));

            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();


    }

    /**
     * Rebuilds a Calendar from the date text by position, not with a date parser. With "Friday, 9
     * March" followed by a four-digit year, the spaces fall at indices 7, 9 and 15. So the day is
     * read from index 8, the month from 10 and the year from 16. Time fields keep the current
     * clock values, and only year, month and day are set.
     */
    public Calendar setCalendarToDateTextViewDate () {
        Calendar calendar = Calendar.getInstance();
        //setting calendar with date previously displayed in layout

        String oldDateDisplayed = dateTextView.getText().toString();

        // The year starts one character after the third space and is taken as exactly four
        // characters, so only a four-digit year parses.
        int startIndexYear = ordinalIndexOf(oldDateDisplayed, " ", 3) + 1;
        int endIndexYear = startIndexYear + 4;
        String year = oldDateDisplayed.substring(startIndexYear, endIndexYear);

        calendar.set(Calendar.YEAR, Integer.parseInt(year));

        // The month starts after the second space, and its first three letters are enough to tell
        // the twelve full names apart. For example "March" gives "Mar".
        int startIndexMonth = ordinalIndexOf(oldDateDisplayed, " ", 2) + 1;
        int endIndexMonth = startIndexMonth + 3;
        String month = oldDateDisplayed.substring(startIndexMonth, endIndexMonth);

        //Jan=0, Dec=11
        int monthSet = Calendar.JANUARY;
        switch (month) {
            case "Jan":
                monthSet = Calendar.JANUARY;
                break;
            case "Feb":
                monthSet = Calendar.FEBRUARY;
                break;
            case "Mar":
                monthSet = Calendar.MARCH;
                break;
            case "Apr":
                monthSet = Calendar.APRIL;
                break;
            case "May":
                monthSet = Calendar.MAY;
                break;
            case "Jun":
                monthSet = Calendar.JUNE;
                break;
            case "Jul":
                monthSet = Calendar.JULY;
                break;
            case "Aug":
                monthSet = Calendar.AUGUST;
                break;
            case "Sep":
                monthSet = Calendar.SEPTEMBER;
                break;
            case "Oct":
                monthSet = Calendar.OCTOBER;
                break;
            case "Nov":
                monthSet = Calendar.NOVEMBER;
                break;
            case "Dec":
                monthSet = Calendar.DECEMBER;
                break;
        }
        calendar.set(Calendar.MONTH, monthSet);

        // The day starts after the first space, the one following the weekday's comma. Two
        // characters are taken: "9 " for a one-digit day or "19" for a two-digit day.
        int startIndexDay = oldDateDisplayed.indexOf(" ") + 1;
        int endIndexDay = startIndexDay + 2;
        // Trimming removes the trailing space from a one-digit day so that Integer.parseInt gets
        // "9" rather than "9 ".
        String day = oldDateDisplayed.substring(startIndexDay, endIndexDay).trim();

        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));

        return calendar;

    }

    //index of the n-th occurrence of substr in str, or -1
    public static int ordinalIndexOf(String str, String substr, int n) {
        // The search starts from the first match, and each pass of the loop moves to the next one.
        // For n = 3 the loop runs twice, and a text with spaces at 7, 9 and 15 gives 15. A value
        // of n of 1 or below returns the first match.
        int pos = str.indexOf(substr);
        // The loop stops early once a search fails, so asking for more matches than exist gives
        // -1. A caller that adds 1 then reads from index 0.
        while (--n > 0 && pos != -1) {
            pos = str.indexOf(substr, pos + 1);
        }
        return pos;
    }

    /**
     * Builds the same two-line "Weekday, D Month YYYY" and "HH:mm" text as getDateString, but from
     * the given calendar. It also sets the three listView statics to that calendar's day, month
     * name and year.
     */
    public String getCustomDateString (Calendar calendar) {

        String dateText = "";

        switch (calendar.get(Calendar.DAY_OF_WEEK)) {

            case Calendar.SUNDAY:
                dateText += "Sunday, ";
                break;

            case Calendar.MONDAY:
                dateText += "Monday, ";
                break;

            case Calendar.TUESDAY:
                dateText += "Tuesday, ";
                break;

            case Calendar.WEDNESDAY:
                dateText += "Wednesday, ";
                break;

            case Calendar.THURSDAY:
                dateText += "Thursday, ";
                break;

            case Calendar.FRIDAY:
                dateText += "Friday, ";
                break;

            case Calendar.SATURDAY:
                dateText += "Saturday, ";
                break;

        }

        // The day is unpadded, as in getDateString, so setCalendarToDateTextViewDate can read this
        // text back the next time the picker opens.
        dateText = dateText + calendar.get(Calendar.DAY_OF_MONTH); //get the chosen day of the month
        listViewDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));


        //java returns the month as a value, so the month displayed needs to be determined
        switch (calendar.get(Calendar.MONTH)) {
            case Calendar.JANUARY:
                dateText += " January ";
                listViewMonth = "January";
                break;

            case Calendar.FEBRUARY:
                dateText += " February ";
                listViewMonth = "February";
                break;

            case Calendar.MARCH:
                dateText += " March ";
                listViewMonth = "March";
                break;

            case Calendar.APRIL:
                dateText += " April ";
                listViewMonth = "April";
                break;

            case Calendar.MAY:
                dateText += " May ";
                listViewMonth = "May";
                break;

            case Calendar.JUNE:
                dateText += " June ";
                listViewMonth = "June";
                break;

            case Calendar.JULY:
                dateText += " July ";
                listViewMonth = "July";
                break;

            case Calendar.AUGUST:
                dateText += " August ";
                listViewMonth = "August";
                break;

            case Calendar.SEPTEMBER:
                dateText += " September ";
                listViewMonth = "September";
                break;

            case Calendar.OCTOBER:
                dateText += " October ";
                listViewMonth = "October";
                break;

            case Calendar.NOVEMBER:
                dateText += " November ";
                listViewMonth = "November";
                break;

            case Calendar.DECEMBER:
                dateText += " December ";
                listViewMonth = "December";
                break;

        }

        // The year written to the text and the one stored in listViewYear come from the same
        // field, so the shown and saved years match.
        dateText += String.valueOf(calendar.get(Calendar.YEAR)); //get chosen year
        listViewYear = String.valueOf(calendar.get(Calendar.YEAR));

        dateText += "\n"; //put time on second line

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

        // The time is read from the calendar passed in. Through showDatePickerDialog that calendar
        // holds the time of day when the date was picked.
        dateText += formatter.format(calendar.getTime()); //printing the time and the date in the textview

        return dateText;

    }



}
