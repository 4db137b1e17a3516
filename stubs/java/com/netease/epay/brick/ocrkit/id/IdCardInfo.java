// Stands in for the NetEase Epay OCR kit's IdCardInfo: what was read from an ID card.
package com.netease.epay.brick.ocrkit.id;

import java.io.Serializable;

public class IdCardInfo implements Serializable {
    private String name;
    private String number;
    private String frontPicPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getFrontPicPath() {
        return frontPicPath;
    }

    public void setFrontPicPath(String frontPicPath) {
        this.frontPicPath = frontPicPath;
    }
}
