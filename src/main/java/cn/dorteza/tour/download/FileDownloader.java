package cn.dorteza.tour.download;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public final class FileDownloader {
	/**
	 * 将响应内容写入文件
	 * 
	 * @param entity 响应实体
	 * @param progress 进度回调
	 * @param fileName 目标文件路径
	 * @param support_continue 是否追加到已有文件之后
	 * @return 写入的文件对象，文件名为空时为null
	 */
	public final Object saveToFile(final HttpEntity entity,
			final ProgressListener progress, final String fileName,
			final boolean support_continue) {
		FileOutputStream fos = null;
		InputStream in = null;
		try {
			File dl_file = null;
			// A null, empty or whitespace-only name skips all writing and returns null.
			if (!TextUtils.isEmpty(fileName) && fileName.trim().length() != 0) {
				dl_file = new File(fileName);
				if (!dl_file.exists())
					dl_file.createNewFile();
				if (!cancelled) {
					long loadedLength = 0L;
					if (support_continue) {
						// When resuming, bytes already on disk count as loaded and new bytes are
						// appended after them.
						loadedLength = dl_file.length();
						fos = new FileOutputStream(fileName, true);
					} else {
						fos = new FileOutputStream(fileName);
					}
					if (!cancelled) {
						in = entity.getContent();
						// Example: 400 bytes on disk plus a content length of 600 gives a total of
						// 1000. A negative (unknown) length keeps total at or below loaded, and the
						// copy then runs until the stream ends.
						long totalLength = loadedLength + entity.getContentLength();
						long limit = entity.getContentLength() < 0 ? Long.MAX_VALUE : totalLength;

						if (loadedLength < limit && !cancelled) {
							byte[] fileBuffer = new byte[1024];
							int length = 0;
							// progress must not be null here, because it is called without a
							// check.
							while (!cancelled && loadedLength < limit) {
								// The loop ends when the total is reached or when a read returns
								// no bytes.
								length = in.read(fileBuffer, 0, fileBuffer.length);
								if (length > 0) {
									fos.write(fileBuffer, 0, length);
									loadedLength += length;
									progress.onProgress(totalLength, loadedLength,
											false);
								} else {
									break;
								}
							}
							// This final call also fires when the stream ends before the total is
							// reached.
							progress.onProgress(totalLength, loadedLength, true);
							if (cancelled && loadedLength < limit) {
								throw new IOException("user stop download thread");
							}
							return dl_file;
						}
					}
				}
			}
			return dl_file;
		} catch (IOException e) {
			// The checked IOException leaves the method unwrapped, though it is not declared.
			throw rethrow(e);
		} finally {
			try {
				if (in != null)
					in.close();
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 不声明受检异常，原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}

	private boolean cancelled = false;
}
