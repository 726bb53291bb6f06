/*
 * Shows WalletModel entries as wallet_row items, one per entry, read from the caller's list by
 * position at bind time.
 */
package com.brivotra.clubapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.models.WalletModel;

import java.util.List;

/**
 * Shows each wallet entry's date, description, amount and type (Credit/Debit).
 */
public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.MyViewHolder> {

    /**
     * Kept by reference, so the adapter sees later changes to the caller's list once it is
     * notified.
     */
    private List<WalletModel> walletList;

    public WalletAdapter(Context context, List<WalletModel> walletList) {
        this.walletList = walletList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvDescription, tvAmount;

        /**
         * The three text views are found once, when the holder is made, and reused across binds.
         */
        public MyViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tv_date);
            tvDescription = view.findViewById(R.id.tv_description);
            tvAmount = view.findViewById(R.id.tv_amount);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        WalletModel walletModel = walletList.get(position);
        holder.tvDate.setText(walletModel.getDate());
        holder.tvDescription.setText(walletModel.getDescription());
        // Amount and type are joined by one space; for example, amount 250 with type Credit shows
        // as "250 Credit".
        holder.tvAmount.setText(walletModel.getAmount() + " " + walletModel.getType());
    }

    @Override
    public int getItemCount() {
        return walletList.size();
    }
}
