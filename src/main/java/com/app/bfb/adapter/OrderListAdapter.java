/*
 * Renders OrderListBean details into item_order rows, with the status label and its colour both
 * supplied per order. The adapter keeps the caller's list reference rather than its own list, so
 * the caller changes the list and sends the notify calls. The nested ViewHolder finds the four
 * text views once per inflated row and is shared with IndentListAdapter in the same package.
 */
package com.app.bfb.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.entites.OrderListBean;

import java.util.List;

import unnamed.IndexedSelectionListener;

/**
 * Rows of the order list, over the caller's list (the caller notifies changes).
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
    private final List<OrderListBean.OrderDetailBean> orders;
    private IndexedSelectionListener<OrderListBean.OrderDetailBean> listener;

    public OrderListAdapter(List<OrderListBean.OrderDetailBean> orders) {
        this.orders = orders;
    }

    public void setOnItemClickListener(IndexedSelectionListener<OrderListBean.OrderDetailBean> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderListBean.OrderDetailBean order = orders.get(position);
        holder.status.setText(order.status_text);
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a colour name. Anything
        // else throws IllegalArgumentException during binding.
        holder.status.setTextColor(Color.parseColor(order.status_text_color));
        holder.title.setText(order.goods_title);
        holder.info.setText(order.shop_name + "  订单号 " + order.order_id + "  " + order.create_time);
        // Both amounts are concatenated as given, so the text shows whatever formatting the bean
        // holds.
        holder.money.setText("付款 ¥" + order.pay_amount + "  收益 ¥" + order.commission);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read at tap time. It can be RecyclerView.NO_POSITION (-1)
                // if the row is being removed.
                listener.onSelected(holder.getAdapterPosition(), order);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Package-visible and static so IndentListAdapter can construct it for the same item_order
     * layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView status;
        final TextView title;
        final TextView info;
        final TextView money;

        ViewHolder(View view) {
            super(view);
            status = view.findViewById(R.id.tv_status);
            title = view.findViewById(R.id.tv_title);
            info = view.findViewById(R.id.tv_info);
            money = view.findViewById(R.id.tv_money);
        }
    }
}
