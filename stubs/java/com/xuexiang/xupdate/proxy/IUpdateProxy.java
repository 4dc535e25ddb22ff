/*
 * Stand-in for XUpdate's IUpdateProxy (com.xuexiang.xupdate.proxy): the running update check, as
 * the prompter sees it.
 */
package com.xuexiang.xupdate.proxy;

import android.content.Context;

public interface IUpdateProxy {

    Context getContext();
}
