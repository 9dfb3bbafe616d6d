/*
 * Shows an income summary for one tab: self-buy and promotion amounts and order counts for tb,
 * pdd, jd and mt, plus the "other" totals. getTabValue turns the tab position into the "tab"
 * request parameter. loadIncome fetches once the view is bound and the fragment is visible, and
 * bindIncome writes the response into the bound views. dataLoaded stops repeat fetches;
 * onDestroyView and resetLoaded clear it so the next lazyLoad fetches again. Tapping a source
 * label opens OrderListActivity for this tab and that source.
 */
package com.app.bfb.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.activity.OrderListActivity;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.IncomeInfoV2;
import com.app.bfb.fragment.newFragment.LazyFragment;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DisplayUtils;
import unnamed.ToastHelper;
import unnamed.GlobalState;
import unnamed.DataRepository;

public class IncomeFragment extends LazyFragment {

    @BindView(R.id.myIncome)
    TextView myIncome;
    @BindView(R.id.passive_income)
    TextView passiveIncome;
    Unbinder unbinder;
    @BindView(R.id.tb_myIncome)
    TextView mTbMyIncome;
    @BindView(R.id.tv_myIncome)
    TextView mTvMyIncome;
    @BindView(R.id.tv_tbMyIncome_orderCount)
    TextView mTvTbMyIncomeOrderCount;
    @BindView(R.id.tv_pddMyIncome)
    TextView mTvPddMyIncome;
    @BindView(R.id.tv_pddMyIncome_orderCount)
    TextView mTvPddMyIncomeOrderCount;
    @BindView(R.id.tv_jdMyIncome)
    TextView mTvJdMyIncome;
    @BindView(R.id.tv_jdMyIncome_orderCount)
    TextView mTvJdMyIncomeOrderCount;
    @BindView(R.id.tv_mtMyIncome)
    TextView mTvMtMyIncome;
    @BindView(R.id.tv_mtMyIncome_orderCount)
    TextView mTvMtMyIncomeOrderCount;
    @BindView(R.id.tv_tbShareAndTrain_income)
    TextView mTvTbShareAndTrainIncome;
    @BindView(R.id.tv_tbShareAndTrain_orderCount)
    TextView mTvTbShareAndTrainOrderCount;
    @BindView(R.id.tv_pddShareAndTrain_income)
    TextView mTvPddShareAndTrainIncome;
    @BindView(R.id.tv_pddShareAndTrain_orderCount)
    TextView mTvPddShareAndTrainOrderCount;
    @BindView(R.id.tv_jdShareAndTrain_income)
    TextView mTvJdShareAndTrainIncome;
    @BindView(R.id.tv_jdShareAndTrain_orderCount)
    TextView mTvJdShareAndTrainOrderCount;
    @BindView(R.id.tv_mtShareAndTrain_income)
    TextView mTvMtShareAndTrainIncome;
    @BindView(R.id.tv_mtShareAndTrain_orderCount)
    TextView mTvMtShareAndTrainOrderCount;
    @BindView(R.id.rl_myincome)
    RelativeLayout rlMyIncome;
    @BindView(R.id.rl_passive_income)
    RelativeLayout rlPassiveIncome;
    @BindView(R.id.tv_tbMyIncome)
    TextView mTvTbMyIncome;
    @BindView(R.id.tv_passive_income)
    TextView mTvPassiveIncome;
    @BindView(R.id.tv_other_RMB1)
    TextView mTvOtherRMB1;


    @BindView(R.id.tv_other_RMB2)
    TextView mTvOtherRMB2;
    @BindView(R.id.rl_abouns)
    RelativeLayout rlAbouns;
    @BindView(R.id.tv_performance_bonus)
    TextView mTvPerformanceBonus;

    @BindView(R.id.base_share_out_bonus)
    TextView mTvBaseShareOutAbonus;
    @BindView(R.id.tv_bonus_RMB2)
    TextView mTvBonusRMB2;

    /**
     * Passed both to getTabValue for the request and to OrderListActivity.start when a source
     * label is tapped.
     */
    private int tabPosition;
    /**
     * Set once the views are bound; lazyLoad will not fetch before that.
     */
    public boolean viewReady;
    /**
     * Set only by a response with code 200, so other codes and failures allow a later lazyLoad to
     * try again.
     */
    public boolean dataLoaded;

    public static IncomeFragment newInstance(int position) {
        IncomeFragment fragment = new IncomeFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        if (viewReady && isVisibleToUser && !dataLoaded) {
            loadIncome();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The assert only runs when assertions are enabled; without arguments the next line throws
        // NullPointerException, so instances should come from newInstance.
        assert getArguments() != null;
        tabPosition = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.income_fragment, container, false);
        // Views are bound and viewReady is set before lazyLoad, so a fragment that is already
        // visible starts loading as soon as its view exists.
        unbinder = ButterKnife.bind(this, view);
        viewReady = true;
        lazyLoad();
        return view;
    }

    @SuppressLint("SetTextI18n")
    private void bindIncome(BasicResult<IncomeInfoV2> incomeInfo) {
        mTvTbMyIncome.setText(incomeInfo.results.tb.self_buy_money);//淘宝 自购 my
        mTvTbMyIncomeOrderCount.setText(incomeInfo.results.tb.self_buy_order);//淘宝  my order Count
        mTvTbShareAndTrainIncome.setText(incomeInfo.results.tb.promotion_money);//淘宝  推广和培训 income
        mTvTbShareAndTrainOrderCount.setText(incomeInfo.results.tb.promotion_order);//淘宝  推广和培训 order Count
        mTvPddMyIncome.setText(incomeInfo.results.pdd.self_buy_money);//拼多多  自购 my
        mTvPddMyIncomeOrderCount.setText(incomeInfo.results.pdd.self_buy_order);//拼多多  my order Count
        mTvPddShareAndTrainIncome.setText(incomeInfo.results.pdd.promotion_money);//拼多多  推广和培训 income
        mTvPddShareAndTrainOrderCount.setText(incomeInfo.results.pdd.promotion_order);//拼多多  推广和培训 order Count
        mTvJdMyIncome.setText(incomeInfo.results.jd.self_buy_money);//京东  自购 my
        mTvJdMyIncomeOrderCount.setText(incomeInfo.results.jd.self_buy_order);//京东   order Count
        mTvJdShareAndTrainIncome.setText(incomeInfo.results.jd.promotion_money);//京东   推广和培训 income
        mTvJdShareAndTrainOrderCount.setText(incomeInfo.results.jd.promotion_order);//京东   推广和培训 order Count
        mTvMtMyIncome.setText(incomeInfo.results.mt.self_buy_money);//美团   自购 my
        mTvMtMyIncomeOrderCount.setText(incomeInfo.results.mt.self_buy_order);//美团   order Count
        mTvMtShareAndTrainIncome.setText(incomeInfo.results.mt.promotion_money);//美团   推广和培训 income
        mTvMtShareAndTrainOrderCount.setText(incomeInfo.results.mt.promotion_order);//美团   推广和培训 order Count
        mTvMyIncome.setText(incomeInfo.results.other.self_buy_money);//自购返利 my
        mTvPassiveIncome.setText(incomeInfo.results.other.promotion_money);//推广返利 my 推广和培训 income
        // Grade 3 shows the bonus row filled with achievements_dividend. Any other grade removes
        // that row with GONE and gives rlPassiveIncome a left padding computed from 30 by
        // DisplayUtils.dpToPxAppContext.
        if (GlobalState.userGrade == 3) {
            rlAbouns.setVisibility(View.VISIBLE);
            mTvPerformanceBonus.setText(incomeInfo.results.other.achievements_dividend);//绩效佣金
        } else {
            rlAbouns.setVisibility(View.GONE);
            int left = DisplayUtils.dpToPxAppContext(30.0F);
            rlPassiveIncome.setPadding(left, 0, 0, 0);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view loads the income again.
        dataLoaded = false;
        // Releases the bound views; the next onCreateView binds fresh ones.
        unbinder.unbind();
    }


    public void loadIncome() {
        // The dialog is shown before the request, and both callbacks dismiss it.
        loadingDialog.show();
        Map<String, String> params = new TreeMap<>();
        String tab = getTabValue(tabPosition);
        params.put("tab", tab);
        DataRepository.getInstance().getIncomeInfo(params, new ApiCallback<BasicResult<IncomeInfoV2>>() {
            @Override
            public void onSuccess(BasicResult<IncomeInfoV2> incomeInfo) {
                loadingDialog.dismiss();
                // The response may come after onDestroyView; the method returns before writing to
                // views that are no longer bound.
                if (getView() == null) {
                    return;
                }
                if (incomeInfo.meta.code == 200) {
                    // Only code 200 marks the tab as loaded and fills the views; any other code
                    // shows meta.msg and leaves dataLoaded false.
                    dataLoaded = true;
                    bindIncome(incomeInfo);
                } else {
                    ToastHelper.showToast(incomeInfo.meta.msg);
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A failure leaves dataLoaded unchanged, so a later lazyLoad fetches again.
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    @OnClick({R.id.tvTaobao, R.id.tvMT, R.id.tvPDD, R.id.tvJD})
    public void onViewClicked(View view) {

        // Each label opens the order list for this tab with its own source number; the mt label
        // passes 4.
        switch (view.getId()) {
            case R.id.tvTaobao:
                OrderListActivity.start(context, tabPosition, 1);//1淘宝 2京东 3拼多多
                break;
            case R.id.tvPDD:
                OrderListActivity.start(context, tabPosition, 3);//1淘宝 2京东 3拼多多
                break;
            case R.id.tvJD:
                OrderListActivity.start(context, tabPosition, 2);//1淘宝 2京东 3拼多多
                break;
            case R.id.tvMT:
                OrderListActivity.start(context, tabPosition, 4);//1淘宝 2京东 3拼多多 4美团
                break;
            default:
                break;
        }
    }

    /**
     * Only clears the flag and starts no request; the next lazyLoad call does the fetch.
     */
    public void resetLoaded() {
        dataLoaded = false;
    }

    /**
     * Maps the tab position to the "tab" request value.
     */
    private String getTabValue(int position) {
        // position 0 gives "1", 1 gives "3", 2 gives "2", 3 gives "4", and any other value falls
        // back to "1".
        switch (position) {
            case 0:
                return "1";
            case 1:
                return "3";
            case 2:
                return "2";
            case 3:
                return "4";
            default:
                return "1";
        }
    }

}
