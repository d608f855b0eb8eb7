/*
 * Exposes one source method, which returns a gi.c_2 over T.
 */
package af;

public interface i_2<T> {
    @se.e_2
    gi.c_2<T> source();
}
