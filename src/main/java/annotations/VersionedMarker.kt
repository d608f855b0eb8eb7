/*
 * Marker with default targets, binary retention, and availability only from Kotlin 1.2 on.
 */
package annotations

@Retention(AnnotationRetention.BINARY)
@SinceKotlin("1.2")
public annotation class VersionedMarker
