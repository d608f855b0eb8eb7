/*
 * Exposes one method, d, which returns a te.m_2 over T.
 */
package af;

import te.m_2;

public interface c_2<T> {
    @se.e_2
    m_2<T> d();
}
