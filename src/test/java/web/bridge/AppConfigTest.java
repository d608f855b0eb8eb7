/*
 * Checks that AppConfig's root-url getters all follow the public localWebUrl field, starting from
 * the bundled asset path.
 */
package web.bridge;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class AppConfigTest {
    /**
     * Captured when the test instance is built, before the test changes the static field, so
     * restore can put it back.
     */
    private final String bundled = AppConfig.localWebUrl;

    @After
    public void restore() {
        // The static field outlives the test, and restoring it keeps later tests on the bundled
        // path.
        AppConfig.localWebUrl = bundled;
    }

    @Test
    public void pagesOpenFromTheUnpackedUpdateOnceItIsSet() {
        // UpdateManager/LaunchPageActivity set localWebUrl; the pages read the root under other names
        assertEquals("file:///android_asset/zb-erp", AppConfig.getBAS_URL());
        // After this one assignment, all four getters return the new root.
        AppConfig.localWebUrl = "file:///data/downloads";
        assertEquals("file:///data/downloads", AppConfig.getBAS_URL());
        assertEquals("file:///data/downloads", AppConfig.getBasePath());
        assertEquals("file:///data/downloads", AppConfig.getHtmlBase());
        assertEquals("file:///data/downloads", AppConfig.getLOCAL_HTML_INDEX());
    }
}
