/*
 * Lists contests in a portrait or landscape item layout, each showing the name, the description
 * rendered from HTML and a thumbnail. Tapping the download area passes the contest URL to the
 * caller's ClickEvent, but only when type is "contest". Tapping the main area stores the whole
 * list in the shared Constant.mContestList and then opens ContestDetails with the contest id,
 * position and type.
 */
package com.telvirel.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telvirel.Activity.ContestDetails;
import com.telvirel.Model.ContestModel.Result;
import com.telvirel.R;
import com.telvirel.Utility.ClickEvent;
import com.telvirel.Utility.Constant;

import java.util.List;

public class ContestAdapter extends RecyclerView.Adapter<ContestAdapter.MyViewHolder> {

    private List<Result> ContestList;
    Context mcontext;
    ClickEvent clickEvent;
    /**
     * type gates the download action and is forwarded to ContestDetails; oriention picks the item
     * layout.
     */
    String type, oriention;

    public ContestAdapter(Context mcontext, List<Result> contestList, ClickEvent clickEvent, String type, String oriention) {
        this.ContestList = contestList;
        this.mcontext = mcontext;
        this.clickEvent = clickEvent;
        this.type = type;
        this.oriention = oriention;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_title, txt_contest, txt_download;

        ImageView iv_thumb;
        LinearLayout ly_download;
        RelativeLayout ly_main;

        public MyViewHolder(View view) {
            super(view);
            txt_title = view.findViewById(R.id.txt_title);
            txt_contest = view.findViewById(R.id.txt_contest);
            txt_download = view.findViewById(R.id.txt_download);
            ly_main = view.findViewById(R.id.ly_main);
            iv_thumb = view.findViewById(R.id.iv_thumb);
            ly_download = view.findViewById(R.id.ly_download);


        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // "portrait", ignoring case, gives contest_adapter_item_row; any other value gives the
        // landscape layout. A null oriention throws.
        if (oriention.equalsIgnoreCase("portrait")) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contest_adapter_item_row, parent, false);

            return new MyViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contest_adapter_item_row_land, parent, false);

            return new MyViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        holder.txt_title.setText(ContestList.get(position).getName());
        // Tags in the description become styled text instead of showing as raw markup.
        holder.txt_contest.setText(Html.fromHtml(ContestList.get(position).getDescription()));
        // Logs the thumbnail path at error level on each bind.
        Log.e("c_image", "" + ContestList.get(position).getThumbnail());

        // The "" prefix turns a null thumbnail into the text "null"; as a Uri an empty one doesn't
        // throw. no_image shows meanwhile.
        Picasso.with(mcontext).load(Uri.parse("" + ContestList.get(position).getThumbnail()))
                .placeholder(R.drawable.no_image)
                .priority(Picasso.Priority.HIGH).into(holder.iv_thumb);

        // Set on every bind, so a recycled holder acts on its current row.
        holder.ly_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equalsIgnoreCase("contest")) {

                    // The URL goes through the "" prefix, so a null URL arrives as "null". The
                    // other three arguments are fixed empty strings and 0.
                    clickEvent.clickadapter("" + ContestList.get(position).getUrl(), "", "", 0);

                }
            }
        });


        holder.ly_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("click", "call");
                // Published before the activity starts, so ContestDetails can look up the contest
                // by the position it receives.
                Constant.mContestList = ContestList;
                Intent i = new Intent(mcontext, ContestDetails.class);
                i.putExtra("contest_id", ContestList.get(position).getId());
                i.putExtra("position", position);
                i.putExtra("type", type);
                mcontext.startActivity(i);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Follows the live list size.
        return ContestList.size();
    }
}
