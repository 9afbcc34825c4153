/*
 * Lists an order's items, showing each subMenuModel's name, quantity, total price, option text,
 * size and a round image loaded from the menu upload path.
 */
package com.ixdedex.kfupm.restaurant.views.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdedex.kfupm.restaurant.R;
import com.ixdedex.kfupm.restaurant.app.BaseAdapter;
import com.ixdedex.kfupm.restaurant.models.GlobalData;
import com.ixdedex.kfupm.restaurant.models.subMenuModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

    /**
     * The constructor keeps the caller's list itself, not a copy, so the row count follows that
     * list.
     */
    List<subMenuModel> itemsList = new ArrayList<>();

    public OrderDetailAdapter(Activity mActivity, List<subMenuModel> subMenuModelList) {
        super(mActivity);
        this.itemsList = subMenuModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_order_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;
            itemHolder.model = itemsList.get(position);
            // Only the English name is shown, whatever the UI language.
            itemHolder.tvTitle.setText(itemHolder.model.getName_en());
            Log.d("MyTag", "Name: "+itemHolder.model.getName_en());
            // For a quantity of 2, Arabic puts the multiplier before the number as " X 2" and
            // English puts it after as "2 X ".
            if (GlobalData.IsArabic) {
                itemHolder.noOf.setText(" X " +itemHolder.model.getQuantity());
            } else {
                itemHolder.noOf.setText(itemHolder.model.getQuantity() + " X ");
            }
            itemHolder.tvprice.setText(itemHolder.model.getTotalPrice() + " " + mActivity.getString(R.string.SAR));
            itemHolder.options.setText(itemHolder.model.getOption());
            String size = itemHolder.model.getSize();
            // Only the text before the first comma is shown, so "Large,Extra" gives "Large". A
            // value with no comma is shown whole, and an empty string splits into one empty
            // element.
            String[] arr = size.split(",");
            itemHolder.size.setText(arr[0]);
            // Glide loads the image file name under the fixed uploads URL, scaled to 400 by 400,
            // and shows the default drawable while loading and on failure.
            Glide.with(mActivity).load(
                    "https://restaurant-api.example/uploads/menu/items/" + itemHolder.model.getImage()
            ).apply(new RequestOptions()
                    .error(R.drawable.ic_defualt)
                    .placeholder(R.drawable.ic_defualt)).override(400, 400).into(itemHolder.image);
        }
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout llItem;
        subMenuModel model;
        TextView tvTitle, tvprice, noOf, size, options;
        CircleImageView image;

        public ViewHolder(View v) {
            super(v);
            llItem = v.findViewById(R.id.llItem);
            image = v.findViewById(R.id.civProfile);
            tvTitle = v.findViewById(R.id.tvTitle);
            tvprice = v.findViewById(R.id.txt_price);
            noOf = v.findViewById(R.id.noOf);
            options = v.findViewById(R.id.tvOptions);
            size = v.findViewById(R.id.size);
            // The slide-in animation is applied once per holder created, not on each rebind.
            singleton.setSlideInAnimation(v);


            llItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
