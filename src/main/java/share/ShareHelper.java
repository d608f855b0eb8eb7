package share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.prinenex.share.R;

/** Shares a page's link through the system share sheet. */
public class ShareHelper {
    public static void share(Activity activity, ShareInfo info) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, info.title);
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(info.title) ? info.url : info.title + "\n" + info.url);
        if (send.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, R.string.text_not_support_share, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.text_share)));
    }

    /** Called when the sharing screen ends; the share sheet holds nothing of it. */
    public static void release() {
    }
}
