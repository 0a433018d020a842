/*
 * Callback that receives the total length, the bytes read so far and a finished flag.
 */
package cn.dorteza.tour.download;

public interface ProgressListener {

	public void onProgress(long totalLength, long downsize, boolean finished);
}
