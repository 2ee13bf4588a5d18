/*
 * Lists videos in row or grid form, depending on where the list is shown. Each item shows the
 * title, an abbreviated view count, a thumbnail and the average rating as both stars and text.
 * Tapping a card stores the whole list in the shared Constant.VideoList and then opens
 * HomeSingalVideo with the tapped position. That screen therefore gets an index into the list this
 * adapter just published.
 */
package com.telvirel.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.squareup.picasso.Picasso;
import com.telvirel.Activity.HomeSingalVideo;
import com.telvirel.Model.VideoModel.Result;
import com.telvirel.R;
import com.telvirel.Utility.Constant;

import java.util.List;

public class CategoryVideoAdapter extends RecyclerView.Adapter<CategoryVideoAdapter.MyViewHolder> {

    private List<Result> CategoryList;
    Context mcontext;
    /**
     * "Home", ignoring case, selects cat_video_status; anything else selects
     * cat_video_status_grid.
     */
    String from;

    public CategoryVideoAdapter(Context mcontext, List<Result> videoList, String from) {
        this.CategoryList = videoList;
        this.mcontext = mcontext;
        this.from = from;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txt_title, txt_view,txt_avg, txt_bookmark;
        ImageView iv_thumb;
        SimpleRatingBar ratingbar;
        CardView cardview;

        public MyViewHolder(View view) {
            super(view);
            txt_bookmark = view.findViewById(R.id.txt_bookmark);
            iv_thumb = view.findViewById(R.id.iv_thumb);
            txt_title = view.findViewById(R.id.txt_title);
            txt_view = view.findViewById(R.id.txt_view);
            txt_avg = view.findViewById(R.id.txt_avg);
            cardview = view.findViewById(R.id.cardview);
            ratingbar = view.findViewById(R.id.ratingbar);


        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (from.equalsIgnoreCase("Home")) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cat_video_status, parent, false);

            return new MyViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cat_video_status_grid, parent, false);

            return new MyViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        holder.txt_title.setText(CategoryList.get(position).getVideoTitle());
        // The view count is turned into a string and parsed as a long, so a null or non-numeric
        // count throws NumberFormatException. For example, 12345 shows as "12.3 k".
        holder.txt_view.setText("" + withSuffix(Long.parseLong(""+ CategoryList.get(position).getView())));

        // The image is scaled to fit within 400 by 400 with its aspect ratio kept, and no_image
        // shows while it loads.
        Picasso.with(mcontext).load(CategoryList.get(position).getThumbnailImg())
        .resize(400,400)
        .placeholder(R.drawable.no_image)
        .centerInside().into(holder.iv_thumb);
        // The average rating must be a numeric string such as "3.5"; a null or non-numeric value
        // throws.
        holder.ratingbar.setRating(Float.parseFloat(CategoryList.get(position).getAvgRating()));
        // The leading space separates the number from the stars.
        holder.txt_avg.setText(" "+ CategoryList.get(position).getAvgRating());




        holder.txt_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Must be set before startActivity, so the new screen finds this list. It is the
                // same list object, not a copy.
                Constant.VideoList=CategoryList;

                Intent i=new Intent(mcontext, HomeSingalVideo.class);
                // position is captured at bind time and indexes the shared list.
                i.putExtra("position",position);

                mcontext.startActivity(i);


            }
        });


    }

    @Override
    public int getItemCount() {
        return CategoryList.size();
    }

    /**
     * Same abbreviation as the banner's: for 45600, exp is 1 and the result is "45.6 k". The
     * letter string reaches "E", which covers the largest long value.
     */
    public String withSuffix(long count) {
        if (count < 1000) return "" + count;
        int exp = (int) (Math.log(count) / Math.log(1000));
        return String.format("%.1f %c",
                count / Math.pow(1000, exp),
                "kMGTPE".charAt(exp-1));
    }

}
