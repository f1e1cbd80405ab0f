package com.mivorio.dev689035.app714311;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, its title and its caption. The arguments keep what the page
 * shows, captions state included, so a recreated page shows the same.
 */
public class PhotoViewerFragment extends Fragment implements ImageLoader.LoadCallback {
    private static final String ASSET_NAME = "asset_name";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_SHOWN = "captions_shown";

    /**
     * Handed in by the screen; a page recreated from saved state makes its own.
     */
    private ImageLoader loader;
    private ImageView photoView;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetName, String title, String caption,
            boolean captionsShown, ImageLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_NAME, assetName);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        photoView = (ImageView) view.findViewById(R.id.photo);
        captionView = (TextView) view.findViewById(R.id.caption);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView.setText(args.getString(CAPTION));
        setCaptionsVisible(args.getBoolean(CAPTIONS_SHOWN), false);
        // A long press on the photo opens the screen's context menu.
        getActivity().registerForContextMenu(photoView);

        if (loader == null) {
            loader = ImageLoader.create(getActivity());
        }
        BitmapDrawable drawable = loader.loadDrawable(args.getString(ASSET_NAME), this);
        if (drawable != null) {
            photoView.setImageDrawable(drawable);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        photoView = null;
        captionView = null;
    }

    public void onBitmapLoaded(BitmapDrawable bitmapDrawable) {
        if (photoView != null) {
            photoView.setImageDrawable(bitmapDrawable);
        }
    }

    /**
     * Shows or hides the caption; a caption that appears fades in when animate is true.
     */
    public void setCaptionsVisible(boolean shown, boolean animate) {
        getArguments().putBoolean(CAPTIONS_SHOWN, shown);
        if (captionView != null) {
            captionView.setVisibility(shown ? View.VISIBLE : View.GONE);
            if (animate) {
                captionView.post(new AnimationStarter(captionView,
                        AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in)));
            }
        }
    }
}
