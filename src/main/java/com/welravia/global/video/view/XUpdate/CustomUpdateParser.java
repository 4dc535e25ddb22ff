/*
 * Parses a version-check JSON response into an XUpdate UpdateEntity. It also stores a "versionNew"
 * boolean through SPUtils and shows or hides an optional TextView as side effects. A code other
 * than "0", or a "0" code whose message contains a fixed text, ends parsing with null. When the
 * server version compares newer than "2.0.1", the entity reports an update and the flag is
 * cleared. Otherwise the flag and the view follow needToast.
 */
package com.welravia.global.video.view.XUpdate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.welravia.global.video.bean.GetNewVersionBean;
import com.welravia.global.video.utils.JsonHelper;
import com.welravia.global.video.utils.LogManager;
import com.welravia.global.video.utils.Utils;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

public class CustomUpdateParser implements IUpdateParser {

    /**
     * Decides, whenever no update is offered, whether the flag is stored true with the view shown,
     * or stored false with the view hidden.
     */
    private boolean needToast = false;
    private TextView view;

    public CustomUpdateParser() {
    }

    public CustomUpdateParser(boolean flag) {
        this.needToast = flag;
    }

    public CustomUpdateParser(boolean flag, View view) {
        this.needToast = flag;
        // A View that is not a TextView throws ClassCastException here.
        this.view = (TextView) view;
    }

    @Override
    public UpdateEntity parseJson(String json) throws Exception {

        GetNewVersionBean getNewVersionBean = JsonHelper.fromJson(json, GetNewVersionBean.class);
        String result = getNewVersionBean.getCode();

        // Any code other than "0", including null, stops parsing here after the flag is set.
        if (!TextUtils.equals("0", result)) {
            if (needToast) {
                if (view != null) view.setVisibility(View.VISIBLE);
                SPUtils.getInstance().put("versionNew", true);
            } else {
                if (view != null) view.setVisibility(View.GONE);
                SPUtils.getInstance().put("versionNew", false);
            }

            return null;
        } else {
            if (getNewVersionBean != null) {
                // A "0" code whose message contains this fixed text is also treated as no update.
                if (getNewVersionBean.getMsg().contains("已是当前版本，无需更新")) {
                    if (needToast) {
                        if (view != null) view.setVisibility(View.VISIBLE);
                        SPUtils.getInstance().put("versionNew", true);
                    } else {
                        if (view != null) view.setVisibility(View.GONE);
                        SPUtils.getInstance().put("versionNew", false);
                    }

                    return null;
                }
            } else {
                // 什么操作也不做
                return null;
            }
        }

        String newVersion = getNewVersionBean.getUpdateMsg().getVersionNumber();
        if (newVersion != null) {
            // Removes every "v" after lowercasing, so "V2.1.0" becomes "2.1.0"; the unstripped
            // string is still used as the version name below.
            String newVrs = newVersion.toLowerCase();
            if (newVrs.contains("v")) {
                newVersion = newVrs.replace("v", "");
            }
        }
        boolean hasNewVersion = false;
        // Only a comparison result of 1 counts as newer than the hard-coded current version.
        if (Utils.versionCompare(newVersion, "2.0.1") == 1) {
            hasNewVersion = true;
            SPUtils.getInstance().put("versionNew", false);
            if (view != null) view.setVisibility(View.GONE);
        } else {
            if (needToast) {
                if (view != null) view.setVisibility(View.VISIBLE);
                SPUtils.getInstance().put("versionNew", true);
            } else {
                if (view != null) view.setVisibility(View.GONE);
                SPUtils.getInstance().put("versionNew", false);
            }
        }
        GetNewVersionBean.UpdateMsg updateMsg = getNewVersionBean.getUpdateMsg();
        String updateMethod = updateMsg.getUpdateMethod();
        LogManager.e("updateMethod = " + updateMethod);

        // Any update method other than "0", including null, makes the update forced.
        boolean fullFlag = !TextUtils.equals("0", updateMethod);

        return new UpdateEntity()
                .setHasUpdate(hasNewVersion)
                .setIsIgnorable(false)
                .setForce(fullFlag)
                .setVersionName(updateMsg.getVersionNumber())
                .setUpdateContent(updateMsg.getUpdateDescription())
                .setDownloadUrl(updateMsg.getUpdateAddress());
    }
}
