/*
 * Opens a Unicorn customer-service chat for the current user after loading their account details.
 * fetchAndOpenService shows the progress HUD, requests a fixed set of user fields, and passes the
 * result to setUserInfo to register a profile with Unicorn. The chat opens with the user's group
 * id only after Unicorn accepts that profile. Every failure path dismisses the HUD and shows the
 * same connection-error toast: the request failing, setUserInfo returning false, or Unicorn's
 * failure or exception callback.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.UsersInfoReal;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class CustomerServiceHelper {

    public static void fetchAndOpenService(Context context, KProgressHUD progressHud) {
        progressHud.show();
        // The fields string asks the server for just the columns that the profile below reads.
        Map<String, String> map = new TreeMap<>();
        map.put("fields",
                "group_info,id,ddusername,mobile,email,realname,alipay,qq,tjrname,withdraw_money,valid_members_all,lastlogintime,regtime,role,superior_role,superior_mobile");
        DataRepository.getInstance().fetchUserDetails(map, new ApiCallback<BasicInfo<UsersInfoReal>>() {
            @Override
            public void onSuccess(final BasicInfo<UsersInfoReal> info) {
                // setUserInfo can fail at once through its boolean or later through the callback,
                // and both cases are handled.
                boolean result = setUserInfo(info, new RequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        progressHud.dismiss();
                        // The chat opens only after Unicorn reports the profile stored.
                        openServiceChat(context, info);
                    }

                    @Override
                    public void onFailed(int code) {
                        progressHud.dismiss();
                        ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        progressHud.dismiss();
                        ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
                    }
                });
                if (!result) {
                    progressHud.dismiss();
                    ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                progressHud.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    /**
     * Builds the profile as a JSON array string of key/value entries. The indexed entries also
     * carry a label and a display order from 0 to 12. Values are concatenated in exactly as they
     * come from the server.
     */
    public static boolean setUserInfo(BasicInfo<UsersInfoReal> info, RequestCallback<Void> callback) {
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = info.data.id;
        // Writes "-" back into info.data, so the caller's object changes too.
        if (TextUtils.isEmpty(info.data.qq))
            info.data.qq = "-";
        // A user_grade of 1, 2 or 3 maps to a named role. Any other value, including 0, keeps the
        // default label.
        String userGrade = "用户";
        if (info.data.user_grade == 1)
            userGrade = "银vip";
        else if (info.data.user_grade == 2)
            userGrade = "金vip";
        else if (info.data.user_grade == 3)
            userGrade = "运营商";
        userInfo.data = "[\n" +
                "    {\"key\":\"real_name\", \"value\":\"" + info.data.ddusername + "\"},\n" +
                "    {\"key\":\"mobile_phone\", \"value\":\"" + info.data.mobile + "\"},\n" +
                "    {\"key\":\"email\", \"value\":\"" + info.data.email + "\"},\n" +
                "    {\"index\":0, \"key\":\"group_name\", \"label\":\"所属团队\", \"value\":\"" + info.data.group_info.group_name + "\"},\n" +
                "    {\"index\":1, \"key\":\"app\", \"label\":\"APP\", \"value\":\"" + (MainApplication.instance.getString(R.string.app_name) + "V" + AppUtils.getVersionName(MainApplication.instance)) + "\"},\n" +
                "    {\"index\":2, \"key\":\"source\", \"label\":\"来源终端\", \"value\":\"" + (Build.BRAND + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE) + "\"},\n" +
                "    {\"index\":3, \"key\":\"realname\", \"label\":\"支付宝名字\", \"value\":\"" + info.data.realname + "\"},\n" +
                "    {\"index\":4, \"key\":\"alipay\", \"label\":\"支付宝账号\", \"value\":\"" + info.data.alipay + "\"},\n" +
                "    {\"index\":5, \"key\":\"money\", \"label\":\"余额\", \"value\":\"" + info.data.withdraw_money + "元\"},\n" +
                "    {\"index\":6, \"key\":\"qq\", \"label\":\"QQ\", \"value\":\"" + info.data.qq + "\"},\n" +
                "    {\"index\":7, \"key\":\"tjrname\", \"label\":\"推荐人\", \"value\":\"" + info.data.tjrname + "\"},\n" +
                "    {\"index\":8, \"key\":\"valid_members\", \"label\":\"有效用户\", \"value\":\"" + info.data.valid_members_all + "\"},\n" +
                "    {\"index\":9, \"key\":\"role\", \"label\":\"角色\", \"value\":\"" + userGrade + "\"},\n" +
                "    {\"index\":10, \"key\":\"superior_mobile\", \"label\":\"所属上级\", \"value\":\"" + (info.data.superior_role + "(" + info.data.superior_mobile + ")") + "\"},\n" +
                "    {\"index\":11, \"key\":\"lastlogintime\", \"label\":\"最近登录\", \"value\":\"" + info.data.lastlogintime + "\"},\n" +
                "    {\"index\":12, \"key\":\"regtime\", \"label\":\"注册时间\", \"value\":\"" + info.data.regtime + "\"}\n" +
                "]";
        // fetchAndOpenService treats a false result here as an immediate failure.
        return Unicorn.setUserInfo(userInfo, callback);
    }

    /**
     * Reuses the info fetched above; group_info is dereferenced here and in setUserInfo, so it
     * must be non-null.
     */
    private static void openServiceChat(Context context, final BasicInfo<UsersInfoReal> info) {
        ConsultSource source = new ConsultSource(
                null /* 通过URL过来的页面 */,
                "自定义入口" /*标识动态入口*/,
                null /*扩展字段 */);
        SessionLifeCycleOptions sessionLifeCycleOptions = new SessionLifeCycleOptions();
        // Lets the user close the session and leave a waiting queue, showing a prompt on leaving.
        sessionLifeCycleOptions.setCanCloseSession(true)
                .setCanQuitQueue(true)
                .setQuitQueuePrompt("退出");
        source.sessionLifeCycleOptions = sessionLifeCycleOptions;
        // Routes the chat to the user's group.
        source.groupId = info.data.group_info.group_id;
        Unicorn.openServiceActivity(context, "示例应用", source);
    }

}
