/*
 * Shows one video's details, received from the preview list as a serializable VideoDetailData
 * extra. It fills the preview image, title, star image and the text fields, then records an
 * analytics detail event. Pressing play starts the video in the YouTube app or in the built-in
 * player, depending on module configuration and OS version.
 */
package com.melnofen.android.tube.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnofen.android.core.activity_helpers.StandardActivity;
import com.melnofen.android.core.activity_helpers.VideoPlayerActivity;
import com.melnofen.android.core.util.AndroidAnalyticsUtil;
import com.melnofen.android.core.util.AndroidUtil;
import com.melnofen.android.core.util.ModuleConfigInformation;
import com.melnofen.android.core.util.VideoUtil;
import com.melnofen.android.core.view.LoadingImageView;
import com.melnofen.android.tube.R;
import com.melnofen.android.tube.utils.VideoDetailData;
import com.melnofen.shared.analytics.manager.VideosAnalytics;

public class VideoDetailActivity extends StandardActivity implements OnClickListener{
	/**
	 * Devices at or above this Android version always hand playback to the YouTube app, whatever
	 * the module flag says.
	 */
	private static final int MINIMUM_OS_VERSION_FOR_TABLETS = 11;
	private VideoDetailData _data = null;

	@Override
	public void safeOnCreate(Bundle savedInstanceState){
		
		setContentView(R.layout.video_detail_screen);
		
		setDefaultKeyMode(Activity.DEFAULT_KEYS_SEARCH_LOCAL);
		
		Intent intent = getIntent();
		// The extra under VIDEO_DETAIL_DATA must be present. Every view below reads from _data
		// without a null check.
		_data = (VideoDetailData)intent.getExtras().getSerializable(VideoPreviewActivity.VIDEO_DETAIL_DATA);
		
		LoadingImageView previewImage = (LoadingImageView)findViewById(R.id.preview_image);
		previewImage.loadImage(_data.imageURL);
		previewImage.setImageScale(true);
		previewImage.setImageCrop(false);
		// The preview is scaled to 170 by 170 and never cropped.
		previewImage.setImageScaleFactors(170, 170);
		
		Button playButton = (Button)findViewById(R.id.play_button);
		playButton.setOnClickListener(this);
		
		TextView titleText = (TextView)findViewById(R.id.video_title);
		titleText.setText(_data.Title);
		
		ImageView stars = (ImageView)findViewById(R.id.stars);
		// starImage is a drawable resource id that VideoPreviewActivity takes from the item's
		// getImageResource.
		stars.setImageResource(_data.starImage);
		
		TextView ratings = (TextView)findViewById(R.id.num_ratings);
		// The text values arrive already formatted from resource strings in
		// VideoPreviewActivity.onItemClick, so they are set as they are.
		ratings.setText(_data.numRatings);
		
		TextView DescriptionText = (TextView)findViewById(R.id.video_descritpion);
		DescriptionText.setText(_data.Description);
		
		TextView uploadedBy = (TextView)findViewById(R.id.video_uploaded_by);
		uploadedBy.setText(_data.uploadedBy);
		
		TextView uploadedAge = (TextView)findViewById(R.id.video_uploaded_age);
		uploadedAge.setText(_data.uploadDate);
		
		TextView numFaves = (TextView)findViewById(R.id.video_num_favorites);
		numFaves.setText(_data.numFavorites);
		
		TextView numViews = (TextView)findViewById(R.id.video_num_views);
		numViews.setText(_data.numView);
		
		TextView Provider = (TextView)findViewById(R.id.video_provider);
		Provider.setText(_data.providedBy);
		
		// The detail event is logged on each safeOnCreate call, keyed by the video title.
		VideosAnalytics.detailForMovie(AndroidAnalyticsUtil.get(this), _data.Title);
		
	}


	@Override
	public void onClick(View v){
		// Either condition sends playback to the YouTube app. For example, on version 10 with the
		// flag false, the built-in player is used. Only that branch logs a watchVideo event.
		if(ModuleConfigInformation.getBooleanVal("tube", ModuleConfigInformation.LAUNCH_YOUTUBE) || AndroidUtil.getAndroidVersion() >= MINIMUM_OS_VERSION_FOR_TABLETS){
			VideoUtil.playVideoInYouTubeApp(this, _data.videoURL);
		}
		else{
			VideosAnalytics.watchVideo(AndroidAnalyticsUtil.get(this), _data.Title, _data.videoURL);
			// REQUEST_PLAY_VIDEO is passed as the request code for the player activity.
			VideoPlayerActivity.startVideoPlayer(this, _data.videoURL, _data.Title, VideoPlayerActivity.REQUEST_PLAY_VIDEO);
		}
		
	}
}
