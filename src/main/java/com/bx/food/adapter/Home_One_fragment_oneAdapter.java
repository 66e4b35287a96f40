/*
 * Shows a list of JingpinBean items in a RecyclerView, one inflated home_one_fragment_one_item row
 * per entry. Each bind fills the title and both prices, sizes tv_view to the measured width of the
 * original-price text, loads the image with rounded corners, and makes the row open
 * ShopInfoActivity for that item.
 */
package com.bx.food.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bx.food.R;
import com.bx.food.bean.IndexBean;
import com.bx.food.ui.actiivty.ShopInfoActivity;
import com.bx.food.util.image.GlideRoundTransform;

import java.util.List;

public class Home_One_fragment_oneAdapter extends RecyclerView.Adapter<Home_One_fragment_oneAdapter.ViewHolder> {
    Context context;
    /**
     * Held by reference as passed in; getItemCount reads its size on each call, so the caller must
     * notify the adapter after changing it.
     */
    List<IndexBean.DataBean.JingpinBean> list;
    public Home_One_fragment_oneAdapter(Context context, List<IndexBean.DataBean.JingpinBean> list) {
        this.context =context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_one_fragment_one_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_mony_out.setText(list.get(position).getOriginal_price());
        // Both specs are UNSPECIFIED with size 0, so measure reports the text's natural width
        // regardless of the parent, and tv_view is then given exactly that width.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        holder.tv_mony_out.measure(w, h);
        int tvw = holder.tv_mony_out.getMeasuredWidth();
        // The cast holds only while tv_view's parent in the row layout is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tv_view.getLayoutParams();
        params.width = tvw;
        holder.tv_view.setLayoutParams(params);

        // CenterCrop runs before the rounding transform, so the image is cropped to fill the view
        // and then its corners are rounded with the value 5.
        Glide.with(context)
                .load(list.get(position).getImg())
                .transform(new CenterCrop(), new GlideRoundTransform(context,5))
                .into(holder.image);
        holder.tv_title.setText(list.get(position).getGoods_name());
        holder.tv_mony.setText(list.get(position).getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen gets type "0" and the item id turned into a string by
                // concatenation, so id 12 becomes "12".
                context.startActivity(new Intent(context, ShopInfoActivity.class).putExtra("type","0").putExtra("id",""+ list.get(position).getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView tv_title,tv_view,tv_mony,tv_shop,tv_mony_out;
        public ViewHolder(View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.image);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_view=itemView.findViewById(R.id.tv_view);
            tv_mony=itemView.findViewById(R.id.tv_mony);
            tv_shop=itemView.findViewById(R.id.tv_shop);
            tv_mony_out=itemView.findViewById(R.id.tv_mony_out);
        }
    }
}
