package ru.rustore.sdk.pay.internal.security.data

import ru.rustore.sdk.scoring.internal.ScoringManager

/** The device scoring behind the pay calls; as a call's error step it pauses scoring. */
class DeviceScoringRepository internal constructor(internal val scoringManager: ScoringManager) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = scoringManager.pauseCybertonica()
}
