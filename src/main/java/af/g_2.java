/*
 * Exposes one source method, which returns a te.b0_2 over T.
 */
package af;

import te.b0_2;

public interface g_2<T> {
    @se.e_2
    b0_2<T> source();
}
