/*
 * Nested read-only model filled from JSON by field name, running MainTopicBean to ItemBean to
 * OptionBean. Every level has getters only, and a missing key leaves its field at the default:
 * null, or 0 for cmd.
 */
package cn.com.jalnenor.azdome.model.bean.gs;

import java.util.List;

/**
 * What the GS camera can be set to (Config.cgi property CameraCapability, JSON): topics, each
 * with its title (subTopic) and items; an item has a command, its name and its options.
 */
public class GsSettingListBean {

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
             * An int, so the cmd value in this JSON must be numeric, unlike the string cmd of the
             * GsGetSettingBean entries.
             */
            private int cmd;
            private String name;
            private List<OptionBean> option;

            public int getCmd() {
                return cmd;
            }

            public String getName() {
                return name;
            }

            public List<OptionBean> getOption() {
                return option;
            }

            public static class OptionBean {

                /**
                 * This id is the value that GsResolutionBean takes as its resolution and turns
                 * into a label.
                 */
                private String id;

                public String getId() {
                    return id;
                }
            }
        }
    }
}
