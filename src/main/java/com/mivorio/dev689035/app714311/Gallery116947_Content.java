/*
 * Shows a swipeable full-screen pager of bundled photo assets and lets the user toggle captions,
 * share the current photo or set it as wallpaper. PhotoPagerAdapter builds one PhotoViewerFragment
 * per entry of the photo file array and keeps weak references so a caption toggle can reach every
 * cached page. Sharing sends a content URI for the asset through a chooser. Setting wallpaper
 * first checks storage permission, then either streams the asset into WallpaperManager or copies
 * it to public Pictures, registers it with MediaStore and opens an attach-data chooser;
 * wallpaperPending links a direct write to the success toast.
 */
package com.mivorio.dev689035.app714311;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery116947_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	PhotoViewPager viewPager;
	int selectedIndex = -1;
	
	private boolean restorePosition = true;
	/**
	 * Static, so one helper is shared by every instance of this activity.
	 */
	private static MivorioActivity.InterstitialHelper interstitialHelper = new MivorioActivity.InterstitialHelper();
	
	/**
	 * Computed once per instance at construction; when false, the wallpaper entries are left out
	 * of both menus and setAsWallpaper does nothing.
	 */
	private boolean wallpaperEnabled = !DeviceCheck.isWallpaperBlocked();
	private boolean shareEnabled = true;
	private boolean captionsDefault = false;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Set just before a direct WallpaperManager write and cleared on failure or by
	 * WallpaperSetReceiver, so the success toast appears once per write and not for wallpaper
	 * changes made elsewhere.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Survives recreation under the "CaptionState" key; a bundle without that key yields true, not
	 * captionsDefault.
	 */
	private boolean captionsShown = captionsDefault;
	private ImageLoader imageLoader = null;
	
	
	/**
	 * Always set to 2 before a request, which is the code onRequestPermissionsResult acts on.
	 */
	private int permissionRequestCode;
	
	@Override
	protected final boolean showInterstitial() {
		return interstitialHelper.show(this, "none");
	}
	
	@Override
	protected final boolean isDetailActivity() {
		return true;
	}
	
	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery116947_activity_title);
	}
	
	@Override
	protected final String getSectionName() {
		return "Photo";
	}
	
	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final void setupLayout() {
		setContentView(R.layout.photo_main);
	}
	
	PhotoPagerAdapter pagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity();
		
		if (savedInstanceState != null) {
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		}
		else {
			captionsShown = captionsDefault;
		}
		
		// Created before the adapter because getItem hands this loader to every fragment it
		// builds.
		imageLoader = ImageLoader.create(this);
		
		// Registered here and unregistered in onDestroy; the pair must stay balanced or
		// unregisterReceiver throws.
		IntentFilter wallpaperListener = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperListener);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		viewPager = (PhotoViewPager)findViewById(R.id.pager);
		
		// Converts 16dp to pixels for the current density, e.g. 16 * 2.0 = 32 px on a density-2
		// screen.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		
		// The adapter must be set before setCurrentItem below, or there are no pages to jump to.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		if (restorePosition) {
			int positionToSet = -1;
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// The caller may pass the starting photo under "index_position"; -1, or a missing
				// extra, leaves the pager on page 0, and false jumps without a scroll animation.
				positionToSet = extras.getInt("index_position", -1);
			}
			if (positionToSet != -1) {
				viewPager.setCurrentItem(positionToSet, false);
			}
		}
		
		// Ads
		AdManager.setupBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	@Override
	public final int getThemeResId() {
		// Maps each unpinned detail theme to its pinned counterpart so this viewer always uses a
		// pinned layout; any other theme passes through unchanged.
		int themeId = super.getThemeResId();
		if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			themeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if (themeId == R.style.DetailOverrides_UnpinnedNoImage)
			themeId = R.style.DetailOverrides_PinnedNoImage;
		
		return themeId;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Reads the same key and default as onCreate, so the caption state is consistent however
		// the activity is restored.
		if (savedInstanceState != null) {
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putBoolean("CaptionState", captionsShown);
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			// Group ids carry the action: 1 is wallpaper and 3 is share, matched by
			// onContextItemSelected.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int currentSelection = viewPager.getCurrentItem();
		boolean handled;
		// With no current page nothing is handled here and the base class decides.
		if (currentSelection != -1) {
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					ensureStoragePermission();
				}
				break;
			case 2:
				// Group 2 is never added by onCreateContextMenu; it is consumed without action.
				break;
			case 3:
				if (shareEnabled) {
					Intent shareIntent = createShareIntent(currentSelection);
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				break;
			default:
				return super.onContextItemSelected(item);
			}
			handled = true;
		} else {
			handled = super.onContextItemSelected(item);
		}
		return handled;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		// Remove menu items that are disabled based on settings
		if (menu != null) {
			// The captions item is kept only when captionsDefault is true.
			if (!captionsDefault) {
				menu.removeItem(R.id.captions);				
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);	
			}
		}

		if (shareEnabled) {
			// Added in code rather than from the menu resource, and shown as an action-bar icon
			// when shareEnabled.
			MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.captions:
			// The new state is stored first so that pages created later through getItem also get
			// it.
			captionsShown = !captionsShown;
			int currentSelection = viewPager.getCurrentItem();
			// Always animate the currently visible item
			updateFragment(currentSelection, captionsShown, true);
			// Any other cached pages should be updated but not animated
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				Fragment fragment = null;
				WeakReference<Fragment> fragmentWR = pagerAdapter.fragmentRefs.get(i);
				if (fragmentWR != null) {
					fragment = fragmentWR.get();
				}
				if (i != currentSelection) {
					if (fragment != null) {
						PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
						photoFragment.setCaptionsVisible(captionsShown, false);
					}
				}
			}
			break;
		case R.id.share:
			int position = viewPager.getCurrentItem();
			startActivity(createShareIntent(position));
			break;
		case R.id.set_as_wallpaper:
			ensureStoragePermission();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}
	
	/**
	 * Ends in setAsWallpaper immediately when permission is already held; otherwise it either
	 * shows a rationale dialog whose OK button requests the permission, or requests it directly,
	 * and the result arrives in onRequestPermissionsResult.
	 */
	private void ensureStoragePermission() {
		permissionRequestCode = 2;
		
		// Check if permission
		if (android.support.v4.content.ContextCompat.checkSelfPermission(
				this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// Permission has not been granted
			if (ActivityCompat.shouldShowRequestPermissionRationale(
					this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Need to show the user the reason we're asking for permission
				String message = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener alertListener = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int whichButton) {
						switch (whichButton) {
						// Only OK acts; Cancel just closes the dialog, and no wallpaper is set.
						case DialogInterface.BUTTON_POSITIVE:
							// Request the required permission
							ActivityCompat.requestPermissions(
									Gallery116947_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
							break;
						}
					}
				};
				new android.support.v7.app.AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, alertListener)
				.setNegativeButton(android.R.string.cancel, alertListener)
				.create()
				.show();
				
			} else {
				// Need to request the required permission
				ActivityCompat.requestPermissions(
						this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		} else {
			// We're good to go, set the wallpaper
			setAsWallpaper(viewPager.getCurrentItem());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission was granted, go ahead with wallpaper
					setAsWallpaper(viewPager.getCurrentItem());
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	/**
	 * instantiateItem returns the page already held by the adapter or creates it, so a caption
	 * change always lands on a live fragment. The bounds check lets callers pass position+1 on the
	 * last page safely.
	 */
	private void updateFragment(final int position, boolean captionsEnabled, boolean motionEnabled) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
	        Object itemRef = pagerAdapter.instantiateItem(viewPager, position);
	        if (itemRef != null) {
	        	PhotoViewerFragment itemFragment = (PhotoViewerFragment) itemRef;
	        	itemFragment.setCaptionsVisible(captionsEnabled, motionEnabled);
	        }
        }
	}
	
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Position to weak fragment reference, refreshed on each instantiateItem and cleared on
		 * destroyItem; weak so the map does not keep fragments the adapter has released.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public final Fragment getItem(int position) {
			PhotoViewerFragment fragment = null;
			Resources resources = getResources();
			if (resources != null) {
				String[] photoSourceNames = resources
						.getStringArray(R.array.Gallery116947_photo_files);
				String[] photoTitles = resources
						.getStringArray(R.array.Gallery116947_photo_titles);
				String[] photoCaptions = resources
						.getStringArray(R.array.Gallery116947_photo_captions);

				if (photoSourceNames != null && photoTitles != null
						&& photoCaptions != null) {
					// Assets live under this fixed folder; getPhotoPath builds the same prefix and
					// the two must stay in step.
					String assetName = "Gallery116947/gallery_714311_689035_116947/"
							+ photoSourceNames[position];
					String title = photoTitles[position];
					String caption = photoCaptions[position];
				
					fragment = PhotoViewerFragment.newInstance(assetName, title, caption, captionsShown, imageLoader);
				}
			}

			return fragment;
		}

		@Override
		public final int getCount() {
			// Reads the resource array on every call; the page count is exactly the number of
			// photo file names.
			return getResources().getStringArray(R.array.Gallery116947_photo_files).length;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Object cachedItem = super.instantiateItem(container, position);
			if (cachedItem != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) cachedItem;
				WeakReference<Fragment> fragmentWR = fragmentRefs.get(position);
				if (fragmentWR != null) {
					// Any older reference for this position is cleared before being replaced, so
					// the map holds one reference per position.
					fragmentWR.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return cachedItem;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);

			WeakReference<Fragment> fragmentWR = fragmentRefs.get(position);
			if (fragmentWR != null) {
				fragmentWR.clear();
			}
		}
	}

	//
	// Paging
	//
	
	@Override
	public final void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While dragging, the current page and the next one are both on screen, so both get the
		// caption state without animation.
		updateFragment(position, captionsShown, false);
		updateFragment(position+1, captionsShown, false);
	}
	
	@Override
	public final void onPageSelected(int position) {
		// A settled selection resets the pager's scrollTarget.
		viewPager.scrollTarget = null;
		updateFragment(position, captionsShown, false);
	}
	
	//
	// Wallpaper
	//
	private String getPhotoPath(int position) {
		Resources resources = getResources();
		String[] photoSourceNames = resources.getStringArray(R.array.Gallery116947_photo_files);
		
		String photoPath = "";
		
		if ((position >= 0) && (position < photoSourceNames.length)) {
			if (!"".equals(photoSourceNames[position])) {
				photoPath = "Gallery116947/gallery_714311_689035_116947/" + photoSourceNames[position];
			}
		}
		
		return photoPath;
	}
	
	/**
	 * Returns null when sharing is off or the position has no photo, otherwise a chooser around an
	 * image/jpeg ACTION_SEND whose stream is the asset path appended to the FileAssetProvider
	 * content authority.
	 */
	private Intent createShareIntent(int position) {
		Intent chooserIntent = null;
		
		if (shareEnabled) {
			Intent shareIntent = null;
			if (shareEnabled) {
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");

				String photoPath = getPhotoPath(position);
				if (!"".equals(photoPath)) {
					shareIntent.putExtra(
							Intent.EXTRA_STREAM,
							Uri.parse("content://com.mivorio.dev689035.app714311.provider.FileAssetProvider/" + photoPath));
				} else {
					shareIntent = null;
				}
		    
			}
			if (shareIntent != null) {
				chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}

		return chooserIntent;
	}
	
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			// Only below Gingerbread and without set-as support does the asset go straight to
			// WallpaperManager; every other case takes the copy-and-chooser path.
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperCompat.hasSetAsSupport()) {
				// Set the wallpaper directly
				String imagePath = getPhotoPath(position);
				if (!"".equals(imagePath)) {
					try {
						// Set before the write because setStream can fire the wallpaper-changed
						// broadcast before this method returns.
						wallpaperPending = true;
						InputStream assetStream = getResources().getAssets().open(imagePath);
						try {
							WallpaperManager manager = WallpaperManager.getInstance(this);
							manager.setStream(assetStream);
						} finally {
							// Closed in finally so the asset stream is released whether setStream
							// succeeds or throws.
							assetStream.close();
						}
					} catch (IOException e) {
						wallpaperPending = false;
						String errorText = getString(R.string.failed_to_set_wallpaper);
						Toast.makeText(this, errorText,
								Toast.LENGTH_LONG).show();
					}
				}
			} else {
				String imagePath = getPhotoPath(position);
				if (!"".equals(imagePath)) {
					// The copy gets a fresh file name, so each call adds a new file to Pictures.
					Uri sourceUri = copyToPictures(position, wallpaperEnabled);
					File destinationFile = new File(sourceUri.getPath());
					Uri contentUri = null;
					String filePath = destinationFile.getAbsolutePath();
					// Looks up the copied file's MediaStore row by its absolute path in the DATA
					// column; a row found yields a content URI ending in its _ID, else an existing
					// file is inserted as a new row.
					Cursor cursor = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Images.Media._ID },
							MediaStore.Images.Media.DATA + "=? ",
							new String[] { filePath }, null);

					if (cursor != null && cursor.moveToFirst()) {
						int id = cursor
								.getInt(cursor
										.getColumnIndex(MediaStore.MediaColumns._ID));
						contentUri = Uri.withAppendedPath(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								String.valueOf(id));
					} else if (destinationFile.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, filePath);
						contentUri = getContentResolver()
								.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										values);
					}
					// Closed once the lookup is done, on both branches.
					if (cursor != null) {
						cursor.close();
					}
					if (contentUri != null) {
						// ACTION_ATTACH_DATA with an image URI lets the user choose a wallpaper or
						// contact-photo handler; the extra "mimeType" mirrors the data type.
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(contentUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						Intent wallpaperIntent = Intent.createChooser(intent,
								getString(R.string.set_as_chooser_title));

						wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						try {
							// When no activity can handle the chooser, the fallbacks are the
							// platform wallpaper picker if one exists, else the direct
							// WallpaperManager write used on old releases.
							startActivity(wallpaperIntent);
						} catch (ActivityNotFoundException e) {
							// No activity handles the chooser, so set the wallpaper another way
							if (WallpaperCompat.hasWallpaperPicker()) {
								WallpaperCompat.openWallpaperPicker(this);
							} else {
								try {
									if (!"".equals(imagePath)) {
										wallpaperPending = true;
										InputStream assetStream = getResources().getAssets().open(imagePath);
										try {
											WallpaperManager manager = WallpaperManager.getInstance(this);
											manager.setStream(assetStream);
										} finally {
											assetStream.close();
										}
									}
								} catch (IOException e2) {
									wallpaperPending = false;
									String errorText = getString(R.string.failed_to_set_wallpaper);
									Toast.makeText(this, errorText,
											Toast.LENGTH_LONG).show();
								} catch (NullPointerException e2) {
									// ignore
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Copies the asset in 8192-byte chunks until read returns -1. Both streams are closed in
	 * finally, and an IOException is printed and rethrown so the caller can delete the partial
	 * file.
	 */
	private static void copyAsset(AssetFileDescriptor afd, File outFile)
			throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(outFile));

			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	private static String uniqueFileUri(String basedir, String filename, String extension) {
		String newName = filename + extension;
		File checkFile = new File(basedir, newName);
		int index = 0;
		while (checkFile.exists()) {
			index++;
			newName = filename + index + extension;
			checkFile = new File(basedir, newName);
		}
		
		return "file://" + basedir + File.separator + newName;
	}
	
	/**
	 * Copies the photo into a subfolder of public Pictures under a fresh name and asks the media
	 * scanner to index it. Returns null when the position has no photo. A failed copy is removed
	 * and reported, and the URI of the missing file is still returned.
	 */
	private Uri copyToPictures(int position, boolean isWallpaper) {
		Uri newFileUri = null;
		String photoPath = getPhotoPath(position);
		
		if (!"".equals(photoPath)) {
			Uri photoUri = Uri.parse(photoPath);
			if (photoUri != null) {
				String photoName = photoUri.getLastPathSegment();
				// The extension includes the dot, e.g. ".jpg" from "a.jpg"; a name without one gets
				// ".jpg".
				String extension = photoName.contains(".") ? photoName.substring(photoName.lastIndexOf(".")) : ".jpg";
				String newName;
				// Wallpaper copies are always named "wallpaper" with the photo's own extension,
				// which uniqueFileUri then numbers as needed.
				if (isWallpaper) {
					newName = "wallpaper";
					if (photoName != null && photoName.contains(".")) {
						extension = photoName.substring(photoName.lastIndexOf("."));
					} else {
						extension = ".jpg";
					}
				} else {
					newName = photoName;
					if (photoName == null || "".equals(photoName)) {
						newName = "image";
						extension = ".jpg";
					}
				}
	
				File directory;
				// Froyo added the public Pictures directory call; older releases build the same
				// path under external storage by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					directory = new File(
							Environment.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_PICTURES), File.separator + "Obito Uchiha Wallpaper");
				} else {
					directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Obito Uchiha Wallpaper");
				}
	
				if (!directory.exists()) {
					// Creates missing parent folders too; if creation fails the copy below fails
					// and is reported.
					directory.mkdirs();
				}
				String basedir = directory.getAbsolutePath();
				if (basedir != null) {
					String newFileUriString = uniqueFileUri(basedir, newName, extension);
					if (newFileUriString != null) {
						newFileUri = Uri.parse(newFileUriString);
					}
				}

				if (newFileUri != null) {
					File newFile = new File(newFileUri.getPath());
					if (newFile != null) {
						try {
							copyAsset(getResources().getAssets().openFd(photoPath), newFile);
							// Notify the media store
							sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newFileUri));
						} catch (IOException e) {
							e.printStackTrace();
							// A partly written file is removed so no broken image is left in
							// Pictures.
							newFile.delete();
							Toast.makeText(this, getString(R.string.failed_to_set_wallpaper),
									Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		}
		return newFileUri;
	}
	
	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only a write started by this activity shows the toast; the flag is then cleared so
			// later wallpaper changes are ignored.
			if (wallpaperPending) {
				String message = getString(R.string.wallpaper_set_successfully);
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();	
				wallpaperPending = false;
			}
		}
	}
}
