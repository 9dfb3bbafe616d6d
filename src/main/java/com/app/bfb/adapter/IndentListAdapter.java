/*
 * Binds order detail beans into item_order rows, reusing OrderListAdapter.ViewHolder. The adapter
 * owns its list: addData appends and clearData empties, and each is followed by a full refresh.
 * tag picks which shop field fills the info line, and a row tap reports the adapter position and
 * bean to the listener.
 */
package com.app.bfb.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.app.bfb.R;
import com.app.bfb.entites.IndentDataBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.IndexedSelectionListener;

/**
 * Rows of a shop's order list. tag is the shop kind (1 Taobao, 2 store, 3 Pinduoduo); store
 * orders name their mall instead of a shop.
 */
public class IndentListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
    // Order status "1" to "3", as IndentStatus sends them.
    private static final String[] STATUS = {"", "待结算", "已结算", "已失效"};

    private final Context context;
    private final int tag;
    private final List<IndentDataBean.DetailsBean> orders = new ArrayList<>();
    private IndexedSelectionListener<IndentDataBean.DetailsBean> listener;

    public IndentListAdapter(Context context, int tag) {
        this.context = context;
        this.tag = tag;
    }

    public void setOnItemClickListener(IndexedSelectionListener<IndentDataBean.DetailsBean> listener) {
        this.listener = listener;
    }

    public void clearData() {
        orders.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after any rows already present, so loading further pages accumulates. A reload needs
     * clearData first.
     */
    public void addData(List<IndentDataBean.DetailsBean> items) {
        orders.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderListAdapter.ViewHolder holder, int position) {
        IndentDataBean.DetailsBean order = orders.get(position);
        // matches needs the whole string to be one digit from 1 to 3. For example "2" gives index
        // 2, the settled label, while "0", "12" or "" gives index 0, the empty label.
        int status = order.status.matches("[1-3]") ? Integer.parseInt(order.status) : 0;
        holder.status.setText(STATUS[status]);
        holder.title.setText(order.title);
        // With tag 2 the mall_name field is shown; with tags 1 and 3 the shop field is shown.
        // Order id and create time follow, separated by two spaces.
        holder.info.setText((tag == 2 ? order.mall_name : order.shop) + "  订单号 " + order.order_id + "  " + order.create_time);
        holder.money.setText("付款 ¥" + order.price + "  收益 ¥" + order.commission);
        // The bean is captured at bind time, but the position is read when the tap happens, so it
        // reflects any later inserts or removals.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelected(holder.getAdapterPosition(), order);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }
}
