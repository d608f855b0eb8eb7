/*
 * Marks constructors, functions and properties; binary retention, and usable only from Kotlin 1.7
 * on.
 */
package annotations

@Target(
    AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY
)
@Retention(AnnotationRetention.BINARY)
@SinceKotlin("1.7")
public annotation class ConstructorMarker
