/*
 * Builds the news list from two parallel resource arrays, one of titles and one of drawable
 * images, and shows it in a RecyclerView. The adapter reports taps through onClick, which opens
 * FullScreenViewActivity with the tapped item's image id and title. onResume sets the host's back
 * navigation each time the screen comes back.
 */
package com.welrolor.baasinternationalgroup.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrolor.baasinternationalgroup.R;
import com.welrolor.baasinternationalgroup.activity.FullScreenViewActivity;
import com.welrolor.baasinternationalgroup.activity.MainActivity;
import com.welrolor.baasinternationalgroup.adapter.NewsFeedAdapter;
import com.welrolor.baasinternationalgroup.model.NewsFeedModel;

import java.util.ArrayList;

/**
 * Lists the news titles and images of the news_titles and news_images arrays; a tap shows the
 * item in FullScreenViewActivity.
 */
@SuppressLint("ValidFragment")
public class NewsFeedFragment extends Fragment implements OnDashboardClickListener {

    private Context mContext;
    private ArrayList<NewsFeedModel> newsFeedModels = new ArrayList<>();

    public NewsFeedFragment() {
    }

    public NewsFeedFragment(Context context) {
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaced by the host activity each time the view is built, so a context given to the
        // constructor is used only until then.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_news_feed, container, false);

        String[] titles = getResources().getStringArray(R.array.news_titles);
        TypedArray images = getResources().obtainTypedArray(R.array.news_images);
        // Cleared first because the fragment can rebuild its view when it returns from the back
        // stack, and the items would otherwise be appended a second time.
        newsFeedModels.clear();
        for (int i = 0; i < titles.length; i++) {
            // Titles drive the loop, so images[i] pairs with titles[i]; an entry that holds no
            // resource id falls back to the logo.
            newsFeedModels.add(new NewsFeedModel(titles[i], images.getResourceId(i, R.drawable.logo)));
        }
        // The TypedArray must not be read after recycle, so this call stays after the loop.
        images.recycle();

        RecyclerView recyclerView = view.findViewById(R.id.news_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        NewsFeedAdapter newsFeedAdapter = new NewsFeedAdapter(mContext, newsFeedModels, getResources().getDisplayMetrics().widthPixels);
        newsFeedAdapter.setOnDashboardClickListener(this);
        recyclerView.setAdapter(newsFeedAdapter);
        return view;
    }

    @Override
    public void onClick(int index) {
        Intent intent = new Intent(mContext, FullScreenViewActivity.class);
        // The "image_link" extra carries the int drawable id, which the receiving side reads with
        // getIntExtra.
        intent.putExtra("image_link", newsFeedModels.get(index).getImage());
        intent.putExtra("title", newsFeedModels.get(index).getTitle());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).showBackNavigation(getString(R.string.news_updates), R.drawable.bg1);
    }
}
