package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.MsgListInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.MessageListPopup;
import unnamed.ToastHelper;

/**
 * The messages of one type, page by page. When the type is deletable, a long press offers to
 * delete a message.
 */
public class MessageList extends BaseActivity {
    @BindView(R.id.title_text) TextView titleText;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.rootLayout) LinearLayout rootLayout;

    private final List<MsgListInfo> messages = new ArrayList<>();
    private String typeId;
    private boolean deletable;
    private int page = 1;

    public static void start(Context context, String typeId, String title, boolean deletable) {
        context.startActivity(new Intent(context, MessageList.class).putExtra("type", typeId).putExtra("title", title)
                .putExtra("deletable", deletable));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        typeId = getIntent().getStringExtra("type");
        deletable = getIntent().getBooleanExtra("deletable", false);
        titleText.setText(getIntent().getStringExtra("title"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new Adapter());
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                load(page + 1);
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                load(1);
            }
        });
        load(1);
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }

    // Page 1 replaces the list, a later page is appended
    private void load(final int pageNo) {
        Map<String, String> params = new TreeMap<>();
        params.put("msg_list_type_id", typeId);
        params.put("page", String.valueOf(pageNo));
        DataRepository.getInstance().fetchMessageList(params, new ApiCallback<BasicResult<List<MsgListInfo>>>() {
            @Override
            public void onSuccess(BasicResult<List<MsgListInfo>> result) {
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                if (result.meta.code == 200) {
                    page = pageNo;
                    if (pageNo == 1) {
                        messages.clear();
                    }
                    messages.addAll(result.results);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    refreshLayout.setNoMoreData(!result.meta.has_next);
                } else {
                    ToastHelper.showToast(result.meta.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore(0);
                ToastHelper.showToast(getString(R.string.connected_error));
            }
        });
    }

    private void delete(final MsgListInfo message, final PopupWindow popup) {
        Map<String, String> params = new TreeMap<>();
        params.put("operate", "2");
        params.put("msg_id", message.msg_id);
        DataRepository.getInstance().operateMessage(params, new ApiCallback<BasicResult<String>>() {
            @Override
            public void onSuccess(BasicResult<String> result) {
                popup.dismiss();
                if (result.meta.code == 200) {
                    messages.remove(message);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    ToastHelper.showToast(result.meta.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                popup.dismiss();
                ToastHelper.showToast(getString(R.string.connected_error));
            }
        });
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final MsgListInfo message = messages.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_type)).setText(message.msg_type);
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(message.msg_content);
            holder.itemView.setOnLongClickListener(deletable ? v -> {
                new MessageListPopup(MessageList.this, (index, popup) -> delete(message, (PopupWindow) popup)).showAt(v, 0, 0);
                return true;
            } : null);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
