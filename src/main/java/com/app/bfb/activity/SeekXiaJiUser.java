/*
 * Sends a keyword search through DataRepository.seekXiaJiUser and shows the reply in one ListView
 * backed by resultList, which mixes group head rows and user rows. showGroup sets searchType, the
 * adapter's showingMore flag and paging, then calls search. Depending on showingMore and the load
 * mode, SearchCallback either rebuilds the grouped view from all four groups (showResults) or
 * fills the list with one group's rows (addResults). seekInfo keeps the last successful reply,
 * from which head rows read their group totals. Tapping a user row fetches that user through
 * openUser, and UserInfoCallback opens UserInfoV2 with the reply and the tapped row's name.
 */
package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.MemberUserInfo;
import com.app.bfb.entites.SeekXiaJiInfo;
import com.app.bfb.view.ClearEditText;
import com.bumptech.glide.Glide;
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
import unnamed.ToastHelper;

/**
 * Searches the user's subordinate users by a keyword. A search shows every group of matches (by
 * user name, nick name, invitation code, friends), a few rows each; a group's "more" or a type
 * button lists that group alone, page by page. Tapping a user opens the user's profile.
 */
public class SeekXiaJiUser extends BaseActivity {
    // Group names by searchType; 0 searches all groups
    private static final String[] TYPE_NAMES = {"全部", "用户名", "昵称", "邀请码", "好友"};
    // Rows a group shows before its "more"
    private static final int SHOW_LIMIT = 3;

    ImageButton backBtn;
    TextView tvTitle;
    ClearEditText etSearch;
    TextView tvSearch;
    RelativeLayout relativeLayout;
    TextView typeUserName;
    TextView typeNickName;
    TextView typeInvitationCode;
    LinearLayout typeLayout;
    ListView listView;

    SmartRefreshLayout refreshLayout;
    Adapter adapter;
    /**
     * Must hold the reply that built resultList before notifyDataSetChanged, since head rows read
     * their totals from it.
     */
    SeekXiaJiInfo seekInfo;
    // An Integer is a group's head (its searchType), an ItemBean a user
    List<Object> resultList = new ArrayList<>();
    /**
     * 0 for the grouped search and 1 to 3 for one group alone; it is sent as the request's type
     * and used as the index into TYPE_NAMES.
     */
    int searchType;
    /**
     * The page of the group listed alone starts at 1; onLoadMore bumps it first, and the callback
     * steps it back when an append fails.
     */
    int page = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SeekXiaJiUser.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_xiaji_user);
        ButterKnife.bind(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        tvTitle.setText("搜索下级用户");
        adapter = new Adapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Object row = resultList.get(position);
            // Head rows hold an Integer and do nothing when tapped.
            if (row instanceof SeekXiaJiInfo.ItemBean) {
                openUser((SeekXiaJiInfo.ItemBean) row);
            }
        });
        // Load-more stays off until showGroup lists one group alone, because the grouped view has
        // no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                page++;
                search(1);
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                search(2);
            }
        });
    }

    /**
     * tv_skip goes back to the grouped search over every group without paging; each of the three
     * other ids lists one of groups 1 to 3 alone, with paging on.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_skip:
                showGroup(0, false);
                break;
            case R.id.useLogo:
                showGroup(1, true);
                break;
            case R.id.upgradeConstraint:
                showGroup(2, true);
                break;
            case R.id.up:
                showGroup(3, true);
                break;
        }
    }

    // Searches all groups (type 0) or lists one group alone, from its first page
    void showGroup(int type, boolean more) {
        searchType = type;
        // Set before the request, so that its reply, read in SearchCallback, takes the matching
        // path.
        adapter.showingMore = more;
        typeUserName.setSelected(type == 1);
        typeNickName.setSelected(type == 2);
        typeInvitationCode.setSelected(type == 3);
        refreshLayout.setEnableLoadMore(more);
        // Clears the end-of-list flag left by a previous group, which would otherwise keep the
        // footer in its no-more state for the new group.
        refreshLayout.setNoMoreData(false);
        page = 1;
        search(2);
    }

    // loadMode 2 reloads the results, 1 appends the next page
    void search(int loadMode) {
        String keyword = etSearch.getText().toString().trim();
        // A blank keyword sends nothing; the spinners are stopped here because no callback will do
        // it.
        if (keyword.isEmpty()) {
            refreshLayout.finishRefresh(0);
            refreshLayout.finishLoadMore(0);
            ToastHelper.showToast("请输入搜索内容");
            return;
        }
        loadingDialog.show();
        Map<String, String> params = new TreeMap<>();
        params.put("keyword", keyword);
        params.put("type", String.valueOf(searchType));
        params.put("page", String.valueOf(page));
        // Each request gets its own callback carrying its load mode.
        DataRepository.getInstance().seekXiaJiUser(params, new SearchCallback(this, loadMode));
    }

    void openUser(SeekXiaJiInfo.ItemBean item) {
        loadingDialog.show();
        Map<String, String> params = new TreeMap<>();
        params.put("uid", item.uid);
        // The tapped row's ddusername goes along so that UserInfoV2 gets it together with the
        // fetched data.
        DataRepository.getInstance().getMemberUserInfo(params, new UserInfoCallback(this, item.ddusername));
    }

    void setResultCount(int count, int type) {
        // Example: type 2 with 5 rows gives 昵称：5个结果.
        tvTitle.setText(String.format("%s：%d个结果", TYPE_NAMES[type], count));
    }

    // Each non-empty group: its head, then its first rows
    void showResults(SeekXiaJiInfo info) {
        // Runs over types 1 to 4; type 4 has no case in group and falls to the default, haoyou.
        // Example: 5 user-name matches, no nick names, 1 code and 2 friends give head 1 and three
        // users, then head 3 and one user, then head 4 and two users, so 9 rows.
        for (int type = 1; type < TYPE_NAMES.length; type++) {
            List<SeekXiaJiInfo.ItemBean> items = group(info, type).data;
            if (!items.isEmpty()) {
                resultList.add(type);
                // subList is a view of the reply's list, and addAll copies its rows into
                // resultList.
                resultList.addAll(items.subList(0, Math.min(SHOW_LIMIT, items.size())));
            }
        }
    }

    // The rows of the group being listed alone; loadMode 2 starts the list anew
    void addResults(SeekXiaJiInfo info, int loadMode) {
        // Reached only while one group is listed alone, since load-more and showingMore are
        // switched on together, so only searchType's group is read.
        List<SeekXiaJiInfo.ItemBean> items = group(info, searchType).data;
        if (loadMode == 2) {
            resultList.clear();
        }
        resultList.addAll(items);
        // A page with any rows keeps load-more on, so the list ends only after an empty page.
        refreshLayout.setNoMoreData(items.isEmpty());
        // The count is of rows loaded so far, not a server total: after pages of 10 and 4 rows it
        // reads 14.
        setResultCount(resultList.size(), searchType);
    }

    /**
     * Types 1 to 3 pick their own group; every other value, 0 and 4 included, yields haoyou.
     */
    static SeekXiaJiInfo.Group group(SeekXiaJiInfo info, int type) {
        switch (type) {
            case 1:
                return info.data.ddusername;
            case 2:
                return info.data.webname;
            case 3:
                return info.data.uidcode;
            default:
                return info.data.haoyou;
        }
    }

    class Adapter extends BaseAdapter {
        // Set while one group is listed alone
        boolean showingMore;

        @Override
        public int getCount() {
            return resultList.size();
        }

        @Override
        public Object getItem(int position) {
            return resultList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep recycled head views and user views apart, so each convertView's
            // tag is the holder its branch expects.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return resultList.get(position) instanceof Integer ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = resultList.get(position);
            if (row instanceof Integer) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seek_xiaji_head, parent, false);
                    convertView.setTag(new HeadViewHolder(convertView));
                }
                HeadViewHolder holder = (HeadViewHolder) convertView.getTag();
                final int type = (Integer) row;
                // total is the group's full size in seekInfo, not the number of rows shown. With 5
                // matches, 3 rows show and the more link appears; with exactly 3, the link hides.
                int total = group(seekInfo, type).data.size();
                holder.textView.setText(TYPE_NAMES[type]);
                holder.totalTv.setText(String.valueOf(total));
                holder.moreTv.setVisibility(total > SHOW_LIMIT ? View.VISIBLE : View.GONE);
                // Set on every bind, since a recycled head view may have belonged to another
                // group.
                holder.moreTv.setOnClickListener(v -> showGroup(type, true));
            } else {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seek_xiaji_user, parent, false);
                    convertView.setTag(new ViewHolder(convertView));
                }
                ViewHolder holder = (ViewHolder) convertView.getTag();
                SeekXiaJiInfo.ItemBean item = (SeekXiaJiInfo.ItemBean) row;
                Glide.with(parent.getContext()).load(item.img).into(holder.img);
                holder.userName.setText(item.ddusername);
                holder.registerTime.setText(item.regtime);
            }
            return convertView;
        }

        class HeadViewHolder {
            TextView textView;
            TextView moreTv;
            TextView totalTv;

            HeadViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        class ViewHolder {
            ImageView img;
            TextView userName;
            TextView registerTime;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    // Load mode 1 appends the next page, load mode 2 reloads the results
    static class SearchCallback implements ApiCallback<SeekXiaJiInfo> {
        final SeekXiaJiUser activity;
        final int loadMode;

        SearchCallback(SeekXiaJiUser activity, int loadMode) {
            this.activity = activity;
            this.loadMode = loadMode;
        }

        @Override
        public void onSuccess(SeekXiaJiInfo seekXiaJiInfo) {
            this.activity.loadingDialog.dismiss();
            this.activity.refreshLayout.finishRefresh(0);
            this.activity.refreshLayout.finishLoadMore(0);
            if (seekXiaJiInfo.code == 200) {
                this.activity.seekInfo = seekXiaJiInfo;
                if (this.loadMode == 2) {
                    // A reload while one group is listed goes through addResults, which clears
                    // first; otherwise the grouped view is rebuilt from scratch.
                    if (this.activity.adapter.showingMore) {
                        this.activity.addResults(seekXiaJiInfo, this.loadMode);
                    } else {
                        this.activity.resultList.clear();
                        // showingMore is false only after showGroup(0, false) or before any
                        // showGroup, so searchType is 0 here. The title then reads 全部 with the sum
                        // of all four groups.
                        this.activity.setResultCount(seekXiaJiInfo.data.haoyou.data.size() + seekXiaJiInfo.data.ddusername.data.size() + seekXiaJiInfo.data.webname.data.size() + seekXiaJiInfo.data.uidcode.data.size(), this.activity.searchType);
                        this.activity.showResults(seekXiaJiInfo);
                    }
                } else if (this.loadMode == 1) {
                    this.activity.addResults(seekXiaJiInfo, this.loadMode);
                }
                // One notify covers every path above that changed resultList.
                this.activity.adapter.notifyDataSetChanged();
            } else {
                ToastHelper.showToast(seekXiaJiInfo.msg);
                // A failed reload sets the title count to 0 but leaves the old rows in the list.
                if (this.loadMode != 1) this.activity.setResultCount(0, this.activity.searchType);
                if (this.loadMode == 1) {
                    // Undoes onLoadMore's increment so that the next load-more retries the same
                    // page.
                    this.activity.page--;
                }
            }
        }

        @Override
        public void onFailure(Call call, Throwable th) {
            this.activity.loadingDialog.dismiss();
            this.activity.refreshLayout.finishRefresh(0);
            this.activity.refreshLayout.finishLoadMore(0);
            if (this.loadMode != 1) this.activity.setResultCount(0, this.activity.searchType);
            ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            if (this.loadMode == 1) {
                this.activity.page--;
            }
        }
    }

    /**
     * Opens the fetched user only on code 200; userName comes from the tapped row, not from the
     * reply.
     */
    static class UserInfoCallback implements ApiCallback<MemberUserInfo> {
        final SeekXiaJiUser activity;
        final String userName;

        UserInfoCallback(SeekXiaJiUser activity, String userName) {
            this.activity = activity;
            this.userName = userName;
        }

        @Override
        public void onSuccess(MemberUserInfo memberUserInfo) {
            this.activity.loadingDialog.dismiss();
            if (memberUserInfo.code == 200) {
                UserInfoV2.start(this.activity, this.userName, memberUserInfo.data);
            } else {
                ToastHelper.showToast(memberUserInfo.msg);
            }
        }

        @Override
        public void onFailure(Call call, Throwable th) {
            this.activity.loadingDialog.dismiss();
            ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
        }
    }
}
