/*
 * Declares the stored schema for four entity types and hands it, along with their runtime entity
 * descriptors, to an ObjectBox store builder. builder() first gets the serialized model bytes from
 * getModel(), then registers each entity's __INSTANCE with the builder. getModel() describes every
 * entity, property and index as a pair: a small local id and a long uid. It also records the
 * highest id pair used so far for entities, indexes and relations. The same numbers appear in
 * several places, so changing one usually means changing the others that must match it.
 */
package com.app.bfb.entites;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Holds no state. Each call to builder() builds a fresh model and a fresh builder.
 */
public class MyObjectBox {
    /**
     * Returns a new, unbuilt builder on every call, and the caller finishes configuring and
     * building the store. The four entities registered here are the same four that getModel()
     * declares: LastMonthIncome, MyAppsObjectBoxBean, UserPathInfo and UsersInfoReal.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(LastMonthIncome_.__INSTANCE);
        builder.entity(MyAppsObjectBoxBean_.__INSTANCE);
        builder.entity(UserPathInfo_.__INSTANCE);
        builder.entity(UsersInfoReal_.__INSTANCE);
        return builder;
    }

    /**
     * One EntityBuilder variable is reused for each entity in turn. Each entity's block ends with
     * entityDone() before modelBuilder.entity(...) starts the next one, and build() runs only
     * after the last block.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // This pair matches MyAppsObjectBoxBean's id(7, 3673491892612601931L). The entities use
        // ids 2, 3, 5 and 7, so 7 is the highest.
        modelBuilder.lastEntityId(7, 3673491892612601931L);
        // This pair matches the highest index id in use, the uid index on MyAppsObjectBoxBean:
        // indexId(7, 4970375861683252958L). The other indexes use 5, 3 and 2.
        modelBuilder.lastIndexId(7, 4970375861683252958L);
        // Both parts are zero because none of the entities below declares a relation.
        modelBuilder.lastRelationId(0, 0L);

        // LastMonthIncome
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LastMonthIncome");
        // lastPropertyId repeats the id pair of the final property,
        // last_month_income_estimate_date (15, 3310432221505493975L). The 14 properties skip id 3,
        // so this value is the highest id in use, not the number of properties.
        entityBuilder.id(5, 6973531505002637130L).lastPropertyId(15, 3310432221505493975L);
        entityBuilder.flags(1);
        // boxID
        entityBuilder.property("boxID", 6).id(1, 5184694276500984200L).flags(5);
        // uid
        entityBuilder.property("uid", 9).id(2, 5536457152045138688L).flags(2048)
                .indexId(5, 4380845805756318491L);
        // last_month
        entityBuilder.property("last_month", 9).id(4, 7948135253935641683L);
        // sum_withdraw_money
        entityBuilder.property("sum_withdraw_money", 9).id(5, 1613359535161870650L);
        // today_estimate
        entityBuilder.property("today_estimate", 9).id(6, 4669631435202483878L);
        // yesterday_estimate
        entityBuilder.property("yesterday_estimate", 9).id(7, 2662990867806327549L);
        // month_estimate
        entityBuilder.property("month_estimate", 9).id(8, 1335692673848859182L);
        // last_month_estimate
        entityBuilder.property("last_month_estimate", 9).id(9, 7751926745867158502L);
        // month_income_estimate
        entityBuilder.property("month_income_estimate", 9).id(10, 1491209813719527817L);
        // month_income_estimate_title
        entityBuilder.property("month_income_estimate_title", 9).id(11, 2843873604076221671L);
        // month_income_estimate_date
        entityBuilder.property("month_income_estimate_date", 9).id(12, 1957657111019708079L);
        // last_month_income_estimate
        entityBuilder.property("last_month_income_estimate", 9).id(13, 2332276147320283273L);
        // last_month_income_estimate_title
        entityBuilder.property("last_month_income_estimate_title", 9).id(14, 6807410595144028876L);
        // last_month_income_estimate_date
        entityBuilder.property("last_month_income_estimate_date", 9).id(15, 3310432221505493975L);
        // Closes this entity so the shared entityBuilder variable can move on to the next one.
        entityBuilder.entityDone();

        // MyAppsObjectBoxBean
        entityBuilder = modelBuilder.entity("MyAppsObjectBoxBean");
        // The three properties have ids 1 to 3, so lastPropertyId is json's pair (3,
        // 6308216318479663843L). This entity's id pair (7, ...) is also the one passed to
        // lastEntityId above.
        entityBuilder.id(7, 3673491892612601931L).lastPropertyId(3, 6308216318479663843L);
        entityBuilder.flags(1);
        // boxID
        entityBuilder.property("boxID", 6).id(1, 8639766663711670612L).flags(5);
        // uid
        entityBuilder.property("uid", 9).id(2, 7199769726701391819L).flags(2048)
                .indexId(7, 4970375861683252958L);
        // json
        entityBuilder.property("json", 9).id(3, 6308216318479663843L);
        entityBuilder.entityDone();

        // UserPathInfo
        entityBuilder = modelBuilder.entity("UserPathInfo");
        // The six properties are numbered 1 to 6 in order, and tag's pair is copied into
        // lastPropertyId. Here the indexed string property is named id rather than uid, and it
        // uses index id 3.
        entityBuilder.id(3, 8686014793688290397L).lastPropertyId(6, 377881879358572958L);
        entityBuilder.flags(1);
        // boxID
        entityBuilder.property("boxID", 6).id(1, 2167252340128699636L).flags(5);
        // id
        entityBuilder.property("id", 9).id(2, 4042273641680973273L).flags(2048)
                .indexId(3, 8717822222586385133L);
        // data_id
        entityBuilder.property("data_id", 9).id(3, 7811801791862629612L);
        // timestamp
        entityBuilder.property("timestamp", 9).id(4, 3290380535535801500L);
        // routes
        entityBuilder.property("routes", 9).id(5, 6103573423508276082L);
        // tag
        entityBuilder.property("tag", 9).id(6, 377881879358572958L);
        entityBuilder.entityDone();

        // UsersInfoReal
        entityBuilder = modelBuilder.entity("UsersInfoReal");
        // Ids 1 to 50 are all used, but not in declaration order. yesterday_estimate (41) and
        // last_month_estimate (42) sit between 24 and 25, and user_grade picks up again at 43.
        // lastPropertyId therefore names the numerically highest property, area_code (50,
        // 3524191889267349996L), not the last position in the list.
        entityBuilder.id(2, 7379575789204592278L).lastPropertyId(50, 3524191889267349996L);
        entityBuilder.flags(1);
        // boxID
        entityBuilder.property("boxID", 6).id(1, 7383360859848137344L).flags(5);
        // id
        entityBuilder.property("id", 9).id(2, 442175615258111848L).flags(2048)
                .indexId(2, 3681564052894910633L);
        // ddusername
        entityBuilder.property("ddusername", 9).id(3, 810667770222806377L);
        // filter_ddusername
        entityBuilder.property("filter_ddusername", 9).id(4, 2249597497053772576L);
        // mobile
        entityBuilder.property("mobile", 9).id(5, 4476294451201353041L);
        // filter_mobile
        entityBuilder.property("filter_mobile", 9).id(6, 2883172317243530458L);
        // alipay
        entityBuilder.property("alipay", 9).id(7, 901125845416149474L);
        // filter_alipay
        entityBuilder.property("filter_alipay", 9).id(8, 3446373593402355606L);
        // nickName
        entityBuilder.property("nickName", 9).id(9, 2129841185816478631L);
        // qq
        entityBuilder.property("qq", 9).id(10, 1057939403812987745L);
        // jifenbao
        entityBuilder.property("jifenbao", 8).id(11, 7750542025528192457L).flags(4);
        // realname
        entityBuilder.property("realname", 9).id(12, 6582058297096671206L);
        // regtime
        entityBuilder.property("regtime", 9).id(13, 3735498230491218970L);
        // email
        entityBuilder.property("email", 9).id(14, 978753531256473188L);
        // lastlogintime
        entityBuilder.property("lastlogintime", 9).id(15, 1886723003653394204L);
        // money
        entityBuilder.property("money", 8).id(16, 6673802842029123592L).flags(4);
        // all_money
        entityBuilder.property("all_money", 8).id(17, 1511632078312396341L).flags(4);
        // all_passive
        entityBuilder.property("all_passive", 8).id(18, 7038587758429015222L).flags(4);
        // total_money
        entityBuilder.property("total_money", 8).id(19, 8156861437693851466L).flags(4);
        // relationAuth
        entityBuilder.property("relationAuth", 9).id(20, 500112504171202108L);
        // txstatus
        entityBuilder.property("txstatus", 9).id(21, 6253884712426273385L);
        // all_yitixian
        entityBuilder.property("all_yitixian", 8).id(22, 2946347397856903001L).flags(4);
        // withdraw_money
        entityBuilder.property("withdraw_money", 9).id(23, 8733097541863294990L);
        // today_estimate
        entityBuilder.property("today_estimate", 9).id(24, 1276168466344427390L);
        // yesterday_estimate
        entityBuilder.property("yesterday_estimate", 9).id(41, 5736243268636381888L);
        // month_estimate
        entityBuilder.property("month_estimate", 9).id(25, 3168864992171975200L);
        // last_month_money
        entityBuilder.property("last_month_money", 9).id(26, 2738863708214698378L);
        // last_month_estimate
        entityBuilder.property("last_month_estimate", 9).id(42, 3399171785761311659L);
        // sum_withdraw_money
        entityBuilder.property("sum_withdraw_money", 8).id(27, 6107792358505035568L).flags(4);
        // if_fans
        entityBuilder.property("if_fans", 5).id(28, 8994697378530852661L).flags(4);
        // fans_day
        entityBuilder.property("fans_day", 5).id(29, 977875697830662079L).flags(4);
        // total_friends
        entityBuilder.property("total_friends", 9).id(30, 2964780091715944166L);
        // period
        entityBuilder.property("period", 5).id(31, 2882892105028180841L).flags(4);
        // updateTjr
        entityBuilder.property("updateTjr", 9).id(32, 1964896461958618619L);
        // valid_members_all
        entityBuilder.property("valid_members_all", 9).id(33, 7525168489997932056L);
        // tjrname
        entityBuilder.property("tjrname", 9).id(34, 4617008259613561041L);
        // filter_tjrname
        entityBuilder.property("filter_tjrname", 9).id(35, 8366748708070980731L);
        // if_vip
        entityBuilder.property("if_vip", 9).id(36, 2647807794232429644L);
        // yaoqingma
        entityBuilder.property("yaoqingma", 9).id(37, 639782657890205682L);
        // filter_realname
        entityBuilder.property("filter_realname", 9).id(38, 6220637480359732532L);
        // check_alipay
        entityBuilder.property("check_alipay", 9).id(39, 2060099846851585369L);
        // last_month
        entityBuilder.property("last_month", 9).id(40, 1641714658784891488L);
        // user_grade
        entityBuilder.property("user_grade", 5).id(43, 5737245729961635879L).flags(4);
        // role_img
        entityBuilder.property("role_img", 9).id(44, 2905655418154550811L);
        // user_grade_url
        entityBuilder.property("user_grade_url", 9).id(45, 6278693018638355868L);
        // avatar
        entityBuilder.property("avatar", 9).id(46, 1539442924596758471L);
        // team_management_wechat
        entityBuilder.property("team_management_wechat", 9).id(47, 8712499804577081000L);
        // superior_role
        entityBuilder.property("superior_role", 9).id(48, 938954818750679514L);
        // superior_mobile
        entityBuilder.property("superior_mobile", 9).id(49, 8375550543241813923L);
        // area_code
        entityBuilder.property("area_code", 9).id(50, 3524191889267349996L);
        // Closes the last entity; no entity is added after this.
        entityBuilder.entityDone();
        // Serializes the finished model into the byte array that builder() passes to the
        // BoxStoreBuilder constructor.
        return modelBuilder.build();
    }
}
