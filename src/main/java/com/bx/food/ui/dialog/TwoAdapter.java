/*
 * Shows one row per ProvinceBean.DataBean, displaying its area name in the perice_item layout.
 * Taps report the row's position to a listener declared as OneAdapter.OnClickListener, which
 * matches the other level adapters.
 */
package com.bx.food.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.food.R;
import com.bx.food.bean.ProvinceBean;

import java.util.List;

class TwoAdapter extends RecyclerView.Adapter<TwoAdapter.ViewHolder> {

    Context context;
    /**
     * The list is kept as given, so the rows and the count reflect that list object.
     */
    List<ProvinceBean.DataBean> list;
    OneAdapter.OnClickListener onClickListener;

    /**
     * Set this before the list can be tapped, because every row click calls it without a check.
     */
    public void setOnClickListener(OneAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public TwoAdapter(Context context, List<ProvinceBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.perice_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int i) {

        holder.tv_text.setText(list.get(i).getArea_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gives the listener the bound position, which the caller uses to look up the item
                // in its list.
                onClickListener.onItemClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public interface OnClickListener {
        void onItemClick(int pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
        }
    }
}
