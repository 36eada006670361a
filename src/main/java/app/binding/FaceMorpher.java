package app.binding;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.zenladex.facemorph.activities.ProcessingActivity;

import androidx.lifecycle.MutableLiveData;

import app.models.ImageSize;
import app.models.LocalPoint;
import app.utils.bitmap.gif.GifEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Metadata;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.MatOfDouble;
import org.opencv.core.MatOfFloat6;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.imgproc.Subdiv2D;
import org.opencv.videoio.VideoWriter;
import org.opencv.videoio.Videoio;

@Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lcom/zenladex/facemorph/managers/OpenCvManager;", "", "()V", "Companion", "com.sampleco.facemorph-2.0_release"}, mv = {1, 1, 15})
public final class FaceMorpher {

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final void applyAffineWarp(@NonNull Mat warpImage, @NonNull Mat src, Point[] srcTri, Point[] dstTri) {
            MatOfPoint2f srcTriMat = new MatOfPoint2f(Arrays.copyOf(srcTri, srcTri.length));
            MatOfPoint2f dstTriMat = new MatOfPoint2f(Arrays.copyOf(dstTri, dstTri.length));
            Mat warpMat = Imgproc.getAffineTransform(srcTriMat, dstTriMat);
            Imgproc.warpAffine(src, warpImage, warpMat, warpImage.size(), Imgproc.INTER_LINEAR, Core.BORDER_REFLECT_101);
        }

        /**
         * Converte um bitmap em uma matriz
         * **/
        @NonNull
        public final Mat bitmapToMat(@NonNull Bitmap bitmap) {
            Mat mat = new Mat();
            Bitmap argbBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (argbBitmap == null) {
                throw new IllegalArgumentException("bmp == null");
            }
            Utils.bitmapToMat(argbBitmap, mat);
            Imgproc.cvtColor(mat, mat, Imgproc.COLOR_RGB2BGR);
            return mat;
        }

        public final Point[] toPoints(@NonNull LocalPoint[] localPoints) {
            Point[] points = new Point[localPoints.length];
            int i = 0;
            for (int length = localPoints.length; i < length; i++) {
                points[i] = new Point(localPoints[i].x, localPoints[i].y);
            }
            return points;
        }

        @NonNull
        public final ArrayList<int[]> findTriangleIndices(@NonNull ArrayList<LocalPoint> localPoints, @NonNull List<Float> triangles) {
            ArrayList<int[]> triangleIndices = new ArrayList();
            int offset = 0;
            while (offset < triangles.size()) {
                int[] triangle = new int[3];
                int corner = 0;
                while (corner <= 2) {
                    int index = (corner * 2) + offset;
                    int pointCount = localPoints.size();
                    int j = 0;
                    while (j < pointCount) {
                        if (Math.abs(localPoints.get(j).x - triangles.get(index).floatValue()) < 0.001d && Math.abs(localPoints.get(j).y - triangles.get(index + 1).floatValue()) < 0.001d) {
                            triangle[corner] = j;
                            break;
                        }
                        j++;
                    }
                    corner++;
                }
                triangleIndices.add(triangle);
                offset += 6;
            }
            return triangleIndices;
        }

        @NonNull
        public final List<Float> computeTriangles(@NonNull ArrayList<LocalPoint> faceLocalPoints, int width, int height) {
            Rect boundingBox = new Rect(0, 0, width, height);
            Subdiv2D subdiv = new Subdiv2D(boundingBox);
            for (LocalPoint pt : faceLocalPoints) {
                subdiv.insert(new Point(pt.x, pt.y));
            }
            MatOfFloat6 triangleList = new MatOfFloat6();
            subdiv.getTriangleList(triangleList);
            int triangleCount = triangleList.checkVector(6, CvType.CV_32F);
            if (triangleCount < 0) {
                throw new RuntimeException("Native Mat has unexpected type or size: " + triangleList);
            }
            float[] buffer = new float[(triangleCount * 6)];
            if (buffer.length != 0) {
                if (buffer.length % CvType.channels(triangleList.type()) == 0) {
                    if ((triangleList.type() & 7) == CvType.CV_32F) {
                        triangleList.get(0, 0, buffer);
                    } else {
                        throw new UnsupportedOperationException("Mat data type is not compatible: " + triangleList.type());
                    }
                } else {
                    throw new UnsupportedOperationException("Provided data element number (" + buffer.length + ") should be multiple of the Mat channels count (" + CvType.channels(triangleList.type()) + ")");
                }
            }
            Float[] floatArray = new Float[buffer.length];
            int i = 0;
            for (int length = buffer.length; i < length; i++) {
                floatArray[i] = buffer[i];
            }
            return Arrays.asList(floatArray);
        }

        @NonNull
        public final Bitmap matToBitmap(@NonNull Mat mat) {
            Mat output = mat.clone();
            output.convertTo(output, CvType.CV_8UC3);
            Imgproc.cvtColor(output, output, Imgproc.COLOR_BGR2RGBA);
            Bitmap bitmap = Bitmap.createBitmap(output.cols(), output.rows(), Bitmap.Config.ARGB_8888);
            if (bitmap == null) {
                throw new IllegalArgumentException("bmp == null");
            }
            Utils.matToBitmap(output, bitmap);
            return bitmap;
        }

        /**
         * Salva o GIF de acordo com as fotos processadas.
         * @param outputFile arquivo de saida
         * @param refinedPhotoList fotos refinadas
         * @param minSize tamanho minimo das imagens para a geração da imagem final
         * @param frameSpeed velocidade do gif
         * @param progressLiveData progresso da execução da função
         * @param gifType tipo do gif
         * @param hasWatermark se deve ter a marca d'agua do facemorph
         * */
        public final void saveMorphGif(@NonNull File outputFile, @NonNull List<RefinedPhoto> refinedPhotoList, @NonNull ImageSize minSize, @NonNull ProcessingActivity.FrameSpeed frameSpeed, @NonNull MutableLiveData<Pair<Integer, Integer>> progressLiveData, int gifType, boolean hasWatermark) {
            // Tipo 2 grava os quadros num vídeo MJPEG (.avi) em vez do GIF
            GifEncoder enc;
            VideoWriter writer = null;
            if (gifType != 2) {
                enc = new GifEncoder();
                enc.delay = Math.round(frameSpeed.durationPerSet / frameSpeed.imageCountPerSet / 10.0F);
                FileOutputStream outputStream;
                try {
                    outputStream = new FileOutputStream(outputFile);
                } catch (FileNotFoundException e) {
                    throw sneakyThrow(e);
                }
                enc.closeStream = true;
                enc.out = outputStream;
                boolean headerWritten = false;
                try {
                    enc.writeString("GIF89a");
                    headerWritten = true;
                } catch (IOException e2) {
                }
                enc.started = headerWritten;
            } else {
                enc = null;
                double fps = frameSpeed.imageCountPerSet * 1000.0d / frameSpeed.durationPerSet;
                writer = new VideoWriter(outputFile.getAbsolutePath(), Videoio.CAP_OPENCV_MJPEG, VideoWriter.fourcc('M', 'J', 'P', 'G'), fps, new Size(minSize.width, minSize.height));
            }
            int photoCount = refinedPhotoList.size();
            int morphFrameCount = (photoCount - 1) * frameSpeed.imageCountPerSet;
            int index = 0;
            int progressValue = 0;
            for (RefinedPhoto source : refinedPhotoList) {
                index++;
                if (index < photoCount) {
                    RefinedPhoto destination = refinedPhotoList.get(index);
                    Mat matImg1 = source.mat;
                    Mat matImg2 = destination.mat;
                    ArrayList<LocalPoint> landmarksImg1 = source.localPoints;
                    ArrayList<LocalPoint> landmarksImg2 = destination.localPoints;
                    try {
                        ArrayList<int[]> triangleIndices = findTriangleIndices(landmarksImg2, computeTriangles(landmarksImg2, minSize.width, minSize.height));
                        float step = 1.0f / frameSpeed.imageCountPerSet;
                        Mat matImg1Float = new Mat();
                        Mat matImg2Float = new Mat();
                        matImg1.convertTo(matImg1Float, CvType.CV_32F);
                        matImg2.convertTo(matImg2Float, CvType.CV_32F);
                        int frameCount = frameSpeed.imageCountPerSet;
                        float alpha = step;
                        for (int k = 0; k < frameCount; k++) {
                            ArrayList<LocalPoint> morphLandmarks = new ArrayList<>();
                            int pointCount = landmarksImg2.size();
                            for (int l = 0; l < pointCount; l++) {
                                morphLandmarks.add(new LocalPoint((landmarksImg1.get(l).x * (1.0f - alpha)) + (landmarksImg2.get(l).x * alpha), (landmarksImg1.get(l).y * (1.0f - alpha)) + (landmarksImg2.get(l).y * alpha)));
                            }
                            Mat morphImage = Mat.zeros(matImg2Float.size(), CvType.CV_32FC3);
                            for (int[] indices : triangleIndices) {
                                LocalPoint[] srcTri = {landmarksImg1.get(indices[0]), landmarksImg1.get(indices[1]), landmarksImg1.get(indices[2])};
                                LocalPoint[] destTri = {landmarksImg2.get(indices[0]), landmarksImg2.get(indices[1]), landmarksImg2.get(indices[2])};
                                LocalPoint[] morphTri = {morphLandmarks.get(indices[0]), morphLandmarks.get(indices[1]), morphLandmarks.get(indices[2])};
                                blendTriangle(matImg1Float, matImg2Float, morphImage, srcTri, destTri, morphTri, alpha);
                            }
                            alpha += step;
                            if (hasWatermark) {
                                Size textSize = Imgproc.getTextSize("FaceMorph By", Imgproc.FONT_HERSHEY_COMPLEX, 1.0d, 1, null);
                                double baseHeight = textSize.height;
                                double fontScale = morphImage.rows() * 0.05d / baseHeight;
                                double textHeight = baseHeight * fontScale;
                                double yPos = morphImage.rows() - (2 * textHeight);
                                if (yPos < 0) {
                                    yPos = 0.0d;
                                }
                                double[] white = {255.0d, 255.0d, 255.0d, 0.0d};
                                Imgproc.putText(morphImage, "FaceMorph By", new Point(0.0d, yPos), Imgproc.FONT_HERSHEY_COMPLEX, fontScale, new Scalar(white), 1);
                                double[] textColor = {255.0d, 255.0d, 255.0d, 0.0d};
                                Imgproc.putText(morphImage, "Sampleco", new Point(0.0d, yPos + textHeight), Imgproc.FONT_HERSHEY_COMPLEX, fontScale, new Scalar(textColor), 1);
                            }
                            MatOfInt iparams = new MatOfInt(Imgcodecs.IMWRITE_JPEG_QUALITY, 80);
                            MatOfByte jpegBuf = new MatOfByte();
                            Imgcodecs.imencode(".jpg", morphImage, jpegBuf, iparams);
                            Mat jpegImage = Imgcodecs.imdecode(jpegBuf, Imgcodecs.IMREAD_UNCHANGED);
                            if (enc != null) {
                                Bitmap bmp = matToBitmap(jpegImage);
                                enc.addFrame(bmp);
                                bmp.recycle();
                            } else {
                                writer.write(jpegImage);
                            }
                            morphImage.release();
                            jpegImage.release();
                            progressValue++;
                            progressLiveData.postValue(new Pair<>(morphFrameCount, progressValue));
                        }
                        matImg1Float.release();
                        matImg2Float.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressValue = frameSpeed.imageCountPerSet * index;
                }
            }
            if (writer != null) {
                writer.release();
            }
            if (enc != null && enc.started) {
                // Grava o terminador do GIF (0x3B) e reinicia o codificador
                enc.started = false;
                try {
                    enc.out.write(59);
                    enc.out.flush();
                    if (enc.closeStream) {
                        enc.out.close();
                    }
                } catch (IOException e) {
                }
                enc.transparentIndex = 0;
                enc.out = null;
                enc.image = null;
                enc.pixels = null;
                enc.indexedPixels = null;
                enc.colorTable = null;
                enc.closeStream = false;
                enc.firstFrame = true;
            }
        }

        public final void blendTriangle(@NonNull Mat img1, @NonNull Mat img2, @NonNull Mat morphImg, @NonNull LocalPoint[] srcTriLocalPoints, @NonNull LocalPoint[] destTriLocalPoints, @NonNull LocalPoint[] morphTriLocalPoints, float alpha) {
            Point[] srcTri = toPoints(srcTriLocalPoints);
            Point[] destTri = toPoints(destTriLocalPoints);
            Point[] morphTri = toPoints(morphTriLocalPoints);
            Mat srcTriMat = new MatOfPoint2f(Arrays.copyOf(srcTri, srcTri.length));
            Mat destTriMat = new MatOfPoint2f(Arrays.copyOf(destTri, destTri.length));
            Mat morphTriMat = new MatOfPoint2f(Arrays.copyOf(morphTri, morphTri.length));
            Rect srcRect = Imgproc.boundingRect(srcTriMat);
            Rect destRect = Imgproc.boundingRect(destTriMat);
            Rect morphRect = Imgproc.boundingRect(morphTriMat);
            Point[] morphTriRect = new Point[3];
            Point[] mask = new Point[3];
            Point[] srcTriRect = new Point[3];
            Point[] destTriRect = new Point[3];
            int i = 0;
            while (i <= 2) {
                morphTriRect[i] = new Point(morphTri[i].x - morphRect.x, morphTri[i].y - morphRect.y);
                mask[i] = new Point(morphTri[i].x - morphRect.x, morphTri[i].y - morphRect.y);
                srcTriRect[i] = new Point(srcTri[i].x - srcRect.x, srcTri[i].y - srcRect.y);
                destTriRect[i] = new Point(destTri[i].x - destRect.x, destTri[i].y - destRect.y);
                i++;
            }
            Mat maskMat = Mat.zeros(morphRect.height, morphRect.width, CvType.CV_32FC3);
            MatOfPoint maskPoints = new MatOfPoint(Arrays.copyOf(mask, mask.length));
            double[] white = {1.0d, 1.0d, 1.0d, 0.0d};
            Imgproc.fillConvexPoly(maskMat, maskPoints, new Scalar(white), Imgproc.LINE_AA, 0);
            Mat img1Crop = new Mat();
            Mat img2Crop = new Mat();
            img1.submat(srcRect).copyTo(img1Crop);
            img2.submat(destRect).copyTo(img2Crop);
            Mat warpedImage1 = Mat.zeros(morphRect.height, morphRect.width, img1Crop.type());
            Mat warpedImage2 = Mat.zeros(morphRect.height, morphRect.width, img2Crop.type());
            applyAffineWarp(warpedImage1, img1Crop, srcTriRect, morphTriRect);
            applyAffineWarp(warpedImage2, img2Crop, destTriRect, morphTriRect);
            Mat blended = new Mat();
            Core.addWeighted(warpedImage1, 1.0f - alpha, warpedImage2, alpha, 0.0d, blended);
            Core.multiply(blended, maskMat, blended);
            Mat inverseMask = new Mat();
            Core.subtract(new MatOfDouble(1.0d), maskMat, inverseMask);
            Mat imgSubMat = morphImg.submat(morphRect);
            Core.multiply(imgSubMat, inverseMask, imgSubMat);
            Core.add(imgSubMat, blended, imgSubMat);
            maskMat.release();
            img1Crop.release();
            img2Crop.release();
            warpedImage1.release();
            warpedImage2.release();
            blended.release();
            inverseMask.release();
            imgSubMat.release();
        }

        // Relança a exceção verificada sem precisar declará-la
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
