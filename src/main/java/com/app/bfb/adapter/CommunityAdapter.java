/*
 * Feeds a RecyclerView with community posts; each row shows a publisher header, HTML text, a share
 * count and an image grid, and in tab mode also a comment block and, for a post with one goods, a
 * goods card with prices and commission. getItemViewType turns a post's image count, and for a
 * single image outside tab mode its aspect, into a type from 1 to 11. onCreateViewHolder inflates
 * the common row, the ViewHolder constructor adds the grid layout for that type inside linear, and
 * bind fills the fields and walks that grid. Clicks reach the holder's onClick, which copies text
 * to the clipboard, logs analytics events or forwards to the OnItemClickListener. The tabMode
 * flag, shared by all rows, switches between the two presentations.
 */
package com.app.bfb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.CommunityItemDataInfo2;
import com.app.bfb.entites.CommunityTabDataInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import unnamed.Analytics;
import unnamed.ClipboardUtils;
import unnamed.PriceUtil;
import unnamed.ShopTagSpans;
import unnamed.ToastHelper;
import unnamed.UserManager;

public class CommunityAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Read only by hasAllTab, which looks at the nav list of results entry tabIndex.
     */
    private BasicResult<List<CommunityTabDataInfo>> tabResult;
    /**
     * tabIndex + 1 and tabPosition form the Tab-Position value sent with analytics events; for
     * example tabIndex 0 and tabPosition 3 give "1-3".
     */
    private int tabIndex;
    private int tabPosition;
    // Values stored under R.id.imageStart once an image has finished loading
    private int loadedTag = 1;
    /**
     * Stored on a failed load; any tag other than loadedTag stops the image clicks that check the
     * tag.
     */
    private int failedTag = 2;
    /**
     * The same list is returned by getItems and passed to listener callbacks; getItemCount treats
     * null as an empty list.
     */
    private List<CommunityItemDataInfo2> items;
    /**
     * Built once per adapter, each from a different drawable resource; bindImageItem chooses among
     * the square, horizontal and vertical sets by view type.
     */
    private DisplayImageOptions avatarOptions;
    private DisplayImageOptions squareOptions;
    private DisplayImageOptions horizontalOptions;
    private DisplayImageOptions verticalOptions;
    /**
     * Boxed, and unboxed in getItemViewType, bind, bindImageItem and onClick, so setTabMode must
     * be called before the list is first laid out.
     */
    private Boolean tabMode;

    public List<CommunityItemDataInfo2> getItems() {
        return items;
    }

    public void setTabMode(Boolean tabMode) {
        this.tabMode = tabMode;
    }

    /**
     * Only stores its arguments and builds the four option sets; tabMode is left for setTabMode.
     */
    public CommunityAdapter(Context context, BasicResult<List<CommunityTabDataInfo>> tabResult, int tabIndex, int tabPosition, List<CommunityItemDataInfo2> items) {
        this.context = context;
        this.tabResult = tabResult;
        this.tabIndex = tabIndex;
        this.tabPosition = tabPosition;
        this.items = items;
        avatarOptions = MainApplication.createFadeImageOptions(R.mipmap.ic_faddish_goods_title);
        squareOptions = MainApplication.createFadeImageOptions(R.mipmap.img_holder_square_corners_10);
        horizontalOptions = MainApplication.createFadeImageOptions(R.mipmap.img_holder_horizontal_corners_10);
        verticalOptions = MainApplication.createFadeImageOptions(R.mipmap.img_holder_vertical_corners_10);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Actions the adapter hands to its host; every call site checks itemClickListener for null
     * first, so with no listener those taps do nothing.
     */
    public interface OnItemClickListener {

        void onSavePictures(int position, List<CommunityItemDataInfo2> items);

        /**
         * nowForNumber is the tapped image's index in the post's image list, read from the tag
         * bindImageItem sets on the image view.
         */
        void onImageClick(int position, boolean tabMode, int nowForNumber, List<CommunityItemDataInfo2> items);

        void onGoodsClick(int position, boolean tabMode, List<CommunityItemDataInfo2> items);

        void onPasswordCopy(int position, List<CommunityItemDataInfo2> items);

        /**
         * onShare is called in tab mode with the single tapped item; outside tab mode onShareList
         * receives the whole list.
         */
        void onShare(int position, int viewType, CommunityItemDataInfo2 item);

        void onShareList(int position, int viewType, List<CommunityItemDataInfo2> items);

    }

    /**
     * Scans the nav entries of tab tabIndex for a typename equal to the literal "全部"; the
     * copy-text event uses the answer to decide whether tabPosition is logged unchanged or plus
     * one.
     */
    public boolean hasAllTab() {
        for (int i = 0; i < tabResult.results.get(tabIndex).nav.size(); i++) {
            if (tabResult.results.get(tabIndex).nav.get(i).typename.equals("全部")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // One image gives type 1 in tab mode; otherwise 3 when wider than tall and 2 when not, so
        // a square image gets 2. Two to eight images give types 4 to 10, and any other count, 0 or
        // 9 and up, gives 11; for example five images give type 7.
        switch (items.get(position).image.size()) {
            case 1:
                if (tabMode) {
                    return 1;
                } else {
                    if (items.get(position).image.get(0).width > items.get(position).image.get(0).height) {
                        return 3;
                    } else {
                        return 2;
                    }
                }
            case 2:
                return 4;
            case 3:
                return 5;
            case 4:
                return 6;
            case 5:
                return 7;
            case 6:
                return 8;
            case 7:
                return 9;
            case 8:
                return 10;
        }
        return 11;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type inflates the same row; viewType is passed on so the constructor can add the
        // matching image grid inside it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.faddish_goods_item, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(position, getItemViewType(position), items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Keeps the position, view type and item from its last bind, which bindImageItem and onClick
     * read.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int position;
        private int viewType;
        private CommunityItemDataInfo2 item;
        @BindView(R.id.official_push)
        TextView officialPush;
        @BindView(R.id.activityLogo)
        ImageView activityLogo;
        @BindView(R.id.head_img)
        ImageView headImg;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.ivShare)
        TextView ivShare;
        @BindView(R.id.title_text)
        TextView titleText;
        @BindView(R.id.copyCommunityText)
        TextView copyCommunityText;
        @BindView(R.id.linear)
        LinearLayout linear;
        @BindView(R.id.comment)
        TextView comment;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.sellOutLayout)
        RelativeLayout sellOutLayout;
        @BindView(R.id.goods_title)
        TextView goodsTitle;
        @BindView(R.id.use_coupon_price)
        TextView useCouponPrice;
        @BindView(R.id.use_coupon_price_text)
        TextView useCouponPriceText;
        @BindView(R.id.coupon_price)
        TextView couponPrice;
        @BindView(R.id.coupon_price_text)
        TextView couponPriceText;
        @BindView(R.id.commission)
        TextView commission;
        @BindView(R.id.commission_text)
        TextView commissionText;
        @BindView(R.id.copyKL)
        TextView copyKL;
        @BindView(R.id.commentRelative)
        View commentRelative;
        @BindView(R.id.bottomLinear)
        View bottomLinear;
        @BindView(R.id.principalGoodsConstraint)
        View principalGoodsConstraint;

        public ViewHolder(View view, int viewType) {
            super(view);
            // Must run before the switch, because the grid is inflated into linear, which this
            // call assigns.
            ButterKnife.bind(this, view);

            // attachToRoot true makes the grid the first child of linear, where bindImages finds
            // it with getChildAt(0); a type outside 1 to 11 adds nothing.
            switch (viewType) {
                case 1:
                    LayoutInflater.from(context).inflate(R.layout.faddish_goods_item_img_size_1_1, linear, true);
                    break;
                case 2:
                    LayoutInflater.from(context).inflate(R.layout.faddish_goods_item_img_size_1_2, linear, true);
                    break;
                case 3:
                    LayoutInflater.from(context).inflate(R.layout.faddish_goods_item_img_size_1_3, linear, true);
                    break;
                case 4:
                    LayoutInflater.from(context).inflate(R.layout.faddish_goods_item_img_size_2, linear, true);
                    break;
                case 5:
                    LayoutInflater.from(context).inflate(R.layout.faddish_goods_item_img_size_3, linear, true);
                    break;
                case 6:
                    LayoutInflater.from(context).inflate(R.layout.faddish_goods_item_img_size_4, linear, true);
                    break;
                case 7:
                    LayoutInflater.from(context).inflate(R.layout.faddish_goods_item_img_size_5, linear, true);
                    break;
                case 8:
                    LayoutInflater.from(context).inflate(R.layout.faddish_goods_item_img_size_6, linear, true);
                    break;
                case 9:
                    LayoutInflater.from(context).inflate(R.layout.faddish_goods_item_img_size_7, linear, true);
                    break;
                case 10:
                    LayoutInflater.from(context).inflate(R.layout.faddish_goods_item_img_size_8, linear, true);
                    break;
                case 11:
                    LayoutInflater.from(context).inflate(R.layout.faddish_goods_item_img_size_9, linear, true);
                    break;
            }
        }

        @SuppressLint("SetTextI18n")
        void bind(int position, int viewType, CommunityItemDataInfo2 item) {
            this.item = item;
            this.viewType = viewType;
            this.position = position;
            officialPush.setText(item.publish_name);
            time.setText(item.publish_time);
            // Html.fromHtml renders markup in content, so tags are applied rather than shown;
            // titleText later supplies the text that the copy buttons put on the clipboard.
            titleText.setText(Html.fromHtml(item.content));
            // Only a null activity_img hides the logo; any other value is handed to the image
            // loader.
            if (item.activity_img != null) {
                activityLogo.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.activity_img, activityLogo);
            } else {
                activityLogo.setVisibility(View.GONE);
            }
            ivShare.setText(String.valueOf(PriceUtil.formatCount(String.valueOf(item.share_count), 2)));
            ImageLoader.getInstance().displayImage(item.avatar, headImg, avatarOptions);
            bindImages();
            if (tabMode) {
                copyCommunityText.setVisibility(View.GONE);
                bottomLinear.setVisibility(View.VISIBLE);
                comment.setText(Html.fromHtml(item.commits));
                // Several goods hide the goods card, and copyKL goes INVISIBLE so it keeps its
                // space; with no goods neither branch runs and these views keep their current
                // state.
                if (item.goods.size() > 1) {
                    principalGoodsConstraint.setVisibility(View.GONE);
                    principalGoodsConstraint.setVisibility(View.GONE);
                    copyKL.setVisibility(View.INVISIBLE);
                } else if (item.goods.size() == 1) {
                    principalGoodsConstraint.setVisibility(View.VISIBLE);
                    copyKL.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(item.goods.get(0).commodityImg, img, squareOptions);
                    goodsTitle.setText(ShopTagSpans.buildTagText(item.goods.get(0).commodityName, item.goods.get(0).itemSource, item.goods.get(0).isTMall(), 1));
                    useCouponPrice.setText("¥" + PriceUtil.formatPrice(String.valueOf(item.goods.get(0).getUseCouponPrice())));
                    couponPrice.setText("¥" + PriceUtil.formatPrice(String.valueOf(item.goods.get(0).couponPrice)));
                    // A zero coupon hides the coupon price and its label, keeping their space, and
                    // labels the price "特价" instead of "券后价".
                    if(PriceUtil.isZero(item.goods.get(0).couponPrice)) {
                        couponPrice.setVisibility(View.INVISIBLE);
                        couponPriceText.setVisibility(View.INVISIBLE);
                        useCouponPriceText.setText("特价");
                    } else {
                        couponPrice.setVisibility(View.VISIBLE);
                        couponPriceText.setVisibility(View.VISIBLE);
                        useCouponPriceText.setText("券后价");
                    }
                    // For itemSource 1, a signed-out user sees a fixed "¥0", and a signed-in user
                    // sees the commission only while it is visible (if_see). Other
                    // sources always go through showCommission.
                    if (item.goods.get(0).itemSource == 1) {
                        if (UserManager.isLoggedIn()) {
                            if (MainApplication.instance.isCommissionVisible()) {
                                showCommission(String.valueOf(item.goods.get(0).getCommission()));
                            } else {
                                commission.setVisibility(View.INVISIBLE);
                                commissionText.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            commission.setText("¥0");
                            commission.setVisibility(View.VISIBLE);
                            commissionText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showCommission(String.valueOf(item.goods.get(0).getCommission()));
                    }
                }
            } else {
                copyCommunityText.setVisibility(View.VISIBLE);
                bottomLinear.setVisibility(View.GONE);
            }
        }

        @SuppressLint("SetTextI18n")
        private void showCommission(String commissionValue) {
            // The string is parsed back to a double, so callers pass String.valueOf of a number;
            // zero hides both views, any other amount shows "¥" plus PriceUtil.formatPrice of the
            // same string.
            if (PriceUtil.isZero(Double.parseDouble(commissionValue))) {
                commission.setVisibility(View.INVISIBLE);
                commissionText.setVisibility(View.INVISIBLE);
            } else {
                commission.setVisibility(View.VISIBLE);
                commissionText.setVisibility(View.VISIBLE);
                commission.setText("¥" + PriceUtil.formatPrice(commissionValue));
            }
        }

        // Walks the inflated image grid and binds each image cell in order
        private void bindImages() {
            // Expects the first child of linear to be a LinearLayout whose children are image
            // cells (ConstraintLayout) or rows of such cells; other children and deeper nesting
            // are skipped. imageIndex counts cells in reading order: in two rows of three, the
            // second row's middle cell gets index 4.
            LinearLayout linearLayout = (LinearLayout) linear.getChildAt(0);
            int imageIndex = -1;
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                if (linearLayout.getChildAt(i) instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) linearLayout.getChildAt(i);
                    for (int j = 0; j < layout.getChildCount(); j++) {
                        if (layout.getChildAt(j) instanceof ConstraintLayout) {
                            imageIndex++;
                            bindImageItem(layout, imageIndex, j);
                        }
                    }
                } else if (linearLayout.getChildAt(i) instanceof ConstraintLayout) {
                    imageIndex++;
                    bindImageItem(linearLayout, imageIndex, i);
                }
            }
        }

        /**
         * imageIndex is the cell's index into item.image. childIndex is the cell's child index within
         * linearLayout.
         */
        private void bindImageItem(LinearLayout linearLayout, int imageIndex, int childIndex) {
            // Cells past the post's image count are returned from before any view is touched, so
            // they get no listener, tags or image.
            if (imageIndex > item.image.size() - 1) {
                return;
            }
            // A cell must hold a RelativeLayout at child 0 whose first child is the ImageView, a
            // price TextView at 1 and a sold-out overlay at 2; a layout that differs makes these
            // casts throw.
            ConstraintLayout constraintLayout = (ConstraintLayout) linearLayout.getChildAt(childIndex);
            RelativeLayout layout = (RelativeLayout) constraintLayout.getChildAt(0);
            ImageView imageView = (ImageView) layout.getChildAt(0);
            TextView textView = (TextView) constraintLayout.getChildAt(1);
            RelativeLayout sellOutLayout = (RelativeLayout) constraintLayout.getChildAt(2);
            // The holder handles image taps itself; these tags let onClick tell which post and
            // which image was tapped.
            imageView.setOnClickListener(this);
            imageView.setTag(R.id.position, position);
            imageView.setTag(R.id.nowForNumber, imageIndex);
            if (tabMode) {
                // With several goods each image shows the goods entry of the same index, so goods
                // needs an entry for every bound image; the overlay shows when that entry's
                // goods_status is false.
                if(item.goods.size() > 1) {
                    if (item.goods.get(imageIndex).goods_status) {
                        sellOutLayout.setVisibility(View.GONE);
                    } else {
                        sellOutLayout.setVisibility(View.VISIBLE);
                    }
                    textView.setVisibility(View.VISIBLE);
                    // The "¥" gets a 10dp size and the number 12dp; for "¥19.9" the first span
                    // covers index 0 and the second indices 1 to 5.
                    String value = "¥" + PriceUtil.formatPrice(String.valueOf(item.goods.get(imageIndex).getUseCouponPrice()));
                    SpannableString stringSpanYuan = new SpannableString(value);
                    AbsoluteSizeSpan yuanSize = new AbsoluteSizeSpan(10, true);
                    stringSpanYuan.setSpan(yuanSize, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    AbsoluteSizeSpan priceSize = new AbsoluteSizeSpan(12, true);
                    stringSpanYuan.setSpan(priceSize, 1, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    textView.setText(stringSpanYuan);
                } else {
                    // With one goods, every cell's overlay follows the status of that single goods
                    // and the price text is hidden.
                    if (item.goods.get(0).goods_status) {
                        sellOutLayout.setVisibility(View.GONE);
                    } else {
                        sellOutLayout.setVisibility(View.VISIBLE);
                    }
                    textView.setVisibility(View.GONE);
                }
            } else {
                textView.setVisibility(View.GONE);
            }
            DisplayImageOptions imageOptions = null;
            // Types 1 and 4 to 8 take the square set, 2 the vertical and 3 the horizontal; types 9
            // to 11 match no case and pass null to displayImage.
            switch (viewType) {
                case 1:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    imageOptions = squareOptions;
                    break;
                case 2:
                    imageOptions = verticalOptions;
                    break;
                case 3:
                    imageOptions = horizontalOptions;
                    break;
            }
            // The listener writes the load outcome on the ImageView under R.id.imageStart; onClick
            // compares it with loadedTag to decide whether an image tap is forwarded.
            ImageLoader.getInstance().displayImage(item.image.get(imageIndex).img, imageView, imageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    view.setTag(R.id.imageStart, failedTag);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A completion with an empty URI or without a bitmap is recorded as a failure.
                    if (!TextUtils.isEmpty(imageUri) && loadedImage != null) {
                        view.setTag(R.id.imageStart, loadedTag);
                    } else {
                        view.setTag(R.id.imageStart, failedTag);
                    }
                }
            });
        }

        @Override
        @OnClick({R.id.ivShare, R.id.copyCommunityText, R.id.copyKL, R.id.savePictures, R.id.principalGoodsConstraint, R.id.copyText, R.id.copyComment})
        public void onClick(View view) {
            // Serves both the row buttons wired by the binding and any image view given this
            // holder as listener in bindImageItem; the R.id.img case handles clicked views whose
            // id is img.
            switch (view.getId()) {
                case R.id.img:
                    if (itemClickListener != null) {
                        // With one goods in tab mode, and outside tab mode, the tap is forwarded
                        // only if the image tag equals loadedTag; in tab mode with any other goods
                        // count it is forwarded at once with true.
                        if(tabMode) {
                            if (items.get(position).goods.size() == 1) {
                                if (view.getTag(R.id.imageStart) != null
                                        && ((Integer) view.getTag(R.id.imageStart)).intValue() == loadedTag)
                                    itemClickListener.onImageClick(position, tabMode.booleanValue(), (int) view.getTag(R.id.nowForNumber), items);
                            } else {
                                itemClickListener.onImageClick(position, true, (int) view.getTag(R.id.nowForNumber), items);
                            }
                        } else {
                            if (view.getTag(R.id.imageStart) != null
                                    && ((Integer) view.getTag(R.id.imageStart)).intValue() == loadedTag)
                            itemClickListener.onImageClick(position, tabMode.booleanValue(), (int) view.getTag(R.id.nowForNumber), items);
                        }
                    }
                    break;
                case R.id.copyKL:
                    if (itemClickListener != null) {
                        // Forwards only for a single goods whose goods_status is true; any other
                        // case ignores the tap and logs nothing.
                        if (item.goods.size() == 1) {
                            if (item.goods.get(0).goods_status) {
                                itemClickListener.onPasswordCopy(position, items);
                                Analytics.trackEvent("Community-CopyPassword", "Tab-Position", String.valueOf(tabIndex + 1) + "-" + String.valueOf(tabPosition));
                            }
                        }
                    }
                    break;
                case R.id.ivShare:
                    if (itemClickListener != null) {
                        if (tabMode) {
                            itemClickListener.onShare(position, viewType, item);
                        } else {
                            itemClickListener.onShareList(position, viewType, items);
                        }
                    }
                    break;
                case R.id.copyText:
                case R.id.copyCommunityText:
                    // Copies the displayed titleText, so the clipboard gets the rendered text
                    // without HTML tags; in tab mode with one goods, goods_status must be true,
                    // but the analytics event below is logged in every case.
                    if (tabMode) {
                        if (item.goods.size() == 1) {
                            if (item.goods.get(0).goods_status) {
                                ClipboardUtils.copyText(context, titleText.getText().toString());
                                ToastHelper.showToast("复制成功");
                            }
                        } else {
                            ClipboardUtils.copyText(context, titleText.getText().toString());
                            ToastHelper.showToast("复制成功");
                        }
                    } else {
                        ClipboardUtils.copyText(context, titleText.getText().toString());
                        ToastHelper.showToast("复制成功");
                    }
                    // With the "全部" entry present, tabPosition is logged unchanged, otherwise plus
                    // one: tabIndex 1 and tabPosition 2 give "2-2" or "2-3".
                    if (hasAllTab()) {
                        Analytics.trackEvent("Community-CopyText", "Tab-Position", String.valueOf(tabIndex + 1) + "-" + String.valueOf(tabPosition));
                    } else {
                        Analytics.trackEvent("Community-CopyText", "Tab-Position", String.valueOf(tabIndex + 1) + "-" + String.valueOf(tabPosition + 1));
                    }
                    break;
                case R.id.copyComment:
                    // Does not check tabMode; a single goods needs goods_status true before its
                    // comment is copied, and the event is logged either way.
                    if (item.goods.size() == 1) {
                        if (item.goods.get(0).goods_status) {
                            ClipboardUtils.copyText(context,comment.getText().toString());
                            ToastHelper.showToast("复制成功");
                        }
                    } else {
                        ClipboardUtils.copyText(context,comment.getText().toString());
                        ToastHelper.showToast("复制成功");
                    }
                    Analytics.trackEvent("Community-CopyComment","Tab-Position",String.valueOf(tabIndex + 1) + "-" + String.valueOf(tabPosition));
                    break;
                case R.id.principalGoodsConstraint:
                    if (itemClickListener != null) {
                        itemClickListener.onGoodsClick(position, tabMode.booleanValue(), items);
                    }
                    break;
                case R.id.savePictures:
                    // Logged before the listener check, so the event is recorded even when no
                    // listener is set.
                    Analytics.trackEvent("Community-AllPictureSave", "Tab-Position", String.valueOf(tabIndex + 1) + "-" + String.valueOf(tabPosition));
                    if (itemClickListener != null) {
                        itemClickListener.onSavePictures(position, items);
                    }
                    break;
            }
        }
    }

}
