/*
 * Copies a font from a raw resource into the app's files directory and builds a Typeface from that
 * copy. The result is cached in a static field, so later calls return it without looking at id. It
 * returns null when the directory cannot be created or the copy fails.
 */
package com.veldavia.yianshi.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageFont {

	/**
	 * Set only after a copy succeeds, so the first successful call fixes the font for the rest of
	 * the process.
	 */
	private static Typeface tf = null;

	/**
	 * 通过Raw文件构建字体
	 *
	 * @param ctx
	 * @param id
	 */
	public static Typeface loadTypefaceFromRaw(Context ctx, int id) {
		if (tf != null) {
			return tf;
		}
		InputStream is = ctx.getResources().openRawResource(id);

		// 创建存放自定义字体的目录
		String fontDir = ctx.getFilesDir() + "/custom_fonts";
		File dir = new File(fontDir);
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				closeQuietly(is);
				return null;
			}
		}

		// Every id writes to this one fixed path, and any earlier copy is deleted first.
		String filePath = fontDir + "/myfont.ttf";

		// 如果存在时先去掉
		File df = new File(filePath);
		if (df.exists()) {
			df.delete();
		}
		BufferedOutputStream bfs = null;
		try {
			// 将Raw中的字体，写入到文件中
			byte[] temp = new byte[is.available()];
			int len = 0;
			bfs = new BufferedOutputStream(
					new FileOutputStream(filePath));
			while ((len = is.read(temp)) > 0) {
				bfs.write(temp, 0, len);
			}
			// The stream is closed inside the try so the file is complete before createFromFile
			// reads it; the finally block still closes both streams on the exception path.
			bfs.close();
		} catch (IOException e) {
			return null;

		} finally {
			closeQuietly(bfs);
			closeQuietly(is);
		}
		tf = Typeface.createFromFile(filePath); // 创建Typeface

		return tf;
	}

	/**
	 * Tolerates null, for a stream never opened, and ignores IOException from close.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
