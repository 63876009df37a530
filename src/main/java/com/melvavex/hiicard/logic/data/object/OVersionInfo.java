/*
 * Describes one client release with its version number and name, download address, notes and
 * creation time.
 */
package com.melvavex.hiicard.logic.data.object;

public class OVersionInfo extends OObject {
	private static final long serialVersionUID = 1L;
	public Integer VersionCode;
	public String VersionName;
	public String DownloadUrl;
	public String Description;
	public Long CreateTime;
}
