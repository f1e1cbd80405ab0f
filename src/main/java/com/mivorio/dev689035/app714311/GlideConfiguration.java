package com.mivorio.dev689035.app714311;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

	@Override
	public final void a(final GlideBuilder builder) {
		// PREFER_ARGB_8888 asks for four bytes per pixel, with full colour and alpha.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}

}
