/*
 * Marks functions only; kept in compiled output but not readable by reflection at runtime.
 */
package annotations

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
public annotation class FunctionOnlyMarker
