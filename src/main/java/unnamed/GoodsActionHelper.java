package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.activity.CommodityDetail;
import com.app.bfb.activity.PTCommodityDetail;
import com.app.bfb.activity.StartLoginPage;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.ConfigurationInfo;
import com.app.bfb.entites.GoodsInfo;
import com.mob.secverify.CustomViewClickListener;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

/**
 * Opens a goods page, the sign-in that a guarded action needs, and the carrier's sign-in page.
 */
public class GoodsActionHelper {
    /**
     * The one-click sign-in signs in (TYPE_LOGIN) or binds a phone to a new account (TYPE_BIND).
     */
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_BIND = 2;

    /**
     * Goods of source 3 have their own page; those of the other shops open CommodityDetail.
     */
    public static void openGoodsDetail(Activity activity, GoodsInfo goods) {
        if (goods.itemSource == 3) {
            PTCommodityDetail.launch(activity, goods, false, false);
        } else {
            CommodityDetail.start(activity, goods, false, false);
        }
    }

    /**
     * Fetches the goods by id and source, then opens its page with the answer.
     */
    public static void openGoodsDetail(final Activity activity, String goodsId, int source) {
        Map<String, String> params = new TreeMap<>();
        params.put("goods_id", goodsId);
        params.put("item_source", String.valueOf(source));
        DataRepository.getInstance().fetchGoodsDetail(params, new ApiCallback<BasicResult<GoodsInfo>>() {
            @Override
            public void onSuccess(BasicResult<GoodsInfo> result) {
                if (result.meta.code == 200) {
                    openGoodsDetail(activity, result.results);
                } else {
                    ToastHelper.showToast(result.meta.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    public static void startLogin(Context context) {
        Intent intent = new Intent(context, StartLoginPage.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The caller's onActivityResult gets requestCode when the sign-in page closes.
     */
    public static void startLoginForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, StartLoginPage.class), requestCode);
    }

    /**
     * Opens the carrier's one-click sign-in page, whose result goes to callback.
     */
    public static void openAuthPage(Activity activity, int type, ConfigurationInfo configInfo, VerifyCallback callback, CustomViewClickListener listener) {
        SecVerify.verify(callback);
    }
}
