/*
 * Base app configuration: switches, keys, URLs, regex lists and nested settings for the tab bar,
 * personal-centre items, per-platform precise search, settlement rules and push tags. The class
 * defines two parallel shapes. The top-level fields use the nested classes declared directly in
 * ConfigurationInfo, whose constructors give empty strings, false flags and empty lists, so a
 * fresh ConfigurationInfo has no null nested object or list. ResultsBean repeats the keys with its
 * own nested classes, which have no constructors, so their reference fields start null.
 */
package com.app.bfb.entites;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础配置
 */

public class ConfigurationInfo {

    public String akb_xsrm;
    public String akb_user_agreement;
    public String akb_about_me;
    public int tao_fanli_switch;
    public int search_lm;
    public String qq_robot;
    public int use_mob;
    public String qiniu_token;
    public String qiniu_key;
    public ThirdPartyScheme thirdparty_scheme;
    public float tao_rate;
    /**
     * A fresh SeekWordRegex holds three empty lists, one for each of the tb, jd and pdd prefixes.
     */
    public SeekWordRegex seek_word_regex;
    public int show_goods_video;
    public String bind_alipay_remark;
    /**
     * These are three separate PreciseSeek settings, one each for the tb, pdd and jd prefixes, and
     * each has its own switch and regex list.
     */
    public PreciseSeek tb_precise_seek;
    public PreciseSeek pdd_precise_seek;
    public PreciseSeek jd_precise_seek;
    public TabBar tabbar;
    public ShowPersonalCenter show_personal_center;
    /**
     * Entries are of the top-level H5Url type, each an id and url pair.
     */
    public List<H5Url> h5_url;
    public int show_member_filter;
    public String url_income_statement;
    public int show_publicity_material;
    public SettleRules settle_rules;
    //推送标签列表
    public List<String> push_tags;
    public String url_user_agreement;
    public String url_privacy_policy;

    /**
     * Every reference field gets an object, a list or an empty string here. The int switches keep
     * the literal values shown, and code reading them sees those values until other values are
     * assigned.
     */
    public ConfigurationInfo() {
        akb_xsrm = "";
        akb_user_agreement = "";
        akb_about_me = "";
        tao_fanli_switch = 2;
        search_lm = 2;
        qq_robot = "";
        use_mob = 1;
        qiniu_token = "";
        qiniu_key = "";
        thirdparty_scheme = new ThirdPartyScheme();
        tao_rate = 0;
        seek_word_regex = new SeekWordRegex();
        show_goods_video = 1;
        bind_alipay_remark = "";
        tb_precise_seek = new PreciseSeek();
        pdd_precise_seek = new PreciseSeek();
        jd_precise_seek = new PreciseSeek();
        tabbar = new TabBar();
        show_personal_center = new ShowPersonalCenter();
        h5_url = new ArrayList<>();
        show_member_filter = 0;
        url_income_statement = "";
        show_publicity_material = 1;
        settle_rules = new SettleRules();
        push_tags = new ArrayList<>();
        url_user_agreement = "";
        url_privacy_policy = "";
    }

    /**
     * ResultsBean carries the same keys as the outer fields except push_tags, url_user_agreement
     * and url_privacy_policy. Its field types resolve to ResultsBean's own nested classes, not to
     * the outer classes of the same names, so values move between the two shapes only by copying
     * field by field.
     */
    public static class ResultsBean {
        public String akb_about_me;
        public String akb_user_agreement;
        public String akb_xsrm;
        public String bind_alipay_remark;
        public List<H5Url> h5_url;
        public PreciseSeek jd_precise_seek;
        public PreciseSeek pdd_precise_seek;
        public String qiniu_key;
        public String qiniu_token;
        public String qq_robot;
        public int search_lm;
        public SeekWordRegex seek_word_regex;
        public SettleRules settle_rules;
        public int show_goods_video;
        public int show_member_filter;
        public ShowPersonalCenter show_personal_center;
        public int show_publicity_material;
        public TabBar tabbar;
        public int tao_fanli_switch;
        public float tao_rate;
        public PreciseSeek tb_precise_seek;
        public ThirdPartyScheme thirdparty_scheme;
        public String url_income_statement;
        public int use_mob;

        public static class SettleRules {
            public boolean switch_on_off;
            public String url;
        }

        public static class ShowPersonalCenter {
            public boolean apply_dividend;
            public String apply_dividend_url;
            public String guide_teacher;
            public boolean my_app_wechat_qq;
            public boolean my_wechat_num;
            public boolean shortcut_login;
            public boolean team_data;
            public String team_data_url;
            public String wechat_qq_skip_url;
            public boolean wechat_robot;
            public String wechat_robot_url;
        }

        public static class TabBar {
            public boolean is_update_icon;
            public String normal_text_colors;
            public String select_text_colors;
            public List<Tab> tab;
            public String tab_bg;
            public double version;

            /**
             * These repeat the tab codes and CHOOSE_LIST of the outer TabBar.Tab as separate
             * declarations; changing one set leaves the other as it was.
             */
            public static class Tab {
                public final static int OPEN_HOME = 1;
                public final static int OPEN_DOU = 2;
                public final static int OPEN_CLASSIFY = 3;
                public final static int OPEN_COMMUNITY = 4;
                public final static int OPEN_MY = 5;
                public final static int OPEN_H5 = 6;
                public final static int OPEN_BURST = 7;
                public final static int OPEN_COLLEGE_COURSE = 8;

                /**
                 * Lists the eight OPEN_ codes from 1 to 8 in ascending order.
                 */
                public final static int[] CHOOSE_LIST = new int[]{
                        OPEN_HOME,
                        OPEN_DOU,
                        OPEN_CLASSIFY,
                        OPEN_COMMUNITY,
                        OPEN_MY,
                        OPEN_H5,
                        OPEN_BURST,
                        OPEN_COLLEGE_COURSE,
                };

                public int choose;
                public String normal_icon;
                public String select_icon;
                public String skip_url;
                public String tab_name;
            }
        }

        public static class H5Url {
            public String id;
            public String url;
        }

        public static class PreciseSeek {
            public List<String> regex;
            public boolean switch_on_off;
        }

        public static class SeekWordRegex {
            public List<String> jd_regex;
            public List<String> pdd_regex;
            public List<String> tb_regex;
        }

        public static class ThirdPartyScheme {
            public List<String> Android;
        }
    }

    /**
     * The outer H5Url starts with an empty url and an empty id.
     */
    public static class H5Url {
        public String url;
        public String id;

        public H5Url() {
            this.url = "";
            this.id = "";
        }
    }

    /**
     * switch_on_off starts false and regex starts empty, so an unconfigured platform has its
     * switch off and no patterns.
     */
    public static class PreciseSeek {
        public boolean switch_on_off;
        public List<String> regex;

        public PreciseSeek() {
            switch_on_off = false;
            regex = new ArrayList<>();
        }
    }

    public static class SeekWordRegex {
        public List<String> tb_regex;
        public List<String> jd_regex;
        public List<String> pdd_regex;

        public SeekWordRegex() {
            tb_regex = new ArrayList<>();
            jd_regex = new ArrayList<>();
            pdd_regex = new ArrayList<>();
        }
    }

    /**
     * version starts at 0 and tab starts empty, so a default tab bar has no entries.
     */
    public static class TabBar {
        public double version;
        public boolean is_update_icon;
        public String tab_bg;
        public String normal_text_colors;
        public String select_text_colors;
        public List<Tab> tab;


        public static class Tab {
            public final static int OPEN_HOME = 1;//首页
            public final static int OPEN_DOU = 2;
            public final static int OPEN_CLASSIFY = 3;//分类
            public final static int OPEN_COMMUNITY = 4;//社区
            public final static int OPEN_MY = 5;//我的
            public final static int OPEN_H5 = 6;//H5 webview
            public final static int OPEN_BURST = 7;//爆品

            public final static int OPEN_COLLEGE_COURSE = 8;//大学课程

            /**
             * Holds every OPEN_ code from 1 to 8 in order. The choose value of 0 set by the Tab
             * constructor is not among them.
             */
            public final static int[] CHOOSE_LIST = new int[]{
                    OPEN_HOME,
                    OPEN_DOU,
                    OPEN_CLASSIFY,
                    OPEN_COMMUNITY,
                    OPEN_MY,
                    OPEN_H5,
                    OPEN_BURST,
                    OPEN_COLLEGE_COURSE,
            };

            public int choose;
            public String tab_name;
            public String skip_url;
            public String normal_icon;
            public String select_icon;

            public Tab() {
                choose = 0;
                tab_name = "";
                skip_url = "";
                normal_icon = "";
                select_icon = "";
            }
        }

        public TabBar() {
            version = 0;
            is_update_icon = false;
            tab_bg = "";
            normal_text_colors = "";
            select_text_colors = "";
            tab = new ArrayList<>();
        }
    }

    /**
     * All six flags start false and all five strings start empty.
     */
    public static class ShowPersonalCenter {
        public boolean my_wechat_num;
        public boolean my_app_wechat_qq;
        public boolean apply_dividend;
        public boolean shortcut_login;
        public boolean team_data;
        public boolean wechat_robot;
        public String guide_teacher;
        public String wechat_qq_skip_url;
        public String apply_dividend_url;
        public String team_data_url;
        public String wechat_robot_url;

        public ShowPersonalCenter() {
            my_wechat_num = false;
            my_app_wechat_qq = false;
            apply_dividend = false;
            shortcut_login = false;
            team_data = false;
            wechat_robot = false;
            guide_teacher = "";
            wechat_qq_skip_url = "";
            apply_dividend_url = "";
            team_data_url = "";
            wechat_robot_url = "";
        }
    }

    /**
     * A fresh instance holds an empty Android list.
     */
    public static class ThirdPartyScheme {
        public List<String> Android;

        public ThirdPartyScheme() {
            Android = new ArrayList<>();
        }
    }

    /**
     * Settlement rules start switched off with an empty url.
     */
    public static class SettleRules {
        public boolean switch_on_off;
        public String url;

        public SettleRules() {
            switch_on_off = false;
            url = "";
        }
    }
}
