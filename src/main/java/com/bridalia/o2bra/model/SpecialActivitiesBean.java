/*
 * Visibility flag plus a list of static nested activity entries, each with an id, title, icon and
 * special id.
 */
package com.bridalia.o2bra.model;

import java.util.List;

public class SpecialActivitiesBean {

    public boolean is_show;
    public List<ActivitiesBean> activities;


    public static class ActivitiesBean {
        public int id;
        public String title;
        public String icon;
        public int special_id;

    }
}
