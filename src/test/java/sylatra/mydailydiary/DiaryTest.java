/*
 * Robolectric tests drive the diary through its screens after a password has been set up. They
 * cover writing, validation of empty fields, persistence across launches, date picking, read-only
 * viewing, editing in place, the date menu item, pause and resume, date parsing and every mood.
 * Each test starts from logIn, whose launch clears the app's statics, and Robolectric gives each
 * test fresh preferences, so no entries leak between tests. Assertions check both the static
 * MainActivity.diary and the rows the adapter renders.
 */
package sylatra.mydailydiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylatra.mydailydiary.Launcher.*;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    /**
     * Replaced by a fresh activity when a test relaunches.
     */
    private MainActivity activity;

    @Before
    public void logIn() {
        // Completing setup makes the list and the write button visible, which most tests need.
        activity = setUpPassword("pw", "Pet?", "Rex");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String imageName(DiaryEntry entry) {
        // Images are compared by resource name; for example, the spinner position 4 saves as
        // "mood5".
        return activity.getResources().getResourceEntryName(entry.image);
    }

    private TextView row(int position, int id) {
        ListView list = activity.findViewById(R.id.DiaryListView);
        // Asks the adapter for a new row with no recycled view, so the check does not depend on
        // which children are laid out.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    /**
     * month is the zero-based Calendar constant, as DatePickerDialog expects.
     */
    private void pickDate(int year, int month, int day) {
        click(activity, R.id.CalendarImageView);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog's button so that the date text is updated before any
        // assertion.
        idle();
    }

    @Test
    public void writeNewEntriesToTopOfList() {
        click(activity, R.id.WriteButton);
        assertTrue(shown(activity, R.id.TitleEditText));
        // Full weekday, a one- or two-digit day, the month name, a four-digit year, then a newline
        // and HH:mm.
        assertTrue(text(R.id.DateTextView).matches("[A-Z][a-z]+day, \\d{1,2} [A-Z][a-z]+ \\d{4}\\n\\d\\d:\\d\\d"));
        assertEquals("", text(R.id.TitleEditText));
        assertEquals(100, ((Spinner) activity.findViewById(R.id.MoodSpinner)).getAdapter().getCount());
        assertFalse(shown(activity, R.id.WriteButton));
        // Position 4 gives the label "Playful" and the image mood5: the image number is the
        // position plus one.
        fillEntry(activity, "First", "one", 4);
        assertEquals("Mood: Playful", text(R.id.MoodTextView));
        save(activity);
        writeEntry(activity, "Second", "two", 9);

        // New entries go to index 0, so the later "Second" comes before "First".
        assertEquals("Second", MainActivity.diary.get(0).title);
        assertEquals("mood10", imageName(MainActivity.diary.get(0)));
        assertEquals("First", MainActivity.diary.get(1).title);
        assertEquals("mood5", imageName(MainActivity.diary.get(1)));
        Calendar today = Calendar.getInstance();
        assertEquals("Second", row(0, R.id.RowTitleTextView).getText().toString());
        // The row starts with the day, for example "7 ", and ends with the year.
        assertTrue(row(0, R.id.RowDateTextView).getText().toString().startsWith(today.get(Calendar.DAY_OF_MONTH) + " "));
        assertTrue(row(0, R.id.RowDateTextView).getText().toString().endsWith(" " + today.get(Calendar.YEAR)));
        assertNull(activity.diaryEntryFragment);
        assertFalse(PurchaseInformation.isDiaryEntryFragmentRunning);
        assertTrue(shown(activity, R.id.WriteButton));
    }

    @Test
    public void emptyTitleOrTextBlinksAndSavesNothing() {
        click(activity, R.id.WriteButton);
        // A title of just a space counts as empty.
        fillEntry(activity, " ", "text", 0);
        shadowOf(activity).clickMenuItem(R.id.SaveMenuItem);
        // Only the field found empty animates, the title here and not the text.
        assertNotNull(activity.findViewById(R.id.TitleEditText).getAnimation());
        assertNull(activity.findViewById(R.id.EntryEditText).getAnimation());
        assertTrue(shown(activity, R.id.TitleEditText));
        assertEquals(0, MainActivity.diary.size());

        type(activity, R.id.TitleEditText, "Title");
        type(activity, R.id.EntryEditText, "");
        shadowOf(activity).clickMenuItem(R.id.SaveMenuItem);
        // With the title filled in, the empty text is now the field that animates.
        assertNotNull(activity.findViewById(R.id.EntryEditText).getAnimation());
        assertEquals(0, MainActivity.diary.size());
    }

    @Test
    public void diaryIsKeptForNextLaunch() {
        writeEntry(activity, "Older", "a", 2);
        writeEntry(activity, "Newer", "b", 99);
        // The relaunch clears the statics but keeps preferences, so both entries come back through
        // loadDiary.
        activity = launch();
        assertEquals(2, activity.adapter.getCount());
        assertEquals("Newer", MainActivity.diary.get(0).title);
        // Position 99 is the last of the 100 moods, so its image is mood100.
        assertEquals("mood100", imageName(MainActivity.diary.get(0)));
        assertEquals("Mood: Building", MainActivity.diary.get(0).mood);
        assertEquals("a", MainActivity.diary.get(1).entry);
    }

    @Test
    public void pickedDateIsShownAndSaved() {
        click(activity, R.id.WriteButton);
        pickDate(2024, Calendar.FEBRUARY, 29);
        // 29 February 2024 is a Thursday, which checks that a leap day survives the picker.
        assertTrue(text(R.id.DateTextView).startsWith("Thursday, 29 February 2024\n"));
        click(activity, R.id.CalendarImageView); // opens on the date shown
        DatePickerDialog reopened = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(2024, reopened.getDatePicker().getYear());
        assertEquals(29, reopened.getDatePicker().getDayOfMonth());
        reopened.dismiss();
        fillEntry(activity, "Leap", "day", 0);
        save(activity);
        DiaryEntry saved = MainActivity.diary.get(0);
        // The picked date is saved split into its three parts.
        assertEquals("29 February 2024", saved.dayOfMonth + " " + saved.month + " " + saved.year);
    }

    @Test
    public void viewEntryReadOnly() {
        writeEntry(activity, "Seen", "read me", 7);
        ListView list = activity.findViewById(R.id.DiaryListView);
        // A plain click opens the entry in mode 2, the read-only view.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertEquals(MainActivity.diary.get(0), MainActivity.clickedEntry);
        assertEquals("Seen", text(R.id.TitleEditText));
        assertEquals("read me", text(R.id.EntryEditText));
        // In view mode the text cannot take focus, and the mood is shown as an image instead of
        // the spinner.
        assertFalse(activity.findViewById(R.id.EntryEditText).isFocusable());
        assertEquals("Mood: Cool", text(R.id.MoodTextView));
        assertTrue(shown(activity, R.id.ViewDiaryMoodImageView));
        assertFalse(shown(activity, R.id.MoodSpinner));
        assertTrue(shown(activity, R.id.adView1));
        click(activity, R.id.CalendarImageView);
        // Changing the date is refused in view mode with a toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The date can only be changed"));

        // Back closes the view without saving, clears the view flag and shows the list again.
        activity.onBackPressed();
        idle();
        assertNull(activity.diaryEntryFragment);
        assertFalse(PurchaseInformation.isDiaryViewFragmentRunning);
        assertTrue(shown(activity, R.id.DiaryListView));
    }

    @Test
    public void editReplacesEntryInPlaceKeepingItsDate() {
        click(activity, R.id.WriteButton);
        pickDate(2023, Calendar.MARCH, 5);
        fillEntry(activity, "Old", "before", 1);
        save(activity);
        writeEntry(activity, "Other", "text", 0);

        ListView list = activity.findViewById(R.id.DiaryListView);
        // Index 1 is "Old", because "Other" was inserted ahead of it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        idle();
        assertEquals("Edit your diary!", ShadowToast.getTextOfLatestToast());
        assertEquals("Old", text(R.id.TitleEditText));
        // The edit screen shows the stored date, 5 March 2023, a Sunday, not today.
        assertTrue(text(R.id.DateTextView).startsWith("Sunday, 5 March 2023"));
        type(activity, R.id.TitleEditText, "New");
        save(activity);

        // The size stays 2 and "New" sits at index 1, so the edit replaced the entry rather than
        // adding one.
        assertEquals(2, MainActivity.diary.size());
        DiaryEntry edited = MainActivity.diary.get(1);
        assertEquals("New", edited.title);
        assertEquals("5 March 2023", edited.dayOfMonth + " " + edited.month + " " + edited.year);
        // The mood chosen at position 1 is kept, and its image is mood2.
        assertEquals("Mood: Lovestruck", edited.mood);
        assertEquals("mood2", imageName(edited));
    }

    @Test
    public void dateMenuItemTogglesDateRow() {
        click(activity, R.id.WriteButton);
        // The first press hides the date row and the second shows it again.
        shadowOf(activity).clickMenuItem(R.id.DateMenuItem);
        assertFalse(shown(activity, R.id.DiaryEntryDateLayout));
        shadowOf(activity).clickMenuItem(R.id.DateMenuItem);
        assertTrue(shown(activity, R.id.DiaryEntryDateLayout));
    }

    @Test
    public void typedTextSurvivesPauseAndResume() {
        click(activity, R.id.WriteButton);
        type(activity, R.id.TitleEditText, "Draft");
        type(activity, R.id.EntryEditText, "half written");
        // Pausing and resuming must not reset what was typed in the open entry.
        controller.pause().resume();
        idle();
        assertEquals("Draft", text(R.id.TitleEditText));
        assertEquals("half written", text(R.id.EntryEditText));
    }

    @Test
    public void dateTextParsedBackForOneAndTwoDigitDays() {
        click(activity, R.id.WriteButton);
        ((TextView) activity.findViewById(R.id.DateTextView)).setText("Sunday, 5 January 2025\n14:30");
        Calendar oneDigit = activity.diaryEntryFragment.setCalendarToDateTextViewDate();
        assertEquals(5, oneDigit.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.JANUARY, oneDigit.get(Calendar.MONTH));
        assertEquals(2025, oneDigit.get(Calendar.YEAR));
        ((TextView) activity.findViewById(R.id.DateTextView)).setText("Monday, 15 December 2025\n09:05");
        Calendar twoDigit = activity.diaryEntryFragment.setCalendarToDateTextViewDate();
        assertEquals(15, twoDigit.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.DECEMBER, twoDigit.get(Calendar.MONTH));
        assertEquals(2025, twoDigit.get(Calendar.YEAR));
    }

    @Test
    public void eachMoodLabelIsSavedWithItsOwnImage() {
        click(activity, R.id.WriteButton);
        Spinner spinner = activity.findViewById(R.id.MoodSpinner);
        for (int position = 0; position < 100; position++) {
            spinner.setSelection(position);
            idle();
            // Calls addDiaryEntry directly, skipping the Save check and notifyDataSetChanged. Each
            // new entry lands at index 0, so index 0 is checked every time.
            activity.diaryEntryFragment.addDiaryEntry();
            // For every position from 0 to 99, the image is the position plus one, from mood1 to
            // mood100.
            assertEquals("mood" + (position + 1), imageName(MainActivity.diary.get(0)));
        }
    }
}
