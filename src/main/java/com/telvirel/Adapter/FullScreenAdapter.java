/*
 * Binds a list of video Result records to full-screen rows. Each row shows the user name, title,
 * sound name and like, comment and share counts, and shows or hides icons and sections based on
 * the record's "1"/other flags. Every tap on an interactive child goes to the single
 * OnItemClickListener with the row position, the record and the tapped view, so the host tells the
 * actions apart by the view. The list is held by reference, and the share handler writes an
 * incremented total back into it, so the caller's list sees the change.
 */
package com.telvirel.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telvirel.Interface.OnItemClickListener;
import com.telvirel.Model.VideoModel.Result;
import com.telvirel.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FullScreenAdapter extends RecyclerView.Adapter<FullScreenAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied; the share click updates its entries in place.
     */
    private List<Result> LatestList;
    Context mcontext;
    /**
     * user_id is the viewing user's ID, compared with each record's owner ID to hide the follow
     * button on the viewer's own videos.
     */
    String from,user_id;
    /**
     * share_cnt is scratch space for the share click, shared by every row.
     */
    int share_cnt,like_cnt;
    private OnItemClickListener listener;

    public FullScreenAdapter(Context mcontext, List<Result> videoList, String from, OnItemClickListener listener, String user_id) {
        this.LatestList = videoList;
        this.mcontext = mcontext;
        this.from = from;
        this.listener = listener;
        this.user_id = user_id;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fullscreen_item_row, parent, false);

        return new MyViewHolder(itemView);

    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {



        Result item = LatestList.get(position);

        // Turns off reuse of this holder, so RecyclerView builds fresh holders rather than
        // rebinding one whose listeners captured another row's position and item.
        holder.setIsRecyclable(false);

        // Listeners are attached first; they capture this position and item, which is why a holder
        // must not serve another row.
        holder.bind(position, item, listener);
        Log.e("Username",""+ LatestList.get(position).getUsername());
        holder.txt_username.setText(LatestList.get(position).getUsername());
        holder.txt_desc.setText(LatestList.get(position).getVideoTitle());
        holder.txt_sound_name.setSelected(true);
        holder.txt_sound_name.setText(""+ LatestList.get(position).getSoundTitle());

        // Counts arrive as strings and each must be a decimal integer, or Long.parseLong throws
        // NumberFormatException during binding; "2500000" shows as "2.5 M".
        holder.txt_like.setText(""+withSuffix(Long.parseLong(LatestList.get(position).getTotalLike())));
        holder.txt_comment.setText(""+withSuffix(Long.parseLong(LatestList.get(position).getTotalComment())));
        holder.txt_share.setText(""+withSuffix(Long.parseLong(LatestList.get(position).getTotalShare())));

        // Runs on every bind, not on a tap: it hands the host this row's like counter view
        // together with the position and item.
        listener.onItemClick(position,item,holder.txt_like);


        // An empty sound title hides the whole sound strip.
        if (!LatestList.get(position).getSoundTitle().isEmpty()){
            holder.ly_sound.setVisibility(View.VISIBLE);
        }else {
            holder.ly_sound.setVisibility(View.GONE);
        }


        // With an empty image URL Picasso is not called and the view keeps its layout image;
        // otherwise no_user shows until the 400x400 image loads.
        if (!LatestList.get(position).getProfileImg().isEmpty()){
            Picasso.with(mcontext)
                    .load(LatestList.get(position).getProfileImg())
                    .resize(400, 400)
                    .placeholder(R.drawable.no_user)
                    .centerInside()
                    .into(holder.iv_user_pic);
        }


        // Flags are strings: only "1", compared case-insensitively, counts as liked, followed or
        // comments-enabled.
        if (LatestList.get(position).getIsLike().equalsIgnoreCase("1")){
            holder.iv_like_image.setBackground(mcontext.getResources().getDrawable(R.drawable.ic_like_fill));
        }else {
            holder.iv_like_image.setBackground(mcontext.getResources().getDrawable(R.drawable.ic_like));
        }


        if (LatestList.get(position).getIs_follow().equalsIgnoreCase("1")){
            holder.iv_add_follow.setBackground(mcontext.getResources().getDrawable(R.drawable.ic_follow));
        }else {
            holder.iv_add_follow.setBackground(mcontext.getResources().getDrawable(R.drawable.ic_add_follow));
        }


        // When comments are off the comment button is removed, so its click listener cannot fire.
        if (LatestList.get(position).getIs_comment().equalsIgnoreCase("1")){
            holder.ly_comment_layout.setVisibility(View.VISIBLE);
        }else {
            holder.ly_comment_layout.setVisibility(View.GONE);
        }


        Log.e("==>", "" + LatestList.get(position).getId());
        Log.e("==>user_id", "" + user_id);


        // When the video's owner ID equals user_id, ignoring case, the follow button is gone so
        // viewers cannot follow themselves.
        if (LatestList.get(position).getUserId().equalsIgnoreCase(user_id)){
            holder.iv_add_follow.setVisibility(View.GONE);
        }else {
            holder.iv_add_follow.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return LatestList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_username,txt_desc,txt_whatsapp,txt_insta,txt_facebook,txt_sound_name,txt_like,txt_comment,txt_share;
        LinearLayout ly_sound,ly_shared_layout,ly_like_layout,ly_comment_layout,ly_sound_image_layout;
        CircleImageView iv_user_pic;
        ImageView iv_like_image,iv_add_follow;


        public MyViewHolder(View itemView) {
            super(itemView);

            txt_username = itemView.findViewById(R.id.txt_username);
            txt_desc = itemView.findViewById(R.id.txt_desc);
            txt_whatsapp = itemView.findViewById(R.id.txt_whatsapp);
            txt_insta = itemView.findViewById(R.id.txt_insta);
            txt_facebook = itemView.findViewById(R.id.txt_facebook);
            txt_sound_name = itemView.findViewById(R.id.txt_sound_name);
            txt_like = itemView.findViewById(R.id.txt_like);
            txt_comment = itemView.findViewById(R.id.txt_comment);
            txt_share = itemView.findViewById(R.id.txt_share);
            ly_sound = itemView.findViewById(R.id.ly_sound);
            ly_shared_layout = itemView.findViewById(R.id.ly_shared_layout);
            ly_like_layout = itemView.findViewById(R.id.ly_like_layout);
            ly_comment_layout = itemView.findViewById(R.id.ly_comment_layout);
            ly_sound_image_layout = itemView.findViewById(R.id.ly_sound_image_layout);
            iv_user_pic = itemView.findViewById(R.id.iv_user_pic);
            iv_like_image = itemView.findViewById(R.id.iv_like_image);
            iv_add_follow = itemView.findViewById(R.id.iv_add_follow);

        }

        /**
         * Attaches one click listener per interactive view; all pass the same position and item
         * and differ only by the view argument, and only the share handler does work of its own
         * before forwarding.
         */
        public void bind(final int postion, final Result item, OnItemClickListener listener) {

            txt_username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(postion, item, v);
                }
            });

            txt_whatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(postion, item, v);
                }
            });

            txt_insta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(postion, item, v);
                }
            });

            txt_facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(postion, item, v);
                }
            });

            ly_shared_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Adds one to the stored share total, writes it back into the list entry and
                    // refreshes the label before notifying; "999" becomes "1000" and shows "1.0
                    // k". The stored total must parse as an int.
                    share_cnt = Integer.parseInt(LatestList.get(postion).getTotalShare()) + 1;
                    LatestList.get(postion).setTotalShare("" + share_cnt);
                    txt_share.setText("" + withSuffix(Long.parseLong(LatestList.get(postion).getTotalShare())));

                    listener.onItemClick(postion, item, v);
                }
            });

            ly_like_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Unlike share, a like tap changes no count or icon here; the listener
                    // receives the view and acts on it.
                    listener.onItemClick(postion, item, v);

                }
            });

            ly_comment_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(postion, item, v);
                }
            });


            iv_user_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(postion, item, v);
                }
            });

            iv_add_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(postion, item, v);
                }
            });


            ly_sound_image_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(postion, item, v);
                }
            });

        }
    }


    // Formats a count with a k/M/G/... suffix, e.g. 1500 -> "1.5 k"
    public String withSuffix(long count) {
        // Values below 1000, including zero and negatives, print unchanged.
        if (count < 1000) return "" + count;
        // exp is the floor of log base 1000: 2,500,000 gives about 2.13, so exp is 2; the largest
        // long gives 6, which still maps to 'E'.
        int exp = (int) (Math.log(count) / Math.log(1000));
        // Divides by 1000^exp and takes the letter at exp-1: 2,500,000 / 10^6 = 2.5 with 'M',
        // giving "2.5 M"; String.format uses the default locale, so the decimal mark may be a
        // comma.
        return String.format("%.1f %c", count / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));
    }




}
