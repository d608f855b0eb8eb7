/*
 * Exposes one source method, which returns a te.v0_2 over T.
 */
package af;

import te.v0_2;

public interface j_2<T> {
    @se.e_2
    v0_2<T> source();
}
