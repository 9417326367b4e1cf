/*
 * Gives W its default coordinator factory: the shared instance g turns a file into a
 * single-process coordinator keyed by its canonical absolute path.
 */
package androidx.datastore.core

import java.io.File

class U(arity: Int) : kotlin.jvm.internal.Lambda<InterProcessCoordinator>(arity), Function1<File, InterProcessCoordinator> {

    override fun invoke(file: File): InterProcessCoordinator {
        return createSingleProcessCoordinator(file.canonicalFile.absolutePath)
    }

    companion object {
        @JvmField
        val g: U = U(1)
    }
}
