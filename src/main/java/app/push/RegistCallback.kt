/*
 * Receives a push registration outcome: skipped, or an id, possibly empty.
 */
package app.push

interface RegistCallback {
    fun onSkipped()

    fun onRegistIdReceived(regId: String)
}
