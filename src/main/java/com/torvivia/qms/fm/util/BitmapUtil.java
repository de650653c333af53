/*
 * Static helpers that encode bitmaps as PNG, map stored image paths to a CDN URL, and decode files
 * or app resources into reduced-size bitmaps. Each decoder first reads only the image bounds, then
 * derives a target size from a requested width or fit box. It passes that size to
 * calculateInSampleSize to choose a subsampling factor for the real RGB_565 decode. The circle
 * helpers scale the image to a square, cut it into a circle on a transparent ARGB_4444 bitmap and
 * draw a white ring. The bitmap-building methods catch failures, including OutOfMemoryError, and
 * return null, and where intermediate bitmaps exist they are recycled in finally blocks.
 */
package com.torvivia.qms.fm.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.torvivia.net.api.ApiRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Has no fields; every method is static and works only on its arguments, apart from
 * resolveImageUrl reading ApiRequest.cdnUrl.
 */
public class BitmapUtil
{
    /**
     * Encodes the bitmap as PNG into an in-memory buffer and returns the bytes; PNG is lossless,
     * so the quality value 100 does not change the output. When isRecycle is true the bitmap is
     * recycled right after compressing, so the caller must not draw it again; a null bitmap
     * throws.
     */
    public static byte[] bitmapToPngBytes(final Bitmap bitmap, boolean isRecycle)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        if (isRecycle == true)
        {
            bitmap.recycle();
        }

        // The bytes are copied out before close, and closing a ByteArrayOutputStream has no
        // effect, so the result is valid whether or not close succeeds.
        byte[] result = baos.toByteArray();

        try
        {
            baos.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Shorthand for the three-argument form with zero width and height.
     */
    public static String resolveImageUrl(final String url)
    {
        return (resolveImageUrl(url, 0, 0));
    }

    public static String resolveImageUrl(final String url, int w, int h)
    {
        // Blank input gives null; otherwise the result depends on how the string starts.
        if (!StringUtil.isBlank(url))
        {
            String imageUrl = url;

            // String.replace swaps every occurrence of the matched mount prefix for
            // ApiRequest.cdnUrl; the startsWith test only decides which replacement runs.
            if (url.startsWith("/mnt/res.kaixinai.com"))
            {
                imageUrl = url.replace("/mnt/res.kaixinai.com", ApiRequest.cdnUrl);
            }
            else if (url.startsWith("/mnt/res.nmting.com"))
            {
                imageUrl = url.replace("/mnt/res.nmting.com", ApiRequest.cdnUrl);
            }
            else if (!url.startsWith("http://"))
            {
                imageUrl = null;
            }

            return (imageUrl);
        }

        return (null);
    }

    // Calculates a sample size from the ratios of the raw to the requested height and width.
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;

        // Starts at 1, meaning decode at full size, and stays 1 when the raw image already fits
        // inside the request in both dimensions.
        int inSampleSize = 1;

        if ((height > reqHeight) || (width > reqWidth))
        {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // Math.round rounds to nearest: a raw 1000x800 image with a 300x240 request gives
            // heightRatio round(3.33)=3 and widthRatio round(3.33)=3, so 3; an oversize of 1.4
            // still gives 1 while 1.5 gives 2.
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smaller ratio as inSampleSize value.
            inSampleSize = ((heightRatio < widthRatio) ? heightRatio : widthRatio);
        }

        return (inSampleSize);
    }

    /**
     * Builds a radius by radius circular copy of scrBitmap with a white ring, so radius is the
     * full edge length of the output. Returns null if the input is null, recycled or empty, or if
     * any later step throws. Once past the first check, the source bitmap is recycled in finally
     * whatever the outcome, so callers hand over ownership of it.
     */
    static public Bitmap toCircleBitmap(final Bitmap scrBitmap, final int radius)
    {
        Bitmap resultBitmap = null;

        if ((scrBitmap == null) || (scrBitmap.isRecycled()) || (scrBitmap.getWidth() <= 0))
        {
            return (resultBitmap);
        }

        Bitmap scaleBitmap = null;
        Bitmap destBitmap = null;
        Canvas canvas = null;
        Paint paint = null;

        try
        {
            // Scaling straight to a square ignores the source aspect ratio, so non-square images
            // are stretched to fit.
            scaleBitmap = Bitmap.createScaledBitmap(scrBitmap, radius, radius, true);

            if ((scaleBitmap == null) || (scaleBitmap.isRecycled()) || (scaleBitmap.getWidth() <= 0))
            {
                return (resultBitmap);
            }

            // ARGB_4444 keeps an alpha channel so the area outside the circle can stay
            // transparent.
            destBitmap = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_4444);

            if ((destBitmap == null) || (destBitmap.isRecycled()) || (destBitmap.getWidth() <= 0))
            {
                return (resultBitmap);
            }

            canvas = new Canvas(destBitmap);
            canvas.save();
            canvas.drawColor(Color.TRANSPARENT);
            paint = new Paint();

            Rect rect = new Rect(0, 0, destBitmap.getWidth(), destBitmap.getHeight());
            RectF rectF = new RectF(rect);

            // Integer division happens before the float conversion: width 101 gives 50, so a
            // rounded rectangle with this corner radius is a circle, or very nearly one for odd
            // edges.
            float roundPx = destBitmap.getWidth() / 2;

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xFF424242);
            // The opaque grey shape is only a mask; its colour never shows because the next draw
            // replaces it.
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            // SRC_IN keeps the scaled image only where the canvas is already opaque, which cuts it
            // to the circle; the mask must therefore be drawn before the image.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(scaleBitmap, rect, rect, paint);

            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(3.0f);
            paint.setColor(0xFFFFFFFF);
            // A 3 px stroke is centred on its path, so a circle radius of edge/2 - 1.55 puts the
            // ring's outer edge about 0.05 px inside the bitmap: for radius 100 the ring spans
            // 46.95 to 49.95 around centre 50, which keeps it from being clipped.
            canvas.drawCircle(radius / 2, radius / 2, (float) (radius / 2 - 1.55), paint);

            if ((destBitmap.getWidth() <= 0) || (destBitmap.isRecycled()))
            {
                return (resultBitmap);
            }

            resultBitmap = destBitmap;
        }
        catch (OutOfMemoryError e)
        {

        }
        catch (Exception e)
        {

        }
        finally
        {
            // The checks against destBitmap keep the returned bitmap alive. If createScaledBitmap
            // handed back scrBitmap itself, it is recycled here once and the isRecycled test below
            // skips it.
            if ((scaleBitmap != null) && (!scaleBitmap.isRecycled()) && (scaleBitmap != destBitmap))
            {
                scaleBitmap.recycle();
            }

            // The caller's source is recycled too, even when building the circle failed and null
            // is returned.
            if ((scrBitmap != null) && (!scrBitmap.isRecycled()) && (scrBitmap != destBitmap))
            {
                scrBitmap.recycle();
            }
        }

        return (resultBitmap);
    }

    /**
     * 获得圆角图片的方法
     *
     * @return Bitmap
     */
    public static Bitmap decodeRoundedResource(final Resources resources, final int resource, final int radius)
    {
        // Decodes a drawable resource into a radius by radius circular bitmap with a white ring,
        // using the same mask-and-SRC_IN drawing as toCircleBitmap, and returns null on any
        // failure.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        Bitmap scaleBitmap = null;
        Bitmap rawBitmap = null;
        Bitmap bitmap = null;
        Bitmap result = null;

        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions into outWidth and outHeight, without
            // allocating pixels.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeResource(resources, resource, options);

            double edge = radius;
            int rawWidth = options.outWidth;
            int rawHeight = options.outHeight;

            // The target keeps the aspect ratio at width radius: a 400x600 resource with radius
            // 100 gives scale 4 and height 150, and calculateInSampleSize then picks 4, so the
            // decode is about 100x150.
            double scale = 1.0 * rawWidth / edge;
            int height = (int) Math.rint(rawHeight / scale);
            int width = radius;

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = calculateInSampleSize(options, width, height);
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            decodeOptions.inJustDecodeBounds = false;
            decodeOptions.inPurgeable = true;
            decodeOptions.inInputShareable = true;
            decodeOptions.outHeight = height;
            decodeOptions.outWidth = width;

            InputStream inputStream = resources.openRawResource(resource);
            // A resource that cannot be decoded yields null here; the getWidth call below then
            // throws into the catch, so the method returns null.
            rawBitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions);

            // When the decode already has the exact square size, the bitmap moves to scaleBitmap
            // and rawBitmap is cleared so the finally block does not recycle it twice.
            if ((rawBitmap.getWidth() == radius) && (rawBitmap.getHeight() == radius))
            {
                scaleBitmap = rawBitmap;

                rawBitmap = null;
            }
            else
            {
                // Otherwise the decode is squared off by scaling, ignoring its aspect ratio, and
                // the larger decoded bitmap is freed at once to lower peak memory.
                scaleBitmap = Bitmap.createScaledBitmap(rawBitmap, radius, radius, true);

                if (!rawBitmap.isRecycled())
                {
                    rawBitmap.recycle();

                    rawBitmap = null;
                }
            }

            bitmap = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_4444);

            Canvas canvas = new Canvas(bitmap);
            canvas.save();
            canvas.drawColor(Color.TRANSPARENT);

            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);

            float roundPx = bitmap.getWidth() / 2;

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xFF424242);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(scaleBitmap, rect, rect, paint);

            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(radius / 2, radius / 2, (float) (radius / 2 - 1.55), paint); // 使用固定的边框颜色
            canvas.restore();

            if (bitmap.isRecycled())
            {
                result = null;
            }
            else
            {
                result = bitmap;
            }
        }
        catch (OutOfMemoryError e)
        {

        }
        catch (Exception e)
        {

        }
        finally
        {
            // Only intermediates are freed here; the returned bitmap is a separate ARGB_4444
            // allocation, so it is never one of them.
            if ((rawBitmap != null) && (!rawBitmap.isRecycled()) && (rawBitmap != bitmap))
            {
                rawBitmap.recycle();
            }

            if ((scaleBitmap != null) && (!scaleBitmap.isRecycled()) && (scaleBitmap != bitmap))
            {
                scaleBitmap.recycle();
            }
        }

        return (result);
    }

    /**
     * 获得圆角图片的方法
     *
     * @return Bitmap
     */
    public static Bitmap decodeCircleResource(final Resources resources, final int resource, final int radius)
    {
        // Uses the same decode and squaring steps as decodeRoundedResource, but the circle comes
        // from clipping the canvas to a circular path instead of a SRC_IN mask.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        Bitmap scaleBitmap = null;
        Bitmap rawBitmap = null;
        Bitmap bitmap = null;
        Bitmap result = null;

        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeResource(resources, resource, options);

            double edge = radius;
            int rawWidth = options.outWidth;
            int rawHeight = options.outHeight;

            double scale = 1.0 * rawWidth / edge;
            int height = (int) Math.rint(rawHeight / scale);
            int width = radius;

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = calculateInSampleSize(options, width, height);
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            decodeOptions.inJustDecodeBounds = false;
            decodeOptions.inPurgeable = true;
            decodeOptions.inInputShareable = true;
            decodeOptions.outHeight = height;
            decodeOptions.outWidth = width;

            InputStream inputStream = resources.openRawResource(resource);
            rawBitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions);

            if ((rawBitmap.getWidth() == radius) && (rawBitmap.getHeight() == radius))
            {
                scaleBitmap = rawBitmap;

                rawBitmap = null;
            }
            else
            {
                scaleBitmap = Bitmap.createScaledBitmap(rawBitmap, radius, radius, true);

                if (!rawBitmap.isRecycled())
                {
                    rawBitmap.recycle();

                    rawBitmap = null;
                }
            }

            bitmap = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_4444);

            Canvas canvas = new Canvas(bitmap);
            canvas.save();
            canvas.drawColor(Color.TRANSPARENT);

            Path path = new Path();

            // Centre and radius use integer division, so for an odd radius of 101 the circle is
            // centred at 50 with radius 50, and the last pixel row and column fall outside it.
            path.addCircle(radius / 2, radius / 2, radius / 2, Path.Direction.CW);

            // The clip must be set before the bitmap is drawn. The ring is drawn inside the same
            // clip and fits because its outer edge lies just within edge/2.
            canvas.clipPath(path);
            canvas.drawBitmap(scaleBitmap, 0, 0, paint);

            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(radius / 2, radius / 2, (float) (radius / 2 - 1.55), paint); // 使用固定的边框颜色
            canvas.restore();

            if (bitmap != null)
            {
                if (bitmap.isRecycled())
                {
                    result = null;
                }
                else
                {
                    result = bitmap;
                }
            }
        }
        catch (OutOfMemoryError e)
        {

        }
        catch (Exception e)
        {

        }
        finally
        {
            if ((rawBitmap != null) && (!rawBitmap.isRecycled()) && (rawBitmap != bitmap))
            {
                rawBitmap.recycle();
            }

            if ((scaleBitmap != null) && (!scaleBitmap.isRecycled()) && (scaleBitmap != bitmap))
            {
                scaleBitmap.recycle();
            }
        }

        return (result);
    }

    /**
     * Decodes an image file subsampled toward reqWidth without a final resize, so the result is
     * only roughly reqWidth wide. Returns null for a null path, a path FileUtil.isFileNonEmpty
     * rejects, an unopenable file, a failed decode or an out-of-memory error.
     */
    public static Bitmap decodeFileSampled(final String imagePath, final int reqWidth)
    {
        Bitmap result = null;

        if ((imagePath != null) && (FileUtil.isFileNonEmpty(imagePath)))
        {
            Bitmap bitmap;

            try
            {
                BitmapFactory.Options imgOptions = new BitmapFactory.Options();

                imgOptions.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(imagePath, imgOptions); // 取得图片属性

                double edge = reqWidth;
                int rawWidth = imgOptions.outWidth;
                int rawHeigh = imgOptions.outHeight;

                // The height is projected for a width of reqWidth: a 1000x800 file with reqWidth
                // 300 gives scale 3.33 and height 240, so the sample size is 3 and the decoded
                // bitmap is about 333x266 or larger.
                double scale = 1.0 * rawWidth / edge;
                int rawHeight = (int) Math.rint(rawHeigh / scale);

                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                decodeOptions.inSampleSize = calculateInSampleSize(imgOptions, reqWidth, rawHeight);
                decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                decodeOptions.inJustDecodeBounds = false;
                decodeOptions.inPurgeable = true;
                decodeOptions.inInputShareable = true;
                decodeOptions.outHeight = rawHeight;
                decodeOptions.outWidth = reqWidth;
                decodeOptions.inDither = false;
                // Gives the decoder its own 16 KB scratch buffer for this decode.
                decodeOptions.inTempStorage = new byte[16 * 1024];

                final File myFile = new File(imagePath);

                FileInputStream fis = null;

                try
                {
                    // If opening fails, fis stays null, the decode is skipped and the method ends
                    // with a null result.
                    fis = new FileInputStream(myFile);
                }
                catch (FileNotFoundException e)
                {

                }
                catch (Exception e)
                {

                }

                bitmap = null;

                try
                {
                    if (fis != null)
                    {
                        // Decodes through the descriptor of the open stream; the finally below
                        // closes the stream on every path.
                        bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, decodeOptions);
                    }

                    if ((bitmap != null) && (bitmap.getWidth() > 0) && (!bitmap.isRecycled()))
                    {
                        // Returning from inside the try still runs the finally, so the stream is
                        // closed before the caller gets the bitmap.
                        return (bitmap);
                    }

                    result = null;
                }
                catch (OutOfMemoryError ex)
                {
                    result = null;
                }
                catch (Exception ex)
                {
                    result = null;
                }
                finally
                {
                    if (fis != null)
                    {
                        try
                        {
                            fis.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
            catch (OutOfMemoryError ex)
            {
                result = null;
            }
            catch (Exception ex)
            {
                result = null;
            }
        }
        else
        {
            // Reached for a null path or one that FileUtil.isFileNonEmpty rejects; the method then
            // returns null.
            Logger.logDebug("BWCore", "getBitmapFromFile() path==null|| (!FileUtil.exists(path))");
        }

        return (result);
    }

    /**
     * Works like decodeFileSampled, but then resizes the subsampled bitmap to exactly reqWidth by
     * the aspect-preserving height, for example 300x240 for a 1000x800 file with reqWidth 300.
     */
    public static Bitmap decodeFileScaled(final String filePath, final int reqWidth)
    {
        Bitmap result = null;

        if (FileUtil.isFileNonEmpty(filePath))
        {
            Bitmap bitmap = null;
            Bitmap scaleBitmap = null;

            try
            {
                BitmapFactory.Options imgOptions = new BitmapFactory.Options();
                imgOptions.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(filePath, imgOptions); // 取得图片属性

                double edge = reqWidth;
                int rawWidth = imgOptions.outWidth;
                int rawHeigh = imgOptions.outHeight;

                double scale = 1.0 * rawWidth / edge;
                int rawHeight = (int) Math.rint(rawHeigh / scale);

                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                decodeOptions.inSampleSize = calculateInSampleSize(imgOptions, reqWidth, rawHeight);
                decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                decodeOptions.inJustDecodeBounds = false;
                decodeOptions.inPurgeable = true;
                decodeOptions.inInputShareable = true;
                decodeOptions.outHeight = rawHeight;
                decodeOptions.outWidth = reqWidth;
                decodeOptions.inDither = false;

                final byte[] tempBuffer = new byte[16 * 1024];

                decodeOptions.inTempStorage = tempBuffer;

                File myFile = new File(filePath);

                FileInputStream fis = null;

                try
                {
                    fis = new FileInputStream(myFile);
                }
                catch (Exception e)
                {

                }

                try
                {
                    if (fis != null)
                    {
                        bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, decodeOptions);
                    }

                    if ((bitmap != null) && (bitmap.getWidth() > 0))
                    {
                        // createScaledBitmap may return the same instance when the sizes already
                        // match; the finally block checks for that before recycling the sampled
                        // bitmap.
                        scaleBitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, rawHeight, true);
                    }

                    if ((scaleBitmap != null) && (scaleBitmap.getWidth() > 0))
                    {
                        result = (scaleBitmap.isRecycled()) ? null : scaleBitmap;
                    }

                    // The result stays null when the decode or the scaling produced nothing; the
                    // finally still frees the sampled bitmap and closes the stream.
                    return (result);
                }
                catch (OutOfMemoryError ex)
                {
                    result = null;
                }
                catch (Exception ex)
                {
                    result = null;
                }
                finally
                {
                    // The sampled intermediate is freed on success and on failure, unless it is
                    // the very bitmap being returned.
                    if (bitmap != null)
                    {
                        if ((!bitmap.isRecycled()) && (scaleBitmap != bitmap))
                        {
                            bitmap.recycle();
                        }
                    }

                    if (fis != null)
                    {
                        try
                        {
                            fis.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
            catch (OutOfMemoryError ex)
            {
                result = null;
            }
            catch (Exception ex)
            {
                result = null;
            }
        }

        return (result);
    }

    /**
     * Decodes a resource subsampled toward reqWidth, with no exact resize; returns null when
     * resources is null, the decode fails or memory runs out.
     */
    public static Bitmap decodeSampledResource(final Resources resources, final int resId, final int reqWidth)
    {
        Bitmap bitmap = null;

        if (resources != null)
        {
            try
            {
                BitmapFactory.Options options = new BitmapFactory.Options();

                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(resources, resId, options);

                double edge = reqWidth;
                int rawWidth = options.outWidth;
                int rawHeigh = options.outHeight;

                double scale = 1.0 * rawWidth / edge;
                // The height for the target width keeps the aspect ratio, as in decodeFileSampled.
                int rawHeight = (int) Math.rint(rawHeigh / scale);

                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                decodeOptions.inSampleSize = calculateInSampleSize(options, reqWidth, rawHeight);
                decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                decodeOptions.inJustDecodeBounds = false;
                decodeOptions.inPurgeable = true;
                decodeOptions.inInputShareable = true;
                decodeOptions.outHeight = rawHeight;
                decodeOptions.outWidth = reqWidth;

                InputStream inputStream = resources.openRawResource(resId);

                // decodeStream returns null for data it cannot decode, and that null is passed
                // through to the caller.
                bitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions);

                if ((bitmap != null) && (bitmap.isRecycled()))
                {
                    bitmap = null;
                }
            }
            catch (OutOfMemoryError e)
            {
                bitmap = null;

            }
            catch (Exception e)
            {
                bitmap = null;
            }
        }

        return (bitmap);
    }

    /**
     * Decodes a resource subsampled so that it covers a fitWidth by fitHeight box while keeping
     * its aspect ratio. The side with the smaller raw-to-box ratio is matched to the box and the
     * other side overflows it. Returns null when resources is null or on any failure.
     */
    public static Bitmap decodeResourceFitted(final Resources resources, final int resId, int fitWidth, int fitHeight)
    {
        Bitmap bitmap = null;

        if (resources != null)
        {
            try
            {
                BitmapFactory.Options options = new BitmapFactory.Options();

                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(resources, resId, options);

                int rawWidth = options.outWidth;
                int rawHeight = options.outHeight;

                double widthRatio = (1.0 * rawWidth) / fitWidth;
                double heightRatio = (1.0 * rawHeight) / fitHeight;
                int reqWidth;
                int reqHeight;

                // The image is wider in shape than the box, so its height is matched: an 800x400
                // resource in a 200x200 box gives widthRatio 4 and heightRatio 2, a target of
                // 400x200, and a sample size of 2.
                if ((widthRatio - heightRatio) > 0.001)
                {
                    reqWidth = (int) ((rawWidth) / heightRatio);
                    reqHeight = fitHeight;
                }
                else if (((widthRatio - heightRatio) < 0.001) && ((widthRatio - heightRatio) > -1 * 0.001))
                {
                    reqWidth = fitWidth;
                    reqHeight = fitHeight;
                }
                else
                {
                    // The image is taller in shape than the box, so its width is matched: a
                    // 400x800 resource in a 200x200 box gives a target of 200x400.
                    reqWidth = fitWidth;
                    reqHeight = (int) ((rawHeight) / widthRatio);
                }

                double scale = 1.0 * rawWidth / reqWidth;
                double rawHeight2 = rawHeight / scale;

                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                // Only the sample size depends on the target; the decoded bitmap is the raw size
                // divided by that factor, not exactly reqWidth by reqHeight.
                decodeOptions.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
                decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                decodeOptions.inJustDecodeBounds = false;
                decodeOptions.inPurgeable = true;
                decodeOptions.inInputShareable = true;
                decodeOptions.outHeight = reqHeight;
                decodeOptions.outWidth = reqWidth;

                InputStream inputStream = resources.openRawResource(resId);

                bitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptions);

                if (bitmap != null)
                {
                    if (inputStream != null)
                    {
                        inputStream.close();
                    }
                }

                if (bitmap != null)
                {
                    if (bitmap.isRecycled())
                    {
                        bitmap = null;
                    }
                }
            }
            catch (OutOfMemoryError e)
            {
                bitmap = null;
            }
            catch (Exception e)
            {
                bitmap = null;
            }
        }

        return (bitmap);
    }
}
