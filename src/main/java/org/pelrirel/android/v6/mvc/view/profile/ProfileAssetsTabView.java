/*
 * Shows the user's digital rewards as a list in which each row pairs a wallpaper with an optional
 * music track. The wallpaper preview loads a sample image when one is given, and tapping it opens
 * the full image in a dialog. The download button saves the wallpaper to the gallery through
 * Picasso, and the track button downloads the file into the public music directory. A reward with
 * a not-available message instead shows a lock icon that opens an error dialog, and its download
 * button is disabled. Each dialog or download blocks the screen and unblocks it when it closes,
 * finishes or fails.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Picasso.LoadedFrom;

import java.io.File;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.IOToast;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.BaseDialog.OnDialogClosedListener;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.profile.MyProfileAssetsTabController;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.DigitalReward;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.util.DownloadUtils;
import org.pelrirel.android.v6.util.PicassoUtil.SaveToGalleryTarget;
import org.pelrirel.android.v6.util.SerializablePair;
import org.pelrirel.android.v6.util.ViewUtil;

public class ProfileAssetsTabView
		extends
		TabListView<MyProfileTabEntity, MyProfileAssetsTabController, SerializablePair<DigitalReward, DigitalReward>> {

	@Override
	public boolean isSwipable() {
		return false;
	}
	@Override
	protected void prepareItem(View root, int position,
			SerializablePair<DigitalReward, DigitalReward> item) {

		// The pair's first element is always treated as the wallpaper and the second as the track,
		// which may be null.
		DigitalReward wallpaperReward = item.first;
		updateWallpaperReward(root, wallpaperReward);

		DigitalReward trackReward = item.second;
		updateTrackReward(root, trackReward);
	}

	private void updateWallpaperReward(View root, final DigitalReward wallpaperReward) {

		URLImageView wallpaperIv = (URLImageView) ViewUtil.getChildWithHolderPattern(
				root, R.id.item_profile_assets_iv_wallpaper);
		ImageView wallpaperLockedIv = (ImageView) ViewUtil.getChildWithHolderPattern(
				root, R.id.item_profile_assets_iv_wallpaper_locked);
		IOButton downloadWallpaperBtn = (IOButton) ViewUtil.getChildWithHolderPattern(
				root, R.id.item_profile_assets_btn_download_wallpaper);

		final String wallpaperUrl = wallpaperReward.getUrl();
		int wpaperHeight = getResources().getDimensionPixelSize(
				R.dimen.profile_assets_bgr_height);
		int wpaperWidth = getResources().getDimensionPixelSize(
				R.dimen.profile_assets_bgr_width);

		String wallpaperSampleUrl;
		// Falls back to the full image when no sample is given. With a null sample URL, the
		// preview loads the same URL that the download and the full-size dialog use.
		if (wallpaperReward.getSampleUrl() != null) {
			wallpaperSampleUrl = wallpaperReward.getSampleUrl();
		} else {
			wallpaperSampleUrl = wallpaperUrl;
		}

		wallpaperIv.load(wallpaperSampleUrl, wpaperWidth, wpaperHeight,
				getActivity(), true);
		wallpaperIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The screen is unblocked only by the close listener, so the listener is
				// registered before show.
				blockScreen();
				WallpaperDialog dialog = WallpaperDialog
						.newInstance(wallpaperUrl);
				dialog.registerOnCloseListener(new OnDialogClosedListener() {
					@Override
					public void onClose(DialogInterface dialog) {
						unblockScreen();
					}
				});
				dialog.show(getFragmentManager(), "wallpaper_dialog");
			}
		});

		final String notAvailableMessage = wallpaperReward.getNotAvailable();
		if (notAvailableMessage == null) {
			wallpaperLockedIv.setVisibility(View.GONE);
			downloadWallpaperBtn.setOnClickListener(new OnClickListener() {

				// Kept in a field of the listener because Picasso holds targets weakly, and a
				// target held only by a local variable could be collected before the image
				// arrives.
				public SaveWallpaperTarget target;

				@Override
				public void onClick(View v) {
					String appName = getRealString(R.string.app_name);
					// For a reward named X, the description becomes the app name, then " - X".
					String imageDescription = appName + " - " + wallpaperReward.getName();
					target = new SaveWallpaperTarget(getActivity(), wallpaperReward.getName(), imageDescription);
					Picasso picasso = Picasso.with(getActivity());
					picasso.load(wallpaperUrl).into(target);
				}
			});
			// Each branch sets the lock visibility and the enabled state itself, so neither
			// depends on the view's earlier state.
			downloadWallpaperBtn.setEnabled(true);
		} else {
			wallpaperLockedIv.setVisibility(View.VISIBLE);
			wallpaperLockedIv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showErrorDialog(notAvailableMessage);
				}
			});
			downloadWallpaperBtn.setEnabled(false);
		}
	}

	private void updateTrackReward(View root, DigitalReward trackReward) {

		TextView trackNameTv = (TextView) ViewUtil.getChildWithHolderPattern(root,
				R.id.item_profile_assets_track_name);

		ImageView trackLockedIv = (ImageView) ViewUtil.getChildWithHolderPattern(root,
				R.id.item_profile_assets_iv_track_locked);
		IOButton downloadTrackBtn = (IOButton) ViewUtil.getChildWithHolderPattern(root,
				R.id.item_profile_assets_btn_download_music);

		// A wallpaper with no soundtrack paired to it shows no track to download.
		if (trackReward == null) {
			trackNameTv.setText(null);
			trackLockedIv.setVisibility(View.GONE);
			downloadTrackBtn.setEnabled(false);
			return;
		}

		final String trackUrl = trackReward.getUrl();

		trackNameTv.setText(trackReward.getName());

		final String notAvailableMessage = trackReward.getNotAvailable();
		if (notAvailableMessage == null) {

			trackLockedIv.setVisibility(View.GONE);
			downloadTrackBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The screen stays blocked until one of the two download callbacks runs. Each
					// callback unblocks it and hides the progress dialog.
					blockScreen();
					showProgressDialog();
					// Tracks go into the shared public music directory, not into app-private
					// storage.
					File path = Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
					DownloadUtils.downloadFile(trackUrl,
							path.getAbsolutePath(),
							new DownloadUtils.DownloadFinishedListener() {

								@Override
								public void onDownloadSuccess() {
									IOToast.makePositiveText(getActivity(),
											R.string.asset_download_state_success,
											2000).show();
									unblockScreen();
									hideProgressDialog();
								}

								@Override
								public void onDownloadFailed() {
									IOToast.makeNeutralText(getActivity(),
											R.string.asset_download_state_failed,
											3500).show();
									unblockScreen();
									hideProgressDialog();
								}
							});
				}
			});
			downloadTrackBtn.setEnabled(true);
		} else {
			trackLockedIv.setVisibility(View.VISIBLE);
			trackLockedIv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showErrorDialog(notAvailableMessage);
				}
			});
			downloadTrackBtn.setEnabled(false);
		}
	}

	private void showErrorDialog(String error) {
		// The block is released in the close listener registered below.
		blockScreen();
		BaseDialog dialog = DialogFactory.createErrorDialog(error);
		dialog.registerOnCloseListener(new OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				unblockScreen();
			}
		});
		dialog.show(getFragmentManager(), "error_dialog");
	}

	@Override
	protected SerializablePair<DigitalReward, DigitalReward>[] getItems() {
		// Each array entry becomes one row that is handed to prepareItem.
		return model.getDigitalRewards();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.item_profile_assets;
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.list_header_profile_assets;
	}

	/**
	 * Adds screen blocking, a progress dialog and toasts to the gallery save done by the
	 * superclass. Each override calls super first, so the superclass's handling runs before this
	 * UI feedback.
	 */
	private class SaveWallpaperTarget extends SaveToGalleryTarget {

		public SaveWallpaperTarget(Context ctx, String name,
				String description) {
			super(ctx, name, description);
		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
			super.onPrepareLoad(placeHolderDrawable);

			// Blocking starts when Picasso begins the load, not when the button is tapped.
			blockScreen();
			showProgressDialog();
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, LoadedFrom from) {
			super.onBitmapLoaded(bitmap, from);

			// The success and failure toasts use the same texts and durations as the track
			// download, 2000 and 3500.
			IOToast.makePositiveText(getActivity(),
					R.string.asset_download_state_success, 2000).show();
			unblockScreen();
			hideProgressDialog();
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
			super.onBitmapFailed(errorDrawable);

			IOToast.makeNeutralText(getActivity(),
					R.string.asset_download_state_failed, 3500).show();
			unblockScreen();
			hideProgressDialog();
		}

	}

}
