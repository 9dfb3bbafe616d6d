// Stand-in for MobTech's SMS code SDK event handler (cn.smssdk.EventHandler): the SDK reports each
// event's result through afterEvent.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
