/*
 * Function object whose kind picks an action on the repository's scoring manager and ignores its
 * argument: kinds 0 and 3 resume the Cybertonica singleton while holding the manager's lock, which
 * pauseCybertonica also takes, and every other kind pauses it through the manager.
 */
package ru.rustore.sdk.pay.internal.utils

import ru.rustore.sdk.pay.internal.security.data.DeviceScoringRepository
import ru.cydatia.sdk.Cybertonica

internal class CybertonicaResumeHandler(private val t: DeviceScoringRepository, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        when (kind) {
            0 -> synchronized(t.scoringManager) {
                Cybertonica.getInstance().resume()
            }

            1 -> t.scoringManager.pauseCybertonica()
            2 -> {
                t.scoringManager.pauseCybertonica()
            }

            3 -> synchronized(t.scoringManager) {
            Cybertonica.getInstance().resume()
        }
            else -> t.scoringManager.pauseCybertonica()
        }
    }
}
