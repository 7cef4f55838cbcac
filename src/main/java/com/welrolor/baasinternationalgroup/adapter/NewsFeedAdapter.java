/*
 * Shows news feed rows whose size comes from a width passed in at construction. Each row is a
 * quarter of that width tall, and its thumbnail is a square a quarter of that width on each side.
 * Above KitKat, Picasso loads the image at that size, runs it through BitmapTransform and bypasses
 * the memory cache; otherwise Glide loads it with the same override size. The click listener is
 * supplied afterwards through a setter, and a row tap passes the adapter position to it.
 */
package com.welrolor.baasinternationalgroup.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.welrolor.baasinternationalgroup.R;
import com.welrolor.baasinternationalgroup.fragment.OnDashboardClickListener;
import com.welrolor.baasinternationalgroup.model.NewsFeedModel;
import com.welrolor.baasinternationalgroup.utils.BitmapTransform;

import java.util.ArrayList;

public class NewsFeedAdapter extends RecyclerView.Adapter<NewsFeedAdapter.NewsFeedViewHolder> {

    private Context mContext;
    private ArrayList<NewsFeedModel> newsFeedModels;
    /**
     * Usually a screen width in pixels; every size below is width / 4 in integer division, so 1080
     * gives 270 and 1082 also gives 270.
     */
    private int width;
    private OnDashboardClickListener onDashboardClickListener;

    public NewsFeedAdapter(Context mContext, ArrayList<NewsFeedModel> newsFeedModels, int width) {
        this.mContext = mContext;
        this.newsFeedModels = newsFeedModels;
        this.width = width;
    }


    public void setOnDashboardClickListener(OnDashboardClickListener onDashboardClickListener) {
        this.onDashboardClickListener = onDashboardClickListener;
    }

    @Override
    public NewsFeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());
        View view = li.inflate(R.layout.adapter_news_feed, parent, false);
        ImageView image = view.findViewById(R.id.image);
        RelativeLayout ll_view = view.findViewById(R.id.ll_view);

        // Sizes are applied once per inflated view instead of on each bind, because every row
        // shares the same width.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width / 4);
        // setPadding takes pixels: 2 on the left and 6 on the other sides, whatever the screen
        // density.
        ll_view.setPadding(2, 6, 6, 6);
        ll_view.setLayoutParams(layoutParams);

        image.setLayoutParams(new RelativeLayout.LayoutParams(width / 4, width / 4));

        return new NewsFeedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsFeedViewHolder holder, int position) {

        holder.title.setText(newsFeedModels.get(position).getTitle());

        // KITKAT is API 19, so this branch covers API 20 and higher.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            Picasso.with(mContext)
                    .load(newsFeedModels.get(position).getImage())
                    .placeholder(R.mipmap.ic_launcher)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .resize(width / 4, width / 4)
                    .transform(new BitmapTransform(width / 4, width / 4))
                    .error(R.mipmap.ic_launcher)
                    .into(holder.imageView);
        } else {

            Glide.with(mContext).load(newsFeedModels.get(position).getImage()).override(width / 4, width / 4).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return newsFeedModels.size();
    }

    class NewsFeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView title;
        private ImageView imageView;

        public NewsFeedViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_descp);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // setOnDashboardClickListener must be called before any row is tapped, because the
            // field is null until then.
            onDashboardClickListener.onClick(getAdapterPosition());
        }
    }
}
