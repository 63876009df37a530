/*
 * Concrete zoomable image screen for this app; it inherits all of its behaviour from
 * BaseImageViewZoomActivity.
 */
package com.melvavex.hiicard.client.consumer.act.other;

import com.melvavex.hiicard.client.actapp.BaseImageViewZoomActivity;

public class ImageViewZoomActivity extends BaseImageViewZoomActivity {

}
