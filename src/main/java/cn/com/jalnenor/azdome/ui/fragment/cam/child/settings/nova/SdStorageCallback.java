/*
 * Refreshes the footer storage text after a format: it parses the reply value as a byte count,
 * formats it with CamCommands.formatSize, and appends the stored total.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import android.text.TextUtils;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;

import command.CamCommands;

import app.camera.api2.ResponseCallback;

class SdStorageCallback extends ResponseCallback<NovaCamSDBean> {
    final ResetStorageCallback owner;

    @Override
    protected void onSuccess(NovaCamSDBean novaCamSDBean) {
        // Long.parseLong throws NumberFormatException when the value is null or not a plain
        // integer.
        String cardSize = CamCommands.formatSize(Long.parseLong
                (novaCamSDBean.getValue()));
        String cardCapacity = owner.fragment.prefs.getString("TF card total storage", "");
        // Same used/total layout as initView: "/total" is appended only when a non-empty total is
        // stored.
        owner.storageView.setText(cardSize + (!TextUtils.isEmpty(cardCapacity) ? "/" +
                cardCapacity : ""));
    }

    /**
     * On failure the footer keeps whatever text it showed before.
     */
    @Override
    protected void onFailure(Throwable t) {
    }

    SdStorageCallback(ResetStorageCallback owner) {
        super();
        this.owner = owner;
    }
}
