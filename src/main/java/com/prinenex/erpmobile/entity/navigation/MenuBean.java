package com.prinenex.erpmobile.entity.navigation;

import java.util.List;

/**
 * One section of body.sys.trees.nodes of sysa/mobilephone/menu.asp: its text and its entries {text, ico, url}.
 */
public class MenuBean {
    private String text;
    private List<NodesBean> nodes;

    public String getText() {
        return text;
    }

    public List<NodesBean> getNodes() {
        return nodes;
    }

    public static class NodesBean {
        private String text;
        private String ico;
        private String url;

        public String getText() {
            return text;
        }

        public String getIco() {
            return ico;
        }

        public String getUrl() {
            return url;
        }
    }
}
