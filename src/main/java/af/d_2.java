/*
 * Exposes one method, c, which returns a te.v_2 over T.
 */
package af;

import te.v_2;

public interface d_2<T> {
    @se.e_2
    v_2<T> c();
}
