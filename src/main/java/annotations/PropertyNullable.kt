/*
 * Module-internal marker for functions and properties, kept in compiled output without reflection
 * access.
 */
package annotations

@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY
)
@Retention(AnnotationRetention.BINARY)
internal annotation class PropertyNullable
