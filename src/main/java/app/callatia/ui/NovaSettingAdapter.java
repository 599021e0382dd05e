/*
 * Binds camera setting commands to RecyclerView rows of three kinds: plain items that pass taps to
 * a listener, on/off switches, and a row showing the remaining record time. commands and menus are
 * indexed by the same adapter position, so menus needs an entry at every position whose type check
 * reads it. Toggling a switch sends the command id with flag 1 or 0 to the camera. On success the
 * flag is stored in preferences under the command id, and later binds read it back to set the
 * switch. Command 2004 is wrapped in mode requests: command 2015 is sent with parameter 0 before
 * it and with 1 after it.
 */
package app.callatia.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.api2.CameraApi;
import app.camera.api2.ResponseCallback;
import app.common.PrefsWrapper;
import app.common.ToastUtils;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCallaTiaBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCallaTiaItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCallaTiaListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.RemainTimeCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetItem;
import cn.com.jalnenor.calverel.viper70my.R;

import common.TimeFormatter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NovaSettingAdapter extends RecyclerView.Adapter<NovaSettingAdapter.SettingViewHolder> {

    /**
     * One entry per row; its size is the item count. Each entry's item kind, command id and name
     * decide the row type, the request sent and the title.
     */
    private List<NovaCamGetItem> commands;
    /**
     * Read only by getItemViewType, at the same position as commands.
     */
    private List<NovaCallaTiaBean> menus;

    /**
     * Must be set before any plain row is tapped, because onSettingItemClick calls it without a
     * null check.
     */
    private OnSettingClickListener clickListener;

    /**
     * Persists each switch's last successfully sent flag, keyed by the command id as a string, for
     * example key "2004" with value "0".
     */
    private PrefsWrapper settingsStore;

    /**
     * Command ids in this set are shown as plain item rows even when their options look like
     * on/off.
     */
    private static final Set<Integer> switchCmds = new HashSet<Integer>();

    public void setClickListener(OnSettingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public NovaSettingAdapter(List<NovaCamGetItem> commands, List<NovaCallaTiaBean> menus) {
        this.commands = commands;
        this.menus = menus;

        settingsStore = new PrefsWrapper(CalveRelApplication.getContext2(), true);
    }

    @Override
    public NovaSettingAdapter.SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NovaSettingAdapter.SettingViewHolder holder = new NovaSettingAdapter.ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_novasetting, parent, false));
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // View types come from getItemViewType: 0 is a switch row, 1 a plain item, 2 the
        // remaining-time display. Any other value keeps the plain item holder created above.
        switch (viewType) {
            case 0:
                holder = new NovaSettingAdapter.SwitchViewHolder(layoutInflater.inflate(R.layout.item_novasetting_switch, parent, false));
                break;
            case 1:
                holder = new NovaSettingAdapter.ItemViewHolder(layoutInflater.inflate(R.layout.item_novasetting, parent, false));
                break;
            case 2:
                holder = new NovaSettingAdapter.DisplayViewHolder(layoutInflater.inflate(R.layout.item_nova_display, parent, false));
                break;
            default:
        }
        return holder;
    }

    /**
     * For command 2004 the mode request with parameter 0 goes out first. resetMode true makes the
     * setting's callback send parameter 1 afterwards.
     */
    private void applySetting(int position, int enabledFlag) {
        if (commands.get(position).getNova_Cmd() == 2004) {
            sendMode(0);
            sendCommand(position, enabledFlag, true);

        } else {
            sendCommand(position, enabledFlag, false);
        }
    }

    /**
     * Maps checked to flag 1 and unchecked to 0.
     */
    private void onSwitchChanged(int position, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) { //开关开
            applySetting(position, 1);
        } else { //开关关
            applySetting(position, 0);
        }
    }

    /**
     * Sends type 1, the row's command id and the flag. commands.get(position) is read again when
     * the reply arrives. A failed request leaves the stored preference unchanged, so the next bind
     * shows the switch from the old value rather than the toggled one.
     */
    private void sendCommand(int position, int enabledFlag, boolean resetMode) {
        new CameraApi().getWifiList(1, commands.get(position).getNova_Cmd(), enabledFlag, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onFailure(Throwable throwable) {
                ToastUtils.showLongRes(R.string.dash_setting_error);
                // The restoring mode request is sent on failure as well as on success.
                if (resetMode) {
                    sendMode(1);
                }
            }

            @Override
            protected void onSuccess(CamListCmdBean novaCamGetBean) {
                settingsStore.putString(String.valueOf(commands.get(position).getNova_Cmd()), String.valueOf(enabledFlag));
                ToastUtils.showShortRes(R.string.dash_setting_toast);
                if (resetMode) {
                    sendMode(1);
                }
            }
        });
    }

    private void onSettingItemClick(int position, View view) {
        clickListener.onSettingClick(position);
    }

    /**
     * Sends command 2015 with type 1 and the given parameter; both the result and the error are
     * ignored.
     */
    private void sendMode(int parameteer) {
        new CameraApi().getWifiList(1, 2015, parameteer, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onFailure(Throwable throwable) {

            }

            @Override
            protected void onSuccess(CamListCmdBean novaCamGetBean) {

            }
        });
    }

    @Override
    public void onBindViewHolder(NovaSettingAdapter.SettingViewHolder holder, int position) {
        // Branches on the holder class, which onCreateViewHolder chose from the view type.
        if (holder instanceof NovaSettingAdapter.ItemViewHolder) {
            ((NovaSettingAdapter.ItemViewHolder) holder).subtitleText.setVisibility(View.GONE);
            ((NovaSettingAdapter.ItemViewHolder) holder).titleText.setText(commands.get(position).getNova_Name());
            ((NovaSettingAdapter.ItemViewHolder) holder).itemLayout.setOnClickListener(
                    (view) -> onSettingItemClick(position, view));

        } else if (holder instanceof NovaSettingAdapter.SwitchViewHolder) {
            // A missing preference defaults to "1", so a switch never set from this screen shows
            // as on.
            String value = settingsStore.getString(String.valueOf(commands.get(position).getNova_Cmd()), "1");
            ((NovaSettingAdapter.SwitchViewHolder) holder).switchView.setOnCheckedChangeListener(null);
            // The change listener was cleared just before this, so setting the stored state does
            // not fire a command; it is reattached after the title. A value other than "0" or "1"
            // leaves the recycled view's previous checked state.
            switch (value) {
                case "0": {
                    ((NovaSettingAdapter.SwitchViewHolder) holder).switchView.setChecked(false);
                    break;
                }
                case "1": {
                    ((NovaSettingAdapter.SwitchViewHolder) holder).switchView.setChecked(true);
                    break;
                }
            }
            ((NovaSettingAdapter.SwitchViewHolder) holder).titleText.setText(commands.get(position).getNova_Name());
            ((NovaSettingAdapter.SwitchViewHolder) holder).switchView.setOnCheckedChangeListener(
                    ((buttonView, isChecked) -> onSwitchChanged(position, buttonView, isChecked)));

        } else if (holder instanceof NovaSettingAdapter.DisplayViewHolder) {
            ((NovaSettingAdapter.DisplayViewHolder) holder).titleText.setText(commands.get(position).getNova_Name());
            // Each bind of the display row issues a new request for command 2009.
            loadRemainTime(((NovaSettingAdapter.DisplayViewHolder) holder).dataText);
        }
    }

    @Override
    public int getItemCount() {
        // One row per command; menus plays no part in the count.
        return commands.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A row of item kind 2 becomes a switch (0) when its command is not in switchCmds and any
        // option id ends in "On" or equals "on" ignoring case. For example "MotionOn" or "ON"
        // gives 0, while "Off" gives 1. Command 2009 with another kind gives 2, and everything
        // else gives 1.
        if (commands.get(position).getNova_Item() == 2) {
            if (switchCmds.contains(commands.get(position).getNova_Cmd())) {
                return 1;
            } else {
                // an option id ending in "On" marks an on/off setting shown as a switch
                boolean enabled = false;
                // The first menu entry must exist and be a NovaCallaTiaListBean, or this throws.
                NovaCallaTiaListBean novaCallaTiaListBean = (NovaCallaTiaListBean) menus.get(position).getMenu().get(0);
                List<NovaCallaTiaItemBean> option = novaCallaTiaListBean.getOption();
                for (NovaCallaTiaItemBean item : option) {
                    // && binds tighter than ||, so the length check guards only the substring
                    // call. It keeps substring(length - 2) from failing on one-character ids.
                    if (item.getId().length() > 1 && item.getId().substring(item.getId().length() - 2).equals("On") || item.getId().equalsIgnoreCase("ON")) {
                        enabled = true;
                        break;
                    }
                }
                if (enabled) {
                    return 0;
                }
            }
            return 1;
        } else if (commands.get(position).getNova_Cmd() == 2009) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Requests type 1, command 2009. A null or empty remaining time leaves the text unchanged;
     * otherwise the string is parsed as a long and formatted by TimeFormatter. Errors are ignored.
     */
    public void loadRemainTime(TextView dataTv) {
        new CameraApi().getRecordRemainTime(1, 2009, new ResponseCallback<RemainTimeCmdBean>() {
            @Override
            protected void onSuccess(RemainTimeCmdBean remainTimeCmdBean) {
                String remainTime = remainTimeCmdBean.getRemainTime();
                if (TextUtils.isEmpty(remainTime)) {
                    return;
                }
                long res = Long.parseLong(remainTime);
                if (dataTv != null) {
                    dataTv.setText(TimeFormatter.format(res));
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Receives the adapter position of a tapped plain row.
     */
    public interface OnSettingClickListener {
        void onSettingClick(int position);
    }

    /**
     * A shared holder type lets onBindViewHolder take any row. Each subclass fills only the views
     * its layout has and leaves the rest null.
     */
    class SettingViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView dataText;
        public TextView subtitleText;
        public RelativeLayout itemLayout;
        public SwitchCompat switchView;

        SettingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Plain row with a title, a tappable layout and a subtitle that binding hides.
     */
    public class ItemViewHolder extends NovaSettingAdapter.SettingViewHolder {
        ItemViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_item);
            itemLayout = itemView.findViewById(R.id.re_nova);
            subtitleText = itemView.findViewById(R.id.tv_item_title);
        }
    }

    /**
     * Switch row: a title and the SwitchCompat whose checked state mirrors the stored flag.
     */
    public class SwitchViewHolder extends NovaSettingAdapter.SettingViewHolder {
        SwitchViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_item);
            itemLayout = itemView.findViewById(R.id.re_nova);
            switchView = itemView.findViewById(R.id.tv_nova_set);
        }
    }

    /**
     * Display row: a title plus dataText, which loadRemainTime fills.
     */
    public class DisplayViewHolder extends NovaSettingAdapter.SettingViewHolder {
        DisplayViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_item);
            itemLayout = itemView.findViewById(R.id.re_nova);
            dataText = itemView.findViewById(R.id.tv_item_data);
        }
    }
}
