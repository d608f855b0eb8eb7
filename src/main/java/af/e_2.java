/*
 * Exposes one method, b, which returns a te.g0_2 over T.
 */
package af;

import te.g0_2;

public interface e_2<T> {
    @se.e_2
    g0_2<T> b();
}
