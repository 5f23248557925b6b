/*
 * Plain mutable holder of the settings screen's icons, links, version, colour strings, ad path and
 * a flag.
 */
package shared.lib.base.about.model;

/**
 * What the settings screen shows of the app.
 */
public class AboutConfig {
	public int iconResId;
	public int largeIconResId;
	public String storeUrl;
	public int appVersion;
	public String contactEmail;
	public String primaryColor;
	public String primaryDarkColor;
	public String accentColor;
	public String adPath;
	public boolean enabled;
}
