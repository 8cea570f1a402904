/*
 * Feeds each CameraX frame to an ML Kit barcode scanner set for every format and hands the decoded
 * values to the constructor's callback. The scanner client is created once per analyzer and reused
 * for every frame.
 */
package com.fenrito.beautycentermanagement.utils

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/*
Clase analizzatore di barcode
 */
typealias BarcodeListener = (qrCodeResult: String) -> Unit

class BarcodeAnalyzer(private var callbackSuccess: BarcodeListener) : ImageAnalysis.Analyzer {

    private val options = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(
            Barcode.FORMAT_ALL_FORMATS)
        .build();

    private val scanner = BarcodeScanning.getClient(options)

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {

        val mediaImage = imageProxy.image
        mediaImage?.let {
            val inputImage = InputImage.fromMediaImage(it, imageProxy.imageInfo.rotationDegrees)
            val task = scanner.process(inputImage)
            task.addOnSuccessListener { result: List<Barcode>? ->
                result?.let {
                    // An empty result skips the callback. Otherwise raw values are joined with
                    // commas and nulls are dropped, so codes A and B arrive as "A,B".
                    if (it.isEmpty()) null else {
                        val codeValue = it.mapNotNull {
                            it.rawValue ?: null
                        }.joinToString(",")
                        callbackSuccess.invoke(codeValue)
                    }
                }
            }.addOnCompleteListener {
                // Runs after success or failure, so the frame is always released. CameraX delivers
                // no next frame until the proxy is closed.
                imageProxy.close()
            }
        }
    }
}
