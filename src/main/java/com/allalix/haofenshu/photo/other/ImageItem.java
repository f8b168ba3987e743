/*
 * Serializable record of one image's id, thumbnail and full paths, and whether the user has
 * selected it.
 */
package com.allalix.haofenshu.photo.other;

import java.io.Serializable;

/**
 * 图片对象
 * 
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
