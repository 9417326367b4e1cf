package androidx.datastore.core

import java.io.File

class U(arity: Int) : kotlin.jvm.internal.Lambda<m0>(arity), Function1<File, m0> {

    override fun invoke(file: File): m0 {
        // The canonical path resolves symlinks and "..", so two paths to one file give the same
        // key; this can throw IOException.
        return m0(file.canonicalFile.absolutePath)
    }

    companion object {
        @JvmField
        val g: U = U(1)
    }
}
