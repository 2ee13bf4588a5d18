/*
 * Binds each video row to its author, title, sound name, like, comment and share counts, and its
 * like and follow icons. It reports both binding and taps to one host OnItemClickListener. bind()
 * wires every tappable control to the same callback with the row's position and item, so the host
 * tells the actions apart by the view it receives. onBindViewHolder also calls the listener once
 * per row, so the host can act while a row is bound. The share count is the only value this class
 * changes itself, and it increments it in the list before notifying the host.
 */
package com.telvirel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telvirel.Model.VideoModel.Result;
import com.telvirel.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SingalVideoAdapter extends RecyclerView.Adapter<SingalVideoAdapter.MyViewHolder> {
    int like_cnt;
    private List<Result> LatestList;
    private OnItemClickListener listener;
    Context mcontext;
    String from;
    /**
     * Scratch value shared by all rows; it holds the last share count computed by any share tap.
     */
    int share_cnt;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ly_back;
        LinearLayout ly_comment_layout;
        LinearLayout ly_like_layout;
        LinearLayout ly_shared_layout;
        LinearLayout ly_sound;
        CircleImageView iv_user_pic;
        ImageView iv_like_image;
        ImageView iv_add_follow;
        TextView txt_comment;
        TextView txt_desc;
        TextView txt_facebook;
        TextView txt_insta;
        TextView txt_like;
        TextView txt_share;
        TextView txt_sound_name;
        TextView txt_username;
        TextView txt_whatsapp;

        public MyViewHolder(View view) {
            super(view);
            this.txt_username = view.findViewById(R.id.txt_username);
            this.txt_desc = view.findViewById(R.id.txt_desc);
            this.txt_whatsapp = view.findViewById(R.id.txt_whatsapp);
            this.txt_insta = view.findViewById(R.id.txt_insta);
            this.txt_facebook = view.findViewById(R.id.txt_facebook);
            this.txt_sound_name = view.findViewById(R.id.txt_sound_name);
            this.txt_like = view.findViewById(R.id.txt_like);
            this.txt_comment = view.findViewById(R.id.txt_comment);
            this.txt_share = view.findViewById(R.id.txt_share);
            this.ly_shared_layout = view.findViewById(R.id.ly_shared_layout);
            this.ly_like_layout = view.findViewById(R.id.ly_like_layout);
            this.ly_comment_layout = view.findViewById(R.id.ly_comment_layout);
            this.ly_back = view.findViewById(R.id.ly_back);
            this.ly_sound = view.findViewById(R.id.ly_sound);
            this.iv_user_pic = view.findViewById(R.id.iv_user_pic);
            this.iv_like_image = view.findViewById(R.id.iv_like_image);
            this.iv_add_follow = view.findViewById(R.id.iv_add_follow);
        }

        /**
         * postion and item are captured at bind time. A later tap reports them as they were when
         * the row was last bound, even if the list has changed since.
         */
        public void bind(final int postion, final Result item, final OnItemClickListener listener) {
            this.ly_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(postion, item, view);
                }
            });

            this.txt_username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(postion, item, view);
                }
            });

            this.txt_whatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(postion, item, view);
                }
            });

            this.txt_insta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(postion, item, view);
                }
            });

            this.txt_facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(postion, item, view);
                }
            });

            this.ly_shared_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored share count is a string. It is parsed, incremented and written
                    // back into the Result before the host is called, so the host sees the new
                    // value: "41" becomes 42 and is stored and shown as "42". A non-numeric count
                    // throws NumberFormatException here.
                    share_cnt = Integer.parseInt(LatestList.get(postion).getTotalShare()) + 1;
                    LatestList.get(postion).setTotalShare("" + share_cnt);
                    // Reads the count back from the list rather than from share_cnt, and passes it
                    // through withSuffix, so 1500 shows as "1.5 k".
                    txt_share.setText("" + withSuffix(Long.parseLong(LatestList.get(postion).getTotalShare())));
                    listener.onItemClick(postion, item, view);
                }
            });
            this.ly_like_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(postion, item, view);
                }
            });

            this.ly_comment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(postion, item, view);
                }
            });

            this.iv_user_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(postion, item, view);
                }
            });

            this.iv_add_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(postion, item, view);
                }
            });
        }
    }

    /**
     * position is the adapter position, view the control that triggered the call. During binding
     * the view is txt_like.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Result result, View view);
    }

    public SingalVideoAdapter(Context context, List<Result> list, String from, OnItemClickListener onItemClickListener) {
        this.LatestList = list;
        this.mcontext = context;
        this.from = from;
        this.listener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.videofull_item_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        Result result = this.LatestList.get(position);
        // With the holder taken out of recycling, each bound row keeps its own holder. Views that
        // are set only under a condition below, such as iv_user_pic, therefore cannot show another
        // row's image.
        myViewHolder.setIsRecyclable(false);
        myViewHolder.bind(position, result, this.listener);
        myViewHolder.txt_username.setText(this.LatestList.get(position).getUsername());
        myViewHolder.txt_desc.setText(this.LatestList.get(position).getVideoTitle());
        // A TextView scrolls a marquee ellipsis only while it is selected, so this is needed when
        // the layout uses marquee.
        myViewHolder.txt_sound_name.setSelected(true);
        myViewHolder.txt_sound_name.setText("" + this.LatestList.get(position).getSoundTitle());
        // All three counts must be numeric strings. Long.parseLong throws on null or any other
        // text, which aborts the rest of the bind.
        myViewHolder.txt_like.setText("" + withSuffix(Long.parseLong(this.LatestList.get(position).getTotalLike())));
        myViewHolder.txt_comment.setText("" + withSuffix(Long.parseLong(this.LatestList.get(position).getTotalComment())));
        myViewHolder.txt_share.setText("" + withSuffix(Long.parseLong(this.LatestList.get(position).getTotalShare())));
        // Runs after the counts are filled in, so a host that rewrites txt_like's text replaces
        // the like count shown here.
        this.listener.onItemClick(position, result, myViewHolder.txt_like);
        // A null sound title throws here. An empty one hides the sound strip, and any other value
        // shows it.
        if (!this.LatestList.get(position).getSoundTitle().isEmpty()) {
            myViewHolder.ly_sound.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.ly_sound.setVisibility(View.GONE);
        }
        // With an empty path no load starts and the view keeps its layout image. Otherwise no_user
        // shows until the 400x400 uncropped image arrives.
        if (!this.LatestList.get(position).getProfileImg().isEmpty()) {
            Picasso.with(this.mcontext).load(this.LatestList.get(position).getProfileImg()).resize(400, 400).placeholder(R.drawable.no_user).centerInside().into(myViewHolder.iv_user_pic);
        }
        // Only "1", in any letter case, counts as liked, and every other value shows the empty
        // like icon. The same rule picks the follow icon below.
        if (this.LatestList.get(position).getIsLike().equalsIgnoreCase("1")) {
            myViewHolder.iv_like_image.setBackground(this.mcontext.getResources().getDrawable(R.drawable.ic_like_fill));
        } else {
            myViewHolder.iv_like_image.setBackground(this.mcontext.getResources().getDrawable(R.drawable.ic_like));
        }
        if (this.LatestList.get(position).getIs_follow().equalsIgnoreCase("1")) {
            myViewHolder.iv_add_follow.setBackground(this.mcontext.getResources().getDrawable(R.drawable.ic_follow));
        } else {
            myViewHolder.iv_add_follow.setBackground(this.mcontext.getResources().getDrawable(R.drawable.ic_add_follow));
        }
    }

    @Override
    public int getItemCount() {
        return this.LatestList.size();
    }

    // Formats a count with a k/M/G/T/P/E suffix once it reaches 1000.
    public String withSuffix(long count) {
        if (count < 1000) {
            return "" + count;
        }
        // log is how many powers of 1000 fit into count, rounded down, and it picks the suffix.
        // For 1500 it is 1, giving "1.5 k"; for 2300000 it is 2, giving "2.3 M". The number is
        // formatted in the default locale, so the decimal separator may be a comma.
        int log = (int) (Math.log(count) / Math.log(1000.0d));
        return String.format("%.1f %c", count / Math.pow(1000.0d, log), "kMGTPE".charAt(log - 1));
    }
}
