package com.brabedex.model;

import android.graphics.Bitmap;

/**
 * One file picked for upload and waiting in the screen's list. It is built by the screen and
 * never read from JSON; its values are copied into the multipart request when it is sent.
 */
public class UpdateFileAddData
{
	private String fileName=null;
	/**
	 * Where the app's copy of the file is kept; the copy is deleted when the entry is removed.
	 */
	private String fileNameWithPath=null;
	private String fileExtension=null;
	private String mimeType=null;
	/**
	 * The whole file, held in memory until it is uploaded.
	 */
	private byte[] fileByteData=null;
	/**
	 * The size as shown, for example "2 MB" or "488 KB".
	 */
	private String fileSize=null;
	/**
	 * A thumbnail for images, null for other files.
	 */
	private Bitmap image=null;
	private boolean uploadDone=false;

	/**
	 * Prints the byte count and whether there is an image, not their content.
	 */
	public String toString()
	{
		return " fileName="+fileName+", fileNameWithPath="+fileNameWithPath+", fileExtension="+fileExtension+
				", mimeType="+mimeType+", fileByteData="+(fileByteData == null ? null : fileByteData.length+" bytes")+
				", fileSize="+fileSize+", image="+(image != null)+", uploadDone="+uploadDone;
	}

	public String getFileName()
	{
		return fileName;
	}
	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public String getFileNameWithPath()
	{
		return fileNameWithPath;
	}
	public void setFileNameWithPath(String fileNameWithPath)
	{
		this.fileNameWithPath = fileNameWithPath;
	}

	public String getFileExtension()
	{
		return fileExtension;
	}
	public void setFileExtension(String fileExtension)
	{
		this.fileExtension = fileExtension;
	}

	public String getMimeType()
	{
		return mimeType;
	}
	public void setMimeType(String mimeType)
	{
		this.mimeType = mimeType;
	}

	public byte[] getFileByteData()
	{
		return fileByteData;
	}
	public void setFileByteData(byte[] fileByteData)
	{
		this.fileByteData = fileByteData;
	}

	public String getFileSize()
	{
		return fileSize;
	}
	public void setFileSize(String fileSize)
	{
		this.fileSize = fileSize;
	}

	public Bitmap getImage()
	{
		return image;
	}
	public void setImage(Bitmap image)
	{
		this.image = image;
	}

	public boolean isUploadDone()
	{
		return uploadDone;
	}
	public void setUploadDone(boolean uploadDone)
	{
		this.uploadDone = uploadDone;
	}
}
