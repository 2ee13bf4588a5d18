package com.telvirel.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.Model.WithDrawalModel.Result;
import com.telvirel.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Withdrawal history rows showing payment detail, amount and creation date.
 */
public class WithdrawalAdapter extends RecyclerView.Adapter<WithdrawalAdapter.MyViewHolder> {
    Context mcontext;
    private List<Result> WithdrawalList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb;
        public TextView txt_date;
        public TextView txt_desc;
        public TextView txt_points;
        public TextView txt_title;

        public MyViewHolder(View view) {
            super(view);
            this.txt_title = view.findViewById(R.id.txt_title);
            this.txt_date = view.findViewById(R.id.txt_date);
            this.txt_desc = view.findViewById(R.id.txt_desc);
            this.txt_points = view.findViewById(R.id.txt_points);
            this.iv_thumb = view.findViewById(R.id.iv_thumb);
        }
    }

    public WithdrawalAdapter(Context context, List<Result> list) {
        this.WithdrawalList = list;
        this.mcontext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.withdrawal_item_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        myViewHolder.txt_title.setText(this.WithdrawalList.get(position).getPaymentDetail());
        // The amount is appended as-is with a " USD" suffix, with no currency formatting.
        myViewHolder.txt_points.setText(this.WithdrawalList.get(position).getTotalAmount() + " USD");
        // If parsing fails or the date is null, the error is logged and txt_date is cleared, so a
        // recycled row shows no other row's date.
        try {
            // createdAt must match "yyyy-MM-dd HH:mm:ss". The output has a two-digit year, an
            // abbreviated month name, 12-hour time and an AM/PM marker. Both formatters use the
            // default locale and time zone.
            String date = new SimpleDateFormat("yy-MMM-dd hh:mm a").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(this.WithdrawalList.get(position).getCreatedAt()));
            myViewHolder.txt_date.setText("" + date);
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
            myViewHolder.txt_date.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return this.WithdrawalList.size();
    }
}
