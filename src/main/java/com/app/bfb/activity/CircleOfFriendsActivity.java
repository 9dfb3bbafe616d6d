/*
 * Shows the user's friends as a paged list fetched from DataRepository. onCreate wires the refresh
 * layout so that the first open, a pull and a load-more all go through load. load sets page and
 * hands the request to a CircleOfFriendsInfoCallback carrying this activity and the load type.
 * page and adapter are the state shared by load, the listener and that callback. Each adapter row
 * binds one ItemBean with its detail area collapsed. In onViewClicked, a click on the top row
 * toggles that area, and a click on any other view asks for that friend's member info.
 */
package com.app.bfb.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.CircleOfFriendsInfoV2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.DataRepository;

/**
 * The user's circle of friends, 10 a page. A row opens to show a friend's details, and "look
 * details" opens that friend's figures in UserInfoV2.
 */
public class CircleOfFriendsActivity extends BaseActivity {
    /**
     * Found in onCreate; its listener sends a pull to load with type 0 or 2 and a load-more to
     * load with type 1.
     */
    SmartRefreshLayout refreshLayout;
    View contentLayout;
    View emptyView;
    RecyclerView recyclerView;
    /**
     * The page last asked for, from 1.
     */
    int page;
    CircleOfFriendsInfoV2 circleInfo;
    CircleOfFriendsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_of_friends);
        initTitle(true, "好友圈", false, false);
        refreshLayout = findViewById(R.id.refresh);
        contentLayout = findViewById(R.id.content_layout);
        emptyView = findViewById(R.id.no_data);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Until a first page has made the adapter, a refresh is a first load.
                load(adapter == null ? 0 : 2);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                load(1);
            }
        });
        // The dialog is shown only for this first load, not for pulls or load-more.
        loadingDialog.show();
        load(0);
    }

    /**
     * loadType 1 asks for the next page; 0 and 2 for the first.
     */
    void load(int loadType) {
        // Example: after pages 1 and 2 have loaded, load(1) sets page to 3, while load(0) or
        // load(2) resets it to 1, so a refresh starts the paging over.
        page = loadType == 1 ? page + 1 : 1;
        // TreeMap keeps the parameter keys sorted by name.
        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(page));
        // The callback gets this activity and loadType, so it can tell a first page from one to
        // append. page has already moved before the answer arrives.
        DataRepository.getInstance().loadCircleOfFriends(params, new CircleOfFriendsInfoCallback(this, loadType));
    }

    /**
     * Keeps the list passed at construction by reference, so rows show whatever that list holds
     * when the adapter is next notified.
     */
    class CircleOfFriendsAdapter extends RecyclerView.Adapter<CircleOfFriendsAdapter.ViewHolder> {
        final CircleOfFriendsActivity activity;
        final Context context;
        final List<CircleOfFriendsInfoV2.ItemBean> items;

        CircleOfFriendsAdapter(CircleOfFriendsActivity activity, List<CircleOfFriendsInfoV2.ItemBean> items) {
            this.activity = activity;
            // The same activity, used as the Context for inflating rows.
            this.context = activity;
            this.items = items;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself.
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_circle_of_friends, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView userName;
            TextView time;
            TextView titleShoppingNumber;
            TextView recommendTitle;
            RelativeLayout layoutShowArea;
            TextView recommend;
            TextView mailbox;
            TextView QQ;
            TextView invitationCode;
            TextView registerNumber;
            TextView shoppingNumber;
            TextView joinTime;
            TextView companyCircle;
            TextView validMember;
            LinearLayout layoutHideArea;
            /**
             * The row's current friend, kept so a click can send its uid and name.
             */
            CircleOfFriendsInfoV2.ItemBean item;

            ViewHolder(View view) {
                super(view);
                // ButterKnife fills the view fields from the row layout, and bind relies on them
                // being set.
                ButterKnife.bind(this, view);
            }

            void bind(CircleOfFriendsInfoV2.ItemBean item) {
                this.item = item;
                userName.setText(item.ddusername);
                time.setText(item.lastlogintime);
                recommend.setText(item.tuijianren);
                mailbox.setText(item.email);
                QQ.setText(item.qq);
                invitationCode.setText(item.yaoqingma);
                registerNumber.setText(item.mobile);
                shoppingNumber.setText(item.shoppingtimes);
                joinTime.setText(item.regtime);
                companyCircle.setText(item.friends);
                validMember.setText(item.members);
                // Each rebind collapses the detail area, so a recycled view never shows another
                // friend's opened details.
                layoutHideArea.setVisibility(View.GONE);
            }

            void onViewClicked(View view) {
                if (view.getId() == R.id.layout_top) {
                    // VISIBLE becomes GONE; GONE or INVISIBLE becomes VISIBLE.
                    layoutHideArea.setVisibility(layoutHideArea.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    // Uses the activity's dialog. The MemberInfoCallback is handed the adapter and
                    // the friend's ddusername along with the uid request.
                    activity.loadingDialog.show();
                    Map<String, String> params = new TreeMap<>();
                    params.put("uid", item.uid);
                    DataRepository.getInstance().getMemberUserInfo(params, new MemberInfoCallback(CircleOfFriendsAdapter.this, item.ddusername));
                }
            }
        }
    }
}
