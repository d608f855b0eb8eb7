/*
 * The toolbar inflates its layout into itself and sends every icon and size label to one click
 * handler. It moves between levels only by toggling visibility. A formatting click updates the
 * local highlight first and then sends a script, so the shown bold, size and color match what was
 * asked of the editor. setBold, setTextSize and setTextColor work the other way: they repaint the
 * highlight without sending any script. Call bindWebView before any formatting click, because
 * loadScript drops scripts while no WebView is bound. Media clicks need setRichCallback; without
 * it they do nothing.
 */
package com.prinenex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.callback.RichCallback
import com.tencent.smtt.sdk.WebView
import editor.ConstantsHolder

/**
 * Toolbar with three levels: topBar, then secondBar, then the size or color panel. Media clicks go
 * to the callback; formatting clicks run scripts in the bound WebView for ConstantsHolder.editorId.
 */
class RichToolBarView : FrameLayout, View.OnClickListener {
    /**
     * This holds the return of inflate with this as the root, which is this FrameLayout itself.
     * Every findViewById below therefore searches the inflated children.
     */
    private var rootView: View
    private var contentId: String = ""
    private lateinit var cameraIcon: ImageView
    private lateinit var pictureIcon: ImageView
    private lateinit var appendixIcon: ImageView
    private lateinit var voiceIcon: ImageView
    private lateinit var charactersIcon: ImageView
    private lateinit var backIcon: ImageView
    private lateinit var sizeIcon: ImageView
    private lateinit var colorIcon: ImageView

    /**
     * boldIcon and boldBlueIcon work as a pair: setBold and onClick show one and hide the other.
     * The blue one means bold is on.
     */
    private lateinit var boldIcon: ImageView
    private lateinit var boldBlueIcon: ImageView
    private lateinit var sizeBackIcon: ImageView
    private lateinit var sizeBlueIcon: ImageView
    /**
     * The label drawn in color_main_blue marks the current size; the others use
     * color_main_sub_words (see resetTextColors).
     */
    private lateinit var smallSizeText: TextView
    private lateinit var normalSizeText: TextView
    private lateinit var bigSizeText: TextView
    private lateinit var colorBackIcon: ImageView
    private lateinit var colorBlueIcon: ImageView
    /**
     * These are color swatches. setIcon draws the selected one at 21 dp and the others at 16 dp.
     */
    private lateinit var blackIcon: ImageView
    private lateinit var blueIcon: ImageView
    private lateinit var redIcon: ImageView
    private lateinit var grayIcon: ImageView

    /**
     * These are the four toolbar levels. Navigation only changes their visibility and never
     * inflates anything again.
     */
    private lateinit var topBar: RelativeLayout
    private lateinit var secondBar: RelativeLayout
    private lateinit var sizePanel: RelativeLayout
    private lateinit var colorPanel: LinearLayout


    /**
     * This is null until bindWebView runs. While it is null, loadScript does nothing, so
     * formatting clicks change only the local highlight.
     */
    private var webView: WebView? = null

    /**
     * When this is null, camera, album, files and voice clicks and performAction are ignored.
     */
    private var callback: RichCallback? = null;

    constructor(context: Context) : this(context, null)


    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_rich_toolbar, this)
        contentId = ""
        // Every lateinit view is assigned before any listener is attached, so onClick never meets
        // an unset field.
        cameraIcon = rootView.findViewById(R.id.iv_camera)
        pictureIcon = rootView.findViewById(R.id.iv_picture)
        appendixIcon = rootView.findViewById(R.id.iv_appendix)
        voiceIcon = rootView.findViewById(R.id.iv_voice)
        charactersIcon = rootView.findViewById(R.id.iv_characters)
        backIcon = rootView.findViewById(R.id.iv_back)
        sizeIcon = rootView.findViewById(R.id.iv_size)
        colorIcon = rootView.findViewById(R.id.iv_color)

        boldIcon = rootView.findViewById(R.id.iv_bold)
        boldBlueIcon = rootView.findViewById(R.id.iv_bold_blue)
        sizeBackIcon = rootView.findViewById(R.id.iv_size_back)
        sizeBlueIcon = rootView.findViewById(R.id.iv_size_blue)
        smallSizeText = rootView.findViewById(R.id.tv_size_small)
        normalSizeText = rootView.findViewById(R.id.tv_size_normal)
        bigSizeText = rootView.findViewById(R.id.tv_size_big)
        colorBackIcon = rootView.findViewById(R.id.iv_color_back)
        colorBlueIcon = rootView.findViewById(R.id.iv_color_blue)
        blackIcon = rootView.findViewById(R.id.iv_black)
        blueIcon = rootView.findViewById(R.id.iv_blue)
        redIcon = rootView.findViewById(R.id.iv_red)
        grayIcon = rootView.findViewById(R.id.iv_gray)

        topBar = rootView.findViewById(R.id.top_bar)
        secondBar = rootView.findViewById(R.id.second_bar)
        sizePanel = rootView.findViewById(R.id.rl_size)
        colorPanel = rootView.findViewById(R.id.rl_color)


        // All views share this one listener. onClick tells them apart by comparing the clicked
        // view with each field.
        cameraIcon.setOnClickListener(this)
        pictureIcon.setOnClickListener(this)
        appendixIcon.setOnClickListener(this)
        voiceIcon.setOnClickListener(this)
        charactersIcon.setOnClickListener(this)
        backIcon.setOnClickListener(this)
        sizeIcon.setOnClickListener(this)
        colorIcon.setOnClickListener(this)


        boldIcon.setOnClickListener(this)
        boldBlueIcon.setOnClickListener(this)
        sizeBackIcon.setOnClickListener(this)
        sizeBlueIcon.setOnClickListener(this)
        smallSizeText.setOnClickListener(this)
        normalSizeText.setOnClickListener(this)
        bigSizeText.setOnClickListener(this)
        colorBackIcon.setOnClickListener(this)
        colorBlueIcon.setOnClickListener(this)
        blackIcon.setOnClickListener(this)
        blueIcon.setOnClickListener(this)
        redIcon.setOnClickListener(this)
        grayIcon.setOnClickListener(this)
    }


    /**
     * It returns this, so it can be chained with bindWebView.
     */
    fun setToolId(uiid: String): RichToolBarView {
        contentId = uiid
        return this
    }

    /**
     * This reflects bold state reported from outside. It sends no script, so nothing is echoed
     * back to the editor.
     */
    fun setBold(isActive: Boolean) {

        if (isActive) {
            boldIcon.setVisibility(View.GONE)
            boldBlueIcon.setVisibility(View.VISIBLE)
        } else if (!isActive) {
            boldIcon.setVisibility(View.VISIBLE)
            boldBlueIcon.setVisibility(View.GONE)
        }
    }

    /**
     * The empty size name selects the normal label, matching what the normal label sends in
     * onClick. Any other unlisted name leaves the labels exactly as they were, without even
     * clearing them.
     */
    fun setTextSize(size: String) {
        when (size) {
            "" -> {
                resetTextColors()
                normalSizeText.setTextColor(resources.getColor(R.color.color_main_blue))
            }

            "small" -> {
                resetTextColors()
                smallSizeText.setTextColor(resources.getColor(R.color.color_main_blue))
            }

            "large" -> {
                resetTextColors()
                bigSizeText.setTextColor(resources.getColor(R.color.color_main_blue))
            }

        }

    }

    /**
     * Colors that contain hex letters are matched in both upper and lower case. An unlisted color
     * leaves the swatch sizes unchanged.
     */
    fun setTextColor(color: String) {
        when (color) {
            "#000000" -> {
                setIcon(blackIcon)
            }

            "#3480FF", "#3480ff" -> {
                setIcon(blueIcon)
            }

            "#ADADAD", "#adadad" -> {
                setIcon(grayIcon)
            }

            "#CF111B", "#cf111b" -> {
                setIcon(redIcon)
            }
        }
    }

    // 按标签触发对应的工具栏回调
    fun performAction(tag: String) {
        // This fires the same callbacks as the media icons in onClick, chosen by exact tag. For
        // example, the camera tag is "camara". Unknown tags do nothing.
        when (tag) {
            "camara" -> {
                callback?.onCamera()
            }

            "album" -> {
                callback?.onAlbum()
            }

            "files" -> {
                callback?.onFiles()
            }

            "voice" -> {
                callback?.onVoice()
            }
        }
    }

    /**
     * It shrinks all four swatches to 16 dp first, so only the given one ends up at 21 dp. Calling
     * it again with the same view gives the same result.
     */
    private fun setIcon(imageView: ImageView) {
        resetIconSizes()
        val layoutParams = imageView.getLayoutParams()
        layoutParams.width = dpToPx(getContext(), 21f)
        layoutParams.height = dpToPx(getContext(), 21f)
        imageView.setLayoutParams(layoutParams)
    }

    /**
     * Adding 0.5 before truncating rounds half up. At density 2.75, 21 dp gives 57.75 + 0.5 =
     * 58.25, so 58 px, and 16 dp gives 44 + 0.5 = 44.5, so 44 px.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        val scale: Float = context.getResources().getDisplayMetrics().density
        return (dp * scale + 0.5f).toInt()
    }

    fun resetIconSizes() {
        val blackParams = blackIcon.getLayoutParams()
        blackParams.width = dpToPx(getContext(), 16f)
        blackParams.height = dpToPx(getContext(), 16f)
        blackIcon.setLayoutParams(blackParams)

        val blueParams = blueIcon.getLayoutParams()
        blueParams.width = dpToPx(getContext(), 16f)
        blueParams.height = dpToPx(getContext(), 16f)
        blueIcon.setLayoutParams(blueParams)

        val redParams = redIcon.getLayoutParams()
        redParams.width = dpToPx(getContext(), 16f)
        redParams.height = dpToPx(getContext(), 16f)
        redIcon.setLayoutParams(redParams)

        val grayParams = grayIcon.getLayoutParams()
        grayParams.width = dpToPx(getContext(), 16f)
        grayParams.height = dpToPx(getContext(), 16f)
        grayIcon.setLayoutParams(grayParams)
    }

    /**
     * Each label is set to the unselected color, so a caller highlights only one label afterwards.
     */
    fun resetTextColors() {
        smallSizeText.setTextColor(resources.getColor(R.color.color_main_sub_words))
        normalSizeText.setTextColor(resources.getColor(R.color.color_main_sub_words))
        bigSizeText.setTextColor(resources.getColor(R.color.color_main_sub_words))
    }


    /**
     * The WebView is stored first because loadScript needs it. The three scripts then set the
     * editor to bold off, normal size and black. The local highlights are not touched, so call
     * setBold, setTextSize and setTextColor to match.
     */
    fun bindWebView(wv: WebView): RichToolBarView {
        webView = wv
        loadScript("javascript:window.setBold(false,'" + ConstantsHolder.editorId + "')")
        loadScript("javascript:window.setFontSize('','" + ConstantsHolder.editorId + "')")
        loadScript("javascript:window.setColor('#000000','" + ConstantsHolder.editorId + "')")
        return this
    }

    fun setRichCallback(callback: RichCallback?) {
        this.callback = callback
    }

    fun loadScript(script: String) {
        // A "javascript:" URL runs its code in the page already loaded, so the editor page must be
        // loaded for these calls to have any effect.
        if (webView != null) {
            webView!!.loadUrl(script)
        }
    }


//======================================= 点击监听事件=========================
    override fun onClick(view: View?) {
        // Media icons only forward to the callback; the bars stay as they are.
        if (view == cameraIcon) {
            callback?.onCamera()
        } else if (view == pictureIcon) {
            callback?.onAlbum()
        } else if (view == appendixIcon) {
            callback?.onFiles()
        } else if (view == voiceIcon) {
            callback?.onVoice()
        } else if (view == charactersIcon) {
            // charactersIcon opens the formatting bar, and backIcon returns to the media bar.
            topBar.setVisibility(View.GONE)
            secondBar.setVisibility(View.VISIBLE)
        } else if (view == backIcon) {
            topBar.setVisibility(View.VISIBLE)
            secondBar.setVisibility(View.GONE)
        } else if (view == sizeIcon) {
            // The size and color panels replace the second bar rather than overlaying it.
            secondBar.setVisibility(View.GONE)
            sizePanel.setVisibility(View.VISIBLE)
        } else if (view == colorIcon) {
            secondBar.setVisibility(View.GONE)
            colorPanel.setVisibility(View.VISIBLE)
        } else if (view == boldIcon) {
            // The visible state changes before the script runs, so the toggle still shows when no
            // WebView is bound.
            boldIcon.setVisibility(View.GONE)
            boldBlueIcon.setVisibility(View.VISIBLE)
            loadScript("javascript:window.setBold(true,'" + ConstantsHolder.editorId + "')")
        } else if (view == boldBlueIcon) {
            boldBlueIcon.setVisibility(View.GONE)
            boldIcon.setVisibility(View.VISIBLE)
            loadScript("javascript:window.setBold(false,'" + ConstantsHolder.editorId + "')")
        } else if (view == sizeBackIcon) {
            // The back arrows in the size and color panels go up to the top bar. The blue icons
            // return only one level, to the second bar.
            topBar.setVisibility(View.VISIBLE)
            sizePanel.setVisibility(View.GONE)
        } else if (view == sizeBlueIcon) {
            secondBar.setVisibility(View.VISIBLE)
            sizePanel.setVisibility(View.GONE)
        } else if (view == smallSizeText) {
            // Choosing a size clears the labels, highlights this one, closes the panel and then
            // tells the editor. The normal size is sent as an empty name, the same name
            // setTextSize maps back to this label.
            resetTextColors()
            smallSizeText.setTextColor(resources.getColor(R.color.color_main_blue))
            secondBar.setVisibility(View.VISIBLE)
            sizePanel.setVisibility(View.GONE)
            loadScript("javascript:window.setFontSize('small','" + ConstantsHolder.editorId + "')")
        } else if (view == normalSizeText) {
            resetTextColors()
            normalSizeText.setTextColor(resources.getColor(R.color.color_main_blue))
            secondBar.setVisibility(View.VISIBLE)
            sizePanel.setVisibility(View.GONE)
            loadScript("javascript:window.setFontSize('','" + ConstantsHolder.editorId + "')")
        } else if (view == bigSizeText) {
            resetTextColors()
            bigSizeText.setTextColor(resources.getColor(R.color.color_main_blue))
            secondBar.setVisibility(View.VISIBLE)
            sizePanel.setVisibility(View.GONE)
            loadScript("javascript:window.setFontSize('large','" + ConstantsHolder.editorId + "')")
        } else if (view == colorBackIcon) {
            topBar.setVisibility(View.VISIBLE)
            colorPanel.setVisibility(View.GONE)
        } else if (view == colorBlueIcon) {
            secondBar.setVisibility(View.VISIBLE)
            colorPanel.setVisibility(View.GONE)
        } else if (view == blackIcon) {
            // Choosing a color enlarges this swatch, closes the panel and sends the upper-case hex
            // that setTextColor also recognises.
            setIcon(blackIcon)
            secondBar.setVisibility(View.VISIBLE)
            colorPanel.setVisibility(View.GONE)
            loadScript("javascript:window.setColor('#000000','" + ConstantsHolder.editorId + "')")
        } else if (view == redIcon) {
            setIcon(redIcon)
            secondBar.setVisibility(View.VISIBLE)
            colorPanel.setVisibility(View.GONE)
            loadScript("javascript:window.setColor('#CF111B','" + ConstantsHolder.editorId + "')")
        } else if (view == blueIcon) {
            setIcon(blueIcon)
            secondBar.setVisibility(View.VISIBLE)
            colorPanel.setVisibility(View.GONE)
            loadScript("javascript:window.setColor('#3480FF','" + ConstantsHolder.editorId + "')")
        } else if (view == grayIcon) {
            setIcon(grayIcon)
            secondBar.setVisibility(View.VISIBLE)
            colorPanel.setVisibility(View.GONE)
            loadScript("javascript:window.setColor('#ADADAD','" + ConstantsHolder.editorId + "')")
        }
    }
}
