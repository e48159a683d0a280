package com.brabedex.request_responce;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brabedex.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one URL into BrabeDex/files_download_92five on external storage and reports through
 * handler what codes: 25 with the URL first, 21 with size in KB and name, 23 with KB read so far,
 * 22 on success, 26 with error text.
 */
public class FileDownloaderThread extends Thread{

	private static final String TAG = "[FileDownloaderThread] : ";
	private Handler mHandler;
	private String downloadUrl = "";
	private String fileName  = "";
	private Context context = null;
	
	/**
	 *
	 * @param context
	 * @param mHandler
	 * @param downloadUrl URL of the file to download
	 * @param fileName can be empty string
	 */
	public FileDownloaderThread(Context context,Handler mHandler, String downloadUrl, String fileName) {
		this.context = context;
		this.mHandler = mHandler;
		this.downloadUrl = downloadUrl;
		this.fileName = fileName;
		
	}
	
	@Override
	public void run() {
		 Message msg = Message.obtain(mHandler, 25, 0, 0, downloadUrl);
		 mHandler.sendMessage(msg);
		try {
			// set the download URL, a url that points to a file on the internet
			URL url = new URL(downloadUrl);
			URLConnection connection = url.openConnection();
			 // prevent caching of file
			connection.setUseCaches(false);
			// this will be useful so that you can show a typical 0-100% progress bar
			int fileSize = connection.getContentLength();
			// get file name from path 
			int index = url.toString().lastIndexOf('/');
			// The name is the text after the last '/', query included; a URL ending in '/' falls
			// back to file.bin.
			if(fileName == null || "".equals(fileName)){
				
				if(index >= 0){
					fileName = url.toString().substring(index + 1);						
				}
				
				if(fileName == null || "".equals(fileName)){
					fileName = "file.bin";
				}
			}
			// getContentLength() is -1 when unknown, which integer division turns into 0 KB;
			// 5,000,000 bytes gives 4882.
			int fileSizeKB = fileSize/1024;
			 msg = Message.obtain(mHandler, 21, fileSizeKB, 0, fileName);
			 mHandler.sendMessage(msg);

			// get streams from the server files streams, we use a bufferedinputstream for wrapping, this is merely for performance and can be removed if need be
			BufferedInputStream inStream = new BufferedInputStream(
			connection.getInputStream());
			try {
			// prepare the file for saving locally
			String filePath = Environment.getExternalStorageDirectory()
			.toString();
			final File fileDir = new File(filePath,"/BrabeDex/files_download_92five");
			if (!fileDir.exists()) {
				Log.i(TAG, "run(), fileDir.mkdirs() : " + fileDir.mkdirs());
			}

			File outputFile = new File(filePath+"/BrabeDex/files_download_92five"+"/"+fileName);
			// Rejects names that resolve outside the download folder, such as ../x, before
			// anything is written.
			if (!outputFile.getCanonicalPath().startsWith(fileDir.getCanonicalPath() + File.separator)) {
				inStream.close();
				throw new IOException("Invalid file name: " + fileName);
			}
			// This stream will be used for writing the eventual file
			FileOutputStream outStream = new FileOutputStream(outputFile);
			// this is our temp buffered output stream, for performance
			BufferedOutputStream outBuff = new BufferedOutputStream(outStream, 4096);
			try {
			byte[] data = new byte[4096];
			int totalRead = 0;
			int progress = 0;
			// read from buffer to data, and write to our out put stream
			while( !isInterrupted() && (progress = inStream.read(data,0, data.length)) >= 0){
				outBuff.write(data, 0, progress);
				totalRead += progress;
				int totalReadKB = totalRead/1024;
				 msg = Message.obtain(mHandler, 23, totalReadKB, 0);
				 mHandler.sendMessage(msg);
			}
			 // clean up the connection

			
			} finally {
			 outBuff.close();
			 outStream.close();
			}
   
			 // An interrupted download deletes the partial file and sends no success message.
			 if(isInterrupted()){
				         // the download was aborted, so let's delete the partial download, if any...
					 outputFile.delete();
				}else{
					 msg = Message.obtain(mHandler, 22);
					 mHandler.sendMessage(msg);
				}
			} finally {
				inStream.close();
			}
			
		}
		catch (MalformedURLException me)
		{
			me.printStackTrace();
			String errMsg = context.getResources().getString(R.string.error_message_bad_url);
			 msg = Message.obtain(mHandler, 26, 0, 0, errMsg );
			 mHandler.sendMessage(msg);
		}
		catch (FileNotFoundException fe) {
			// Also raised when the output file cannot be created; this clause must precede the
			// general one.
			fe.printStackTrace();
			String errMsg = context.getResources().getString(R.string.error_message_file_not_found);
			 msg = Message.obtain(mHandler, 26, 0, 0, errMsg );
			 mHandler.sendMessage(msg);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			String errMsg = context.getResources().getString(R.string.error_message_general);
			 msg = Message.obtain(mHandler, 26, 0, 0, errMsg );
			 mHandler.sendMessage(msg);
			
		}
		
	}

	
	
}
