/*
 * Declares Retrofit endpoints for a phone-account server and for dash cameras of several firmware
 * families, and each one returns an RxJava Observable that sends its request on subscription.
 * Relative paths resolve against the base URL of the Retrofit instance that creates the proxy, "/"
 * paths go to the host root, and @Url methods take their address from the caller. Query values are
 * appended in parameter order, and a null value drops its key. Raw String results and typed bean
 * results come from the converters registered on that instance, so one request can be read as text
 * or as a bean depending on the method chosen.
 */
package app.camera.api;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CableTypeBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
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
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCamMenu;
import cn.com.jalnenor.azdome.test.model.ApiModel;
import cn.com.jalnenor.azdome.test.model.ApiPhoneModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 摄像头与账户相关的网络接口
 */
public interface CameraApi {

    /**
     * 根据手机号，密码，验证码注册
     */
    @POST("user/register-by-phone?")
    Observable<ApiPhoneModel> registerByPhone(@Query("phoneNumber") String phone, @Query("password") String password, @Query("smsCaptcha") String smsCaptcha);

    /**
     * 根据手机号和密码登录
     */
    @GET("security/login-by-phone?")
    Observable<ApiModel> loginByPhone(@Query("phoneNumber") String phone, @Query("password") String password);

    /**
     * 获取短信验证码
     */
    @GET("captcha/sms-captcha?")
    Observable<ApiModel> getSmsCaptcha(@Query("phoneNumber") String phone);

    /**
     * 忘记密码时重设密码
     */
    @PUT("user/forget-password?")
    Observable<ApiPhoneModel> resetPassword(@Query("source") String source, @Query("captcha") String captcha,
                                     @Query("password") String password, @Query("surePassword") String surePassword);

    /**
     * Nova:WIFI相关命令
     */
    @GET("/")
    Observable<CamWiFiCmdBean> getWifiCmd(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * 获取摄像头通道
     */
    @GET("getcamchnl.cgi?get")
    Observable<String> getCameraChannels();

    /**
     * 删除文件
     *
     * @param fileName 文件名
     */
    @GET("deletefile.cgi")
    Observable<String> deleteFile(@Query("-name") String fileName);

    /**
     * 请求完整URL
     *
     * @param url 完整地址
     */
    @GET
    Observable<String> fetchUrl(@Url String url);

    // 获取MStar的菜单
    @GET("cammenu.xml")
    Observable<MstarCamMenu> getCamMenu();

    // 发送客户端命令
    @GET("client.cgi")
    Observable<String> sendClientCommand(@Query("-operation") String operation, @Query("-ip") String ipAddress);

/* =============================== Alpha:获取配置参数的URL start ===============================*/

    /**
     * 获取配置参数：getcamchnl
     *
     * @param camIndex 摄像头的索引值
     */
    @GET("getcamchnl.cgi?")
    Observable<String> getCameraChannel(@Query("-camid") int camIndex);

    /**
     * 获取配置参数：getpreviewcamid
     * <p>
     * 示例1：http://{ip}/getpreviewcamid.cgi<br>
     */
    @GET("getpreviewcamid.cgi?")
    Observable<String> getPreviewCamId();

    /**
     * 获取配置参数：getcommparam
     * <p>
     * 示例1：http://{ip}/getcommparam.cgi?-type=screen<br>
     *
     * @param var 值
     */
    @GET("getcommparam.cgi?")
    Observable<String> getCommParam(@Query("-type") String var);

    /**
     * 获取配置参数：getcamparamcapability
     * <p>
     * 示例1：http://{ip}/getcamparamcapability.cgi?-workmode=VIDEO&-type=video<br>
     *
     * @param type 值
     */
    @GET("getcamparamcapability.cgi?")
    Observable<String> getCamParamCapability(@Query("-workmode") String workMode, @Query("-type") String type);

    /**
     * 获取配置参数：getcamparam
     * <p>
     * 示例1：http://{ip}/getcamparam.cgi?-workmode=VIDEO&-type=date<br>
     *
     * @param type 值
     */
    @GET("getcamparam.cgi?")
    Observable<String> getCamParam(@Query("-workmode") String workMode, @Query("-type") String type);

    /**
     * 获取配置参数：getsdstatus
     * <p>
     * 示例1：http://{ip}/getsdstatus.cgi<br>
     */
    @GET("getsdstatus.cgi")
    Observable<String> getSdStatus();

    /**
     * 获取配置参数：getdeviceattr
     * <p>
     * 示例1：http://{ip}/getdeviceattr.cgi<br>
     */
    @GET("getdeviceattr.cgi?")
    Observable<String> getDeviceAttr();

    /**
     * 获取配置参数：getrecordtimecounter
     * <p>
     * 示例1：http://{ip}/getrecordtimecounter.cgi<br>
     */
    @GET("getrecordtimecounter.cgi")
    Observable<String> getRecordTimeCounter();

    /**
     * 获取配置参数：getwifi
     * <p>
     * 示例1：http://{ip}/getwifi.cgi<br>
     */
    @GET("getwifi.cgi?")
    Observable<String> getWifi();

    /**
     * 获取配置参数：getworkstate
     * <p>
     * 示例1：http://{ip}/getworkstate.cgi<br>
     */
    @GET("getworkstate.cgi")
    Observable<String> getWorkState();

    /**
     * 获取配置参数：getdircapability
     * <p>
     * 示例1：http://{ip}/getdircapability.cgi<br>
     */
    @GET("getdircapability.cgi?")
    Observable<String> getDirCapability();

    /**
     * 获取配置参数：getdirfilecount
     * <p>
     * 示例1：http://{ip}/getdirfilecount.cgi?-dir=/mnt/sdb/Video/Normal/Non-Loop<br>
     *
     * @return 返回图片，视频文件列表数量
     */
    @GET("getdirfilecount.cgi")
    Observable<String> getDirFileCount(@Query("-dir") String var);

    /**
     * 获取配置参数：getdirfilelist
     * <p>
     * 示例1：http://{ip}/getdirfilelist.cgi?-dir=/mnt/sdb/Video/Normal/Non-Loop&-start=0&-end=5<br>
     *
     * @return 返回图片，视频文件列表
     */
    @GET("getdirfilelist.cgi")
    Observable<String> getDirFileList(@Query("-dir") String var, @Query("-start") int start, @Query("-end") int end);
    /* =============================== end：获取配置参数的URL ===============================*/


    /* =============================== Alpha:控制的URL start ===============================*/

    /**
     * 控制：通用设置配置参数：setcommparam
     * <p>
     * 示例1：http://{ip}/setcommparam.cgi?-type=TIME&-value=xxxxx<br>
     *
     * @param type  值
     * @param value 值
     */
    @GET("setcommparam.cgi")
    Observable<String> setCommParam(@Query("-type") String type, @Query("-value") String value);

    /**
     * 控制：通用设置配置参数：setcommparam.cgi?
     *
     * @param type  值
     * @param value 值
     */
    @GET("setcommparam.cgi?")
    Observable<String> updateCommParam(@Query("-type") String type, @Query("-value") String value);

    /**
     * 控制：按类型设置通用配置参数：setcommparam
     */
    @GET("setcommparam.cgi")
    Observable<String> setCommParamByType(@Query("-type") String type, @Query("-value") String value);

    /**
     * 控制：工作模式设置配置参数：setworkmode
     * <p>
     * 示例1：http://{ip}/setworkmode.cgi?-workmode=VIDEO<br>
     *
     * @param workMode 值
     */
    @GET("setworkmode.cgi?")
    Observable<String> setWorkMode(@Query("-workmode") String workMode);

    /**
     * 控制：工作模式命令设置配置参数：workmodecmd
     * <p>
     * 示例1：http://{ip}/workmodecmd.cgi?-cmd=1<br>
     *
     * @param workMode 值
     */
    @GET("workmodecmd.cgi")
    Observable<String> setWorkModeCmd(@Query("-cmd") String workMode);

    /**
     * 控制：工作模式设置配置参数：setcamparam
     * <p>
     * 示例1：http://{ip}/setcamparam.cgi?-workmode=VIDEO&-type=cam_resolution&-value=1080p30<br>
     *
     * @param workModel 值
     * @param type      值
     * @param value     值
     */
    @GET("setcamparam.cgi")
    Observable<String> setCamParam(@Query("-workmode") String workModel, @Query("-type") String type, @Query("-value") String value);

    /**
     * 控制：格式化：sdcommand.cgi?&-format
     * <p>
     * 示例1：http://{ip}/sdcommand.cgi?&-format<br>
     */
    @GET("sdcommand.cgi?&-format")
    Observable<String> formatSdCard();

    /**
     * 控制：开关语音：voswitch.cgi
     * <p>
     * 示例1：http://{ip}/voswitch.cgi<br>
     */
    @GET("voswitch.cgi")
    Observable<String> switchVoice();

    /**
     * 控制：WIFI：setwifi
     * <p>
     * 示例1：http://{ip}/setwifi.cgi?-wifissid=wifissidname&-wifikey=WIFI密码<br>
     */
    @GET("setwifi.cgi?")
    Observable<String> setWifi(@Query("-wifissid") String wifiSSID, @Query("-wifikey") String wifiKey);

    /**
     * 控制：时间配置参数：setsystime
     * <p>
     * 示例1：http://{ip}/setsystime.cgi?-time={时间}&-timezone={时区}<br>
     *
     * @param time 值
     */
    @GET("setsystime.cgi?")
    Observable<String> setSystemTime(@Query("-time") String time, @Query("-timezone") String timezone);
    /* =============================== end:控制的URL ===============================*/


    /* =============================== Alpha:读取配置参数的URL start ===============================*/

    /**
     * 基础：读取配置参数：Config.cgi<br>
     * action=description&property={$字段名}<br>
     * action=description&property=SpecifyKey:{Config.cgi动态配置SPEC文档中的字段名}&value={$字段名}<br>
     * <p>
     * 示例1：action=description&property=22.IMG.snapsettings.count<br>
     * 示例2：action=description&property=SpecifyKey:record.settings&value=all;<br>
     */
    @GET("Config.cgi")
    Observable<String> readConfig(@Query("action") String action, @Query("property") String property);

    /**
     * 基础：写入配置参数：Config.cgi<br>
     * action={$动作}&property={$字段名}&value={$参数值}<br>
     */
    @GET("Config.cgi")
    Observable<String> writeConfig(@Query("action") String action, @Query("property") String property, @Query("value") String value);

    /**
     * 基础：读取配置参数：Config.cgi<br>
     * action=description&property={$字段名}<br>
     * <p>
     * 示例1：action=description&property=record.settings<br>
     * 示例2：action=description&property=22.IMG.snapsettings.count<br>
     * 示例3：action=description&property=dvr.systemcapability<br>
     */
    @GET("Config.cgi")
    Observable<String> queryConfig(@Query("action") String action, @Query("property") String property);

    /**
     * 基础：读取配置参数：Config.cgi，property不再编码<br>
     * action=description&property={$字段名}&property={$字段名}<br>
     * <p>
     * 示例1：action=description&property=record.settings&property=capture.settings<br>
     */
    @GET("Config.cgi")
    Observable<String> readConfigEncoded(@Query("action") String action, @Query(value = "property", encoded = true) String property);

    /**
     * 基础：设置成对的配置参数：Config.cgi<br>
     * action=description&property={$字段名}&value={$参数值}&property={$字段名}&value={$参数值}<br>
     * <p>
     * 示例1：action=description&property=capture.sdstorage&value=loop&property=record.sdstorage&value=loop<br>
     */
    @GET("Config.cgi")
    Observable<String> setConfigPair(@Query("action") String action, @Query("property") String property,
                              @Query("value") String value, @Query("property") String property2, @Query("value") String value2
    );

    /**
     * 基础：获取配置参数：Config.cgi<br>
     * 例子1：action=get&property=record.settings<br>
     * 例子2：action=get&property=capture.sdstorage<br>
     * 例子3：action=get&property=dvr.systemcapability<br>
     */
    @GET("Config.cgi")
    Observable<GsSettingListBean> getGsSettingList(@Query("action") String action, @Query("property") String property);

    /**
     * Sends exactly the same Config.cgi request as getGsSettingList, with the same action and
     * property keys, but hands the body to the converter as GsGetSettingBean instead of
     * GsSettingListBean. Nothing in the request tells the two apart, so the caller must pick this
     * method when the response for its action and property has the GsGetSettingBean shape. A
     * mismatch shows up in the conversion step, not in the request. A null action or property is
     * left out of the query rather than sent empty.
     */
    @GET("Config.cgi")
    Observable<GsGetSettingBean> getGsSetting(@Query("action") String action, @Query("property") String property);

    /**
     * 基础：获取配置参数：Config.cgi<br>
     * 例子1：action=get&property=camera.fpsinfo<br>
     */
    @GET("Config.cgi")
    Observable<String> fetchConfig(@Query("action") String action, @Query("property") String property);

    /**
     * 基础：获取摄像头能力参数：getcameracapability
     */
    @GET("getcameracapability.cgi")
    Observable<HiSettingListBean> getCameraCapability();

    /**
     * 基础：获取摄像头配置参数：getcameravalues
     */
    @GET("getcameravalues.cgi")
    Observable<HiGetSettingBean> getCameraValues();
    /* =============================== end：读取配置参数的URL ===============================*/


    /* =============================== Alpha:保存配置参数的URL ===============================*/

    /**
     * 保存：Config.cgi
     */
    @GET("Config.cgi")
    Observable<String> saveConfig(@Query("action") String action, @Query("property") String property, @Query("value") String value);

    /**
     * 更新：Config.cgi
     */
    @GET("Config.cgi")
    Observable<String> updateConfig(@Query("action") String action, @Query("property") String property, @Query("value") String value);

    /**
     * 设置：Config.cgi（GS）
     */
    @GET("Config.cgi")
    Observable<String> setConfig(@Query("action") String action, @Query("property") String property, @Query("value") String value);
    /* =============================== end：保存配置参数的URL ===============================*/

    /*======================================jl start=====================================================*/

    /**
     * 获取jl的配置选项参数
     *
     * @param url 完整地址
     */
    @GET
    Observable<JlSettingListBean> fetchJlSettings(@Url String url);

    /**
     * 获取jl的配置选项参数（dev_desc.txt）
     *
     * @param url 完整地址或相对地址
     */
    @GET
    Observable<JlSettingListBean> getJlListData(@Url String url);

    /*======================================jl end=====================================================*/

    @GET("/")
    Observable<CamCmdBean> getCamCmd(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * Lists entries through Config.cgi with five query keys appended in parameter order. For
     * example, action "a", property "p", format "f", count 10 and from 0 produce
     * Config.cgi?action=a&property=p&format=f&count=10&from=0. The two int values are primitives,
     * so they are always sent, even when 0, whereas any of the three String values can be left out
     * by passing null. The body is converted into GsCamBean, and getMStarCamList below sends the
     * same keys plus one more.
     */
    @GET("Config.cgi")
    Observable<GsCamBean> getGsCamList(@Query("action") String action, @Query("property") String property,
                                @Query("format") String format, @Query("count") int count, @Query("from") int from
    );

    /**
     * Builds the same Config.cgi query as getGsCamList and appends backward as a sixth key, for
     * example ...&count=10&from=0&backward=1, then converts the body into MStarCamBean instead of
     * GsCamBean. Since backward is a primitive int, this method cannot omit it; to send the query
     * without that key, use getGsCamList. The count, from and backward values are passed through
     * unchecked.
     */
    @GET("Config.cgi")
    Observable<MStarCamBean> getMStarCamList(@Query("action") String action, @Query("property") String property,
                                      @Query("format") String format, @Query("count") int count,
                                      @Query("from") int from, @Query("backward") int backward
    );

    /**
     * Nova:获取文件列表
     */
    @GET("/")
    Observable<CamListCmdBean> getCamListCmdSimple(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * Nova:获取文件信息
     */
    @GET("/")
    Observable<CamFileBean> getCamFile(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * Uses the same root endpoint and custom/cmd pair as getCamListCmdSimple, plus an int par key:
     * custom 1, cmd 2, par 3 request /?custom=1&cmd=2&par=3. All three values are primitives and
     * are always sent. The response goes through the same CamListCmdBean conversion as the simple
     * and string variants, so a change to that bean affects the parsing of all three.
     */
    @GET("/")
    Observable<CamListCmdBean> getCamListCmd(@Query("custom") int custom, @Query("cmd") int cmd, @Query("par") int par);

    /**
     * Sends a String str instead of the int par used by getCamListCmd, so custom 1, cmd 2, str "x"
     * request /?custom=1&cmd=2&str=x. Because the parameter is not marked encoded, Retrofit
     * percent-encodes reserved characters in str before sending. Passing null drops the str key,
     * which makes the request identical to getCamListCmdSimple. The body is read as CamListCmdBean
     * like the other list variants.
     */
    @GET("/")
    Observable<CamListCmdBean> getCamListCmdWithStr(@Query("custom") int custom, @Query("cmd") int cmd, @Query("str") String str
    );

    /**
     * Nova:获取剩余时间
     */
    @GET("/")
    Observable<RemainTimeCmdBean> getRemainTimeCmd(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * Nova:获取TF卡状态
     */
    @GET("/")
    Observable<NovaCamSDBean> getNovaCamSd(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * Nova:获取Nova的配置参数
     */
    @GET("/")
    Observable<NovaCamGetBean> getNovaCamGet(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * Sends the same /?custom=&cmd= request as getCamCmd, getRemainTimeCmd and the other two-int
     * Nova methods. Only the declared return type differs, so here the body is converted into
     * NovaCamPhotoBean. The response type is fixed by which method is called, not by the cmd
     * value, so the caller has to pair each cmd with the method whose bean matches what the camera
     * returns for it.
     */
    @GET("/")
    Observable<NovaCamPhotoBean> getNovaCamPhoto(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * Nova:设置Nova工作模式
     */
    @GET("/")
    Observable<NovaCamBean> getNovaCam(@Query("custom") int custom, @Query("cmd") int cmd, @Query("str") String fileTag);

    /**
     * Nova:获取摄像头版本号
     */
    @GET("/")
    Observable<CamVersionBean> getCamVersion(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * Nova:获取摄像头版本号
     */
    @GET("/")
    Observable<CamVersion58Bean> getCamVersion58(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * Nova:获取预览流个数和格式
     */
    @GET("/")
    Observable<CamRtspBean> getCamRtsp(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * 获取和设置Nova的分辨率
     */
    @GET("/")
    Observable<CamResolutionBean> getCamResolution(@Query("custom") int custom, @Query("cmd") int cmd);


    /**
     * 获取线屏类型
     */
    @GET("/")
    Observable<CableTypeBean> getCableType(@Query("custom") int custom, @Query("cmd") int cmd);

    /*======================================Nova end=====================================================*/
}
