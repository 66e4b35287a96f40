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

/**
 * Lists area names from ProvinceBean.DataBean and reports taps by adapter position.
 */
class OneAdapter extends RecyclerView.Adapter<OneAdapter.Mywang> {
    /**
     * Keeps the caller's list reference, so later changes need a notify call to appear.
     */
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
    public Mywang onCreateViewHolder(ViewGroup viewGroup, int i) {
        Mywang mywang = new Mywang(LayoutInflater.from(context).inflate(R.layout.perice_item,viewGroup,false));
        return mywang;
    }

    @Override
    public void onBindViewHolder( Mywang mywang, final  int position) {
        mywang.tv_text.setText(list.get(position).getArea_name());
        // The click handler captures the position from bind time; a listener must be set before
        // any item is tapped.
        mywang.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onClickListener.setItemonclick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Mywang extends RecyclerView.ViewHolder {
        TextView tv_text;
        public Mywang(@NonNull View itemView) {
            super(itemView);
            tv_text=itemView.findViewById(R.id.tv_text);
        }
    }

    public interface OnClickListener{
        void setItemonclick(int i);
    }
}
