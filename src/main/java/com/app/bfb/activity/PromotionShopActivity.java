/*
 * Shows a paged, sortable goods list for one category id passed in the Intent, with a banner image
 * above it. onCreate reads the extras, wires the filter bar, pull-to-refresh, adapter and
 * back-to-top button, and then makes the first request. Every path into loadGoods passes mode 2 to
 * restart at page one or mode 1 to append the next page. loadGoods builds the query from pageNo,
 * categoryId and sortIndex, and its callback updates goodsList, the adapter, the banner and the
 * empty view. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.adapter.SeekAdapter;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.GoodsInfo;
import com.app.bfb.entites.GoodsListInfo;
import com.app.bfb.view.FilterBar2;
import com.app.bfb.view.recyclerview.NormalGoodsListItemDecoration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.LoginStateEvent;
import unnamed.GoodsActionHelper;
import unnamed.DisplayUtils;
import unnamed.ToastHelper;
import unnamed.ActivityHelper;
import unnamed.DataRepository;

public class PromotionShopActivity extends BaseActivity {
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  @BindView(R.id.refreshLayout)
  SmartRefreshLayout mRefreshLayout;

  @BindView(R.id.filterBar)
  FilterBar2 mFilterBar;
  @BindView(R.id.iv_img)
  ImageView mIvImg;

  @BindView(R.id.top_btn)
  ImageView mTopBtn;
  @BindView(R.id.no_data)
  View mNoData;

  private SeekAdapter goodsAdapter;

  /**
   * sortIndex selects both the order_by field and the sort direction; pageNo is the number of the
   * last page requested.
   */
  private int sortIndex, pageNo;
  private boolean filterFlag;

  private List<GoodsInfo> goodsList;
  private String categoryId, shopName;
  private boolean noCategoryId;
  
  private DisplayImageOptions squareImageOptions = MainApplication.createImageOptions(R.mipmap.img_holder_square);

  private String filterKey = "";

  private String filterValue = "";

  /**
   * cid is later sent as the user_defined query value and name becomes the screen title.
   */
  public static void start(Context context, String cid, String name, boolean deleteOperatePath) {
    Intent intent = new Intent(context, PromotionShopActivity.class);
    intent.putExtra("cid", cid);
    intent.putExtra("name", name);
    intent.putExtra("deleteOperatePath", deleteOperatePath);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    ActivityHelper.prepareWindow(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_promotion_shop);
    ButterKnife.bind(this);
    View statusBar = ActivityHelper.findStatusBarView(getWindow().getDecorView());
    if (statusBar != null) {
      // getColor(int, Theme) exists only from API 23, so older devices use the one-argument
      // overload; the status bar is white on API 23 and later and black below.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        statusBar.setBackgroundColor(getResources().getColor(R.color._ffffff, null));
      } else {
        statusBar.setBackgroundColor(getResources().getColor(R.color._000000));
      }
    }
    ActivityHelper.setStatusBarLightMode(this, true);

    goodsList = new ArrayList<>();

    // parseIntent must run before initTitle, which uses the shopName it sets.
    parseIntent(getIntent());
    initTitle(true, shopName, false, false);
    mFilterBar.setCouponCanSort(true);
    mFilterBar.refresh();
    // A filter change stores the new sort and reloads from page one with the loading dialog shown;
    // the callback dismisses the dialog.
    mFilterBar.setOnFilterChangeListener(new FilterBar2.OnFilterChangeListener() {
      @Override
      public void onFilterChange(int sortIndex, boolean priceStatus, String filterKey, String filterValue) {
        PromotionShopActivity.this.sortIndex = sortIndex;
        PromotionShopActivity.this.filterFlag = priceStatus;
        PromotionShopActivity.this.filterKey = filterKey;
        PromotionShopActivity.this.filterValue = filterValue;
        loadingDialog.show();
        loadGoods(2);
      }
    });
    //初始化刷新
    mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      // Pull-to-refresh restarts at page one and load-more appends the next page.
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        loadGoods(2);
      }

      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        loadGoods(1);
      }
    });

    //初始化列表
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.addItemDecoration(new NormalGoodsListItemDecoration());

    goodsAdapter = new SeekAdapter(this, goodsList);
    goodsAdapter.setOnItemOperateListener(new SeekAdapter.OnItemOperateListener<GoodsInfo>() {
      @Override
      public void onItemOperate(int position, GoodsInfo goodsInfo) {
        GoodsActionHelper.openGoodsDetail(PromotionShopActivity.this, goodsInfo);
      }
    });
    mRecyclerView.setAdapter(goodsAdapter);

    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast relies on the LinearLayoutManager set above. The button shows once the first
        // visible row is index 5 or later and hides for rows 0 to 4.
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
            .findFirstVisibleItemPosition(); //获取第一个可见的itemPosition
        if (firstVisibleItem >= 5) {
          mTopBtn.setVisibility(View.VISIBLE);
        } else {
          mTopBtn.setVisibility(View.INVISIBLE);
        }
      }
    });

    // The first load shows the dialog; both success and failure in the callback dismiss it.
    loadingDialog.show();
    loadGoods(2);

    EventBus.getDefault().register(this);
  }

  @OnClick({R.id.backBtn, R.id.top_btn})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.backBtn:
        finish();
        break;
      case R.id.top_btn:
        scrollToTop();
        break;
    }
  }

  /**
   * An empty or missing cid sets noCategoryId to true.
   */
  private void parseIntent(Intent intent) {
    categoryId = intent.getStringExtra("cid");
    noCategoryId = TextUtils.isEmpty(categoryId);
    shopName = intent.getStringExtra("name");
  }

  /**
   * 滚动到顶部
   */
  private void scrollToTop() {
    // A delay of 0 ends any running refresh or load-more animation at once before the jump.
    mRefreshLayout.finishRefresh(0);
    mRefreshLayout.finishLoadMore(0);
    // Posting defers the jump until queued work has run; in a reload, that includes the clear and
    // notifyDataSetChanged that follow this call.
    mRecyclerView.post(new Runnable() {
      @Override
      public void run() {
        mRecyclerView.stopScroll();
        //跳转到首行
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Jumps straight to row 0 without smooth scrolling; the button is hidden because the first
        // row is now visible.
        layoutManager.scrollToPositionWithOffset(0, 0);
        mTopBtn.setVisibility(View.INVISIBLE);
      }
    });
  }

  @Override
  public void onDestroy() {
    // Unregistering before super.onDestroy stops login events from reaching an activity that is
    // being destroyed.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  // mode 2 reloads from the first page, mode 1 loads the next page
  private void loadGoods(final int mode) {
    // A TreeMap keeps the query keys sorted by name.
    Map<String, String> keyValueMap = new TreeMap<>();
    if (mode == 2) {
      pageNo = 0;
    }
    // pageNo is pre-incremented, so pages are 1-based: mode 2 sends page_no 1, and each later mode
    // 1 call sends 2, 3, and so on. pageNo advances before the reply arrives, and a failed mode 1
    // call steps it back.
    keyValueMap.put("page_no", String.valueOf(++pageNo));
    keyValueMap.put("page_size", String.valueOf(10));
    // categoryId is sent as read from the Intent and may be null if no cid extra was given.
    keyValueMap.put("user_defined", categoryId);
    // For example, sortIndex 3 sends order_by quan_price with sort_by asc, and sortIndex 0 sends
    // sort with desc.
    keyValueMap.put("order_by", getOrderBy(sortIndex));
    keyValueMap.put("sort_by", getSortOrder(sortIndex));
    DataRepository.getInstance().getGoodsList(keyValueMap,
        new ApiCallback<BasicResult<GoodsListInfo>>() {
          @Override
          public void onSuccess(BasicResult<GoodsListInfo> result) {
            loadingDialog.dismiss();
            mRefreshLayout.finishRefresh(0);
            mRefreshLayout.finishLoadMore(0);
            // Only meta code 200 counts as success; any other code shows meta.msg as a toast.
            if (result.meta.code == 200) {
              // Commission visibility follows if_see == 1 on success and is turned off on an error
              // code or a failure.
              MainApplication.instance.setCommissionVisible(result.results.if_see == 1);
              if (mode == 2) {
                //展示banner
                if(!result.results.goodinfo.isEmpty()){
                  GoodsListInfo.BannerBean bannerBean=result.results.goodinfo.get(0);
                  ViewGroup.LayoutParams lp=mIvImg.getLayoutParams();
                  if(bannerBean.image_width!=0){
                    lp.height=(int)(DisplayUtils.getScreenWidth(MainApplication.instance)*1f*bannerBean.image_height/bannerBean.image_width);
                    mIvImg.setLayoutParams(lp);
                    ImageLoader.getInstance().displayImage(bannerBean.img,mIvImg,MainApplication.createImageOptions(R.mipmap.img_holder_banner));
                  }
                }
                // A reload scrolls to the top and empties the list before the new page is
                // appended, so it replaces the old items rather than adding to them.
                scrollToTop();
                goodsList.clear();
                goodsAdapter.notifyDataSetChanged();
              }
              // shop_info rows are appended, so a mode 1 result follows the rows already shown.
              goodsList.addAll(result.results.shop_info);
              goodsAdapter.notifyDataSetChanged();
              // When has_next is false, further load-more is disabled until the next reload resets
              // it.
              mRefreshLayout.setNoMoreData(!result.meta.has_next);
              updateEmptyView();
            } else {
              MainApplication.instance.setCommissionVisible(false);
              ToastHelper.showToast(result.meta.msg);
              if (mode == 1) pageNo--;
            }
          }

          @Override
          public void onFailure(Call call, Throwable t) {
            loadingDialog.dismiss();
            mRefreshLayout.finishRefresh(0);
            mRefreshLayout.finishLoadMore(0);
            MainApplication.instance.setCommissionVisible(false);
            ToastHelper
                .showToast(MainApplication.instance.getString(R.string.connected_error));
            if (mode == 1) pageNo--;
          }
        });
  }

  /**
   * Swaps the list for the no_data view whenever goodsList has no items, for example a first page
   * with an empty shop_info.
   */
  private void updateEmptyView(){
    if(goodsList.isEmpty()){
      mRecyclerView.setVisibility(View.GONE);
      mNoData.setVisibility(View.VISIBLE);
    }else{
      mRecyclerView.setVisibility(View.VISIBLE);
      mNoData.setVisibility(View.GONE);
    }
  }

  /**
   * A login reloads from page one; a logout only redraws the current rows, without a request.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginStateChange(LoginStateEvent event) {
    if (event.loggedIn) {
      loadGoods(2);
    } else {
      goodsAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Index pairs 1–2, 3–4 and 5–6 map to sales, post-coupon price and original price; any other
   * value, including 0, uses the default sort.
   */
  private String getOrderBy(int sortIndex) {
    String orderBy;
    switch (sortIndex) {
      case 1:
      case 2:
        orderBy = "sell"; //销量优先
        break;
      case 3:
      case 4:
        orderBy = "quan_price"; //券后价格排序
        break;
      case 5:
      case 6:
        orderBy = "price"; //原价排序
        break;
      default:
        orderBy = "sort"; //综合，默认排序
        break;
    }
    return orderBy;
  }

  /**
   * Even indexes 0, 2, 4 and 6 give desc, and odd ones or any other value give asc. Together with
   * getOrderBy, this gives each order field one index per direction.
   */
  private String getSortOrder(int sort) {
    String sortOrder;
    switch (sort) {
      case 0:
      case 2:
      case 4:
      case 6:
        sortOrder = "desc"; //降序
        break;
      case 1:
      case 3:
      case 5:
      default:
        sortOrder = "asc"; //升序
        break;
    }
    return sortOrder;
  }
}
