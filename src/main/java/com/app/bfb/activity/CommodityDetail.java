/*
 * Shows one product's detail screen: a header with an image banner, prices, coupon and commission,
 * a collapsible strip of description images, and a "guess like" recommendation list below it, all
 * inside one RecyclerView with pull-to-refresh. The product arrives serialized in the launching
 * intent and later refreshes replace the shared `goods` field. Buying and sharing both need a
 * server-issued command. Buying may first show a comparison dialog, then opens the shopping app
 * through the Alibc SDK, a web view or the clipboard. Sharing hands the command to
 * ShareCommodityActivity. The `openMode` field set at click time decides which of these flows a
 * reply serves.
 */
package com.app.bfb.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnBigImageDownloadListener;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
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
import com.app.bfb.entites.ShareInfo;
import com.app.bfb.entites.TBCommodityDetailImageInfo;
import com.app.bfb.entites.TaoCommandInfo;
import com.app.bfb.web_view.TbAuthActivity;
import com.app.bfb.web_view.WebViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.GsonHolder;
import unnamed.LoginStateEvent;
import unnamed.IntHolder;
import unnamed.AuthSuccessEvent;
import unnamed.IndexedSelectionListener;
import unnamed.CopyTitlePopup;
import unnamed.GoodsActionHelper;
import unnamed.PriceUtil;
import unnamed.ClipboardUtils;
import unnamed.DebugLog;
import unnamed.Analytics;
import unnamed.AppUtils;
import unnamed.ShopTagSpans;
import unnamed.ToastHelper;
import unnamed.UserPathTracker;
import unnamed.ActivityHelper;
import unnamed.UserManager;
import unnamed.DataRepository;

/**
 * The activity is its own banner adapter and delegate, so the banner calls back into
 * fillBannerItem for each image and onBannerItemClick on taps.
 */
public class CommodityDetail extends BaseActivity implements View.OnClickListener, BGABanner.Adapter<ImageView, String>, BGABanner.Delegate<ImageView, String> {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.top_btn)
    ImageView mTopBtn;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.promptlyBuy)
    TextView tvBuy;

    @BindView(R.id.share)
    TextView tvShare;


    /**
     * These views live in the inflated list header, not the activity layout, so ButterKnife cannot
     * bind them; initViews looks each one up by hand.
     */
    TextView favorablePriceView;
    TextView gainHintMoneyText;

    TextView originalPriceView;

    TextView shopView;
    TextView statisticsView;

    TextView titleView;

    TextView truthPriceLabel;
    TextView truthPriceView;

    TextView couponTimeView;
    ConstraintLayout discountCouponLayout;

    View guessLikeLayout;

    TextView shareGainText;
    TextView gainHintText;
    TextView roleGainText;
    LinearLayout gainHintLayout;

    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private HeaderAndFooterWrapper wrapperAdapter;

    BGABanner bannerView;
    LinearLayout loadLayout;

    ImageView arrowIcon;
    LinearLayout imageContainer;

    /**
     * Set from the intent in loadData and replaced by a successful refreshCommodity; every request
     * and binding reads its fields, so it must be non-null before any of them run.
     */
    public GoodsInfo goods;
    /**
     * Set only when the user taps the load strip. It tells the detail-image callback to dismiss
     * the loading dialog and to report empty or failed results; the silent load at startup leaves
     * it false.
     */
    private boolean showLoadingOnResult;
    /**
     * True while a detail-image request is in flight, so a tap during that time only shows the
     * dialog instead of starting a second request.
     */
    private boolean detailLoading;

    /**
     * Cached share command, filled on the first successful share request so later share taps skip
     * the network.
     */
    private TaoCommandInfo taoCommand;
    /**
     * Buy-flow results from the server; once taoCommandReady is true, later buy taps reuse them
     * without a new request.
     */
    private String taoUrl = null;
    private String taoCommandCode = null;
    private Boolean taoCommandReady = false;
    private int taoJumpType;

    /**
     * 0 until a button is tapped, then 1 for buy and 2 for share; requestTaoCommand's success
     * branch reads it to decide what to do with the reply.
     */
    private int openMode = 0;

    /**
     * Shared by reference with the SeekAdapter, so loadGuessLike refills it in place rather than
     * replacing it.
     */
    private List<GoodsInfo> guessLikeList = new ArrayList<>();

    /**
     * Heights of list rows keyed by adapter position, recorded as each row becomes the first
     * visible one; positions never recorded read as 0.
     */
    private SparseIntArray itemHeights = new SparseIntArray();

    /**
     * Packs the product under "DATA", which onCreate requires. FLAG_ACTIVITY_NEW_TASK is needed
     * when the caller's context is not an Activity.
     */
    public static void start(Context context, GoodsInfo goods, boolean newTask, boolean deleteOperatePath) {
        Intent intent = new Intent(context, CommodityDetail.class);
        intent.putExtra("DATA", goods);
        intent.putExtra("deleteOperatePath", deleteOperatePath);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without a product the screen cannot work, so it finishes before any content is set;
        // super.onCreate is still called because Android throws if an activity skips it.
        if (getIntent().getSerializableExtra("DATA") == null) {
            ToastHelper.showToast("获取商品信息失败，请重试");
            finish();
            super.onCreate(savedInstanceState);
            return;
        }
        ActivityHelper.prepareWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
        ButterKnife.bind(this);
        // Registration lets onLoginStateChange receive login events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // initViews must run first, because loadData writes into the banner and header views it
        // looks up.
        initViews();
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one requestTaoCommand passes to TbAuthActivity when the server
        // reports code -10004.
        if (requestCode == 1) {
            if (resultCode == RESULT_CANCELED) {
                // The message shown is whatever the returned intent carries under "DATA".
                ToastHelper.showToast(data != null ? data.getStringExtra("DATA") : null);
                if (openMode == 1) {

                } else if (openMode == 2) {

                }
            } else {
                // On any result other than cancel, the success is announced and posted as an
                // AuthSuccessEvent for other subscribers.
                ToastHelper.showToast(MainApplication.instance.getString(R.string.auth_success));
                EventBus.getDefault().post(new AuthSuccessEvent());
                if (openMode == 1) {

                } else if (openMode == 2) {

                }
            }
            // Whatever the outcome, the Alibc session opened by showLogin before the authorization
            // page is logged out again.
            AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int loginResult, String openId, String userNick) {

                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.top_btn, R.id.goHome, R.id.share, R.id.promptlyBuy})
    public void onClick(View v) {
        // The ids reach here two ways: ButterKnife binds the activity's own views, and initViews
        // sets this listener on the header's coupon box and load strip.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.goHome:
                // Posts IntHolder(0) on the bus before bringing up MainActivity.
                EventBus.getDefault().post(new IntHolder(0));
                startActivity(new Intent(this, MainActivity.class));
                break;

            case R.id.discount_coupon:
            case R.id.promptlyBuy:
                // Buy flow. The first tap runs requestCompareInfo, then possibly the comparison
                // dialog, then requestTaoCommand("1"), then openTaobao; once the command is
                // cached, taps go straight to openTaobao. A tkljump value of 1 selects the
                // direct-link path.
                if (UserManager.isLoggedIn()) {
                    Analytics.trackEvent("Goods-Details-Ticket", "Goods-Type", "TaoBao");
                    openMode = 1;
                    if (taoCommandReady) {
                        openTaobao(true, taoJumpType == 1);
                    } else {
                        requestCompareInfo();
                    }

                    //promptlyBuy=2，discount_coupon=3
                    if (v.getId() == R.id.promptlyBuy) {
                        UserPathTracker.saveUserPath(goods.commodityID,"2");
                    } else {
                        UserPathTracker.saveUserPath(goods.commodityID,"3");
                    }
                } else {
                    GoodsActionHelper.startLogin(this);
                }

                break;
            case R.id.share:
                // Share flow. The command is fetched once with tag "2" and then reused from
                // taoCommand.
                if (UserManager.isLoggedIn()) {

                    openMode = 2;
                    if (taoCommand != null) {
                        shareCommodity();
                    } else {
                        requestTaoCommand("2");
                    }

                    UserPathTracker.saveUserPath(goods.commodityID,"1");
                } else {
                    GoodsActionHelper.startLogin(this);
                }
                break;
            case R.id.load_layout:
                // The load strip toggles the description images. Images already loaded are just
                // shown again; otherwise a fetch is needed.
                if (imageContainer.getVisibility() == View.GONE) {
                    if (imageContainer.getChildCount() > 0) {
                        imageContainer.setVisibility(View.VISIBLE);
                        arrowIcon.setImageResource(R.mipmap.ic_command_more_top);
                    } else {
                        showLoadingOnResult = true;
                        // When a fetch is already running, only the dialog is shown; setting
                        // showLoadingOnResult above makes that pending callback dismiss it.
                        if (detailLoading) {
                            loadingDialog.show();
                        } else {
                            loadingDialog.show();
                            loadDetailImages();
                        }
                    }
                } else {
                    // Collapsing shortens the content and changes the scroll distance, so the top
                    // button's visibility is checked again.
                    imageContainer.setVisibility(View.GONE);
                    arrowIcon.setImageResource(R.mipmap.ic_command_more_down);
                    updateTopButton(mRecyclerView);
                }
                break;
            case R.id.top_btn:
                // Stopping the fling first keeps it from moving the list away after the jump to
                // the header; the button is hidden at once instead of waiting for a scroll event.
                mRecyclerView.stopScroll();
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(0, 0);
                mTopBtn.setVisibility(View.INVISIBLE);
                break;
            default:
                if (UserManager.isLoggedIn()) {

                } else {
                    GoodsActionHelper.startLogin(this);
                }
                break;
        }
    }

    /**
     * Loads one banner image. If that fails, it retries once with every "_.webp" removed from the
     * path, so ".../a.jpg_.webp" becomes ".../a.jpg".
     */
    @Override
    public void fillBannerItem(BGABanner banner, final ImageView itemView, final String path, int position) {
        ImageLoader.getInstance().displayImage(
                path,
                itemView,
                MainApplication.createImageOptions(R.mipmap.img_holder_square),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        ImageLoader.getInstance().displayImage(
                                path.replace("_.webp", ""),
                                itemView,
                                MainApplication.createImageOptions(R.mipmap.img_holder_square)
                        );
                    }
                }
        );
    }

    /**
     * Opens a full-screen preview of the whole gallery, starting at the tapped position. The
     * replace turns "/shopapp" into "shopapp" for the download folder name.
     */
    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String path, int position) {
        ImagePreview ip = ImagePreview.getInstance();
        ip.setContext(this)
                .setIndex(position)
                .setImageList(goods.commodityGallery)
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                .setFolderName("/shopapp".replace("/", ""))
                .setZoomTransitionDuration(500)
                .setEnableClickClose(true)
                .setEnableDragClose(true)
                .setShowCloseButton(false)
                .setShowDownButton(true)
                .setShowIndicator(true)
                .setErrorPlaceHolder(R.drawable.load_failed)
                .setBigImageDownloadListener(new OnBigImageDownloadListener() {
                    @Override
                    public void onClick(View v, int position) {
                    }
                })
                .start();
    }

    /**
     * Sets up the list, the header views and their listeners, the recommendation adapter and
     * pull-to-refresh. It must run before loadData.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        displayOptions = MainApplication.createFadeImageOptions(R.mipmap.img_holder_square);
        imageLoader = ImageLoader.getInstance();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each scroll step recomputes the scroll distance to decide whether the top button shows.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateTopButton(recyclerView);
            }
        });

        // The header is inflated against the RecyclerView for its layout params but not attached;
        // the header wrapper adds it as the first row so it scrolls with the list.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_commodity_head, mRecyclerView, false);
        bannerView = headView.findViewById(R.id.banner);

        titleView = headView.findViewById(R.id.title);
        originalPriceView = headView.findViewById(R.id.original_price);
        truthPriceView = headView.findViewById(R.id.truth_price);
        truthPriceLabel = headView.findViewById(R.id.truth_price_text);
        statisticsView = headView.findViewById(R.id.statistics);
        shopView = headView.findViewById(R.id.shop);
        favorablePriceView = headView.findViewById(R.id.price_favorable);
        couponTimeView = headView.findViewById(R.id.coupon_time);
        discountCouponLayout = headView.findViewById(R.id.discount_coupon);
        loadLayout = headView.findViewById(R.id.load_layout);
        arrowIcon = headView.findViewById(R.id.iv_arrow);
        imageContainer = headView.findViewById(R.id.imageLinear);
        guessLikeLayout = headView.findViewById(R.id.ll_guess_like);
        shareGainText = headView.findViewById(R.id.tv_share_gain);
        gainHintLayout = headView.findViewById(R.id.gain_hint_layout);
        roleGainText = headView.findViewById(R.id.tv_role_gain);
        gainHintText = headView.findViewById(R.id.tv_gain_hint_text);
        gainHintMoneyText = headView.findViewById(R.id.tv_gain_hint_money);

        bannerView.setAdapter(this);
        bannerView.setDelegate(this);

        // Long-pressing the title offers a popup that copies the product name. Returning true
        // consumes the press so no click follows.
        titleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (goods != null) {
                    CopyTitlePopup popup = new CopyTitlePopup(CommodityDetail.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardUtils.copyText(CommodityDetail.this, goods.commodityName);
                        }
                    });
                    popup.showAt(titleView);
                }
                return true;
            }
        });

        discountCouponLayout.setOnClickListener(this);
        loadLayout.setOnClickListener(this);

        // Tapping a recommended product opens its own detail screen.
        SeekAdapter itemAdapter = new SeekAdapter(this, guessLikeList);
        itemAdapter.setOnItemOperateListener(new SeekAdapter.OnItemOperateListener<GoodsInfo>() {
            @Override
            public void onItemOperate(int position, GoodsInfo goods) {
                GoodsActionHelper.openGoodsDetail(CommodityDetail.this, goods);
                Analytics.trackEvent("Goods_Details_Recommend", "Goods-Type", "TaoBao");
            }
        });
        wrapperAdapter = new HeaderAndFooterWrapper(itemAdapter);
        wrapperAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(wrapperAdapter);

        // Only pull-to-refresh is enabled; the recommendation list never pages.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts three independent requests. Only refreshCommodity's callback ends
                // the refresh spinner, so the other two may still be running when it stops.
                refreshCommodity(goods.commodityID);
                loadDetailImages();
                loadGuessLike();
            }
        });
    }

    private void loadData() {
        // The cast cannot fail on null here because onCreate already finished the activity when
        // the extra was missing.
        goods = (GoodsInfo) getIntent().getSerializableExtra("DATA");
        DataRepository.getInstance().addViewedGoods(goods.commodityID);
        bannerView.setData(goods.commodityGallery, null);
        bindPriceInfo();

        Analytics.trackEvent("Goods-Details", "Goods-Type", "TaoBao");

        // This first detail-image load runs silently because showLoadingOnResult is still false,
        // so no dialog or toast appears.
        loadDetailImages();
        loadGuessLike();
    }

    /**
     * Fills the header from `goods`. The whole body sits in one try, so an exception partway
     * through leaves the remaining views unchanged. It is called again after each successful
     * refresh.
     */
    private void bindPriceInfo() {
        try {
            // 卷后价格
            String mainPrice;
            // A non-zero group price takes the main price slot; otherwise the price after the
            // coupon is shown.
            if (PriceUtil.isZero(goods.assembleGroupPrice)) {
                mainPrice = PriceUtil.formatPrice(String.valueOf(goods.getUseCouponPrice()));
            } else {
                mainPrice = PriceUtil.formatPrice(String.valueOf(goods.assembleGroupPrice));
            }
            mainPrice = String.format(getString(R.string.Rmb), mainPrice);
            SpannableString priceText = ShopTagSpans.buildSizedText(16, mainPrice);
            truthPriceView.setText(priceText);

            // 原价
            String couponPrice = PriceUtil.formatPrice(String.valueOf(goods.originalPrice));
            couponPrice = String.format(getString(R.string.Rmb), couponPrice);
            // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
            // strike-through.
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPriceView.setText(couponPrice);

            // 商品标题
            titleView.setText(ShopTagSpans.buildTagText(goods.commodityName, 1, goods.isTMall(), 2));

            // 已省多少，卷面额
            String subPrice = PriceUtil.formatPrice(String.valueOf(goods.couponPrice));
            subPrice = String.format(getString(R.string.Rmb), subPrice);
            SpannableString couponText = ShopTagSpans.buildSizedText(15, subPrice);
            favorablePriceView.setText(couponText);

            // 销量
            String sale = PriceUtil.formatCount(String.valueOf(PriceUtil.scale(goods.saleVolume, 2)));
            statisticsView.setText(String.format(getString(R.string.statistics), sale));

            // 店铺
            if (!TextUtils.isEmpty(goods.shopName)) {
                shopView.setText(goods.shopName);
                shopView.setVisibility(View.VISIBLE);
            } else {
                shopView.setVisibility(View.GONE);
            }

            // 有卷无卷判断
            if (PriceUtil.isZero(goods.couponPrice)) {
                discountCouponLayout.setVisibility(View.GONE);
                originalPriceView.setVisibility(View.GONE);
                truthPriceLabel.setText(getString(R.string.special_price));
                tvBuy.setText(getString(R.string.promptlyBuy));
            } else {
                discountCouponLayout.setVisibility(View.VISIBLE);
                originalPriceView.setVisibility(View.VISIBLE);
                truthPriceLabel.setText(getString(R.string.discount_price_symbol));

                // 卷使用期限
                if (!TextUtils.isEmpty(goods.couponStartTime) && !TextUtils.isEmpty(goods.couponEndTime)) {
                    couponTimeView.setVisibility(View.VISIBLE);
                    couponTimeView.setText(String.format("使用期限：%s-%s", goods.couponStartTime, goods.couponEndTime));
                } else {
                    // INVISIBLE keeps the date line's space. The constraint set, cloned from the
                    // current layout and applied back, re-centres the coupon amount vertically in
                    // its box with a 0.47 bias.
                    couponTimeView.setVisibility(View.INVISIBLE);
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(discountCouponLayout);
                    constraintSet.centerVertically(R.id.price_favorable, ConstraintSet.PARENT_ID);
                    constraintSet.setVerticalBias(R.id.price_favorable, 0.47f);
                    constraintSet.applyTo(discountCouponLayout);
                }

                // Button amount is the coupon value plus commission only when commission is visible
                // and commission is non-zero. Example: coupon 5 and commission 1.2 give "6.2"
                // before formatting; otherwise it is just 5.
                String price = "0";
                if (MainApplication.instance.isCommissionVisible()) {
                    if (!PriceUtil.isZero(goods.getCommission())) {
                        price = String.valueOf((goods.couponPrice + goods.getCommission()));
                    } else {
                        price = String.valueOf(goods.couponPrice);
                    }
                } else {
                    price = String.valueOf(goods.couponPrice);
                }
                price = PriceUtil.formatPrice(price);
                price = String.format(getString(R.string.buy_symbol), price);
                tvBuy.setText(price);
            }

            // This must come after the coupon branch, because it overrides whichever label that
            // branch just set.
            if (!PriceUtil.isZero(goods.assembleGroupPrice)) {
                truthPriceLabel.setText(getString(R.string.assemble_group_price_symbol));
            }

            // 分成
            if (!PriceUtil.isZero(goods.getCommission()) && UserManager.isLoggedIn()) {
                if (MainApplication.instance.isCommissionVisible()) {
                    gainHintLayout.setVisibility(View.GONE);
                    shareGainText.setVisibility(View.VISIBLE);
                    String shareGain = PriceUtil.formatPrice(String.valueOf(goods.getCommission()));
                    shareGainText.setText(String.format(getString(R.string.share_gain2), shareGain));
                } else {
                    shareGainText.setVisibility(View.GONE);
                    gainHintLayout.setVisibility(View.GONE);
                }
            } else {
                shareGainText.setVisibility(View.GONE);
                gainHintLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows the top button once the list has scrolled at least one full RecyclerView height.
     */
    private void updateTopButton(RecyclerView recyclerView) {
        int scrollY = computeScrollY(recyclerView);
        // The scrollY != 0 check keeps the button hidden before layout, when both the height and the
        // scroll distance are 0 and the >= test alone would pass.
        if (scrollY >= recyclerView.getHeight() && scrollY != 0) {
            mTopBtn.setVisibility(View.VISIBLE);
        } else {
            mTopBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Estimates the vertical scroll offset. It sums the recorded heights of all rows above the
     * first visible one, then subtracts that row's top, which is negative when the row is partly
     * scrolled off. Example: rows 0 and 1 recorded as 800 and 300 and row 2 first visible with top
     * -50 give 800 + 300 + 50 = 1150. Rows never recorded count as 0, so after a jump the value
     * can be too low. It returns 0 when no view is found for the position.
     */
    public int computeScrollY(RecyclerView recyclerView) {
        int distance = 0;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        View firstFullyVisibleItemView = layoutManager.findViewByPosition(firstVisibleItemPosition);
        if (firstFullyVisibleItemView != null) {
            int itemHeight = firstFullyVisibleItemView.getHeight();
            itemHeights.put(firstVisibleItemPosition, itemHeight);
            int offset = firstFullyVisibleItemView.getTop();

            for (int position = 0; position < firstVisibleItemPosition; ++position) {
                int height = itemHeights.get(position);
                distance += height;
            }
            distance -= offset;
        }
        return distance;
    }

    /**
     * Fetches the command for this product; callers pass "1" for buy and "2" for share. coupon_id
     * is sent only when the product has one. The loading dialog stays up until either callback
     * dismisses it.
     */
    private void requestTaoCommand(String tag) {
        loadingDialog.show();
        Map<String, String> map = new TreeMap<String, String>();
        map.put("shopid", goods.commodityID);
        if (!TextUtils.isEmpty(goods.coupon_id)) {
            map.put("coupon_id", goods.coupon_id);
        }
        map.put("tag", tag);
        DataRepository.getInstance().fetchTaoCommand(map, new ApiCallback<BasicResult<TaoCommandInfo>>() {
            @Override
            public void onSuccess(final BasicResult<TaoCommandInfo> result) {
                loadingDialog.dismiss();
                // On success, share mode caches the whole reply and shares at once. Any other mode
                // caches the command text, URL and jump type and marks them ready, so later buy
                // taps skip this request.
                if (result.meta.code == 200) {
                    if (openMode == 2) {
                        taoCommand = result.results;
                        shareCommodity();
                    } else {
                        taoCommandCode = result.results.kl;
                        taoUrl = result.results.url;
                        taoJumpType = result.results.tkljump;
                        taoCommandReady = true;
                        openTaobao(openMode == 1, taoJumpType == 1);
                    }
                } else if (result.meta.code == -10004) {
                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    alibcLogin.showLogin(new AlibcLoginCallback() {
                        @Override
                        public void onSuccess(int loginResult, String openId, String userNick) {
                            TbAuthActivity.start(
                                    CommodityDetail.this, result.meta.msg, 1);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            ToastHelper.showToast(MainApplication.instance.getString(R.string.auth_fail));
                        }
                    });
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
     * Opens the product using the cached buy results and chooses one of three paths. A partner
     * jump opens taoUrl through the Alibc SDK when the app is installed, otherwise in a web view.
     * Failing that, a command text is copied to the clipboard and, when setCommand is true, the
     * app or web view is opened. Failing both, taoUrl is opened through the SDK if it is present.
     */
    private void openTaobao(boolean setCommand, boolean partner) {
        // Showing a dialog on a finishing activity can throw, so the dialog is skipped then.
        if (!isFinishing()) {
            loadingDialog.show();
        }
        if (partner) {
            if (AppUtils.isAppInstalled(this, "com.taobao.taobao")) {
                ToastHelper.showToast("正在打开淘宝");
                AlibcShowParams TaobaoParam = new AlibcShowParams();
                TaobaoParam.setOpenType(OpenType.Native); // 页面打开方式
                TaobaoParam.setClientType("taobao"); // 拉起淘宝客户端
                TaobaoParam.setBackUrl("alisdk://"); // 返回百川sdk的地址
                TaobaoParam.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeNONE); // 唤起失败的处理方式

                AlibcTrade.openByUrl(CommodityDetail.this, "", this.taoUrl, null, new WebViewClient(), new WebChromeClient(), TaobaoParam, null, null, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        DebugLog.log("----------alibaba---------" + msg);
                    }
                });
            } else {
                WebViewActivity.start(this, taoUrl, goods.commodityID);
            }
        } else if (!TextUtils.isEmpty(taoCommandCode)) {
            // The command is copied even when setCommand is false; only the app launch depends on
            // that flag.
            ClipboardUtils.copyText(CommodityDetail.this, taoCommandCode);
            ToastHelper.showToast("复制淘口令成功");

            if (setCommand) {
                if (AppUtils.isAppInstalled(this, "com.taobao.taobao")) {
                    ToastHelper.showToast("正在打开淘宝");
                    ClipboardUtils.launchApp(CommodityDetail.this, "com.taobao.taobao");
                } else {
                    WebViewActivity.start(this, taoUrl, goods.commodityID);
                }
            }
        } else {
            // Reached when the command text is empty; the URL is the only remaining way to open
            // the product.
            ToastHelper.showToast("复制淘口令时出错，使用链接方式打开");
            if (!TextUtils.isEmpty(taoUrl)) {
                AlibcShowParams TaobaoParam = new AlibcShowParams();
                TaobaoParam.setOpenType(OpenType.Native); // 页面打开方式
                TaobaoParam.setClientType("taobao"); // 拉起淘宝客户端
                TaobaoParam.setBackUrl("alisdk://"); // 返回百川sdk的地址
                TaobaoParam.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeNONE); // 唤起失败的处理方式

                AlibcTrade.openByUrl(CommodityDetail.this, "", taoUrl, null, new WebViewClient(), new WebChromeClient(), TaobaoParam, null, null, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        DebugLog.log("----------alibaba---------" + msg);
                    }
                });
            } else {
                ToastHelper.showToast("使用链接方式打开出错，请稍后重试");
            }
        }
        // Dismissed before this method returns, so the dialog only covers the synchronous part;
        // SDK callbacks arrive later.
        loadingDialog.dismiss();
    }

    /**
     * Needs taoCommand to be set first, either from the cache or from requestTaoCommand's success
     * branch. When the gallery is empty, the main image is added so the share screen has at least
     * one picture.
     */
    private void shareCommodity() {
        Analytics.trackEvent("Goods-Details-Share", "Goods-Type", "TaoBao");
        ShareInfo shareInfo = new ShareInfo(goods);
        if (shareInfo.commodityGallery.isEmpty()) {
            shareInfo.commodityGallery.add(shareInfo.commodityImg);
        }
        shareInfo.setShareInfo(taoCommand);
        ShareCommodityActivity.launch(CommodityDetail.this, shareInfo);
    }

    /**
     * Fetches the description as a JSONP response, pulls one image URL per page, and rebuilds the
     * image strip. detailLoading marks the request as in flight until a callback clears it.
     */
    private void loadDetailImages() {
        detailLoading = true;
        DataRepository.getInstance().fetchDetailImages(goods.commodityID, new ApiCallback<String>() {
            @Override
            public void onSuccess(String resp) {
                detailLoading = false;
                if (showLoadingOnResult) {
                    loadingDialog.dismiss();
                }
                List<String> imgUrls = new ArrayList<>();
                Pattern pattern = Pattern.compile("/img.alicdn.com.*?(gif|png|jpg)");
                try {
                    // 去掉 JSONP 外层的括号
                    String json = resp.substring(resp.indexOf("(") + 1, resp.lastIndexOf(")"));
                    TBCommodityDetailImageInfo info = GsonHolder.getGson().fromJson(json, TBCommodityDetailImageInfo.class);
                    if (info != null && info.data != null && info.data.wdescContent != null) {
                        if (info.data.wdescContent.pages != null && !info.data.wdescContent.pages.isEmpty()) {
                            for (String content : info.data.wdescContent.pages) {
                                // Pages with the 1x1 placeholder are skipped, and only the first
                                // matching image in each page is used.
                                if (!content.contains("<img size=1x1>")) {
                                    Matcher matcher = pattern.matcher(content);
                                    if (matcher.find()) {
                                        // The match starts at the second slash of a
                                        // protocol-relative "//img..." source, so prepending
                                        // "https:/" restores the double slash. The suffixes then
                                        // ask for the reduced, webp-encoded variant.
                                        String imgUrl = "https:/" + matcher.group() + "_Q50s50.jpg" + "_.webp";
                                        imgUrls.add(imgUrl);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!imgUrls.isEmpty()) {
                    // Clearing first keeps a refresh from appending a second copy of the images.
                    imageContainer.removeAllViews();
                    for (int i = 0; i < imgUrls.size(); i++) {
                        ImageView itemView = new ImageView(CommodityDetail.this);
                        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        itemView.setAdjustViewBounds(true);
                        imageLoader.displayImage(imgUrls.get(i), itemView, displayOptions, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                Throwable cause = failReason.getCause();
                                // Only a missing file removes its view; other failures leave the
                                // placeholder in place.
                                if (cause instanceof FileNotFoundException) {
                                    imageContainer.removeView(view);
                                }
                            }
                        });
                        imageContainer.addView(itemView);
                    }
                    // Loaded images are shown expanded, even after the silent startup load.
                    imageContainer.setVisibility(View.VISIBLE);
                    arrowIcon.setImageResource(R.mipmap.ic_command_more_top);
                } else {
                    if (showLoadingOnResult) {
                        ToastHelper.showToast(MainApplication.instance.getString(R.string.no_data));
                    }
                }
                // Reset so the next silent reload, such as from pull-to-refresh, does not show a
                // toast.
                showLoadingOnResult = false;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                detailLoading = false;
                if (showLoadingOnResult) {
                    loadingDialog.dismiss();
                    ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
                }
                showLoadingOnResult = false;
            }
        });
    }

    /**
     * Reloads the product by the current goods' id, item source and network flag. On success it
     * replaces `goods` and rebinds the banner and header. Both callbacks end the loading dialog
     * and the refresh spinner.
     */
    private void refreshCommodity(String goodId) {
        loadingDialog.show();
        Map<String, String> map = new TreeMap<String, String>();
        map.put("goods_id", goods.commodityID);
        map.put("item_source", String.valueOf(goods.itemSource));
        map.put("is_network_commodity", String.valueOf(goods.is_network_commodity));
        DataRepository.getInstance().fetchGoodsDetail(map, new ApiCallback<BasicResult<GoodsInfo>>() {
            @Override
            public void onSuccess(final BasicResult<GoodsInfo> result) {
                loadingDialog.dismiss();
                refreshLayout.finishRefresh();
                if (result.meta.code == 200) {
                    goods = result.results;
                    bannerView.setData(goods.commodityGallery, null);
                    bindPriceInfo();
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
     * Loads recommendations for this product. Only a successful, non-empty result replaces the
     * list and reveals its section; an empty result keeps the previous list and a failure is
     * ignored.
     */
    private void loadGuessLike() {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("goods_id", goods.commodityID);
        map.put("item_source", String.valueOf(goods.itemSource));
        DataRepository.getInstance().fetchGuessLike(map, new ApiCallback<BasicResult<GoodsListInfo>>() {
            @Override
            public void onSuccess(BasicResult<GoodsListInfo> result) {
                if (result.meta.code == 200) {
                    if (!result.results.shop_info.isEmpty()) {
                        guessLikeLayout.setVisibility(View.VISIBLE);
                        guessLikeList.clear();
                        guessLikeList.addAll(result.results.shop_info);
                        // The wrapper is notified rather than the inner adapter, so positions stay
                        // offset by the header row.
                        wrapperAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }

    /**
     * Asks whether a comparison must be shown before buying. When is_bijia_order is 1, the dialog
     * appears and any selection in it continues to requestTaoCommand("1"); otherwise the command
     * is requested directly.
     */
    private void requestCompareInfo() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("shopid", goods.commodityID);
        map.put("tag", String.valueOf(1));
        DataRepository.getInstance().fetchCompareInfo(map, new ApiCallback<BasicResult<CompareInfo>>() {
            @Override
            public void onSuccess(BasicResult<CompareInfo> result) {
                loadingDialog.dismiss();
                if (result.meta.code == 200) {
                    if (result.results.is_bijia_order == 1) {
                        CompareDialog dialog = new CompareDialog(CommodityDetail.this, result.results, new IndexedSelectionListener() {
                            @Override
                            public void onSelected(int position, Object state) {
                                requestTaoCommand("1");
                            }
                        });
                        dialog.show();
                    } else {
                        requestTaoCommand("1");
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
     * Delivered on the main thread because it touches views. Logging in reloads the product so
     * commission details rebind for the user; logging out just hides them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChange(LoginStateEvent event) {
        if (event.loggedIn) {
            refreshCommodity(goods.commodityID);
        } else {
            shareGainText.setVisibility(View.GONE);
            gainHintLayout.setVisibility(View.GONE);
        }
    }
}
