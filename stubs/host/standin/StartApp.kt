/*
 * The start command's runner (README): starts the stand-in server, opens the app from its launcher
 * activity in Robolectric and carries out the key script given as -Dscript=FILE.
 */
package standin

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class StartApp {
    @Test
    fun run() {
        val host = AppHost()
        host.launch()
        println("== start\n${host.screen()}")
        host.run(File(System.getProperty("script") ?: "stubs/host/first-run.script").readLines())
        host.server.stop()
    }
}
