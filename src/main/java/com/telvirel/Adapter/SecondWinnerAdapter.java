/*
 * Binds a list of second-place winners to rows that show the contestant's name, win number and
 * profile image. The rows only display data: tapping one writes a log entry and does nothing else.
 */
package com.telvirel.Adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telvirel.Model.WinnerModel.SecondWinner;
import com.telvirel.R;
import com.telvirel.Utility.ClickEvent;

import java.util.List;

public class SecondWinnerAdapter extends RecyclerView.Adapter<SecondWinnerAdapter.MyViewHolder> {
    ClickEvent clickEvent;
    /**
     * Rows are read from this list by index, so its size is the item count. Changes to it show
     * only after the adapter is notified.
     */
    private List<SecondWinner> ContestList;
    Context mcontext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_contest;
        public TextView txt_rank;
        public TextView txt_title;
        ImageView iv_thumb;
        RelativeLayout ly_main;

        public MyViewHolder(View view) {
            super(view);
            this.txt_title = view.findViewById(R.id.txt_title);
            this.txt_contest = view.findViewById(R.id.txt_contest);
            this.txt_rank = view.findViewById(R.id.txt_rank);
            this.ly_main = view.findViewById(R.id.ly_main);
            this.iv_thumb = view.findViewById(R.id.iv_thumb);
        }
    }

    public SecondWinnerAdapter(Context context, List<SecondWinner> list) {
        this.ContestList = list;
        this.mcontext = context;
        this.clickEvent = this.clickEvent;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates second_winner_item_row with attachToRoot false, because RecyclerView adds the
        // view itself.
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.second_winner_item_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        myViewHolder.txt_title.setText(this.ContestList.get(position).getContestantName());
        // Concatenating with "" forces the String overload of setText. If getWinNo returns an int,
        // setText(int) would instead look the number up as a string resource id and throw when
        // none matches.
        myViewHolder.txt_rank.setText("" + this.ContestList.get(position).getWinNo());
        // txt_contest gets the same contestant name as txt_title.
        myViewHolder.txt_contest.setText("" + this.ContestList.get(position).getContestantName());
        // Concatenating with "" turns a null image path into "null"; as a Uri, an empty path loads
        // nothing. HIGH priority puts this request ahead of normal-priority Picasso loads.
        Picasso.with(this.mcontext).load(Uri.parse("" + this.ContestList.get(position).getProfile_img())).priority(Picasso.Priority.HIGH).into(myViewHolder.iv_thumb);
        // The row's click listener only logs; it starts no screen and does not use clickEvent.
        myViewHolder.ly_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("click", "call");
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.ContestList.size();
    }
}
