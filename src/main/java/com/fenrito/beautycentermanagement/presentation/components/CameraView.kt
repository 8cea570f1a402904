/*
 * Hosts a CameraX PreviewView inside Compose and binds the back camera to the current lifecycle
 * owner. The camera provider arrives asynchronously. Its listener then builds a preview use case
 * that feeds the view's surface and an analysis use case that keeps only the latest frame, so a
 * slow analyzer skips frames instead of queuing them. Only the BARCODE type attaches an analyzer.
 * Any other type still binds the analysis use case, but nothing reads its frames.
 */
package com.fenrito.beautycentermanagement.presentation.components

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.fenrito.beautycentermanagement.utils.BarcodeAnalyzer
import com.fenrito.beautycentermanagement.utils.Enums

/**
 * The back camera's preview, bound to the current lifecycle. With analyzerType BARCODE each frame
 * goes through BarcodeAnalyzer, and every code read is passed to onItemDetected.
 */
@Composable
fun CameraViewComponent(
    analyzerType: Enums.AnalyzerType,
    onItemDetected: (String) -> Unit
) {
    // Read during composition, because the listener below runs later, outside any composable
    // scope.
    val lifecycleOwner = LocalLifecycleOwner.current
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            val previewView = PreviewView(context)
            val executor = ContextCompat.getMainExecutor(context)
            val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
            cameraProviderFuture.addListener({
                val cameraProvider = cameraProviderFuture.get()
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(previewView.surfaceProvider)
                val imageAnalysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                if (analyzerType == Enums.AnalyzerType.BARCODE) {
                    imageAnalysis.setAnalyzer(executor, BarcodeAnalyzer { onItemDetected(it) })
                }
                // Clears whatever use cases the provider still holds before the new pair is bound.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis)
            }, executor)
            previewView
        }
    )
}
