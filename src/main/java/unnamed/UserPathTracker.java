/*
 * Records the ordered event ids a user passes through, saves them as user paths and uploads them.
 * addEventId and removeEventId edit one shared static list that keeps each id once, in insertion
 * order. saveUserPath stores a "|"-joined snapshot with a seconds timestamp in DataRepository.
 * uploadUserPaths sends every stored path as one JSON "events" parameter and clears sync state
 * only on server code 200. No method here synchronises access to the list.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.UserPathInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

public class UserPathTracker {

    /**
     * A process-wide list shared by every method; getEventIds returns this same list, so changes
     * made by callers change it directly.
     */
    private static List<String> eventIds = new ArrayList<>();

    public static final String[] defaultEventIds = new String[]{
            "16",
            "17",
            "18",
            "19",
            "20",
            "21",
            "22",
            "23",
            "24",
            "25",
            "26",
            "27",
            "28",
            "29",
            "30",
            "31",
            "32"
    };

    public static void logEventIds(){
        StringBuilder joined = new StringBuilder();
        // Puts "|" between items but not after the last, so ["16","17"] becomes "16|17" and an
        // empty list gives "".
        for (int i=0;i<eventIds.size();i++) {
            if (i == eventIds.size() - 1) {
                joined.append(eventIds.get(i));
            } else {
                joined.append(eventIds.get(i) + "|");
            }
        }
        DebugLog.log("------------eventID--------------" + joined.toString());
    }

    public static List<String> getEventIds() {
        return eventIds;
    }


    public static String getLastEventId() {
        if (!eventIds.isEmpty()) {
            return eventIds.get(eventIds.size() - 1);
        }

        // Empty string, not null, when no id has been recorded.
        return "";
    }

    //是否包含事件id 11
    public static boolean hasEventId11() {
        for (int i=0;i<eventIds.size();i++) {
            if (eventIds.get(i).equals("11")) {
                return true;
            }
        }

        return false;
    }

    public static void addEventId(String eventId){
        if (!TextUtils.isEmpty(eventId)) {
            // Duplicates are ignored, so an id keeps its first position: adding "16", "17", "16"
            // leaves ["16","17"].
            if (!eventIds.contains(eventId)) {
                eventIds.add(eventId);

                logEventIds();
            }
        }
    }

    //获取Activity的meta-data中的整数值
    public static String getMetaDataValue(Activity activity, String metaKey) {
        String value = "";
        try {
            ActivityInfo activityInfo = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            if (activityInfo.metaData != null) {
                // getInt returns 0 for a missing key or a non-int value, so a stored 0 cannot be
                // told apart from absence, and both give "".
                if (activityInfo.metaData.getInt(metaKey) != 0) {
                    int intValue = activityInfo.metaData.getInt(metaKey);
                    value = String.valueOf(intValue);
                    return value;
                } else {
                    return value;
                }

            } else {
                return value;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void removeEventId(String eventId){
        if (!TextUtils.isEmpty(eventId)) {
            // remove drops the first equal entry; because addEventId keeps ids unique, this
            // removes the id entirely.
            boolean result = eventIds.remove(eventId);
            if (result) {

                logEventIds();
            }
        }
    }

    public static void clearEventIds(){
        eventIds.clear();
    }

    //将用户路径，上传到服务器
    public static void uploadUserPaths() {

        List<UserPathInfo> userPathInfoList = DataRepository.getInstance().getUserPaths();
        List<Map<String, Object>> events = new ArrayList<>();
        // With no stored paths, no request is sent.
        if (!userPathInfoList.isEmpty()) {
            for (int i = 0; i < userPathInfoList.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("user_id", userPathInfoList.get(i).id);
                map.put("data_id", userPathInfoList.get(i).data_id);
                // Server keys differ from the field names: id goes out as user_id and timestamp as
                // timestamps.
                map.put("timestamps", userPathInfoList.get(i).timestamp);
                map.put("routes", userPathInfoList.get(i).routes);
                map.put("tag", userPathInfoList.get(i).tag);

                events.add(map);
            }

            Gson gson = new Gson();
            String json = gson.toJson(events);

            DebugLog.log("--------------------" + json);
            // The TreeMap keeps request parameters sorted by key.
            Map<String, String> params = new TreeMap<>();
            params.put("events", json);

            DataRepository.getInstance().uploadUserPaths(params, new ApiCallback<BasicResult<String>>() {
                @Override
                public void onSuccess(BasicResult<String> result) {
                    // Any other code, and any network failure, leaves the sync state untouched.
                    if (result.meta.code == 200) {
                        DataRepository.getInstance().clearSyncState();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable throwable) {

                }
            });
        }

    }

    //保存一条用户路径信息
    public static void saveUserPath(String dataId, String tag) {
        // The record holds the current time in whole seconds and the id list joined at this
        // moment, so later edits to the list do not change it.
        UserPathInfo info = new UserPathInfo(dataId, String.valueOf(TimeUtils.currentTimestampSeconds()), joinEventIds(), tag);
        DataRepository.getInstance().addUserPath(info);

        DebugLog.log("------------saveUserPath--------------" + joinEventIds());
    }

    public static String joinEventIds() {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < eventIds.size(); i++) {
            if (i == eventIds.size() - 1) {
                joined.append(eventIds.get(i));
            } else {
                joined.append(eventIds.get(i) + "|");
            }
        }

        return joined.toString();
    }

}
