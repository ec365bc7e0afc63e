package dyna.periscope.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Returns true whenever any active network exists. A false result also shows its own toast.
 */
public class CheckInternetConnection {

    // checking the internet connectivity before connecting

    public static boolean isNetworkAvailable(Context context){

        // flag
        boolean isNetAvailable = false;

        // get the currently active network, if any
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no default network. Connected state is not checked, so a network
        // that is still connecting counts as available.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // an active network means the internet is available
        if (activeNetwork != null){
            isNetAvailable = true;
        } else {

            // Display toast if the internet connectivity not exists
            Toast.makeText(context,"No Internet Connection",Toast.LENGTH_SHORT).show();
        }


        return isNetAvailable;


    }
}
