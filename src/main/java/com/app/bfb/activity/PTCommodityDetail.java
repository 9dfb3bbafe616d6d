/*
 * Shows one product's detail page: a header with an image banner, prices, coupon, shop and a
 * description gallery, then a list of recommended goods below it. The product comes from the
 * launching Intent and is later replaced by server responses, so the fields cached from it decide
 * every view and request. Share and buy taps require login and first fetch a link from the server,
 * then reuse that cached link on later taps. Pull-to-refresh reloads details and recommendations,
 * and login events received through EventBus refetch the details.
 */
package com.app.bfb.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnBigImageDownloadListener;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.adapter.SeekAdapter;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.bgabanner.BGABanner;
import com.app.bfb.dialog.CompareDialog;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.CompareInfo;
import com.app.bfb.entites.GoodsInfo;
import com.app.bfb.entites.GoodsListInfo;
import com.app.bfb.entites.PTUrlInfo;
import com.app.bfb.entites.ShareInfo;
import com.app.bfb.web_view.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.ActivityHelper;
import unnamed.Analytics;
import unnamed.ClipboardUtils;
import unnamed.CopyTitlePopup;
import unnamed.DataRepository;
import unnamed.GoodsActionHelper;
import unnamed.IndexedSelectionListener;
import unnamed.IntHolder;
import unnamed.LoginStateEvent;
import unnamed.PriceUtil;
import unnamed.ResultListener;
import unnamed.DisplayUtils;
import unnamed.SchemeParser;
import unnamed.ShopTagSpans;
import unnamed.ToastHelper;
import unnamed.UserManager;
import unnamed.UserPathTracker;
import unnamed.AppUtils;

/**
 * 商品详情
 */
public class PTCommodityDetail extends BaseActivity implements View.OnClickListener, BGABanner.Adapter<ImageView, String>,
        BGABanner.Delegate<ImageView, String> {

    BGABanner bannerView;
    TextView titleView;
    TextView priceFavorableView;
    ConstraintLayout discountCouponLayout;
    TextView shareGainView;
    LinearLayout gainHintLayout;
    TextView roleGainView;
    TextView gainHintTextView;
    TextView gainHintMoneyView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    TextView truthPriceTextView;
    TextView truthPriceView;
    TextView couponTimeView;
    TextView originalPriceView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.top_btn)
    ImageView mTopBtn;
    TextView statisticsView;
    TextView shopView;
    LinearLayout loadLayout;
    ImageView arrowView;
    LinearLayout imageLinearLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    View guessLikeLayout;

    /**
     * newTask is unboxed, so it must not be null. Pass true when context is not an Activity, since
     * starting an activity from elsewhere needs the new-task flag.
     */
    public static void launch(Context context, GoodsInfo commodityInfo, Boolean newTask, boolean deleteOperatePath) {
        // The product travels under the key "DATA", which onCreate checks and
        // loadCommodityFromIntent reads back, so the two keys must stay in step.
        Intent intent = new Intent(context, PTCommodityDetail.class);
        intent.putExtra("DATA", commodityInfo);
        intent.putExtra("deleteOperatePath", deleteOperatePath);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Share link from the first successful share request; once shareOpened is true, share taps go
     * straight to shareCommodity without calling the server.
     */
    private PTUrlInfo shareUrlInfo;
    private boolean shareOpened;

    /**
     * Buy link cached the same way for the buy and coupon taps; openInPinduoduo reads urlInfo, so
     * it may only run after pinduoduoOpened has been set.
     */
    private PTUrlInfo urlInfo;
    private boolean pinduoduoOpened;

    public GoodsInfo commodityInfo;
    private HeaderAndFooterWrapper headerAdapter;
    private List<GoodsInfo> guessLikeList = new ArrayList<>();
    /**
     * Chosen before requestPurchaseUrl runs: 0 for share, 2 for buy. It sets the request's "type"
     * parameter ("2" for 0, otherwise "1") and picks the branch in its callback.
     */
    private int purchaseType;
    /**
     * Height of each list position, recorded only when that item is the first visible one;
     * computeScrollOffset sums these entries.
     */
    private SparseIntArray itemHeights = new SparseIntArray();

    @BindView(R.id.promptlyBuy)
    TextView tvBuy;
    @BindView(R.id.share)
    TextView tvShare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without the product extra the page cannot render. super.onCreate is still called before
        // finish, because an Activity that returns from onCreate without calling super throws.
        if (getIntent().getSerializableExtra("DATA") == null) {
            ToastHelper.showToast("获取商品信息失败，请重试");
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // Runs before super.onCreate, ahead of the layout being set.
        ActivityHelper.prepareWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
        ButterKnife.bind(this);
        // Registered before any request starts and unregistered in onDestroy, so
        // onLoginStateChange only fires while the page exists.
        EventBus.getDefault().register(this);
        // initViews must come first: loadCommodityFromIntent writes into the header views that
        // initViews looks up.
        initViews();
        loadCommodityFromIntent();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.top_btn, R.id.goHome, R.id.share, R.id.promptlyBuy})
    @Override
    public void onClick(View view) {
        // The coupon area and the gallery toggle live in the list header, outside ButterKnife's
        // binding, so they reach this method through setOnClickListener(this) in initViews.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.discount_coupon:
            case R.id.promptlyBuy:
                // Buy flow: with no cached link, requestCompare may show a comparison dialog, then
                // requestPurchaseUrl fetches and caches the link and opens it. The user path is
                // saved right away, before any request finishes.
                if (UserManager.isLoggedIn()) {
                    purchaseType = 2;
                    Analytics.trackEvent("Goods-Details-Ticket", "Goods-Type", "PinDuoDuo");
                    if (pinduoduoOpened) {
                        openInPinduoduo();
                    } else {
                        requestCompare();
                    }
                    // Path code "2" marks the buy button and "3" the coupon area.
                    if (view.getId() == R.id.promptlyBuy) {
                        UserPathTracker.saveUserPath(commodityInfo.commodityID, "2");
                    } else {
                        UserPathTracker.saveUserPath(commodityInfo.commodityID, "3");
                    }
                } else {
                    GoodsActionHelper.startLogin(this);
                }
                break;
            case R.id.share:
                if (UserManager.isLoggedIn()) {
                    purchaseType = 0;
                    if (shareOpened) {
                        shareCommodity();
                    } else {
                        requestPurchaseUrl();
                    }
                    UserPathTracker.saveUserPath(commodityInfo.commodityID, "1");
                } else {
                    GoodsActionHelper.startLogin(this);
                }
                break;
            case R.id.goHome:
                EventBus.getDefault().post(new IntHolder(0));
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.load_layout:
                // When the section is collapsed but already built, it is only shown again. When it
                // is empty and no gallery list exists, refreshCommodity fetches details and builds
                // it on success; otherwise populateGallery builds it now.
                if (imageLinearLayout.getVisibility() == View.GONE) {
                    if (imageLinearLayout.getChildCount() > 0) {
                        imageLinearLayout.setVisibility(View.VISIBLE);
                        arrowView.setImageResource(R.mipmap.ic_command_more_top);
                    } else {
                        if (commodityInfo.commodityGallery == null) {
                            refreshCommodity();
                        } else {
                            populateGallery();
                        }
                    }
                } else {
                    imageLinearLayout.setVisibility(View.GONE);
                    arrowView.setImageResource(R.mipmap.ic_command_more_down);
                }
                break;
            case R.id.top_btn:
                // The scroll is stopped first so a fling still running does not carry the list
                // away from the top after the jump.
                mRecyclerView.stopScroll();
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
                mTopBtn.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        // Each banner page loads its URL with the square placeholder shown until the image
        // arrives.
        ImageLoader.getInstance().displayImage(model, itemView, MainApplication.createImageOptions(R.mipmap.img_holder_square));
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
        // The preview opens at the tapped index over the whole gallery list, so the banner data
        // and commodityGallery must hold the same images in the same order. The folder name strips
        // the slash and becomes "goodsbox".
        ImagePreview
                .getInstance()
                .setContext(PTCommodityDetail.this)
                .setIndex(position)
                .setImageList(commodityInfo.commodityGallery)
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                .setFolderName("/goodsbox".replace("/", ""))
                .setZoomTransitionDuration(500)
                .setEnableClickClose(true)
                .setEnableDragClose(true)
                .setShowCloseButton(false)
                .setShowDownButton(true)
                .setShowIndicator(true)
                .setErrorPlaceHolder(R.drawable.load_failed)
                .setBigImageDownloadListener(new OnBigImageDownloadListener() {
                    @Override
                    public void onClick(View view, int position) {
                    }
                })
                .start();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Each scroll event recomputes the offset and decides whether the back-to-top button
        // shows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                PTCommodityDetail.this.updateTopButton(recyclerView);
            }
        });

        // Inflated with the list as parent but not attached, so it gets list layout params; the
        // wrapper below adds it as the header.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_commodity_head, mRecyclerView, false);
        // These views sit in the header, not in the activity layout, so they are looked up from
        // headView instead of being bound by ButterKnife.
        bannerView = headView.findViewById(R.id.banner);
        truthPriceView = headView.findViewById(R.id.truth_price);
        truthPriceTextView = headView.findViewById(R.id.truth_price_text);
        originalPriceView = headView.findViewById(R.id.original_price);
        statisticsView = headView.findViewById(R.id.statistics);
        discountCouponLayout = headView.findViewById(R.id.discount_coupon);
        shareGainView = headView.findViewById(R.id.tv_share_gain);
        gainHintLayout = headView.findViewById(R.id.gain_hint_layout);
        roleGainView = headView.findViewById(R.id.tv_role_gain);
        gainHintTextView = headView.findViewById(R.id.tv_gain_hint_text);
        gainHintMoneyView = headView.findViewById(R.id.tv_gain_hint_money);
        titleView = headView.findViewById(R.id.title);
        shopView = headView.findViewById(R.id.shop);
        priceFavorableView = headView.findViewById(R.id.price_favorable);
        couponTimeView = headView.findViewById(R.id.coupon_time);
        loadLayout = headView.findViewById(R.id.load_layout);
        arrowView = headView.findViewById(R.id.iv_arrow);
        imageLinearLayout = headView.findViewById(R.id.imageLinear);
        guessLikeLayout = headView.findViewById(R.id.ll_guess_like);

        bannerView.setAdapter(this);
        bannerView.setDelegate(this);

        titleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The check covers a long press that arrives before the product has been loaded.
                if (commodityInfo != null) {
                    CopyTitlePopup copyTitlePopup = new CopyTitlePopup(PTCommodityDetail.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardUtils.copyText(PTCommodityDetail.this, commodityInfo.commodityName);
                        }
                    });
                    copyTitlePopup.showAt(titleView);
                }
                return true;
            }
        });

        discountCouponLayout.setOnClickListener(this);
        loadLayout.setOnClickListener(this);

        SeekAdapter adapter = new SeekAdapter(this, guessLikeList);
        adapter.setOnItemOperateListener(new SeekAdapter.OnItemOperateListener<GoodsInfo>() {
            @Override
            public void onItemOperate(int position, GoodsInfo item) {
                GoodsActionHelper.openGoodsDetail(PTCommodityDetail.this, item);
                Analytics.trackEvent("Goods_Details_Recommend", "Goods-Type", "PinDuoDuo");
            }
        });
        // The wrapper puts the header at position 0 and the recommendations after it; refreshes
        // must notify the wrapper so positions stay shifted by one.
        headerAdapter = new HeaderAndFooterWrapper<>(adapter);
        headerAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(headerAdapter);
        // Only pull-down refresh is used; the recommendation list has no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Three requests start together. Only refreshCommodityById ends the refresh
                // spinner, and both detail requests replace commodityInfo, so whichever answers
                // last wins.
                refreshCommodityById(commodityInfo.commodityID);
                refreshCommodity();
                loadRecommendations();
            }
        });
    }

    private void loadCommodityFromIntent() {
        // The null case was already handled in onCreate, so this cast result is non-null here.
        commodityInfo = (GoodsInfo) getIntent().getSerializableExtra("DATA");
        DataRepository.getInstance().addViewedGoods(commodityInfo.commodityID);
        bannerView.setData(commodityInfo.commodityGallery, null);
        fillDetailViews();

        Analytics.trackEvent("Goods-Details", "Goods-Type", "PinDuoDuo");

        // The gallery is built at once, so the section starts expanded.
        populateGallery();
        loadRecommendations();
    }

    private void fillDetailViews() {
        String price;
        // Shown price is the group price when it is non-zero, otherwise the price after coupon.
        // For example, group price 0 and coupon price 9.9 show 9.9 with the currency format.
        if (PriceUtil.isZero(commodityInfo.assembleGroupPrice)) {
            price = String.valueOf(commodityInfo.getUseCouponPrice());
            price = PriceUtil.formatPrice(price);
        } else {
            price = String.valueOf(commodityInfo.assembleGroupPrice);
            price = PriceUtil.formatPrice(price);
        }
        SpannableString priceText = ShopTagSpans.buildSizedText(16, String.format(getString(R.string.Rmb), price));
        truthPriceView.setText(priceText);

        String originalPrice = String.valueOf(commodityInfo.originalPrice);
        originalPrice = PriceUtil.formatPrice(originalPrice);
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线
        originalPriceView.setText(String.format(getString(R.string.Rmb), originalPrice));

        titleView.setText(ShopTagSpans.buildTagText(commodityInfo.commodityName, 3, commodityInfo.isTMall(), 2));

        String couponPrice = String.valueOf(commodityInfo.couponPrice);
        couponPrice = PriceUtil.formatPrice(couponPrice);
        SpannableString couponText = ShopTagSpans.buildSizedText(15, String.format(getString(R.string.Rmb), couponPrice));
        priceFavorableView.setText(couponText);

        // The sale count passes through PriceUtil.scale and then formatCount before filling the
        // statistics string.
        String salesVolume = String.valueOf(PriceUtil.scale(commodityInfo.saleVolume, 2));
        salesVolume = PriceUtil.formatCount(salesVolume);
        statisticsView.setText(String.format(getString(R.string.statistics), salesVolume));

        if (!TextUtils.isEmpty(commodityInfo.shopName)) {
            shopView.setText(commodityInfo.shopName);
            shopView.setVisibility(View.VISIBLE);
        } else {
            shopView.setVisibility(View.GONE);
        }

        // A zero coupon hides the coupon block and the struck-out original price, and uses the
        // plain special-price and buy labels.
        if (PriceUtil.isZero(commodityInfo.couponPrice)) {
            discountCouponLayout.setVisibility(View.GONE);
            originalPriceView.setVisibility(View.GONE);
            truthPriceTextView.setText(getString(R.string.special_price));
            tvBuy.setText(getString(R.string.promptlyBuy));
        } else {
            discountCouponLayout.setVisibility(View.VISIBLE);
            originalPriceView.setVisibility(View.VISIBLE);
            truthPriceTextView.setText(getString(R.string.discount_price_symbol));
            //优惠券有效时间处理
            if (TextUtils.isEmpty(commodityInfo.couponStartTime) || TextUtils.isEmpty(commodityInfo.couponEndTime)) {
                // INVISIBLE keeps the time row's space. The ConstraintSet then re-centres only the
                // coupon amount against the parent with bias 0.47, and the rest of the
                // layout is untouched.
                couponTimeView.setVisibility(View.INVISIBLE);
                // The layout's current constraints are copied first so applyTo changes only the
                // two settings made here.
                ConstraintSet set = new ConstraintSet();
                set.clone(discountCouponLayout);
                set.centerVertically(R.id.price_favorable, ConstraintSet.PARENT_ID);
                set.setVerticalBias(R.id.price_favorable, 0.47f);
                set.applyTo(discountCouponLayout);
            } else {
                couponTimeView.setVisibility(View.VISIBLE);
                String startTime = commodityInfo.couponStartTime;
                String endTime = commodityInfo.couponEndTime;
                couponTimeView.setText(String.format("使用期限：%s-%s", startTime, endTime));

            }
            // Buy label shows coupon amount plus commission, for example coupon 5 and commission
            // 1.2 give a total of 6.2 before formatting.
            String totalPrice = String.valueOf(commodityInfo.couponPrice + commodityInfo.getCommission());
            tvBuy.setText(String.format(getString(R.string.buy_symbol), PriceUtil.formatPrice(totalPrice)));
        }


        // Runs after the coupon branch, so a non-zero group price always overrides whichever price
        // label was set above.
        if (!PriceUtil.isZero(commodityInfo.assembleGroupPrice)) {
            truthPriceTextView.setText(getString(R.string.assemble_group_price_symbol));
        }

        // Commission text needs both a non-zero commission and a logged-in user; the hint layout
        // stays hidden in both branches.
        if (PriceUtil.isZero(commodityInfo.getCommission()) || !UserManager.isLoggedIn()) {
            shareGainView.setVisibility(View.GONE);
            gainHintLayout.setVisibility(View.GONE);
        } else {
            gainHintLayout.setVisibility(View.GONE);
            shareGainView.setVisibility(View.VISIBLE);
            String fetchCommission = String.valueOf(commodityInfo.getCommission());
            fetchCommission = PriceUtil.formatPrice(fetchCommission);
            shareGainView.setText(String.format(getString(R.string.share_gain2), fetchCommission));
        }
    }

    private void updateTopButton(RecyclerView recyclerView) {
        // Example: recorded header height 1200 and a first visible item at position 1 with top -50
        // give an offset of 1250. With a list 1000 tall the button shows, because 1250 ≥ 1000.
        int scrollY = computeScrollOffset(recyclerView);
        if (scrollY >= recyclerView.getHeight() && scrollY != 0) {
            mTopBtn.setVisibility(View.VISIBLE);
        } else {
            mTopBtn.setVisibility(View.INVISIBLE);
        }
    }

    public int computeScrollOffset(RecyclerView recycler) {
        LinearLayoutManager lm = (LinearLayoutManager) recycler.getLayoutManager();
        // Returns an estimated scroll distance instead of the list's own offset. A position never
        // seen as first visible reads as 0 from the SparseIntArray, so jumps can make the estimate
        // low.
        int firstPosition = lm.findFirstVisibleItemPosition();
        View firstVisibleChildView = lm.findViewByPosition(firstPosition);
        int offset = 0;
        if (firstVisibleChildView != null) {
            int itemHeight = firstVisibleChildView.getHeight();
            // Stored before summing, so each scroll keeps the current item's height fresh for
            // later passes.
            itemHeights.put(firstPosition, itemHeight);
            int itemTop = firstVisibleChildView.getTop();
            // sum of the remembered heights of the items above the first visible one
            int scrollY = 0;
            for (int i = 0; i < firstPosition; i++) {
                scrollY += itemHeights.get(i);
            }
            // A first item whose top is above the list (negative) adds its hidden part to the sum.
            offset = scrollY - itemTop;
        }
        return offset;
    }

    private void openInPinduoduo() {
        Intent intent;
        try {
            // When the shopping app with this package is installed, its mobile URL is converted to
            // the app's scheme and opened there; otherwise the short link opens in the in-app web
            // view.
            if (AppUtils.isAppInstalled(this, "com.xunmeng.pinduoduo")) {
                intent = new Intent(Intent.ACTION_VIEW, SchemeParser.toPinduoduoUri(urlInfo.mobile_url));
                startActivity(intent);
            } else {
                WebViewActivity.openGoodsUrl(this, urlInfo.short_url, commodityInfo.commodityID);
            }
        } catch (SecurityException e) {
            WebViewActivity.openGoodsUrl(this, urlInfo.short_url, commodityInfo.commodityID);
        }
    }

    private void shareCommodity() {
        Analytics.trackEvent("Goods-Details-Share", "Goods-Type", "PinDuoDuo");

        ShareInfo shareInfo = new ShareInfo(commodityInfo);
        // The share page gets at least one image: the main image is used when the gallery list is
        // empty.
        if (shareInfo.commodityGallery.isEmpty()) {
            shareInfo.commodityGallery.add(shareInfo.commodityImg);
        }
        shareInfo.setShareInfo(shareUrlInfo);
        ShareCommodityActivity.launch(this, shareInfo);
    }

    private void requestCompare() {
        // The dialog is dismissed in both callbacks, so every outcome closes it.
        loadingDialog.show();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("shopid", commodityInfo.commodityID);
        // Optional fields are sent only when non-empty, so blank values never reach the request.
        hashMap.put("tag", String.valueOf(3));
        if (!TextUtils.isEmpty(commodityInfo.goods_sign)) {
            hashMap.put("goods_sign", commodityInfo.goods_sign);
        }
        if (!TextUtils.isEmpty(commodityInfo.zs_duo_id)) {
            hashMap.put("zs_duo_id", commodityInfo.zs_duo_id);
        }
        DataRepository.getInstance().fetchCompareInfo(hashMap, new ResultListener<BasicResult<CompareInfo>>() {
            @Override
            public void onSuccess(BasicResult<CompareInfo> result) {
                loadingDialog.dismiss();
                if (result.meta.code == 200) {
                    // A value of 1 shows the comparison dialog first, and the link is requested
                    // only once an entry is selected there; any other value requests the link at
                    // once.
                    if (result.results.is_bijia_order == 1) {
                        new CompareDialog(PTCommodityDetail.this, result.results, new IndexedSelectionListener() {
                            @Override
                            public void onSelected(int position, Object data) {
                                requestPurchaseUrl();
                            }

                        }).show();
                    } else {
                        requestPurchaseUrl();
                    }
                } else {
                    ToastHelper.showToast(result.meta.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    private void requestPurchaseUrl() {
        loadingDialog.show();
        // A TreeMap passes the parameters on in sorted key order.
        Map<String, String> hashMap = new TreeMap<>();
        hashMap.put("shopid", commodityInfo.commodityID);
        // The commission is sent as the rebate amount, so the request depends on getCommission at
        // the moment of the tap.
        hashMap.put("fanli_je", String.valueOf(commodityInfo.getCommission()));
        hashMap.put("type", purchaseType == 0 ? "2" : "1");
        hashMap.put("check", "1");
        if (!TextUtils.isEmpty(commodityInfo.search_id)) {
            hashMap.put("search_id", commodityInfo.search_id);
        }
        if (!TextUtils.isEmpty(commodityInfo.goods_sign)) {
            hashMap.put("goods_sign", commodityInfo.goods_sign);
        }
        if (!TextUtils.isEmpty(commodityInfo.zs_duo_id)) {
            hashMap.put("zs_duo_id", commodityInfo.zs_duo_id);
        }

        DataRepository.getInstance().requestPddUrl(hashMap, new ResultListener<BasicResult<PTUrlInfo>>() {
            @Override
            public void onSuccess(BasicResult<PTUrlInfo> result) {
                loadingDialog.dismiss();
                if (result.meta.code == 200) {
                    switch (purchaseType) {
                        // Each success caches the link for its action and carries it out at once;
                        // later taps of the same action reuse it.
                        case 0:
                            shareOpened = true;
                            shareUrlInfo = result.results;
                            shareCommodity();
                            break;
                        case 1:
                            WebViewActivity.openUrl(PTCommodityDetail.this, result.results.short_url);
                            break;
                        case 2:
                            pinduoduoOpened = true;
                            urlInfo = result.results;
                            openInPinduoduo();
                            break;
                    }
                } else if (result.meta.code == -10004) {
                    if (AppUtils.isAppInstalled(PTCommodityDetail.this, "com.xunmeng.pinduoduo")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.results.schema_url));
                        startActivity(intent);
                    } else {
                        WebViewActivity.openUrl(PTCommodityDetail.this, result.results.mobile_url);
                    }
                } else {
                    ToastHelper.showToast(result.meta.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    /**
     * Fetches full details to rebuild the banner and gallery only; the price and title views are
     * not refilled, and the refresh spinner is not stopped here.
     */
    public void refreshCommodity() {
        loadingDialog.show();
        Map<String, String> hashMap = new TreeMap<>();
        hashMap.put("goods_id", commodityInfo.commodityID);
        hashMap.put("item_source", String.valueOf(commodityInfo.itemSource));
        hashMap.put("is_network_commodity", String.valueOf(commodityInfo.is_network_commodity));

        DataRepository.getInstance().fetchGoodsDetail(hashMap, new ResultListener<BasicResult<GoodsInfo>>() {
            @Override
            public void onSuccess(BasicResult<GoodsInfo> result) {
                loadingDialog.dismiss();
                if (result.meta.code == 200) {
                    // The response replaces the whole product object, so later taps use its IDs
                    // and prices.
                    commodityInfo = result.results;
                    bannerView.setData(commodityInfo.commodityGallery, null);
                    populateGallery();
                } else {
                    ToastHelper.showToast(result.meta.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    private void populateGallery() {
        // Old children are removed first, so calling this again does not duplicate the description
        // or images.
        if (imageLinearLayout.getChildCount() > 0) {
            imageLinearLayout.removeAllViews();
        }
        // The description text is always the first child, placed above the images.
        TextView descTextView = new TextView(this);
        descTextView.setBackgroundColor(getResources().getColor(R.color._ffffff));
        descTextView.setTextColor(getResources().getColor(R.color._3F3F40));
        descTextView.setTextSize(15);
        descTextView.setPadding(DisplayUtils.dpToPxAppContext(15), DisplayUtils.dpToPxAppContext(10),
                DisplayUtils.dpToPxAppContext(15), DisplayUtils.dpToPxAppContext(10));
        descTextView.setText(commodityInfo.commodityDesc);
        imageLinearLayout.addView(descTextView);
        for (int i = 0; i < commodityInfo.commodityGallery.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
            String content = commodityInfo.commodityGallery.get(i);
            ImageLoader.getInstance().displayImage(content, imageView, MainApplication.createImageOptions(R.mipmap.img_holder_square), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // An image whose file is missing is dropped from the list; other failures keep
                    // the view showing the placeholder.
                    if (failReason.getCause() instanceof FileNotFoundException) {
                        imageLinearLayout.removeView(view);
                    }
                }
            });
            imageLinearLayout.addView(imageView);
        }
        // Building the section also expands it and flips the arrow to its collapse state.
        imageLinearLayout.setVisibility(View.VISIBLE);
        arrowView.setImageResource(R.mipmap.ic_command_more_top);
    }

    /**
     * Unlike refreshCommodity, this refills the header text views, and it ends the pull-to-refresh
     * state in both callbacks.
     */
    public void refreshCommodityById(String goods_id) {
        loadingDialog.show();
        Map<String, String> hashMap = new TreeMap<>();
        hashMap.put("goods_id", commodityInfo.commodityID);
        hashMap.put("item_source", String.valueOf(commodityInfo.itemSource));
        hashMap.put("is_network_commodity", String.valueOf(commodityInfo.is_network_commodity));
        // Search fields are added only when the customer-search flag equals 1.
        if (commodityInfo.is_pdd_customer_search == 1) {
            hashMap.put("is_pdd_customer_search", String.valueOf(commodityInfo.is_pdd_customer_search));
            hashMap.put("search_id", commodityInfo.search_id);
        }
        DataRepository.getInstance().fetchGoodsDetail(hashMap, new ResultListener<BasicResult<GoodsInfo>>() {
            @Override
            public void onSuccess(BasicResult<GoodsInfo> result) {
                loadingDialog.dismiss();
                refreshLayout.finishRefresh();
                if (result.meta.code == 200) {
                    commodityInfo = result.results;
                    bannerView.setData(commodityInfo.commodityGallery, null);
                    fillDetailViews();
                } else {
                    ToastHelper.showToast(result.meta.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                refreshLayout.finishRefresh();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    /**
     * Failures are ignored and an empty result changes nothing, so the recommendation header keeps
     * whatever visibility it already had.
     */
    private void loadRecommendations() {
        Map<String, String> hashMap = new TreeMap<>();
        hashMap.put("goods_id", commodityInfo.commodityID);
        hashMap.put("item_source", String.valueOf(commodityInfo.itemSource));
        DataRepository.getInstance().fetchGuessLike(hashMap, new ResultListener<BasicResult<GoodsListInfo>>() {
            @Override
            public void onSuccess(BasicResult<GoodsListInfo> result) {
                // The list is cleared before being filled, so a refresh replaces the old
                // recommendations and does not add to them.
                if (result.meta.code == 200 && !result.results.shop_info.isEmpty()) {
                    guessLikeLayout.setVisibility(View.VISIBLE);
                    guessLikeList.clear();
                    guessLikeList.addAll(result.results.shop_info);
                    headerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }

    /**
     * Delivered on the main thread, so views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChange(LoginStateEvent event) {
        // Logging in refetches details, which re-runs fillDetailViews and can show the commission
        // text; logging out only hides that text.
        if (event.loggedIn) {
            refreshCommodityById(commodityInfo.commodityID);
        } else {
            shareGainView.setVisibility(View.GONE);
        }
    }
}
