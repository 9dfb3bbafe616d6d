/*
 * Shows one page of a community feed: the outer tab at tabPosition and the inner nav at navIndex.
 * It loads posts page by page through pull-to-refresh and load-more, and turns a chosen post into
 * images to share or save. onCreate reads the fragment arguments and onCreateView binds the views.
 * setupList then builds the adapter and its click, scroll and refresh listeners, and loadPage
 * fetches and merges pages into the list the adapter shows. A share run resets the shared fields
 * shareItem, mode, failedCount and shareImages, may first fetch a command (copyTaoCommand,
 * copyPtCommand), then calls generateShareImages or onShareList's loop. Each saved or failed image
 * is reported to onShareImageResult or onSaveImageResult, which act once every image of the post
 * is counted.
 */
package com.app.bfb.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.activity.ShareCommodityActivity;
import com.app.bfb.adapter.CommunityAdapter;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.base.BaseFragment;
import com.app.bfb.dialog.DiscernQRCodeDialog;
import com.app.bfb.dialog.ShareCommodityDialog;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.CommunityItemDataInfo2;
import com.app.bfb.entites.CommunityTabDataInfo;
import com.app.bfb.entites.GoodsInfo;
import com.app.bfb.entites.JDTransferUrlInfo;
import com.app.bfb.entites.PTUrlInfo;
import com.app.bfb.entites.TaoCommandInfo;
import com.app.bfb.web_view.TbAuthActivity;
import com.app.bfb.web_view.WebViewActivity;
import com.blankj.utilcode.util.PermissionUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnBigImageDownloadListener;
import cc.shinichi.library.view.listener.OnBigImageLongClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.Analytics;
import unnamed.AppUtils;
import unnamed.AuthSuccessEvent;
import unnamed.BoolHolder;
import unnamed.ClipboardUtils;
import unnamed.DataRepository;
import unnamed.DialogListener;
import unnamed.GlobalState;
import unnamed.GoodsActionHelper;
import unnamed.IndexedSelectionListener;
import unnamed.ListUtils;
import unnamed.ActivityHelper;
import unnamed.Paths;
import unnamed.PreferenceHelper;
import unnamed.PriceUtil;
import unnamed.RefreshPushEvent;
import unnamed.DisplayUtils;
import unnamed.ShareHelper;
import unnamed.ShareResultDialog;
import unnamed.ShopTagSpans;
import unnamed.ToastHelper;
import unnamed.UserManager;

/**
 * Expects the arguments "position", "index" and "tabInfo". setupList and loadPage index tabInfo's
 * results with position and its nav with index, so both must be in range. Event-bus handlers run
 * only for the tab whose tabid is 1; other tabs never register them.
 */
public class CommunityItemFragment extends BaseFragment {
    /**
     * Full tab tree passed in by the host. results.get(tabPosition).tabid feeds the request ids
     * and recordShare's "type". nav.get(navIndex).typeid feeds the inner tab id of every page
     * request.
     */
    private BasicResult<List<CommunityTabDataInfo>> tabData;
    /**
     * Set through setListener. A tap on the newMessage banner calls onSelected(navIndex, null);
     * with no listener set, the tap does nothing.
     */
    private IndexedSelectionListener listener;
    public CommunityAdapter adapter;
    /**
     * Number of the last page requested. loadPage increments it before sending, so 0 means nothing
     * has been requested yet. A failed load-more steps it back so the retry asks for the same page
     * again.
     */
    private int pageNo = 0;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    Unbinder unbinder;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    int tabPosition;
    int navIndex;
    @BindView(R.id.no_data)
    View noData;
    @BindView(R.id.top_btn)
    ImageView topBtn;
    /**
     * Screen height in pixels, set in setupList; the top button appears once the list has scrolled
     * further than one screen.
     */
    private int topBtnThreshold;
    /**
     * The same list instance is handed to the adapter. loadPage edits it in place and then sends
     * the matching notify calls, so it must never be replaced by a new list.
     */
    private List<CommunityItemDataInfo2> items = new ArrayList<>();
    /**
     * Sum of vertical scroll deltas since the last scrollToTop. It only approximates the real
     * position, so onScrollStateChanged also hides the top button whenever row 0 is visible.
     */
    private int scrollOffset;
    /**
     * Boxed flag that setupList fills in. onCreateView and onDestroyView unbox it, so setupList
     * must run before either reads it.
     */
    private Boolean isSpecialTab;
    @BindView(R.id.newMessage)
    RelativeLayout newMessage;

    /**
     * Copies the three arguments into fields before any view exists. The int keys fall back to 0
     * when absent, while tabInfo has no fallback, and the later code dereferences it directly.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        assert arguments != null;
        tabPosition = arguments.getInt("position", 0);
        navIndex = arguments.getInt("index", 0);
        // Unchecked cast of the serialized tab tree. The same object is later handed to
        // CommunityAdapter and read by every request body.
        tabData = (BasicResult<List<CommunityTabDataInfo>>) arguments.getSerializable("tabInfo");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself.
        View view = inflater.inflate(R.layout.community_item_rv, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Must come before loadPage and before the isSpecialTab check below. It creates the
        // adapter that the load callback notifies and sets the flag that the check unboxes.
        setupList();
        // Every new view starts with a full reload from page 1, even when the fragment instance is
        // reused.
        loadPage(2);

        // Registration is tied to the view's lifetime and mirrored in onDestroyView under the same
        // condition. setupList derives the flag from the same tabData each time, so register and
        // unregister stay paired.
        if (isSpecialTab){
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbind means no event handler can reach newMessage after the bound
        // views are released.
        super.onDestroyView();
        if (isSpecialTab){
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

    /**
     * Handles the result of the authorization page that copyTaoCommand opens with request code 1.
     * Any other request code only reaches the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the request code of the Taobao authorization page
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled page may return a message in the "DATA" extra. When the intent is
                // null, the toast receives null text.
                ToastHelper.showToast(data != null ? data.getStringExtra("DATA") : null);
            } else {
                ToastHelper.showToast(MainApplication.instance.getString(R.string.auth_success));
                // Other screens subscribed to AuthSuccessEvent learn that authorization went
                // through.
                EventBus.getDefault().post(new AuthSuccessEvent());
                // After a successful authorization, 分享 and 保存图片 resume image generation for the
                // post held in shareItem. 复制口令 never sets shareItem; the next tap copies the command.
                if (mode != modeCopyCommand) generateShareImages(shareItem, "2");
            }
            // The login session is logged out after both outcomes of the authorization page. Both
            // callbacks are empty, so the logout result is not checked.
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

    /**
     * Butter Knife routes taps on both bound views here, and the view id picks the action.
     */
    @OnClick({R.id.top_btn, R.id.newMessage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_btn:
                scrollToTop();
                break;
            case R.id.newMessage:
                if (listener != null) {
                    // The second argument is always null here; the receiver gets only the inner
                    // tab index.
                    listener.onSelected(navIndex, null);
                }
                break;
        }
    }

    /**
     * Runs once per created view. It must finish before loadPage's callback, which touches the
     * adapter, the refresh layout and isSpecialTab.
     */
    private void setupList() {
        // tabid 1 marks the special tab. Only that tab registers for BoolHolder and RefreshPushEvent
        // events and drops posts that have no goods.
        isSpecialTab = tabData.results.get(tabPosition).tabid == 1;
        // Measured in pixels, the same unit as the dy deltas that onScrolled adds into
        // scrollOffset.
        topBtnThreshold = DisplayUtils.getScreenHeight(context);

        // The adapter receives the fragment's own items list, so later edits in loadPage show up
        // after the notify calls.
        adapter = new CommunityAdapter(context, tabData, tabPosition, navIndex, items);
        adapter.setTabMode(isSpecialTab);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Gives every row 12dp on the left, right and bottom, and only the first row 12dp on top.
        // Rows are therefore 12dp apart instead of 24dp, with a 12dp margin above the first.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = DisplayUtils.dpToPxAppContext(12);
                outRect.right = DisplayUtils.dpToPxAppContext(12);
                outRect.bottom = DisplayUtils.dpToPxAppContext(12);

                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = DisplayUtils.dpToPxAppContext(12);
                }
            }
        });
        // A pull calls loadPage(2), which reloads from page 1. Reaching the end calls loadPage(1),
        // which appends the next page.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadPage(2);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadPage(1);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Whenever scrolling starts or stops with row 0 as the first visible row, the
                // button is hidden, even if the accumulated scrollOffset has drifted above the
                // threshold.
                int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisiblePosition == 0){
                    topBtn.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Worked example with a 1920px threshold: scrolling down 2000px makes the offset
                // 2000 and shows the button; scrolling back up 100px makes it 1900 and hides it
                // again.
                scrollOffset += dy;
                if (scrollOffset > topBtnThreshold) {
                    topBtn.setVisibility(View.VISIBLE);
                } else {
                    topBtn.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Every click path below goes through the adapter's callback. Each receives the row
        // position and reads the post from the list it is given, not from a field.
        adapter.setOnItemClickListener(new CommunityAdapter.OnItemClickListener() {
            @Override
            public void onImageClick(int position, boolean isGoodsImage, int goodsPosition, List<CommunityItemDataInfo2> items) {
                if (isGoodsImage) {
                    // Label is tabPosition+1, a dash, then navIndex; tabPosition 0 with navIndex 2
                    // gives "1-2". The branches that check hasAllTab send navIndex+1 when the
                    // adapter has no all tab, giving "1-3" for the same indices.
                    Analytics.trackEvent("Community-ItemClick", "Tab-Position", (tabPosition + 1)+"-"+navIndex);
                    // A post with several goods treats a goods image as a link to that goods'
                    // detail page, shown only while its goods_status is true. A post with one
                    // goods opens the image preview instead.
                    if (items.get(position).goods.size()>1){
                        if (items.get(position).goods.get(goodsPosition).goods_status){
                            GoodsActionHelper.openGoodsDetail((BaseActivity) activity, items.get(position).goods.get(goodsPosition).commodityID, items.get(position).goods.get(goodsPosition).itemSource);
                        }else {
                            ToastHelper.showToast("宝贝已抢光");
                        }

                    }else {
                        showPreview(position, goodsPosition, items);
                    }

                } else {
                    // Recorded so that a share started from the preview later increments
                    // share_count on this row.
                    clickedPosition = position;
                    if (adapter.hasAllTab()) {
                        Analytics.trackEvent("Community-ItemClick", "Tab-Position", (tabPosition + 1)+"-"+navIndex);
                    } else {
                        Analytics.trackEvent("Community-ItemClick", "Tab-Position", (tabPosition + 1) + "-" + (navIndex + 1));
                    }
                    showPreview(position, goodsPosition, items);
                }
            }

            @Override
            public void onGoodsClick(int position, boolean status, List<CommunityItemDataInfo2> items) {
                // Only the post's first goods is opened; a sold-out one just shows the sold-out
                // toast.
                if (items.get(position).goods.get(0).goods_status){
                    GoodsActionHelper.openGoodsDetail((BaseActivity) activity, items.get(position).goods.get(0).commodityID, items.get(position).goods.get(0).itemSource);
                }else {
                    ToastHelper.showToast("宝贝已抢光");
                }
            }

            @Override
            public void onSavePictures(int position, List<CommunityItemDataInfo2> items) {
                // The raw post content goes to the clipboard at once; the share-dialog paths copy
                // it later with HTML removed.
                ClipboardUtils.copyText(context, items.get(position).content);

                shareItem = items.get(position);
                failedCount = 0;
                shareImages.clear();
                // modeCopyTao sends the finished images straight to the album in
                // onShareImageResult, with no share dialog. shareItem(...) still fetches the
                // command first when the goods need one.
                mode = modeCopyTao;
                shareItem(items.get(position));
            }

            @Override
            public void onPasswordCopy(int position, List<CommunityItemDataInfo2> items) {
                // modeCopyCommand makes copyTaoCommand and copyPtCommand put the command text on
                // the clipboard instead of generating images. The choice is made only by the first
                // goods' itemSource, and no login or stock check comes first.
                mode = modeCopyCommand;
                switch (items.get(position).goods.get(0).itemSource){
                    case 2:
                        copyJdCommand(items.get(position).goods.get(0));
                        break;
                    case 3:
                        copyPtCommand(items.get(position),0);
                        break;
                    default:
                        copyTaoCommand(items.get(position), 0);
                        break;
                }
            }

            @Override
            public void onShare(int position, int itemType, CommunityItemDataInfo2 item) {
                // shareItem and clickedPosition must be set before the run starts:
                // onShareImageResult reads shareItem's image count, and the share dialog
                // increments share_count at clickedPosition.
                clickedPosition = position;
                shareItem = item;

                Analytics.trackEvent("Community-ShareItem","Tab-Position",(tabPosition + 1)+"-"+navIndex);

                // Clearing both counters is required, because onShareImageResult decides
                // completion from shareImages.size() + failedCount, and leftovers from an earlier
                // run would finish this one too early.
                failedCount = 0;
                shareImages.clear();
                mode = modeShare;
                shareItem(item);
            }

            @Override
            public void onShareList(int position, int itemType, List<CommunityItemDataInfo2> items) {
                // Shares the post's pictures as they are, with no poster or QR code. Progress goes
                // to onSaveImageResult, which is given the post directly, so shareItem and mode
                // are left unchanged here.
                if (UserManager.isLoggedIn()) {
                    clickedPosition = position;

                    if (adapter.hasAllTab()) {
                        Analytics.trackEvent("Community-ShareItem", "Tab-Position", (tabPosition + 1) + "-" + navIndex);
                    } else {
                        Analytics.trackEvent("Community-ShareItem", "Tab-Position", (tabPosition + 1) + "-" + (navIndex + 1));
                    }

                    loadingDialog.setLabel("正在生成第1张");
                    loadingDialog.show();
                    failedCount = 0;
                    shareImages.clear();
                    // One chain is started per image, and all run at once. They finish in any
                    // order, so files are stored under their image index rather than appended.
                    for (int i = 0; i < items.get(position).image.size(); i++) {
                        final int index = i;
                        ShareCommodityActivity.loadBitmap(items.get(position).image.get(index).img)
                                .flatMap(new Function<Bitmap, ObservableSource<File>>() {
                                    @Override
                                    public ObservableSource<File> apply(Bitmap bitmap) throws Exception {
                                        // The cache file name comes from the image URL, so the
                                        // same picture saved twice writes to the same file.
                                        return ShareCommodityActivity.saveBitmap(bitmap, Paths.SHARE_CACHE_DIR, PreferenceHelper.toFileName(items.get(position).image.get(index).img) + ".jpg", 1024);
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<File>() {
                                    @Override
                                    public void accept(File file) throws Exception {
                                        onSaved(file);
                                    }

                                    private void onSaved(File file) throws Exception {
                                        // Keying by index keeps the original order: toFileList
                                        // reads the SparseArray in ascending key order whatever
                                        // order the downloads finish in.
                                        shareImages.put(index, file);
                                        onSaveImageResult(items.get(position), true);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        onFailed(throwable);
                                    }

                                    private void onFailed(Throwable throwable) throws Exception {
                                        throwable.printStackTrace();
                                        onSaveImageResult(items.get(position), false);
                                    }
                                });
                    }
                } else {
                    GoodsActionHelper.startLogin(activity);
                }
            }

            // Opens a full-screen preview of every picture of the post, starting at goodsPosition.
            // For a post image tap, the adapter supplies that index.
            private void showPreview(int position, int goodsPosition, List<CommunityItemDataInfo2> items) {
                // Kept so the long-press dialog below can start onShareList on this same listener.
                CommunityAdapter.OnItemClickListener itemClickListener = this;
                List<String> imageUrls = new ArrayList<>();
                for (int i = 0; i < items.get(position).image.size(); i++) {
                    imageUrls.add(items.get(position).image.get(i).img);
                }
                // AlwaysOrigin always loads the original image, and the download button saves into
                // the folder named below, with its slash removed.
                ImagePreview.getInstance().setContext(activity)
                        .setIndex(goodsPosition)
                        .setImageList(imageUrls)
                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                        .setFolderName("/aikebao".replace("/", ""))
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
                                // Only analytics are recorded here; the preview library performs
                                // the download itself.
                                if (adapter.hasAllTab()) {
                                    Analytics.trackEvent("Community-PictureSave","Tab-Position",(tabPosition + 1)+"-"+navIndex);
                                } else {
                                    Analytics.trackEvent("Community-PictureSave","Tab-Position",(tabPosition + 1)+"-"+(navIndex+1));
                                }
                            }
                        })
                        .setBigImageLongClickListener(new OnBigImageLongClickListener() {
                            @Override
                            public boolean onLongClick(String imageUrl, View view, int imageIndex) {
                                // A long press opens DiscernQRCodeDialog for the pressed image.
                                // Confirm shares just that picture through onShareList; cancel
                                // only sends an analytics event.
                                new DiscernQRCodeDialog(view.getContext(), imageUrl, new DiscernQRCodeDialog.Callback() {
                                    @Override
                                    public void onConfirm() {
                                        // share only the long-pressed image of this item
                                        List<CommunityItemDataInfo2> list = ListUtils.deepCopy(items);
                                        // Worked example: with three images and imageIndex 1, the
                                        // list is emptied and the loop adds back only the second
                                        // image, so onShareList sees a post with one picture.
                                        list.get(position).image.clear();
                                        for (int i = 0; i < items.get(position).image.size(); i++) {
                                            if (i == imageIndex) {
                                                list.get(position).image.add(items.get(position).image.get(imageIndex));
                                            }
                                        }
                                        // Swaps the fragment's context for the preview's, so
                                        // ShareCommodityDialog and ShareResultDialog in
                                        // onSaveImageResult are built on it. That dialog's dismiss
                                        // listener sets context back to getContext().
                                        context = view.getContext();
                                        itemClickListener.onShareList(position, adapter.getItemViewType(position), list);
                                    }

                                    @Override
                                    public void onCancel() {
                                        if(adapter.hasAllTab())
                                        {
                                            Analytics.trackEvent("Community-ScabQR", "Tab-Position", (tabPosition + 1) + "-" + navIndex);
                                        }
                                        else
                                        {
                                            Analytics.trackEvent("Community-ScabQR", "Tab-Position", (tabPosition + 1) + "-" + (navIndex + 1));
                                        }
                                    }
                                }).show();
                                // Returning true consumes the long press, so the preview takes no
                                // action of its own on it.
                                return true;
                            }
                        })
                        .start();
            }
        });
    }

    public void setListener(IndexedSelectionListener listener) {
        // Replaces any earlier listener; passing null silences the newMessage banner.
        this.listener = listener;
    }

    // loadType: 2 reloads from the first page, 1 loads the next page
    public void loadPage(final int loadType) {
        // Resetting to 0 makes the pre-increment below send page 1. Load-more after page 3 sends
        // page 4.
        if (loadType == 2) {
            pageNo = 0;
        }

        Map<String, String> body = new TreeMap<>();
        body.put("page", String.valueOf(++pageNo));
        // The outer id is the tab's tabid and the inner id is the selected nav entry's typeid.
        // Together with the page they pick the feed slice.
        body.put("outside_tab_id", String.valueOf(tabData.results.get(tabPosition).tabid));
        body.put("inside_tab_id", String.valueOf(tabData.results.get(tabPosition).nav.get(navIndex).typeid));
        DataRepository.getInstance().loadCommunityItems(body, new ApiCallback<BasicResult<List<CommunityItemDataInfo2>>>() {
            @Override
            public void onSuccess(BasicResult<List<CommunityItemDataInfo2>> basicResult) {
                // Dismissed on every answer, including the first load when no dialog was shown.
                loadingDialog.dismiss();
                // A null view means onDestroyView already ran and the bound views are released, so
                // the answer is dropped before touching them.
                if (getView() == null) {
                    return;
                }
                // Both indicators are finished because the callback does not know whether a pull
                // or a load-more started the request.
                refresh.finishRefresh(0);
                refresh.finishLoadMore(0);

                if (basicResult.meta.code == 200) {
                    // Runs before the merge, so the insert range below counts only the posts
                    // actually kept.
                    removeEmptyGoods(basicResult.results);

                    switch (loadType) {
                        case 2:
                            // Worked example: a reload with 20 old rows and 15 new ones removes
                            // range 0 to 20, then the shared insert call adds 15 rows at 0. A
                            // load-more adding 10 to 20 rows inserts 10 rows at position 20.
                            adapter.notifyItemRangeRemoved(0, items.size());
                            items.clear();
                            items.addAll(basicResult.results);
                            break;
                        case 1:
                            items.addAll(basicResult.results);
                            break;
                    }
                    // This page's rows are inserted at the end of the list.
                    adapter.notifyItemRangeInserted(items.size() - basicResult.results.size(), basicResult.results.size());
                    // has_next false switches off load-more until a later page reports more data.
                    refresh.setNoMoreData(!basicResult.meta.has_next);

                    updateEmptyState(items, loadType);
                } else {
                    ToastHelper.showToast(basicResult.meta.msg);
                    // A reload needs no step back, since the next reload resets pageNo to 0
                    // anyway.
                    if (loadType == 1) {
                        pageNo--;
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                if (getView() == null) {
                    return;
                }
                refresh.finishRefresh(0);
                refresh.finishLoadMore(0);

                if (loadType == 1) {
                    pageNo--;
                }
            }

            // Edits the response list in place and only on the special tab, where a post with an
            // empty goods list is dropped. A null list is skipped.
            private void removeEmptyGoods(List<CommunityItemDataInfo2> items){
                if (isSpecialTab&&items!=null){
                    Iterator<CommunityItemDataInfo2> it = items.iterator();
                    while(it.hasNext()){
                        if (it.next().goods.isEmpty()){
                            it.remove();
                        }
                    }
                }
            }
        });
    }

    /**
     * The empty placeholder shows only for a reload that returned nothing. An empty load-more
     * keeps the already loaded rows visible.
     */
    private void updateEmptyState(List<CommunityItemDataInfo2> items, int loadType) {
        if (items.isEmpty() && loadType == 2) {
            mRecyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }
    }

    private void scrollToTop() {
        // Reset by hand because the jump below does not report the full distance back through
        // onScrolled.
        scrollOffset = 0;
        // Stopping any running fling first keeps it from moving the list again after the jump.
        mRecyclerView.stopScroll();
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        topBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * The posted BoolHolder(false) hides the newMessage banner in every registered special-tab
     * fragment. autoRefresh then triggers onRefresh, which reloads from page 1.
     */
    public void scrollToTopAndRefresh(){
        scrollToTop();
        EventBus.getDefault().post(new BoolHolder(false));
        refresh.autoRefresh();
    }

    /**
     * If every goods entry is sold out, a toast is shown and nothing is generated. Otherwise the
     * first in-stock goods with source 1 or 3 requests its command, and that request's success
     * callback generates the images; a goods of another source met first generates them at once.
     */
    private void shareItem(CommunityItemDataInfo2 item) {
        if (UserManager.isLoggedIn()) {
            // Counts the sold-out goods. Worked example: three goods with all three sold out give
            // number 3, which is not below 3, so the sold-out toast shows.
            int number = 0;
            for(int i=0; i<item.goods.size(); i++){
                if (!item.goods.get(i).goods_status){
                    number++;
                }
            }
            if (number<item.goods.size()){
                // Sold-out goods of source 1 or 3 are skipped and the loop moves on to the next
                // goods. Only the first in-stock match starts a request, after which the loop
                // stops.
                for (int i = 0; i < item.goods.size(); i++) {
                    if (item.goods.get(i).itemSource == 1){
                        if (item.goods.get(i).goods_status){
                            copyTaoCommand(item, i);
                            break;
                        }
                    }else if (item.goods.get(i).itemSource == 3){
                        if (item.goods.get(i).goods_status){
                            copyPtCommand(item,i);
                            break;
                        }
                    }else {
                        generateShareImages(item, "2");
                        break;
                    }
                }
            }else {
                ToastHelper.showToast("宝贝已抢光");
            }

        } else {
            // Without a logged-in user, no counters are touched and the login screen opens.
            GoodsActionHelper.startLogin(activity);
        }
    }

    /**
     * Number of images that failed or were skipped in the current run. Callers reset it to 0
     * before starting a run.
     */
    int failedCount = 0;
    /**
     * Finished image files keyed by image index; toFileList turns it into an ordered list for the
     * dialogs and the album.
     */
    SparseArray<File> shareImages = new SparseArray<>();
    /**
     * The post of the current run. onShareImageResult reads its image count and content, and a
     * successful authorization regenerates its images.
     */
    CommunityItemDataInfo2 shareItem;
    /**
     * Adapter row whose share_count is increased and reported once a share target is picked.
     */
    int clickedPosition;
    /**
     * How a finished run ends: modeShare shows the share dialog, modeCopyTao saves to the album,
     * and modeCopyCommand makes the command callbacks copy text instead of generating images.
     */
    int modeShare = 1;
    int modeCopyTao = 2;
    int modeCopyCommand = 3;
    int mode = modeShare;

    /**
     * Starts one chain per image of the post, and each one ends in onShareImageResult. Images that
     * get a poster wait for both the downloaded picture and a share URL; pictures after the first
     * of a one-goods post are saved as they are.
     */
    private void generateShareImages(CommunityItemDataInfo2 item, String tag) {
        // The label always restarts at the first image; onShareImageResult moves it forward as
        // results arrive.
        loadingDialog.setLabel("正在生成第1张");
        loadingDialog.show();
        // A post with no images ends here with a failure toast, before any counter changes.
        if (item.image == null || item.image.isEmpty()) {
            loadingDialog.dismiss();
            loadingDialog.setLabel(null);
            ToastHelper.showToast("生成分享图片失败，请稍后重试");
            return;
        }
        for (int i = 0; i < item.image.size(); i++) {
            // With several goods, image i is paired with goods i, so this branch relies on the
            // post having at least as many goods as images. With one goods, every image checks
            // goods 0.
            if (item.goods.size()>1 ?item.goods.get(i).goods_status:item.goods.get(0).goods_status){
                // For a one-goods post only image 0 becomes a poster with a QR code. Later images
                // are downloaded and saved unchanged, but still count toward completion.
                if (item.goods.size() == 1 && i != 0) {
                    final int index = i;
                    ShareCommodityActivity.loadBitmap(item.image.get(i).img)
                            .flatMap(new Function<Bitmap, ObservableSource<File>>() {
                                @Override
                                public ObservableSource<File> apply(Bitmap bitmap) throws Exception {
                                    return ShareCommodityActivity.saveBitmap(bitmap, Paths.SHARE_CACHE_DIR, PreferenceHelper.toFileName(item.image.get(index).img) + ".jpg", 1024);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<File>() {
                                @Override
                                public void accept(File file) throws Exception {
                                    onSaved(file);
                                }

                                private void onSaved(File file) throws Exception {
                                    shareImages.put(index, file);
                                    onShareImageResult(true, true, index);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    onFailed(throwable);
                                }

                                private void onFailed(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                    onShareImageResult(false, true, index);
                                }
                            });
                } else {
                    final int index = i;
                    // zip waits for both the bitmap and the share URL. An error from either one
                    // fails this image alone; the other images' chains carry on.
                    Observable.zip(
                            ShareCommodityActivity.loadBitmap(item.image.get(i).img),
                            fetchShareUrl(item, i, tag),
                            new BiFunction<Bitmap, String, Pair<Bitmap, String>>() {
                                @Override
                                public Pair<Bitmap, String> apply(Bitmap bitmap, String shareUrl) throws Exception {
                                    return Pair.create(bitmap, shareUrl);
                                }
                            })
                            .flatMap(new Function<Pair<Bitmap, String>, ObservableSource<Bitmap>>() {
                                @Override
                                public ObservableSource<Bitmap> apply(Pair<Bitmap, String> bitmapStringPair) throws Exception {
                                    // The index selects the goods whose name and prices are drawn
                                    // onto the poster.
                                    return buildPoster(bitmapStringPair.second, bitmapStringPair.first, item, index);
                                }
                            })
                            .flatMap(new Function<Bitmap, ObservableSource<File>>() {
                                @Override
                                public ObservableSource<File> apply(Bitmap bitmap) throws Exception {
                                    return ShareCommodityActivity.saveBitmap(bitmap, Paths.SHARE_CACHE_DIR, PreferenceHelper.toFileName(item.image.get(index).img) + ".jpg", 1024);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<File>() {
                                @Override
                                public void accept(File file) throws Exception {
                                    onSaved(file);
                                }

                                private void onSaved(File file) throws Exception {
                                    shareImages.put(index, file);
                                    onShareImageResult(true, true, index);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    onFailed(throwable);
                                }

                                private void onFailed(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                    onShareImageResult(false, true, index);
                                }
                            });
                }
            }else {
                // An out-of-stock goods counts as a failure with show false, so no per-image toast
                // appears. It still moves the run toward completion.
                if (item.goods.size()>1){
                    onShareImageResult(false,false,i);
                }else {
                    onShareImageResult(false,false,0);
                }
            }
        }
    }

    /**
     * The request is made when the chain is subscribed, on the io scheduler set by
     * generateShareImages, and the repository calls here block until they return. It emits exactly
     * one share URL, or errors on a null result or a code other than 200.
     */
    private Observable<String> fetchShareUrl(final CommunityItemDataInfo2 item, final int index, final String tag) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                CommunityItemDataInfo2.Goods goods = item.goods.get(index);
                Map<String, String> body = new TreeMap<>();
                switch (goods.itemSource) {
                    case 2:
                        body.put("tag", "2");
                        body.put("item_id", goods.commodityID);

                        // A non-zero coupon price sends the goods' coupon URL. Otherwise a product
                        // page URL built from commodityID is sent.
                        if (!PriceUtil.isZero(goods.couponPrice)) {
                            body.put("coupon_url", goods.couponUrl);
                        } else {
                            body.put("item_url", String.format("https://item.m.jd.com/product/%s.html", goods.commodityID));
                        }

                        BasicResult<JDTransferUrlInfo> jd = DataRepository.getInstance().fetchTransferUrl(body);
                        if (jd != null) {
                            if (jd.meta.code == 200) {
                                emitter.onNext(jd.results.share_url);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Throwable());
                            }
                        } else {
                            emitter.onError(new Throwable());
                        }
                        break;

                    case 3:
                        body.put("shopid", goods.commodityID);
                        // With a zero coupon price the commission field is sent empty; otherwise
                        // it carries getCommission(). copyPtCommand always sends the commission.
                        body.put("fanli_je", PriceUtil.isZero(goods.couponPrice) ? "" : String.valueOf(goods.getCommission()));
                        body.put("type", "2");
                        BasicResult<PTUrlInfo> pt = DataRepository.getInstance().fetchPtUrl(body);
                        if (pt != null) {
                            if (pt.meta.code == 200) {
                                emitter.onNext(pt.results.shareUrl);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Throwable());
                            }
                        } else {
                            emitter.onError(new Throwable());
                        }
                        break;

                    default:
                        body.put("shopid", goods.commodityID);
                        // The tag comes from the caller; every call in this class passes "2".
                        body.put("tag", tag);
                        if (!TextUtils.isEmpty(goods.coupon_id))
                            body.put("coupon_id", goods.coupon_id);

                        BasicResult<TaoCommandInfo> taoCommandData = DataRepository.getInstance().fetchTaoCommand(body);
                        if (taoCommandData != null) {
                            if (taoCommandData.meta.code == 200) {
                                emitter.onNext(taoCommandData.results.shareUrl);
                                emitter.onComplete();
                            } else if (taoCommandData.meta.code==-10004 || taoCommandData.meta.code==-10005) {
                                emitter.onError(new Throwable());
                            } else {
                                emitter.onError(new Throwable());
                            }
                        } else {
                            emitter.onError(new Throwable());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Draws the poster for one goods: a QR code for shareUrl over the post picture, plus the title
     * and prices. The layout is turned into a bitmap inside the subscription, so it runs on the io
     * scheduler chosen by generateShareImages.
     */
    private Observable<Bitmap> buildPoster(final String shareUrl, final Bitmap background, final CommunityItemDataInfo2 item, final int index) {
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // The QR code is 85dp square; at a density of 3 that is 255 pixels per side. Error
                // correction H and a zero margin keep it readable while it fills the whole image
                // view.
                final int sizeOfQrCode = DisplayUtils.dpToPx(MainApplication.instance, 85);
                QRCodeWriter qrCodeWriter = new QRCodeWriter();
                Map<EncodeHintType, Object> hints = new HashMap<>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                hints.put(EncodeHintType.MARGIN, 0);
                Bitmap qrcode = null;
                try {
                    BitMatrix bitMatrix = qrCodeWriter.encode(shareUrl, BarcodeFormat.QR_CODE, sizeOfQrCode, sizeOfQrCode, hints);
                    // Row-major pixel buffer: pixel (x, y) is at y*size+x, so 255 pixels per side
                    // means 65025 ints. Set modules get 0 and clear ones 0xffffffff; RGB_565 has
                    // no alpha channel, so 0 turns into black.
                    int[] pixels = new int[sizeOfQrCode * sizeOfQrCode];
                    for (int y = 0; y < sizeOfQrCode; y++) {
                        for (int x = 0; x < sizeOfQrCode; x++) {
                            if (bitMatrix.get(x, y)) {
                                pixels[y * sizeOfQrCode + x] = 0;
                            } else {
                                pixels[y * sizeOfQrCode + x] = 0xffffffff;
                            }
                        }
                    }
                    qrcode = Bitmap.createBitmap(pixels, 0, sizeOfQrCode, sizeOfQrCode, sizeOfQrCode, Bitmap.Config.RGB_565);
                    // A null QR bitmap or background ends this image with an error instead of
                    // drawing an empty poster.
                    if (qrcode == null || background == null) {
                        emitter.onError(new Throwable());
                        return;
                    }

                    // Inflated with no parent; ActivityHelper.viewToBitmap turns the filled layout
                    // into the poster bitmap.
                    View shareView = getLayoutInflater().inflate(R.layout.share_poster_v2, null);

                    ImageView iv_share_pic = shareView.findViewById(R.id.iv_share_pic);
                    iv_share_pic.setImageBitmap(background);
                    ImageView iv_share_qrcode = shareView.findViewById(R.id.iv_share_qrcode);
                    iv_share_qrcode.setImageBitmap(qrcode);

                    TextView tv_title = shareView.findViewById(R.id.tv_share_title);
                    LinearLayout ll_coupon = shareView.findViewById(R.id.ll_share_coupon);
                    TextView tv_coupon = shareView.findViewById(R.id.tv_share_coupon);
                    TextView tv_quanhoujia = shareView.findViewById(R.id.tv_share_quanhoujia);
                    TextView tv_original_price = shareView.findViewById(R.id.tv_share_original_price);

                    tv_title.setText(ShopTagSpans.buildTagText(item.goods.get(index).commodityName, item.goods.get(index).itemSource, item.goods.get(index).isTMall(), 2));
                    // A zero coupon price hides the coupon block and the struck-through original
                    // price, and shows a special price line.
                    if (PriceUtil.isZero(item.goods.get(index).couponPrice)) {
                        ll_coupon.setVisibility(View.INVISIBLE);

                        SpannableString specialPrice = new SpannableString(String.format("特价 ¥%s", PriceUtil.formatPrice(String.valueOf(item.goods.get(index).getUseCouponPrice()))));
                        // Characters 0 to 4 are "特价 ¥" (two characters, a space and the currency
                        // sign), drawn at 13dp while the number keeps the view's own size.
                        specialPrice.setSpan(new AbsoluteSizeSpan(13, true), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_quanhoujia.setText(specialPrice);
                        tv_original_price.setVisibility(View.INVISIBLE);
                    } else {
                        ll_coupon.setVisibility(View.VISIBLE);
                        SpannableString couponPrice = new SpannableString(String.format(getString(R.string.Rmb), PriceUtil.formatPrice(String.valueOf(item.goods.get(index).couponPrice))));
                        // Only the first character of the formatted coupon string is drawn at
                        // 10dp.
                        couponPrice.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_coupon.setText(couponPrice);

                        SpannableString useCouponPrice = new SpannableString(String.format("券后价 ¥%s", PriceUtil.formatPrice(String.valueOf(item.goods.get(index).getUseCouponPrice()))));
                        // Characters 0 to 5 cover "券后价 ¥", the label and currency sign in front of
                        // the price after the coupon.
                        useCouponPrice.setSpan(new AbsoluteSizeSpan(13, true), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_quanhoujia.setText(useCouponPrice);

                        // Setting the paint flags strikes through the whole original price and
                        // keeps it anti-aliased.
                        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        SpannableString originalPrice = new SpannableString(String.format("原价¥%s", PriceUtil.formatPrice(String.valueOf(item.goods.get(index).originalPrice))));
                        // Characters 2 to 3 cover only the currency sign after the two-character
                        // label "原价".
                        originalPrice.setSpan(new AbsoluteSizeSpan(10, true), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_original_price.setText(originalPrice);
                    }

                    Bitmap poster = ActivityHelper.viewToBitmap(shareView);
                    emitter.onNext(poster);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The original exception is wrapped so the subscriber's error handler can
                    // print its cause.
                    emitter.onError(new Throwable(e));
                }
            }
        });
    }

    /**
     * Collects the result of one image of shareItem. The run is complete once shareImages.size() +
     * failedCount reaches the post's image count. show decides whether a failure gets its own
     * toast; position is used only in that toast, counted from 1.
     */
    public void onShareImageResult(boolean isSucceed, boolean show, int position) {
        if (!isSucceed) {
            failedCount++;
            if (show) {
                ToastHelper.showToast("生成第" + (position + 1) + "张图片失败");
            }
        }

        // Worked example with three images: after the first success, 1+0+1 is 2, so the label
        // reads image 2. After the third result the sum is 4, so the label is left unchanged.
        if (shareImages.size() + failedCount + 1 <= shareItem.image.size()) {
            loadingDialog.setLabel("正在生成第" + (shareImages.size() + failedCount + 1) + "张");
        }

        // Checked before the completion test, so a run where all three of three images failed
        // shows one failure toast and no dialog.
        if (failedCount == shareItem.image.size()) {
            loadingDialog.dismiss();
            loadingDialog.setLabel(null);

            ToastHelper.showToast("生成分享图片失败，请稍后重试");
        } else if (shareImages.size() + failedCount == shareItem.image.size()) {
            loadingDialog.dismiss();
            loadingDialog.setLabel(null);

            // The files are listed in image-index order; failed indexes are simply missing from
            // the list.
            if (mode == modeShare) {
                List<File> files = toFileList(shareImages);
                ShareCommodityDialog shareDialog = new ShareCommodityDialog(activity, files, new ShareCommodityDialog.OnShareListener() {
                    @Override
                    public void onShare(final SHARE_MEDIA shareMedia, final ShareCommodityDialog shareDialog) {
                        // Without storage permission this asks for it and returns. The grant
                        // callback is empty, so the user has to pick the target again after
                        // granting.
                        if (!PermissionUtils.isGranted(GlobalState.Permissions.STORAGE_READ_WRITE_PERMISSION)) {
                            PermissionUtils.permission(GlobalState.Permissions.STORAGE_READ_WRITE_PERMISSION)
                                    .callback(new PermissionUtils.SimpleCallback() {
                                        @Override
                                        public void onGranted() {
                                        }

                                        @Override
                                        public void onDenied() {
                                            ToastHelper.showToast(getString(R.string.storage_permission_denied));
                                        }
                                    })
                                    .request();
                            return;
                        }
                        // Each target needs its app to be installed. The same package is checked
                        // for WEIXIN and WEIXIN_CIRCLE, and another one for QQ and QZONE.
                        switch (shareMedia) {
                            case WEIXIN:
                                if (!AppUtils.isAppInstalled(activity, "com.tencent.mm")) {
                                    ToastHelper.showToast(MainApplication.instance.getString(R.string.not_install_wx));
                                    return;
                                }
                                break;
                            case WEIXIN_CIRCLE:
                                if (!AppUtils.isAppInstalled(activity, "com.tencent.mm")) {
                                    ToastHelper.showToast(MainApplication.instance.getString(R.string.not_install_wx));
                                    return;
                                }
                                break;
                            case QQ:
                                if (!AppUtils.isAppInstalled(activity, "com.tencent.mobileqq")) {
                                    ToastHelper.showToast(MainApplication.instance.getString(R.string.not_install_qq));
                                    return;
                                }
                                break;
                            case QZONE:
                                if (!AppUtils.isAppInstalled(activity, "com.tencent.mobileqq")) {
                                    ToastHelper.showToast(MainApplication.instance.getString(R.string.not_install_qq));
                                    return;
                                }
                                break;
                        }

                        // Runs once a target passes the checks, before the share itself finishes.
                        // The adapter row's counter is increased, reported through recordShare,
                        // and redrawn.
                        List<CommunityItemDataInfo2> adapterItems = adapter.getItems();
                        adapterItems.get(clickedPosition).share_count++;
                        recordShare(String.valueOf(adapterItems.get(clickedPosition).item_id));
                        adapter.notifyItemChanged(clickedPosition);
                        shareDialog.dismiss();
                        final List<UMImage> medias = new ArrayList<>();
                        for (int i = 0; i < shareImages.size(); i++) {
                            medias.add(new UMImage(activity, shareImages.valueAt(i)));
                        }
                        // QZONE receives all the images at once through ShareAction, with the
                        // first image used as its own thumbnail.
                        if (shareMedia == SHARE_MEDIA.QZONE) {
                            UMImage[] umImages = new UMImage[medias.size()];
                            medias.toArray(umImages);
                            umImages[0].setThumb(umImages[0]);
                            new ShareAction(activity)
                                    .setPlatform(shareMedia)
                                    .withMedias(umImages)
                                    .share();
                        } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            // WEIXIN_CIRCLE first saves the images to the album. A
                            // ShareResultDialog then appears, and its onShow callback closes it
                            // and opens the app through ShareHelper.
                            loadingDialog.show();
                            ShareCommodityActivity.saveToAlbum(toFileList(shareImages), Paths.ALBUM_DIR)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<List<File>>() {
                                        @Override
                                        public void accept(List<File> files) throws Exception {
                                            onFilesReady(files);
                                        }

                                        private void onFilesReady(List<File> files) throws Exception {
                                            for (File pictureFile : files) {
                                                // The media scanner broadcast makes the new album
                                                // files visible to gallery apps.
                                                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + pictureFile.getPath())));
                                            }
                                            loadingDialog.dismiss();
                                            ShareResultDialog dialog = new ShareResultDialog(activity, true, new DialogListener() {
                                                @Override
                                                public void onShow(Dialog dialog) {
                                                    dialog.dismiss();
                                                    ShareHelper.openWeChat(activity);

                                                }

                                                @Override
                                                public void onDismiss(Dialog dialog) {
                                                    dialog.dismiss();

                                                }
                                            });
                                            dialog.show();
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            onFailed(throwable);
                                        }

                                        private void onFailed(Throwable throwable) throws Exception {
                                            loadingDialog.dismiss();
                                            ToastHelper.showToast(MainApplication.instance.getString(R.string.share_defeated));
                                            throwable.printStackTrace();
                                        }
                                    });
                        } else {
                            // The files are turned into Uris off the main thread and then sent to
                            // QQ or WEIXIN. Any other target gets the Uris and takes no further
                            // action.
                            loadingDialog.show();
                            ShareCommodityActivity.toUris(toFileList(shareImages))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<ArrayList<Uri>>() {
                                        @Override
                                        public void accept(ArrayList<Uri> uris) throws Exception {
                                            onUrisReady(uris);
                                        }

                                        private void onUrisReady(ArrayList<Uri> uris) throws Exception {
                                            loadingDialog.dismiss();
                                            if (shareMedia == SHARE_MEDIA.QQ) {
                                                ShareHelper.shareToQQ(activity, uris);
                                            }else if (shareMedia == SHARE_MEDIA.WEIXIN) {
                                                ShareHelper.shareToWeChat(activity, uris);
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            onFailed(throwable);
                                        }

                                        private void onFailed(Throwable throwable) throws Exception {
                                            loadingDialog.dismiss();
                                            ToastHelper.showToast("生成分享图片失败，请稍后重试");
                                        }
                                    });

                        }
                    }

                    @Override
                    public void onSave(final ShareCommodityDialog shareDialog) {
                        if (!PermissionUtils.isGranted(GlobalState.Permissions.STORAGE_READ_WRITE_PERMISSION)) {
                            PermissionUtils.permission(GlobalState.Permissions.STORAGE_READ_WRITE_PERMISSION)
                                    .callback(new PermissionUtils.SimpleCallback() {
                                        @Override
                                        public void onGranted() {
                                        }

                                        @Override
                                        public void onDenied() {
                                            ToastHelper.showToast(getString(R.string.storage_permission_denied));
                                        }
                                    })
                                    .request();
                            return;
                        }
                        loadingDialog.show();
                        ShareCommodityActivity.saveToAlbum(toFileList(shareImages), Paths.ALBUM_DIR)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<File>>() {
                                    @Override
                                    public void accept(List<File> files) throws Exception {
                                        onFilesReady(files);
                                    }

                                    private void onFilesReady(List<File> files) throws Exception {
                                        for (File file : files) {
                                            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
                                        }
                                        loadingDialog.dismiss();
                                        shareDialog.showSavedTip();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        onFailed(throwable);
                                    }

                                    private void onFailed(Throwable throwable) throws Exception {
                                        loadingDialog.dismiss();
                                        ToastHelper.showToast("保存图片出错，请稍后重试");
                                        throwable.printStackTrace();
                                    }
                                });
                    }
                });
                shareDialog.show();
                // Runs right after the dialog appears: the post content is converted from HTML to
                // plain text and put on the clipboard.
                ClipboardUtils.copyText(context, String.valueOf(Html.fromHtml(shareItem.content)));
            } else {
                // modeCopyTao, set by onSavePictures, skips the dialog and saves the images to the
                // album, under the same permission check.
                if (!PermissionUtils.isGranted(GlobalState.Permissions.STORAGE_READ_WRITE_PERMISSION)) {
                    PermissionUtils.permission(GlobalState.Permissions.STORAGE_READ_WRITE_PERMISSION)
                            .callback(new PermissionUtils.SimpleCallback() {
                                @Override
                                public void onGranted() {
                                }

                                @Override
                                public void onDenied() {
                                    ToastHelper.showToast(getString(R.string.storage_permission_denied));
                                }
                            })
                            .request();
                    return;
                }
                loadingDialog.show();
                ShareCommodityActivity.saveToAlbum(toFileList(shareImages), Paths.ALBUM_DIR)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<File>>() {
                            @Override
                            public void accept(List<File> files) throws Exception {
                                onFilesReady(files);
                            }

                            private void onFilesReady(List<File> files) throws Exception {
                                for (File file : files) {
                                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
                                }
                                loadingDialog.dismiss();
                                // Only a toast confirms this save, unlike the dialog paths, which
                                // call showSavedTip.
                                ToastHelper.showToast("图片已保存至相册");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onFailed(throwable);
                            }

                            private void onFailed(Throwable throwable) throws Exception {
                                loadingDialog.dismiss();
                                ToastHelper.showToast("保存图片出错，请稍后重试");
                                throwable.printStackTrace();
                            }
                        });
            }
        }
    }

    /**
     * Collects the results of onShareList's plain image saves for item. Here the label shows how
     * many images are finished, without the +1; two of three done reads image 2. A dialog is
     * always shown at the end, whatever mode holds.
     */
    public void onSaveImageResult(CommunityItemDataInfo2 item, boolean isSucceed) {
        if (!isSucceed) {
            failedCount++;
        }
        loadingDialog.setLabel("正在生成第" + (shareImages.size() + failedCount) + "张");
        // Even if every image failed, the caller's counters were reset before the run, so this
        // comparison covers only the current list.
        if (failedCount == item.image.size()) {
            loadingDialog.dismiss();
            loadingDialog.setLabel(null);

            ToastHelper.showToast("生成分享图片失败，请稍后重试");
        } else if (shareImages.size() + failedCount == item.image.size()) {
            loadingDialog.dismiss();
            loadingDialog.setLabel(null);

            List<File> files = toFileList(shareImages);
            // Built on the fragment's context field, which the preview's long-press path may have
            // replaced with the preview's context.
            ShareCommodityDialog shareDialog = new ShareCommodityDialog(context, files, new ShareCommodityDialog.OnShareListener() {
                @Override
                public void onShare(final SHARE_MEDIA shareMedia, final ShareCommodityDialog shareDialog) {
                    if (!PermissionUtils.isGranted(GlobalState.Permissions.STORAGE_READ_WRITE_PERMISSION)) {
                        PermissionUtils.permission(GlobalState.Permissions.STORAGE_READ_WRITE_PERMISSION)
                                .callback(new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onGranted() {
                                    }

                                    @Override
                                    public void onDenied() {
                                        ToastHelper.showToast(getString(R.string.storage_permission_denied));
                                    }
                                })
                                .request();
                        return;
                    }
                    switch (shareMedia) {
                        case WEIXIN:
                            if (!AppUtils.isAppInstalled(activity, "com.tencent.mm")) {
                                ToastHelper.showToast(MainApplication.instance.getString(R.string.not_install_wx));
                                return;
                            }
                            break;
                        case WEIXIN_CIRCLE:
                            if (!AppUtils.isAppInstalled(activity, "com.tencent.mm")) {
                                ToastHelper.showToast(MainApplication.instance.getString(R.string.not_install_wx));
                                return;
                            }
                            break;
                        case QQ:
                            if (!AppUtils.isAppInstalled(activity, "com.tencent.mobileqq")) {
                                ToastHelper.showToast(MainApplication.instance.getString(R.string.not_install_qq));
                                return;
                            }
                            break;
                        case QZONE:
                            if (!AppUtils.isAppInstalled(activity, "com.tencent.mobileqq")) {
                                ToastHelper.showToast(MainApplication.instance.getString(R.string.not_install_qq));
                                return;
                            }
                            break;
                    }

                    // As in onShareImageResult, share_count is increased at clickedPosition, which
                    // onShareList set from the same row.
                    List<CommunityItemDataInfo2> adapterItems = adapter.getItems();
                    adapterItems.get(clickedPosition).share_count++;
                    recordShare(String.valueOf(adapterItems.get(clickedPosition).item_id));
                    adapter.notifyItemChanged(clickedPosition);
                    shareDialog.dismiss();
                    final List<UMImage> medias = new ArrayList<>();
                    for (int i = 0; i < shareImages.size(); i++) {
                        medias.add(new UMImage(activity, shareImages.valueAt(i)));
                    }

                    if (shareMedia == SHARE_MEDIA.QZONE) {
                        UMImage[] umImages = new UMImage[medias.size()];
                        medias.toArray(umImages);
                        umImages[0].setThumb(umImages[0]);
                        new ShareAction(activity)
                                .setPlatform(shareMedia)
                                .withMedias(umImages)
                                .share();
                    } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                        loadingDialog.show();
                        ShareCommodityActivity.saveToAlbum(toFileList(shareImages), Paths.ALBUM_DIR)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<File>>() {
                                    @Override
                                    public void accept(List<File> files) throws Exception {
                                        onFilesReady(files);
                                    }

                                    private void onFilesReady(List<File> files) throws Exception {
                                        for (File pictureFile : files) {
                                            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + pictureFile.getPath())));
                                        }
                                        loadingDialog.dismiss();

                                        ShareResultDialog dialog = new ShareResultDialog(context, true, new DialogListener() {
                                            @Override
                                            public void onShow(Dialog dialog) {
                                                dialog.dismiss();
                                                ShareHelper.openWeChat(activity);
                                            }

                                            @Override
                                            public void onDismiss(Dialog dialog) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        onFailed(throwable);
                                    }

                                    private void onFailed(Throwable throwable) throws Exception {
                                        loadingDialog.dismiss();
                                        ToastHelper.showToast(getString(R.string.share_defeated));
                                        throwable.printStackTrace();
                                    }
                                });
                    } else {
                        loadingDialog.show();
                        ShareCommodityActivity.toUris(toFileList(shareImages))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<ArrayList<Uri>>() {
                                    @Override
                                    public void accept(ArrayList<Uri> uris) throws Exception {
                                        onUrisReady(uris);
                                    }
                                    private void onUrisReady(ArrayList<Uri> uris) throws Exception {
                                        loadingDialog.dismiss();
                                        if (shareMedia == SHARE_MEDIA.QQ) {
                                            ShareHelper.shareToQQ(activity, uris);
                                        }else if (shareMedia == SHARE_MEDIA.WEIXIN) {
                                            ShareHelper.shareToWeChat(activity, uris);
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        onFailed(throwable);
                                    }

                                    private void onFailed(Throwable throwable) throws Exception {
                                        loadingDialog.dismiss();
                                        ToastHelper.showToast("生成分享图片失败，请稍后重试");
                                    }
                                });

                    }
                }

                @Override
                public void onSave(final ShareCommodityDialog shareDialog) {
                    if (!PermissionUtils.isGranted(GlobalState.Permissions.STORAGE_READ_WRITE_PERMISSION)) {
                        PermissionUtils.permission(GlobalState.Permissions.STORAGE_READ_WRITE_PERMISSION)
                                .callback(new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onGranted() {
                                    }

                                    @Override
                                    public void onDenied() {
                                        ToastHelper.showToast(getString(R.string.storage_permission_denied));
                                    }
                                })
                                .request();
                        return;
                    }
                    loadingDialog.show();
                    ShareCommodityActivity.saveToAlbum(toFileList(shareImages), Paths.ALBUM_DIR)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<File>>() {
                                @Override
                                public void accept(List<File> files) throws Exception {
                                    onFilesReady(files);
                                }

                                private void onFilesReady(List<File> files) throws Exception {
                                    for (File file : files) {
                                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
                                    }
                                    loadingDialog.dismiss();
                                    shareDialog.showSavedTip();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    onFailed(throwable);
                                }

                                private void onFailed(Throwable throwable) throws Exception {
                                    loadingDialog.dismiss();
                                    ToastHelper.showToast("保存图片出错，请稍后重试");
                                    throwable.printStackTrace();
                                }
                            });
                }
            });
            // Puts back the fragment's own context once the dialog closes, undoing the swap made
            // for the preview.
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    context = getContext();
                }
            });
            shareDialog.show();
            // The item's content is converted from HTML to plain text for the clipboard, so the
            // share dialog flows keep the same clipboard behaviour.
            ClipboardUtils.copyText(context, String.valueOf(Html.fromHtml(item.content)));
        }
    }

    /**
     * Requests the command for one goods with tag "2", adding coupon_id only when there is one. On
     * success the current mode picks the outcome: modeCopyCommand copies command_word_text and
     * launches an app through ClipboardUtils; any other mode generates the share images.
     */
    private void copyTaoCommand(final CommunityItemDataInfo2 item, final int goodsIndex) {
        loadingDialog.setLabel(null);
        loadingDialog.show();
        Map<String, String> body = new TreeMap<>();
        body.put("shopid", item.goods.get(goodsIndex).commodityID);
        body.put("tag", "2");
        if (!TextUtils.isEmpty(item.goods.get(goodsIndex).coupon_id))
            body.put("coupon_id", item.goods.get(goodsIndex).coupon_id);
        DataRepository.getInstance().fetchTaoCommand(body, new ApiCallback<BasicResult<TaoCommandInfo>>() {
            @Override
            public void onSuccess(final BasicResult<TaoCommandInfo> taoCommandData) {
                loadingDialog.dismiss();
                if (taoCommandData.meta.code == 200) {
                    if (mode == modeCopyCommand) {
                        ClipboardUtils.copyText(context, taoCommandData.results.command_word_text);
                        ToastHelper.showToast("口令复制成功");
                        ClipboardUtils.launchApp(context, "com.tencent.mm");
                    } else {
                        generateShareImages(item, "2");
                    }
                } else if (taoCommandData.meta.code == -10004) {
                    // -10004 first shows the login. After a successful login, TbAuthActivity opens
                    // with the server message and request code 1, so onActivityResult continues
                    // the flow.
                    AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                        @Override
                        public void onSuccess(int loginResult, String openId, String userNick) {
                            TbAuthActivity.start(CommunityItemFragment.this, taoCommandData.meta.msg, 1);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            ToastHelper.showToast(MainApplication.instance.getString(R.string.auth_fail));
                        }
                    });
                } else {
                    loadingDialog.dismiss();
                    ToastHelper.showToast(taoCommandData.meta.msg);
                }
            }

            @Override
            public void onFailure(Call<BasicResult<TaoCommandInfo>> call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    /**
     * Always copies the returned share_text, whatever mode holds. This is the path only
     * onPasswordCopy uses, for a first goods with itemSource 2.
     */
    private void copyJdCommand(GoodsInfo goodsInfo) {
        loadingDialog.show();
        Map<String, String> body = new TreeMap<>();
        ApiCallback<BasicResult<JDTransferUrlInfo>> jdCommand = new ApiCallback<BasicResult<JDTransferUrlInfo>>() {
            @Override
            public void onSuccess(BasicResult<JDTransferUrlInfo> jdCommandData) {
                loadingDialog.dismiss();
                if (jdCommandData.meta.code == 200) {
                    ClipboardUtils.copyText(context, jdCommandData.results.share_text);
                    ToastHelper.showToast("口令复制成功");
                    ClipboardUtils.launchApp(context, "com.tencent.mm");
                } else {
                    ToastHelper.showToast(jdCommandData.meta.msg);
                }
            }

            @Override
            public void onFailure(Call<BasicResult<JDTransferUrlInfo>> call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        };
        body.put("tag", "2");
        body.put("item_id", goodsInfo.commodityID);
        // The coupon URL is sent only when the coupon price is non-zero and the URL is not empty.
        // In every other case the product page URL built from commodityID is sent.
        if (PriceUtil.isZero(goodsInfo.couponPrice)||TextUtils.isEmpty(goodsInfo.couponUrl)) {
            body.put("item_url", String.format("https://item.m.jd.com/product/%s.html", goodsInfo.commodityID));
        } else {
            body.put("coupon_url", goodsInfo.couponUrl);
        }
        DataRepository.getInstance().requestJdTransferUrl(body, jdCommand);
    }

    /**
     * Same request as fetchShareUrl's source 3 case, but with check "1" and the commission always
     * sent. The mode then decides between copying shareText and generating images.
     */
    final void copyPtCommand(final CommunityItemDataInfo2 item,final int goodsIndex){
        loadingDialog.show();
        Map<String, String> body = new TreeMap<>();
        body.put("shopid", item.goods.get(goodsIndex).commodityID);
        body.put("fanli_je", String.valueOf(item.goods.get(goodsIndex).getCommission()));
        body.put("type", "2");
        body.put("check", "1");
        DataRepository.getInstance().requestPddUrl(body, new ApiCallback<BasicResult<PTUrlInfo>>() {
            @Override
            public void onSuccess(final BasicResult<PTUrlInfo> ptCommandData) {
                loadingDialog.dismiss();
                if (ptCommandData.meta.code == 200) {
                    if (mode == modeCopyCommand) {
                        ClipboardUtils.copyText(context, ptCommandData.results.shareText);
                        ToastHelper.showToast("口令复制成功");
                        ClipboardUtils.launchApp(context, "com.tencent.mm");
                    } else {
                        generateShareImages(item, "2");
                    }
                } else if (ptCommandData.meta.code == -10004) {
                    // -10004 opens schema_url when the package checked here is installed, and
                    // mobile_url in WebViewActivity when it is not.
                    if (AppUtils.isAppInstalled(context, "com.xunmeng.pinduoduo")) {
                        CommunityItemFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ptCommandData.results.schema_url)));
                    }else{
                        WebViewActivity.start(context, ptCommandData.results.mobile_url);
                    }
                } else {
                    ToastHelper.showToast(ptCommandData.meta.msg);
                }
            }

            @Override
            public void onFailure(Call<BasicResult<PTUrlInfo>> call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    /**
     * Reports a share of itemId under the outer tab's tabid. Both callbacks are empty, so a failed
     * report changes nothing on screen.
     */
    private void recordShare(String itemId) {
        Map<String, String> body = new TreeMap<>();
        body.put("item_id", itemId);
        body.put("type", String.valueOf(tabData.results.get(tabPosition).tabid));
        DataRepository.getInstance().reportShare(body, new ApiCallback<BasicResult<String>>() {
            @Override
            public void onSuccess(BasicResult<String> result) { }

            @Override
            public void onFailure(Call<BasicResult<String>> call, Throwable t) { }
        });
    }

    /*-------------------------- CONVERSION UTILITIES ----------------------------*/

    public static List<File> toFileList(SparseArray<File> array) {
        // Reads values in ascending key order, so the list follows the image indexes: keys 0 and 2
        // give the files for images 0 and 2, in that order.
        List<File> list = new ArrayList<>();
        for (int i=0; i<array.size(); i++) {
            list.add(array.valueAt(i));
        }
        return list;
    }

    /**
     * Delivered on the main thread. It only reaches special-tab fragments, since others never
     * register, and the check below guards the same rule.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventRefreshData(BoolHolder data) {
        if (isSpecialTab){
            if (data.getFlag()){
                newMessage.setVisibility(View.VISIBLE);
            }else {
                newMessage.setVisibility(View.GONE);
            }
        }
    }

    // JPush's "有新爆款推送", as MobPush's comes in BoolHolder.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventRefreshPush(RefreshPushEvent data) {
        // Wraps the refresh flag in a BoolHolder so that both event types share a single handler.
        onReceiveEventRefreshData(new BoolHolder(data.refresh));
    }
}
