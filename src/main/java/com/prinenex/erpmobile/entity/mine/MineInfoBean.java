package com.prinenex.erpmobile.entity.mine;

import java.util.ArrayList;
import java.util.List;

/**
 * body.bill.groups[0] of the user's info page (sysa/&lt;infoUrl&gt;): fields[0] is the avatar
 * (text = image path), the others are caption/value rows.
 */
public class MineInfoBean {
    public List<FieldsBean> fields = new ArrayList<>();

    public List<FieldsBean> getFields() {
        return fields;
    }

    public static class FieldsBean {
        public String caption;
        public String text;

        public String getCaption() {
            return caption;
        }

        public String getText() {
            return text;
        }
    }
}
