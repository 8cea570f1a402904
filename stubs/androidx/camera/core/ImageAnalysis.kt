// Stand-in for CameraX core (not served here): only the analyzer types the code implements and reads.
// There is no camera, so no frame is ever delivered.
package androidx.camera.core

import android.media.Image

class ImageAnalysis private constructor() {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }
}

interface ImageProxy : AutoCloseable {
    val image: Image?
    val imageInfo: ImageInfo
}

interface ImageInfo {
    val rotationDegrees: Int
}
