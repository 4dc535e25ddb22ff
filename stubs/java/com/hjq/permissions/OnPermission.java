/* Stand-in for XXPermissions (com.hjq.permissions, old API): the result callback of a permission request. */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Some or all permissions are granted; isAll tells whether every one asked for is. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some permissions are denied; quick is true when one of them can no longer be asked for (never ask again). */
    void noPermission(List<String> denied, boolean quick);
}
