/*
 * Home screen that shows four menu tiles in a two-column grid. The adapter reports the tapped
 * position back through onClick, which maps positions 0 to 3 to the tracking, location, news and
 * complaints fragments. pushFragment replaces what fl_container holds, using a fade, and adds the
 * transaction to the back stack, so Back returns here. A tap does nothing when a fragment of the
 * same type already fills the container.
 */
package com.welrolor.baasinternationalgroup.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welrolor.baasinternationalgroup.R;
import com.welrolor.baasinternationalgroup.activity.MainActivity;
import com.welrolor.baasinternationalgroup.adapter.DashboardGridAdapter;
import com.welrolor.baasinternationalgroup.model.DashboardItem;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class Dashboard extends Fragment implements OnDashboardClickListener {

    private Context mContext;
    private DashboardGridAdapter dashboardGridAdapter;
    private RelativeLayout rl_parent;

    public Dashboard() {
    }

    /**
     * Only stores a context; onCreateView replaces mContext with the host activity.
     */
    public Dashboard(Context context) {
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {

        rl_parent = view.findViewById(R.id.rl_parent);

        RecyclerView recyclerView = view.findViewById(R.id.dashboard_recycler_view);
        recyclerView.setHasFixedSize(true);
        // Two columns. setHasFixedSize tells the RecyclerView that adapter changes do not alter
        // its own size, so it can skip re-measuring.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext.getApplicationContext(), 2));

        // The list order must match the index cases in onClick: position 0 opens tracking and
        // position 3 opens complaints.
        ArrayList<DashboardItem> dashboardItemList = new ArrayList<>();

        dashboardItemList.add(new DashboardItem(getString(R.string.container_tracking), R.drawable.container));
        dashboardItemList.add(new DashboardItem(getString(R.string.location_details_of_port), R.drawable.location));
        dashboardItemList.add(new DashboardItem(getString(R.string.news_updates), R.drawable.news));
        dashboardItemList.add(new DashboardItem(getString(R.string.complaints_and_suggestions), R.drawable.message));

        dashboardGridAdapter = new DashboardGridAdapter(mContext, dashboardItemList, this);
        recyclerView.setAdapter(dashboardGridAdapter);
    }

    @Override
    public void onResume() {
        // Runs again each time the dashboard returns to the front, for example after Back pops a
        // pushed fragment, so the back arrow is hidden and this background restored.
        super.onResume();
        ((MainActivity) getActivity()).hideBackNavigation(R.drawable.bg2);
    }

    public void pushFragment(Fragment fragment) {

        if (fragment == null)
            return;
        //noinspection ConstantConditions
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        // addToBackStack(null) records the replacement without a name, so Back undoes it and shows
        // the previous fragment again.
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.fl_container, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onClick(int index) {

        // Reads what fl_container holds now, so tapping the tile of the screen already shown
        // pushes no duplicate.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_container);
        Fragment currentFragment = null;

        switch (index) {

            case 0:
                if (!(fragment instanceof ContainerTracking)) {
                    currentFragment = new ContainerTracking(mContext);
                }
                break;

            case 1:
                if (!(fragment instanceof LocationOfDetails)) {
                    currentFragment = new LocationOfDetails(mContext);
                }
                break;

            case 2:
                if (!(fragment instanceof NewsFeedFragment)) {
                    currentFragment = new NewsFeedFragment(mContext);
                }
                break;

            case 3:
                if (!(fragment instanceof ComplaintAndSuggestions)) {
                    currentFragment = new ComplaintAndSuggestions(mContext);
                }
                break;
        }

        // Indexes outside 0 to 3 leave currentFragment null, so nothing is pushed.
        if (currentFragment != null) {
            pushFragment(currentFragment);
        }
    }
}
