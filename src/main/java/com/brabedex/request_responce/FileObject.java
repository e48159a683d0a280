package com.brabedex.request_responce;

/**
 * One file of a multipart upload, put into the request parameters under "uploaded-file".
 * AsyncTaskView writes it as a file part: fileName, contentType and the raw byteData.
 */
public class FileObject
{
	private String fileName = null;
	private String filePath = null;
	/**
	 * The extension, without the dot.
	 */
	private String fileType = null;
	private String contentType = null;
	private byte[] byteData = null;

	/**
	 * Logged by JSONHandler; gives the byte count, not the bytes.
	 */
	public String toString()
	{
		return " fileName=" + fileName + ", filePath=" + filePath + ", fileType=" + fileType + ", contentType="
				+ contentType + ", byteData=" + (byteData == null ? null : byteData.length + " bytes");
	}

	public String getFileName()
	{
		return fileName;
	}
	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public String getFilePath()
	{
		return filePath;
	}
	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}

	public String getFileType()
	{
		return fileType;
	}
	public void setFileType(String fileType)
	{
		this.fileType = fileType;
	}

	public String getContentType()
	{
		return contentType;
	}
	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	public byte[] getByteData()
	{
		return byteData;
	}
	public void setByteData(byte[] byteData)
	{
		this.byteData = byteData;
	}
}
