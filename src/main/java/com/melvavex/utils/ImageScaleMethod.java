package com.melvavex.utils;

/**
 * How a bitmap is fitted to a target size: Expand fills the whole size (cropping), Shrink fits
 * inside it.
 */
public enum ImageScaleMethod {
	Expand, Shrink
}
