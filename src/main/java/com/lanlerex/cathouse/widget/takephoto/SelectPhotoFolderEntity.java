/*
 * Serializable record for one photo album: the id and file path of its cover image, the album's
 * absolute path, its display name and the photos it holds. The folder adapter reads every field to
 * draw a row. The folder fragment passes the photo list to the activity when the album is tapped.
 */
package com.lanlerex.cathouse.widget.takephoto;

import java.io.Serializable;
import java.util.List;

public class SelectPhotoFolderEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The key looked up in ThumbnailsUtil, which may replace pathFile when the cover is shown.
	 */
	private int imageId;
	private String pathAbsolute;
	private String pathFile;
	private String nameAlbum;
	/**
	 * Its size is the count shown in the album row. If it is null, the adapter leaves the row
	 * unfilled.
	 */
	private List<SelectPhotoEntity> list;

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public String getPathAbsolute() {
		return pathAbsolute;
	}

	public void setPathAbsolute(String pathAbsolute) {
		this.pathAbsolute = pathAbsolute;
	}

	public String getPathFile() {
		return pathFile;
	}

	public void setPathFile(String pathFile) {
		this.pathFile = pathFile;
	}

	public String getNameAlbum() {
		return nameAlbum;
	}

	public void setNameAlbum(String nameAlbum) {
		this.nameAlbum = nameAlbum;
	}

	public List<SelectPhotoEntity> getList() {
		return list;
	}

	public void setList(List<SelectPhotoEntity> list) {
		this.list = list;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
