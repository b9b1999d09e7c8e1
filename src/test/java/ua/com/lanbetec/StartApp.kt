package ua.com.lanbetec

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): opens the app as a new user against the in-process stub server and saves what shows
 * to target/screenshot.png. Not a test (surefire leaves it out unless asked: mvn -B -o test -Dtest=StartApp).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        startApp()
        waitUntil { fragment?.view != null }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: $screen; saved target/screenshot.png")
    }
}
