/*
 * Dialog that asks whether to download a package of a given byte size now, later or not at all.
 * createConfirmDownloadDialogArgs puts the size into the argument bundle, and onCreateView reads
 * it back. The dialog then shows the package size and the free space on the expansion-file
 * storage, both in megabytes. When free space does not exceed the size, the free-space text turns
 * red and the Now button is disabled. Button clicks go to the dialog itself as listener, told
 * apart by the NOW, LATER and NO ids.
 */
package org.pelrirel.android.v6.distribution;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.util.VersionUtil;

public class ConfirmDownloadDialog extends BaseDialog {

	public static final String TAG = ConfirmDownloadDialog.class.getSimpleName();
	private static final String SIZE = "size";
	public static final int NOW = 0;
	public static final int LATER = 1;
	public static final int NO = 2;
	private long size;
	private static final int MB_SIZE = 1024 * 1024;

	public static Bundle createConfirmDownloadDialogArgs(long size) {
		Bundle bundle = new Bundle();
		bundle.putInt("layout_r_id", R.layout.confirm_download_dialog);
		bundle.putBoolean("dont_dismiss_onpause", true);
		bundle.putLong(SIZE, size);
		return bundle;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		size = args.getLong(SIZE);
		// The base dialog's view must exist before the size and free-space texts are filled in,
		// since both are looked up inside it and both use the size read just above.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		prepareSize(view);
		prepareFreeSpace(view);
		return view;
	}
	
	private void prepareSize(View dialogView) {
		TextView totalSize = (TextView) dialogView.findViewById(R.id.package_total_size);
		String pattern = getRealString(R.string.confirm_download_size);
		// Integer division truncates, so 5,000,000 bytes shows as 4 MB.
		long mbSize = size / MB_SIZE;
		totalSize.setText(String.format(pattern, mbSize));
	}
	
	private void prepareFreeSpace(View dialogView) {
		TextView tvFreeSpace = (TextView) dialogView.findViewById(R.id.free_space);
		String spacePattern = getRealString(R.string.size_mb);
		long mbFreeSpace = getFreeSpace() / MB_SIZE;
		tvFreeSpace.setText(String.format(spacePattern, mbFreeSpace));
		if(!haveSpace(size)) {
			tvFreeSpace.setTextColor(getResources().getColor(R.color.TextColorRed));
		}
	}

	@Override
	protected List<Button> getButtons() {
		List<Button> buttonsList = new ArrayList<Button>(3);
		
		Button now = new IOButton(getActivity());
		now.setId(NOW);
		// Uses the same check that colours the free-space text, so a red free-space figure goes
		// with a disabled Now button.
		if(!haveSpace(size)) {
			now.setEnabled(false);
		}
		now.setText(R.string.confirm_download_now);
		now.setOnClickListener(this);
		buttonsList.add(now);
		
		Button later = new IOButton(getActivity());
		later.setId(LATER);
		later.setText(R.string.confirm_download_later);
		later.setOnClickListener(this);
		buttonsList.add(later);

		Button no = new IOButton(getActivity());
		no.setId(NO);
		no.setText(R.string.confirm_download_no);
		no.setOnClickListener(this);
		buttonsList.add(no);

		return buttonsList;
	}
	
	/**
	 * True only when free space is strictly greater than size, so equal values count as not
	 * enough.
	 */
	private boolean haveSpace(long size) {
		return (getFreeSpace() - size) > 0;
	}

	@SuppressLint("NewApi") @SuppressWarnings("deprecation")
	private long getFreeSpace() {
		long bytesAvailable;
		String obbPath = XAPKHelper.getApkExpansionPath(getActivity());
		// Measures the file system that holds the expansion-file directory, which is where
		// DownloadAdditionalObb writes its downloads.
		StatFs stat = new StatFs(obbPath);
		if (VersionUtil.hasJellyBeanMR2()) {
			bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
		} else {
			// The older getters return int, so each value is widened to long before multiplying,
			// which keeps the product from overflowing.
			bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
		}
		return bytesAvailable;
	}
}
