/*
 * Holds a notification summary: a total count and a list of per-type entries. Each entry has its
 * own count, type id, list url, name and first message. Both classes are Serializable and carry no
 * name annotations.
 */
package com.prinenex.erpmobile.entity;

import java.io.Serializable;
import java.util.List;

public class ZBNotification implements Serializable {

    private int count;
    /**
     * datas stays null until setDatas is called or a mapper fills it; it is not initialised to an
     * empty list.
     */
    private List<DatasBean> datas;

    public int getCount() {
        return count;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {

        private int count;
        private int typeid;
        private String listurl;
        private String name;
        private String firstmsg;

        public int getCount() {
            return count;
        }

        public int getTypeid() {
            return typeid;
        }

        public String getListurl() {
            return listurl;
        }

        public String getName() {
            return name;
        }

        public String getFirstmsg() {
            return firstmsg;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public void setListurl(String listurl) {
            this.listurl = listurl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setFirstmsg(String firstmsg) {
            this.firstmsg = firstmsg;
        }

        @Override
        public String toString() {
            // Builds a readable string. For name A, typeid 2, count 3, listurl u and firstmsg m it
            // gives {name:'A', typeid:2, count:3, listurl:'u', firstmsg:'m'}. A null string field
            // prints inside the quotes as 'null'.
            return "{" + "name:'"+ name + '\'' +", typeid:" + typeid + ", count:" + count + ", listurl:'" + listurl + '\'' +
                    ", firstmsg:'" + firstmsg + '\'' +
                    '}';
        }

    }
}
