/*
 * Mirrors the capability reply as a tree: a list of topics, each topic a list of items, and each
 * item with its option lists. Fields have no setters and are filled from JSON by field name. Any
 * list whose key is absent stays null, so callers must check before iterating.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * What the camera can be set to (getcameracapability.cgi, JSON): topics, each with its items;
 * an item has a command, a name, a valid flag ("ON" shows it), a switch flag and its options,
 * which for the resolution item (1002) differ per mode and lens.
 */
public class HiSettingListBean {

    private List<MainTopicBean> mainTopic;

    public List<MainTopicBean> getMainTopic() {
        return mainTopic;
    }

    public static class MainTopicBean {

        private String subTopic;
        private List<ItemBean> item;

        public String getSubTopic() {
            return subTopic;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {

            /**
             * cmd is an int, so an item without it reads as 0.
             */
            private int cmd;
            private String name;
            private String valid;
            /**
             * Mapped by annotation because switch is a Java keyword and cannot be a field name.
             */
            @SerializedName("switch")
            private String switchValue;
            private List<OptionBean> option;
            /**
             * recFront, recBack, photoFront and photoBack are separate option lists, each null
             * when its key is missing.
             */
            private List<RecFrontBean> recFront;
            private List<RecBackBean> recBack;
            private List<PhotoFrontBean> photoFront;
            private List<PhotoBackBean> photoBack;

            public int getCmd() {
                return cmd;
            }

            public String getName() {
                return name;
            }

            public String getValid() {
                return valid;
            }

            public String getSwitch() {
                return switchValue;
            }

            public List<OptionBean> getOption() {
                return option;
            }

            public List<RecFrontBean> getRecFront() {
                return recFront;
            }

            public List<RecBackBean> getRecBack() {
                return recBack;
            }

            public List<PhotoFrontBean> getPhotoFront() {
                return photoFront;
            }

            public List<PhotoBackBean> getPhotoBack() {
                return photoBack;
            }

            /**
             * OptionBean and the four classes below have the same single id field but are distinct
             * types, so a list of one cannot be assigned to another.
             */
            public static class OptionBean {

                private String id;

                public String getId() {
                    return id;
                }
            }

            public static class RecFrontBean {

                private String id;

                public String getId() {
                    return id;
                }
            }

            public static class RecBackBean {

                private String id;

                public String getId() {
                    return id;
                }
            }

            public static class PhotoFrontBean {

                private String id;

                public String getId() {
                    return id;
                }
            }

            public static class PhotoBackBean {

                private String id;

                public String getId() {
                    return id;
                }
            }
        }
    }
}
