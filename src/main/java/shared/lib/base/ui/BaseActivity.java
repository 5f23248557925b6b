/*
 * Subclasses store the version, store link and mail through setAppInfo and an AboutConfig through
 * applyAboutConfig; onCreate then inflates the layout and fills icon, version, colours and click
 * targets from them. loadBannerAd adds an AdView to a given container, and configureExtras shows
 * or hides the extra row. applyAboutConfig must run before onCreate, since a null config makes
 * onCreate throw.
 */
package shared.lib.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import shared.lib.base.R;
import shared.lib.base.about.model.AboutConfig;
import shared.lib.base.data.store.SettingsStore;

/**
 * A settings screen: the app's icon and version, its store link and contact e-mail, in the app's
 * colours, with a banner and an optional extra row.
 */
public class BaseActivity extends AppCompatActivity {
	private int appVersion;
	private String storeUrl;
	private String contactEmail;
	private AboutConfig aboutConfig;

	protected void prepareSettings() {
		// Clears all four fields, so setAppInfo and applyAboutConfig must follow before onCreate.
		appVersion = 0;
		storeUrl = null;
		contactEmail = null;
		aboutConfig = null;
	}

	protected void setAppInfo(Activity activity, int version, String storeUrl, String email) {
		this.appVersion = version;
		this.storeUrl = storeUrl;
		this.contactEmail = email;
	}

	protected void applyAboutConfig(Activity activity, AboutConfig config) {
		this.aboutConfig = config;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		((ImageView) findViewById(R.id.ivSettingIcon)).setImageResource(aboutConfig.iconResId);
		((TextView) findViewById(R.id.tvSettingVersion)).setText(getString(R.string.setting_version, appVersion));
		// Colour strings must parse, e.g. "#27B3FF"; a bad one makes Color.parseColor throw
		// IllegalArgumentException.
		findViewById(R.id.llSettingHeader).setBackgroundColor(Color.parseColor(aboutConfig.primaryColor));
		getWindow().setStatusBarColor(Color.parseColor(aboutConfig.primaryDarkColor));

		int accent = Color.parseColor(aboutConfig.accentColor);
		TextView store = findViewById(R.id.tvSettingStore);
		store.setTextColor(accent);
		// The listener reads storeUrl on click, so a later setAppInfo changes its target.
		store.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl))));
		TextView email = findViewById(R.id.tvSettingEmail);
		email.setText(contactEmail);
		email.setTextColor(accent);
		email.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + contactEmail))));
	}

	protected void loadBannerAd(Activity activity, int containerId, String publicKey, String adPath) {
		AdView adView = new AdView(activity);
		// The ad unit id is resolve(publicKey) followed directly by adPath, with no separator.
		adView.setAdUnitId(SettingsStore.getInstance().resolve(publicKey) + adPath);
		((ViewGroup) activity.findViewById(containerId)).addView(adView);
	}

	protected void configureExtras(boolean enabled, Class<?> extraActivity) {
		View extra = findViewById(R.id.tvSettingExtra);
		// GONE removes the row from layout; only an enabled row gets a click listener, which
		// starts extraActivity.
		extra.setVisibility(enabled ? View.VISIBLE : View.GONE);
		if (enabled) {
			extra.setOnClickListener(v -> startActivity(new Intent(this, extraActivity)));
		}
	}
}
