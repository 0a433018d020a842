/*
 * Reads an HTTP response entity fully into memory in 1024-byte chunks, then decodes the bytes with
 * the given charset. The optional listener is called after each chunk and once more with finished
 * set. An IOException leaves through rethrow unchanged, although the method declares none.
 */
package cn.dorteza.tour.download;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public final class EntityReader {

	public static Object readToString(final HttpEntity entity,
			final ProgressListener progress, final String charset) {
		try {
			if (entity != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] cache = new byte[1024];
				int length = 0;
				// A negative content length, meaning unknown, is passed to the listener unchanged.
				long total = entity.getContentLength();
				long loadedLength = 0;
				InputStream in = entity.getContent();
				try {
					while ((length = in.read(cache)) != -1) {
						out.write(cache, 0, length);
						loadedLength += length;
						if (progress != null)
							progress.onProgress(total, loadedLength, false);
					}
				} finally {
					// Closing in finally closes the stream even when a read or the listener
					// throws.
					in.close();
				}
				if (progress != null)
					progress.onProgress(total, loadedLength, true);
				byte[] bytes = out.toByteArray();
				out.close();
				return new String(bytes, charset);
			}
			return null;
		} catch (IOException e) {
			throw rethrow(e);
		}
	}

	// 不声明受检异常，原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}
}
