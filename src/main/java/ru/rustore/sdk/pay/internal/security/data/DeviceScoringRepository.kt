package ru.rustore.sdk.pay.internal.security.data

import ru.rustore.sdk.scoring.internal.ScoringManager

/** The device scoring behind the pay calls. */
class DeviceScoringRepository internal constructor(internal val scoringManager: ScoringManager)
