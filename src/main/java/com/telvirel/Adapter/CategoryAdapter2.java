/*
 * A single-layout version of the category list using cate_item_row2. Each item shows the category
 * name and image, and tapping it opens VideoList with that category's id and name.
 */
package com.telvirel.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telvirel.Activity.VideoList;
import com.telvirel.Model.CategoryModel.Result;
import com.telvirel.R;

import java.util.List;

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.MyViewHolder> {

    private List<Result> CategoryList;
    Context mcontext;


    public CategoryAdapter2(Context mcontext, List<Result> categoryList) {
        this.CategoryList = categoryList;
        this.mcontext = mcontext;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title,genre, year,txt_view,txt_share_cnt;
        ImageView iv_thumb,iv_copy;
        LinearLayout ly_main;

        public MyViewHolder(View view) {
            super(view);
            // Only title, iv_thumb and ly_main are looked up; onBindViewHolder uses just these.
            title = view.findViewById(R.id.title);
            iv_thumb = view.findViewById(R.id.iv_thumb);
            ly_main = view.findViewById(R.id.ly_main);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Always inflates cate_item_row2, whatever the view type.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cate_item_row2, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        holder.title.setText(CategoryList.get(position).getCategoryName());
        // The image path is passed as-is, without the "" prefix used elsewhere, so a null path
        // reaches Picasso as null.
        Picasso.with(mcontext).load(CategoryList.get(position).getCategoryImage())
                .into(holder.iv_thumb);



        // Replaced on every bind, so a recycled holder opens the category of its current row, not
        // its old one.
        holder.ly_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("click","call");
                Intent i=new Intent(mcontext, VideoList.class);
                i.putExtra("Id",CategoryList.get(position).getId());
                i.putExtra("Name",CategoryList.get(position).getCategoryName());
                mcontext.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Follows the live list size.
        return CategoryList.size();
    }
}
