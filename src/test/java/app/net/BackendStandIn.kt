package app.net

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

/**
 * Runs stubs/server/server.py on a free port for a test and points [ApiEndpoint] at it; with a
 * [stateFile] the stand-in writes what it keeps there after each change; a [dataFile] takes the
 * place of its data.json (resorts, groups, events and styles).
 */
class BackendStandIn(private val stateFile: File? = null, private val dataFile: File? = null) : AutoCloseable {
    private val process: Process
    val baseUrl: String

    init {
        val script = listOf(File("stubs/server/server.py"), File("../stubs/server/server.py")).first { it.exists() }
        process = ProcessBuilder(listOf("python3", script.path, "0", "--quiet") + listOfNotNull(stateFile?.let { "--state" }, stateFile?.path, dataFile?.let { "--data" }, dataFile?.path)).redirectErrorStream(true).start()
        val reader = BufferedReader(InputStreamReader(process.inputStream))
        val ready = Regex("ready: (\\S+)")
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        var url: String? = null
        while (url == null && System.nanoTime() < deadline) {
            val line = reader.readLine() ?: break
            url = ready.find(line)?.groupValues?.get(1)
        }
        baseUrl = url ?: run { process.destroy(); error("the backend stand-in did not start") }
        // Its later output (a fault's traceback) is read on, so that a full pipe never stops the server.
        kotlin.concurrent.thread(isDaemon = true, name = "backend stand-in output") { reader.lineSequence().forEach { System.err.println("stand-in: $it") } }
        System.setProperty(ApiEndpoint.PROPERTY, baseUrl)
    }

    override fun close() {
        System.clearProperty(ApiEndpoint.PROPERTY)
        process.destroy()
        process.waitFor(10, TimeUnit.SECONDS)
    }
}
