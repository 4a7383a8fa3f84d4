/*
 * Holds the push service permission name as a compile-time string constant.
 */
package com.fc.facechat;

public final class PushPermissions
{
    public static final class GetuiPermissions {
        public static final String GETUI_SERVICE_PERMISSION = "getui.permission.GetuiService.com.fc.facechat";


    }
}
