/*
 * Supplies the hooks that the base DownloadWriter calls for one download thread, so that the
 * thread writes its part straight into the shared target file. The start and end hooks do nothing,
 * the writer adds no request headers, and the buffer size is fixed. The file is opened at the
 * thread's own offset, so several threads can fill different ranges of one file.
 */
package com.velmerix.download.writer;

import com.velmerix.download.DownloadInfo;
import com.velmerix.download.listener.DownloadListener;
import com.velmerix.greendao.dao.ThreadInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;

public class RandomAccessWriter extends DownloadWriter
{
	
	
	public  RandomAccessWriter(DownloadInfo downloadInfo,ThreadInfo threadInfo, DownloadListener downloadListener)
	{
		super(downloadInfo,threadInfo,downloadListener);
	}

	
	@Override
	protected void onThreadStart(ThreadInfo threadInfo)
	{
	}

	@Override
	protected int getBufferSize()
	{
		return 200;
	}

	

	@Override
	protected void onThreadEnd(ThreadInfo threadInfo)
	{
		
	}

	@Override
	protected Map<String, String> getHeaders(ThreadInfo threadInfo)
	{
		// Returns null rather than an empty map, so the caller must allow for a null result.
		return null;
	}

	// Positions the file at startPos, where this thread's part goes
	@Override
	protected RandomAccessFile openFile(File dir, String fileName, long startPos) throws IOException{
		File file = new File(dir, fileName);
		// Mode "rwd" creates the file if it is absent, and writes each content update
		// synchronously to the storage device, so written bytes survive a crash at some cost in
		// speed.
		RandomAccessFile fileAccess = new RandomAccessFile(file, "rwd");
		fileAccess.seek(startPos);
		return fileAccess;
	}

}
