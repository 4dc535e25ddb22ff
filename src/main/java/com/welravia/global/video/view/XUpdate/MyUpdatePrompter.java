package com.welravia.global.video.view.XUpdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lxj.xpopup.XPopup;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

/**
 * Offers the newer version found by CustomUpdateParser in a confirm popup; "立即更新" opens the
 * download address. A forced update has no cancel button and cannot be dismissed.
 */
public class MyUpdatePrompter implements IUpdatePrompter {

    @Override
    public void showPrompt(UpdateEntity updateEntity, IUpdateProxy updateProxy) {
        Context context = updateProxy.getContext();
        boolean force = updateEntity.isForce();
        String content = "新版本: " + updateEntity.getVersionName() + "\n" + updateEntity.getUpdateContent();
        new XPopup.Builder(context)
                .dismissOnBackPressed(!force)
                .dismissOnTouchOutside(!force)
                .asConfirm("发现新版本", content, "以后再说", "立即更新", () -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateEntity.getDownloadUrl()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }, null, force)
                .show();
    }
}
