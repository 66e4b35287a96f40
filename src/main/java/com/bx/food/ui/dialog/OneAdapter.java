/*
 * Binds a list of ProvinceBean.DataBean rows to perice_item views, showing each row's area name,
 * and reports taps by row index through OnClickListener. The list is kept by reference, so each
 * bind reads the caller's current contents. setOnClickListener must be called before any row is
 * tapped, because the click handler calls the listener without a null check.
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

class OneAdapter extends RecyclerView.Adapter<OneAdapter.ViewHolder> {
    List<ProvinceBean.DataBean> list;
    Context context;
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public OneAdapter(Context context, List<ProvinceBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.perice_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final  int position) {
        holder.tv_text.setText(list.get(position).getArea_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // position is the index captured when this row was bound, not re-read at click
               // time.
               onClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_text=itemView.findViewById(R.id.tv_text);
        }
    }

    public interface OnClickListener{
        void onItemClick(int i);
    }
}
