/*
 * Shows a mall's product categories as a tab strip over a ViewPager, with one CouponFragment page
 * per category. onCreateView binds the views and builds the pager and the MagicIndicator
 * navigator. It then requests the category list for the mall chosen by the parent
 * ClassifyOutFragment, or by the hosting CouponActivity, and registers with EventBus. When the
 * list arrives it replaces classifyInfos, and both adapters are notified. Each page puts itself
 * into couponFragments as it is instantiated, and refreshAll, reloadCurrentPage and the login
 * event then act on those cached pages.
 */
package com.app.bfb.fragment;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.bfb.R;
import com.app.bfb.activity.CouponActivity;
import com.app.bfb.base.BaseFragment;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.MallClassifyInfo;
import com.app.bfb.fragment.newFragment.CouponFragment;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.ResultListener;
import unnamed.ClassifyPopupWindow;
import unnamed.LoginStateEvent;
import unnamed.IndexedSelectionListener;
import unnamed.ToastHelper;
import unnamed.DataRepository;

public class ClassifyInnerFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.title)
    View titleLayout;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private CommonNavigator commonNavigator;
    private View noDataView;
    private MallPagerAdapter pagerAdapter;
    private List<MallClassifyInfo> classifyInfos;
    /**
     * Pages keyed by their position as a decimal string ("0", "1", ...); entries are put or
     * replaced in instantiateItem and never removed in this class.
     */
    private Map<String, CouponFragment> couponFragments = new HashMap<>();
    /**
     * Updated by the page listener; loadClassifyData reads it to choose between reloading page 0
     * in place and jumping to it.
     */
    private int currentPage;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classify_inner, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews(view);

        // false: first load, so no page is reset or reselected when the list arrives.
        loadClassifyData(false);

        // Registered after the views are bound, because onLoginStateChange reads viewPager.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before unbinding so no event is handled after the bound views are cleared.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    private void initViews(View view) {
        // Hidden, but still used as the anchor for the category popup in onViewClicked.
        titleLayout.setVisibility(View.GONE);

        noDataView = view.findViewById(R.id.no_data);

        pagerAdapter = new MallPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });

        initNavigator();
    }

    private void initNavigator() {
        commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // classifyInfos is null until the first successful response, which gives an empty
                // strip.
                return classifyInfos == null ? 0 : classifyInfos.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // position is below getCount, so classifyInfos is non-null here.
                simplePagerTitleView.setText(classifyInfos.get(position).title);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color._333333));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color._666666));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setPadding(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15), 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(SizeUtils.dp2px(16));
                // The same value serves as line height and corner radius, which rounds the line's
                // ends fully.
                float lineHeight = SizeUtils.dp2px(3);
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight);
                indicator.setYOffset(SizeUtils.dp2px(3));

                LinearGradient gradient = new LinearGradient(0f, 0f, 0f, 0f,
                        new int[]{getResources().getColor(R.color._FE0606), getResources().getColor(R.color._F83660),
                                getResources().getColor(R.color._F43763)}, null, Shader.TileMode.MIRROR);
                indicator.getPaint().setShader(gradient);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        commonNavigator.setRightPadding(SizeUtils.dp2px(10));
        commonNavigator.setLeftPadding(SizeUtils.dp2px(10));

        // Moves the indicator as the pager scrolls; title clicks drive the pager the other way
        // through setCurrentItem.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @OnClick({R.id.iv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_switch:
                int[] location = new int[2];
                llTab.getLocationOnScreen(location);
                // The popup may reach from the tab row to the bottom of the screen, e.g. screen
                // 1920 with the row at y 300 gives 1620, then minus a visible 126 px navigation
                // bar gives 1494.
                int maxHeight = ScreenUtils.getScreenHeight() - location[1];
                if (BarUtils.isSupportNavBar() && BarUtils.isNavBarVisible(activity)) {
                    maxHeight -= BarUtils.getNavBarHeight();
                }
                new ClassifyPopupWindow(activity, maxHeight)
                        .setData(classifyInfos)
                        .setOnItemSelectedListener(new IndexedSelectionListener<MallClassifyInfo>() {
                            @Override
                            public void onSelected(int position, MallClassifyInfo classifyInfo) {
                                viewPager.setCurrentItem(position);
                                // Only pages that were already instantiated are in the map, so a
                                // page not yet created gets no onSelectedFromMenu call.
                                if (couponFragments.get(String.valueOf(position)) != null) {
                                    couponFragments.get(String.valueOf(position)).onSelectedFromMenu();
                                }
                            }
                        })
                        .setSelectedPosition(viewPager.getCurrentItem())
                        .showAsDropDown(titleLayout);
                break;
            default:
                break;
        }
    }

    /**
     * Resets every cached page, then reloads the category list with refresh=true so the pager ends
     * on page 0; ClassifyOutFragment calls this when its mall tab changes.
     */
    public void refreshAll() {
        for (String key : couponFragments.keySet()) {
            couponFragments.get(key).reset();
        }
        loadClassifyData(true);
    }

    public void reloadCurrentPage() {
        // When the content is hidden after a failed load, the call does nothing.
        if (viewPager.getVisibility() == View.VISIBLE) {
            if (couponFragments.get(String.valueOf(viewPager.getCurrentItem())) != null) {
                couponFragments.get(String.valueOf(viewPager.getCurrentItem())).refresh(true);
            }
        }
    }

    /**
     * Uses the parent's selected tab when nested in ClassifyOutFragment; otherwise the host must
     * be a CouponActivity, or the cast throws.
     */
    public int getMallType() {
        int mallType;
        ClassifyOutFragment outFragment = (ClassifyOutFragment) getParentFragment();
        if (outFragment != null) {
            mallType = outFragment.getSelectedTab();
        } else {
            mallType = ((CouponActivity) getActivity()).getForm();
        }
        return mallType;
    }

    private void loadClassifyData(final boolean refresh) {
        // Both callbacks dismiss the dialog before any other step, so it is closed even when the
        // view is gone.
        loadingDialog.show();

        Map<String, String> map = new TreeMap<>();
        map.put("mall", getMallName(getMallType()));

        DataRepository.getInstance().getMallClassify(map, new ResultListener<BasicResult<List<MallClassifyInfo>>>() {
            @Override
            public void onSuccess(BasicResult<List<MallClassifyInfo>> result) {
                loadingDialog.dismiss();
                // A null view means the response came after onDestroyView, when the bound views
                // are already null.
                if (getView() == null) {
                    return;
                }
                // Only meta code 200 counts as success; any other code hides the content and shows
                // the server's message.
                if (result.meta.code == 200) {
                    setContentVisible(true);
                    classifyInfos = result.results;
                    commonNavigator.notifyDataSetChanged();
                    // Because getItemPosition returns POSITION_NONE, every page is rebuilt, and
                    // instantiateItem gives each one its category from the new list.
                    pagerAdapter.notifyDataSetChanged();

                    if (refresh) {
                        // Page 0 is reloaded directly only when it is already current; from any
                        // other page the pager jumps to 0 without animation.
                        if (currentPage == 0) {
                            CouponFragment fragment = couponFragments.get("0");
                            if (fragment != null) {
                                fragment.loadData();
                            }
                        } else {
                            viewPager.setCurrentItem(0, false);
                        }
                    }
                } else {
                    setContentVisible(false);
                    ToastHelper.showToast(result.meta.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable th) {
                loadingDialog.dismiss();
                if (getView() == null) {
                    return;
                }
                // A network failure shows the no-data view, with no toast.
                setContentVisible(false);
            }
        });
    }

    /**
     * The pager and tab row are always in the opposite state to the no-data view.
     */
    private void setContentVisible(Boolean visible) {
        noDataView.setVisibility(visible ? View.GONE : View.VISIBLE);
        viewPager.setVisibility(visible ? View.VISIBLE : View.GONE);
        llTab.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChange(LoginStateEvent event) {
        // On login, each cached page is reset and only the one at the current item is reloaded. On
        // logout, each page only redraws its list. The key is parsed back to an int to compare it
        // with the position.
        for (String key : couponFragments.keySet()) {
            if (event.loggedIn) {
                couponFragments.get(key).reset();
                if (Integer.parseInt(key) == viewPager.getCurrentItem()) {
                    couponFragments.get(key).loadData();
                }
            } else {
                couponFragments.get(key).adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The page count follows classifyInfos, as the navigator's count does, so titles and pages
     * stay the same length.
     */
    class MallPagerAdapter extends FragmentPagerAdapter {

        private MallPagerAdapter() {
            super(getChildFragmentManager());
        }

        @Override
        public int getCount() {
            return classifyInfos == null ? 0 : classifyInfos.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The category is not set here, because the framework calls getItem only when no
            // fragment with that position's tag exists yet.
            return new CouponFragment();
        }


        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either a reattached existing fragment or a new one from getItem, and
            // both get the current category below.
            CouponFragment fragment = (CouponFragment) super.instantiateItem(container, position);
            fragment.setClassifyInfo(classifyInfos.get(position));
            couponFragments.put(String.valueOf(position), fragment);
            return fragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Treats every page as changed, so each notifyDataSetChanged rebuilds all pages
            // against the new list.
            return POSITION_NONE;
        }
    }

    // Maps the mall type to the key the API expects; anything other than 2 or 3 is Taobao
    private String getMallName(int mallType) {
        return mallType != 2 ? mallType != 3 ? "taobao" : "pdd" : "jd";
    }

}
