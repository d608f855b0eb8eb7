package state

/** State of the app shared between screens. */
object AppState {
    /** the attendance page on screen (0 sign, 1 statistics, 2 mine) */
    var currentTab = 0
}
