package com.lanlerex.cathouse.widget.takephoto;

import java.io.Serializable;

/**
 * One photo in the picker and on the add screens: its MediaStore id, the path Glide loads
 * ("file://" + path for a local file, the URL for a stored photo, "add" for the add tile), the
 * raw path that is compressed and uploaded, and whether it is picked.
 */
public class SelectPhotoEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private int imageId;
    private String pathAbsolute;
    private String pathFile;
    private boolean choose;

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

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
