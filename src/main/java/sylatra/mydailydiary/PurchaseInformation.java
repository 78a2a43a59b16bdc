/*
 * Shared static flags that start false; other classes read and set them directly, for example the
 * pro check that hides ads.
 */
package sylatra.mydailydiary;

public class PurchaseInformation {

    public static boolean upgradedToPro = false;
    public static boolean areAdsRemoved = false;
    public static boolean isColorEnabled = false;
    public static boolean editToastShown = false;
    public static boolean isDiaryViewFragmentRunning = false;
    public static boolean isDiaryEntryFragmentRunning = false;

}
