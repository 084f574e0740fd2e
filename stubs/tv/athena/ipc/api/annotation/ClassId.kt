// Stand-in for the IPC framework's ClassId annotation, the annotation alone.
package tv.athena.ipc.api.annotation

annotation class ClassId(val value: String)
