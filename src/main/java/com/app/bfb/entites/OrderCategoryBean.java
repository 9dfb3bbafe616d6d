/*
 * Holds the order category and status lists. Both lists start empty, so they can be iterated
 * without a null check until someone replaces them.
 */
package com.app.bfb.entites;

import java.util.ArrayList;
import java.util.List;

public class OrderCategoryBean {


    /**
     * Each CategoryBean starts with empty strings and category_id 0; each StatusListBean starts
     * with an empty name and status 0.
     */
    public List<CategoryBean> category= new ArrayList<>();
    public List<StatusListBean> status_list= new ArrayList<>();

    public static class CategoryBean {

        /**
         * url :
         * category_id : 0
         * category_name :
         */

        public String url= "";
        public int category_id= 0;
        public String category_name= "";
    }

    public static class StatusListBean {
        /**
         * name :
         * status : 0
         */

        public String name= "";
        public int status= 0;
    }
}
