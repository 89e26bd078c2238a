/*
 * Keeps ad and purchase state in one private SharedPreferences file held in a static field. init
 * must run first: until then every getter returns 0 or false, every setter does nothing, and
 * shouldShowAds and hasNoActivePurchase return true. Writes use apply, so memory updates at once
 * and the disk write happens later. The ad decisions combine a premium flag, a three-day flag and
 * two stored purchase timestamps checked against 30- and 364-day windows.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

public class AccessPrefs {
    private static String prefsName = "SharedPreferenceKeyHair";
    /**
     * Stays null until init. Every method checks it so that early calls fall back to defaults
     * instead of throwing.
     */
    private static SharedPreferences prefs;
    public static String exitAdCountKey = "EXIT_AD_COUNT";
    public static String rewardUnlockTimeKey = "REWARD_UNLOCK_TIME";
    public static String rewardBatchCountKey = "REWARD_BATCH_COUNT";




    public static int getRewardBatchCount(){
        if (prefs!=null)
            return prefs.getInt(rewardBatchCountKey,0);

        return 0;
    }

    /**
     * Reads any long key. A key never written reads as 0, which the purchase-window checks below
     * treat as long expired.
     */
    public static long getLongPref(String key) {
        if (prefs != null) {
            return prefs.getLong(key, 0);
        }
        return 0;
    }



    public static int getExitAdCount(){
        if (prefs!=null)
            return prefs.getInt(exitAdCountKey,0);

        return 0;
    }

    public static long getRewardUnlockTime(){
        if (prefs!=null)

            return prefs.getLong(rewardUnlockTimeKey,0);
        return 0;
    }

    /**
     * Calling this again replaces the handle with one for the same file, so stored values survive.
     */
    public static void init(Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static boolean isPremiumUser() {
        if (prefs != null) {
            return prefs.getBoolean("PREMIUM_USER", false);
        }
        return false;
    }

    /**
     * Ads are off for a premium user, for one with the three-day flag, or when a monthly stamp is
     * under 30 days old or a yearly stamp is under 364 days old. For example, a monthly stamp 10
     * days old gives mt = 864,000,000 ms, which is below 2,592,000,000, so this returns false.
     */
    public static boolean shouldShowAds() {
        if (isPremiumUser()) {
            return false;
        } else if (prefs != null) {
            if (prefs.getBoolean("3_DAY_ACCESS", false)) {
                return false;
            }

            long mt = System.currentTimeMillis() - getLongPref("CONSUMABLE_MONTHYLY");
            // mt > 0 rejects a stamp at or after the current time, so such a stamp does not count
            // as an active month.
            if (mt > 0 && mt < (30L * 24 * 3600 * 1000)) {
                return false;
            }
            long yt = System.currentTimeMillis() - getLongPref("CONSUMABLE_YEARLY");
            // A yearly stamp at or after now gives yt <= 0 and shows ads. An unset stamp of 0
            // makes yt the full current time, far past 364 days.
            return yt <= 0 || yt >= 364L * 24 * 3600 * 1000;
        }

        return true;
    }

    /**
     * Same window checks as shouldShowAds, but the three-day flag is ignored, so that access alone
     * still counts as no purchase.
     */
    public static boolean hasNoActivePurchase() {
        if (isPremiumUser()) {
            return false;
        } else if (prefs != null) {


            long mt = System.currentTimeMillis() - getLongPref("CONSUMABLE_MONTHYLY");
            if (mt > 0 && mt < (30L * 24 * 3600 * 1000)) {
                return false;
            }
            long yt = System.currentTimeMillis() - getLongPref("CONSUMABLE_YEARLY");
            return yt <= 0 || yt >= 364L * 24 * 3600 * 1000;
        }

        return true;
    }

    public static void putLongPref(String key, long val) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, val);
            editor.apply();
        }
    }

    /**
     * Stores the current wall-clock time in ms. getRewardUnlockTime returns it for the caller to
     * measure elapsed time.
     */
    public static void markRewardUnlocked(){
        if (prefs!=null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(rewardUnlockTimeKey,System.currentTimeMillis());
            editor.apply();
        }
    }

    public static void setExitAdCount(int cnt){
        if (prefs!=null){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(exitAdCountKey, cnt);
            editor.apply();
        }
    }

    public static void setPremiumUser(boolean pu) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("PREMIUM_USER", pu);
            editor.apply();
        }
    }





    public static void setThreeDayAccess(boolean pu) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("3_DAY_ACCESS", pu);
            editor.apply();
        }
    }



    public static void setRewardBatchCount(int count) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(rewardBatchCountKey, count);
            editor.apply();
        }
    }
}
