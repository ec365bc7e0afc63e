/*
 * Base activity for the screens that share an options menu with a logout entry.
 * onCreateOptionsMenu inflates the menu and loads the font used by the logout dialog's text, and
 * onOptionsItemSelected opens that dialog when Logout is chosen. Add_Employee and Add_Vehicle
 * inherit this behaviour without overriding it.
 */
package dyna.periscope.app;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import dyna.periscope.R;

public class BaseMenu extends AppCompatActivity{
    private Menu menu;
    Typeface typeface;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        this.menu = menu;
        // The typeface is loaded here, so openDialog relies on the menu having been created first,
        // which holds because the Logout item exists only after this inflation.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSansSemibold.ttf");
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onLogout ;
        switch (item.getItemId()) {

            // Returns true to mark the Logout tap as handled; every other item goes to the default
            // handling.
            case R.id.Logout:
                Dialog dialog=openDialog();
                dialog.show();
                onLogout = true;
                break;
            default:
                onLogout  = super.onOptionsItemSelected(item);
                break;
        }
        return onLogout;

    }
    /**
     * Builds the title-less logout confirmation without showing it; onOptionsItemSelected shows
     * it.
     */
    private Dialog openDialog() {

        View subView = LayoutInflater.from(this).inflate(R.layout.dialog_logout, null);
        TextView tv_log = (TextView) subView.findViewById(R.id.tv_log);
        tv_log.setTypeface(typeface);
        Button btn_no = (Button) subView.findViewById(R.id.btnno);
        Button btn_yes = (Button) subView.findViewById(R.id.btnyes);
        final Dialog builder = new Dialog(this);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(subView);


        // Closes the dialog, starts Logout and finishes the current screen.
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                Intent i = new Intent(BaseMenu.this, Logout.class);
                startActivity(i);
                finish();
            }
        });
        // No only closes the dialog and leaves the current screen running.
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        return builder;
    }
}
