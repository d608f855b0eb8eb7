/*
 * Module-internal marker for value parameters, with binary retention, available from Kotlin 1.2.
 */
package annotations

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.BINARY)
@SinceKotlin("1.2")
internal annotation class ParameterNotNull
