/*
 * Stand-in for a banner ad: ad services are not rebuilt here. It is a plain view that names its ad
 * unit and loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * Shows the ad unit id as text, unlike the real AdView, which loads and shows an ad.
 */
public class AdView extends TextView {
	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		setText("Ad " + adUnitId);
	}
}
