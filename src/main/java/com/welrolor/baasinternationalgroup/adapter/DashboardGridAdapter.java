/*
 * Binds a list of dashboard items to grid cells, each showing a title and an icon loaded with
 * Picasso. The launcher icon stands in while the image loads and replaces it if the load fails. A
 * tap anywhere on a cell passes its adapter position to the listener given in the constructor,
 * which maps it back to an item in the same list.
 */
package com.welrolor.baasinternationalgroup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welrolor.baasinternationalgroup.R;
import com.welrolor.baasinternationalgroup.fragment.OnDashboardClickListener;
import com.welrolor.baasinternationalgroup.model.DashboardItem;

import java.util.ArrayList;

public class DashboardGridAdapter extends RecyclerView.Adapter<DashboardGridAdapter.ViewHolder> {

    private ArrayList<DashboardItem> dashboardItems;
    private Context mContext;
    private OnDashboardClickListener onDashboardClickListener;

    public DashboardGridAdapter(Context mContext, ArrayList<DashboardItem> dashboardItems, OnDashboardClickListener onDashboardClickListener) {
        // The caller's list is stored by reference, so later changes to it show up once the
        // adapter is notified.
        this.dashboardItems = dashboardItems;
        this.mContext = mContext;
        this.onDashboardClickListener = onDashboardClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        View view = li.inflate(R.layout.adapter_dashboard, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holders, final int position) {

        holders.title.setText(dashboardItems.get(position).getTitle());

        // When a recycled holder is rebound, Picasso's into() cancels the earlier request for that
        // ImageView, so an old icon cannot land in a reused cell.
        Picasso.with(mContext)
                .load(dashboardItems.get(position).getIcon())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(holders.iv_icon);

    }

    @Override
    public int getItemCount() {
        return dashboardItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_icon;
        private TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole cell is the click target, not just the icon or title.
            itemView.setOnClickListener(this);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return NO_POSITION (-1) while a data change is pending, and
            // that value reaches the listener unchanged.
            onDashboardClickListener.onClick(getAdapterPosition());
        }
    }

}
