/*
 * Calls PushUtils.registerPush with different privacy flags and device brands and checks that one
 * of RegistCallback's two methods fires within ten seconds. The test records which method fired
 * and the id it passed.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Push registration before the login request: every path must answer, or the login never goes out. */
@RunWith(RobolectricTestRunner.class)
public class PushUtilsTest {
    /**
     * Shared by both callback methods: the slot holds skipped or the received id, and the latch
     * opens on the first answer.
     */
    private final String[] answer = new String[1];
    private final CountDownLatch done = new CountDownLatch(1);
    private final RegistCallback callback = new RegistCallback() {
        @Override
        public void onSkipped() {
            answer[0] = "skipped";
            done.countDown();
        }

        @Override
        public void onRegistIdReceived(String regId) {
            answer[0] = regId;
            done.countDown();
        }
    };

    private String register(boolean agreed) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the isPrivacy flag in the initSDK preferences is stored
        // before registerPush runs.
        app.getSharedPreferences("initSDK", Context.MODE_PRIVATE).edit().putBoolean("isPrivacy", agreed).commit();
        PushUtils.INSTANCE.registerPush(app, callback);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return answer[0];
    }

    @Test
    public void otherVendorsAnswerAtOnceWithoutId() throws Exception {
        // With the default brand, the id comes back as an empty string.
        assertEquals("", register(true));
    }

    @Test
    public void declinedPrivacySkipsRegistration() throws Exception {
        assertEquals("skipped", register(false));
    }

    @Test
    public void xiaomiAnswersToo() throws Exception {
        // Build.BRAND is changed through reflection to send registration down a brand-specific
        // branch; only a non-null answer is required.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        assertNotNull(register(true));
    }
}
