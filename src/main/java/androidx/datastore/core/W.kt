package androidx.datastore.core

import java.io.File
import java.util.LinkedHashSet

class W(serializer: Serializer<*>, produceFile: Function0<File>) {
    @JvmField
    val a: Serializer<*> = serializer

    @JvmField
    val b: Function1<File, InterProcessCoordinator> = U.g

    @JvmField
    val c: Function0<File> = produceFile

    companion object {
        /** Absolute paths of the files that are currently in use, guarded by [e]. */
        @JvmField
        val d: LinkedHashSet<String> = LinkedHashSet()

        /**
         * Lock object only; every read or write of d has to synchronize on it, as V does when
         * releasing a path.
         */
        @JvmField
        val e: Any = Any()
    }
}
