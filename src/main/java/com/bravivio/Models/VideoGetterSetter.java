package com.bravivio.Models;

/**
 * One video of the conference (a "gallery" row of the video reply): its address, title, thumbnail
 * and type ("y": the address is a YouTube video id), with the grid's selection flags.
 */
public class VideoGetterSetter {
    private String id;
    private String url;
    private String name;
    private String image;
    private String type;
    private Boolean isselected;
    private Boolean actionshown;

    public VideoGetterSetter(String id, String url, String name, String image, String type, Boolean isselected, Boolean actionshown) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.image = image;
        this.type = type;
        this.isselected = isselected;
        this.actionshown = actionshown;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public Boolean getIsselected() {
        return isselected;
    }

    public void setIsselected(Boolean isselected) {
        this.isselected = isselected;
    }

    public void setActionshown(Boolean actionshown) {
        this.actionshown = actionshown;
    }
}
