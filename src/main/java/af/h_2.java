/*
 * Exposes one source method, which returns a te.l0_2 over T.
 */
package af;

import te.l0_2;

public interface h_2<T> {
    @se.e_2
    l0_2<T> source();
}
