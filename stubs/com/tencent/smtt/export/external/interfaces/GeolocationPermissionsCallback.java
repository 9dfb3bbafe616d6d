// Stand-in for X5's geolocation answer (com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback);
// the X5 WebView hands it on to android.webkit.GeolocationPermissions.Callback.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
