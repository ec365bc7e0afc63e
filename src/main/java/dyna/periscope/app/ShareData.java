/*
 * Stores strings in the app's "ShareData" preferences file and reads them back, returning "" for a
 * missing key. Every write goes through an editor and commit(), so the value is on disk when the
 * call returns. AddData1 also builds a "sessionid=..." cookie header, puts it into a caller's
 * header map and stores it.
 */
package dyna.periscope.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

public class ShareData {
    private static final String SET_COOKIE_KEY = "Set-Cookie";
    private static final String COOKIE_KEY = "Cookie";
    private static final String SESSION_COOKIE = "sessionid";
    public SharedPreferences sharedPreferences;
    StringBuilder builder=null;

    public ShareData(Context context) {
        sharedPreferences = context.getSharedPreferences("ShareData",Context.MODE_APPEND);
    }


    /**
     * Overwrites any value already under name and returns the key, not the stored value.
     */
    public String AddData(String name,String pass){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(name,pass);
        editor.commit();
        return name;
    }
    public int AddAddressFlag(int name,int pass){
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.commit();
        return name;
    }

    /**
     * True for a key holding a value of any type, not only strings.
     */
    public boolean checkData(String name){
        boolean da = sharedPreferences.contains(name);
        return da;
    }

    /**
     * Removing an absent key changes nothing; the key is returned either way.
     */
    public String removeData(String name){
        sharedPreferences.edit().remove(name).commit();
        return name;
    }

    /**
     * Prepends "sessionid=<value>" to any Cookie entry already in update_key, e.g. "abc" with
     * Cookie "x=1" gives "sessionid=abc; x=1", and writes it back into the caller's map. An empty
     * value leaves the map untouched and stores "" under key.
     */
    public String AddData1(String key,String value,Map<String, String> update_key) {

        // A null value throws here before anything is stored.
        String session_id=value.toString();
        Log.d("cook",session_id);
        // This local shadows the field of the same name, so the field is not set by this method.
        StringBuilder builder=null;
        // Build cookie string
        if (session_id.length() > 0) {
            builder = new StringBuilder();
            builder.append(SESSION_COOKIE).append("=");
            builder.append(session_id);
            if (update_key.containsKey(COOKIE_KEY)) {
                builder.append("; ").append(update_key.get(COOKIE_KEY));
            }
            // update headers
            update_key.put(COOKIE_KEY, builder.toString());
            Log.d("cook1",builder.toString());
        }
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(key, builder == null ? "" : builder.toString());
        editor.commit();
        return key;
    }
    public String getValue(String name){
        // Returns "" both for a missing key and for an entry stored as "", so callers cannot tell
        // the two apart.
        String val = sharedPreferences.getString(name, "");
        return val;
    }
    public int getFlag(int name){
        int val = sharedPreferences.getInt("",name);
        return val;

    }
    public String getValue1(String key){
        String cookie_val = sharedPreferences.getString(key, "");
        return cookie_val;

    }

    /**
     * The headers map is not read; the result is the same as the one-argument overload.
     */
    public String getValue1(String key,Map<String, String> headers){
        String cookie_val = sharedPreferences.getString(key, "");
        return cookie_val;
    }
}
