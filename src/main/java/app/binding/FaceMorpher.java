package app.binding;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.zenladex.facemorph.activities.ProcessingActivity;

import f.p.m;

import app.databinding.model.ImageSize;
import app.databinding.model.LocalPoint;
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
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.imgproc.Subdiv2D;

@Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lcom/zenladex/facemorph/managers/OpenCvManager;", "", "()V", "Companion", "com.sampleco.facemorph-2.0_release"}, mv = {1, 1, 15})
public final class FaceMorpher {

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final void applyAffineWarp(@NonNull Mat warpImage, @NonNull Mat src, Point[] srcTri, Point[] dstTri) {
            Mat srcTri2 = new MatOfPoint2f(Arrays.copyOf(srcTri, srcTri.length));
            Mat dstTri2 = new MatOfPoint2f(Arrays.copyOf(dstTri, dstTri.length));
            Mat warpMat = new Mat(Imgproc.getAffineTransform_0(srcTri2.nativeObj, dstTri2.nativeObj));
            double[] n_size = Mat.n_size(warpImage.nativeObj);
            double height = 0.0d;
            double width = n_size != null ? n_size.length > 0 ? n_size[0] : 0.0d : 0.0d;
            if (n_size != null && n_size.length > 1) {
                height = n_size[1];
            }
            Imgproc.warpAffine_1(src.nativeObj, warpImage.nativeObj, warpMat.nativeObj, width, height, 1, 4);
        }

        /**
         * Converte um bitmap em uma matriz
         * **/
        @NonNull
        public final Mat bitmapToMat(@NonNull Bitmap bitmap) {
            Mat mat = new Mat();
            Bitmap bitmap2 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (bitmap2 == null) {
                throw new IllegalArgumentException("bmp == null");
            }
            Utils.nBitmapToMat2(bitmap2, mat.nativeObj, false);
            Imgproc.cvtColor_1(mat.nativeObj, mat.nativeObj, 4);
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
                double x = (double) pt.x;
                double y = (double) pt.y;
                Subdiv2D.insert_0(subdiv.nativeObj, x, y);
            }
            Mat triangleList = new MatOfFloat6();
            Subdiv2D.getTriangleList_0(subdiv.nativeObj, triangleList.nativeObj);
            int triangleCount = Mat.n_checkVector(triangleList.nativeObj, 6, 5);
            if (triangleCount < 0) {
                throw new RuntimeException(new StringBuilder().append("Native Mat has unexpected type or size: ").append(triangleList.toString()).toString());
            }
            float[] buffer = new float[(triangleCount * 6)];
            if (buffer.length != 0) {
                if (buffer.length % CvType.i(triangleList.a()) == 0) {
                    if ((triangleList.a() & 7) == 5) {
                        Mat.nGetF(triangleList.nativeObj, 0, 0, buffer.length, buffer);
                    } else {
                        throw new UnsupportedOperationException(new StringBuilder().append("Mat data type is not compatible: ").append(triangleList.a()).toString());
                    }
                } else {
                    throw new UnsupportedOperationException(new StringBuilder().append("Provided data element number (").append(buffer.length).append(") should be multiple of the Mat channels count (").append(CvType.i(triangleList.a())).append(")").toString());
                }
            }
            Float[] floatArray = new Float[buffer.length];
            int i = 0;
            for (int length = buffer.length; i < length; i++) {
                floatArray[i] = buffer[i];
            }
            List<Float> asList = Arrays.asList(floatArray);
            return asList;
        }

        @NonNull
        public final Bitmap matToBitmap(@NonNull Mat mat) {
            Mat output = new Mat(Mat.n_clone(mat.nativeObj));
            int i = CvType.a_4;
            Mat.n_convertTo(output.nativeObj, output.nativeObj, i);
            Imgproc.cvtColor_1(output.nativeObj, output.nativeObj, 2);
            Bitmap bitmap = Bitmap.createBitmap(Mat.n_cols(output.nativeObj), Mat.n_rows(output.nativeObj), Bitmap.Config.ARGB_8888);
            if (bitmap == null) {
                throw new IllegalArgumentException("bmp == null");
            }
            Utils.nMatToBitmap2(output.nativeObj, bitmap, false);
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
        public final void saveMorphGif(@NonNull File outputFile, @NonNull List<RefinedPhoto> refinedPhotoList, @NonNull ImageSize minSize, @NonNull ProcessingActivity.FrameSpeed frameSpeed, @NonNull m<Pair<Integer, Integer>> progressLiveData, int gifType, boolean hasWatermark) {
            // Tipo 2 não grava nenhum arquivo GIF
            GifEncoder enc;
            if (gifType != 2) {
                enc = new GifEncoder();
                enc.delay = Math.round(frameSpeed.durationPerSet / frameSpeed.imageCountPerSet / 10.0F);
                FileOutputStream outputStream;
                try {
                    outputStream = new FileOutputStream(outputFile);
                } catch (FileNotFoundException e) {
                    throw sneakyThrow(e);
                }
                enc.closeStream = false;
                enc.out = outputStream;
                boolean z = false;
                try {
                    enc.writeString("GIF89a");
                    z = true;
                } catch (IOException e2) {
                }
                enc.started = z;
            } else {
                enc = null;
            }
            int photoCount = refinedPhotoList.size();
            int morphFrameCount = (photoCount - 1) * frameSpeed.imageCountPerSet;
            int index = 0;
            int progressValue = 0;
            for (RefinedPhoto source : refinedPhotoList) {
                index++;
                if (index < photoCount) {
                    RefinedPhoto destination = refinedPhotoList.get(index);
                    Mat matImg12 = source.mat;
                    Mat matImg22 = destination.mat;
                    ArrayList<LocalPoint> landmarksImg1 = source.localPoints;
                    ArrayList<LocalPoint> landmarksImg2 = destination.localPoints;
                    try {
                        ArrayList<int[]> triangleIndices = findTriangleIndices(landmarksImg2, computeTriangles(landmarksImg2, minSize.width, minSize.height));
                        float step = 1.0f / ((float) frameSpeed.imageCountPerSet);
                        Mat matImg13 = new Mat();
                        Mat matImg23 = new Mat();
                        Mat.n_convertTo(matImg12.nativeObj, matImg13.nativeObj, 5);
                        Mat.n_convertTo(matImg22.nativeObj, matImg23.nativeObj, 5);
                        int frameCount = frameSpeed.imageCountPerSet;
                        float alpha = step;
                        for (int k = 0; k < frameCount; k++) {
                            ArrayList<LocalPoint> morphLandmarks = new ArrayList<>();
                            int pointCount = landmarksImg2.size();
                            for (int l = 0; l < pointCount; l++) {
                                morphLandmarks.add(new LocalPoint((landmarksImg1.get(l).x * (1.0f - alpha)) + (landmarksImg2.get(l).x * alpha), (landmarksImg1.get(l).y * (1.0f - alpha)) + (landmarksImg2.get(l).y * alpha)));
                            }
                            double[] size = Mat.n_size(matImg23.nativeObj);
                            double height = 0.0d;
                            double width = size != null ? size.length > 0 ? size[0] : 0.0d : 0.0d;
                            if (size != null) {
                                if (size.length > 1) {
                                    height = size[1];
                                }
                            }
                            int matType = CvType.b_5;
                            Mat morphImage = new Mat(Mat.n_zeros(width, height, matType));
                            for (int[] indices : triangleIndices) {
                                LocalPoint[] srcTri = {landmarksImg1.get(indices[0]), landmarksImg1.get(indices[1]), landmarksImg1.get(indices[2])};
                                LocalPoint[] destTri = {landmarksImg2.get(indices[0]), landmarksImg2.get(indices[1]), landmarksImg2.get(indices[2])};
                                LocalPoint[] morphTri = {morphLandmarks.get(indices[0]), morphLandmarks.get(indices[1]), morphLandmarks.get(indices[2])};
                                blendTriangle(matImg13, matImg23, morphImage, srcTri, destTri, morphTri, alpha);
                            }
                            alpha += step;
                            if (hasWatermark) {
                                double[] textSize = Imgproc.n_getTextSize("FaceMorph By", 3, 1.0d, 1, null);
                                double baseHeight = (textSize == null || textSize.length <= 1) ? 0.0d : textSize[1];
                                double fontScale = ((double) Mat.n_rows(morphImage.nativeObj)) * 0.05d / baseHeight;
                                double textHeight = baseHeight * fontScale;
                                double yPos = ((double) Mat.n_rows(morphImage.nativeObj)) - (2 * textHeight);
                                if (yPos < 0) {
                                    yPos = 0.0d;
                                }
                                double[] white = {255.0d, 255.0d, 255.0d, 0.0d};
                                Imgproc.putText_2(morphImage.nativeObj, "FaceMorph By", 0.0d, yPos, 3, fontScale, white[0], white[1], white[2], white[3], 1);
                                double[] textColor = {255.0d, 255.0d, 255.0d, 0.0d};
                                Imgproc.putText_2(morphImage.nativeObj, "Sampleco", 0.0d, yPos + textHeight, 3, fontScale, textColor[0], textColor[1], textColor[2], textColor[3], 1);
                            }
                            Mat iparams = new MatOfInt(1, 80);
                            Mat jpegBuf = new MatOfByte();
                            Imgcodecs.imencode_0(".jpg", morphImage.nativeObj, jpegBuf.nativeObj, iparams.nativeObj);
                            Mat jpegImage = new Mat(Imgcodecs.imdecode_0(jpegBuf.nativeObj, -1));
                            if (enc != null) {
                                Bitmap bmp = matToBitmap(jpegImage);
                                enc.addFrame(bmp);
                                bmp.recycle();
                                Mat.n_release(morphImage.nativeObj);
                                Mat.n_release(jpegImage.nativeObj);
                            }
                            progressValue++;
                            progressLiveData.a(new Pair<>(Integer.valueOf(morphFrameCount), Integer.valueOf(progressValue)));
                        }
                        Mat.n_release(matImg13.nativeObj);
                        Mat.n_release(matImg23.nativeObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressValue = frameSpeed.imageCountPerSet * index;
                }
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
            Rect srcRect = new Rect(Imgproc.boundingRect_0(srcTriMat.nativeObj));
            Rect destRect = new Rect(Imgproc.boundingRect_0(destTriMat.nativeObj));
            Rect morphRect = new Rect(Imgproc.boundingRect_0(morphTriMat.nativeObj));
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
            Mat maskMat = Mat.a(morphRect.height, morphRect.width, CvType.b_5);
            Mat maskMat2 = new MatOfPoint(Arrays.copyOf(mask, mask.length));
            double[] white = new double[4];
            white[0] = 1.0d;
            white[1] = 1.0d;
            white[2] = 1.0d;
            white[3] = 0.0d;
            Imgproc.fillConvexPoly_0(maskMat.nativeObj, maskMat2.nativeObj, white[0], white[1], white[2], white[3], 16, 0);
            Mat img1Crop = new Mat();
            Mat img2Crop = new Mat();
            Mat.n_copyTo(img1.submat(srcRect).nativeObj, img1Crop.nativeObj);
            Mat.n_copyTo(img2.submat(destRect).nativeObj, img2Crop.nativeObj);
            Mat warpedImage1 = Mat.a(morphRect.height, morphRect.width, img1Crop.a());
            Mat warpedImage2 = Mat.a(morphRect.height, morphRect.width, img2Crop.a());
            applyAffineWarp(warpedImage1, img1Crop, srcTriRect, morphTriRect);
            applyAffineWarp(warpedImage2, img2Crop, destTriRect, morphTriRect);
            Mat blended = new Mat();
            Core.addWeighted_1(warpedImage1.nativeObj, 1.0f - alpha, warpedImage2.nativeObj, (double) alpha, 0.0d, blended.nativeObj);
            Core.multiply_2(blended.nativeObj, maskMat.nativeObj, blended.nativeObj);
            Mat inverseMask = new Mat();
            Core.subtract_2(new MatOfDouble(1.0d).nativeObj, maskMat.nativeObj, inverseMask.nativeObj);
            Mat imgSubMat = morphImg.submat(morphRect);
            Core.multiply_2(imgSubMat.nativeObj, inverseMask.nativeObj, imgSubMat.nativeObj);
            Core.add_2(imgSubMat.nativeObj, blended.nativeObj, imgSubMat.nativeObj);
            Mat.n_release(maskMat.nativeObj);
            Mat.n_release(img1Crop.nativeObj);
            Mat.n_release(img2Crop.nativeObj);
            Mat.n_release(warpedImage1.nativeObj);
            Mat.n_release(warpedImage2.nativeObj);
            Mat.n_release(blended.nativeObj);
            Mat.n_release(inverseMask.nativeObj);
            Mat.n_release(imgSubMat.nativeObj);
        }

        // Relança a exceção verificada sem precisar declará-la
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
