/*
 * Prepares a batch of face photos so they can be morphed or averaged together. fireBaseFaceDetect
 * runs ML Kit (Firebase Vision) on a downscaled bitmap and stores the image size, face bounds,
 * contour points and validity in the shared ImageData. findMinSize then picks the smallest width
 * and height among the valid images. cropImage or loadResizeAndAdjust bring each mat toward that
 * size and shift or scale the contour to stay in the same pixel space, and refinedPhotoList
 * finally adds border points and wraps each mat with its points. Each step reads fields an earlier
 * step wrote, so they must run in that order.
 */
package app.binding

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import app.models.FaceInfo
import app.models.ImageData
import app.models.ImageSize
import app.models.LocalPoint
import app.utils.bitmap.BitmapUtils
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.face.FirebaseVisionFace
import com.google.firebase.ml.vision.face.FirebaseVisionFaceContour
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions
import com.zenladex.facemorph.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.opencv.core.Mat
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

/**
 * Holds no state of its own; every function lives in the companion and works only on the ImageData
 * objects and lists passed in.
 */
class FaceManager {

    companion object {

        /**
         * Add 8 edge points to define the image boundaries
         * 3 top points
         * 2 side points
         * 3 bottom points
         */
        fun addEdgePoints(localPoints: ArrayList<LocalPoint>, minSize: ImageSize): ArrayList<LocalPoint> {
            // Appends to the caller's list in place and returns that same list, so the contour
            // inside ImageData grows by eight points. Example: for 100x60 the points are (0,0),
            // (50,0), (99,0), (0,30), (99,30), (0,59), (50,59) and (99,59). Integer halving means
            // a width of 101 also gives 50, and using width - 1 and height - 1 keeps the points on
            // the last valid pixel index.
            val width = minSize.width
            val height = minSize.height

            localPoints.add(LocalPoint(0f, 0f))
            localPoints.add(LocalPoint((width / 2).toFloat(), 0f))
            localPoints.add(LocalPoint((width - 1).toFloat(), 0f))

            localPoints.add(LocalPoint(0f, (height / 2).toFloat()))
            localPoints.add(LocalPoint((width - 1).toFloat(), (height / 2).toFloat()))

            localPoints.add(LocalPoint(0f, (height - 1).toFloat()))
            localPoints.add(LocalPoint((width / 2).toFloat(), (height - 1).toFloat()))
            localPoints.add(LocalPoint((width - 1).toFloat(), (height - 1).toFloat()))

            return localPoints
        }

        /**
         * Adjust local points after cropping image
         */
        fun pointWidthAdjust(localPoints: ArrayList<LocalPoint>, x: Int): ArrayList<LocalPoint> {
            // Builds a new list and leaves the input untouched, moving each point left by the crop
            // offset x. For example, cropping from x = 40 turns (120, 80) into (80, 80).
            val newPoints = ArrayList<LocalPoint>()
            for (p: LocalPoint in localPoints) {
                newPoints.add(LocalPoint(p.x - x, p.y))
            }
            return newPoints
        }

        fun pointHeightAdjust(localPoints: ArrayList<LocalPoint>, y: Int): ArrayList<LocalPoint> {
            // Like pointWidthAdjust, but only y changes, to match a crop that starts at row y.
            val newPoints = ArrayList<LocalPoint>()
            for (p: LocalPoint in localPoints) {
                newPoints.add(LocalPoint(p.x, p.y - y))
            }
            return newPoints
        }

        fun pointWidthAndHeightAdjust(localPoints: ArrayList<LocalPoint>, x: Int, y: Int): ArrayList<LocalPoint> {
            // Shifts both axes, for a crop whose top-left corner is (x, y); the input list is not
            // modified.
            val newPoints = ArrayList<LocalPoint>()
            for (p: LocalPoint in localPoints) {
                newPoints.add(LocalPoint(p.x - x, p.y - y))
            }
            return newPoints
        }

        /**
         * Adjust local points after resize
         */
        fun pointXYScaleAdjust(localPoints: ArrayList<LocalPoint>, x: Float, y: Float): ArrayList<LocalPoint> {
            // Scales each axis on its own, for resizes that may not keep the aspect ratio.
            // Example: factors 0.5 and 0.25 map (200, 400) to (100, 100).
            val newPoints = ArrayList<LocalPoint>()
            for (p: LocalPoint in localPoints) {
                newPoints.add(LocalPoint(p.x * x, p.y * y))
            }
            return newPoints
        }

        fun pointScaleAdjust(localPoints: ArrayList<LocalPoint>, scale: Float): ArrayList<LocalPoint> {
            // Uses one factor for both axes, which matches the uniform resize in cropImage step 1.
            val newPoints = ArrayList<LocalPoint>()
            for (p: LocalPoint in localPoints) {
                newPoints.add(LocalPoint(p.x * scale, p.y * scale))
            }
            return newPoints
        }


        /**
         * cropping images to minimum size to make morphing/averaging workable
         */
        suspend fun cropImage(list: List<ImageData>, minSize: ImageSize) {
            // Only images that passed detection and have a path are processed; every public batch
            // function here repeats this filter.
            val refinedList = ArrayList<ImageData>()
            for (image: ImageData in list) {
                if (image.isValid && image.path != null) {
                    refinedList.add(image)
                }
            }

            for (image: ImageData in refinedList) {
                val mat = image.mat
                // Images without a mat are skipped, so their contour and mat stay as they were.
                if (mat != null) {
                    // case 1: size matched, nothing to crop
                    if (mat.cols() == minSize.width && mat.rows() == minSize.height) {
                        image.mat = mat
                        continue
                    // case 2:  width matched need re-calculate y -> must centred vertical align face
                    } else if (mat.cols() == minSize.width) {
                        val faceBound = image.faceInfo?.bounds
                        val contour = image.faceInfo?.contour
                        val size = image.size
                        if (contour != null && size != null && faceBound != null) {
                            // The window is centred on the face, then clamped at the top and
                            // shifted up if it would pass the bottom. With a target height of 400
                            // and an image height of 800, a face centre at 150 gives -50, clamped
                            // to 0. A centre at 700 gives 500, and its bottom of 900 overruns by
                            // 100, so y becomes 400.
                            var y = (faceBound.centerY() - minSize.height / 2)
                            if (y < 0) {
                                y = 0
                            }
                            val myBottom = y + minSize.height
                            val bottomDiff = size.height - myBottom
                            if (bottomDiff < 0) {
                                y += bottomDiff
                            }
                            // submat returns a view onto the parent's pixels. The view keeps its
                            // own reference to the data, so releasing the parent header afterwards
                            // leaves image.mat usable.
                            image.mat = mat.submat(org.opencv.core.Rect(0, y, minSize.width, minSize.height))
                            image.faceInfo?.contour = pointHeightAdjust(contour, y)
                            mat.release()
                        }
                    // case 3:  height matched need re-calculate x -> must centred horizontal align face
                    } else if (mat.rows() == minSize.height) {
                        val faceBound = image.faceInfo?.bounds
                        val contour = image.faceInfo?.contour
                        val size = image.size
                        if (contour != null && size != null && faceBound != null) {
                            // x starts at the face centre minus half the target width, is clamped
                            // to 0 on the left, and is pulled back by the overrun on the right.
                            var x = (faceBound.centerX() - minSize.width / 2)
                            if (x < 0) {
                                x = 0
                            }
                            val myRight = x + minSize.width
                            val rightDiff = size.width - myRight
                            if (rightDiff < 0) {
                                x += rightDiff
                            }
                            image.mat = mat.submat(org.opencv.core.Rect(x, 0, minSize.width, minSize.height))
                            image.faceInfo?.contour = pointWidthAdjust(contour, x)
                            mat.release()
                        }
                    // case 4: size unmatched which must be too wide and too high -> crop both
                    } else {
                        var contour = image.faceInfo?.contour
                        var size = image.size
                        var faceBound = image.faceInfo?.bounds
                        if (contour != null && size != null && faceBound != null) {
                            // three steps

                            // STEP 1 SCALING (when mat too big)
                            val scale = findOptimalScale(size, minSize)
                            if (scale < 1f) {
                                // The resize needs a fresh destination Mat, because the source is
                                // released right after and image.mat must hold the result.
                                image.mat = Mat()
                                val newWidth = size.width * scale
                                val newHeight = size.height * scale
                                Imgproc.resize(mat, image.mat, Size(newWidth.toDouble(), newHeight.toDouble()))
                                mat.release()

                                // The contour, size and bounds are all rescaled by the same
                                // factor, so steps 2 and 3 see the face in the pixel space of the
                                // scaled mat.
                                contour = pointScaleAdjust(contour, scale)
                                image.faceInfo?.contour = contour

                                size = ImageSize(newWidth.toInt(), newHeight.toInt())
                                image.size = size

                                // Each edge of the rectangle is scaled and then truncated to an
                                // int on its own.
                                faceBound = Rect((faceBound.left * scale).toInt(),(faceBound.top * scale).toInt(), (faceBound.right * scale).toInt(),(faceBound.bottom * scale).toInt())
                                image.faceInfo?.bounds = faceBound
                            }

                            // STEP 2 x Bound (when mat too wide)
                            var x = (faceBound.centerX() - minSize.width / 2)
                            if (x < 0) {
                                x = 0
                            }
                            val myRight = x + minSize.width
                            val rightDiff = size.width - myRight
                            if (rightDiff < 0) {
                                x += rightDiff
                            }
                            // STEP 3 y Bound (when mat too high)
                            var y = (faceBound.centerY() - minSize.height / 2)
                            if (y < 0) {
                                y = 0
                            }
                            val myBottom = y + minSize.height
                            val bottomDiff = size.height - myBottom
                            if (bottomDiff < 0) {
                                y += bottomDiff
                            }
                            // crop the current mat, which is the scaled one when step 1 ran
                            image.mat = image.mat?.submat(org.opencv.core.Rect(x, y, minSize.width, minSize.height))
                            // The single crop offset (x, y) is subtracted from every contour
                            // point, so the points line up with the cropped mat.
                            image.faceInfo?.contour = pointWidthAndHeightAdjust(contour, x, y)
                        }
                    }
                }
            }
        }

        /**
         * resize images to minimum size to make morphing/averaging workable
         */
        suspend fun loadResizeAndAdjust(list: List<ImageData>, selectedSize: ImageSize) {
            // Unlike cropImage, this reloads each image from its path at selectedSize and rescales
            // the stored detection data instead of cutting it.
            val refinedList = ArrayList<ImageData>()
            for (image: ImageData in list) {
                if (image.isValid && image.path != null) {
                    refinedList.add(image)
                }
            }
            for (image:ImageData in refinedList) {
                val bitmap = BitmapUtils.getReSizedBitmap(image.path, selectedSize)
                // The mat is built before the null checks. If size, contour or bounds is missing,
                // it is never stored in image.mat.
                val mat = FaceMorpher.companion.bitmapToMat(bitmap)
                val size = image.size
                val contour = image.faceInfo?.contour
                val faceBound = image.faceInfo?.bounds

                if (size != null && contour != null && faceBound != null) {
                    // The factors compare the newly loaded bitmap with the size detection ran on.
                    // For example, 1000x800 reloaded as 500x400 gives 0.5 on each axis, so a
                    // contour point (300, 200) becomes (150, 100).
                    val xScale = bitmap.width.toFloat() / size.width.toFloat()
                    val yScale = bitmap.height.toFloat() / size.height.toFloat()

                    image.mat = mat
                    image.size = ImageSize(bitmap.width, bitmap.height)
                    image.faceInfo?.contour = pointXYScaleAdjust(contour, xScale, yScale)
                    // Bounds are scaled edge by edge with the per-axis factors and truncated,
                    // matching the contour mapping.
                    image.faceInfo?.bounds = Rect((faceBound.left * xScale).toInt(),(faceBound.top * yScale).toInt(), (faceBound.right * xScale).toInt(),(faceBound.bottom * yScale).toInt())
                }
            }
        }

        /**
         * Reduce the scale of [actualSize] in steps of 0.05 until either dimension no longer exceeds [minSize],
         * then return the scale one step before that
         */
        private fun findOptimalScale(actualSize: ImageSize, minSize: ImageSize): Float {
            var optimalScale = 1f
            var width: Int
            var height: Int
            // The loop keeps shrinking by 0.05 while both sides still exceed minSize, then backs
            // off one step. Example: 1000x800 against 400x300 stops at 0.40 (400x320, where the
            // width no longer exceeds 400), and 0.45 is returned (450x360). If 0.95 already fails,
            // the result is back to about 1.
            do {
               optimalScale -= 0.05f
               width = (actualSize.width * optimalScale).toInt()
               height = (actualSize.height * optimalScale).toInt()
            } while (width > minSize.width && height > minSize.height)
            optimalScale += 0.05f
            return optimalScale
        }

        /**
         * Find minimum in width & height from all images
         */
        fun findMinSize(list: List<ImageData>) : ImageSize {
            // Only valid images are compared, and any with a null size are ignored.
            val refinedList = ArrayList<ImageData>()
            for (image:ImageData in list) {
                if (image.isValid && image.path != null) {
                    refinedList.add(image)
                }
            }
            // If no image qualifies, both values stay Integer.MAX_VALUE and the returned size
            // holds those values.
            var minX = Integer.MAX_VALUE
            var minY = Integer.MAX_VALUE
            for (image: ImageData in refinedList) {
                val size = image.size
                if (size != null) {
                    // Width and height are minimised separately, so the result may match no single
                    // image. For example, 800x600 and 640x900 give 640x600.
                    minX = if (size.width < minX) size.width else minX
                    minY = if (size.height < minY) size.height else minY
                }
            }
            return ImageSize(minX, minY)
        }

        /**
         * RefinedPhoto as Final list for processing
         */
        fun refinedPhotoList(list: List<ImageData>, minSize: ImageSize) : ArrayList<RefinedPhoto> {
            // Expects each mat to already be minSize, because the edge points are placed at
            // minSize's corners and midpoints.
            val photos = ArrayList<RefinedPhoto>()
            val refinedList = ArrayList<ImageData>()
            for (image: ImageData in list) {
                if (image.isValid && image.path != null) {
                    refinedList.add(image)
                }
            }

            for (image:ImageData in refinedList) {
                val points = image.faceInfo?.contour
                val size = image.size
                val mat = image.mat
                if (size != null && mat != null && points != null) {
                    // addEdgePoints mutates the stored contour. Each call therefore appends eight
                    // more points to the same ImageData, and RefinedPhoto receives that same list.
                    addEdgePoints(points, minSize)
                    photos.add(RefinedPhoto(mat, points))
                }
            }
            return photos
        }

        /**
         * Face Detection with ML-Vision (on-device & offline)
         */
        fun detectFace(position: Int, context: Context, data: ImageData, refreshListListener: RefreshListListener?) {
            // Runs on the Main dispatcher, so the bitmap loading and resizing below happen on the
            // main thread inside this coroutine.
            GlobalScope.launch(context = Dispatchers.Main) {
                val path = data.path
                val viewBounds = BitmapUtils.getDefaultFrameSize()
                val bitmap = BitmapUtils.getReSizedBitmap(path, viewBounds)
                // Detection reports its result through task listeners. The preview below is
                // therefore set, and the row refreshed, before the faces arrive; the listener
                // refreshes the list again later.
                fireBaseFaceDetect(position, bitmap, data, refreshListListener)

                val metrics = context.resources.displayMetrics
                val previewHeight = context.resources.getDimension(R.dimen.image_preview_height)
                // The width is the screen width in pixels, minus 80, divided by 3. For example,
                // 1080 gives 333.
                val previewWidth = (metrics.widthPixels - 80) / 3

                val resizedBitmap = BitmapUtils.resize(bitmap, previewWidth, previewHeight.toInt())
                data.preview = resizedBitmap
                if (refreshListListener != null) {
                    refreshListListener.adapter.notifyItemChanged(position)
                }
            }
        }

        /**
         * Face Detection with ML-Vision (on-device & offline)
         */
        fun fireBaseFaceDetect(position: Int, bitmap: Bitmap, data: ImageData, refreshListListener: RefreshListListener?) {
            // The size is taken from the bitmap being scanned, so the recorded size, bounds and
            // contour all share that bitmap's pixel space.
            val w = bitmap.width
            val h = bitmap.height
            val image = FirebaseVisionImage.fromBitmap(bitmap)
            // Contour mode must be ALL_CONTOURS for getContour to return points. Landmarks,
            // classification and tracking are turned off, and faces smaller than 0.1 of the image
            // are not reported.
            val options = FirebaseVisionFaceDetectorOptions.Builder()
                .setPerformanceMode(FirebaseVisionFaceDetectorOptions.FAST)
                .setLandmarkMode(FirebaseVisionFaceDetectorOptions.NO_LANDMARKS)
                .setContourMode(FirebaseVisionFaceDetectorOptions.ALL_CONTOURS)
                .setClassificationMode(FirebaseVisionFaceDetectorOptions.NO_CLASSIFICATIONS)
                .setMinFaceSize(0.1f)
                .setTrackingEnabled(false)
                .build()

                val detector = FirebaseVision.getInstance()
                    .getVisionFaceDetector(options)

                // Every detected face is stored in data.faces, but only the first one becomes
                // faceInfo and drives the later cropping and morphing.
                detector.detectInImage(image)
                    .addOnSuccessListener { faces ->
                        val array = ArrayList<FaceInfo>()
                        for (face:FirebaseVisionFace in faces) {
                            val bounds = face.boundingBox
                            val contour = getFaceContourPoints(face)
                            array.add(FaceInfo(bounds, contour))
                        }
                        data.loading = false

                        val size = ImageSize(w, h)
                        data.size = size
                        data.faces = array
                        // An image with no faces is marked invalid, so all later batch functions
                        // skip it.
                        if (array.isNotEmpty()) {
                            data.faceInfo = array[0]
                            data.isValid = true
                        } else {
                            data.isValid = false
                        }
                        if (refreshListListener != null) {
                            refreshListListener.adapter.notifyDataSetChanged()
                        }
                    }
                    .addOnFailureListener {
                        // On failure the size, faces and faceInfo are left unchanged; clearing
                        // loading and isValid is enough to keep the image out of later processing.
                        data.loading = false
                        data.isValid = false
                        if (refreshListListener != null) {
                            refreshListListener.adapter.notifyItemChanged(position)
                        }
                    }
        }

        /**
         * Collect Contour points of a face from detected boundary while Face detection performed on image
         */
        fun getFaceContourPoints(face: FirebaseVisionFace) : ArrayList<LocalPoint> {
           // Reads the ALL_POINTS contour, which combines the face's contour points into one
           // ordered list in the scanned bitmap's coordinates, and copies each point into a
           // LocalPoint.
           val points = ArrayList<LocalPoint>()
           val contour = face.getContour(FirebaseVisionFaceContour.ALL_POINTS)
           val allPoints = contour.points
           for (p in allPoints) {
              points.add(LocalPoint(p.x, p.y))
           }
           return points
        }

    }

}
