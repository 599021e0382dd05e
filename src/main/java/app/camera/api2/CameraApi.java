/*
 * Exposes camera HTTP endpoints from the app.camera.api.CameraApi interface as callback-style
 * methods. Each method picks an HttpClient factory and a base URL from CameraHosts: the nova host
 * as is, hiHttp plus /cgi-bin/hisnet/, mstarHttp plus /cdv/ or /cgi-bin/, jlHttp plus /cgi-bin/,
 * or jlFiles plus a slash. It then calls one endpoint, registers the subscription through
 * addDisposable, applies RxSchedulers.applySchedulers and subscribes the caller's
 * ResponseCallback. The disposables bag is the only shared state; clearDisposables empties it, and
 * setTime is the one request that skips it. The class itself imposes no order between calls.
 */
package app.camera.api2;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CableTypeBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamResolutionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersion58Bean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamWiFiCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.RemainTimeCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCamMenu;

import app.common.LogUtils;

import http.CameraHosts;
import http.HttpClient;

import http.RxSchedulers;

import io.reactivex.disposables.Disposable;

import rx.DisposableBag;


/**
 * Keeps no client between calls. Every method asks an HttpClient factory for the endpoint object
 * again, so the bag below is the only state requests share.
 */
public class CameraApi {

    /**
     * Holds the subscription of every request started here except setTime, so callers can drop
     * them together through clearDisposables.
     */
    private DisposableBag disposables = new DisposableBag();

    /**
     * Passed as a method reference to doOnSubscribe, so it runs when each request is subscribed
     * and stores that request's Disposable in the shared bag. A request can only be cleared after
     * this has run.
     */
    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Delegates to DisposableBag.clear for whatever addDisposable has collected. Requests from
     * setTime never pass through addDisposable, so this bag holds no handle on them.
     */
    public void clearDisposables() {
        disposables.clear();
    }

    /**
     * action and par are forwarded unchanged to getRemainTimeCmd. This class gives them no meaning
     * of its own, so the caller decides their values.
     */
    public void getRecordRemainTime(int action, int par, ResponseCallback<RemainTimeCmdBean> callback) {
        LogUtils.log("getRecordRemaintime()");
        // The fully qualified app.camera.api.CameraApi is needed throughout because this class has
        // the same simple name. That interface supplies the endpoint methods; this class only
        // wires them to hosts, the bag and the callback.
        HttpClient.create(CameraHosts.novaHttp(), app.camera.api.CameraApi.class)
                .getRemainTimeCmd(action, par)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Takes no arguments. As with every createCgi request here, the reply reaches the callback as
     * a raw String, so any parsing is left to the caller.
     */
    public void getRecordTime(ResponseCallback<String> callback) {
        LogUtils.log("getRecordTime()");
        // The hisnet base is built on each call from CameraHosts.hiHttp plus the fixed
        // /cgi-bin/hisnet/ path, so whatever hiHttp returns at call time is used.
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .getRecordTimeCounter()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * A typed request: the create factory's reply is delivered as CamResolutionBean instead of a
     * String.
     */
    public void getResolution(int action, int par, ResponseCallback<CamResolutionBean> callback) {
        LogUtils.log("getResolution()");
        // subscribe(callback) makes the callback the subscriber of this chain, so it receives
        // either the parsed response or the error.
        HttpClient.create(CameraHosts.novaHttp(), app.camera.api.CameraApi.class)
                .getCamResolution(action, par)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Sends the rtsp request through the default create factory. getRtsp3s below reaches the same
     * endpoint through another factory, so the caller chooses between them by which client it
     * needs.
     */
    public void getRtsp(int action, int par, ResponseCallback<CamRtspBean> callback) {
        LogUtils.log("getRtsp()");
        HttpClient.create(CameraHosts.novaHttp(), app.camera.api.CameraApi.class)
                .getCamRtsp(action, par)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Returns the same CamRtspBean type as getRtsp, so a caller can switch between the two without
     * changing its callback.
     */
    public void getRtsp3s(int action, int par, ResponseCallback<CamRtspBean> callback) {
        LogUtils.log("getRtsp3s()");
        // Uses the same host and endpoint as getRtsp. The only difference is the client factory,
        // createNova2 instead of create.
        HttpClient.createNova2(CameraHosts.novaHttp(), app.camera.api.CameraApi.class)
                .getCamRtsp(action, par)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Queries the nova host's SD endpoint with the given action and par and delivers
     * NovaCamSDBean. Compare getSdStatus, which uses getCamCmd on the same host, and
     * getSdCardStatus, which asks the hisnet host.
     */
    public void getSd(int action, int par, ResponseCallback<NovaCamSDBean> callback) {
        LogUtils.log("getSD()");
        HttpClient.create(CameraHosts.novaHttp(), app.camera.api.CameraApi.class)
                .getNovaCamSd(action, par)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Sends the camera's format command.
     */
    public void formatSdCard(ResponseCallback<String> callback) {
        // The log text reads getSdCommand, not the method name, so that is the string to search
        // for in logs.
        LogUtils.log("getSdCommand()");
        // Sends formatSdCard to the hisnet base with no arguments and passes the String reply on
        // unparsed.
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .formatSdCard()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Uses the generic getCamCmd endpoint, so what it reports depends entirely on the action and
     * par the caller passes. The reply is parsed as CamCmdBean.
     */
    public void getSdStatus(int action, int par, ResponseCallback<CamCmdBean> callback) {
        LogUtils.log("getSdStatus()");
        HttpClient.create(CameraHosts.novaHttp(), app.camera.api.CameraApi.class)
                .getCamCmd(action, par)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Status request to the hisnet host with no parameters and a String reply. This differs from
     * getSdStatus, which uses the nova host and returns CamCmdBean.
     */
    public void getSdCardStatus(ResponseCallback<String> callback) {
        LogUtils.log("getSdstatus()");
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .getSdStatus()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Adds a third String argument, param, to the nova setting request. All three values go to
     * getNovaCam as given.
     */
    public void getSettingByKey(int action, int par, String param, ResponseCallback<NovaCamBean> callback) {
        LogUtils.log("getSetting()");
        HttpClient.create(CameraHosts.novaHttp(), app.camera.api.CameraApi.class)
                .getNovaCam(action, par, param)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Logs the same text as getSettingByKey, but calls getNovaCamGet with only action and par and
     * delivers NovaCamGetBean.
     */
    public void getNovaCallaTia(int action, int par, ResponseCallback<NovaCamGetBean> callback) {
        LogUtils.log("getSetting()");
        HttpClient.create(CameraHosts.novaHttp(), app.camera.api.CameraApi.class)
                .getNovaCamGet(action, par)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * cmd1 and cmd2 go to getCamParam on the hisnet host. Several methods below log the same
     * getSetting() text, so the log alone does not tell them apart.
     */
    public void getSettingFromHisnet(String cmd1, String cmd2, ResponseCallback<String> callback) {
        LogUtils.log("getSetting()");
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .getCamParam(cmd1, cmd2)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Single-argument variant that passes cmd untouched to getCommParam.
     */
    public void getSettingByName(String cmd, ResponseCallback<String> callback) {
        LogUtils.log("getSetting()");
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .getCommParam(cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * The int index is forwarded to getCameraChannel. No range check happens here, so out-of-range
     * values reach the endpoint as they are.
     */
    public void getSwitchByIndex(int index, ResponseCallback<String> callback) {
        LogUtils.log("getSwitch()");
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .getCameraChannel(index)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Calls switchVoice with no arguments and shares the getSwitch() log text with
     * getSwitchByIndex.
     */
    public void getSwitchInfo(ResponseCallback<String> callback) {
        LogUtils.log("getSwitch()");
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .switchVoice()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Calls getPreviewCamId and hands the String result to the callback unparsed.
     */
    public void getSwitchStatus(ResponseCallback<String> callback) {
        LogUtils.log("getSwitchStatus()");
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .getPreviewCamId()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Forwards action, par0 and par1 together to getCamListCmd and receives a CamListCmdBean.
     */
    public void getWifiList(int action, int par0, int par1, ResponseCallback<CamListCmdBean> callback) {
        LogUtils.log("getWIFI()");
        HttpClient.create(CameraHosts.novaHttp(), app.camera.api.CameraApi.class)
                .getCamListCmd(action, par0, par1)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Builds the same request as getWifiList, with the same host, endpoint and arguments, so the
     * two give callers the same result. Only the case of the log text differs.
     */
    public void getWifiCommand(int action, int par0, int par1, ResponseCallback<CamListCmdBean> callback) {
        LogUtils.log("getWiFi()");
        HttpClient.create(CameraHosts.novaHttp(), app.camera.api.CameraApi.class)
                .getCamListCmd(action, par0, par1)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Reads through getWifiCmd with a single par and returns CamWiFiCmdBean, unlike the
     * CamListCmdBean of the two methods above.
     */
    public void getWifiInfo(int action, int par, ResponseCallback<CamWiFiCmdBean> callback) {
        LogUtils.log("getWiFi()");
        HttpClient.create(CameraHosts.novaHttp(), app.camera.api.CameraApi.class)
                .getWifiCmd(action, par)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * No-argument hisnet query via getWorkState. setWork and setWorkMode below send to the same
     * host.
     */
    public void getWorkState(ResponseCallback<String> callback) {
        LogUtils.log("getWorkState()");
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .getWorkState()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * The only request on the /cdv/ path of the mstar host and the only mstar call built with
     * create, so its reply arrives as MstarCamMenu instead of a String.
     */
    public void getMstarCamMenu(ResponseCallback<MstarCamMenu> callback) {
        LogUtils.log("mstarGetCamMenu()");
        HttpClient.create(CameraHosts.mstarHttp() + "/cdv/", app.camera.api.CameraApi.class)
                .getCamMenu()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Calls setCamParam, passing settings as a third value after cmd1 and cmd2, and logs
     * getSetting().
     */
    public void getSettingByKeys(String cmd1, String cmd2, String settings, ResponseCallback<String> callback) {
        LogUtils.log("getSetting()");
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .setCamParam(cmd1, cmd2, settings)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Calls setCommParam with cmd1 and cmd2 on the hisnet base.
     */
    public void getSettingByNameValue(String cmd1, String cmd2, ResponseCallback<String> callback) {
        LogUtils.log("getSetting()");
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .setCommParam(cmd1, cmd2)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Calls setCommParamByType and, unlike most of its neighbours, writes no log line.
     */
    public void getHisnetValue(String cmd1, String cmd2, ResponseCallback<String> callback) {
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .setCommParamByType(cmd1, cmd2)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * The only request here without doOnSubscribe(this::addDisposable). Its subscription never
     * enters the bag, so clearDisposables has no handle on it.
     */
    public void setTime(String cmd1, String cmd2, ResponseCallback<String> callback) {
        LogUtils.log("setTime()");
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .setSystemTime(cmd1, cmd2)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * cmd1 and cmd2 go to setWifi on the hisnet host. The request is registered in the bag like
     * the others, so clearDisposables can drop it.
     */
    public void setWifiAp(String cmd1, String cmd2, ResponseCallback<String> callback) {
        LogUtils.log("setWifiap()");
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .setWifi(cmd1, cmd2)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Forwards one String to setWorkModeCmd, while setWorkMode below forwards to setWorkMode; both
     * target the hisnet host.
     */
    public void setWork(String par, ResponseCallback<String> callback) {
        LogUtils.log("setWork()");
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .setWorkModeCmd(par)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    public void setWorkMode(String work, ResponseCallback<String> callback) {
        LogUtils.log("setWorkMode()");
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .setWorkMode(work)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Writes through writeConfig on the jl host's /cgi-bin/ path with three Strings in the given
     * order, and writes no log line.
     */
    public void sendCgiCommand(String cmd1, String cmd2, String cmd3, ResponseCallback<String> callback) {
        HttpClient.createCgi(CameraHosts.jlHttp() + "/cgi-bin/", app.camera.api.CameraApi.class)
                .writeConfig(cmd1, cmd2, cmd3)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Reads getDeviceAttr from the hisnet host and passes the String response to the callback as
     * is.
     */
    public void getAbout(ResponseCallback<String> callback) {
        LogUtils.log("getAbout()");
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .getDeviceAttr()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Logs both arguments, so action 3 and par 1 would log getCableType();cmd--->3;value--->1. It
     * is the one request whose parameters appear in the log.
     */
    public void getCableType(int action, int par, ResponseCallback<CableTypeBean> callback) {
        LogUtils.log("getCableType();cmd--->" + action + ";value--->" + par);
        HttpClient.create(CameraHosts.novaHttp(), app.camera.api.CameraApi.class)
                .getCableType(action, par)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Version query on the nova host that returns CamVersionBean for the given action and par.
     */
    public void getCamVersion(int action, int par, ResponseCallback<CamVersionBean> callback) {
        LogUtils.log("getCamVersion()");
        HttpClient.create(CameraHosts.novaHttp(), app.camera.api.CameraApi.class)
                .getCamVersion(action, par)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Same host and factory as getCamVersion, but calls getCamVersion58, which returns
     * CamVersion58Bean.
     */
    public void getCamVersion58(int action, int par, ResponseCallback<CamVersion58Bean> callback) {
        LogUtils.log("getCamVersion58()");
        HttpClient.create(CameraHosts.novaHttp(), app.camera.api.CameraApi.class)
                .getCamVersion58(action, par)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Uses createGs against the hisnet base, so unlike the createCgi hisnet calls its reply
     * arrives as HiSettingListBean instead of a String.
     */
    public void getCameraCapability(ResponseCallback<HiSettingListBean> callback) {
        LogUtils.log("getCameracapability()");
        HttpClient.createGs(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .getCameraCapability()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Same factory and base as getCameraCapability, but calls getCameraValues and yields
     * HiGetSettingBean.
     */
    public void getCameraValues(ResponseCallback<HiGetSettingBean> callback) {
        LogUtils.log("getCameravalues()");
        HttpClient.createGs(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .getCameraValues()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * createGs on the jl /cgi-bin/ base: cmd1 and cmd2 are sent and the reply comes back as
     * GsGetSettingBean. No log line is written.
     */
    public void getGsSetting(String cmd1, String cmd2, ResponseCallback<GsGetSettingBean> callback) {
        HttpClient.createGs(CameraHosts.jlHttp() + "/cgi-bin/", app.camera.api.CameraApi.class)
                .getGsSetting(cmd1, cmd2)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Calls getCamParamCapability, an endpoint separate from the getCamParam used by
     * getSettingFromHisnet.
     */
    public void getCamParam(String cmd1, String cmd2, ResponseCallback<String> callback) {
        LogUtils.log("getCamparam()");
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .getCamParamCapability(cmd1, cmd2)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Forwards action and par to getNovaCamPhoto and delivers NovaCamPhotoBean.
     */
    public void getCapturePhoto(int action, int par, ResponseCallback<NovaCamPhotoBean> callback) {
        LogUtils.log("getCapture()");
        HttpClient.create(CameraHosts.novaHttp(), app.camera.api.CameraApi.class)
                .getNovaCamPhoto(action, par)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Calls the no-argument getCameraChannels, not the indexed getCameraChannel that
     * getSwitchByIndex uses.
     */
    public void getChannel(ResponseCallback<String> callback) {
        LogUtils.log("getChnl()");
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .getCameraChannels()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Sends cmd1 and cmd2 to sendClientCommand on the hisnet base.
     */
    public void getClientList(String cmd1, String cmd2, ResponseCallback<String> callback) {
        LogUtils.log("getClient()");
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .sendClientCommand(cmd1, cmd2)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * names is forwarded as the String argument of getCamListCmdWithStr. This method neither
     * builds nor checks its format.
     */
    public void deleteFile(int action, int par, String names, ResponseCallback<CamListCmdBean> callback) {
        LogUtils.log("getDel()");
        HttpClient.create(CameraHosts.novaHttp(), app.camera.api.CameraApi.class)
                .getCamListCmdWithStr(action, par, names)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    public void getDirCapability(ResponseCallback<String> callback) {
        LogUtils.log("getDircapability()");
        HttpClient.createCgi(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", app.camera.api.CameraApi.class)
                .getDirCapability()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Uses getCamListCmdSimple, which takes only action and par, unlike the three-int
     * getCamListCmd of getWifiList.
     */
    public void getImageList(int action, int par, ResponseCallback<CamListCmdBean> callback) {
        LogUtils.log("getIMAGE()");
        HttpClient.create(CameraHosts.novaHttp(), app.camera.api.CameraApi.class)
                .getCamListCmdSimple(action, par)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * The only request on the jlFiles base, with just a slash appended. cmd goes to getJlListData
     * and the reply arrives as JlSettingListBean.
     */
    public void getJlListData(String cmd, ResponseCallback<JlSettingListBean> callback) {
        LogUtils.log("getJlListData()");
        HttpClient.createGs(CameraHosts.jlFiles() + "/", app.camera.api.CameraApi.class)
                .getJlListData(cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * createGs on the jl /cgi-bin/ base like getGsSetting, but returns GsSettingListBean.
     */
    public void getGsSettingList(String cmd1, String cmd2, ResponseCallback<GsSettingListBean> callback) {
        HttpClient.createGs(CameraHosts.jlHttp() + "/cgi-bin/", app.camera.api.CameraApi.class)
                .getGsSettingList(cmd1, cmd2)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * All five Strings go to setConfigPair on the mstar /cgi-bin/ base in the order given, with
     * action and json first as in the other mstar config calls.
     */
    public void getPropertyExtended(String action, String json, String cmd1, String cmd2, String cmd3, ResponseCallback<String> callback) {
        LogUtils.log("getProperty()");
        HttpClient.createCgi(CameraHosts.mstarHttp() + "/cgi-bin/", app.camera.api.CameraApi.class)
                .setConfigPair(action, json, cmd1, cmd2, cmd3)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * saveConfig takes action, json and one cmd. It shares the getProperty() log text with two
     * neighbours.
     */
    public void saveConfig(String action, String json, String cmd, ResponseCallback<String> callback) {
        LogUtils.log("getProperty()");
        HttpClient.createCgi(CameraHosts.mstarHttp() + "/cgi-bin/", app.camera.api.CameraApi.class)
                .saveConfig(action, json, cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Calls readConfig with action and json through createCgi. getProperty3s below calls the same
     * readConfig through createPropertyApi.
     */
    public void getPropertyValue(String action, String json, ResponseCallback<String> callback) {
        LogUtils.log("getProperty()");
        HttpClient.createCgi(CameraHosts.mstarHttp() + "/cgi-bin/", app.camera.api.CameraApi.class)
                .readConfig(action, json)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Differs from getPropertyValue only in the factory, much as getRtsp3s differs from getRtsp.
     * The String callback type is unchanged.
     */
    public void getProperty3s(String action, String json, ResponseCallback<String> callback) {
        LogUtils.log("getProperty3s()");
        HttpClient.createPropertyApi(CameraHosts.mstarHttp() + "/cgi-bin/", app.camera.api.CameraApi.class)
                .readConfig(action, json)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Uses queryConfig instead of readConfig on the same mstar base, and logs
     * getPropertyDeviceVersion.
     */
    public void getDeviceVersion(String action, String json, ResponseCallback<String> callback) {
        LogUtils.log("getPropertyDeviceVersion()");
        HttpClient.createCgi(CameraHosts.mstarHttp() + "/cgi-bin/", app.camera.api.CameraApi.class)
                .queryConfig(action, json)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * setConfig receives cmd, param and stream on the jl /cgi-bin/ base, and no log line is
     * written.
     */
    public void postCgiParams(String cmd, String param, String stream, ResponseCallback<String> callback) {
        HttpClient.createCgi(CameraHosts.jlHttp() + "/cgi-bin/", app.camera.api.CameraApi.class)
                .setConfig(cmd, param, stream)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * fetchConfig receives cmd and content on the same jl base as postCgiParams.
     */
    public void postCgiValue(String cmd, String content, ResponseCallback<String> callback) {
        HttpClient.createCgi(CameraHosts.jlHttp() + "/cgi-bin/", app.camera.api.CameraApi.class)
                .fetchConfig(cmd, content)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }
}
