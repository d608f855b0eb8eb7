package editor;

import com.tencent.smtt.sdk.WebView;

/**
 * State of the page's rich-text editor: the focused editor's id, and where an image upload answers.
 */
public class ConstantsHolder {
    public static String editorId = "";
    public static WebView upLoadImgWebView;
    public static String upLoadImgID = "";
}
