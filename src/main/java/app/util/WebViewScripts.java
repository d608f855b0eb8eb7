package app.util;

/** JavaScript that the app runs in a loaded page. */
public class WebViewScripts {

    /**
     * A javascript: URL that makes every image of the page, when tapped, call
     * window.&lt;jsInterfaceName&gt;.&lt;method&gt;(src) with the image's src attribute as written.
     */
    public static String buildImageClickScript(String jsInterfaceName, String method) {
        return "javascript:(function(){var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){"
                + "window." + jsInterfaceName + "." + method + "(this.getAttribute('src'));};}})()";
    }
}
