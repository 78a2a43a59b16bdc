/*
 * Holds one diary entry in public fields that the constructor sets once, keeping the date both
 * whole and split into day, month and year strings.
 */
package sylatra.mydailydiary;

public class DiaryEntry {

    public String date;
    public String title;
    public String mood;
    public String entry;
    public int image;
    public String dayOfMonth; // e.g. 10
    public String month; // e.g. June
    public String year; // e.g. 2016
    /**
     * Static, so it is one flag for the whole process and not one per entry.
     */
    public static boolean isDiaryInitialised = false;

    public DiaryEntry(String date, String title, String mood, String entry, int image, String dayOfMonth, String month, String year) {
        this.date = date;
        this.title = title;
        this.mood = mood;
        this.entry = entry;
        this.image = image;
        this.dayOfMonth = dayOfMonth;
        this.month = month;
        this.year = year;
    }
}
