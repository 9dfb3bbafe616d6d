/*
 * One community tab, with its name and id and a list of Nav sub-categories, each holding a type
 * name and an id. The constructors default to empty strings, zero ids and an empty list.
 */
package com.app.bfb.entites;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunityTabDataInfo implements Serializable{
    public String tabname;
    public List<Nav> nav;
    public int tabid;

    public static class Nav implements Serializable{
        public String typename;
        public int typeid;

        public Nav () {
            typename = "";
            typeid = 0;
        }
    }

    public CommunityTabDataInfo () {
        tabname = "";
        tabid = 0;
        nav = new ArrayList<>();
    }
}
