/*
 * Builds the drawer's content as a plain white list of the fixed titles and passes each tap, by
 * position, to one listener after closing the drawer. The host activity must call setUp with the
 * drawer layout and its own container id, and also setDrawerListener, before the first tap,
 * because the click handler reads both fields. setUp also ties the toolbar's toggle button to
 * opening and closing the drawer.
 */
package dyna.periscope.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import dyna.periscope.R;

/**
 * The navigation drawer of the main screens. Its entries, in the order of every screen's
 * displayView: 0 dashboard, 1 profile, 2 add vehicle, 3 add staff, 4 settings, 5 about us, 6 FAQ,
 * 7 notifications.
 */
public class FragmentDrawer extends Fragment {
    /**
     * A title's index is the position handed to onDrawerItemSelected, so inserting or reordering
     * titles shifts the number of every later screen.
     */
    private static final String[] TITLES = {"Dashboard", "Profile", "Add Vehicle", "Add Staff",
            "Settings", "About Us", "FAQ", "Notifications"};
    private DrawerLayout drawerLayout;
    /**
     * The view found by id in setUp; closeDrawer needs it to know which drawer to close.
     */
    private View containerView;
    private FragmentDrawerListener drawerListener;

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, TITLES));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawer(containerView);
                drawerListener.onDrawerItemSelected(view, position);
            }
        });
        return list;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        containerView = getActivity().findViewById(fragmentId);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toggle's icon match the drawer's current open or closed state, and
        // registering the toggle as a listener keeps the icon in step after that.
        toggle.syncState();
    }
}
