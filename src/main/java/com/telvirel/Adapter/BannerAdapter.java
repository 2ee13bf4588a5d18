/*
 * Builds one pager page per contest, showing its thumbnail, "#" plus hashtag name, and contest
 * name. Each page is inflated and added in instantiateItem, and the view itself is returned as the
 * page key. isViewFromObject then matches pages by that view, and destroyItem removes it. Tapping
 * the image or the create-video text opens ContestDetails with the contest id, page position and
 * type "ongoing". Only the image tap also stores the id in the shared
 * Constant.Selected_contest_id.
 */
package com.telvirel.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.squareup.picasso.Picasso;
import com.telvirel.Activity.ContestDetails;
import com.telvirel.Model.ContestModel.Result;
import com.telvirel.R;
import com.telvirel.Utility.Constant;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private Activity context;
    private List<Result> mBennerList;
    private LayoutInflater inflater;

    public BannerAdapter(Activity context, List<Result> mBennerList) {
        this.context = context;
        this.mBennerList = mBennerList;

        // Taken once from the activity and reused for every page.
        inflater = context.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return mBennerList.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {

        // instantiateItem returns the page view as its key, so a plain equality check pairs the
        // key with its view.
        return view.equals(object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int pos) {
        View view = inflater.inflate(R.layout.banner_item_row, container,false);

        SimpleRatingBar ratingbar=view.findViewById(R.id.ratingbar);
        ImageView imageView = view.findViewById(R.id.image);
        TextView txt_hashtag=view.findViewById(R.id.txt_hashtag);
        TextView txt_desc=view.findViewById(R.id.txt_desc);
        TextView txt_createvideo=view.findViewById(R.id.txt_createvideo);

        // no_image shows until the thumbnail arrives.
        Picasso.with(context).load(mBennerList.get(pos).getThumbnail())
                .placeholder(R.drawable.no_image)
                .into(imageView);
        // A null hashtag name shows as "#null".
        txt_hashtag.setText("#"+mBennerList.get(pos).getHastagName());
        txt_desc.setText(""+mBennerList.get(pos).getName());


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The global is written before the activity starts, so ContestDetails can read it
                // on launch.
                Constant.Selected_contest_id=mBennerList.get(pos).getId();
                Intent i = new Intent(context, ContestDetails.class);
                i.putExtra("contest_id",mBennerList.get(pos).getId());
                i.putExtra("position",pos);
                i.putExtra("type","ongoing");
                context.startActivity(i);
            }
        });
        txt_createvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ContestDetails.class);
                i.putExtra("contest_id", mBennerList.get(pos).getId());
                i.putExtra("position", pos);
                i.putExtra("type", "ongoing");
                context.startActivity(i);




            }
        });

        // The page must be attached to the container before its key is returned. Index 0 places it
        // first among the container's children.
        container.addView(view, 0);

        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int pos, Object object) {

        // object is the view returned by instantiateItem for this position.
        container.removeView((View) object);

    }

    /**
     * Abbreviates a count with a metric letter. The floor of log base 1000 picks the letter. For
     * 1500, exp is 1 and the result is "1.5 k"; for 2,500,000, exp is 2 and it is "2.5 M". Values
     * below 1000 come back unchanged. Formatting uses the default locale, so the decimal mark can
     * differ.
     */
    public String withSuffix(long count) {
        if (count < 1000) return "" + count;
        int exp = (int) (Math.log(count) / Math.log(1000));
        return String.format("%.1f %c",
                count / Math.pow(1000, exp),
                "kMGTPE".charAt(exp-1));
    }

}
