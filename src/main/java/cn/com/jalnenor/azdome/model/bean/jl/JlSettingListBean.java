/*
 * Describes a device's settings as a tree of plain getter/setter beans: top-level identity strings
 * and support lists, an AppListBean with Android and iOS version lists, and a list of titled menus
 * whose items each carry a list of options. Every leaf value is a String, including fps, rate, w,
 * h and index, so callers must parse them before doing arithmetic. No setter copies or checks its
 * argument, so a list handed in or returned is the same object the bean holds, and any field never
 * set stays null.
 */
package cn.com.jalnenor.azdome.model.bean.jl;

import java.io.Serializable;
import java.util.List;

/**
 * jl设置模块实体类
 */
public class JlSettingListBean {

    /**
     * Null until setApp_list is called; nothing in this class creates it.
     */
    private AppListBean app_list;
    /**
     * The support lists keep whatever order and duplicates the setter was given; none of them is
     * sorted or deduplicated here.
     */
    private List<String> behind_record_support;
    private List<String> behind_support;
    private String device_type;
    private String firmware_version;
    private List<String> forward_record_support;
    private List<String> forward_support;
    private String match_app_type;
    /**
     * Each MenuListBean groups items under one title; the getter returns this list itself, so
     * adding or removing through it changes the bean.
     */
    private List<MenuListBean> menu_list;
    private String net_type;
    private String product_type;
    private String rts_type;
    /**
     * The two rtsp support lists are stored independently of forward_support and behind_support;
     * nothing here links their contents.
     */
    private List<String> rtsp_behind_support;
    private List<String> rtsp_forward_support;
    private String support_projection;
    private String uuid;

    public AppListBean getApp_list() {
        return app_list;
    }

    public List<String> getBehind_record_support() {
        return behind_record_support;
    }

    public List<String> getBehind_support() {
        return behind_support;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getFirmware_version() {
        return firmware_version;
    }

    public List<String> getForward_record_support() {
        return forward_record_support;
    }

    public List<String> getForward_support() {
        return forward_support;
    }

    public String getMatch_app_type() {
        return match_app_type;
    }

    public List<MenuListBean> getMenu_list() {
        return menu_list;
    }

    public String getNet_type() {
        return net_type;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getRts_type() {
        return rts_type;
    }

    public List<String> getRtsp_behind_support() {
        return rtsp_behind_support;
    }

    public List<String> getRtsp_forward_support() {
        return rtsp_forward_support;
    }

    public String getSupport_projection() {
        return support_projection;
    }

    public String getUuid() {
        return uuid;
    }

    public void setApp_list(AppListBean app_list) {
        this.app_list = app_list;
    }

    public void setBehind_record_support(List<String> behind_record_support) {
        this.behind_record_support = behind_record_support;
    }

    public void setBehind_support(List<String> behind_support) {
        this.behind_support = behind_support;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setFirmware_version(String firmware_version) {
        this.firmware_version = firmware_version;
    }

    public void setForward_record_support(List<String> forward_record_support) {
        this.forward_record_support = forward_record_support;
    }

    public void setForward_support(List<String> forward_support) {
        this.forward_support = forward_support;
    }

    public void setMatch_app_type(String match_app_type) {
        this.match_app_type = match_app_type;
    }

    public void setMenu_list(List<MenuListBean> menu_list) {
        this.menu_list = menu_list;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public void setRts_type(String rts_type) {
        this.rts_type = rts_type;
    }

    public void setRtsp_behind_support(List<String> rtsp_behind_support) {
        this.rtsp_behind_support = rtsp_behind_support;
    }

    public void setRtsp_forward_support(List<String> rtsp_forward_support) {
        this.rtsp_forward_support = rtsp_forward_support;
    }

    public void setSupport_projection(String support_projection) {
        this.support_projection = support_projection;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Static nested, so it can be built and held on its own without an enclosing JlSettingListBean
     * instance.
     */
    public static class AppListBean {

        private List<String> match_android_ver;
        private List<String> match_ios_ver;

        public List<String> getMatch_android_ver() {
            return match_android_ver;
        }

        public List<String> getMatch_ios_ver() {
            return match_ios_ver;
        }

        public void setMatch_android_ver(List<String> match_android_ver) {
            this.match_android_ver = match_android_ver;
        }

        public void setMatch_ios_ver(List<String> match_ios_ver) {
            this.match_ios_ver = match_ios_ver;
        }
    }

    /**
     * A titled group of ItemBean entries; both fields start null and are set only through the
     * setters.
     */
    public static class MenuListBean {

        private List<ItemBean> item;
        private String title;

        public List<ItemBean> getItem() {
            return item;
        }

        public String getTitle() {
            return title;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * One setting within a menu, nested static inside MenuListBean so it needs no menu
         * instance. Four fields use capitalised names; Switch is a legal identifier because Java
         * keywords are all lowercase, so getSwitch and setSwitch pair with it as with any other
         * field.
         */
        public static class ItemBean {

            private String Description;
            private String Param;
            private String Switch;
            private String Topic;
            private String format;
            private String fps;
            private String rate;
            /**
             * The choices for this item, each an OptionsListBean; it is null if never set, so
             * callers must check before iterating.
             */
            private List<OptionsListBean> options_list;

            public String getDescription() {
                return Description;
            }

            public String getFormat() {
                return format;
            }

            public String getFps() {
                return fps;
            }

            public List<OptionsListBean> getOptions_list() {
                return options_list;
            }

            public String getParam() {
                return Param;
            }

            public String getRate() {
                return rate;
            }

            public String getSwitch() {
                return Switch;
            }

            public String getTopic() {
                return Topic;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public void setFps(String fps) {
                this.fps = fps;
            }

            public void setOptions_list(List<OptionsListBean> options_list) {
                this.options_list = options_list;
            }

            public void setParam(String Param) {
                this.Param = Param;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public void setSwitch(String Switch) {
                this.Switch = Switch;
            }

            public void setTopic(String Topic) {
                this.Topic = Topic;
            }

            /**
             * The only Serializable class in the tree, and being static it carries no hidden
             * reference to ItemBean, so an options entry can be serialized alone. No
             * serialVersionUID is declared, so the JVM derives one from the class shape; adding,
             * removing or renaming a field changes it, and entries serialized earlier then fail to
             * read back.
             */
            public static class OptionsListBean implements Serializable {
                /**
                 * All four are Strings; w and h are not converted to numbers or checked against
                 * each other here.
                 */
                private String h;
                private String index;
                private String name;
                private String w;

                public String getH() {
                    return h;
                }

                public String getIndex() {
                    return index;
                }

                public String getName() {
                    return name;
                }

                public String getW() {
                    return w;
                }

                public void setH(String h) {
                    this.h = h;
                }

                public void setIndex(String index) {
                    this.index = index;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setW(String w) {
                    this.w = w;
                }

                /**
                 * Joins the four fields with fixed markers: name A, w 1, h 2 and index 0 give
                 * name-->A;w--->1;h--->2;index--->0, and unset fields print as null.
                 */
                @Override
                public String toString() {
                    return "name-->" + this.name + ";w--->" + this.w + ";h--->" + this.h + ";index--->" + this.index;
                }
            }
        }
    }
}
