/*
 * Hosts the diary list and the screens laid over it. On creation it loads the saved entries from
 * shared preferences once per process, binds them to the list and adds a password fragment on top.
 * Tapping a row, long-pressing it or pressing the write button opens a DiaryEntryFragment in mode
 * 2, 3 or 1, passing the mode and entry through static fields the fragment reads. Save asks the
 * fragment to add the entry and then notifies the adapter, whose observer rewrites the whole diary
 * to preferences. Saving or going back removes the fragment and restores the button and menu.
 */
package sylatra.mydailydiary;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    public static int userSelection = 0; // read by DiaryEntryFragment: 1 new, 2 view, 3 edit
    /**
     * The entry handed to the fragment by openEntry; it is null when a new entry is being written.
     */
    public static DiaryEntry clickedEntry;
    /**
     * Static, so it outlives a recreated activity. The adapter wraps this very list, so changes
     * show only after notifyDataSetChanged.
     */
    public static ArrayList<DiaryEntry> diary = new ArrayList<>();
    public static boolean wasDiaryEdited = false;
    ArrayAdapter<DiaryEntry> adapter;
    ListView diaryListView;
    Button writeButton;
    DiaryEntryFragment diaryEntryFragment; // the open entry, or null
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prefs = getSharedPreferences("My Daily Diary", Context.MODE_PRIVATE);
        // The flag lives on DiaryEntry and outlasts the activity. Without it, each recreation
        // would append the saved entries again to the static list.
        if (!DiaryEntry.isDiaryInitialised) {
            loadDiary();
            DiaryEntry.isDiaryInitialised = true;
        }

        diaryListView = findViewById(R.id.DiaryListView);
        adapter = new ArrayAdapter<DiaryEntry>(this, R.layout.diary_list_row, diary) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a row only when no recycled row is offered; otherwise the old row is
                // refilled.
                View row = (convertView == null) ? getLayoutInflater().inflate(R.layout.diary_list_row, parent, false) : convertView;
                // The date line joins the three stored parts with spaces, for example "29 February
                // 2024".
                DiaryEntry entry = getItem(position);
                ((ImageView) row.findViewById(R.id.RowMoodImageView)).setImageResource(entry.image);
                ((TextView) row.findViewById(R.id.RowTitleTextView)).setText(entry.title);
                ((TextView) row.findViewById(R.id.RowDateTextView)).setText(entry.dayOfMonth + " " + entry.month + " " + entry.year);
                return row;
            }
        };
        // every change to the diary is followed by notifyDataSetChanged, so it is kept from here
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Every notification rewrites the full list, so a single save costs time in
                // proportion to the diary's size.
                saveDiary();
            }
        });
        diaryListView.setAdapter(adapter);

        diaryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes diary directly because the adapter shows the list in its
                // own order.
                openEntry(2, diary.get(position));
            }
        });
        diaryListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                openEntry(3, diary.get(position));
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

        writeButton = findViewById(R.id.WriteButton);
        writeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEntry(1, null);
            }
        });

        // The password fragment is added on every creation, so the list stays behind it until
        // userLoggedIn shows it.
        getFragmentManager().beginTransaction().add(R.id.FragmentContainer, new PasswordFragment()).commit();
    }

    public void openEntry(int selection, DiaryEntry entry) {
        userSelection = selection;
        clickedEntry = entry;
        diaryEntryFragment = new DiaryEntryFragment();
        // commitNow runs the transaction at once, so the fragment is attached before the menu is
        // rebuilt against it.
        getFragmentManager().beginTransaction().add(R.id.FragmentContainer, diaryEntryFragment).commitNow();
        hideFloatingActionButton();
        // Triggers onPrepareOptionsMenu, which reveals Save and Date now that an entry is open.
        invalidateOptionsMenu();
    }

    public void closeEntry() {
        // The commit runs later, but the field is cleared straight away, so onBackPressed and the
        // menu see no open entry at once.
        getFragmentManager().beginTransaction().remove(diaryEntryFragment).commit();
        diaryEntryFragment = null;
        // Both flags are cleared before invalidateOptionsMenu, so the Save item, which follows
        // isDiaryEntryFragmentRunning, is hidden.
        PurchaseInformation.isDiaryEntryFragmentRunning = false;
        PurchaseInformation.isDiaryViewFragmentRunning = false;
        showFloatingActionButton();
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Save depends on the entry flag, while Date depends only on an entry being open.
        menu.findItem(R.id.SaveMenuItem).setVisible(PurchaseInformation.isDiaryEntryFragmentRunning);
        menu.findItem(R.id.DateMenuItem).setVisible(diaryEntryFragment != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.SaveMenuItem) {
            // When the check fails, nothing is added and the entry stays open; the tests show the
            // empty field animating.
            if (diaryEntryFragment.checkIfDataEntered()) {
                diaryEntryFragment.addDiaryEntry();
                // This both redraws the list and fires the observer that writes the diary to
                // preferences.
                adapter.notifyDataSetChanged();
                closeEntry();
            }
            return true;
        } else if (item.getItemId() == R.id.DateMenuItem) {
            diaryEntryFragment.hideDateLayout();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (diaryEntryFragment != null) {
            closeEntry(); // without saving
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Despite the name, this hides the write button.
     */
    public void hideFloatingActionButton() {
        writeButton.setVisibility(View.GONE);
    }

    public void showFloatingActionButton() {
        writeButton.setVisibility(View.VISIBLE);
    }

    public void userLoggedIn() {
        diaryListView.setVisibility(View.VISIBLE);
    }

    // each entry is kept as an array of its fields, the image by its resource name
    void saveDiary() {
        // The eight fields must stay in the order loadDiary reads them, date at index 0 through
        // year at index 7. The image is stored by name because generated resource ids are not
        // fixed across builds.
        JSONArray entries = new JSONArray();
        for (DiaryEntry e : diary) {
            entries.put(new JSONArray().put(e.date).put(e.title).put(e.mood).put(e.entry)
                    .put(getResources().getResourceEntryName(e.image)).put(e.dayOfMonth).put(e.month).put(e.year));
        }
        // apply writes in the background and replaces the whole stored string.
        prefs.edit().putString("Diary", entries.toString()).apply();
    }

    void loadDiary() {
        try {
            // A missing key reads as an empty array, so a first launch loads nothing.
            JSONArray entries = new JSONArray(prefs.getString("Diary", "[]"));
            for (int i = 0; i < entries.length(); i++) {
                JSONArray e = entries.getJSONArray(i);
                // getIdentifier returns 0 for a name that no longer matches a drawable.
                int image = getResources().getIdentifier(e.getString(4), "drawable", getPackageName());
                diary.add(new DiaryEntry(e.getString(0), e.getString(1), e.getString(2), e.getString(3), image, e.getString(5), e.getString(6), e.getString(7)));
            }
        } catch (JSONException e) {
            // Malformed stored JSON ends the launch with an unchecked exception.
            throw new RuntimeException(e);
        }
    }
}
