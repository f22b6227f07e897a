/*
 * Provides bitmap helpers: PNG files named by the caller in the external storage root, a
 * fixed-size avatar scale, and a downsampled, EXIF-rotated thumbnail. getYasAvatar and
 * saveMyBitmap build the same path, so a bitmap saved under a name can be read back under it.
 */
package com.veldavia.yianshi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

	public static Bitmap getYasAvatar(Context context, String filename)
	{
		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().toString() + "/" + filename + ".png");
	}

    /**
     * Overwrites any existing file of that name, because FileOutputStream truncates it. PNG is
     * lossless, so compress ignores quality. The stream is closed before any flush error is
     * rethrown, and the file's Uri is returned.
     */
    public static Uri saveMyBitmap(String filename, Bitmap mBitmap, int quality) throws IOException
    {
        YASLog.e("path", Environment.getExternalStorageDirectory().toString() + "/" + filename + ".png");
    	File f = new File(Environment.getExternalStorageDirectory().toString() + "/" + filename + ".png");
        f.createNewFile();
    	FileOutputStream fOut = null;
    	try {
    		fOut = new FileOutputStream(f);
    	} catch (FileNotFoundException e1) {
    		e1.printStackTrace();
    		throw e1;
    	}
    	mBitmap.compress(Bitmap.CompressFormat.PNG, quality, fOut);

    	try {
    		fOut.flush();
    	} catch (IOException e1) {
    		e1.printStackTrace();
    		try {
    			fOut.close();
    		} catch (IOException ignored) {
    		}
    		throw e1;
    	}
    	try {
    		fOut.close();
    	} catch (IOException e1) {
    		e1.printStackTrace();
    		throw e1;
    	}


        return Uri.fromFile(f);
    }

    /**
     * Stretches to exactly 200x200 without keeping the aspect ratio, so 400x300 is scaled by 0.5
     * and about 0.67. The input bitmap is recycled unless it is itself returned, so callers must
     * not use it afterwards.
     */
    public static Bitmap scaleAvatarForUpload(Bitmap avatarBmp) {
        int bmpWidth = avatarBmp.getWidth();
        int bmpHeight = avatarBmp.getHeight();
        int w = 200;
        int h = 200;

        // Float division is needed here: as ints, 200 / 400 would give 0 and collapse the bitmap.
        float scaleWidth = ((float) w / bmpWidth);
        float scaleHeight = ((float) h / bmpHeight);

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBmp = Bitmap.createBitmap(avatarBmp, 0, 0, avatarBmp.getWidth(),
                avatarBmp.getHeight(), matrix, true);

        if (newBmp != avatarBmp) {
            avatarBmp.recycle();
        }

        return newBmp;
    }

    /**
     * The URI's path is read directly as a file for EXIF, while pixels come through the
     * ContentResolver, so the uri must name a file reachable both ways. size must be positive,
     * because it is an integer divisor below.
     */
    public static Bitmap getThumbnail(Context context, Uri uri, int size) throws FileNotFoundException, IOException {
        File originalFile = new File(uri.getPath());
        ExifInterface ei = new ExifInterface(originalFile.getPath());
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        int rotate = 0;
        // Only the three pure rotations are mapped; mirrored or transposed orientations fall
        // through to no rotation.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
            default:
                rotate = 0;
        }

        InputStream input = context.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.RGB_565;//optional
        // The first pass decodes bounds only. outWidth stays -1 when the data cannot be decoded,
        // and the stream is then consumed, so it is reopened for the second pass.
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1))
        {
            return null;
        }

        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth;

        // This is integer division. For example, a longer side of 1000 with size 300 gives 3, so
        // ratio is 3.0; that becomes inSampleSize 2, and the longer side comes out at about 500.
        double ratio = (originalSize > size) ? (originalSize / size) : 1.0;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        input = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();

        // Rotation is applied after downsampling, and the unrotated decode is recycled.
        if (rotate != 0)
        {
            Matrix matrix = new Matrix();
            matrix.postRotate((float) rotate);
            Bitmap orientedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            return orientedBitmap;
        }
        return bitmap;
    }

    /**
     * Rounds ratio down to a power of two, which is what inSampleSize expects: 5.0 gives 4, and
     * 1.0 gives 1. A ratio below 1 floors to 0, which maps to 1.
     */
    private static int getPowerOfTwoForSampleRatio(double ratio)
    {
            int k = Integer.highestOneBit((int)Math.floor(ratio));
            if(k==0)
            {
                return 1;
            }
            else
                return k;
    }

}
